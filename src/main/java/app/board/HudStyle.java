package app.board;

/**
 * A HUD label's style: text is the font name, color the text size, x and y the label centre.
 */
public class HudStyle {
    /**
     * createTitleLabel reads text. createStatusLabel ignores it.
     */
    public String text;
    public int color;
    public float x;
    public float y;
}
