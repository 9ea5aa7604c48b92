/*
 * A sprite for one level cell: shared static bitmaps and a shared cellSize, per-cell images,
 * covers, a selection mark and two labels. hitTest answers taps within the cell's square, and
 * refreshLabels disposes both labels.
 */
package app.board;

import android.graphics.Bitmap;

import app.support.BaseSprite;
import app.support.Label;
import app.support.Skin;
import app.support.SpriteImage;

public class LevelCell extends BaseSprite {
    public static Bitmap selectedImage;
    public static Bitmap lockedImage;
    public static Bitmap hiddenImage;
    public static Bitmap revealedImage;
    public static Bitmap highlightImage;
    public static int cellSize;
    public SpriteImage cellImage;
    public SpriteImage unopenedCover;
    public SpriteImage hiddenCover;
    public SpriteImage selectMark;
    public Label topLabel;
    public Label bottomLabel;
    public int index;
    public boolean marked;
    public boolean open;
    public boolean active;
    public boolean selected;

    @Override
    public void attach(Skin target) {
        // Each getClass() call throws NullPointerException when that part is unset, so attach
        // needs all six parts.
        this.cellImage.getClass();
        this.hiddenCover.getClass();
        this.unopenedCover.getClass();
        this.selectMark.getClass();
        this.topLabel.getClass();
        this.bottomLabel.getClass();
    }

    public boolean hitTest(float x, float y) {
        // The bounds are strict and use integer half-size: with cellSize 61 the half is 30, so a
        // cell at x 100 takes only 70 < x < 130; inactive cells take no taps.
        if (this.active && x > this.x - (cellSize / 2) && y > this.y - (cellSize / 2) && x < this.x + (cellSize / 2) && y < this.y + (cellSize / 2)) {
            return true;
        }
        return false;
    }

    public void refreshLabels() {
        this.cellImage.getClass();
        this.hiddenCover.getClass();
        this.unopenedCover.getClass();
        this.selectMark.getClass();
        // The four images are only checked for presence; only the labels are disposed.
        this.topLabel.dispose();
        this.bottomLabel.dispose();
    }

    public void setSelected(boolean isSelected) {
        this.selected = isSelected;
        // The mark's visibility is the inverse of isSelected.
        this.selectMark.visible = !isSelected;
    }
}
