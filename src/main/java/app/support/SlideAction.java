package app.support;

import app.board.GameState;

/**
 * Moves the target in a straight line from (fromX, fromY) to (toX, toY) over the duration, then
 * finishes.
 */
public class SlideAction extends Action {
    public float duration;
    public float fromX;
    public float fromY;
    public float toX;
    public float toY;

    @Override
    public void reset() {
        // Zeroing elapsed makes a restarted slide begin again at the from point.
        this.elapsed = 0.0f;
        super.reset();
    }

    @Override
    public void update() {
        this.elapsed += GameState.speed;
        // Clamped so the last update lands exactly on (toX, toY): duration 0.5 and elapsed 0.6
        // give t 1.
        if (this.elapsed > this.duration) {
            this.elapsed = this.duration;
            complete();
        }
        float t = this.elapsed / this.duration;
        // The position is still set on the frame the slide completes.
        this.target.setPosition(this.fromX + ((this.toX - this.fromX) * t), this.fromY + ((this.toY - this.fromY) * t));
    }
}
