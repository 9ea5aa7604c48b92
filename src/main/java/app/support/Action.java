package app.support;

/**
 * A step that works on one sprite. Subclasses advance in update() and call complete() when they
 * are done; elapsed is their running time in seconds.
 */
public class Action extends StepState {
    /**
     * Must be set before the action runs; the subclasses here use it on every update.
     */
    public BaseSprite target;
    public float elapsed;
}
