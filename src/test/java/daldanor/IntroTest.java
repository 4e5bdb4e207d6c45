package daldanor;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import evrilix.Const;
import evrilix.Var;

import jallenor.Grid;

class IntroTest {

	@Test
	void the_ring_turns_tinted_then_the_intro_closes_and_the_clock_starts() {
		Play.start();
		Grid grid = Play.get("grid");
		assertTrue(Play.core.game_over);

		// The ring turns a full circle, each circle reaching its tile's missing colour
		for (int i = 0; i < 200 && !Play.core.anim_rotating_circles; i++) {
			Play.frames(1, 0.1);
		}
		// The splash set at the start covers the squares while the ring turns
		assertEquals(1, Var.ANIM_BACK_SPLASH2.get_sx());
		for (int i = 0; i < 200 && Play.core.anim_rotating_circles; i++) {
			Play.frames(1, 0.1);
		}
		assertTrue(Play.core.anim_angle >= Const.pi2);
		for (int i = 0; i < Var.world_size; i++) {
			assertEquals(grid.get_tile(i).get_missing_color().x, Var.ANIM_CIRCLES[i * 2].get_mask().x, 0.05f);
			assertEquals(grid.get_tile(i).get_missing_color().z, Var.ANIM_CIRCLES[i * 2 + 1].get_mask().z, 0.05f);
		}

		// It whitens and closes, and the round's clock starts on the next frame
		Play.skip_intro();
		assertFalse(Play.core.game_over);
		assertEquals(0, Var.ANIM_BACK1.get_sy());
		assertEquals(0, Var.ANIM_CIRCLES[0].get_sy());
		assertEquals(0, Var.ANIM_BACK_SPLASH2.get_sx());
		assertEquals(GLFW.glfwGetTime(), Var.start_time, 0.5);
		assertEquals(-Var.world_timer, Var.end_time - Var.start_time, 0.001);

		Play.frames(10, 0.1);
		assertEquals(1.0, Var.current_time - Var.start_time, 0.3);
	}
}
