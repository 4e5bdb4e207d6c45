/*
 * Stores a GL mesh id, its vertex count and its draw type; the id and count can be replaced later,
 * but the type cannot.
 */
package privebex;

public class Mesh {
    private int id, vertex_count;
    private final int draw_type;

    public Mesh(int id, int vertex_count, int draw_type) {
        this.id = id;
        this.vertex_count = vertex_count;

        this.draw_type = draw_type;
    }

    public void set_id(int id) {this.id = id;}
    public void set_vertex_count(int vertex_count) {this.vertex_count = vertex_count;}

    public int get_id() {return id;}
    public int get_vertex_count() {return vertex_count;}
    public int get_draw_type() {return draw_type;}
}
