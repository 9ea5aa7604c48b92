/*
 * Queued action that completes once the GameState.speed steps it adds up pass delay.
 */
package app.support;

import app.board.GameState;

public class DelayAction extends Action {
    public float delay;

    public static DelayAction create(float time, ActionQueue actionQueue) {
        DelayAction act = new DelayAction();
        act.delay = time;
        actionQueue.add(act);
        return act;
    }

    @Override
    public void reset() {
        super.reset();
        // elapsed is cleared after the base reset, so the action can run again from the start.
        this.elapsed = 0.0f;
    }

    @Override
    public void update() {
        this.elapsed += GameState.speed;
        // The test is strictly greater: with speed 1 and delay 3 the action completes on the
        // fourth update.
        if (this.elapsed > this.delay) {
            complete();
        }
    }
}
