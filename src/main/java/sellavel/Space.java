package sellavel;

import org.joml.Vector3f;

import velvinex.Entity;

import evrilix.Var;

import privebex.Meshes;

/**
 * Base for rooms and corridors, all drawn with the corridor mesh. The inside methods test a point
 * against a box on the xz plane, centred on the position with the scale as full width and depth; y
 * is ignored and edges count as inside.
 */
public abstract class Space extends Entity {
    private boolean is_corridor;

    public Space(boolean is_corridor) {
        super(Meshes.corridor);

        this.is_corridor = is_corridor;
    }

    public boolean is_corridor() {return is_corridor;}

    // whether the camera lies within this space's footprint on the xz plane
    public boolean inside() {
        float px = get_position().x;
        float pz = get_position().z;
        float cx = Var.CAMERA.get_position().x;
        float cz = Var.CAMERA.get_position().z;
        // Scale is the full size, so halving it gives the half-extent: position x 5 with scale x
        // 10 covers 0 to 10.
        float sx = get_scale().x / 2;
        float sz = get_scale().z / 2;

        return px - sx <= cx && cx <= px + sx &&
                pz - sz <= cz && cz <= pz + sz;
    }

    /**
     * Runs the same footprint test against any given point instead of the camera.
     */
    public boolean inside(final Vector3f pos) {
        float px = get_position().x;
        float pz = get_position().z;
        float cx = pos.x;
        float cz = pos.z;
        float sx = get_scale().x / 2;
        float sz = get_scale().z / 2;

        return px - sx <= cx && cx <= px + sx &&
                pz - sz <= cz && cz <= pz + sz;
    }
}
