/*
 * Holds plain layout numbers. getScreenX subtracts half of offset from GameState.yOffset, so
 * offset 40 with yOffset 500 gives 480. getEndX is startX plus width.
 */
package app.board;

public class ScreenBounds {
	public int offset;
	public int startX;
	public int width;
	public int speed;
	public int rowIndex;
	public int count;
	public boolean enabled;

	public int getScreenX() {
		return GameState.yOffset - offset / 2;
	}

	public int getEndX() {
		int max = startX + width;
		return max;
	}

}
