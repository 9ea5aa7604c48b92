/*
 * Plays three steps in a row, and phase names the one that update drives. start sets phase 1 and
 * starts only the sequence. update starts the fader when the sequence finishes, then the timer
 * when the fader finishes. Phase 4 matches no branch, so update then does nothing.
 */
package app.board;

import app.support.ActionQueue;
import app.support.ParallelStep;
import app.support.Sprite;
import app.support.SpriteImage;
import app.support.StepState;

public class Animation extends StepState {
	@Override
	public void reset() {
		sequence.reset();
		fader.reset();
		super.reset();
	}

	@Override
	public void start() {
		phase = 1;
		sequence.start();
		super.start();
	}

	// Phases: 1 = sequence, 2 = fader, 3 = timer, 4 = done.
	public int phase;
	public SpriteImage sprite;
	public Sprite buttonA;
	public Sprite buttonB;
	public Flasher sequence;
	public ActionQueue fader;
	public ParallelStep timer;

	@Override
	public void update() {
		int current = this.phase;
		if (current != 1) {
			if (current != 2) {
				if (current == 3) {
					timer.update();
					if (timer.finished) {
						this.phase = 4;
					}
				}
			} else {
				fader.update();
				if (fader.finished) {
					timer.start();
					this.phase = 3;
				}
			}
		} else {
			sequence.update();
			if (sequence.finished) {
				// Runs once, on the update in which the sequence finishes, before the fader
				// starts.
				GameState.assets.tickReward(600.0F);
				fader.start();
				this.phase = 2;
			}
		}
	}
}
