/*
 * Pays pending bonus into the score in growing chunks at the score label: nothing is paid and the
 * step completes at once with no bonus; otherwise each timer tick pays frames points, which start
 * at 20 and grow by 40, until the last remainder is paid.
 */
package app.board;

import app.support.StepState;
import app.support.Timer;

public class Shooter extends StepState {
	public float delay;
	public Timer timer;
	public int frames;
	
	@Override
	public void start() {
		if (GameState.board.sequence.pendingBonus > 0) {
			timer.reset();
			frames = 20;
			super.start();
		} else {
			complete();
		}
	}
	
	@Override
	public void update() {
		if (!running) return;
		timer.tick();
		if (timer.finished) {
			PlayingScreen board = GameState.board;
			LevelSequence bonus = board.sequence;
			float x, y;
			x = bonus.soundPlayer.scoreLabel.x;
			y = bonus.soundPlayer.scoreLabel.y;
			int pending = bonus.pendingBonus;
			// With 100 pending it pays 20 (80 left), then 60 (20 left), then the final 20 and
			// completes.
			if ((pending - frames) > 0) {
				board.addScore(frames, x, y);
				bonus.pendingBonus -= frames;
				frames += 40;
			} else {
				board.addScore(pending, x, y);
				bonus.pendingBonus = 0;
				complete();
			}
			bonus.soundPlayer.setBonusText(bonus.pendingBonus);
			timer.finished = false;
		}
	}

}
