/*
 * Builds grids of 3 to 11 tiles and checks two things. First, each tile's four connections lead to
 * other tiles that link back, and a breadth-first search from tile 0 reaches them all. Second,
 * each grid has two distinct fields per tile, no tile starts solved, and every field has exactly
 * one complementary match.
 */
package jallenor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class GridTest {

  @Test
  void connections_join_every_tile_both_ways_into_one_ring_odd_sizes_included() {
    for (int size = 3; size <= 11; size++) {
      Grid grid = new Grid(size);
      assertEquals(size, grid.get_tiles_nb());

      for (int i = 0; i < size; i++) {
        Tile tile = grid.get_tile(i);
        for (int c = 0; c < 4; c++) {
          Tile other = tile.get_connection(c);
          // No tile links to itself, though the same neighbour in two slots is not ruled out here.
          assertNotSame(tile, other);
          assertTrue(Arrays.asList(other.get_connection(0), other.get_connection(1),
              other.get_connection(2), other.get_connection(3)).contains(tile));
        }
      }

      // Every tile can be reached from the first
      Set<Tile> seen = new HashSet<>();
      ArrayDeque<Tile> next = new ArrayDeque<>();
      next.add(grid.get_tile(0));
      while (!next.isEmpty()) {
        Tile tile = next.poll();
        // add is false for a visited tile, so each tile expands once and back links cannot loop
        // forever.
        if (seen.add(tile)) {
          for (int c = 0; c < 4; c++) next.add(tile.get_connection(c));
        }
      }
      assertEquals(size, seen.size());
    }
  }

  @Test
  void every_field_has_one_complementary_match_and_no_tile_starts_solved() {
    for (int round = 0; round < 200; round++) {
      // Sizes cycle from 3 to 11; over 200 rounds, sizes 3 and 4 are built 23 times and the rest
      // 22.
      int size = 3 + round % 9;
      Grid grid = new Grid(size);
      assertEquals(size * 2, grid.nb_fields());
      assertFalse(grid.is_solved());

      Set<Field> placed = new HashSet<>();
      for (int i = 0; i < size; i++) {
        Tile tile = grid.get_tile(i);
        assertFalse(tile.solved());
        // A false add would mean one field placed on two tiles.
        assertTrue(placed.add(tile.get_f1()));
        assertTrue(placed.add(tile.get_f2()));
      }
      assertEquals(size * 2, placed.size());

      for (int i = 0; i < grid.nb_fields(); i++) {
        Field field = grid.get_field(i);
        int matches = 0;
        for (int j = 0; j < grid.nb_fields(); j++) {
          if (field.is_match(grid.get_field(j))) {
            matches++;
            assertTrue(grid.get_field(j).is_match(field));
            // Each channel sums to one, so (0.2, 1, 0) would pair with (0.8, 0, 1).
            assertEquals(1, field.get_color().x + grid.get_field(j).get_color().x, 0.0001f);
            assertEquals(1, field.get_color().y + grid.get_field(j).get_color().y, 0.0001f);
            assertEquals(1, field.get_color().z + grid.get_field(j).get_color().z, 0.0001f);
          }
        }
        assertEquals(1, matches);
      }
    }
  }
}
