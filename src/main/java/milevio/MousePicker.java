/*
 * Turns the current mouse pixel position into a world-space direction by undoing the projection
 * and then the camera view. The result is normalized and written into one vector that update
 * overwrites in place, and get_ray returns that same object.
 */
package milevio;

import org.joml.Vector3f;
import org.joml.Vector4f;

import evrilix.Var;

public class MousePicker {
    private final Vector3f ray;

    public MousePicker() {ray = new Vector3f();}

    public Vector3f get_ray() {return ray;}

    public void update() {
        float mouse_x = (float) Var.INPUT.mouse_px();
        float mouse_y = (float) Var.INPUT.mouse_py();

        // screen pixels to normalized device coordinates, y pointing up
        mouse_x = 2f * mouse_x / Var.DISPLAY.get_widthf() - 1f;
        // Example: with width 800 and height 600, a mouse at (600, 150) maps to x = 2*600/800-1 =
        // 0.5 and y = -(300/600-1) = 0.5.
        mouse_y = -1f * ((2f * mouse_y / Var.DISPLAY.get_heightf()) - 1f);

        // A cursor outside the window gives a zero ray, and normalize is not called on it.
        if(mouse_x<-1 || mouse_x>1 || mouse_y<-1 || mouse_y>1) {
            ray.x = 0;
            ray.y = 0;
            ray.z = 0;
        }
        else {
            // z = -1 is the near plane in normalized device coordinates and w = 1 marks a point.
            Vector4f clip = new Vector4f(mouse_x, mouse_y, -1f, 1f);
            Vector4f view = new Vector4f();
            Var.INV_PROJECTION.transform(clip, view);

            // treat as a forward-pointing direction, not a point
            view.z = -1f;
            view.w = 0f;

            Vector4f world = new Vector4f();
            Var.CAMERA.get_inv_view().transform(view, world);

            ray.x = world.x;
            ray.y = world.y;
            ray.z = world.z;

            ray.normalize();
        }
    }
}
