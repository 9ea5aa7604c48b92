/*
 * One-shot queued action that sets its target's visible flag to true and completes; create does
 * not return the action.
 */
package app.support;

public class ShowAction extends Action {
    public static void create(BaseSprite baseSprite, ActionQueue actionQueue) {
        ShowAction act = new ShowAction();
        act.target = baseSprite;
        actionQueue.add(act);
    }

    @Override
    public void update() {
        this.target.setVisible(true);
        complete();
    }
}
