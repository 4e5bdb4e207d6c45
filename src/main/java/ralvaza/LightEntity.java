/*
 * Fades its base color toward a seek color: setting a seek color switches it on, and update steps
 * the color until within 0.005, then snaps and switches off.
 */
package ralvaza;

import org.joml.Vector3f;

import velvinex.Entity;

import evrilix.Var;

import teldara.Ixe;

import privebex.Mesh;

public class LightEntity extends Entity {
  // -- Attributes --
  Vector3f seek_color = new Vector3f();
  boolean is_active = false;
  
  // -- Constructor --
  public LightEntity(Mesh mesh) {
    super(mesh);
  }

  // -- Methods --
  @Override
  public void update() {
    if (is_active) {
      float r = get_base_color().x;
      float g = get_base_color().y;
      float b = get_base_color().z;
      // Each update moves a fraction t = 3 * Var.INPUT.df() of the remaining gap; r = 0 heading to
      // 1 with t = 0.1 becomes 0.1.
      float t = Var.INPUT.df() * 3;
      set_base_color(r + (seek_color.x - r) * t, 
                     g + (seek_color.y - g) * t, 
                     b + (seek_color.z - b) * t);
      if (Ixe.dist(get_base_color(), seek_color) < 0.005) {
        set_base_color(seek_color);
        is_active = false;
      }
      step_transform();
    }
  }

  public void set_seek_color(Vector3f seek_color) {
    set_seek_color(seek_color.x, seek_color.y, seek_color.z);
  }
  public void set_seek_color(float r, float g,float b) {
    seek_color.set(r, g, b);
    is_active = true;
  }
  public void set_seek_color(float grey) {
    set_seek_color(grey, grey, grey);
  }
}
