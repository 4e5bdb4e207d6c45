package privebex;

import evrilix.Var;

import valrara.Icosphere;

/**
 * The world meshes span -0.5..0.5 on each axis they use, so an entity's scale is its full size.
 */
public class Meshes {
    public static Mesh corridor;
    public static Mesh plane_y1, plane_y2;
    public static Mesh cylinder;
    public static Mesh icosphere;
    public static Mesh none;
    public static Mesh gui;

    private static final int cylinder_sides = 16;
    private static final int icosphere_precision = 3;

    /**
     * Must run after the MeshLoader's dawn and before any field is read; until then every mesh is
     * null.
     */
    public static void init() {
        // Floor, ceiling and both side walls, facing inwards; both z ends stay open as doors.
        corridor = Var.MESH_LOADER.load_mesh(quads(4), new float[] {
                -0.5f, -0.5f, -0.5f,   0.5f, -0.5f, -0.5f,   0.5f, -0.5f,  0.5f,  -0.5f, -0.5f,  0.5f,
                -0.5f,  0.5f, -0.5f,   0.5f,  0.5f, -0.5f,   0.5f,  0.5f,  0.5f,  -0.5f,  0.5f,  0.5f,
                -0.5f, -0.5f, -0.5f,  -0.5f,  0.5f, -0.5f,  -0.5f,  0.5f,  0.5f,  -0.5f, -0.5f,  0.5f,
                 0.5f, -0.5f, -0.5f,   0.5f,  0.5f, -0.5f,   0.5f,  0.5f,  0.5f,   0.5f, -0.5f,  0.5f
            }, new float[] {
                0, 1, 0,   0, 1, 0,   0, 1, 0,   0, 1, 0,
                0,-1, 0,   0,-1, 0,   0,-1, 0,   0,-1, 0,
                1, 0, 0,   1, 0, 0,   1, 0, 0,   1, 0, 0,
               -1, 0, 0,  -1, 0, 0,  -1, 0, 0,  -1, 0, 0
            });

        // End walls: one upright quad at z = 0, facing +z and -z.
        float[] plane = {-0.5f, -0.5f, 0,   0.5f, -0.5f, 0,   0.5f, 0.5f, 0,   -0.5f, 0.5f, 0};
        plane_y1 = Var.MESH_LOADER.load_mesh(quads(1), plane, new float[] {0, 0, 1,   0, 0, 1,   0, 0, 1,   0, 0, 1});
        plane_y2 = Var.MESH_LOADER.load_mesh(quads(1), plane, new float[] {0, 0,-1,   0, 0,-1,   0, 0,-1,   0, 0,-1});

        // Open tube along y: vertex 2i on the bottom ring, 2i + 1 above it.
        float[] tube = new float[cylinder_sides * 6];
        int[] tube_indices = new int[cylinder_sides * 6];
        for (int i = 0; i < cylinder_sides; i++) {
            double a = Math.PI * 2 * i / cylinder_sides;
            for (int j = 0; j < 2; j++) {
                tube[i * 6 + j * 3 + 0] = (float) Math.sin(a) * 0.5f;
                tube[i * 6 + j * 3 + 1] = j - 0.5f;
                tube[i * 6 + j * 3 + 2] = (float) Math.cos(a) * 0.5f;
            }
            int n = (i + 1) % cylinder_sides;
            int[] side = {i * 2, n * 2, n * 2 + 1, i * 2, n * 2 + 1, i * 2 + 1};
            System.arraycopy(side, 0, tube_indices, i * 6, 6);
        }
        cylinder = Var.MESH_LOADER.load_static(tube, tube_indices);

        Icosphere sphere = new Icosphere(icosphere_precision);
        icosphere = Var.MESH_LOADER.load_mesh(sphere.get_indices(), sphere.get_vertices(), sphere.get_normals());

        // No vertices: the empty token is drawn as nothing.
        none = Var.MESH_LOADER.load_static(new float[0], new int[0]);

        // Screen quad over -1..1, in triangle strip order.
        gui = Var.MESH_LOADER.load_interface(new float[] {-1, 1,   -1, -1,   1, 1,   1, -1});
    }

    // Two triangles for each run of four vertices.
    private static int[] quads(int count) {
        int[] indices = new int[count * 6];
        for (int i = 0; i < count; i++) {
            int[] quad = {i * 4, i * 4 + 1, i * 4 + 2, i * 4, i * 4 + 2, i * 4 + 3};
            System.arraycopy(quad, 0, indices, i * 6, 6);
        }
        return indices;
    }
}
