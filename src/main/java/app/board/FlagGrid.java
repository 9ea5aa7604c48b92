/*
 * Holds one shared row of ten boolean flags, reached through the static instance.
 */
package app.board;

public class FlagGrid {
	public static FlagGrid instance;

	public boolean[][] flags = new boolean[1][10];
}
