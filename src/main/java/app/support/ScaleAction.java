/*
 * One-shot queued action that sets its target's scale and completes on the first update; for a
 * Sprite target the inner image is scaled.
 */
package app.support;

public class ScaleAction extends Action {
    public float scale;

    public static ScaleAction create(BaseSprite baseSprite, float scale2, ActionQueue actionQueue) {
        ScaleAction act = new ScaleAction();
        act.scale = scale2;
        act.target = baseSprite;
        actionQueue.add(act);
        return act;
    }

    @Override
    public void update() {
        this.target.setScale(this.scale);
        complete();
    }
}
