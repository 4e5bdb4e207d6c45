/*
 * The three vectors are kept for the life of the entity and only changed in place, so a vector got
 * from a getter follows every later set, move or turn. Subclasses supply update.
 */
package velvinex;

import org.joml.Vector3f;

/**
 * Position, rotation and scale of anything placed in the world. Setters copy their arguments, and
 * getters return the live vectors.
 */
public abstract class AbstractEntity {

    private final Vector3f position = new Vector3f();
    private final Vector3f rotation = new Vector3f();
    /**
     * Scale starts at one on every axis, while position and rotation start at zero.
     */
    private final Vector3f scale = new Vector3f(1);

    public abstract void update();

    public Vector3f get_position()
    {
        return this.position;
    }

    public void set_position(float x, float y, float z)
    {
        this.position.set(x, y, z);
    }

    public void set_position(Vector3f position)
    {
        this.position.set(position);
    }

    public Vector3f get_rotation()
    {
        return this.rotation;
    }

    public void set_rotation(float x, float y, float z)
    {
        this.rotation.set(x, y, z);
    }

    public Vector3f get_scale()
    {
        return this.scale;
    }

    public void set_scale(float x, float y, float z)
    {
        this.scale.set(x, y, z);
    }

    public void set_scale(float scale)
    {
        this.scale.set(scale);
    }

    /**
     * Move and turn add their deltas, so calls add up: move(1, 0, 0) twice from the origin leaves
     * x at 2.
     */
    public void move(float dx, float dy, float dz)
    {
        this.position.add(dx, dy, dz);
    }

    public void turn(float rx, float ry, float rz)
    {
        this.rotation.add(rx, ry, rz);
    }
}
