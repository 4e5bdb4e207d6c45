/*
 * Packs and unpacks ARGB ints with channels as floats from 0 to 1, and combines two RGB colors
 * into a mix or its complement.
 */
package teldara;

import org.joml.Vector3f;

public class IxeColor {
  public static float alpha(int argb) {
    // The mask after the shift drops sign extension, so alpha 0xff reads as 1, not a negative
    // value.
    return ((argb >> 24) & 0xff) / 255f;
  }

  public static float red(int argb) {
    return ((argb >> 16) & 0xff) / 255f;
  }

  public static float green(int argb) {
    return ((argb >> 8) & 0xff) / 255f;
  }

  public static float blue(int argb) {
    return ((argb >> 0) & 0xff) / 255f;
  }

  public static float[] color(int argb) {
    float[] color = new float[4];
    
    // Order is alpha, red, green, blue.
    color[0] = ((argb >> 24) & 0xff) / 255f;
    color[1] = ((argb >> 16) & 0xff) / 255f;
    color[2] = ((argb >> 8) & 0xff) / 255f;
    color[3] = ((argb >> 0) & 0xff) / 255f;

    return color;
  }

  public static float grey(int rgb) {
    float grey = 0;
    grey += ((rgb >> 16) & 0xff) / 255f;
    grey += ((rgb >> 8) & 0xff) / 255f;
    grey += ((rgb >> 0) & 0xff) / 255f;
    return grey/3f;
  }

  public static int rgb(float grey) {
    return IxeColor.rgb(grey, grey, grey);
  }

  public static int rgb(Vector3f c) {
    return IxeColor.rgb(c.x, c.y, c.z);
  }

  public static int rgb(float red, float green, float blue) {
    // Casts truncate, so 0.5 becomes 127, not 128.
    return IxeColor.rgb((int)(red * 255f), (int)(green * 255f), (int)(blue * 255f));
  }

  public static int rgb(int red, int green, int blue) {
    // Each channel is masked to 8 bits, so 256 wraps to 0, and alpha is forced to 0xff.
    int r = red << 16;
    r = r & 0x00ff0000;
    int g = green << 8;
    g = g & 0x0000ff00;
    int b = blue;
    b = b & 0x000000ff;
    return 0xff000000 | r | g | b;
  }

  public static int rgb(float alpha, float red, float green, float blue) {
    int a = (int)(alpha * 255f) << 24;
    a = a & 0xff000000;
    int r = (int)(red * 255f) << 16;
    r = r & 0x00ff0000;
    int g = (int)(green * 255f) << 8;
    g = g & 0x0000ff00;
    int b = (int)(blue * 255f);
    b = b & 0x000000ff;
    return a | r | g | b;
  }

  public static int rgb(byte alpha, byte red, byte green, byte blue) {
    // Adding 128 maps signed bytes -128 to 127 onto 0 to 255.
    int a = (alpha + 128) << 24;
    a = a & 0xff000000;
    int r = (red + 128) << 16;
    r = r & 0x00ff0000;
    int g = (green + 128) << 8;
    g = g & 0x0000ff00;
    int b = (blue + 128);
    b = b & 0x000000ff;
    return a | r | g | b;
  }
  
  public static void mix(Vector3f dest, Vector3f c1, Vector3f c2) {
    float r = c1.x + c2.x;
    float g = c1.y + c2.y;
    float b = c1.z + c2.z;
    // Dividing by the largest channel sum, but never by less than 1, scales down only when a
    // channel exceeds 1: (1,0,0) plus (1,0.5,0) sums to (2,0.5,0) and becomes (1,0.25,0).
    float max = Math.max(r, Math.max(g,Math.max(b, 1)));
    r /= max; g /= max; b /= max;
    
    dest.set(r,g,b);
  }

  public static void missing(Vector3f dest, Vector3f c1, Vector3f c2) {
    float r = c1.x + c2.x;
    float g = c1.y + c2.y;
    float b = c1.z + c2.z;
    float max = Math.max(r, Math.max(g,Math.max(b, 1)));
    r /= max; g /= max; b /= max;
    
    // The complement of that mix; the example above gives (0, 0.75, 1).
    dest.set(1 - r, 1 - g, 1 - b);
  }
}
