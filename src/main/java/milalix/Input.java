package milalix;

import java.util.Arrays;

import org.lwjgl.glfw.GLFW;

import evrilix.Var;

/**
 * Keys and the cursor as GLFW reports them through the window's callbacks, and the length of the
 * last frame.
 */
public class Input extends CoreComponent {

    // Radians of turn for each pixel the mouse moves sideways.
    private final double mouse_sensitivity = 0.003;

    private final boolean[] keys_down = new boolean[GLFW.GLFW_KEY_LAST + 1];
    private final boolean[] keys_pressed = new boolean[GLFW.GLFW_KEY_LAST + 1];

    private double mouse_px = 0;
    private double mouse_py = 0;
    private double mouse_x_yield = 0;

    private double last_time = -1;
    private float df = 0;

    public Input()
    {
        this.component_name = "cc Input";
    }

    public boolean key_down(int key)
    {
        return this.keys_down[key];
    }

    /**
     * True only on the frame after GLFW reported the key going down.
     */
    public boolean key_pressed(int key)
    {
        return this.keys_pressed[key];
    }

    /**
     * Seconds between the last two mornings.
     */
    public float df()
    {
        return this.df;
    }

    public double mouse_px()
    {
        return this.mouse_px;
    }

    public double mouse_py()
    {
        return this.mouse_py;
    }

    /**
     * Sideways mouse motion not yet turned into rotation, in radians; moving right adds to it.
     */
    public double get_mouse_x_yield()
    {
        return this.mouse_x_yield;
    }

    public void set_mouse_x_yield(double mouse_x_yield)
    {
        this.mouse_x_yield = mouse_x_yield;
    }

    /**
     * Puts the cursor at the window's centre; true also hides it and frees its motion from the
     * window's edges.
     */
    public void reset_cursor(boolean capture)
    {
        long window = Var.DISPLAY.get_window();
        GLFW.glfwSetInputMode(window, GLFW.GLFW_CURSOR, capture ? GLFW.GLFW_CURSOR_DISABLED : GLFW.GLFW_CURSOR_NORMAL);

        this.mouse_px = Var.DISPLAY.get_widthf() / 2;
        this.mouse_py = Var.DISPLAY.get_heightf() / 2;
        GLFW.glfwSetCursorPos(window, this.mouse_px, this.mouse_py);
    }


  /*╔═════════════════╗
    ║ C O R E   T H R E A D ║
    ╚═════════════════╝*/
    public void dawn()
    {
        long window = Var.DISPLAY.get_window();

        double[] x = new double[1], y = new double[1];
        GLFW.glfwGetCursorPos(window, x, y);
        this.mouse_px = x[0];
        this.mouse_py = y[0];

        GLFW.glfwSetKeyCallback(window, (w, key, scancode, action, mods) -> {
            if (key < 0)
                return;
            if (action == GLFW.GLFW_PRESS)
            {
                this.keys_down[key] = true;
                this.keys_pressed[key] = true;
            }
            else if (action == GLFW.GLFW_RELEASE)
                this.keys_down[key] = false;
        });
        GLFW.glfwSetCursorPosCallback(window, (w, px, py) -> {
            this.mouse_x_yield += (px - this.mouse_px) * this.mouse_sensitivity;
            this.mouse_px = px;
            this.mouse_py = py;
        });
    }
    public void morning()
    {
        // The first frame counts from here, not from dawn, so loading time never shows up in df.
        double time = GLFW.glfwGetTime();
        if (this.last_time < 0)
            this.last_time = time;
        this.df = (float) (time - this.last_time);
        this.last_time = time;
    }
    public void day()
    {

    }
    /**
     * Forgets the presses of the frame just drawn, then asks GLFW for the next ones.
     */
    public void evening()
    {
        Arrays.fill(this.keys_pressed, false);
        GLFW.glfwPollEvents();
    }
    public void dusk()
    {

    }
    // END CODE
}
