package app.support;

/**
 * Holds the number sprite a pooled cell draws.
 */
public class SpriteHolder {
    /**
     * ScorePopupPoolFactory points this at the popup's own number sprite, and ScorePopup.draw()
     * draws it.
     */
    public NumberSprite sprite;
}
