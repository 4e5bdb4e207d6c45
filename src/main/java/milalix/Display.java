/*
 * Dawn creates a fixed-size window with an OpenGL 3.3 core, forward-compatible context, makes it
 * current, loads GL functions, and only then refreshes the projection matrices. Until dawn,
 * get_window returns MemoryUtil.NULL. Day and evening frame each draw, and dusk undoes dawn in the
 * opposite order.
 */
package milalix;

import org.lwjgl.glfw.Callbacks;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL11;
import org.lwjgl.system.MemoryUtil;

import evrilix.Var;

import milevio.Projection;

/**
 * Owns the GLFW window and its GL context. Each frame is cleared to Var.CLEAR_COLOR before the
 * renderers draw, and shown at evening.
 */
public class Display extends CoreComponent {

    private final int width = 1280;
    private final int height = 720;

    private long window = MemoryUtil.NULL;

    public Display()
    {
        this.component_name = "cc Display";
    }

    public long get_window()
    {
        return this.window;
    }

    public float get_aspect()
    {
        // The cast comes before the division, so 1280 / 720 gives about 1.778 where integer
        // division would give 1.
        return (float) this.width / this.height;
    }

    public float get_widthf()
    {
        return this.width;
    }

    public float get_heightf()
    {
        return this.height;
    }


  /*╔═════════════════╗
    ║ C O R E   T H R E A D ║
    ╚═════════════════╝*/
    public void dawn()
    {
        // Set before glfwInit, so a failing init is already reported on System.err.
        GLFWErrorCallback.createPrint(System.err).set();
        if (!GLFW.glfwInit())
            throw new IllegalStateException("Unable to initialize GLFW");

        GLFW.glfwDefaultWindowHints();
        // A fixed size keeps the width, height and aspect valid for the whole run.
        GLFW.glfwWindowHint(GLFW.GLFW_RESIZABLE, GLFW.GLFW_FALSE);
        GLFW.glfwWindowHint(GLFW.GLFW_CONTEXT_VERSION_MAJOR, 3);
        GLFW.glfwWindowHint(GLFW.GLFW_CONTEXT_VERSION_MINOR, 3);
        GLFW.glfwWindowHint(GLFW.GLFW_OPENGL_PROFILE, GLFW.GLFW_OPENGL_CORE_PROFILE);
        GLFW.glfwWindowHint(GLFW.GLFW_OPENGL_FORWARD_COMPAT, GLFW.GLFW_TRUE);

        this.window = GLFW.glfwCreateWindow(this.width, this.height, "daldanor", MemoryUtil.NULL, MemoryUtil.NULL);
        if (this.window == MemoryUtil.NULL)
            throw new IllegalStateException("Unable to create the window");

        GLFW.glfwMakeContextCurrent(this.window);
        // Each swap waits for one screen refresh, tying the frame rate to the display.
        GLFW.glfwSwapInterval(1);
        GL.createCapabilities();

        Projection.update(Var.PROJECTION, Var.INV_PROJECTION);
    }
    public void morning()
    {

    }
    public void day()
    {
        GL11.glClearColor(Var.CLEAR_COLOR.x, Var.CLEAR_COLOR.y, Var.CLEAR_COLOR.z, 1.0f);
        // Depth testing is enabled again every frame, so it is on at the start of each frame
        // whatever a renderer left.
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
    }
    public void evening()
    {
        GLFW.glfwSwapBuffers(this.window);
    }
    /**
     * Runs last: the window's callbacks, the window and its context go, then GLFW itself.
     */
    public void dusk()
    {
        // The callbacks are freed while the window still exists. GLFW is terminated next, and last
        // the error callback set at dawn is removed and its native memory freed.
        Callbacks.glfwFreeCallbacks(this.window);
        GLFW.glfwDestroyWindow(this.window);
        GLFW.glfwTerminate();
        GLFW.glfwSetErrorCallback(null).free();
    }
    // END CODE
}
