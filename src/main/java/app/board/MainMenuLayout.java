package app.board;

import android.graphics.Bitmap;

/**
 * Positions and bitmaps of the main menu (title, Classic, Puzzle) and of the in-game menu that
 * GameView builds: three buttons, then three check boxes with their labels.
 */
public class MainMenuLayout {
    public int margin;
    public int buttonHeight;
    public int centerX;
    public int titleY;
    public int classicX;
    public int classicY;
    public int puzzleX;
    public int puzzleY;
    public Bitmap titleImage;
    public Bitmap classicImage;
    public Bitmap puzzleImage;

    public int checkSize;
    public int checkWidth;
    public int fontSize;
    public int rowY1;
    public int rowY2;
    public int rowY3;
    public int rowY4;
    public int rowY5;
    public int rowY6;
    /**
     * The box and label positions come in threes, one of each per check box.
     */
    public int boxX1;
    public int boxX2;
    public int boxX3;
    public int labelX1;
    public int labelX2;
    public int labelX3;
    public Bitmap newGameLabel;
    public Bitmap highScoresLabel;
    public Bitmap exitLabel;
    public Bitmap okLabel;
    /**
     * One bitmap for each check state.
     */
    public Bitmap checkOnBitmap;
    public Bitmap checkOffBitmap;
    public Bitmap soundLabelBitmap;
    public Bitmap suggestionLabelBitmap;
    public Bitmap oneTouchLabelBitmap;
}
