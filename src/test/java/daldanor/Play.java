package daldanor;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWKeyCallback;

import evrilix.Var;

import sellavel.Room;

/**
 * Drives the program's own start and frames, each frame a set time after the last, with keys delivered
 * through the window's key callback, as GLFW delivers them.
 */
class Play {

	static final Core core = Main.core;
	static final double step = 0.02;
	static double clock;

	static void start() {
		Main.dawn();
		clock = GLFW.glfwGetTime();
	}

	static void frames(int count, double dt) {
		for (int i = 0; i < count; i++) {
			clock += dt;
			GLFW.glfwSetTime(clock);
			Main.frame();
		}
	}

	static void key(int key, int action) {
		long window = Var.DISPLAY.get_window();
		GLFWKeyCallback callback = GLFW.glfwSetKeyCallback(window, null);
		GLFW.glfwSetKeyCallback(window, callback);
		callback.invoke(window, key, 0, action, 0);
	}

	static void tap(int key) {
		key(key, GLFW.GLFW_PRESS);
		frames(1, step);
		key(key, GLFW.GLFW_RELEASE);
	}

	static void hold(int key, double seconds) {
		key(key, GLFW.GLFW_PRESS);
		frames((int) (seconds / step), step);
		key(key, GLFW.GLFW_RELEASE);
	}

	static void skip_intro() {
		for (int i = 0; i < 1000 && (core.game_over || core.game_start); i++) {
			frames(1, 0.1);
		}
	}

	// From the start room through the left door of its far end into room 1's tile
	static void enter_room_one() {
		hold(GLFW.GLFW_KEY_A, 1);
		Room[] rooms = get("rooms");
		walk_until(() -> rooms[0].get_tile() != null);
	}

	// Walks forward until the crosshair lights, then swaps
	static void walk_and_swap() {
		walk_until(() -> Var.CROSSHAIR.get_mask().x == 1);
		tap(GLFW.GLFW_KEY_SPACE);
	}

	// Holds W until the condition holds, for 1000 frames at the most
	static void walk_until(BooleanSupplier condition) {
		key(GLFW.GLFW_KEY_W, GLFW.GLFW_PRESS);
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			frames(1, step);
		}
		key(GLFW.GLFW_KEY_W, GLFW.GLFW_RELEASE);
	}

	@SuppressWarnings("unchecked")
	static <T> T get(String name) {
		try {
			Field field = Core.class.getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(core);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
