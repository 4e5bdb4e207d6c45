/*
 * Global mutable state: engine objects (display, loaders, renderer, input, camera, player),
 * projection matrices, interface and animation elements, pickers, clear colours, timing values and
 * counters. Most object references start null and must be assigned before use. Only the player,
 * the pickers, the matrices and the colour vectors are created when the class loads.
 */
package evrilix;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import milalix.Crosshair;
import milalix.Display;
import milalix.Input;
import milalix.MeshLoader;
import milalix.RenderManager;
import milalix.TextureLoader;

import velvinex.Camera;
import velvinex.Player;

import rennerex.AnimInterface;
import rennerex.Interface;

import ralvaza.Token;

import milevio.MousePicker;
import milevio.PixelPicker;

//globals with user-made values. These should not be constants. Put constants in Const.
public class Var {

	public static int
		world_size = 10,
		world_timer = -600;
	
	public static Display
		DISPLAY;
	public static MeshLoader
		MESH_LOADER;
	public static TextureLoader
		TEX_LOADER;
	public static RenderManager
		RENDER;
	public static Input
		INPUT;
	public static Matrix4f
		PROJECTION = new Matrix4f(),
		INV_PROJECTION = new Matrix4f();
	public static Camera
		CAMERA;
	public static Player
		PLAYER = new Player();
	public static Token
		EMPTY_TOKEN;
	public static Crosshair
		CROSSHAIR;
	public static Interface
		DARK;
	public static AnimInterface
		ANIM_BACK1,
		ANIM_BACK2,
		ANIM_BACK_RIGHT,
		ANIM_BACK_LEFT,
		ANIM_CIRCLES[];
	public static Interface
		ANIM_BACK_SPLASH1,
		ANIM_BACK_SPLASH2;
	public static MousePicker
		MOUSE_PICKER = new MousePicker();
	public static PixelPicker
			CENTER_PICKER = new PixelPicker();
	
	//color variables
	public static final Vector3f
		BASE_CLEAR_COLOR = new Vector3f(0.0f, 0.0f, 0.0f);
	/**
	 * These are separate copies of BASE_CLEAR_COLOR, so changing either one leaves the base
	 * untouched; final on the base fixes only the reference, not its components.
	 */
	public static Vector3f
		CLEAR_COLOR = new Vector3f(BASE_CLEAR_COLOR),
		SEEK_CLEAR_COLOR = new Vector3f(BASE_CLEAR_COLOR);
	
	/**
	 * JOML's single-scalar constructor puts this point at -10000 on all three axes.
	 */
	public static final Vector3f
		HIDDEN_POSITION = new Vector3f(-10000.0f);
	
	public static float
		start_time,
		current_time,
		end_time,
		best_time;
	
	public static int
		tile_count,
		match_count;
	
}
