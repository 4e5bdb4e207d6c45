/*
 * Wraps the shader program named light: binds vertex attribute 0 to position, caches the locations
 * of the transform, view, projection, color and clear_color uniforms, and offers one loader per
 * uniform for LightRenderer.
 */
package ralvaza;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import evrilix.Var;

import evririo.ShaderTemplate;

public class LightShader extends ShaderTemplate {
  // -- Attributes --
  private int location_transform;
  private int location_view;
  private int location_projection;
  private int location_color;
  private int location_clear_color;

  // -- Constructor --
  public LightShader() {
    super("light");
  }

  // -- Methods --
  @Override
  protected void binds() {
    // Attribute 0 is the one LightRenderer enables before each draw.
    super.bind(0, "position");
  }

  @Override
  protected void locations() {
    location_transform = super.location("transform");
    location_view = super.location("view");
    location_projection = super.location("projection");
    location_color = super.location("color");
    location_clear_color = super.location("clear_color");
  }
  
  public void load_transform(Matrix4f m) {
    load(location_transform, m);
  }

  public void load_view(Matrix4f m) {
    load(location_view, m);
  }

  public void load_projection(Matrix4f m) {
    load(location_projection, m);
  }

  public void load_color(Vector3f color) {
    load(location_color, color);
  }

  public void load_clear_color() {
    // Reads the global Var.CLEAR_COLOR rather than an argument, so it uploads whatever clear color
    // is current.
    load(location_clear_color, Var.CLEAR_COLOR);
  }
}
