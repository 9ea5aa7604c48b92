package com.ecogame.popcorn;

import android.graphics.Canvas;

/**
 * The running activity under the names the code reads it by, and the canvas of the frame that
 * GameView is drawing.
 */
public class global_platform {
	public static MA a;
	/**
	 * Levels reads this one, so it must be set before Levels is first used.
	 */
	public static MA instance;
	public static MA activity;
	public static MA context;
	public static Canvas canvas;
}
