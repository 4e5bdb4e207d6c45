/*
 * Fills a perspective projection matrix from the field of view, near and far planes and the
 * display aspect, then writes its inverse into the second matrix.
 */
package milevio;

import org.joml.Matrix4f;

import evrilix.Var;

public class Projection {
    private static final float fov = 70f;
    private static final float near = 0.100f;
    private static final float far = 1000.00f;

    public static void update(Matrix4f mat, Matrix4f inv) {
        update(fov, near, far, mat, inv);
    }

    public static void update(float fov, float near, float far, Matrix4f mat, Matrix4f inv) {
        float aspect = Var.DISPLAY.get_aspect();

        // x_scale comes out as cot(fov/2), so fov sets the horizontal angle: with fov 70, x_scale
        // is about 1.428, and with aspect 1.5, y_scale is about 2.14.
        float y_scale = (float) ((1f / Math.tan(Math.toRadians(fov / 2f))) * aspect);
        float x_scale = y_scale / aspect;
        float frustrum = far - near;

        // Resetting to identity clears every entry the setters below do not write.
        mat.identity();
        mat.m00(x_scale);
        mat.m11(y_scale);
        mat.m22(-((far + near) / frustrum));
        mat.m23(-1);
        mat.m32(-((2 * near * far) / frustrum));
        mat.m33(0);

        mat.invert(inv);
    }
}
