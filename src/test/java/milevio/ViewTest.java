/*
 * Sets up a display, input, camera and projection in the shared Var state. For several yaw angles
 * it checks that the camera's forward and right vectors agree with where points actually land on
 * screen. Points are projected by hand with the camera's view matrix and the projection matrix.
 */
package milevio;

import static org.junit.jupiter.api.Assertions.*;

import org.joml.Vector3f;
import org.joml.Vector4f;
import org.junit.jupiter.api.Test;

import milalix.Display;
import milalix.Input;

import evrilix.Var;

import velvinex.Camera;

class ViewTest {

    static Vector4f on_screen(Vector3f p) {
        Vector4f clip = new Vector4f(p, 1);
        Var.CAMERA.get_view().transform(clip);
        Var.PROJECTION.transform(clip);
        // Dividing by w gives normalised device coordinates, where the screen centre is x = y = 0.
        return clip.div(clip.w);
    }

    @Test
    void what_the_camera_calls_forward_is_the_centre_of_the_screen_and_right_is_right() {
        Var.DISPLAY = new Display();
        Var.INPUT = new Input();
        Var.CAMERA = new Camera();
        Projection.update(Var.PROJECTION, Var.INV_PROJECTION);

        for (float ry : new float[] {0, 0.7f, -2.5f, 4}) {
            Var.CAMERA.set_position(1, 0, 2);
            Var.CAMERA.set_rotation(0, ry, 0);
            Var.CAMERA.update();
            Vector3f forward = Var.CAMERA.get_forward();
            // Yaw 0 faces (0, 0, -1), down negative z.
            assertEquals(0, forward.distance((float) Math.sin(ry), 0, (float) -Math.cos(ry)), 0.0001f);

            Vector3f ahead = new Vector3f(forward).mul(5).add(Var.CAMERA.get_position());
            Vector4f centre = on_screen(ahead);
            assertEquals(0, centre.x, 0.0001f);
            assertEquals(0, centre.y, 0.0001f);
            // A depth inside -1..1 means the point lies between the near and far planes.
            assertTrue(-1 < centre.z && centre.z < 1);
            assertTrue(on_screen(ahead.add(Var.CAMERA.get_right())).x > 0.1f);
            assertTrue(on_screen(ahead.add(0, 1, 0)).y > 0.1f);
            // The inverse view times the view must give the identity.
            assertTrue(Var.CAMERA.get_inv_view().mul(Var.CAMERA.get_view(), new org.joml.Matrix4f()).equals(new org.joml.Matrix4f(), 0.0001f));
        }
    }
}
