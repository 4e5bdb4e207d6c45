/*
 * Holds one colored piece: a fixed base color and index, a reference to its one matching field,
 * and a seek color that Tile.update_color writes.
 */
package jallenor;

import org.joml.Vector3f;

public class Field {
  // -- Attributes --
  private Field match;
  private Vector3f color; //base color
  private Vector3f seek_color = new Vector3f();
  private int index; //list index, locked
  
  // -- Constructor --
  public Field(int index, Vector3f color) {
    this.index = index;
    // Copied, so later changes to the caller's vector leave this field's color unchanged.
    this.color = new Vector3f(color);
  }

  // -- Methods --
  public void set_match(Field match) {
    this.match = match;
  }

  public Vector3f get_color() { return color; }
  public void set_seek_color(Vector3f seek_color) { this.seek_color.set(seek_color); }
  public int get_index() { return index; }

  public boolean is_match(Field t) { return match == t; }
  public Vector3f get_seek_color() { return seek_color; }
}
