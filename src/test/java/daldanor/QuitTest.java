/*
 * Confirms GL objects exist after a few frames and raises the close flag the main loop tests. It
 * then runs dusk with a probe component that records whether meshes, a texture and all shader
 * programs are gone by its turn.
 */
package daldanor;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;

import milalix.CoreComponent;

import evrilix.Var;

import privebex.Meshes;
import privebex.Textures;

class QuitTest {

	static boolean programs_left() {
		// Name 0 is never a program, so the scan starts at 1, and it covers names below 32 only.
		for (int id = 1; id < 32; id++) {
			if (GL20.glIsProgram(id)) {
				return true;
			}
		}
		return false;
	}

	@Test
	void closing_the_window_ends_the_loop_and_dusk_frees_what_dawn_made() {
		Play.start();
		Play.frames(5, 0.1);
		long window = Var.DISPLAY.get_window();
		assertTrue(GL30.glIsVertexArray(Meshes.corridor.get_id()));
		assertTrue(GL11.glIsTexture(Textures.white_tex));
		assertTrue(programs_left());

		// What GLFW does when the window's close button is pressed
		GLFW.glfwSetWindowShouldClose(window, true);
		assertTrue(GLFW.glfwWindowShouldClose(window));

		// Looks at the GL objects after the others' dusk, while the window's context is still current
		boolean[] freed = new boolean[1];
		// At index 1, the probe's dusk, run from the back, comes after the renderers, loaders and
		// Input, but before Display destroys the context.
		Main.components.add(1, new CoreComponent() {
			public void dawn() { }
			public void morning() { }
			public void day() { }
			public void evening() { }
			public void dusk() {
				freed[0] = !GL30.glIsVertexArray(Meshes.corridor.get_id()) && !GL30.glIsVertexArray(Meshes.gui.get_id())
						&& !GL11.glIsTexture(Textures.white_tex) && !programs_left();
			}
		});
		Main.dusk();
		assertTrue(freed[0]);
		assertEquals(0, GLFW.glfwGetCurrentContext());
	}
}
