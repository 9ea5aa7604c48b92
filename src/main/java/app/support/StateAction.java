/*
 * One-shot queued action that applies several target settings at once; a value of -1 in
 * targetAlpha or targetScale leaves that property unchanged.
 */
package app.support;

public class StateAction extends Action {
    public Skin anim;
    public boolean locked;
    public float targetAlpha;
    public float targetScale;

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public void update() {
        Skin skin = this.anim;
        if (skin != null) {
            this.target.attach(skin);
        }
        // Visibility is always written, as the inverse of locked.
        this.target.setVisible(!this.locked);
        float f = this.targetAlpha;
        if (f != -1.0f) {
            this.target.setAlpha(f);
        }
        float f2 = this.targetScale;
        if (f2 != -1.0f) {
            this.target.setScale(f2);
        }
        complete();
    }
}
