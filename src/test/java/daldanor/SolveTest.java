package daldanor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

import evrilix.Var;

import ralvaza.Token;

import jallenor.Grid;
import jallenor.Tile;

class SolveTest {

	@Test
	void placing_the_last_pair_restarts_with_a_new_grid_and_the_round_time_becomes_the_best() {
		// A positive timer makes each round last the best time so far
		Var.world_timer = 60;
		Play.start();
		Play.skip_intro();
		Grid grid = Play.get("grid");
		ArrayList<Token> tokens = Play.get("tokens");

		// Every tile holds its own pair, but tile 0, whose second field the player carries
		for (int i = 0; i < grid.get_tiles_nb(); i++) {
			Tile tile = grid.get_tile(i);
			tile.set_f1(grid.get_field(i * 2));
			tile.set_f2(i == 0 ? null : grid.get_field(i * 2 + 1));
			tile.update();
		}
		Var.PLAYER.set_held_token(tokens.get(1));

		Play.enter_room_one();
		Play.walk_and_swap();
		assertTrue(grid.is_solved());
		float round = Var.current_time - Var.start_time;
		assertFalse(Play.core.game_over);

		Play.frames(1, Play.step);
		assertTrue(Play.core.game_over);
		assertNotSame(grid, Play.get("grid"));

		Play.skip_intro();
		assertEquals(round, Var.best_time, 0.0001f);
		assertEquals(round, Var.end_time - Var.start_time, 0.0001f);
	}
}
