/*
 * Drives a Tile through its field combinations and checks the colour it reports as missing, the
 * seek colour it hands its fields, its distance and whether it is solved. Each state change is
 * followed by update(), except where set_field is used: the second test shows that set_field
 * recomputes on its own.
 */
package jallenor;

import static org.junit.jupiter.api.Assertions.*;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import teldara.IxeColor;

class TileTest {

  static Field field(int index, float r, float g, float b) {
    return new Field(index, new Vector3f(r, g, b));
  }

  @Test
  void colours_for_empty_lone_matched_and_mixed_pairs() {
    // An empty tile misses pure white, sits at distance 1 and is not solved.
    Tile tile = new Tile(0);
    tile.update();
    assertEquals(new Vector3f(1, 1, 1), tile.get_missing_color());
    assertEquals(1, tile.get_distance());
    assertFalse(tile.solved());

    // A lone field, in either slot, seeks its complement
    Field red = field(0, 1, 0.25f, 0);
    tile.set_f2(red);
    tile.update();
    // The complement is one minus each channel, so (1, 0.25, 0) gives (0, 0.75, 1).
    assertEquals(new Vector3f(0, 0.75f, 1), tile.get_missing_color());
    assertEquals(new Vector3f(0, 0.75f, 1), red.get_seek_color());
    tile.set_f2(null);
    tile.set_f1(red);
    tile.update();
    assertEquals(new Vector3f(0, 0.75f, 1), red.get_seek_color());

    Field cyan = field(1, 0, 0.75f, 1);
    // The match is linked in both directions before cyan is placed, and with that link the tile
    // reports solved.
    red.set_match(cyan);
    cyan.set_match(red);
    tile.set_f2(cyan);
    tile.update();
    assertTrue(tile.solved());
    assertEquals(new Vector3f(), tile.get_missing_color());
    assertEquals(new Vector3f(1, 1, 1), cyan.get_seek_color());
    assertEquals(0, tile.get_distance(), 0.0001f);

    // Two unmatched fields seek what their mix lacks
    Field green = field(2, 0, 1, 0);
    tile.set_f2(green);
    tile.update();
    Vector3f missing = new Vector3f();
    IxeColor.missing(missing, red.get_color(), green.get_color());
    assertFalse(tile.solved());
    assertEquals(missing, tile.get_missing_color());
    assertEquals(missing, green.get_seek_color());
    // The expected distance works out to 1.25 / 3, about 0.4167.
    assertEquals((0 + 0.25f + 1) / 3f, tile.get_distance(), 0.0001f);
  }

  @Test
  void set_field_replaces_only_the_field_it_names_and_recomputes() {
    Field a = field(0, 1, 0, 0);
    Field b = field(1, 0, 1, 1);
    a.set_match(b);
    b.set_match(a);
    Tile tile = new Tile(0);
    tile.set_f1(a);
    tile.update();

    // b is in neither slot, so nothing is replaced and a stays in the first slot.
    tile.set_field(b, a);
    assertSame(a, tile.get_f1());
    assertNull(tile.get_f2());

    // A null old field fills the empty second slot, which get_f(1) reads back.
    tile.set_field(null, b);
    assertSame(b, tile.get_f(1));
    assertTrue(tile.solved());

    tile.set_field(a, null);
    assertNull(tile.get_f1());
    // With only b (0, 1, 1) left, the missing colour is its complement (1, 0, 0).
    assertEquals(new Vector3f(1, 0, 0), tile.get_missing_color());
  }
}
