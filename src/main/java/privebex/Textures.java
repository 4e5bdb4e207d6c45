package privebex;

import evrilix.Var;

/**
 * Loads seven named textures through the shared texture loader into static ids. init must run
 * before any field is read, since until then each id is 0.
 */
public class Textures {
    public static int splash_tex;
    public static int black_tex, white_tex;
    public static int crosshair_tex;
    public static int back1_tex, back2_tex;
    public static int circle_tex;

    public static void init() {
        splash_tex = Var.TEX_LOADER.load("splash_tex");
        black_tex = Var.TEX_LOADER.load("black_tex");
        white_tex = Var.TEX_LOADER.load("white_tex");
        crosshair_tex = Var.TEX_LOADER.load("crosshair_tex");
        circle_tex = Var.TEX_LOADER.load("circle_tex");
        back1_tex = Var.TEX_LOADER.load("back1_tex");
        back2_tex = Var.TEX_LOADER.load("back2_tex");
    }
}
