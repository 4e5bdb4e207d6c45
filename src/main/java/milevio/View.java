package milevio;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class View {
    /**
     * Turning about y by ry brings the camera's forward, (sin ry, 0, -cos ry), onto -z, the centre
     * of the screen.
     */
    public static void update(Vector3f position, Vector3f rotation, Matrix4f view, Matrix4f inv_view) {
        view.rotationX(rotation.x).rotateY(rotation.y).translate(-position.x, -position.y, -position.z);
        view.invert(inv_view);
    }
}
