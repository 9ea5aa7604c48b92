/*
 * Queued action that moves linearly from startAlpha to endAlpha over duration, advancing by
 * GameState.speed on each update, and passes each value to apply.
 */
package app.support;

import app.board.GameState;

public class FadeAction extends Action {
    public float duration;
    public float startAlpha;
    public float endAlpha;

    public static FadeAction create(BaseSprite baseSprite, float startA, float endA, float f, ActionQueue actionQueue) {
        FadeAction act = new FadeAction();
        act.target = baseSprite;
        act.duration = f;
        act.startAlpha = startA;
        act.endAlpha = endA;
        actionQueue.add(act);
        return act;
    }

    @Override
    public void reset() {
        this.elapsed = 0.0f;
        super.reset();
    }

    @Override
    public void update() {
        this.elapsed += GameState.speed;
        // Clamping elapsed makes the last update apply exactly endAlpha; complete is called before
        // that value is applied.
        if (this.elapsed > this.duration) {
            this.elapsed = this.duration;
            complete();
        }
        float f = this.startAlpha;
        // Linear step: start 0, end 255, duration 10 and elapsed 4 give 102.
        apply(((this.endAlpha - f) * (this.elapsed / this.duration)) + f);
    }

    public void apply(float value) {
        // The value is applied as the target's scale.
        this.target.setScale(value);
    }
}
