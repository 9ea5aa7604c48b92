/*
 * Moves tiles into empty columns from the nearest non-empty column with a higher index and
 * animates the move. For each row where the source tile is idle, start gives the destination
 * sprite the source's frame and position, sets a trail path between the two positions, and hides
 * the source. Each trail Cell joins a ParallelStep. The step finishes when that ParallelStep
 * finishes, or at once when nothing moved.
 */
package app.board;

import app.board.Cell;
import app.support.ParallelStep;
import app.support.StepState;

public class RowDropScene extends StepState {
    public PopcornSprite[][] tiles = new PopcornSprite[10][10];
    public Cell[][] trails = new Cell[10][10];
    public ParallelStep effects;
    public float speed;

    @Override
    public void start() {
        this.effects.steps.clear();
        for (int emptyCol = 0; emptyCol < 10; emptyCol++) {
            if (BoardUtils.isColumnEmpty(emptyCol)) {
                // sourceCol stays -1 when every column after the empty one is empty too, and that
                // column is then left as it is.
                int sourceCol = -1;
                int searchCol = emptyCol + 1;
                while (true) {
                    if (searchCol < 10) {
                        if (!BoardUtils.isColumnEmpty(searchCol)) {
                            sourceCol = searchCol;
                            break;
                        }
                        searchCol++;
                    } else {
                        break;
                    }
                }
                if (sourceCol != -1) {
                    for (int row = 0; row < 10; row++) {
                        PopcornSprite activeTile = this.tiles[row][sourceCol];
                        if (activeTile.idle) {
                            PopcornSprite staticTile = this.tiles[row][emptyCol];
                            float fromX = staticTile.x;
                            float fromY = staticTile.y;
                            float toX = activeTile.x;
                            float toY = activeTile.y;
                            // The destination sprite is drawn at the source position with the
                            // source's frame. The trail takes the source position first and the
                            // destination second, and is updated once before it is queued.
                            staticTile.setFrame(activeTile.frameIndex);
                            staticTile.setPosition(toX, toY);
                            Cell movingTile = this.trails[row][emptyCol];
                            movingTile.setPath(toX, toY, fromX, fromY, this.speed);
                            staticTile.show();
                            activeTile.hide();
                            movingTile.onUpdate();
                            this.effects.steps.add(movingTile);
                        }
                    }
                }
            }
        }
        // With no moves the step completes without ever starting, so callers see it finished right
        // away.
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
