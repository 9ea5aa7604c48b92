/*
 * One-shot queued action that hides its target on its first update and completes; create does not
 * return the action.
 */
package app.support;

public class HideAction extends Action {
    public static void create(BaseSprite baseSprite, ActionQueue actionQueue) {
        HideAction act = new HideAction();
        act.target = baseSprite;
        actionQueue.add(act);
    }

    @Override
    public void update() {
        this.target.setVisible(false);
        complete();
    }
}
