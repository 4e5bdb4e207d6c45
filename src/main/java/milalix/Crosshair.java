package milalix;

import rennerex.Interface;

/**
 * A small square at the centre of the screen during play, lit while Space would swap a token.
 */
public class Crosshair extends Interface {

    private final float size = 0.01f;
    private final float dim = 0.3f;

    public Crosshair(int texture_id, float depth)
    {
        super(texture_id, depth);
    }

    /**
     * Hides it until the round's first set_active.
     */
    public void reset()
    {
        this.set_s(0);
        this.step_transform();
    }

    @Override
    public void set_active(boolean active)
    {
        this.set_s(this.size);
        this.step_transform();
        this.mask.set(active ? 1.0f : this.dim);
    }
}
