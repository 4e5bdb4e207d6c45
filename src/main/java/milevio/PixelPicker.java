/*
 * Does the same ray computation as MousePicker, but takes coordinates already given in normalized
 * device coordinates rather than pixels.
 */
package milevio;

import org.joml.Vector3f;
import org.joml.Vector4f;

import evrilix.Var;

public class PixelPicker {
    private int px, py;
    private final Vector3f ray;

    public PixelPicker() {ray = new Vector3f();}

    public Vector3f get_ray() {return ray;}

    /**
     * Both arguments must lie in -1..1, with the edges included; any value outside leaves a zero
     * ray.
     */
    public void update(float px, float py) {
        if(px<-1 || px>1 || py<-1 || py>1) {
            ray.x = 0;
            ray.y = 0;
            ray.z = 0;
        }
        else {
            Vector4f clip = new Vector4f(px, py, -1f, 1f);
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
