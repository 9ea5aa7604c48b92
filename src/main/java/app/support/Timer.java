/*
 * Repeating timer that advances by GameState.speed on each tick.
 */
package app.support;

import app.board.GameState;

public class Timer {
    public boolean finished;
    public float duration;
    public float elapsed;

    public void reset() {
        this.finished = false;
        this.elapsed = 0.0f;
    }

    public void tick() {
        this.elapsed += GameState.speed;
        if (this.elapsed >= this.duration) {
            this.finished = true;
            // The overshoot carries into the next period: duration 10 with elapsed reaching 12
            // leaves 2. finished stays true until reset.
            this.elapsed -= this.duration;
        }
    }
}
