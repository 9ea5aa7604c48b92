package app.board;

/** Holds layout coordinates and sprites for the high score table. */
public class HighScoreLayout
{
    /**
     * Plain holder that HighScoreScreen.create() fills; every value is in pixels derived from the
     * screen size.
     */
    public Sprite okButton;
    public Sprite highScoreButton;
    public int column1X;
    public int column2X;
    public int column3X;
    public int rowGap;
    public float rowPadding;
    public float rowY;
    public float contentTop;
    public float centerX;
    public float headerY;
    public int footerHeight;
}
