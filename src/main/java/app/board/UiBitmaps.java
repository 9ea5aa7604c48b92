/*
 * Builds shared UI bitmaps and sprites from the images in GameState.level and the screen metrics
 * in GameState. createTitleSprite layers three renderings of one string: a blue fill, a black pass
 * with a soft shadow, and a white outline. It then caps the width and centres the result near the
 * top. The three make*Label methods differ only in which level image they use as background; each
 * draws text at half that image's height, in one fixed colour, over its centre.
 */
package app.board;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;

import app.support.*;
import app.util.parcel.ParcelMath;

import java.util.ArrayList;

public class UiBitmaps
{
    public static ArrayList<CellList> activeSprites;
    public static int pendingCount;

    public static SpriteImage createHeaderSprite(SpriteLayer layer)
    {
        Bitmap header = GameState.level.headerImage;

        return BitmapHelper.createImageAt(header, 0.0f, 0.0f);
    }

    public static SpriteImage createTitleSprite(String title, SpriteLayer layer)
    {
        int top = GameState.player.count;

        String font = FontNames.defaultName();

        // Shadow offset is a twentieth of the text size; e.g. 60 gives 3 px right and down with
        // blur radius 10.
        int shadowSize = top / 20;

        int counter = GameState.counter;

        int available = (int) ((double) counter * 0.12D);

        float textSize = (float) top;

        Font textPaint = GameUtil.createLabel(font, textSize, 16, 82, 250);

        Bitmap textImage = GameUtil.renderText(title, textPaint, available, available);

        Font shadowPaint = GameUtil.createLabel(font, textSize, 0, 0, 0);

        shadowPaint.paint.setShadowLayer(
                10.0f,
                (float) shadowSize,
                (float) shadowSize,
                Color.argb(50, 0, 0, 0)
        );

        Bitmap shadowText = GameUtil.renderText(title, shadowPaint, available, available);

        // Shadow and fill are combined first, then the outline is combined with that pair.
        Bitmap shadowImage = BitmapHelper.overlayCentered(shadowText, textImage);

        double size = (double) textSize;

        // Outline width comes from ParcelMath on the text size with factor 0.04, truncated and
        // clamped to 1 to 4: 0 becomes 1 and 7 becomes 4.
        float outlineWidth = (float) ((int) ParcelMath.multiplyWithDouble(size, size, size, size, 0.04D));

        if (outlineWidth <= 0.0f)
        {
            outlineWidth = 1.0f;
        }

        if (outlineWidth > 4.0f)
        {
            outlineWidth = 4.0f;
        }

        Font outlinePaint = GameUtil.createLabel(font, textSize, 255, 255, 255);

        Paint.Style outlineStyle = Paint.Style.STROKE;

        outlinePaint.paint.setStyle(outlineStyle);

        outlinePaint.paint.setStrokeWidth(outlineWidth);

        Bitmap outlineText = GameUtil.renderText(title, outlinePaint, available, available);

        Bitmap finalImage = BitmapHelper.overlayCentered(shadowImage, outlineText);

        double targetWidth = (double) GameState.xOffset;

        int maxWidth = (int) (targetWidth * 0.7D);

        // Images wider than 70% of xOffset are scaled down to that width; e.g. xOffset 720 caps it
        // at 504.
        if (finalImage.getWidth() > maxWidth)
        {
            finalImage = BitmapHelper.scaleToWidth(finalImage, maxWidth);
        }

        ScreenBounds player = GameState.player;

        int startX = player.startX;

        int height = player.width / 2;

        // Title y is the player bounds' startX plus half their width; x is the screen centre.
        int left = startX + height;

        int centerX = GameState.xOffset / 2;

        return BitmapHelper.createImageSized(finalImage, centerX, left);
    }

    public static Bitmap makeHeaderLabel(String label)
    {
        Bitmap background = GameState.level.footerImage;

        // Text height is half the background height; e.g. 90 gives 45. The other two methods do
        // the same over buttonImage and labelImage.
        int height = (int) ((double) background.getHeight() * 0.5D);

        Font font = GameUtil.createPaint(height, 219, 252, 184);

        Bitmap text = GameUtil.renderText(label, font, 0, 0);

        return BitmapHelper.overlayCentered(background, text);
    }

    public static Bitmap makeFooterLabel(String label)
    {
        Bitmap background = GameState.level.buttonImage;

        int height = (int) ((double) background.getHeight() * 0.5D);

        Font font = GameUtil.createPaint(height, 219, 252, 184);

        Bitmap text = GameUtil.renderText(label, font, 0, 0);

        return BitmapHelper.overlayCentered(background, text);
    }

    public static Bitmap makeButtonLabel(String label)
    {
        Bitmap background = GameState.level.labelImage;

        int height = (int) ((double) background.getHeight() * 0.5D);

        Font font = GameUtil.createPaint(height, 219, 252, 184);

        Bitmap text = GameUtil.renderText(label, font, 0, 0);

        return BitmapHelper.overlayCentered(background, text);
    }
}
