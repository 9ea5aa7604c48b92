/*
 * A board piece drawn through two images: normalSprite always follows its position and scale,
 * while highlightSprite follows its position only while selected. idle marks the pieces
 * CellGridLayer may drop into place; show sets it and hide clears it, and each also changes
 * visibility flags. Frame bitmaps come from a static five-slot array shared by all pieces.
 */
package app.board;

import android.graphics.Bitmap;

import app.support.*;

import java.util.ArrayList;

public class PopcornSprite extends BaseSprite
{
    public ArrayList<PopcornSprite> children;
    public SpriteImage normalSprite;
    public SpriteImage highlightSprite;
    public boolean idle;
    public int row;
    public int col;
    public int frameIndex;
    public boolean selected;
    public static Bitmap selectedBitmap;
    public static Bitmap[] frameBitmaps;

    public PopcornSprite()
    {
    }

    static
    {
        frameBitmaps = new Bitmap[5];
    }

    @Override
    public void setPosition(float x, float y)
    {
        this.x = x;
        this.y = y;

        BaseSprite normal = normalSprite;
        normal.x = x;
        normal.y = y;
        normal.updateBounds();

        // The highlight is skipped while unselected, so setSelected(true) first moves it to the
        // current spot.
        if (selected)
        {
            BaseSprite highlight = highlightSprite;
            highlight.x = x;
            highlight.y = y;
            highlight.updateBounds();
        }
    }

    @Override
    public void setScale(float scale)
    {
        normalSprite.setScale(scale);
    }

    @Override
    public void resetScale()
    {
        normalSprite.setScale(1.0f);

        BaseSprite normal = normalSprite;
        normal.scaleSet = false;
        normal.scale = 1.0f;
    }

    public void setSelected(boolean value)
    {
        selected = value;

        if (value)
        {
            SpriteImage highlight = highlightSprite;

            float px = x;
            float py = y;

            highlight.setPosition(px, py);
        }

        highlightSprite.visible = !selected;
    }

    public void setFrame(int index)
    {
        frameIndex = index;
        // index must be 0 to 4, the static array's length; the sprite holds a reference to the
        // shared bitmap.
        normalSprite.bitmap = frameBitmaps[index];
    }

    public void hide()
    {
        idle = false;

        SpriteImage normal = normalSprite;
        normal.visible = true;

        SpriteImage highlight = highlightSprite;
        highlight.visible = true;
    }

    public void show()
    {
        if (row == 2)
        {
            int frame = col;
        }

        idle = true;

        SpriteImage normal = normalSprite;
        normal.visible = false;
    }
}
