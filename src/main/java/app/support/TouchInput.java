package app.support;

/**
 * The latest touch, written by GameView: state 0 down, 1 up, 2 move. downX and downY keep where
 * the finger went down; handled is set once a screen has used the touch.
 */
public class TouchInput {
    public float x;
    public float y;
    public float downX;
    public float downY;
    public int state;
    public boolean handled;
    public boolean locked;

    public boolean isDown() {
        // True only for the down event, not while the finger moves (state 2).
        return this.state == 0;
    }

    /**
     * True when the finger has been lifted, which completes a press.
     */
    public boolean isPressed() {
        return this.state == 1;
    }
}
