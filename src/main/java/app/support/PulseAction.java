package app.support;

import app.board.GameState;

/**
 * Blinks the target: every interval it is hidden or shown again. After repeats blinks it stays
 * shown and the action finishes, unless loop is set.
 */
public class PulseAction extends Action {
    public float interval;
    public int repeats;
    public boolean loop;
    public int count;

    @Override
    public void start() {
        this.elapsed = 0.0f;
        this.count = 0;
        super.start();
    }

    @Override
    public void update() {
        this.elapsed += GameState.speed;
        if (this.elapsed >= this.interval) {
            // Subtracting keeps the overshoot: interval 0.5 and elapsed 0.6 carry 0.1 into the
            // next blink. Only one count is taken per update.
            this.elapsed -= this.interval;
            this.count++;
            // Odd counts hide the target and even counts show it again; one blink is two counts.
            this.target.setVisible(this.count % 2 == 1);
            // repeats 3 finishes at count 6, an even count that leaves the target shown. repeats 0
            // finishes at count 1, leaving it hidden.
            if (!this.loop && this.count >= this.repeats * 2) {
                complete();
            }
        }
    }
}
