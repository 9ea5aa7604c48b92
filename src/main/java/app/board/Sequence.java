/*
 * Runs one of two sub-steps, picked by secondStage, and only while running. Finishing the first
 * phase only completes this step. Finishing the second phase also moves to the next level and then
 * completes.
 */
package app.board;

import app.support.StepState;

import data.Levels;

public class Sequence extends StepState {
	public boolean secondStage;

	@Override
	public void reset() {
		firstPhase.reset();
		secondPhase.reset();
		super.reset();
	}

	@Override
	public void update() {
		if (this.running) {
			if (this.secondStage) {
				this.secondPhase.update();
				if (this.secondPhase.finished) {
					// Move on to the next level, wrapping around after the last one.
					GameController controller = GameState.controller;
					int nextLevel = GameState.levelCount + 1;
					// Example: with 10 levels and levelCount 9, nextLevel becomes 10, which is not
					// below the count, so play returns to level 0.
					controller.setLevel(nextLevel >= Levels.instance.count ? 0 : nextLevel);
					this.complete();
				}
			} else {
				this.firstPhase.update();
				if (this.firstPhase.finished) {
					this.complete();
				}
			}
		}
	}

	public Animation firstPhase;
	public SpriteAnimation secondPhase;
}
