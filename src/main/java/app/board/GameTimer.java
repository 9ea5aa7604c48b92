package app.board;

import app.support.GameUtil;
import app.support.RewardedAdHolder;

public class GameTimer {
	public boolean finished;
	public boolean paused;
	public boolean done;

	public int phase;
	public int frames;
	public int step;
	public float timer;
	public RewardedAdHolder owner = new RewardedAdHolder();

	/**
	 * Counts the game time up to step seconds, from the level in phase on, then asks once for a
	 * rewarded ad (811); dismissing or failing to show it clears finished, which starts the next
	 * count.
	 */
	public void update() {
		if (!finished && GameState.board.level >= phase) {
			timer += GameState.speed;
			if (timer >= step) {
				timer = 0.0f;
				finished = true;
				GameUtil.postMessage(811);
			}
		}
	}

	/**
	 * Returns null when no board exists.
	 */
	public static GameTimer getInstance() {
		return GameState.board != null ? GameState.board.gameSettings : null;
	}
}
