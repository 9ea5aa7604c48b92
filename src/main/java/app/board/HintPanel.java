package app.board;

import app.support.SequentialStep;
import app.support.StepState;

/**
 * Plays a move out: the chain pops, the tiles above fall, then empty columns close.
 */
public class HintPanel extends StepState {
    public TileChain chain;
    public TileDropScene tileDrop;
    public RowDropScene rowDrop;
    public SequentialStep steps;

    @Override
    public void start() {
        // The steps start before the panel itself, so the first update already finds them running.
        this.steps.start();
        super.start();
    }

    @Override
    public void reset() {
        this.steps.reset();
        super.reset();
    }

    @Override
    public void update() {
        if (this.running) {
            this.steps.update();
            // Completes in the same frame that the last step finishes.
            if (this.steps.finished) {
                complete();
            }
        }
    }
}
