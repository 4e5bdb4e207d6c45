/*
 * A corridor space whose depth, its z scale, is reset from dist, 10 by default, on every update.
 */
package sellavel;

public class Corridor extends Space {
    private float dist;

    public Corridor() {
        super(true);

        dist = 10;
    }

    public void set_dist(float dist) {this.dist = dist;}

    @Override
    public void update() {
        // The scale is set before the entity update so that update uses the current distance.
        set_scale(1, 1, dist);

        super.update();
    }
}
