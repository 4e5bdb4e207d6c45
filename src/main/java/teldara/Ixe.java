package teldara;

import org.joml.Vector3f;

public class Ixe {
  /**
   * Whether v lies within min and max, widened by e on both sides.
   */
  public static boolean bound(float v, float min, float max, float e) {
    return min - e <= v && v <= max + e;
  }

  public static float dist(Vector3f a, Vector3f b) {
    return a.distance(b);
  }

  public static float clamp(float v, float min, float max) {
    return Math.max(min, Math.min(max, v));
  }

  public static float length(float x, float y, float z) {
    return (float) Math.sqrt(x * x + y * y + z * z);
  }
}
