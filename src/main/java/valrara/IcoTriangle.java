/*
 * Recursively subdivides a triangle of sphere vertices. Each level splits it into four through its
 * three edge midpoints, and it adds only triangles that reach max_depth to the triangle list. The
 * constructor does all the work, and the objects made for inner levels are not kept.
 */
package valrara;

import java.util.ArrayList;

public class IcoTriangle {
	
	IcoVertex[]
		v = new IcoVertex[3];

	public IcoTriangle(ArrayList<IcoTriangle> triangles, ArrayList<IcoVertex> vertices,
			IcoVertex v1, IcoVertex v2, IcoVertex v3, int depth, int max_depth) {
		v[0] = v1;
		v[1] = v2;
		v[2] = v3;
		
		if(depth < max_depth) {
			IcoVertex[] inner = new IcoVertex[3];
			for(int i = 0; i < v.length; i++) {
				// Edge i joins v[i] and v[(i + 1) % 3]. find_vertex reuses a midpoint that a
				// neighbouring triangle already made, so a shared edge gets a single vertex and
				// index.
				IcoVertex parent1 = v[i], parent2 = v[(i + 1) % v.length];
				IcoVertex in = find_vertex(vertices, parent1, parent2);
				if(in == null) {
					inner[i] = new IcoVertex(parent1, parent2);
					inner[i].set_index(vertices.size());
					vertices.add(inner[i]);
				} else {
					inner[i] = in;
				}
			}
			
			new IcoTriangle(triangles, vertices, inner[0], inner[1], inner[2], depth + 1, max_depth);
			new IcoTriangle(triangles, vertices, v[0], inner[0], inner[2], depth + 1, max_depth);
			new IcoTriangle(triangles, vertices, inner[0], v[1], inner[1], depth + 1, max_depth);
			new IcoTriangle(triangles, vertices, inner[2], inner[1], v[2], depth + 1, max_depth);
		} else {
			// A depth above max_depth adds nothing.
			if(depth == max_depth) {
				triangles.add(this);
			}
		}
	}
	
	private IcoVertex find_vertex(ArrayList<IcoVertex> vertices, IcoVertex v1, IcoVertex v2) {
		IcoVertex out = null;
		for(IcoVertex v : vertices) {
			if(v.is_child(v1, v2)) {
				out = v;
				break;
			}
		}
		return out;
	}
	
	public IcoVertex get_v(int index) {
		return v[index];
	}

}
