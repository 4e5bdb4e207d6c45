/*
 * Checks the time-based easing of a pole's light colour and of an interface mask. The GLFW clock
 * is stepped by hand so every frame has a known length. Input.morning() is called after each clock
 * step, and the expected values assume the animations take their frame time from it.
 */
package ralvaza;

import static org.junit.jupiter.api.Assertions.*;

import org.joml.Vector3f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import milalix.Input;

import evrilix.Var;

import rennerex.AnimInterface;

class FadeTest {

  // One frame of the given length, as the start's loop measures it
  static void frame(double dt) {
    GLFW.glfwSetTime(GLFW.glfwGetTime() + dt);
    Var.INPUT.morning();
  }

  // Every frame from here on is a tenth of a second
  @BeforeEach
  void clock() {
    // GLFW must be initialised before its clock can be set; the AfterEach terminates it again.
    assertTrue(GLFW.glfwInit());
    Var.INPUT = new Input();
    frame(0);
    frame(0.1);
  }

  @AfterEach
  void stop() {
    GLFW.glfwTerminate();
  }

  @Test
  void lights_close_a_share_of_the_gap_each_frame_then_snap_and_stop() {
    Pole pole = new Pole();
    pole.set_seek_color(1, 0.5f, 0);
    pole.update();
    // Starting from black, one 0.1 s frame covers 30% of the gap, so 1 becomes 0.3 and 0.5 becomes
    // 0.15.
    assertEquals(0.3f, pole.get_base_color().x, 0.001f);
    assertEquals(0.15f, pole.get_base_color().y, 0.001f);

    // Once close enough, the pole snaps exactly to the seek colour and clears is_active within
    // these 30 frames.
    for (int i = 0; i < 30 && pole.is_active; i++) {
      pole.update();
    }
    assertFalse(pole.is_active);
    assertEquals(new Vector3f(1, 0.5f, 0), pole.get_base_color());

    // Once snapped, updates leave the colour alone
    pole.set_base_color(0);
    pole.update();
    assertEquals(new Vector3f(), pole.get_base_color());
  }

  @Test
  void interfaces_seek_their_mask_in_four_seconds_or_faster_by_a_factor() {
    AnimInterface slow = new AnimInterface(0, -1);
    AnimInterface fast = new AnimInterface(0, -1);
    slow.set_seek_mask(1, 0.5f, 0.2f);
    fast.set_seek_mask(new Vector3f(1, 0.5f, 0.2f));
    slow.seek_init();
    // A factor of 2 turns the four-second seek into two seconds.
    fast.seek_init(2);
    for (int i = 0; i < 20; i++) {
      slow.animate();
      fast.animate();
    }
    assertEquals(0, fast.get_mask().distance(1, 0.5f, 0.2f), 0.01f);
    // After 20 frames, or 2 s, the fast mask has arrived and the slow one is halfway, at (0.5,
    // 0.25, 0.1).
    assertEquals(0, slow.get_mask().distance(0.5f, 0.25f, 0.1f), 0.01f);
    for (int i = 0; i < 20; i++) {
      slow.animate();
    }
    // Another 2 s, four in total, brings the slow mask to its target.
    assertEquals(0, slow.get_mask().distance(1, 0.5f, 0.2f), 0.01f);
  }
}
