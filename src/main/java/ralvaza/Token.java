/*
 * Stands for a field as a scaled icosphere in that field's color, or as an empty black token with
 * no mesh. valid_hold decides whether the camera can grab it, and reset_seek_color fades it back
 * to its own color.
 */
package ralvaza;

import org.joml.Vector3f;

import evrilix.Const;
import evrilix.Var;

import teldara.Ixe;

import jallenor.Field;

import privebex.Meshes;

public class Token extends LightEntity {
  // -- Constants --
  private final float reach = 3.5f;
  private final float focus_port = 0.1f;

  // -- Attributes --
  private Field field = null;
  private boolean is_empty = false;

  // -- Constructor --
  public Token() {
    super(Meshes.none);
    is_empty = true;
    set_base_color(0);
  }
  
  public Token(Field field) {
    super(Meshes.icosphere);
    this.field = field;
    set_scale(Const.token_radius);
    set_base_color(field.get_color());
  }
  
  // -- Methods --
  public boolean valid_hold() {
    boolean valid = false;

    if (Ixe.dist(get_position(), Var.CAMERA.get_position()) < reach) {
      Vector3f to_token = new Vector3f(get_position());
                to_token.sub(Var.CAMERA.get_position());
                to_token.normalize();
      
      // Within reach, the camera must also face the token: a dot product above 0.9, about 26
      // degrees off-axis when forward is unit length.
      if (Var.CAMERA.get_forward().dot(to_token) > (1.0 - focus_port)) {
        valid = true;
      }
    }

    return valid;
  }

  public Field get_field() {
    return field;
  }

  public boolean is_empty() {
    return is_empty;
  }

  public void reset_seek_color() {
    if (field == null) {
      set_seek_color(0,0,0);
    } else {
      set_seek_color(field.get_color());
    }
  }
}
