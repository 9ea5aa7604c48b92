package app.board;

import app.support.StepState;
import app.support.Timer;

import java.util.ArrayList;

/**
 * Pops the tiles one per timer tick; each popped tile is handed to the rules with its place in
 * the chain, which sets its points.
 */
public class TileChain extends StepState {
    public Timer timer;
    public ArrayList<PopcornSprite> tiles;
    public int index;
    public GameRules chainRule;

    @Override
    public void update() {
        // Checked before the timer ticks, so an empty list completes on the first update and index
        // never runs past the end.
        if (this.index >= this.tiles.size()) {
            complete();
            return;
        }
        this.timer.tick();
        if (this.timer.finished) {
            PopcornSprite tile = this.tiles.get(this.index);
            tile.hide();
            GameState.effects.popSound.play(1.0F);
            // The index is passed before it is incremented, so the first tile popped is place 0.
            this.chainRule.onTileRemoved(tile, this.index);
            this.index++;
            // Cleared so the next tile waits for the timer to finish again.
            this.timer.finished = false;
        }
    }
}
