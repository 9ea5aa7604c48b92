package app.board;

/**
 * The HUD boxes the start lays out, each an image at its origin, and the two HUD text styles.
 */
public class ScreenLayout {
    public Sprite scoreBox;
    public Sprite progressBar;
    public Sprite hintBox;
    public Sprite comboBox;
    public Sprite goalBox;
    public Sprite movesBox;
    public Sprite levelBox;
    public Sprite bonusBox;
    public Sprite effectSprite;
    public Sprite headerSprite;
    /**
     * Both styles share one y; statusStyle sits at a quarter of the width and titleStyle at three
     * quarters.
     */
    public HudStyle statusStyle;
    public HudStyle titleStyle;
}
