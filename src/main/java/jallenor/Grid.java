/*
 * Builds the puzzle in a fixed order. It links size tiles into two wrapping rows, then creates
 * 2*size fields in complementary matched pairs. Next it deals two fields onto each tile so no tile
 * starts with its match, and finally updates every tile's colors. Dealing needs both lists filled,
 * so the steps can't be reordered.
 */
package jallenor;

import java.util.ArrayList;
import java.util.Random;

import org.joml.Vector3f;

import teldara.ColorWheel;

public class Grid {
  // -- Data --
  private Random random = new Random();
  private ArrayList<Tile> tiles = new ArrayList<>();
  private ArrayList<Field> all_fields = new ArrayList<>();

  // -- Attributes --
  private int size;

  // -- Constructor --
  public Grid(int size) {
    this.size = size;

    connection_logic();
    color_logic();
    shuffling_logic();
    for (int i = 0; i < tiles.size(); i++) {
      tiles.get(i).update();
    }
  }

  // -- Methods --
  private void connection_logic() {
    boolean is_odd = size % 2 == 1;
    Tile odd = new Tile(size);

    // Row tiles are added alternately, row1 taking even indices and row2 odd ones, so a row tile's
    // index equals its list position; with an odd size an extra tile with index size goes last.
    int hs = size / 2;
    Tile[] row1 = new Tile[hs];
    Tile[] row2 = new Tile[hs];
    
    for (int i = 0; i < hs; i++) {
      row1[i] = new Tile(i * 2);
      row2[i] = new Tile(i * 2 + 1);
      tiles.add(row1[i]);
      tiles.add(row2[i]);
    }
    if (is_odd) tiles.add(odd);

    for (int i = 0; i < hs; i++) {
      //connecting two tiles to an array of four
      Tile t1 = row1[(i + 1) % hs];
      // For row1, slots 0 to 3 hold the next row1, next row2, previous row1 and previous row2
      // tiles, wrapping modulo hs; row2 stores previous-own, previous-other, next-own, next-other.
      // With hs = 3 and i = 0, row1[0] gets row1[1], row2[1], row1[2], row2[2].
      Tile t2 = row1[(i - 1 + hs) % hs];
      Tile t3 = row2[(i + 1) % hs];
      Tile t4 = row2[(i - 1 + hs) % hs];

      row1[i].set_connections(t1,t3,t2,t4);
      row2[i].set_connections(t4,t2,t3,t1);
    }

    if (is_odd) {
      // The extra tile is spliced into both rings where they wrap, replacing the links between
      // each row's first and last tiles.
      row1[0].set_connection(2, odd);
      row1[hs - 1].set_connection(0, odd);
      row2[0].set_connection(0, odd);
      row2[hs - 1].set_connection(2, odd);

      odd.set_connections(row1[0],row2[0],row1[hs - 1],row2[hs - 1]);
    }
  }

  private void color_logic() {
    // da is pi/size, so the hues span half the wheel, each jittered by up to half a step; fields
    // 2i and 2i+1 are RGB complements and each other's match, summing to (1,1,1).
    double da = Math.PI * 2 / (size * 2);
    for (int i = 0; i < size; i++) {
      double offset = (random.nextDouble() * da) - (da/2);
      Vector3f c1 = new Vector3f();
      ColorWheel.get_color(c1, da * i + offset);
      Field f1 = new Field(i * 2 + 0, c1);
      all_fields.add(f1);
      Vector3f c2 = new Vector3f(1 - c1.x, 1 - c1.y, 1 - c1.z);
      Field f2 = new Field(i * 2 + 1, c2);
      all_fields.add(f2);
      f1.set_match(f2);
      f2.set_match(f1);
    }
  }

  private void oldcolor_logic() {
    double da = Math.PI * 2 / (size * 2); //angle step between colors
    double offset = random.nextDouble() * da; //random offset within one step
    for (int i = 0; i < size * 2; i++) {
      Vector3f col = new Vector3f();
      ColorWheel.get_color(col,da * i + offset);
      all_fields.add(new Field(i, col));
    }
    for (int i = 0; i < all_fields.size(); i++) {
      all_fields.get(i).set_match(all_fields.get((i + all_fields.size() / 2) % all_fields.size()));
    }
  }

  private void shuffling_logic() {
    ArrayList<Field> temp = new ArrayList<>();
    temp.addAll(all_fields);

    int count = 0;
    // Deals onto tiles 0 to size-3; the last four fields are placed below so their pairing can
    // avoid a match.
    for (int i = 0; i < all_fields.size()/2 - 2; i++) {
      Field f1 = temp.remove(random.nextInt(temp.size()));
      int t = random.nextInt(temp.size());
      // If the pick is f1's match, move half the list along, which lands on another field since f1
      // has one match; with 5 left, t = 1 becomes 3.
      if (f1.is_match(temp.get(t))) t = (t + (temp.size()/2)) % (temp.size());
      Field f2 = temp.remove(t);

      tiles.get(count).set_f1(f1);
      tiles.get(count).set_f2(f2);
      count++;
    }

    // order in which the last four fields are paired onto the last two tiles
    int[] no_match = {0,1,2,3};

    // if either pair matches, swap the middle two fields
    if (temp.get(no_match[0]).is_match(temp.get(no_match[1])) ||
        temp.get(no_match[2]).is_match(temp.get(no_match[3]))) {
      no_match[1] = 2;
      no_match[2] = 1;
    }

    // Each field has a single match, so after the swap neither new pair can match.
    tiles.get(all_fields.size() / 2 - 2).set_f1(temp.get(no_match[0]));
    tiles.get(all_fields.size() / 2 - 2).set_f2(temp.get(no_match[1]));
    tiles.get(all_fields.size() / 2 - 1).set_f1(temp.get(no_match[2]));
    tiles.get(all_fields.size() / 2 - 1).set_f2(temp.get(no_match[3]));
  }

  // -- Getters --
  public int nb_fields() { return all_fields.size(); }

  @Override
  public String toString() {
    String s = "";
    for (int i = 0; i < tiles.size(); i++) {
      s += tiles.get(i).toString() + "\n";
    }
    
    return s;
  }

  public Field get_field(int index) { return all_fields.get(index); }

  public Tile get_tile(int index) { return tiles.get(index); }

  public int get_tiles_nb() { return tiles.size(); }

  public boolean is_solved() {
    boolean solved = true;
    for (int i = 0; i < tiles.size(); i++) {
      if (!tiles.get(i).solved()) {
        solved = false;
        break;
      }
    }

    return solved;
  }
}
