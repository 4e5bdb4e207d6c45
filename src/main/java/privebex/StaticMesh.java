package privebex;

import org.lwjgl.opengl.GL11;

/**
 * A mesh whose buffers are written once; drawn as triangles unless the renderer says otherwise.
 */
public class StaticMesh extends Mesh {
    public StaticMesh(int id, int vertex_count) {
        super(id, vertex_count, GL11.GL_TRIANGLES);
    }
}
