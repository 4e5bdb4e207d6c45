package daldanor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import evrilix.Var;

import ralvaza.Light;

import jallenor.Tile;

import sellavel.Corridor;
import sellavel.Room;

class TravelTest {

	@Test
	void walking_a_corridor_into_a_room_recentres_the_world_around_it() {
		Play.start();
		Play.skip_intro();
		Room[] rooms = Play.get("rooms");
		Corridor[] corridors = Play.get("corridors");
		Tile tile = rooms[1].get_tile();

		Play.enter_room_one();

		assertSame(tile, rooms[0].get_tile());
		assertTrue(rooms[0].inside());
		assertEquals(0, rooms[0].get_position().x);

		// The neighbours are the tile's four connections, joined by corridors as long as their distances
		Set<Tile> around = new HashSet<Tile>();
		for (int i = 1; i < 5; i++) {
			around.add(rooms[i].get_tile());
			assertEquals(rooms[0].get_dist() + rooms[i].get_dist(), corridors[i - 1].get_scale().z, 0.0001f);
		}
		Set<Tile> connections = new HashSet<Tile>();
		for (int i = 0; i < 4; i++) {
			connections.add(tile.get_connection(i));
		}
		assertEquals(connections, around);

		// The room's own tokens stand on its poles and light it
		assertSame(tile.get_f(0), Light.tokens[1].get_field());
		assertEquals(rooms[0].get_position().z - 4, Light.light_positions[1].z);
		assertNotSame(Var.HIDDEN_POSITION, Light.light_positions[1]);
	}
}
