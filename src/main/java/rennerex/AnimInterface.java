/*
 * An interface element whose colour mask moves toward a target. set_seek_mask stores the target,
 * seek_init turns it into a per-step delta, and each animate call adds that delta to the mask.
 */
package rennerex;

import org.joml.Vector3f;

import evrilix.Var;

public class AnimInterface extends Interface {

	private Vector3f
		seek_mask = new Vector3f();
	
	public AnimInterface(int texture_id, float depth) {
		super(texture_id, depth);
	}
	
	public void set_seek_mask(float r, float g, float b) {
		seek_mask.x = r;
		seek_mask.y = g;
		seek_mask.z = b;
	}
	
	public void set_seek_mask(Vector3f seek_mask) {
		this.seek_mask.set(seek_mask);
	}
	
	/**
	 * Overwrites the target with a quarter of the remaining gap times speed_factor; with mask 0,
	 * target 1 and factor 2, the delta is 0.5. Call it once after set_seek_mask, because a second
	 * call would treat the delta as the target.
	 */
	public void seek_init(float speed_factor) {
		seek_mask.x = 0.25f * (seek_mask.x - mask.x) * speed_factor;
		seek_mask.y = 0.25f * (seek_mask.y - mask.y) * speed_factor;
		seek_mask.z = 0.25f * (seek_mask.z - mask.z) * speed_factor;
	}
	
	public void seek_init() {
		seek_mask.x = 0.25f * (seek_mask.x - mask.x);
		seek_mask.y = 0.25f * (seek_mask.y - mask.y);
		seek_mask.z = 0.25f * (seek_mask.z - mask.z);
	}
	
	public void animate() {
		// The delta is scaled by Var.INPUT.df(), so INPUT must be set before animate runs.
		float speed = Var.INPUT.df();
		mask.x += seek_mask.x * speed;
		mask.y += seek_mask.y * speed;
		mask.z += seek_mask.z * speed;
	}
	
}
