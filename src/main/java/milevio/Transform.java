package milevio;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class Transform {
    public static void update(Vector3f p, Vector3f r, Vector3f s, Matrix4f dest) {
        update(p.x, p.y, p.z, r.x, r.y, r.z, s.x, s.y, s.z, dest);
    }

    // translate, then rotate about x, y and z, then scale
    public static void update(float px, float py, float pz, float rx, float ry, float rz, float sx, float sy, float sz, Matrix4f dest) {
        dest.translation(px, py, pz).rotateX(rx).rotateY(ry).rotateZ(rz).scale(sx, sy, sz);
    }
}
