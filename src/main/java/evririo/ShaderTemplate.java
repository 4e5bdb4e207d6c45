/*
 * Loads a vertex and a fragment shader from ".vs" and ".fs" files in the shader resource folder,
 * compiles both, attaches them to one GL program, then links and validates it. Subclasses supply
 * binds(), which calls bind() to fix attribute locations, and locations(), which calls location()
 * to fetch uniform locations once linking is done. morning() makes the program current so the
 * load() overloads can set uniforms, evening() clears it, and dusk() frees the shaders and the
 * program. A read or compile failure ends the process.
 */
package evririo;

import static org.lwjgl.opengl.GL11.GL_FALSE;
import static org.lwjgl.opengl.GL20.*;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.nio.FloatBuffer;

import org.joml.Matrix4f;
import org.joml.Vector2f;
import org.joml.Vector3f;
import org.joml.Vector4f;
import org.lwjgl.BufferUtils;

import milalix.Component;

import evrilix.Const;

public abstract class ShaderTemplate extends Component {
    /**
     * Directory prefix that parse_shader joins with each file name.
     */
    private static final String file_path = Const.RES_PATH + "shaders/";

    private final int program_id;
    private final int vertex_id, fragment_id;

    /**
     * One 16-float buffer reused by the matrix overload of load, so no buffer is allocated per
     * upload.
     */
    private final FloatBuffer matrix_buffer;

    /**
     * The name is a base name: for "x" the files x.vs and x.fs are read. binds() and locations()
     * run inside this constructor, before subclass field initializers run, so they must not depend
     * on subclass fields.
     */
    public ShaderTemplate(String name) {
        matrix_buffer = BufferUtils.createFloatBuffer(16);

        vertex_id = parse_shader(name+".vs", GL_VERTEX_SHADER);
        fragment_id = parse_shader(name+".fs", GL_FRAGMENT_SHADER);

        program_id = glCreateProgram();
        glAttachShader(program_id, vertex_id);
        glAttachShader(program_id, fragment_id);

        // attribute locations must be bound before linking
        binds();

        glLinkProgram(program_id);
        glValidateProgram(program_id);

        // Uniform locations are only assigned by linking, so they are looked up after
        // glLinkProgram.
        locations();
    }

    @Override
    public void dawn() {}
    @Override
    public void morning() {glUseProgram(program_id);}
    @Override
    public void day() {}
    @Override
    public void evening() {glUseProgram(0);}
    @Override
    public void dusk() {
        // Unbinds first so the program is not current while it is deleted, then detaches each
        // shader before deleting it.
        evening();

        glDetachShader(program_id, vertex_id);
        glDetachShader(program_id, fragment_id);
        glDeleteShader(vertex_id);
        glDeleteShader(fragment_id);
        glDeleteProgram(program_id);
    }

    protected abstract void binds();
    protected void bind(int location, String name) {glBindAttribLocation(program_id, location, name);}
    protected abstract void locations();
    protected int location(String name) {return glGetUniformLocation(program_id, name);}

    protected void load(int location, float v) {glUniform1f(location,v);}
    /**
     * The shader side reads a boolean as a float uniform holding 1.0 or 0.0.
     */
    protected void load(int location, boolean v) {glUniform1f(location, v ? 1.0f : 0.0f);}
    protected void load(int location, Vector2f v) {glUniform2f(location, v.x, v.y);}
    protected void load(int location, float v1, float v2) {glUniform2f(location, v1, v2);}
    /**
     * The whole array is uploaded, its length used as the element count, starting at this
     * location.
     */
    protected void load(int location, float[] v) {glUniform1fv(location, v);}
    protected void load(int location, Vector3f v) {glUniform3f(location, v.x, v.y, v.z);}
    protected void load(int location, float v1, float v2, float v3) {glUniform3f(location, v1, v2, v3);}
    protected void load(int location, Vector4f v) {glUniform4f(location, v.x, v.y, v.z, v.w);}
    protected void load(int location, float v1, float v2, float v3, float v4) {glUniform4f(location, v1, v2, v3, v4);}
    /**
     * JOML writes the matrix into the buffer in column-major order without moving its position, so
     * no transpose flag is needed.
     */
    protected void load(int location, Matrix4f v) {v.get(matrix_buffer); glUniformMatrix4fv(location, false, matrix_buffer);}

    /**
     * Does nothing by default; subclasses may override it to assign sampler units.
     */
    public void connect_texture_units() {}

    private static int parse_shader(String file, int type) {
        StringBuilder source = new StringBuilder();

        try {
            BufferedReader reader = new BufferedReader(new FileReader(file_path + file));

            String line;

            while((line=reader.readLine()) != null)
                source.append(line).append("\n");

            reader.close();
        }
        // A missing or unreadable file ends the process with status -1, as a compile failure does.
        catch(IOException e) {e.printStackTrace(); System.exit(-1);}

        int shader_id = glCreateShader(type);
        glShaderSource(shader_id, source);
        glCompileShader(shader_id);

        // On failure only the file name is printed, not the GL info log, and the process exits
        // with status -1.
        if(glGetShaderi(shader_id, GL_COMPILE_STATUS)==GL_FALSE) {
            System.err.println("Shader did not compile: " + file);
            System.exit(-1);
        }

        return shader_id;
    }
}
