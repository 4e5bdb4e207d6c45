/*
 * Checks Room.inside() for the camera's position and for a given point, against a room centred at
 * x 5 that is 10 wide and 4 deep.
 */
package sellavel;

import static org.junit.jupiter.api.Assertions.*;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import velvinex.Camera;

import evrilix.Var;

class SpaceTest {

    @Test
    void inside_takes_the_full_scale_as_width_and_depth_edges_included() {
        Room room = new Room();
        room.set_position(5, 0, 0);
        room.set_scale(10, 1.5f, 4);
        Var.CAMERA = new Camera();

        // The room spans x 0 to 10 and z -2 to 2; these points lie on or within those edges.
        float[][] in = {{0, 0}, {10, 2}, {5, -2}, {7, 1}};
        float[][] out = {{-0.01f, 0}, {10.01f, 0}, {5, 2.01f}, {5, -2.01f}};
        for (float[] p : in) {
            Var.CAMERA.set_position(p[0], 0, p[1]);
            assertTrue(room.inside());
            // A height of 3 still counts as inside.
            assertTrue(room.inside(new Vector3f(p[0], 3, p[1])));
        }
        for (float[] p : out) {
            Var.CAMERA.set_position(p[0], 0, p[1]);
            assertFalse(room.inside());
            assertFalse(room.inside(new Vector3f(p[0], 0, p[1])));
        }
    }
}
