/*
 * Shared numeric constants: 2π in double and float, the resource path prefix, one shared JOML
 * random generator, and fixed level dimensions.
 */
package evrilix;

import org.joml.Random;

public class Const {

	//Number Constants
	public static double
		pi2 = Math.PI * 2.0;
	public static float
		pi2f = (float) pi2;
	public static String
		RES_PATH = "res/";
	public static Random
		random = new Random();
	
	//Level Dimensions
	public static final float
		ceiling_height = 1.5f,
		room_depth = 20.0f,
		corridor_width = 2.0f,
		empty_corridor_depth = 20.0f,
		room_width = 6.0f,
		room_x_dist = 4.0f,
		token_radius = 0.2f;

}
