package app.board;

import android.graphics.Typeface;

/**
 * Loads the typefaces the game draws with.
 */
public class FontLoader {
    /**
     * Builds the default family in its normal style on every call. Nothing is cached.
     */
    public static Typeface loadDefault() {
        return Typeface.create(FontNames.defaultName(), Typeface.NORMAL);
    }
}
