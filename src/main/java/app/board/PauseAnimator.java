/*
 * Holds a step open for the length of its delay action, then completes.
 */
package app.board;

import app.support.DelayAction;
import app.support.StepState;

/**
 * Waits out its delay action, then completes.
 */
public class PauseAnimator extends StepState {
    public DelayAction delayAction;

    @Override
    public void start() {
        // The reset means a restarted pause waits its full delay again.
        this.delayAction.reset();
        this.delayAction.start();
        super.start();
    }

    @Override
    public void update() {
        // Before start(), or after completion, updates do nothing.
        if (this.running) {
            this.delayAction.update();
            if (this.delayAction.finished) {
                complete();
            }
        }
    }
}
