/*
 * Queued action that moves its target straight to targetX, targetY in one update and completes.
 */
package app.support;

public class MoveToAction extends Action {
    public float targetX;
    public float targetY;

    @Override
    public void update() {
        this.target.setPosition(this.targetX, this.targetY);
        complete();
    }
}
