/*
 * Wraps one tween queue for a sprite as a step. start starts the tween. update advances it only
 * while both the step and the tween are running. When the tween finishes, update completes the
 * step and grants 360 through tickReward. reset sets the sprite's visible flag to true and resets
 * the tween.
 */
package app.board;

import app.support.ActionQueue;
import app.support.SpriteImage;
import app.support.StepState;

public class SpriteAnimation extends StepState {
	@Override
	public void reset() {
		SpriteImage image = sprite;
		image.visible = true;
		tween.reset();
		super.reset();
	}

	@Override
	public void start() {
		tween.start();
		super.start();
	}

	@Override
	public void update() {
		if (this.running) {
			ActionQueue queue = this.tween;
			if (queue.running) {
				queue.update();
				if (this.tween.finished) {
					this.complete();
					GameState.assets.tickReward(360.0F);
				}
			}
		}
	}

	public SpriteImage sprite;
	public ActionQueue tween;
}
