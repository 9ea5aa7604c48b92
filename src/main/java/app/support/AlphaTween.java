package app.support;

/**
 * Moves the target's alpha from startAlpha to endAlpha over the duration, as FadeAction does with
 * the scale, then finishes.
 */
public class AlphaTween extends FadeAction {
    /**
     * The tween is appended to the queue, so it runs after the queue's earlier actions; f is the
     * duration.
     */
    public static AlphaTween create(BaseSprite baseSprite, float startA, float endA, float f, ActionQueue actionQueue) {
        AlphaTween act = new AlphaTween();
        act.target = baseSprite;
        act.duration = f;
        act.startAlpha = startA;
        act.endAlpha = endA;
        actionQueue.add(act);
        return act;
    }

    @Override
    public void apply(float value) {
        // SpriteImage draws alpha as an int from 0 to 255, so a fade-out runs from 255 to 0.
        this.target.setAlpha(value);
    }
}
