/*
 * Two flags whose reset state is enabled and not pending.
 */
package app.board;

public class ToggleState {
    public boolean enabled;
    public boolean pending;

    public void reset() {
        this.enabled = true;
        this.pending = false;
    }
}
