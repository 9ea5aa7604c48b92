package app.board;

/**
 * Cell state hooks; this base class leaves all three empty.
 */
public class Cell {
    public boolean highlighted;

    public void onEnter() {
    }

    public void onExit() {
    }

    public void onUpdate() {
    }
}
