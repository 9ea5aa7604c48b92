/*
 * Static helpers that build bitmaps, sprites, images and labels, and wrap SharedPreferences
 * access. Bitmap work is delegated to GameUtil for cropping, scaling, combining and rendering
 * text. loadAssetBitmap reads a packaged asset into the shared GameState.buffer, passes part of it
 * through the native NA routine and decodes the result; the load-by-size helpers build on it. The
 * preference helpers need prefs and prefsEditor assigned before first use, and each write is
 * committed at once.
 */
package app.support;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import app.board.GameState;
import app.util.parcel.ParcelMath;

import com.ecogame.popcorn.NA;
import com.ecogame.popcorn.global_platform;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class BitmapHelper {
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;

    /**
     * Keeps the aspect ratio with integer maths, so a 200x100 bitmap at width 50 gets height 25. A
     * source of width zero throws ArithmeticException.
     */
    public static Bitmap scaleToWidth(Bitmap src, int width) {
        int nw = width;
        return GameUtil.scaleBitmap(src, nw, src.getHeight() * nw / src.getWidth());
    }

    /**
     * Creates the sprite, adds it to the layer's list and returns it. validate only checks that
     * init created the inner image and throws NullPointerException if not.
     */
    public static Sprite addSprite(Bitmap bm, int ddx, SpriteLayer layer) {
        Sprite sprite = new Sprite();
        sprite.init(bm, ddx);
        sprite.validate();
        layer.sprites.add(sprite);
        sprite.validate();
        return sprite;
    }

    /**
     * The position is set after the sprite is in the layer; Sprite.setPosition also moves the
     * inner image and recomputes its bounds.
     */
    public static Sprite addSpriteAt(Bitmap bm, int ddx, int x, int y, SpriteLayer layer) {
        Sprite sprite = addSprite(bm, ddx, layer);
        sprite.setPosition((float) x, (float) y);
        return sprite;
    }

    /**
     * Builds a layer sprite from a board sprite's bitmap, placed at that sprite's origin; index
     * goes to the new sprite's index field.
     */
    public static Sprite addSpriteFromFrame(app.board.Sprite sprite, int index, SpriteLayer layer) {
        Sprite res = new Sprite();
        res.init(sprite.bitmap, index);
        res.validate();
        layer.sprites.add(res);
        res.validate();
        res.setPosition(sprite.originX, sprite.originY);
        return res;
    }

    /**
     * x0, y0, w, h and c go to Label.init, and cx, cy set the centre before layout runs. skinin is
     * not used.
     */
    public static Label createRect(int x0, int y0, float cx, float cy, int w, int h, int c, Skin skinin) {
        Label res = new Label();
        res.init(x0, y0, w, h, c);
        res.x = cx;
        res.y = cy;
        res.layout();
        return res;
    }

    /**
     * Puts b2 right after b1 on a canvas as wide as both together. The height is taken from b1
     * only.
     */
    public static Bitmap joinHorizontal(Bitmap b1, Bitmap b2) {
        int w1 = b1.getWidth();
        return GameUtil.combineBitmaps(b1, 0, 0, b2, w1, 0, w1 + b2.getWidth(), b1.getHeight());
    }

    /**
     * Unlike addSprite, the result is not put in any layer and not validated.
     */
    public static Sprite createSprite(Bitmap bitmap, int flags) {
        Sprite result = new Sprite();
        result.init(bitmap, flags);
        return result;
    }

    public static SpriteImage createImage(Bitmap bitmap) {
        SpriteImage result = new SpriteImage();
        result.init(bitmap);
        return result;
    }

    /**
     * The centre is set to x0,y0, updateBounds derives the edges from the image size, and
     * setPosition is called with the same point.
     */
    public static SpriteImage createImageSized(Bitmap bitmap, int x0, int y0) {
        SpriteImage result = new SpriteImage();
        result.init(bitmap);
        float fx = (float) x0;
        result.x = fx;
        float fy = (float) y0;
        result.y = fy;
        result.updateBounds();
        result.setPosition(fx, fy);
        return result;
    }

    /**
     * Here x0,y0 are the lower-left corner, not the centre: a 40x20 image at (10, 5) gets edges
     * 10..50 and 5..25 and centre (30, 15).
     */
    public static SpriteImage createImageAt(Bitmap bitmap, float x0, float y0) {
        SpriteImage result = new SpriteImage();
        result.init(bitmap);
        result.left = x0;
        result.bottom = y0;
        float f = x0 + result.width;
        result.right = f;
        float f2 = y0 + result.height;
        result.top = f2;
        result.x = (x0 + f) / 2.0f;
        result.y = (f2 + y0) / 2.0f;
        return result;
    }

    public static SpriteImage createImageFromFrame(app.board.Sprite sp) {
        SpriteImage result = new SpriteImage();
        result.init(sp.bitmap);
        result.setPosition(sp.originX, sp.originY);
        return result;
    }

    /**
     * Splits the bitmap into left, middle and right strips, scales only the middle horizontally by
     * f2 and joins them again, so the sides keep their shape. f is the share of width kept on each
     * side: width 100, f 0.2 and f2 3 give 20 + 180 + 20 = 220 pixels.
     */
    public static Bitmap stretchMiddle(Bitmap bitmap, float f, float f2) {
        Bitmap bitmap2 = bitmap;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int left = (int) ((float) w * f);
        int mw = w - (left * 2);
        Bitmap b_left = GameUtil.cropBitmap(bitmap2, 0, 0, left, h);
        Bitmap b_middle = GameUtil.cropBitmap(bitmap2, left, 0, mw, h);
        Bitmap scaled_middle = GameUtil.scaleBitmap(b_middle, (int) (((float) mw) * f2), h);
        Bitmap b_right = GameUtil.cropBitmap(bitmap2, left + mw, 0, left, h);
        return joinHorizontal(joinHorizontal(b_left, scaled_middle), b_right);
    }

    public static Bitmap renderText(String text, float f, int r, int g, int b, int w, int h) {
        return GameUtil.renderText(text, GameUtil.createPaint(f, r, g, b), w, h);
    }

    public static Label createTextLabel(String text, int a, int flags, int color, int maxw) {
        Label res = new Label();
        res.init(0, text, a, flags, color, maxw);
        return res;
    }

    /**
     * Renders digits 0 to 9 and centres each one in a cell that is as wide as the widest digit and
     * as tall as digit 0. The ten equal-sized bitmaps are appended to arrayList after any it
     * already holds.
     */
    public static void renderDigits(Font font, int baseTextW, int baseTextH, ArrayList<Bitmap> arrayList) {
        ArrayList<Bitmap> temp = new ArrayList();
        for (int i = 0; i < 10; i++) {
            temp.add(GameUtil.renderText(GameUtil.format("%d", Integer.valueOf(i)), font, baseTextW, baseTextH));
        }
        int h = ((Bitmap) temp.get(0)).getHeight();
        int w = 0;
        for (int i2 = 0; i2 < 10; i2++) {
            Bitmap bm = (Bitmap) temp.get(i2);
            if (bm.getWidth() > w) {
                w = bm.getWidth();
            }
        }
        for (int i3 = 0; i3 < 10; i3++) {
            Bitmap bm2 = (Bitmap) temp.get(i3);
            // The centring uses integer halving: a 7-pixel digit in a 10-pixel cell starts at x 1.
            int x0 = (w - bm2.getWidth()) / 2;
            int y0 = (h - bm2.getHeight()) / 2;
            Bitmap bm_out = GameUtil.createBitmap(w, h);
            new Canvas(bm_out).drawBitmap(bm2, (float) x0, (float) y0, null);
            arrayList.add(bm_out);
        }
        temp.clear();
    }

    /**
     * True when the key exists, whatever type is stored under it.
     */
    public static boolean hasKey(String id) {
        if (BitmapHelper.prefs.contains(id)) {
            return true;
        }
        return false;
    }

    public static boolean isMissingKey(String id) {
        return !BitmapHelper.prefs.contains(id);
    }

    /**
     * Returns -1 for a missing key. If the key holds a value of another type, getInt throws
     * ClassCastException; the entry is then removed and committed, and -1 is returned, so the next
     * read finds the key missing.
     */
    public static int getIntPref(String id) {
        int res = -1;
        isMissingKey(id);
        try {
            return BitmapHelper.prefs.getInt(id, -1);
        } catch (ClassCastException e) {
            BitmapHelper.prefsEditor.remove(id);
            BitmapHelper.prefsEditor.commit();
            return res;
        }
    }

    /**
     * Same recovery as getIntPref, with "ErrorString" returned for a missing or wrongly typed key.
     */
    public static String getStringPref(String id) {
        String res = "ErrorString";
        isMissingKey(id);
        try {
            return BitmapHelper.prefs.getString(id, "ErrorString");
        } catch (ClassCastException e) {
            BitmapHelper.prefsEditor.remove(id);
            BitmapHelper.prefsEditor.commit();
            return res;
        }
    }

    public static void putStringPref(String key, String value) {
        BitmapHelper.prefsEditor.putString(key, value);
        BitmapHelper.prefsEditor.commit();
    }

    public static void putIntPref(String key, int value) {
        BitmapHelper.prefsEditor.putInt(key, value);
        BitmapHelper.prefsEditor.commit();
    }

    /**
     * The path is built from name with ParcelMath.concatThree. Only the bytes returned by the
     * single read call are decoded, and readcode is their count.
     */
    public static Bitmap loadAssetBitmap(String name) {
        String path = ParcelMath.concatThree("be/be_", name, ".png");
        int readcode = 0;
        try {
            InputStream in = global_platform.a.getAssets().open(path);
            readcode = in.read(GameState.buffer);
            in.close();
            // i counts loop rounds of 16 bytes each. For reads over 80 bytes it is 5, so only the
            // first 80 bytes go through NA and the rest are decoded as read. Otherwise it is
            // readcode rounded down to a multiple of 16.
            int i = 5;
            if (readcode <= 80) {
                i = readcode / 16 * 16;
            }
            int offset = 0;
            int l = 0;
            // Pass the read data through the native routine in 16-byte blocks.
            for (int cnt = 0; cnt < i; cnt++) {
                for (int i2 = 0; i2 < 16; i2++) {
                    // Each block is copied into NA.a and transformed by NA.n2; the result is read
                    // from NA.b back into the same place, which is why offset and l always move
                    // together.
                    NA.a.put(i2, GameState.buffer[offset + i2]);
                }
                NA.n2();
                for (int i3 = 0; i3 < 16; i3++) {
                    GameState.buffer[l + i3] = NA.b.get(i3);
                }
                offset += 16;
                l += 16;
            }
        } catch (IOException e) {
            // If the open or the read fails, readcode stays 0, so decodeByteArray gets no bytes.
            // The formatted message is discarded.
            GameUtil.format("Fail to load bitmap:%s", name);
        }
        Bitmap bm = BitmapFactory.decodeByteArray(GameState.buffer, 0, readcode);
        // Records the density of the first bitmap that decodes, and only while combo is still 0.
        if (GameState.combo == 0 && bm != null) {
            GameState.combo = bm.getDensity();
        }
        GameUtil.applyTargetDensity(bm);
        return bm;
    }

    public static Bitmap loadBitmapScaled(String name, int w, int h) {
        // Scales to exactly w by h without keeping the aspect ratio; loadSquare passes the same
        // size for both.
        return GameUtil.scaleBitmap(loadAssetBitmap(name), w, h);
    }

    public static Bitmap loadSquare(String name, int size) {
        return loadBitmapScaled(name, size, size);
    }

    public static Bitmap loadBitmapByHeight(String name, int h) {
        return scaleToHeight(loadAssetBitmap(name), h);
    }

    /**
     * Keeps the aspect ratio the way scaleToWidth does: a 200x100 bitmap at height 50 becomes 100
     * wide.
     */
    public static Bitmap scaleToHeight(Bitmap src, int newHeight) {
        return GameUtil.scaleBitmap(src, (src.getWidth() * newHeight) / src.getHeight(), newHeight);
    }

    public static Bitmap loadBitmapByWidth(String name, int w) {
        return scaleToWidth(loadAssetBitmap(name), w);
    }

    /**
     * The canvas takes the larger width and the larger height of the two bitmaps, and each is
     * centred in it by integer halving. A 100x40 bm1 with a 60x80 bm2 gives 100x80, with bm1 at
     * (0, 20) and bm2 at (20, 0).
     */
    public static Bitmap overlayCentered(Bitmap bm1, Bitmap bm2) {
        Bitmap bitmap = bm1;
        Bitmap bitmap2 = bm2;
        int w1 = bitmap.getWidth();
        int h1 = bitmap.getHeight();
        int w2 = bitmap2.getWidth();
        int h2 = bitmap2.getHeight();
        int final_w = w1 > w2 ? w1 : w2;
        int final_h = h1 > h2 ? h1 : h2;
        int x1 = (final_w - w1) / 2;
        int y1 = (final_h - h1) / 2;
        int x2 = (final_w - w2) / 2;
        int y2 = (final_h - h2) / 2;
        return GameUtil.combineBitmaps(bitmap, x1, y1, bitmap2, x2, y2, final_w, final_h);
    }
}
