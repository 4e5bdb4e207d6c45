/*
 * Maps an angle to a fully saturated RGB hue and offers channel clamps.
 */
package teldara;

import java.util.Random;

import org.joml.Vector3f;

public class ColorWheel {
  // -- Data --
  private static Random random = new Random();

  // -- Constants --
  private static double pi = Math.PI;
  private static double pi2 = pi * 2.0;
  private static double pi3 = pi2 / 3.0;
  private static double pi6 = pi2 / 6.0;

  // -- Methods --
  public static void get_color(Vector3f color ,int a) { //0 - 360
    // Wraps any degree count into 0 to 359, so -90 becomes 270.
    a = (a % 360 + 360) % 360; // positive degree
    get_color(color ,pi * a / 180.0); // convert to radians
  }
  
  public static void get_color(Vector3f color, double a) { //radians
    color.x = 0;
    color.y = 0;
    color.z = 0;

    double red_shift = pi3/2.0; //shift so that a zero angle gives red
    // Shifting by pi/3 puts a zero angle at the border of the first and second sixths, where red
    // is 1 and the other channels are near 0.
    a = ((a + red_shift) % pi2 + pi2) % pi2; //zero angle = red, positive radians
    // a % pi6 spans one sixth of the wheel, and times 1.5 spans 0 to pi/2, so t rises from 0
    // toward 1 within each sixth.
    float t = (float)Math.sin((a % pi6) * 3.0 / 2.0);

    if (a < pi3 * 1) color.x = 1;
    else if (a < pi3 * 2) color.y = 1;
    else if (a < pi3 * 3) color.z = 1;
    
    if (a < pi6 * 1) color.z = 1 - t;
    else if (a < pi6 * 2) color.y = t;
    else if (a < pi6 * 3) color.x = 1 - t;
    else if (a < pi6 * 4) color.z = t;
    else if (a < pi6 * 5) color.y = 1 - t;
    else if (a < pi6 * 6) color.x = t;
  }
  
  public static void clamp(Vector3f c) {
    c.x = Ixe.clamp(c.x, 0, 1);
    c.y = Ixe.clamp(c.y, 0, 1);
    c.z = Ixe.clamp(c.z, 0, 1);
  }

  public static void prop_clamp(Vector3f c) {
    float max = c.x >= c.y ? c.x : c.y;
    if (max < c.z) max = c.z;

    // Scales so the largest channel becomes 1, e.g. (0.5, 0.25, 0) to (1, 0.5, 0), then clamps.
    c.div(max);
    clamp(c);
  }  
}
