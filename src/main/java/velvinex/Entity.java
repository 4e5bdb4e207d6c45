/*
 * Pairs a mesh with a base color and a model matrix that is rebuilt from position, rotation and
 * scale on each update. EntityRenderer reads the mesh, color and matrix when drawing.
 */
package velvinex;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import milevio.Transform;

import privebex.Mesh;

public class Entity extends AbstractEntity {

    private final Mesh mesh;

    /**
     * This is rebuilt in place by Transform.update, so the reference returned by get_transform
     * stays valid.
     */
    private final Matrix4f transform = new Matrix4f();
    private final Vector3f base_color = new Vector3f();

    public Entity(Mesh mesh)
    {
        this.mesh = mesh;
        this.set_position(0, 0, 0);
        this.set_rotation(0, 0, 0);
    }

    /**
     * Call this after changing position, rotation or scale if the matrix is needed before the next
     * update.
     */
    public void step_transform()
    {
        Transform.update(this.get_position(), this.get_rotation(), this.get_scale(), this.transform);
    }

    @Override
    public void update()
    {
        this.step_transform();
    }

    public Matrix4f get_transform()
    {
        return this.transform;
    }

    public Mesh get_mesh()
    {
        return this.mesh;
    }

    public Vector3f get_base_color()
    {
        return this.base_color;
    }

    /**
     * Each setter copies components into the owned vector, so callers' vectors are never held.
     */
    public void set_base_color(float r, float g, float b)
    {
        this.base_color.x = r;
        this.base_color.y = g;
        this.base_color.z = b;
    }


    public void set_base_color(Vector3f color)
    {
        this.base_color.x = color.x;
        this.base_color.y = color.y;
        this.base_color.z = color.z;
    }

    public void set_base_color(float grey)
    {
        this.base_color.x = grey;
        this.base_color.y = grey;
        this.base_color.z = grey;
    }

    // END CODE
}
