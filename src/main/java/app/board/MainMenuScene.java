/*
 * Lays out the in-game menu from the shared MainMenuLayout when shown and routes its button ids.
 * show places the sprites, and refreshChecks then sets each check box's bitmap from
 * GameState.soundOn, GameSettings.shouldShowSuggestion() and GameState.finished. onMenuKey changes
 * those settings and ends with the same refresh, so a box's picture always follows the last
 * toggle.
 */
package app.board;

import android.graphics.Bitmap;

import app.support.BitmapHelper;
import app.support.Sprite;
import app.support.SpriteImage;
import app.support.SpriteLayer;

/**
 * The in-game menu, screen 3, whose parts GameView builds: New Game (0), High Scores (2), Exit
 * (3), the Sound (4), Suggestion (5) and One-touch (6) check boxes with their labels, and OK (7).
 */
public class MainMenuScene extends SpriteLayer {
    public MainMenuLayout layout;
    public SpriteImage headerLabel;
    public SpriteImage footerLabel;
    public Sprite playButton;
    public Sprite soundButton;
    public Sprite musicButton;
    public Sprite helpButton;
    public SpriteImage titleLabel;
    public Sprite toggleButton;
    public SpriteImage statusLabel;
    public Sprite shopButton;
    public SpriteImage priceLabel;
    public Sprite optionButton;

    /**
     * The three buttons are centred one row apart; each check box has its label to its right.
     */
    @Override
    public void show() {
        super.show();
        MainMenuLayout layout = this.layout;
        int centerX = GameState.xOffset / 2;
        // Buttons share one x and step down the rows; the check boxes and labels take rows four to
        // six.
        playButton.setPosition(centerX, layout.rowY1);
        soundButton.setPosition(centerX, layout.rowY2);
        musicButton.setPosition(centerX, layout.rowY3);
        // helpButton is the first check box and titleLabel its label, on the same row.
        helpButton.setPosition(layout.boxX1, layout.rowY4);
        titleLabel.setPosition(layout.labelX1, layout.rowY4);
        toggleButton.setPosition(layout.boxX2, layout.rowY5);
        statusLabel.setPosition(layout.labelX2, layout.rowY5);
        shopButton.setPosition(layout.boxX3, layout.rowY6);
        priceLabel.setPosition(layout.labelX3, layout.rowY6);
        refreshChecks();
    }

    public void refreshChecks() {
        // Reads the settings fresh on each call, so it must run after any change to them.
        helpButton.setBitmap(checkBitmap(GameState.soundOn));
        toggleButton.setBitmap(checkBitmap(GameSettings.shouldShowSuggestion()));
        shopButton.setBitmap(checkBitmap(GameState.finished));
    }

    public Bitmap checkBitmap(boolean on) {
        return on ? layout.checkOnBitmap : layout.checkOffBitmap;
    }

    @Override
    public void draw() {
        headerLabel.draw();
        footerLabel.draw();
        playButton.draw();
        soundButton.draw();
        musicButton.draw();
        helpButton.draw();
        titleLabel.draw();
        toggleButton.draw();
        statusLabel.draw();
        shopButton.draw();
        priceLabel.draw();
        optionButton.draw();
    }

    @Override
    public void update() {
        super.update();
    }

    /**
     * New Game and Exit ask through their dialogs; the check boxes store 1 for on and 2 for off.
     */
    @Override
    public boolean onMenuKey(int id) {
        switch (id) {
            case 0:
                // The code passed to showAd is what later decides the dialog.
                GameState.screenFlow.showAd(200);
                break;
            case 2:
                // Scores are loaded and the status text and secondary button made visible before
                // show(5) asks for the switch.
                HighScoreScreen highScoreScreen = HighScoreScreen.getInstance();
                highScoreScreen.loadScores();
                highScoreScreen.statusText.visible = true;
                highScoreScreen.secondaryButton.setVisible(true);
                GameState.saveSlot.show(5);
                break;
            case 3:
                GameState.screenFlow.showAd(203);
                break;
            case 4:
                GameState.soundOn = !GameState.soundOn;
                // The flag flips first, so the saved preference holds the new value.
                SoundController.saveSoundPref();
                break;
            case 5:
                // Writes the opposite of the current setting: while on, 2 (off) is stored; while
                // off, 1 (on).
                BitmapHelper.putIntPref("PREF_SUGGESTION", GameSettings.shouldShowSuggestion() ? 2 : 1);
                break;
            case 6:
                // Flipped before storing, so true stores 1 and false stores 2.
                GameState.finished = !GameState.finished;
                BitmapHelper.putIntPref("PREF_ONE_TOUCH", GameState.finished ? 1 : 2);
                break;
            case 7:
                GameState.saveSlot.show(6);
                break;
        }
        // Every id, known or not, ends here and is reported as handled.
        refreshChecks();
        return true;
    }
}
