package app.support;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A text face, size and colour held in one Paint.
 */
public class Font {
    public Paint paint;

    /**
     * Uses the named font family at the given text size, in white.
     */
    public void setFace(String name, float size) {
        setTypeface(Typeface.create(name, Typeface.NORMAL), size);
    }

    public void setTypeface(Typeface typeface, float size) {
        // A fresh Paint on every call resets the colour to white, so call setColor() afterwards.
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setTypeface(typeface);
        this.paint.setTextSize(size);
        this.paint.setARGB(255, 255, 255, 255);
    }

    public void setColor(int r, int g, int b) {
        // Alpha stays 255; only the colour changes.
        this.paint.setARGB(255, r, g, b);
    }

    /**
     * The advance width of the text and the line height from ascent to descent.
     */
    public Size2D measure(String text) {
        Size2D size = new Size2D();
        size.width = this.paint.measureText(text);
        Paint.FontMetrics metrics = this.paint.getFontMetrics();
        // Ascent is negative, so the height is positive: ascent -28 and descent 7 give 35.
        size.height = metrics.descent - metrics.ascent;
        return size;
    }
}
