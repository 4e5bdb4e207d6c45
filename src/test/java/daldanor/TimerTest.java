package daldanor;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import evrilix.Var;

import jallenor.Grid;

class TimerTest {

	@Test
	void the_dark_bar_rises_with_the_round_and_its_end_restarts() {
		// A negative timer is a fixed round of that many seconds
		Var.world_timer = -8;
		Play.start();
		Play.skip_intro();
		Grid grid = Play.get("grid");

		Play.frames(21, 0.1);
		assertEquals(0.25f, Var.DARK.get_sy(), 0.001f);
		// It stands on the screen's bottom edge
		assertEquals(-1, Var.DARK.get_transform().m31() - Var.DARK.get_transform().m11(), 0.0001f);

		for (int i = 0; i < 100 && !Play.core.game_over; i++) {
			Play.frames(1, 0.1);
		}
		assertTrue(Play.core.game_over);
		assertTrue(Play.clock >= Var.end_time);
		assertNotSame(grid, Play.get("grid"));
		assertEquals(0, Var.DARK.get_sy());
	}
}
