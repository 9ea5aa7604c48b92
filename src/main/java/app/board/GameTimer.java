package app.board;

import app.support.AdHolder2;

public class GameTimer {
	public boolean finished;
	public boolean paused;
	public boolean done;

	public int phase;
	public int frames;
	public int step;
	public float timer;
	public AdHolder2 owner = new AdHolder2();

	/**
	 * Returns null when no board exists.
	 */
	public static GameTimer getInstance() {
		return GameState.board != null ? GameState.board.gameSettings : null;
	}
}
