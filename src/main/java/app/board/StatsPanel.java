/*
 * Holds a score value and its display; setting value alone changes nothing on screen until
 * refreshValue pushes it to scoreBoard.
 */
package app.board;

import app.support.NumberSprite;
import app.support.SpriteImage;
import app.support.Skin;
import app.support.Timer;

public class StatsPanel {
    public int maxValue;
    public SpriteImage levelLabel;
    public Timer timer;
    public NumberSprite scoreBoard;
    public Skin progressBar;
    public int value;

    public void refreshValue() {
        this.scoreBoard.setValue(this.value);
    }
}
