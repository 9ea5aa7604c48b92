/*
 * Sprite that owns an inner SpriteImage, which does the drawing and holds the hit bounds. It keeps
 * a normal bitmap and a half-transparent selected bitmap and swaps them into that image. init must
 * run before the other methods, because they use the image. setPosition keeps the sprite and image
 * centres in step, and setPressed moves only the image.
 */
package app.support;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Objects;

public class Sprite extends BaseSprite {
    public Bitmap bitmap;
    public SpriteImage image;
    public int index;
    public boolean pressed;
    public Bitmap selectedBitmap;
    public boolean selected;
    public int spriteOffset;

    /**
     * Returns without drawing when visible is true; the sprite draws only while the flag is false,
     * which is how init leaves it.
     */
    public void draw() {
        if (this.visible) {
            return;
        }
        this.image.draw();
    }

    public void init(Bitmap bm, int i) {
        this.bitmap = bm;
        this.image = new SpriteImage();
        this.image.init(bm);
        this.width = (float) bm.getWidth();
        this.height = (float) bm.getHeight();
        this.index = i;
        this.alpha = 255.0f;
        this.visible = false;
        // A pressed sprite's image is shifted by this many pixels on both axes.
        this.spriteOffset = 5;
    }

    public boolean contains(float x, float y) {
        SpriteImage image = this.image;
        // Hit test against the image edges last computed by updateBounds, inclusive on every side,
        // and only while the image's visible flag is false.
        return !image.visible && x >= image.left && x <= image.right && y >= image.bottom && y <= image.top;
    }

    /**
     * Must run before setSelected(true), which otherwise puts a null bitmap into the image. Paint
     * alpha 127 draws the copy at about half opacity.
     */
    public void makeShadow() {
        Bitmap bm = this.bitmap;
        Bitmap shadow = GameUtil.createBitmap(bm.getWidth(), bm.getHeight());
        Canvas canvas = new Canvas(shadow);
        Paint paint = new Paint();
        paint.setAlpha(127);
        canvas.drawBitmap(bm, 0.0f, 0.0f, paint);
        this.selectedBitmap = shadow;
    }

    public void updateLayout() {
        SpriteImage image = this.image;
        if (image != null) {
            Objects.requireNonNull(image);
        }
    }

    public void validate() {
        Objects.requireNonNull(this.image);
    }

    @Override
    public void setPosition(float x, float y) {
        this.image.x = x;
        this.image.y = y;
        // The bounds are updated before the sprite's own x,y, so hit tests see the new place at
        // once.
        this.image.updateBounds();
        this.x = x;
        this.y = y;
    }

    @Override
    public void setVisible(boolean z) {
        this.visible = z;
        this.image.visible = z;
    }

    @Override
    public void attach(Skin skin) {
        Objects.requireNonNull(this.image);
    }

    /**
     * Only the image is scaled; the sprite's own scale and scaleSet stay as they were.
     */
    @Override
    public void setScale(float f) {
        this.image.setScale(f);
    }

    public void setSelected(boolean selected2) {
        this.selected = selected2;
        if (this.selected) {
            this.image.bitmap = this.selectedBitmap;
        } else {
            this.image.bitmap = this.bitmap;
        }
    }

    public void setPressed(boolean pressed2) {
        // Ignored while selected. Pressing shifts only the image by spriteOffset, which is 5 after
        // init, so centre (100, 50) draws at (105, 55); releasing puts the image back at the
        // sprite's x,y.
        if (!this.selected) {
            this.pressed = pressed2;
            if (this.pressed) {
                SpriteImage image = this.image;
                image.setPosition(this.x + ((float) this.spriteOffset), this.y + ((float) this.spriteOffset));
                return;
            }
            this.image.setPosition(this.x, this.y);
        }
    }

    /**
     * Replaces the normal bitmap even while selected, and the image then shows it instead of the
     * selected one.
     */
    public void setBitmap(Bitmap bitmap2) {
        this.bitmap = bitmap2;
        this.image.bitmap = bitmap2;
    }
}
