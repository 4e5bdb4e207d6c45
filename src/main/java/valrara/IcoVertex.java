/*
 * A sphere mesh vertex that knows its index in the vertex list. Midpoint vertices also store their
 * two parents' indices, so the midpoint of an edge can be found again with its ends given in
 * either order.
 */
package valrara;

import teldara.Ixe;

public class IcoVertex {
	
	private int
		index;
	private float
		px, py, pz;
	private int
		parent1, parent2;
	
	/**
	 * Averages the parents, then divides by Ixe.length of that average; (1,0,0) and (0,1,0)
	 * average to (0.5,0.5,0) before the division. The index stays 0 until set_index is called.
	 */
	public IcoVertex(IcoVertex v1, IcoVertex v2) {
		this.parent1 = v1.get_index();
		this.parent2 = v2.get_index();
		this.px = (v1.px + v2.px) / 2.0f;
		this.py = (v1.py + v2.py) / 2.0f;
		this.pz = (v1.pz + v2.pz) / 2.0f;
		float length = Ixe.length(px, py, pz);
		px /= length;
		py /= length;
		pz /= length;
	}
	
	public IcoVertex(int index, float px, float py, float pz) {
		this.px = px;
		this.py = py;
		this.pz = pz;
		this.index = index;
	}
	
	public boolean is_child(IcoVertex v1, IcoVertex v2) {
		return (v1.get_index() == parent1 && v2.get_index() == parent2) ||
				(v1.get_index() == parent2 && v2.get_index() == parent1);
	}
	
	public int get_index() {
		return index;
	}
	

	public void set_index(int index) {
		this.index = index;
	}	

	public float get_px() {
		return px;
	}

	public float get_py() {
		return py;
	}

	public float get_pz() {
		return pz;
	}

}
