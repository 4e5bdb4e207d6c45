package milalix;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;

import teldara.IxeMemory;

import privebex.Mesh;
import privebex.StaticMesh;

/**
 * Creates VAOs and VBOs and keeps every id, so dusk can delete all of them together.
 */
public class MeshLoader extends CoreComponent {

    private final ArrayList<Integer> vaos = new ArrayList<>();
    private final ArrayList<Integer> vbos = new ArrayList<>();

    public MeshLoader()
    {
        this.component_name = "cc MeshLoader";
    }

    // G    Static Model    Β I N D E X Σ V E R T E X                        Τ Ο Ρ Ι Χ Ε Σ                      ( Ο Φ )
    public StaticMesh load_static(float[] positions, int[] indices)
    {
        int vao = GL30.glGenVertexArrays();
        this.vaos.add(vao);

        GL30.glBindVertexArray(vao);

        // The element buffer is bound while this VAO is bound, so the VAO records it along with
        // the attribute layout.
        this.bind_indices_buffer(IxeMemory.array_to_buffer(indices));
        this.store(0, 3, IxeMemory.array_to_buffer(positions), GL15.GL_STATIC_DRAW);

        // Unbinding the VAO keeps later buffer binds from being recorded into this mesh.
        GL30.glBindVertexArray(0);

        return new StaticMesh(vao, indices.length);
    }

    // R    Interface:     V E R T E X        Τ Ο Ρ Ι Χ Ε Σ                             ( Ο Φ )
    public StaticMesh load_interface(float[] positions)
    {
        int vao = GL30.glGenVertexArrays();
        this.vaos.add(vao);

        GL30.glBindVertexArray(vao);

        this.store(0, 2, IxeMemory.array_to_buffer(positions), GL15.GL_STATIC_DRAW);

        GL30.glBindVertexArray(0);

        // Two floats per vertex, so 12 floats give 6 vertices.
        return new StaticMesh(vao, positions.length / 2);
    }

    // Y     M E S H (Token)        V E R T E X        Τ Ο Ρ Ι Χ Ε Σ               ( Ο Φ )
    public Mesh load_mesh(float[] positions, int draw_type)
    {
        // =                          V A O                        =
        int vao = GL30.glGenVertexArrays();
        this.vaos.add(vao);

        GL30.glBindVertexArray(vao);

        this.store(0, 3, IxeMemory.array_to_buffer(positions), GL15.GL_STATIC_DRAW);
        GL30.glBindVertexArray(0);

        // Three floats per vertex, so 9 floats give 3 vertices. Integer division drops any
        // leftover floats.
        return new Mesh (vao, positions.length / 3, draw_type);
    }
    public Mesh load_mesh(int[] indices, float[] positions, float[] normals)
    {
        // =                          V A O                        =
        int vao = GL30.glGenVertexArrays();
        this.vaos.add(vao);

        GL30.glBindVertexArray(vao);
        this.bind_indices_buffer(IxeMemory.array_to_buffer(indices));

        this.store(0, 3, IxeMemory.array_to_buffer(positions), GL15.GL_STATIC_DRAW);

        // Normals go to attribute 1, which is the slot EntityShader binds to "normal".
        this.store(1, 3, IxeMemory.array_to_buffer(normals), GL15.GL_STATIC_DRAW);

        GL30.glBindVertexArray(0);

        return new Mesh (vao, indices.length, GL11.GL_TRIANGLES);
    }

    private int bind_indices_buffer(IntBuffer buffer)
    {
        int vbo = GL30.glGenBuffers();
        this.vbos.add(vbo);

        GL30.glBindBuffer(GL15.GL_ELEMENT_ARRAY_BUFFER, vbo);
        GL30.glBufferData(GL15.GL_ELEMENT_ARRAY_BUFFER, buffer, GL15.GL_STATIC_DRAW);
        return vbo;
    }
    private int store(int index, int dimension, FloatBuffer buffer, int buffer_data_usage)
    {
        int vbo = GL30.glGenBuffers();
        this.vbos.add(vbo);

        GL30.glBindBuffer(GL15.GL_ARRAY_BUFFER, vbo);
        GL30.glBufferData(GL15.GL_ARRAY_BUFFER, buffer, buffer_data_usage);
        // A stride and offset of 0 mean tightly packed floats. The pointer captures the buffer
        // bound now, so unbinding it on the next line leaves the VAO intact.
        GL20.glVertexAttribPointer(index, dimension, GL11.GL_FLOAT, false, 0, 0L);
        GL30.glBindBuffer(GL15.GL_ARRAY_BUFFER, 0);
        return vbo;
    }


  /*╔═════════════════╗
    ║ C O R E   T H R E A D E ║
    ╚═════════════════╝*/
    public void dawn()
    {

    }
    public void morning()
    {

    }
    public void day()
    {

    }
    public void evening()
    {

    }
    /**
     * Deletes every id this loader ever created, so meshes returned earlier can no longer be
     * drawn.
     */
    public void dusk()
    {
        for (int vao : this.vaos)
        {
            GL30.glDeleteVertexArrays(vao);
        }
        for (int vbo : this.vbos)
        {
            GL30.glDeleteBuffers(vbo);
        }
    }
    // END CODE
}
