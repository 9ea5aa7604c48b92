package app.support;

import app.board.FontNames;

/**
 * Text drawn with a Font. refresh() renders the text into the bitmap after it changes. align sets
 * how the text sits on x: 0 centres it, 1 starts it at x, 2 ends it at x.
 */
public class Label extends SpriteImage {
    public String text;
    public Font font;
    public int align;
    public float left;

    /**
     * i is the align code; the int size reaches the font as a float.
     */
    public void init(int i, String fontName, int size, int r, int g, int b) {
        reset();
        this.align = i;
        this.font = new Font();
        this.font.setFace(fontName, size);
        this.font.setColor(r, g, b);
        // Text starts empty, so a refresh() before any text is set leaves no bitmap to draw.
        this.text = "";
    }

    public void init(int i, int size, int r, int g, int b) {
        init(i, FontNames.defaultName(), size, r, g, b);
    }

    public void refresh() {
        // An empty text renders nothing, so the label then draws nothing.
        if (this.text.isEmpty()) {
            dispose();
        } else {
            setBitmap(GameUtil.renderText(this.text, this.font, 0, 0));
        }
        // Runs after the bitmap changes, because the left edge depends on the new width.
        layout();
    }

    /**
     * Works out the left edge from x, the width and align.
     */
    public void layout() {
        int i = this.align;
        // With x 100 and width 60, align 0 gives left 70, align 1 gives 100 and align 2 gives 40.
        // Other codes leave left unchanged.
        if (i == 0) {
            this.left = this.x - (this.width / 2.0f);
        } else if (i == 1) {
            this.left = this.x;
        } else if (i == 2) {
            this.left = this.x - this.width;
        }
    }

    @Override
    public void setPosition(float xx, float yy) {
        // The left edge is worked out again, so the alignment holds when the label moves.
        this.x = xx;
        this.y = yy;
        layout();
    }

    /**
     * The new colour shows at once: the text is rendered again.
     */
    public void setColor(int r, int g, int b) {
        this.font.setColor(r, g, b);
        refresh();
    }

    /**
     * Nothing is drawn before the first refresh() or after dispose().
     */
    @Override
    public void draw() {
        // As in SpriteImage, visible set to true hides the label.
        if (!this.visible && this.bitmap != null) {
            // drawAt() centres, so it gets the middle of the aligned text: left 100 and width 60
            // draw centred on 130.
            drawAt(this.left + (this.width / 2.0f), this.y);
        }
    }

    /**
     * Drops the rendered text.
     */
    public void dispose() {
        this.bitmap = null;
    }
}
