/*
 * Draws every Interface in the list it was given as an alpha-blended triangle-strip quad, all
 * sharing the gui mesh. dawn creates the shader and binds its sampler to unit 0, day draws the
 * list, and dusk calls the shader's dusk. morning and evening do nothing. The list is held by
 * reference, so changes to it show on the next day call.
 */
package rennerex;

import java.util.ArrayList;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;

import privebex.Meshes;

import evririo.RendererTemplate;

public class InterfaceRenderer extends RendererTemplate {

	InterfaceShader
		shader;
	
	ArrayList<Interface>
		render_list;
	
	public InterfaceRenderer(ArrayList<Interface> render_list) {
		this.render_list = render_list;
	}
	
	@Override
	public void dawn() {
		shader = new InterfaceShader();
		shader.morning();
		shader.connect_texture_units();
		shader.evening();
	}
	
	@Override
	public void morning() {
		
	}
	
	@Override
	public void day() {	
		shader.morning();
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL11.glEnable(GL11.GL_BLEND);		
		GL30.glBindVertexArray(Meshes.gui.get_id());
		GL20.glEnableVertexAttribArray(0);		
		GL13.glActiveTexture(GL13.GL_TEXTURE0);
		
		// Each element rebinds its own texture and reloads its transform, rotation and mask
		// uniforms before its own draw call.
		for(Interface i : render_list) {
			GL11.glBindTexture(GL11.GL_TEXTURE_2D, i.get_texture_id());
			shader.load_transform(i.get_transform());
			shader.load_tex_rotation(i.get_tex_rotation());
			shader.load_mask(i.get_mask());
			GL11.glDrawArrays(GL11.GL_TRIANGLE_STRIP, 0, Meshes.gui.get_vertex_count());
		}
		
		GL20.glDisableVertexAttribArray(0);
		GL30.glBindVertexArray(0);
		GL11.glDisable(GL11.GL_BLEND);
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
