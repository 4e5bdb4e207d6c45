package daldanor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

import evrilix.Var;

import ralvaza.Pole;
import ralvaza.Token;

import jallenor.Field;
import jallenor.Tile;

import sellavel.Room;

class SwapTest {

	@Test
	void space_swaps_the_token_in_the_crosshair_with_the_held_one() {
		Play.start();
		Play.skip_intro();
		Play.enter_room_one();
		Room[] rooms = Play.get("rooms");
		Pole[] poles = Play.get("poles");
		ArrayList<Token> tokens = Play.get("tokens");
		Tile tile = rooms[0].get_tile();
		Field field = tile.get_f(1);
		Token token = tokens.get(field.get_index());

		// The token on the near pole is picked up and the empty token takes its place
		Play.walk_and_swap();
		assertSame(token, Var.PLAYER.get_held_token());
		assertNull(tile.get_f(1));
		assertEquals(poles[1].get_position(), Var.EMPTY_TOKEN.get_position());

		// The emptied pole fades to black; the held token lights the walls from in front of the player
		Play.frames(100, Play.step);
		assertEquals(0, poles[1].get_base_color().length(), 0.01f);
		assertEquals(field.get_color(), token.get_base_color());
		assertEquals(3, token.get_position().distance(Var.CAMERA.get_position()), 0.01f);

		// Space again puts it back
		Play.tap(org.lwjgl.glfw.GLFW.GLFW_KEY_SPACE);
		assertSame(field, tile.get_f(1));
		assertSame(Var.EMPTY_TOKEN, Var.PLAYER.get_held_token());
	}
}
