/*
 * A step that runs one ActionQueue and completes itself once the queue reports finished. reset
 * shows the overlay again and rewinds the queue, start starts it, and update drives it only while
 * running.
 */
package app.board;

import app.support.ActionQueue;
import app.support.SpriteImage;
import app.support.StepState;

public class AnimatedScene extends StepState {
    public SpriteImage overlay;
    public ActionQueue animation;

    @Override
    public void reset() {
        this.overlay.visible = true;
        this.animation.reset();
        super.reset();
    }

    @Override
    public void start() {
        this.animation.start();
        super.start();
    }

    @Override
    public void update() {
        if (this.running) {
            this.animation.update();
            if (this.animation.finished) {
                complete();
            }
        }
    }
}
