/*
 * A textured screen quad with a position, depth, scale, texture rotation and colour mask, whose
 * transform matrix Transform.update builds from position and scale. Setters change only the
 * fields. The matrix is rebuilt only by step_transform, so call it after set_p or set_s before the
 * next draw. The renderer reads the texture id, matrix, rotation and mask.
 */
package rennerex;

import org.joml.Matrix4f;
import org.joml.Vector2f;
import org.joml.Vector3f;

import evrilix.Var;

import milevio.Transform;

public class Interface {
	
	private final Matrix4f
		transform = new Matrix4f();
	
	private final int
		texture_id;
	
	protected float
		px, py, pz,
		sx, sy;
	
	/**
	 * Default depth, used by constructors that take no z or depth.
	 */
	private static final float
		interface_z =-1.0f;
	
	protected float
		tex_rotation = 0.0f;
	
	protected Vector3f
		mask = new Vector3f();
	
	public Interface(Vector2f pos, Vector2f scale, int texture_id) {
		px = pos.x;
		py = pos.y;
		pz = interface_z;
		
		sx = scale.x;
		sy = scale.y;
		
		this.texture_id = texture_id;
		
		Transform.update(px, py, pz,
			0, 0, 0,
			sx, sy, 0,
			transform);
	}
	
	public Interface(Vector3f pos, Vector2f scale, int texture_id) {
		px = pos.x;
		py = pos.y;
		pz = pos.z;
		
		sx = scale.x;
		sy = scale.y;
		
		this.texture_id = texture_id;
		
		Transform.update(px, py, pz,
			0, 0, 0,
			sx, sy, 0,
			transform);
	}
	
	/**
	 * Starts at the origin with scale zero, so set_s and step_transform are needed to give it a
	 * size.
	 */
	public Interface(int texture_id) {
		px = 0;
		py = 0;
		pz = interface_z;
		
		sx = 0;
		sy = 0;
		
		this.texture_id = texture_id;
		
		Transform.update(px, py, pz,
			0, 0, 0,
			sx, sy, 0,
			transform);
	}
	
	public Interface(int texture_id, float depth) {
		px = 0;
		py = 0;
		pz = depth;
		
		sx = 0;
		sy = 0;
		
		this.texture_id = texture_id;
		
		Transform.update(px, py, pz,
			0, 0, 0,
			sx, sy, 0,
			transform);
	}
	
	public void set_p(float px, float py) {
		this.px = px;
		this.py = py;
	}
	
	/**
	 * Multiplies sy by Var.DISPLAY.get_aspect(); for example, s 0.1 with aspect 1.5 gives sx 0.1
	 * and sy 0.15. DISPLAY must be assigned first.
	 */
	public void set_s(float s) {
		this.sx = s;
		sy = s * Var.DISPLAY.get_aspect();
	}
	
	public void set_s(float sx, float sy) {
		this.sx = sx;
		this.sy = sy;
	}
	
	public void step_transform() {
		Transform.update(px, py, pz,
			0, 0, 0,
			sx, sy, 0,
			transform);
	}
	
	/**
	 * Same rebuild, but passes r as the third rotation argument; being protected, only subclasses
	 * and this package can call it.
	 */
	protected void step_transform(float r) {
		Transform.update(px, py, pz,
				0, 0, r,
				sx, sy, 0,
				transform);
	}
	
	public Matrix4f get_transform() {
		return transform;
	}
	
	public int get_texture_id() {
		return texture_id;
	}
	
	/**
	 * Empty hooks, left for subclasses to override.
	 */
	public void set_active(boolean active) { }
	
	public void update() { }

	public float get_px() {
		return px;
	}

	public float get_py() {
		return py;
	}

	public float get_pz() {
		return pz;
	}

	public float get_sx() {
		return sx;
	}

	public float get_sy() {
		return sy;
	}

	public float get_tex_rotation() {
		return tex_rotation;
	}
	
	public void set_mask(float r, float g, float b) {
		mask.set(r, g, b);
	}
	
	public void set_mask(Vector3f mask) {
		this.mask.set(mask);
	}
	
	/**
	 * Returns the live vector rather than a copy, so a caller's changes alter the mask loaded at
	 * the next draw.
	 */
	public Vector3f get_mask() {
		return mask;
	}
	
}
