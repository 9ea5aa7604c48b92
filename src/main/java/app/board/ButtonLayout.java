/*
 * Holds the difficulty screen's radio and label sprites plus the three row positions computed for
 * them.
 */
package app.board;

public class ButtonLayout {
    public int centerX;
    public int centerY;
    public int spacing;
    public Sprite easySprite;
    public Sprite hardSprite;
    public Sprite mediumSprite;
    public Sprite radioOffSprite;
    public Sprite radioOnSprite;
}
