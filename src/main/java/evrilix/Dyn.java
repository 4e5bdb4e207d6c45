/*
 * Holds the shared, mutable lists of entities to render and to update, lights to render, and
 * interface elements to draw, for other code to fill and read.
 */
package evrilix;

import java.util.ArrayList;

import velvinex.Entity;

import rennerex.Interface;

import ralvaza.LightEntity;

//dynamic variables. these are changed programatically.
public class Dyn {

	public static ArrayList<Entity>
		RENDER_LIST_ENTITY = new ArrayList<Entity>(),
		UPDATE_LIST_ENTITY = new ArrayList<Entity>();
	public static ArrayList<LightEntity>
		RENDER_LIST_LIGHT = new ArrayList<LightEntity>();
	public static ArrayList<Interface>
		INTERFACE_RENDER_LIST = new ArrayList<Interface>();
	
}
