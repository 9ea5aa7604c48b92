package app.support;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ecogame.popcorn.global_platform;

/**
 * A bitmap drawn centred on x and y into global_platform.canvas, with its alpha and scale. As in
 * BaseSprite, visible=true hides it. A new image starts at alpha 255 and scale 1.
 */
public class SpriteImage extends BaseSprite {
    /**
     * Every image shares one Paint, so drawAt() sets the alpha on each draw rather than inheriting
     * the last image's value.
     */
    public static Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public Bitmap bitmap;

    public SpriteImage() {
        reset();
    }

    public void init(Bitmap bm) {
        reset();
        setBitmap(bm);
    }

    /**
     * Swaps the bitmap and takes its size; alpha, scale and visibility stay as they are.
     */
    public void setBitmap(Bitmap bm) {
        this.bitmap = bm;
        // bm must not be null; its size becomes the image's width and height.
        this.width = (float) bm.getWidth();
        this.height = (float) bm.getHeight();
        updateBounds();
    }

    @Override
    public void setPosition(float xx, float yy) {
        this.x = xx;
        this.y = yy;
        updateBounds();
    }

    public void draw() {
        if (!this.visible) {
            drawAt(this.x, this.y);
        }
    }

    /**
     * Draws the bitmap centred on (cx, cy), scaled about that centre.
     */
    public void drawAt(float cx, float cy) {
        Canvas canvas = global_platform.canvas;
        // Alpha is cut to an int, which Paint reads on a 0 to 255 scale.
        paint.setAlpha((int) this.alpha);
        // save() and restore() keep the scale from reaching later draws.
        canvas.save();
        // Scaling is about the centre: a 40-wide bitmap at cx 100 with scale 2 covers 60 to 140.
        canvas.scale(this.scale, this.scale, cx, cy);
        canvas.drawBitmap(this.bitmap, cx - (this.width / 2.0f), cy - (this.height / 2.0f), paint);
        canvas.restore();
    }
}
