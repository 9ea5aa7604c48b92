/*
 * Holds a bitmap with its size. loadImage loads by name at a requested height and records that
 * height but takes the width from the loaded bitmap, while setBitmap takes both from the bitmap.
 * createSprite is a new Sprite plus loadImage.
 */
package app.board;

import android.graphics.Bitmap;

import app.support.BitmapHelper;

public class Sprite {
    public Bitmap bitmap;
    public float originX;
    public float originY;
    public String imageName;
    public int width;
    public int height;

    public static Sprite createSprite(String str, int i) {
        Sprite sprite = new Sprite();
        sprite.loadImage(str, i);
        return sprite;
    }

    public void setBitmap(Bitmap bitmap2) {
        this.bitmap = bitmap2;
        this.width = bitmap2.getWidth();
        this.height = bitmap2.getHeight();
    }

    public void loadImage(String str, int i) {
        this.imageName = str;
        this.height = i;
        this.bitmap = BitmapHelper.loadBitmapByHeight(str, i);
        this.width = this.bitmap.getWidth();
    }
}
