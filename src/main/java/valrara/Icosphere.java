/*
 * Builds an indexed sphere mesh. Six axis seed vertices form the eight faces of an octahedron, and
 * each face goes to IcoTriangle for subdivision down to the given precision. Vertex positions,
 * normals and triangle indices are then flattened into arrays, with normals copied from positions.
 */
package valrara;

import java.util.ArrayList;

public class Icosphere {
	
	private float[]
		vertices,
		normals;
	
	private int[]
		indices;

	public Icosphere(int precision) {
		ArrayList<IcoVertex> v = new ArrayList<IcoVertex>();
		ArrayList<IcoTriangle> t = new ArrayList<IcoTriangle>();
		
		// A quarter turn, so the four equator vertices lie at 0, 90, 180 and 270 degrees around
		// the y axis, starting from (0,0,1).
		float da = (float) (Math.PI / 2);
		
		v.add(new IcoVertex(0, 0, 1, 0));
		v.add(new IcoVertex(1, (float) Math.sin(da * 0), 0, (float) Math.cos(da * 0)));
		v.add(new IcoVertex(2, (float) Math.sin(da * 1), 0, (float) Math.cos(da * 1)));
		v.add(new IcoVertex(3, (float) Math.sin(da * 2), 0, (float) Math.cos(da * 2)));
		v.add(new IcoVertex(4, (float) Math.sin(da * 3), 0, (float) Math.cos(da * 3)));
		v.add(new IcoVertex(5, 0, -1, 0));
		
		// Faces start at depth 1, so precision 1 keeps the 8 octahedron triangles and each further
		// level multiplies that by 4; precision 3 gives 128. A precision below 1 adds no
		// triangles, leaving indices empty.
		new IcoTriangle(t, v, v.get(0), v.get(1), v.get(2), 1, precision);
		new IcoTriangle(t, v, v.get(0), v.get(2), v.get(3), 1, precision);
		new IcoTriangle(t, v, v.get(0), v.get(3), v.get(4), 1, precision);
		new IcoTriangle(t, v, v.get(0), v.get(4), v.get(1), 1, precision);
		new IcoTriangle(t, v, v.get(5), v.get(2), v.get(1), 1, precision);
		new IcoTriangle(t, v, v.get(5), v.get(3), v.get(2), 1, precision);
		new IcoTriangle(t, v, v.get(5), v.get(4), v.get(3), 1, precision);
		new IcoTriangle(t, v, v.get(5), v.get(1), v.get(4), 1, precision);
		
		vertices = new float[v.size() * 3];
		normals = new float[v.size() * 3];
		indices = new int[t.size() * 3];
		
		for(int i = 0; i < vertices.length / 3; i++) {
			vertices[i * 3 + 0] = v.get(i).get_px();
			vertices[i * 3 + 1] = v.get(i).get_py();
			vertices[i * 3 + 2] = v.get(i).get_pz();
			normals[i * 3 + 0] =  vertices[i * 3 + 0];
			normals[i * 3 + 1] =  vertices[i * 3 + 1];
			normals[i * 3 + 2] =  vertices[i * 3 + 2];
		}
		
		for(int i = 0; i < indices.length / 3; i++) {
			// Each index is the vertex's list position, set when it was created, so it matches
			// that vertex's slot in the vertices array.
			indices[i * 3 + 0] = t.get(i).get_v(0).get_index();
			indices[i * 3 + 1] = t.get(i).get_v(1).get_index();
			indices[i * 3 + 2] = t.get(i).get_v(2).get_index();
		}
	}
	
	public float[] get_vertices() {
		return vertices;
	}
	
	public float[] get_normals() {
		return normals;
	}
	
	public int[] get_indices() {
		return indices;
	}

}
