package daldanor;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

import milalix.CoreComponent;
import milalix.Display;
import milalix.Input;
import milalix.MeshLoader;
import milalix.RenderManager;
import milalix.TextureLoader;

import evrilix.Var;

import privebex.Meshes;
import privebex.Textures;

/**
 * The start: run from the project's root, since resources are read from Const.RES_PATH.
 */
public class Main {

	static final List<CoreComponent> components = new ArrayList<CoreComponent>();
	static final Core core = new Core();
	
	public static void main(String[] args) {
		dawn();
		while (!GLFW.glfwWindowShouldClose(Var.DISPLAY.get_window())) {
			frame();
		}
		dusk();
	}
	
	//Window and context first, the renderers last; then the meshes, textures and world
	static void dawn() {
		Var.DISPLAY = new Display();
		Var.INPUT = new Input();
		Var.MESH_LOADER = new MeshLoader();
		Var.TEX_LOADER = new TextureLoader();
		Var.RENDER = new RenderManager();
		components.add(Var.DISPLAY);
		components.add(Var.INPUT);
		components.add(Var.MESH_LOADER);
		components.add(Var.TEX_LOADER);
		components.add(Var.RENDER);
		
		for (CoreComponent c : components) {
			c.dawn();
		}
		Meshes.init();
		Textures.init();
		core.start();
	}
	
	// The game moves between morning and day, which draws it; evening shows it and polls input.
	static void frame() {
		for (CoreComponent c : components) {
			c.morning();
		}
		core.run();
		for (CoreComponent c : components) {
			c.day();
		}
		for (CoreComponent c : components) {
			c.evening();
		}
	}
	
	//Reverse order, so the window and its context go last
	static void dusk() {
		core.end();
		for (int i = components.size() - 1; i >= 0; i--) {
			components.get(i).dusk();
		}
	}
}
