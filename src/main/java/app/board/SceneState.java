package app.board;

/**
 * The rules' pause state: locked keeps the board from taking picks, hidden keeps it from being
 * drawn.
 */
public class SceneState {
    /**
     * Both flags start false, so a new state neither hides nor locks anything.
     */
    public boolean hidden;
    public boolean locked;
}
