package app.board;

import android.graphics.Bitmap;

import app.support.NumberSprite;
import app.support.SpriteHolder;

import java.util.ArrayList;

/**
 * A pooled score popup: its number sprite, drawn through the holder. digitImages are the digit
 * frames all popups share.
 */
public class ScorePopup extends Cell {
    /**
     * Must be loaded before the pool creates its first popup, since the factory reads it then.
     */
    public static ArrayList<Bitmap> digitImages;
    public NumberSprite numberSprite;
    public SpriteHolder holder;

    @Override
    public void draw() {
        // The holder points at this popup's own number sprite.
        this.holder.sprite.draw();
    }

    /**
     * The popup flies along its path and goes back to the pool on arrival.
     */
    @Override
    public void onUpdate() {
        // The path advances before finished is checked, so the popup is flagged on the frame it
        // arrives.
        update();
        if (this.finished) {
            this.highlighted = true;
        }
    }
}
