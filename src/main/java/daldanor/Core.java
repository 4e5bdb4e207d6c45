/*
 * Runs a maze-like colour puzzle: an intro and outro animation of rings and squares, then a play
 * phase where the player walks from a centre room into four neighbour rooms and swaps held tokens
 * into tile fields until every tile is solved or the timer ends. start() must be called once to
 * build all persistent objects, then run() is called each frame and dispatches on the game_over
 * and game_start flags. Most state lives in the static holders Var and Dyn, which the camera,
 * player, lights and render lists share. Each time the player steps into a neighbour, enter_room()
 * re-centres the layout so rooms[0] is always the room being stood in.
 */
package daldanor;

import java.util.ArrayList;

import org.lwjgl.glfw.GLFW;

import milalix.Crosshair;

import velvinex.Camera;
import velvinex.Entity;

import evrilix.Const;
import evrilix.Dyn;
import evrilix.Var;

import rennerex.AnimInterface;
import rennerex.Interface;

import teldara.Ixe;

import ralvaza.Light;
import ralvaza.Pole;
import ralvaza.Token;

import jallenor.Grid;
import jallenor.Tile;

import privebex.Meshes;
import privebex.Textures;

import sellavel.Corridor;
import sellavel.Room;
import sellavel.Space;

/**
 * Owns the room, pole, wall and corridor shells, reusing the same objects every round and only
 * changing their tiles, scales and positions.
 */
public class Core {

	/**
	 * Holds one Token per grid field in grid.get_field(i) order, with EMPTY_TOKEN appended last.
	 * Lookups of the form tokens.get(field.get_index()) assume a field's index equals that
	 * position.
	 */
	private ArrayList<Token> tokens = new ArrayList<Token>();
	/**
	 * Slot 0 is the room the player stands in; slots 1 to 4 sit at (-x,-z), (+x,-z), (-x,+z) and
	 * (+x,+z), as placed in enter_room().
	 */
	private Room[] rooms = new Room[5];
	/**
	 * Two walls per room: index i*2 at the room's z-10 and i*2+1 at z+10.
	 */
	private Entity[] walls = new Entity[10];
	/**
	 * Two poles per room at z-4 and z+4; poles 0 and 1 belong to rooms[0] and are hidden while no
	 * tile is entered.
	 */
	private Pole[] poles = new Pole[10];
	/**
	 * Corridor k joins rooms[0] to rooms[k+1]; its length is recomputed on every room change.
	 */
	private Corridor[] corridors = new Corridor[4];
	/**
	 * Holds exactly eight stubs: rooms 1 and 2 get two each on their -z side, rooms 3 and 4 two
	 * each on their +z side.
	 */
	private Corridor[] empty_corridors = new Corridor[8];
	
	private Grid grid;
	/**
	 * True while the animation plays; game_start is true only for the single frame that resets the
	 * timers after it ends.
	 */
	boolean game_over = true;
	boolean game_start = false;
	boolean game_solved = false;
	
	//Animation-related
	boolean anim_expanding_background = true;
	boolean anim_rotating_circles = false;
	/**
	 * Target heights for the closing phase: back1 shrinks to 0 while back2 grows back to 3, and
	 * restart() also uses them as starting heights.
	 */
	private final float anim_back1_start = 0.0f;
	private final float anim_back2_start = 3.0f;
	/**
	 * Set in start(). With world_size 8, the spread is one eighth of Const.pi2f and the scale is
	 * 0.24 / (8 / Const.pi2f).
	 */
	private float anim_circle_max_scale;
	private float anim_circle_spread_angle;
	/**
	 * Accumulated rotation for the rotating phase, compared against Const.pi2 to end it.
	 */
	float anim_angle = 0.0f;
	
	/**
	 * Builds every interface, shell and light once and registers them in the Dyn lists, then calls
	 * restart(). run() relies on grid and the arrays being set here.
	 */
	public void start() {
		
		//Initialize components
		Var.CAMERA = new Camera();
		Var.CAMERA.set_position(0, 0, 0);
		
		Var.CROSSHAIR = new Crosshair(Textures.crosshair_tex, -0.995f);
		Var.DARK = new Interface(Textures.black_tex, -0.994f);
		Var.ANIM_BACK1 = new AnimInterface(Textures.back1_tex, -0.996f);
		Var.ANIM_BACK2 = new AnimInterface(Textures.back2_tex, -0.996f);
		Var.ANIM_BACK_RIGHT = new AnimInterface(Textures.white_tex, -1.0f);
		Var.ANIM_BACK_LEFT = new AnimInterface(Textures.white_tex, -1.0f);
		
		Var.ANIM_BACK_SPLASH1 = new Interface(Textures.black_tex, -0.995f);
		Var.ANIM_BACK_SPLASH2 = new Interface(Textures.white_tex, -0.997f);
		// The set_s / step_transform pair applies the scale at once, so this splash starts at full
		// size.
		Var.ANIM_BACK_SPLASH2.set_s(1.0f);
		Var.ANIM_BACK_SPLASH2.step_transform();
		
		//Initialize render list
		Dyn.INTERFACE_RENDER_LIST.add(Var.DARK);
		Dyn.INTERFACE_RENDER_LIST.add(Var.CROSSHAIR);
		Dyn.INTERFACE_RENDER_LIST.add(Var.ANIM_BACK_SPLASH1);
		Dyn.INTERFACE_RENDER_LIST.add(Var.ANIM_BACK_SPLASH2);
		Dyn.INTERFACE_RENDER_LIST.add(Var.ANIM_BACK1);
		Dyn.INTERFACE_RENDER_LIST.add(Var.ANIM_BACK2);
		Dyn.INTERFACE_RENDER_LIST.add(Var.ANIM_BACK_RIGHT);
		Dyn.INTERFACE_RENDER_LIST.add(Var.ANIM_BACK_LEFT);
		
		//Initialize background animation ---------------------------------------------------------
		Var.ANIM_CIRCLES = new AnimInterface[Var.world_size * 2];
		anim_circle_max_scale = (0.24f / (Var.world_size / Const.pi2f));
		anim_circle_spread_angle = Const.pi2f / Var.world_size;
		
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < Var.world_size; j++) {
				// Spreads depth slightly per circle, ring 1 in reverse. With world_size 4, ring 0
				// gets offsets 0, 0.0005, 0.001, 0.0015 for j=0..3 and ring 1 gets 0.0015, 0.001,
				// 0.0005, 0.
				float d_mod = 0.002f * (i % 2 == 0 ? j : Var.world_size - j - 1) / Var.world_size;
				Var.ANIM_CIRCLES[j * 2 + i] = new AnimInterface(Textures.circle_tex, -0.998f - d_mod);
				Var.ANIM_CIRCLES[j * 2 + i].set_mask(1.0f, 1.0f, 1.0f);
			}
		}
		
		for (int j = 0; j < Var.world_size; j++) {
			// Each step adds ring 0's circle j and ring 1's circle world_size-j-1; both carry the
			// same offset 0.002*j/world_size, so the list runs from least to most offset.
			Dyn.INTERFACE_RENDER_LIST.add(Var.ANIM_CIRCLES[j * 2]);
			Dyn.INTERFACE_RENDER_LIST.add(Var.ANIM_CIRCLES[(Var.world_size - j - 1) * 2 + 1]);
		}
		//Animation background ends ---------------------------------------------------------------
		
		//Initialize room shells
		for (int i = 0; i < rooms.length; i++) {
			rooms[i] = new Room();
			rooms[i].set_scale(Const.room_width, Const.ceiling_height, Const.room_depth);
			Dyn.RENDER_LIST_ENTITY.add(rooms[i]);
		}
		
		//Initialize lights
		for (int i = 0; i < poles.length; i++) {
			poles[i] = new Pole();
			float width = 0.05f;
			poles[i].set_scale(width, Const.ceiling_height, width);
			Dyn.RENDER_LIST_LIGHT.add(poles[i]);
		}
		
		//Initialize corridors
		for (int i = 0; i < corridors.length; i++) {
			corridors[i] = new Corridor();
			corridors[i].set_scale(Const.corridor_width, Const.ceiling_height, 1.0f);
			Dyn.RENDER_LIST_ENTITY.add(corridors[i]);
		}
		
		//Initialize empty corridors
		for (int i = 0; i < empty_corridors.length; i++) {
			empty_corridors[i] = new Corridor();
			empty_corridors[i].set_scale(Const.corridor_width, Const.ceiling_height, Const.empty_corridor_depth);
			Dyn.RENDER_LIST_ENTITY.add(empty_corridors[i]);
		}
		
		//Initialize corridor walls
		for (int i = 0; i < walls.length; i++) {
			// Even walls use plane_y1 and odd walls plane_y2, matching the z-10 and z+10 sides set
			// in enter_room(). A zero z scale keeps them flat.
			walls[i] = new Entity(i % 2 == 0 ? Meshes.plane_y1 : Meshes.plane_y2);
			walls[i].set_scale(Const.corridor_width, Const.ceiling_height, 0.0f);
			Dyn.RENDER_LIST_ENTITY.add(walls[i]);
		}
		
		//Initialize empty token
		Var.EMPTY_TOKEN = new Token();
		
		//Initialize timer
		Var.best_time = Var.world_timer;
		Var.current_time = (float) GLFW.glfwGetTime();
		Var.end_time = Var.current_time;
		Var.start_time = Var.current_time - Var.world_timer;
		
		//Restart
		restart();
	}
	
	//Reset world
	private void restart() {
		
		// Starts the round from the base background; win_logic() later lightens it as tiles are
		// solved.
		Var.CLEAR_COLOR.set(Var.BASE_CLEAR_COLOR);
		Var.SEEK_CLEAR_COLOR.set(Var.BASE_CLEAR_COLOR);
		// A zero scale hides the timer bar until win_logic() grows it.
		Var.DARK.set_s(0);
		Var.DARK.step_transform();
		Var.CROSSHAIR.reset();
		
		//Flush tokens
		Light.flush();
		
		//Reset animation variables
		if (grid != null) {
			// Before the grid is replaced, each circle's current mask is set to the old tiles'
			// colours so the fade starts from them. On the first call from start(), grid is still
			// null and the circles keep the white mask set in start().
			for (int i = 0; i < Var.world_size; i++) {
				Var.ANIM_CIRCLES[i * 2 + 0].set_mask(grid.get_tile(i).get_missing_color());
				Var.ANIM_CIRCLES[i * 2 + 1].set_mask(grid.get_tile(i).get_missing_color());
			}
		}
		// A fresh puzzle each round; circles then fade toward its tiles' colours. This assumes the
		// grid has at least world_size tiles.
		grid = new Grid(Var.world_size);
		for (int i = 0; i < Var.world_size; i++) {
			Var.ANIM_CIRCLES[i * 2 + 0].set_seek_mask(grid.get_tile(i).get_missing_color());
			Var.ANIM_CIRCLES[i * 2 + 1].set_seek_mask(grid.get_tile(i).get_missing_color());
			Var.ANIM_CIRCLES[i * 2 + 0].seek_init();
			Var.ANIM_CIRCLES[i * 2 + 1].seek_init();
		}
		// Black masks and the start heights put the squares back at the opening frame of the
		// expanding phase.
		Var.ANIM_BACK1.set_mask(0, 0, 0);
		Var.ANIM_BACK2.set_mask(0, 0, 0);
		Var.ANIM_BACK_RIGHT.set_mask(0, 0, 0);
		Var.ANIM_BACK_LEFT.set_mask(0, 0, 0);
		Var.ANIM_BACK1.set_s(anim_back1_start);
		Var.ANIM_BACK2.set_s(anim_back2_start);
		Var.ANIM_BACK_SPLASH1.set_s(1);
		Var.ANIM_BACK_SPLASH1.step_transform();
		
		//Reset score counters
		Var.tile_count = grid.get_tiles_nb();
		
		//Reset player
		Var.CAMERA.set_rotation(0, 0, 0);
		Var.CAMERA.set_position(0, 0, 0);
		// The player starts empty-handed, holding the shared EMPTY_TOKEN.
		Var.PLAYER.set_held_token(Var.EMPTY_TOKEN);
		
		//Assign tokens, tokens are remapped to grid everytime a new game starts
		//Clear old tokens and lights
		Dyn.RENDER_LIST_LIGHT.removeAll(tokens);
		// removeAll above also drops EMPTY_TOKEN from the light list; it is re-appended below, so
		// it appears there once.
		tokens.clear();
		
		// Rebuilds tokens for the new grid's fields, keeping list order equal to field order.
		for (int i = 0; i < grid.nb_fields(); i++) {
			tokens.add(new Token(grid.get_field(i)));
		}
		tokens.add(Var.EMPTY_TOKEN);
		
		//Add new tokens and lights
		Dyn.RENDER_LIST_LIGHT.addAll(tokens);
		
		//Re-engage animation
		game_over = true;
		// Flags and angle return to the start of the expanding phase, so run() shows the animation
		// before play resumes.
		anim_expanding_background = true;
		anim_rotating_circles = false;
		anim_angle = 0.0f;
		
		// -1 lays out the start view: no tile in the centre and four fixed tiles around it.
		enter_room(-1);
	}
	
	/**
	 * Called every frame. It animates while game_over, resets timers on the one game_start frame,
	 * and otherwise plays until the round is solved or time runs out.
	 */
	public void run() {
		
		if (game_over) {
			animation();
		} else if (game_start) {
			
			//Move cursor to centre
			Var.INPUT.reset_cursor(true);
			
			//Check if it is new best time
			float total_time = Var.current_time - Var.start_time;
			// total_time spans the last round's start to its last play() frame, and is kept only
			// if the round was solved.
			if (total_time < Var.best_time && game_solved) {
				Var.best_time = total_time;
			}
			
			Var.start_time = (float) GLFW.glfwGetTime();
			Var.current_time = Var.start_time;
			// A positive world_timer limits each round to the best time so far. For example, after
			// solving in 45 seconds with world_timer 60, the next round ends 45 seconds after
			// start. A negative world_timer of -30 gives a fixed 30 second round, since best_time
			// never drops below it. A world_timer of 0 gives end_time = start_time, but the check
			// in run() ignores end_time in that case.
			float lapse = - Var.world_timer;
			if (Var.world_timer > 0) {
				lapse = Var.best_time;
			}
			Var.end_time = Var.start_time + lapse;
			
			game_start = false;
			game_solved = false;
		} else {
			// game_solved is set by win_logic() on one frame and acted on here the next, with
			// restart() sending the game back to the animation.
			if ((Var.world_timer == 0 || Var.current_time < Var.end_time) && !game_solved) {
				play();
			} else {
				restart();
			}
		}
		
		// The 0 key restarts at any time, including mid-animation.
		if (Var.INPUT.key_pressed(GLFW.GLFW_KEY_0)) {
			restart();
		}
	}
	
	/**
	 * travel_logic() runs first because enter_room() may relocate every room, pole and token
	 * before lights and pickups are checked.
	 */
	private void play() {
		
		travel_logic();
		light_logic();
		pick_up_logic();
		win_logic();
		
		//Update all interfaces
		for (Interface in : Dyn.INTERFACE_RENDER_LIST) {
			in.update();
		}
		
		//Update all entities
		Var.CAMERA.update();
		Var.PLAYER.update();
		
		//Update the time
		Var.current_time = (float) GLFW.glfwGetTime();
	}
	
	//Various win conditions
	private void win_logic() {
		
		//Match count colour
		Var.match_count = 0;
		// Counts solved tiles afresh every frame, so unsolving a tile lowers the count again.
		for (int i = 0; i < grid.get_tiles_nb(); i++) {
			if (grid.get_tile(i).solved()) {
				Var.match_count++;
			}
		}
		// Only x is read below: all three channels chase the solved fraction, giving a grey. For
		// example, 3 of 12 tiles solved gives 0.25, and each channel closes (0.25 - current) * df
		// * 2 per frame.
		Var.SEEK_CLEAR_COLOR.set((float) Var.match_count / Var.tile_count);
		float seek_speed = 2;
		Var.CLEAR_COLOR.x += (Var.SEEK_CLEAR_COLOR.x - Var.CLEAR_COLOR.x) * Var.INPUT.df() * seek_speed;
		Var.CLEAR_COLOR.y += (Var.SEEK_CLEAR_COLOR.x - Var.CLEAR_COLOR.y) * Var.INPUT.df() * seek_speed;
		Var.CLEAR_COLOR.z += (Var.SEEK_CLEAR_COLOR.x - Var.CLEAR_COLOR.z) * Var.INPUT.df() * seek_speed;
		
		//Time colour
		if (Var.world_timer != 0) {
			// The bar's height is the fraction of the round used. Its position is offset from -1
			// by its own height so it grows from the bottom.
			Var.DARK.set_s(1, (Var.current_time - Var.start_time) / (Var.end_time - Var.start_time));
			Var.DARK.set_p(0, -1.0f + Var.DARK.get_sy());
			Var.DARK.step_transform();
		}
		
		if (Var.match_count == Var.tile_count) {
			game_solved = true;
		}
	}
	
	//Handles player token holding
	private void pick_up_logic() {
		
		//Check token picking / spawning
		boolean active_crosshair = false;
		// The crosshair lights when any token other than the held one passes valid_hold().
		for (Token t : tokens) {
			if (Var.PLAYER.get_held_token() != t && t.valid_hold()) {
				active_crosshair = true;
				if (Var.INPUT.key_pressed(GLFW.GLFW_KEY_SPACE)) {
					
					//switch tokens positions
					Token t2 = Var.PLAYER.get_held_token();
					Var.PLAYER.set_held_token(t);
					t2.set_position(t.get_position());
					t2.step_transform();
					t2.set_base_color(0);
					
					// Swaps only change the tile of rooms[0], the room the player is in.
					Tile tile = rooms[0].get_tile();
					tile.set_field(t.get_field(), t2.get_field());
					
					//Seek for colour
					for (int i = 0; i < 2; i++) {
						if (tile.get_f(i) == null) {
							poles[i].set_seek_color(0);
						} else {
							poles[i].set_seek_color(tile.get_f(i).get_seek_color());
						}
					}
					// A solved tile turns both of its tokens toward white; otherwise the involved
					// tokens return to their own seek colours.
					if (tile.solved()) {
						tokens.get(tile.get_f1().get_index()).set_seek_color(1, 1, 1);
						tokens.get(tile.get_f2().get_index()).set_seek_color(1, 1, 1);
					} else {
						
						// Defaulting to EMPTY_TOKEN gives reset_seek_color() a target even when a
						// field is empty.
						Token t_seek1 = Var.EMPTY_TOKEN;
						Token t_seek2 = Var.EMPTY_TOKEN;
						
						if (tile.get_f1() != null) {
							t_seek1 = tokens.get(tile.get_f1().get_index());
						}
						if (tile.get_f2() != null) {
							t_seek2 = tokens.get(tile.get_f2().get_index());
						}
						t_seek1.reset_seek_color();
						t_seek2.reset_seek_color();
						Var.PLAYER.get_held_token().reset_seek_color();
					}
					// Only one swap happens per frame; the crosshair flag is already set by then.
					break;
				}
			}
		}
		Var.CROSSHAIR.set_active(active_crosshair);
	}
	
	//Move tokens
	private void light_logic() {
		
		//Update all lights
		for (int i = 0; i < Dyn.RENDER_LIST_LIGHT.size(); i++) {
			Dyn.RENDER_LIST_LIGHT.get(i).update();
		}
	}
	
	//Load room
	private void enter_room(int room) {
		
		// room -1 builds the start layout; rooms 1 to 4 mean the player has just walked into that
		// neighbour, which becomes the new rooms[0].
		Var.CAMERA.set_empty_room_controls(room == -1);
		
		//Get tile that is align with player
		Tile prev_tile;
		Tile tile;
		if (room == -1) {
			prev_tile = null;
			tile = null;
		} else {
			prev_tile = rooms[0].get_tile();
			tile = rooms[room].get_tile();
		}
		
		// -- Set player position --
		if (room != -1) {
			
			//Shift the player back into the centre room
			float dx = 0;
			float dz = 0;
			// Moves the camera by the neighbour's offset in reverse. For example, rooms[1] sits at
			// (-room_x_dist, -(room_depth + corridor 0 length)), so adding the positive pair puts
			// the player at the same spot relative to the centre. The old corridor lengths are
			// used because the neighbours were placed with them.
			switch (room) {
				case 1 : {
					dx = Const.room_x_dist;
					dz = Const.room_depth + corridors[0].get_scale().z;
					break;
				}
				case 2 : {
					dx = -Const.room_x_dist;
					dz = Const.room_depth + corridors[1].get_scale().z;
					break;
				}
				case 3 : {
					dx = Const.room_x_dist;
					dz = -(Const.room_depth + corridors[2].get_scale().z);
					break;
				}
				case 4 : {
					dx = -Const.room_x_dist;
					dz = -(Const.room_depth + corridors[3].get_scale().z);
					break;
				}
				default : {
					break;
				}
			}
			Var.CAMERA.move(dx, 0, dz);
		}
		
		//Set room shells with correct tiles
		rooms[0].set_tile(tile);
		
		if (room == -1) {
			
			// With tile_count 8, the start neighbours are tiles 0, 4, 1 and 2.
			rooms[1].set_tile(grid.get_tile(0));
			rooms[2].set_tile(grid.get_tile(Var.tile_count / 2));
			rooms[3].set_tile(grid.get_tile(1));
			rooms[4].set_tile(grid.get_tile(2));
			
		} else {
				
			// A quadrant code for where the camera is relative to the entered room, which has not
			// moved yet. Entering rooms[1], still at negative x and z while the camera is back
			// near the origin, gives 3; rooms[4] gives 0.
			int entry = (Var.CAMERA.get_position().x >= rooms[room].get_position().x ? 1 : 0) + 
					(Var.CAMERA.get_position().z >= rooms[room].get_position().z ? 2 : 0);
			// Finds which of the new tile's four connections leads back to the tile just left,
			// defaulting to 0.
			int c = 0;
			
			//Find difference
			if (prev_tile != null) {
				for (int i = 0; i < 4; i++) {
					if (prev_tile == tile.get_connection(i)) {
						c = i;
						break;
					}
				}
			}
			
			for (int i = entry; i < entry + 4; i++) {
				// Rotates connections into the neighbour slots. Entering rooms[1] (entry 3) puts
				// connection c, the tile left behind, into rooms[4] at the opposite corner, then
				// c+1, c+2 and c+3 into rooms[1], rooms[2] and rooms[3].
				rooms[(i % 4) + 1].set_tile(tile.get_connection((c + (i - entry)) % 4));
			}
		}
		
		//Set corridor scales
		corridors[0].set_scale(Const.corridor_width, Const.ceiling_height, rooms[0].get_dist() + rooms[1].get_dist());
		corridors[1].set_scale(Const.corridor_width, Const.ceiling_height, rooms[0].get_dist() + rooms[2].get_dist());
		corridors[2].set_scale(Const.corridor_width, Const.ceiling_height, rooms[0].get_dist() + rooms[3].get_dist());
		corridors[3].set_scale(Const.corridor_width, Const.ceiling_height, rooms[0].get_dist() + rooms[4].get_dist());
		
		//Locations
		corridors[0].set_position(-2, 0, -(10.0f + corridors[0].get_scale().z / 2.0f));
		corridors[1].set_position(2, 0, -(10.0f + corridors[1].get_scale().z / 2.0f));
		corridors[2].set_position(-2, 0, 10.0f + corridors[2].get_scale().z / 2.0f);
		corridors[3].set_position(2, 0, 10.0f + corridors[3].get_scale().z / 2.0f);
		
		// Neighbours sit just past their corridor's far end, so positions depend on the lengths
		// set above.
		rooms[1].set_position(-Const.room_x_dist, 0, -(Const.room_depth + corridors[0].get_scale().z));
		rooms[2].set_position(Const.room_x_dist, 0, -(Const.room_depth + corridors[1].get_scale().z));
		rooms[3].set_position(-Const.room_x_dist, 0, Const.room_depth + corridors[2].get_scale().z);
		rooms[4].set_position(Const.room_x_dist, 0, Const.room_depth + corridors[3].get_scale().z);
		
		//Set empty corridors
		float empty_pz = 20;
		int count = 0;
		float[] x = {1, -1, 1, -1};
		float[] z = {1, 1, -1, -1};
		for (int i = 1; i < rooms.length; i++) {
			float rx = rooms[i].get_position().x;
			float rz = rooms[i].get_position().z;
			// Stubs go on the far side of each neighbour, 20 units out at x ±2: -z for rooms 1 and
			// 2, +z for rooms 3 and 4. count reaches exactly 8.
			if (i != 1 && i != 2) {
				empty_corridors[count++].set_position(rx + x[0] * 2, 0, rz + z[0] * empty_pz);
			}
			if (i != 1 && i != 2) {
				empty_corridors[count++].set_position(rx + x[1] * 2, 0, rz + z[1] * empty_pz);
			}
			if (i != 3 && i != 4) {
				empty_corridors[count++].set_position(rx + x[2] * 2, 0, rz + z[2] * empty_pz);
			}
			if (i != 3 && i != 4) {
				empty_corridors[count++].set_position(rx + x[3] * 2, 0, rz + z[3] * empty_pz);
			}
		}
		
		//Set tokens position
		for (int i = 0; i < tokens.size(); i++) {
			// Every token is hidden first; only those on a visible pole are placed again below.
			tokens.get(i).set_position(Var.HIDDEN_POSITION);
		}
		
		//Move lights onto poles, and their respective tokens
		int light_count = 1;
		// Light.tokens slot 0 is always the held token, followed by two per room that has a tile.
		// Light.map() at the end reads these slots.
		Light.tokens[0] = Var.PLAYER.get_held_token();
		
		for (int i = 0; i < rooms.length; i++) {
			
			//Lights
			if (i == 0 && room == -1) {
				// With no entered tile, the centre poles are hidden.
				poles[i * 2 + 0].set_position(Var.HIDDEN_POSITION);
				poles[i * 2 + 1].set_position(Var.HIDDEN_POSITION);
			} else {
				poles[i * 2 + 0].set_position(rooms[i].get_position().x, 0, rooms[i].get_position().z - 4);
				poles[i * 2 + 1].set_position(rooms[i].get_position().x, 0, rooms[i].get_position().z + 4);
			}
			
			//Tokens
			if (i > 0 || room != -1) {
				
				Tile t = rooms[i].get_tile();
				for (int j = 0; j < 2; j++) {
					
					// Neighbour poles start black and fade to their field colour. In rooms[0] the
					// base colour is set straight to it, so the room being stood in is lit at
					// once.
					poles[i * 2 + j].set_base_color(0, 0, 0);
					
					//Positions the token
					Token token;
					// EMPTY_TOKEN can be placed on several poles; the last placement keeps its
					// position.
					if (t.get_f(j) == null) {
						token = Var.EMPTY_TOKEN;
					} else {
						token = tokens.get(t.get_f(j).get_index());
						poles[i * 2 + j].set_seek_color(t.get_f(j).get_seek_color());
					}
					if (i == 0 && t.get_f(j) != null) {
						poles[i * 2 + j].set_base_color(t.get_f(j).get_seek_color());
					}
					token.set_position(poles[i * 2 + j].get_position());
					Light.tokens[light_count++] = token;
					
					// Neighbour tokens restart from black, fading to white when their tile is
					// solved and to their own colour otherwise. Tokens in rooms[0] keep their
					// current colours.
					if (i != 0) {
						if (t.solved()) {
							token.set_base_color(0);
							token.set_seek_color(1);
						} else {
							token.set_base_color(0);
							token.reset_seek_color();
						}
					}
				}
			}
			// Walls close each room at z-10 and z+10.
			walls[i * 2 + 0].set_position(rooms[i].get_position().x, 0, rooms[i].get_position().z - 10);
			walls[i * 2 + 1].set_position(rooms[i].get_position().x, 0, rooms[i].get_position().z + 10);
		}
		
		//Flush entity positions immediately
		for (int i = 0; i < Dyn.RENDER_LIST_ENTITY.size(); i++) {
			// This covers every shell, including walls and both corridor sets, and the light loop
			// covers poles and tokens.
			Dyn.RENDER_LIST_ENTITY.get(i).step_transform();
		}
		
		for (int i = 0; i < Dyn.RENDER_LIST_LIGHT.size(); i++) {
			Dyn.RENDER_LIST_LIGHT.get(i).step_transform();
		}
		
		// Called after Light.tokens is filled so it reads the new arrangement.
		Light.map();
	}
	
	//Handles travelling between spaces
	private void travel_logic() {
		
		//Check if travelling between room
		int space = 0;
		// Only the first neighbour containing the player counts. enter_room() re-centres
		// everything, so the binds below see the new layout.
		for (int i = 1; i < rooms.length; i++) {
			if (rooms[i].inside()) {
				space = i;
				break;
			}
		}
		if (space != 0) {
			enter_room(space);
		}
		
		//Bind the room shell to the player
		Var.CAMERA.bind_space(rooms[0]);
		
		//Check if travelling between corridors
		boolean corridor = false;
		for (int i = 0; i < corridors.length; i++) {
			if (corridors[i].inside()) {
				space = i;
				corridor = true;
				break;
			}
		}
		if (corridor) {
			Var.CAMERA.bind_space(corridors[space]);
		}
		
		//Bind the token to the character
		Space token_space = null;
		// Finds where the held token is; a corridor match overrides a room match, and null is
		// passed when it is in neither.
		for (int i = 0; i < rooms.length; i++) {
			if (rooms[i].inside(Var.PLAYER.get_held_token().get_position())) {
				token_space = rooms[i];
				break;
			}
		}
		for (int i = 0; i < corridors.length; i++) {
			if (corridors[i].inside(Var.PLAYER.get_held_token().get_position())) {
				token_space = corridors[i];
				break;
			}
		}
		Var.PLAYER.bind_token_space(token_space);
	}

	
	
	
	//Game animations
	private void animation() {
		
		//Animation values
		float speed = 1.0f * Var.INPUT.df();
		// e is the tolerance for a scale reaching its target; the closing phase uses 10 times it.
		float e = 0.005f;
		float a = Var.DISPLAY.get_aspect();
		// Side bars fill the space beside the centred art only on wide screens. With a = 16/9,
		// 0.5/a is about 0.281, giving a width of about 0.359.
		float side_scale = (a > 1.001 ? (1.0f - 0.5f / a) / 2.0f : 0); 
		
		float scale_back1 = Var.ANIM_BACK1.get_sy();
		float scale_back2 = Var.ANIM_BACK2.get_sy();
		
		//Start animation
		if (anim_expanding_background) {
			
			//Square expanding flames
			scale_back1 = Var.ANIM_BACK1.get_sy() + (1 - Var.ANIM_BACK1.get_sy()) * speed;
			// Each frame closes (1 - scale) * df of the gap, so the squares approach full height.
			scale_back2 = Var.ANIM_BACK2.get_sy() + (1 - Var.ANIM_BACK2.get_sy()) * speed;
			
			//Circular flames
			for (int i = 0; i < Var.world_size; i++) {
				
				// Places each circle on a ring whose radius is half the square's current height. x
				// is divided by the aspect ratio so the ring stays round.
				float r1 = 0.5f * Var.ANIM_BACK1.get_sy();
				float r2 = 0.5f * Var.ANIM_BACK2.get_sy();
				float s1 = Var.ANIM_CIRCLES[i * 2 + 0].get_sy() + (anim_circle_max_scale - Var.ANIM_CIRCLES[i * 2 + 0].get_sy()) * speed;
				float s2 = Var.ANIM_CIRCLES[i * 2 + 1].get_sy() + (anim_circle_max_scale - Var.ANIM_CIRCLES[i * 2 + 1].get_sy()) * speed;
				Var.ANIM_CIRCLES[i * 2 + 0].set_s(s1 / a, s1);
				Var.ANIM_CIRCLES[i * 2 + 0].set_p((float) (r1 * Math.sin(anim_circle_spread_angle * i)) / a, (float) (r1 * Math.cos(anim_circle_spread_angle * i)));
				Var.ANIM_CIRCLES[i * 2 + 1].set_s(s2 / a, s2);
				Var.ANIM_CIRCLES[i * 2 + 1].set_p((float) (r2 * Math.sin(anim_circle_spread_angle * i)) / a, (float) (r2 * Math.cos(anim_circle_spread_angle * i)));
			}
			
			//Expanding flames has reached a maximum size
			if (Ixe.bound(Var.ANIM_BACK1.get_sy(), 1, 1, e) && Ixe.bound(Var.ANIM_BACK2.get_sy(), 1, 1, e)) {
				
				// Once both squares are within e of 1, everything snaps to full size and the
				// rotating phase begins, with splash 2 shown and splash 1 hidden.
				scale_back1 = 1.0f;
				scale_back2 = 1.0f;
				for (int i = 0; i < Var.world_size * 2; i++) {
					Var.ANIM_CIRCLES[i].set_s(anim_circle_max_scale / a, anim_circle_max_scale);
				}
				
				//Stop animating all flames
				anim_expanding_background = false;
				anim_rotating_circles = true;
				Var.ANIM_BACK_SPLASH2.set_s(1);
				Var.ANIM_BACK_SPLASH2.step_transform();
				Var.ANIM_BACK_SPLASH1.set_s(0);
				Var.ANIM_BACK_SPLASH1.step_transform();
			}
		}
		else if (anim_rotating_circles) {
			
			//Circular animation
			float rot_speed = 0.25f;
			// Turns Const.pi2 * 0.25 per unit of df, so a full turn ends once df has summed to 4.
			// Ring 0 turns with the angle and ring 1 against it.
			anim_angle += Const.pi2 * Var.INPUT.df() * rot_speed;
			// A fixed radius of 0.5 matches 0.5 * sy once the squares are at height 1.
			float r = 0.5f;
			for (int i = 0; i < Var.world_size; i++) {
				Var.ANIM_CIRCLES[i * 2 + 0].set_s(anim_circle_max_scale / a, anim_circle_max_scale);
				Var.ANIM_CIRCLES[i * 2 + 1].set_s(anim_circle_max_scale / a, anim_circle_max_scale);
				Var.ANIM_CIRCLES[i * 2 + 0].set_p((float) (r * Math.sin((anim_circle_spread_angle * i) + anim_angle)) / a, (float) (r * Math.cos((anim_circle_spread_angle * i) + anim_angle)));
				Var.ANIM_CIRCLES[i * 2 + 1].set_p((float) (r * Math.sin((anim_circle_spread_angle * i) - anim_angle)) / a, (float) (r * Math.cos((anim_circle_spread_angle * i) - anim_angle)));
				Var.ANIM_CIRCLES[i * 2 + 0].animate();
				Var.ANIM_CIRCLES[i * 2 + 1].animate();
				
			}
			
			//Reached max degree
			if (anim_angle >= Const.pi2) {
				
				// Clearing both flags starts the closing phase. Squares, side bars and circles all
				// begin fading to white, replacing the tile colours.
				anim_rotating_circles = false;
				Var.ANIM_BACK_SPLASH2.set_s(0);
				Var.ANIM_BACK_SPLASH2.step_transform();
				Var.ANIM_BACK1.set_seek_mask(1.0f, 1.0f, 1.0f);
				Var.ANIM_BACK2.set_seek_mask(1.0f, 1.0f, 1.0f);
				Var.ANIM_BACK_RIGHT.set_seek_mask(1.0f, 1.0f, 1.0f);
				Var.ANIM_BACK_LEFT.set_seek_mask(1.0f, 1.0f, 1.0f);
				Var.ANIM_BACK1.seek_init();
				Var.ANIM_BACK2.seek_init();
				Var.ANIM_BACK_RIGHT.seek_init(2);
				Var.ANIM_BACK_LEFT.seek_init(2);
				
				//Switch mask
				for (int i = 0; i < Var.world_size * 2; i++) {
					Var.ANIM_CIRCLES[i].set_seek_mask(1.0f, 1.0f, 1.0f);
					Var.ANIM_CIRCLES[i].seek_init();
				}
			}
			
		} else {
		
			// Closing phase: back1 heads to 0, back2 to 3, and the circles shrink toward 0 on
			// rings tied to the squares' heights.
			scale_back1 = Var.ANIM_BACK1.get_sy() + (anim_back1_start - Var.ANIM_BACK1.get_sy()) * speed;
			scale_back2 = Var.ANIM_BACK2.get_sy() + (anim_back2_start - Var.ANIM_BACK2.get_sy()) * speed;
			
			for (int i = 0; i < Var.world_size; i++) {
				
				float r1 = 0.5f * Var.ANIM_BACK1.get_sy();
				float r2 = 0.5f * Var.ANIM_BACK2.get_sy();
				float s1 = Var.ANIM_CIRCLES[i * 2 + 0].get_sy() + (0 - Var.ANIM_CIRCLES[i * 2 + 0].get_sy()) * speed;
				float s2 = Var.ANIM_CIRCLES[i * 2 + 1].get_sy() + (0 - Var.ANIM_CIRCLES[i * 2 + 1].get_sy()) * speed;
				Var.ANIM_CIRCLES[i * 2 + 0].set_s(s1 / a, s1);
				Var.ANIM_CIRCLES[i * 2 + 0].set_p((float) (r1 * Math.sin(anim_circle_spread_angle * i)) / a, (float) (r1 * Math.cos(anim_circle_spread_angle * i)));
				Var.ANIM_CIRCLES[i * 2 + 1].set_s(s2 / a, s2);
				Var.ANIM_CIRCLES[i * 2 + 1].set_p((float) (r2 * Math.sin(anim_circle_spread_angle * i)) / a, (float) (r2 * Math.cos(anim_circle_spread_angle * i)));
			}
			
			Var.ANIM_BACK1.animate();
			Var.ANIM_BACK2.animate();
			Var.ANIM_BACK_RIGHT.animate();
			Var.ANIM_BACK_LEFT.animate();
			for (int i = 0; i < Var.world_size * 2; i++) {
				Var.ANIM_CIRCLES[i].animate();
			}
			
			if (Ixe.bound(Var.ANIM_BACK1.get_sy(), anim_back1_start, anim_back1_start, e * 10) &&
					Ixe.bound(Var.ANIM_BACK2.get_sy(), anim_back2_start, anim_back2_start, e * 10)) {
				
				// When both squares are within 0.05 of their targets, the next run() frame takes
				// the game_start branch and play begins with the intro art hidden.
				game_start = true;
				game_over = false;
				scale_back1 = 0.0f;
				scale_back2 = 0.0f;
				side_scale = 0;
				for (int i = 0; i < Var.world_size * 2; i++) {
					Var.ANIM_CIRCLES[i].set_s(0);
				}
				Var.ANIM_BACK_SPLASH1.set_s(0);
				Var.ANIM_BACK_SPLASH1.step_transform();
				Var.ANIM_BACK_SPLASH2.set_s(0);
				Var.ANIM_BACK_SPLASH2.step_transform();
			}
		}
		
		//Set flame heights
		Var.ANIM_BACK1.set_s(scale_back1 / a, scale_back1);
		Var.ANIM_BACK2.set_s(scale_back2 / a, scale_back2);
		
		//Set side flame heights
		Var.ANIM_BACK_RIGHT.set_p(1.0f - side_scale / 2.0f, 0.0f);
		Var.ANIM_BACK_RIGHT.set_s(side_scale, 1.0f);
		Var.ANIM_BACK_LEFT.set_p(-1.0f + side_scale / 2.0f, 0.0f);
		Var.ANIM_BACK_LEFT.set_s(side_scale, 1.0f);
		
		// Applies this frame's animation transforms straight away.
		Var.ANIM_BACK1.step_transform();
		Var.ANIM_BACK2.step_transform();
		Var.ANIM_BACK_RIGHT.step_transform();
		Var.ANIM_BACK_LEFT.step_transform();
		for (int i = 0; i < Var.world_size * 2; i++) {
			Var.ANIM_CIRCLES[i].step_transform();
		}
	}
	
	/**
	 * Does no teardown; the objects created in start() stay in the shared lists.
	 */
	public void end() {
		
	}
	
}
