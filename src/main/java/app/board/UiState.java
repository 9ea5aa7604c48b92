package app.board;

import app.support.SpriteLayer;

/**
 * Screen switching: a request sets pendingId and dirty, and GameView applies it between frames.
 * Ids: 1 main menu, 2 difficulty, 3 in-game menu, 4 level select, 5 high scores, 6 the game.
 */
public class UiState {
    public boolean dirty;
    public int pendingId;
    /**
     * MA.onPause saves the game only when this is 6.
     */
    public int stage;
    public SpriteLayer soundState;
    public MainMenuScreen shopPanel;
    public DifficultyScreen logPanel;
    public MainMenuScene menuPanel;
    public LevelScene dialogPanel;
    public HighScoreScreen iconPanel;

    /**
     * A second request before GameView applies the first overwrites pendingId, so only the last
     * one takes effect.
     */
    public void show(int id) {
        this.pendingId = id;
        this.dirty = true;
    }

    /**
     * Asks for the game itself, screen 6.
     */
    public void reset() {
        show(6);
    }
}
