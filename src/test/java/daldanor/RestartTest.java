/*
 * Taps key 0 once during the intro and once during play, and checks that each restart builds a new
 * grid. The second also returns the camera to the origin holding the empty token.
 */
package daldanor;

import static org.junit.jupiter.api.Assertions.*;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import evrilix.Var;

import jallenor.Grid;

class RestartTest {

	@Test
	void key_0_restarts_from_the_intro_and_from_play() {
		Play.start();
		Play.frames(80, 0.1);
		// After 8 seconds the background expansion is over, so its return shows the restart.
		assertFalse(Play.core.anim_expanding_background);
		Grid grid = Play.get("grid");

		Play.tap(GLFW.GLFW_KEY_0);
		assertTrue(Play.core.anim_expanding_background);
		assertEquals(0, Play.core.anim_angle);
		assertNotSame(grid, Play.get("grid"));

		Play.skip_intro();
		Play.hold(GLFW.GLFW_KEY_W, 0.5);
		grid = Play.get("grid");

		Play.tap(GLFW.GLFW_KEY_0);
		assertTrue(Play.core.game_over);
		assertNotSame(grid, Play.get("grid"));
		assertEquals(new Vector3f(), Var.CAMERA.get_position());
		assertSame(Var.EMPTY_TOKEN, Var.PLAYER.get_held_token());
	}
}
