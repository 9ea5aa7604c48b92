/*
 * Animates a drop of the board's idle popcorn sprites into their grid slots. start gives each idle
 * sprite a start point above its target and a straight vertical path in its matching Cell, then
 * starts every Cell. update steps each running Cell per frame, plays a pop sound on every tenth
 * finished path, and completes the step once no Cell is running. The Cell grid is fixed at 10 by
 * 10, so board rows and cols must not exceed 10, and every Cell must exist before start runs.
 */
package app.board;

import app.support.*;

public class CellGridLayer extends StepState
{
    public Cell[][] cells = new Cell[10][10];

    /**
     * Width passed to every Cell path; this layer never sets it, so it must be set before start.
     */
    public float cellWidth;

    /**
     * Counts finished paths across update calls; start does not reset it, so the one-in-ten sound
     * rhythm carries over between drops.
     */
    public int soundCounter;

    @Override
    public void complete()
    {
        // Finishing also resets the HUD; update does the same two steps directly when the last
        // Cell stops.
        super.complete();
        GameState.rules.hud.reset();
    }

    @Override
    public void start()
    {
        Board board = GameState.tiles;

        Cell[][] cellGrid = cells;

        int rows = board.rows;
        int cols = board.cols;

        int cellSize = GameState.cellSize;

        // Row 0 starts at half of yOffset plus a random offset below cellSize; e.g. yOffset 800
        // and cellSize 60 give a start from 400 up to 459.
        float half = GameState.yOffset / 2;

        // One jitter is drawn for the whole drop, below three times cellSize, and shared by
        // every row after the first.
        float jitter = GameUtil.randomBelow(3 * cellSize);

        int col = 0;

        while (col < cols)
        {
            PopcornSprite sprite = board.getCell(0, col);

            // Only idle sprites are moved; a non-idle sprite stays put and its Cell keeps whatever
            // path it held before.
            if (sprite.idle)
            {
                int targetX = board.xCoords[col];
                int targetY = board.yCoords[0];

                float startY = half + GameUtil.randomBelow(cellSize);

                sprite.setPosition((float) targetX, startY);
                sprite.normalSprite.visible = false;

                cellGrid[0][col].setPath(
                        (float) targetX,
                        startY,
                        (float) targetX,
                        (float) targetY,
                        cellWidth
                );
            }

            col++;
        }

        int row = 1;

        while (row < rows)
        {
            int colIndex = 0;

            while (colIndex < cols)
            {
                PopcornSprite sprite = board.getCell(row, colIndex);

                if (sprite.idle)
                {
                    int targetX = board.xCoords[colIndex];
                    int targetY = board.yCoords[row];

                    PopcornSprite above = board.getCell(row - 1, colIndex);

                    // Each later cell starts above the cell in the previous row by the jitter plus
                    // cellSize, so the columns fall as stacked chains.
                    int startY = (int) (above.y - jitter - cellSize);

                    sprite.setPosition((float) targetX, (float) startY);
                    sprite.normalSprite.visible = false;

                    cellGrid[row][colIndex].setPath(
                            (float) targetX,
                            (float) startY,
                            (float) targetX,
                            (float) targetY,
                            cellWidth
                    );
                }

                colIndex++;
            }

            row++;
        }

        row = 0;

        // Every Cell is started, including those whose sprite was not idle.
        while (row < rows)
        {
            col = 0;

            while (col < cols)
            {
                cellGrid[row][col].start();
                col++;
            }

            row++;
        }

        super.start();
    }

    @Override
    public void update()
    {
        if (running)
        {
            Board board = GameState.tiles;

            Cell[][] cellGrid = cells;

            int rows = board.rows;
            int cols = board.cols;
            // active is set for any Cell that was running when checked, even if it finished this
            // frame, so completion comes on the following frame.
            int active = 0;
            int row = 0;

            while (row < rows)
            {
                int col = 0;

                while (col < cols)
                {
                    Cell cell = cellGrid[row][col];

                    if (cell.running)
                    {
                        cell.update();

                        if (cellGrid[row][col].finished)
                        {
                            // Sound plays when the counter is 0, 10, 20 and so on: the 1st, 11th
                            // and 21st finished paths.
                            if (soundCounter % 10 == 0)
                            {
                                GameState.effects.popSound.play(1.0f);
                            }

                            soundCounter++;
                        }

                        active = 1;
                    }

                    col++;
                }

                row++;
            }

            if (active == 0)
            {
                super.complete();
                GameState.rules.hud.reset();
            }
        }
    }
}
