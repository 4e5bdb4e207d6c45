/*
 * Checks the mesh an Icosphere builds at precisions 0 to 4: the index and vertex counts, that the
 * vertices have unit length and double as normals, and that every index is in range.
 */
package valrara;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class IcosphereTest {

	@Test
	void each_level_splits_every_triangle_in_four_and_shares_its_midpoints() {
		// Level 1 has 8 triangles and 6 vertices, and each level quadruples the triangles. A
		// closed mesh then has triangles / 2 + 2 vertices, so 32 triangles give 18.
		int[] vertices = {0, 6, 18, 66, 258};
		for (int precision = 0; precision <= 4; precision++) {
			Icosphere sphere = new Icosphere(precision);
			int triangles = precision == 0 ? 0 : 8 << (2 * (precision - 1));
			assertEquals(triangles * 3, sphere.get_indices().length);
			if (precision > 0) {
				assertEquals(vertices[precision] * 3, sphere.get_vertices().length);
				assertArrayEquals(sphere.get_vertices(), sphere.get_normals());
				for (int i = 0; i < sphere.get_vertices().length; i += 3) {
					float[] v = sphere.get_vertices();
					assertEquals(1, Math.sqrt(v[i] * v[i] + v[i + 1] * v[i + 1] + v[i + 2] * v[i + 2]), 0.0001);
				}
				for (int index : sphere.get_indices()) {
					assertTrue(index >= 0 && index < vertices[precision]);
				}
			}
		}
	}
}
