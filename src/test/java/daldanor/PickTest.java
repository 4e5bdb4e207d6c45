/*
 * Turns the camera off the z axis, then checks both pickers. The centred cursor and offset (0, 0)
 * give the camera's forward, offsets of 0.5 lean right or up, and an offset beyond 1 gives a zero
 * ray.
 */
package daldanor;

import static org.junit.jupiter.api.Assertions.*;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import evrilix.Var;

class PickTest {

	@Test
	void picking_rays_leave_the_camera_through_the_cursor_and_device_points() {
		Play.start();
		Play.skip_intro();
		Play.enter_room_one();
		Play.hold(GLFW.GLFW_KEY_Q, 0.5);
		Vector3f forward = Var.CAMERA.get_forward();
		assertEquals(0.75, Var.CAMERA.get_rotation().y, 0.05);

		// The cursor rests at the window's centre, so its ray is the camera's forward
		Var.MOUSE_PICKER.update();
		assertEquals(0, Var.MOUSE_PICKER.get_ray().distance(forward), 0.0001f);
		Var.CENTER_PICKER.update(0, 0);
		assertEquals(0, Var.CENTER_PICKER.get_ray().distance(forward), 0.0001f);

		Var.CENTER_PICKER.update(0.5f, 0);
		assertTrue(Var.CENTER_PICKER.get_ray().dot(Var.CAMERA.get_right()) > 0.1f);
		// A sideways offset alone keeps the ray level.
		assertEquals(0, Var.CENTER_PICKER.get_ray().y, 0.0001f);
		Var.CENTER_PICKER.update(0, 0.5f);
		assertTrue(Var.CENTER_PICKER.get_ray().y > 0.1f);

		// 1.5 lies outside -1..1, where the picker returns the zero vector.
		Var.CENTER_PICKER.update(1.5f, 0);
		assertEquals(new Vector3f(), Var.CENTER_PICKER.get_ray());
	}
}
