/*
 * Static table of up to 11 light slots: callers place Tokens in tokens, map stores each token's
 * base color and position in the parallel arrays, leaving null slots untouched, and flush empties
 * all three.
 */
package ralvaza;

import org.joml.Vector3f;

public class Light {
  // -- Constants --
  public static final int MAX_LIGHTS = 11;

  // -- Data --
  public static Token[] tokens = new Token[MAX_LIGHTS];
  public static Vector3f[] light_positions = new Vector3f[MAX_LIGHTS];
  public static Vector3f[] light_colors = new Vector3f[MAX_LIGHTS];

  // -- Methods --
  public static void map() {
    for (int i = 0; i < tokens.length; i++) {
      if (tokens[i] != null) {
        light_colors[i] = tokens[i].get_base_color();
        light_positions[i] = tokens[i].get_position();
      }
    }
  }

  public static void flush() {
    for (int i = 0; i < MAX_LIGHTS; i++) {
      tokens[i] = null;
      light_positions[i] = null;
      light_colors[i] = null;
    }
  }
}
