/*
 * Draws every LightEntity in the held list with LightShader: dawn creates the shader, day draws,
 * and dusk passes on to shader.dusk, so dawn must run before day. The list is held by reference,
 * so the owner's later additions are drawn too.
 */
package ralvaza;

import java.util.ArrayList;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;

import evrilix.Var;

import privebex.Mesh;

import evririo.RendererTemplate;

public class LightRenderer extends RendererTemplate {
  // -- Attributes --
  LightShader shader;
  ArrayList<LightEntity> render_list;
  
  // -- Constructor --
  public LightRenderer(ArrayList<LightEntity> render_list) {
    this.render_list = render_list;
  }

  // -- Methods --
  @Override
  public void dawn() {
    shader = new LightShader();
  }

  @Override
  public void morning() {
    
  }
  
  @Override
  public void day() {
    shader.morning();
    // Projection, view and clear color are loaded once per pass; color and transform change per
    // entity.
    shader.load_projection(Var.PROJECTION);
    shader.load_view(Var.CAMERA.get_view());
    shader.load_clear_color();
    
    for (LightEntity l : render_list) {
      Mesh m = l.get_mesh();
      GL30.glBindVertexArray(m.get_id());
      GL20.glEnableVertexAttribArray(0);

      shader.load_color(l.get_base_color());
      shader.load_transform(l.get_transform());
      GL11.glDrawElements(GL11.GL_TRIANGLES, m.get_vertex_count(), GL11.GL_UNSIGNED_INT, 0L);

      GL20.glDisableVertexAttribArray(0);
      GL30.glBindVertexArray(0);
    }

    shader.evening();
  }

  @Override
  public void evening() {
  }

  @Override
  public void dusk() {
    shader.dusk();
  }
}
