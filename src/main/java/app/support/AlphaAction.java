/*
 * One-shot queued action that sets its target's alpha and completes in the same update.
 */
package app.support;

public class AlphaAction extends Action {
    public float alpha;

    public static AlphaAction create(BaseSprite baseSprite, float a, ActionQueue actionQueue) {
        AlphaAction act = new AlphaAction();
        act.target = baseSprite;
        act.alpha = a;
        actionQueue.add(act);
        return act;
    }

    @Override
    public void update() {
        // The int cast drops the fraction first, so 127.8 becomes 127.0; setAlpha then clamps
        // anything above 255.
        this.target.setAlpha((float) ((int) this.alpha));
        complete();
    }
}
