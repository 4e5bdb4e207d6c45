/*
 * Holds two fields and derives display colors from them. update recomputes a combined color, the
 * color still missing, and a seek color per field, which it pushes back into the fields. It also
 * computes a distance that is zero for a complementary pair. Slots may be null, and set_field
 * swaps one field for another and recomputes.
 */
package jallenor;

import org.joml.Vector3f;

import teldara.IxeColor;

public class Tile {
  // -- Attributes --
  private Vector3f combined_color = new Vector3f();
  private Vector3f seek_color1 = new Vector3f();
  private Vector3f seek_color2 = new Vector3f();
  private Vector3f missing_color = new Vector3f();
  private int list_index;// index position in the list of tiles.
  private Field[] fields = {null,null}; //list of field references or null references to field objects.
  private float distance;

  private Tile[] connections = new Tile[4]; //four neighboring tiles

  // -- Constructor --
  public Tile(int index) {
    this.list_index = index;
  }

  // -- Methods --
  public void set_f(int index, Field field) {
    fields[index] = field;
  }
  public void set_f1(Field f1) { fields[0] = f1; }
  public void set_f2(Field f2) { fields[1] = f2; }

  public void update() {
    update_color();
    update_distance();
  }

  private void update_color() {    
    // Both empty gives black combined and white missing, keeping old seek colors; one empty makes
    // the present field seek its complement; a matched pair turns everything white with nothing
    // missing.
    if (fields[0] == null && fields[1] == null) {
      combined_color.set(0,0,0);
      missing_color.set(1,1,1);
    } else if (fields[0] == null) {
      combined_color.set(fields[1].get_color());
      seek_color2.set(1 - fields[1].get_color().x,
                      1 - fields[1].get_color().y,
                      1 - fields[1].get_color().z);
      missing_color.set(seek_color2);
    } else if (fields[1] == null) {
      combined_color.set(fields[0].get_color());
      seek_color1.set(1 - fields[0].get_color().x,
                      1 - fields[0].get_color().y,
                      1 - fields[0].get_color().z);
      missing_color.set(seek_color1);
    } else if (fields[0].is_match(fields[1])) {
      combined_color.set(1,1,1);
      seek_color1.set(1,1,1);
      seek_color2.set(1,1,1);
      missing_color.set(0,0,0);
    } else {
      // Mixing is symmetric in its arguments, so both seek colors get the same complement of the
      // scaled sum.
      IxeColor.mix(combined_color,fields[0].get_color(),fields[1].get_color());
      IxeColor.missing(seek_color1,fields[0].get_color(),fields[1].get_color());
      IxeColor.missing(seek_color2,fields[1].get_color(),fields[0].get_color());
      missing_color.set(seek_color1);
    }
    
    //apply to fields
    if (fields[0] != null) fields[0].set_seek_color(seek_color1);
    if (fields[1] != null) fields[1].set_seek_color(seek_color2);
  }
  
  //linear
  private void update_distance() {
    // Mean per-channel gap between the pair's sum and 1: complements give 0, while (1,0,0) with
    // itself sums to (2,0,0) and gives (1+1+1)/3 = 1.
    if (fields[0] != null && fields[1] != null) {
      float r = fields[0].get_color().x + fields[1].get_color().x;
      float g = fields[0].get_color().y + fields[1].get_color().y;
      float b = fields[0].get_color().z + fields[1].get_color().z;
      r = Math.abs(r - 1);
      g = Math.abs(g - 1);
      b = Math.abs(b - 1);
      distance = (r + g + b) / 3f;
    } else {
      distance = 1;
    }
  }

  public void set_connection(int index, Tile tile) {
    connections[index] = tile;
  }

  public void set_connections(Tile t1, Tile t2, Tile t3, Tile t4) {
    connections[0] = t1;
    connections[1] = t2;
    connections[2] = t3;
    connections[3] = t4;
  }

  // -- Getters & Setters --
  public Tile get_connection(int index){ return connections[index]; }

  public int get_index() { return list_index; }
  public Field get_f1() { return fields[0]; }
  public Field get_f2() { return fields[1]; }
  public float get_distance() { return distance; }

  public void set_field(Field f1, Field f2) {
    // Replaces f1 with f2 in whichever slot holds it, and recomputes even when neither does.
    if (fields[0] == f1) fields[0] = f2;
    if (fields[1] == f1) fields[1] = f2;
    update();
  }

  public Field get_f(int index) {
    return fields[index];
  }

  public boolean solved() {
    return fields[0] != null && fields[1] != null && fields[0].is_match(fields[1]);
  }

  /**
   * Returns the live vector that update overwrites, not a copy.
   */
  public Vector3f get_missing_color() {
    return missing_color;
  }
}
