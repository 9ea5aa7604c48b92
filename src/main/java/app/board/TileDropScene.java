/*
 * Fills gaps in each column by pulling in the first idle tile with a higher row index and
 * animating the move. start walks the columns, then the rows from 0 up. For each non-idle slot it
 * gives the slot's sprite the source tile's frame and position, hides the source, and queues the
 * slot's trail Cell in a ParallelStep. The step completes when the ParallelStep finishes, or at
 * once when nothing moved.
 */
package app.board;

import app.board.Cell;
import app.support.ParallelStep;
import app.support.StepState;

public class TileDropScene extends StepState {
    public PopcornSprite[][] tiles = new PopcornSprite[10][10];
    public Cell[][] trails = new Cell[10][10];
    public ParallelStep effects;
    public float speed;

    @Override
    public void reset() {
        // Cancels the running moves before resetting them, then resets the step itself.
        this.effects.cancel();
        this.effects.reset();
        super.reset();
    }

    @Override
    public void start() {
        this.effects.steps.clear();
        for (int col = 0; col < GameState.tiles.cols; col++) {
            for (int row = 0; row < GameState.tiles.rows; row++) {
                PopcornSprite topTile = this.tiles[row][col];
                if (!topTile.idle) {
                    int sourceRow = -1;
                    int searchRow = row + 1;
                    while (true) {
                        if (searchRow >= GameState.tiles.rows) {
                            break;
                        }
                        if (this.tiles[searchRow][col].idle) {
                            sourceRow = searchRow;
                            break;
                        }
                        searchRow++;
                    }
                    // No idle tile after this row means none after any later row either, since
                    // those searches cover a subset of this range, so the column is done.
                    if (sourceRow == -1) {
                        break;
                    }
                    PopcornSprite bottomTile = this.tiles[sourceRow][col];
                    float fromX = topTile.x;
                    float fromY = topTile.y;
                    float toX = bottomTile.x;
                    float toY = bottomTile.y;
                    topTile.setFrame(bottomTile.frameIndex);
                    topTile.setPosition(toX, toY);
                    Cell moveTile = this.trails[row][col];
                    // The path takes the source position first and the slot's own position second,
                    // the same order RowDropScene uses.
                    moveTile.setPath(toX, toY, fromX, fromY, this.speed);
                    bottomTile.hide();
                    topTile.show();
                    this.effects.steps.add(moveTile);
                }
            }
        }
        if (this.effects.steps.size() > 0) {
            this.effects.start();
            super.start();
        } else {
            complete();
        }
    }

    @Override
    public void update() {
        if (this.running && this.effects.running) {
            this.effects.update();
            if (this.effects.finished) {
                complete();
            }
        }
    }
}
