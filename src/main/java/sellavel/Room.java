/*
 * A room space that may hold a tile, and derives its distance from that tile.
 */
package sellavel;

import jallenor.Tile;

public class Room extends Space {
    private Tile tile;
    private float dist;

    public Room() {
        super(false);

        tile = null;
        dist = 0;
    }

    public void set_tile(Tile tile) {
        this.tile = tile;

        // With no tile the distance is 0; otherwise it is the tile distance times 10, so a
        // distance of 3 gives 30.
        if(tile==null) dist = 0;
        else dist = tile.get_distance() * 10f;
    }

    public Tile get_tile() {return tile;}
    public float get_dist() {return dist;}
}
