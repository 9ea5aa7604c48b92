/*
 * Pairs a header bitmap with a fixed five-slot frame array, empty until filled.
 */
package app.board;

import android.graphics.Bitmap;

public class BitmapFrames
{
    public Bitmap headerBitmap;
    public Bitmap[] frames;

    public BitmapFrames()
    {
        frames = new Bitmap[5];
    }
}
