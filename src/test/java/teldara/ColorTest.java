/*
 * Checks the static colour helpers of ColorWheel and IxeColor against worked values: the hue
 * wheel, the channel clamps, additive mixing and its complement, and packing colours to and from
 * 32-bit ints.
 */
package teldara;

import static org.junit.jupiter.api.Assertions.*;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class ColorTest {

  @Test
  void the_wheel_starts_at_red_turns_to_green_wraps_both_ways_and_stays_saturated() {
    Vector3f c = new Vector3f();
    ColorWheel.get_color(c, 0);
    assertEquals(0, c.distance(1, 0, 0), 0.0001f);
    ColorWheel.get_color(c, 120);
    assertEquals(0, c.distance(0, 1, 0), 0.0001f);
    ColorWheel.get_color(c, -240);
    assertEquals(0, c.distance(0, 1, 0), 0.0001f);

    Vector3f d = new Vector3f();
    for (int deg = -395; deg < 400; deg += 10) {
      ColorWheel.get_color(c, deg);
      // The double overload takes radians and must match the degree form at every sampled angle.
      ColorWheel.get_color(d, Math.PI * deg / 180.0);
      assertEquals(0, c.distance(d), 0.0001f);
      assertEquals(1, Math.max(c.x, Math.max(c.y, c.z)), 0.0001f);
    }
  }

  @Test
  void clamps_keep_channels_within_one() {
    Vector3f c = new Vector3f(-1, 2, 0.5f);
    ColorWheel.clamp(c);
    assertEquals(new Vector3f(0, 1, 0.5f), c);
    c.set(2, 1, 0.5f);
    // prop_clamp divides all channels by the largest when it exceeds one, so (2, 1, 0.5) is
    // divided by 2.
    ColorWheel.prop_clamp(c);
    assertEquals(new Vector3f(1, 0.5f, 0.25f), c);
  }

  @Test
  void mix_scales_down_only_past_one_and_missing_is_its_complement() {
    Vector3f c = new Vector3f();
    IxeColor.mix(c, new Vector3f(1, 0.5f, 0), new Vector3f(0.5f, 0.5f, 0));
    // The channel sums (1.5, 1, 0) exceed one, so all of them are divided by 1.5.
    assertEquals(new Vector3f(1, 1 / 1.5f, 0), c);
    IxeColor.missing(c, new Vector3f(0.5f, 0.5f, 0), new Vector3f(1, 0.5f, 0));
    assertEquals(new Vector3f(0, 1 - 1 / 1.5f, 1), c);
    IxeColor.mix(c, new Vector3f(0.25f, 0, 0), new Vector3f(0.25f, 0.5f, 0));
    // The sums (0.5, 0.5, 0) stay at or under one and are kept as they are.
    assertEquals(new Vector3f(0.5f, 0.5f, 0), c);
  }

  @Test
  void packed_colours_round_trip_by_channel() {
    int argb = IxeColor.rgb(1f, 0.5f, 0f);
    // 1 packs to 0xff and 0.5 to 0x7f, with alpha 0xff in the top byte.
    assertEquals(0xffff7f00, argb);
    assertEquals(0x7f / 255f, IxeColor.green(argb));
    // color() returns alpha first, then red, green and blue.
    assertArrayEquals(new float[] {1, 1, 0x7f / 255f, 0}, IxeColor.color(argb));
    assertEquals((1 + 0x7f / 255f) / 3f, IxeColor.grey(argb), 0.0001f);
    // The first argument lands in the top byte. Adding 1/255 and masking off the low nibbles keeps
    // rounding out of the comparison.
    assertEquals(0x80402010, IxeColor.rgb(0.5f + 1 / 255f, 0.25f + 1 / 255f, 0.125f + 1 / 255f, 0.0625f + 1 / 255f) & 0xf0f0f0f0);
    // The byte form reads each byte as unsigned and puts the first argument in the lowest byte.
    assertEquals(0xff00807f, IxeColor.rgb((byte) 127, (byte) -128, (byte) 0, (byte) -1));
    // Only the low 8 bits of each int are kept, so 0x101 packs as 0x01.
    assertEquals(0xff010203, IxeColor.rgb(0x101, 2, 3));
  }
}
