/*
 * Wraps the shader program named "interface". It binds vertex attribute 0 to "position", looks up
 * the transform, tex, tex_rotation and mask uniforms, and offers one loader per uniform.
 */
package rennerex;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import evririo.ShaderTemplate;

public class InterfaceShader extends ShaderTemplate {

	private int
		location_transform,
		location_texture,
		location_tex_rotation,
		location_mask;
	
	public InterfaceShader() {
		super("interface");
	}	
	
	@Override
	public void connect_texture_units() {
		// Sets the tex sampler to unit 0 to match the GL_TEXTURE0 that InterfaceRenderer
		// activates; the program must be bound while this runs.
		load(location_texture, 0.0f);
	}
	
	@Override
	protected void binds() {
		super.bind(0, "position");
	}
	
	@Override
	protected void locations() {
		location_transform = super.location("transform");
		location_texture = super.location("tex");
		location_tex_rotation = super.location("tex_rotation");
		location_mask = super.location("mask");
	}			
	
	public void load_transform(Matrix4f x) {
		load(location_transform, x);
	}

	public void load_tex_rotation(float tex_rotation) {
		load(location_tex_rotation, tex_rotation);
	}
	
	public void load_mask(Vector3f mask) {
		load(location_mask, mask);
	}
	
}
