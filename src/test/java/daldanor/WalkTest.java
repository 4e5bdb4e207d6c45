package daldanor;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import evrilix.Var;

class WalkTest {

	@Test
	void the_start_room_walks_forward_and_sideways_only_and_its_end_wall_holds() {
		Play.start();
		Play.skip_intro();

		Play.hold(GLFW.GLFW_KEY_W, 1);
		assertEquals(-5, Var.CAMERA.get_position().z, 1.5);

		// Neither S nor Q works in the start room
		float z = Var.CAMERA.get_position().z;
		Play.hold(GLFW.GLFW_KEY_S, 0.5);
		Play.hold(GLFW.GLFW_KEY_Q, 0.5);
		assertEquals(z, Var.CAMERA.get_position().z);
		assertEquals(0, Var.CAMERA.get_rotation().y);

		// The closed centre third of the far end stops the player
		Play.hold(GLFW.GLFW_KEY_W, 3);
		assertEquals(-9.875f, Var.CAMERA.get_position().z, 0.0001f);

		Play.hold(GLFW.GLFW_KEY_D, 0.2);
		assertTrue(Var.CAMERA.get_position().x > 0.5f);
	}
}
