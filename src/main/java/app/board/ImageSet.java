/*
 * Holds five bitmap slots and has no behaviour of its own.
 */
package app.board;

import android.graphics.Bitmap;

public class ImageSet
{
    public Bitmap headerImage;
    public Bitmap footerImage;
    public Bitmap labelImage;
    public Bitmap buttonImage;
    public Bitmap extraImage;
}
