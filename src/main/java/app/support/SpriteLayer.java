package app.support;

import app.board.GameState;

/**
 * The base of every screen: a Skin whose sprites are its buttons. A press and release on one of
 * them calls onMenuKey with that sprite's index. Screens override the life-cycle: create() once,
 * show() each time the screen comes up, update() and draw() every frame, release() at the end.
 */
public class SpriteLayer extends Skin {
    public void create() {
        // Clearing first keeps a repeated create() from adding the buttons twice.
        this.sprites.clear();
    }

    public void show() {
    }

    /**
     * A touch going down on a button presses it; the release over the pressed button fires it,
     * elsewhere it only lets go. A touch a button takes is marked handled.
     */
    public void update() {
        TouchInput touch = GameState.settings;
        // A touch another screen or button has already taken is ignored.
        if (touch.handled) {
            return;
        }
        for (int i = 0; i < this.sprites.size(); i++) {
            Sprite sprite = this.sprites.get(i);
            boolean inside = sprite.contains(touch.x, touch.y);
            if (touch.state == 0) {
                if (inside) {
                    sprite.setPressed(true);
                    touch.handled = true;
                }
            } else if (sprite.pressed) {
                if (touch.state == 1) {
                    sprite.setPressed(false);
                    if (inside) {
                        touch.handled = true;
                        onMenuKey(sprite.index);
                        // Scanning stops once a button fires, since onMenuKey may switch the
                        // screen.
                        return;
                    }
                } else if (!inside) {
                    // A finger sliding off lets the button go, and sliding back does not press it
                    // again; only a new down press does.
                    sprite.setPressed(false);
                }
            }
        }
    }

    public void release() {
        // Empties the button list, so create() must run again before the screen takes touches.
        clear();
    }

    /**
     * Screens handle their button ids here and return true for the ones they used.
     */
    public boolean onMenuKey(int id) {
        return false;
    }
}
