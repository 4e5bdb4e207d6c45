/*
 * Wraps the "entity" shader program. It binds the position and normal attributes and caches
 * uniform locations for the matrices, colors and three light slots. Each load method writes one
 * value to its cached location.
 */
package velvinex;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import evririo.ShaderTemplate;

public class EntityShader extends ShaderTemplate {

    private int location_transform;
    private int location_view;
    private int location_projection;
    private int location_color;
    private int location_clear_color;

    /**
     * This must equal the size of the light_pos and light_col arrays in the shader source. Slots 0
     * to 2 are filled by EntityRenderer.
     */
    private final int shader_max_lights = 3;
    private int[] location_light_positions;
    private int[] location_light_colors;


    public EntityShader()
    {
        super("entity");
    }


    protected void binds()
    {
        // These indices match the VAO slots used by MeshLoader: 0 for positions and 1 for normals.
        super.bind(0, "position");
        super.bind(1, "normal");
    }


    protected void locations()
    {
        this.location_transform = super.location("transform");
        this.location_view = super.location("view");
        this.location_projection = super.location("projection");
        this.location_color = super.location("color");
        this.location_clear_color = super.location("clear_color");

        this.location_light_positions = new int[this.shader_max_lights];
        this.location_light_colors = new int[this.shader_max_lights];
        for (int i = 0; i < this.shader_max_lights; i++)
        {
            // Each element of a uniform array is looked up by its own indexed name.
            this.location_light_positions[i] = super.location("light_pos[" + i + "]");
            this.location_light_colors[i] = super.location("light_col[" + i + "]");
        }
    }


    public void load_transform(Matrix4f m)
    {
        super.load(this.location_transform, m);
    }

    public void load_view(Matrix4f m)
    {
        super.load(this.location_view, m);
    }

    public void load_projection(Matrix4f m)
    {
        super.load(this.location_projection, m);
    }

    public void load_color(Vector3f color)
    {
        super.load(this.location_color, color);
    }

    public void load_clear_color(Vector3f color)
    {
        super.load(this.location_clear_color, color);
    }

    /**
     * The index must be 0 to 2, or the array access throws.
     */
    public void load_light(int index, Vector3f pos, Vector3f col)
    {
        super.load(this.location_light_positions[index], pos);
        super.load(this.location_light_colors[index], col);
    }



    // END CODE
}
