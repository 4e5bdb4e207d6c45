/*
 * Draws each listed entity with the entity shader, using three lights. Slot 0 is the player's held
 * token, and slots 1 and 2 are the two closest other token lights chosen per entity. Each mesh is
 * drawn as indexed triangles with position and normal attributes enabled.
 */
package velvinex;

import java.util.ArrayList;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;

import evrilix.Var;

import teldara.Ixe;

import ralvaza.Light;

import privebex.Mesh;

import evririo.RendererTemplate;

public class EntityRenderer extends RendererTemplate {

    EntityShader shader;
    ArrayList<Entity> render_list;


    public EntityRenderer (ArrayList<Entity> render_list)
    {
        this.render_list = render_list;
    }

  /*╔═════════════════╗
    ║ C O R E   T H R E A D ║
    ╚═════════════════╝*/
    public void dawn()
    {
        this.shader = new EntityShader();
    }
    public void morning()
    {

    }
    public void day()
    {
        // The shader's morning and evening calls bracket all the uniform loads and draws of this
        // pass.
        this.shader.morning();
        this.shader.load_projection(Var.PROJECTION);
        this.shader.load_clear_color(Var.CLEAR_COLOR);
        this.shader.load_view(Var.CAMERA.get_view());

        // This requires the player to hold a token; the token's base color is used as the light
        // color.
        this.shader.load_light(0, Var.PLAYER.get_held_token().get_position(), Var.PLAYER.get_held_token().get_base_color());

        for (Entity e : this.render_list)
        {
            this.load_lights(e);

            Mesh m = e.get_mesh();
            GL30.glBindVertexArray(m.get_id());
            // Attributes 0 and 1 match the position and normal bindings in EntityShader.
            GL20.glEnableVertexAttribArray(0);
            GL20.glEnableVertexAttribArray(1);

            this.shader.load_color(e.get_base_color());
            this.shader.load_transform(e.get_transform());
            // The vertex count must be the index count, since the draw reads unsigned int indices
            // from the bound VAO.
            GL11.glDrawElements(GL11.GL_TRIANGLES, m.get_vertex_count(), GL11.GL_UNSIGNED_INT, 0L);

            GL20.glDisableVertexAttribArray(1);
            GL20.glDisableVertexAttribArray(0);
            GL30.glBindVertexArray(0);
        }

        this.shader.evening();
    }


    // Picks the two nearest token lights within range of the entity
    private void load_lights(Entity e)
    {
        // Both indices start at 0 and the distances at 200. If fewer than two lights qualify, the
        // unfilled slots fall back to light 0.
        int   min1_index = 0,    min2_index = 0;
        float min1 = 200, min2 = 200;

        for (int i = 0; i < Light.MAX_LIGHTS; i++)
            if (Light.tokens[i] != null)
                if (Var.PLAYER.get_held_token() != Light.tokens[i])   // skips the held token
                    if (Ixe.bound(Light.light_positions[i].x, e.get_position().x - 2, e.get_position().x + 2, 0.01f))
                    {
                        float dist = Ixe.dist(Light.light_positions[i], e.get_position());

                        // A new nearest light pushes the previous nearest into second place.
                        if (dist < min1)
                        {
                            min2_index = min1_index;
                            min2 = min1;
                            min1_index = i;
                            min1 = dist;
                        }
                        else if (dist < min2)
                        {
                            min2_index = i;
                            min2 = dist;
                        }
                    }

        this.shader.load_light(1, Light.light_positions[min1_index], Light.light_colors[min1_index]);
        this.shader.load_light(2, Light.light_positions[min2_index], Light.light_colors[min2_index]);
    }

    public void evening()
    {

    }
    public void dusk()
    {
        this.shader.dusk();
    }
    // END CODE
}
