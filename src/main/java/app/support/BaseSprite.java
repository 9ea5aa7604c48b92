/*
 * Base sprite state for the drawable types: centre position, size, derived edges, alpha, scale and
 * a visible flag whose effect on drawing is set by the subclasses.
 */
package app.support;

public class BaseSprite {
    public float alpha;
    public float bottom;
    public float height;
    public float left;
    public float right;
    public float scale;
    public boolean scaleSet;
    public float top;
    public boolean visible;
    public float width;
    public float x;
    public float y;

    /**
     * Resets alpha to 255 and scale to 1 with scaleSet cleared; position and size are left as they
     * are.
     */
    public void reset() {
        this.alpha = 255.0f;
        this.scaleSet = false;
        this.scale = 1.0f;
        this.visible = false;
    }

    public void attach(Skin skin) {
    }

    public void setAlpha(float a) {
        // Only the upper bound is clamped; negative values are stored unchanged.
        if (a > 255.0f) {
            this.alpha = 255.0f;
        } else {
            this.alpha = a;
        }
    }

    public void setPosition(float xx, float yy) {
        this.x = xx;
        this.y = yy;
    }

    public void setVisible(boolean z) {
        this.visible = z;
    }

    /**
     * scaleSet marks a scale chosen on purpose; resetScale clears it again.
     */
    public void setScale(float f) {
        this.scale = f;
        this.scaleSet = true;
    }

    public void resetScale() {
        this.scaleSet = false;
        this.scale = 1.0f;
    }

    /**
     * Edges are centred on x,y: x 100 with width 40 gives left 80 and right 120, and bottom is the
     * lower y value. Call this after changing x, y, width or height, because the edges are not
     * updated otherwise.
     */
    public void updateBounds() {
        this.left = this.x - (this.width / 2.0f);
        this.right = this.x + (this.width / 2.0f);
        this.bottom = this.y - (this.height / 2.0f);
        this.top = this.y + (this.height / 2.0f);
    }
}
