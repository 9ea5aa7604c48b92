/*
 * Copies the live tile grid in GameState.tiles into its own sprites and gathers that grid's tile
 * groups into pieces in random order. It can later write the copy back onto the live grid. reset
 * must run before load, because load fills the sprites and the pieces list that reset allocates.
 * apply then shows each copied idle cell with its saved frame and hides the others.
 */
package app.board2;

import app.support.GameUtil;

import app.board.GameState;
import app.board.PopcornSprite;
import app.board.CellList;
import app.board.TileGroupFinder;

import java.util.ArrayList;

public class Board {
    public int rows;
    public int cols;
    public PopcornSprite cells[][] = new PopcornSprite[10][10];
    public ArrayList<CellList> pieces;
    public int cursor;

    /**
     * Returns the largest count among the pieces, or -1 when pieces is empty.
     */
    public int maxValue() {
        int maxValue = -1;
        for (int i = 0; i < pieces.size(); ++i) {
            CellList c = pieces.get(i);
            if (c.count() > maxValue)
                maxValue = c.count();
        }
        return maxValue;
    }

    public void reset() {
        pieces = new ArrayList<>();
        for (int i = 0; i < 10; ++i) {
            for (int j = 0; j < 10; ++j) {
                PopcornSprite p = new PopcornSprite();
                p.children = new ArrayList<>();
                cells[i][j] = p;

            }
        }
    }

    public void load() {
        app.board.Board b = GameState.tiles;
        rows = b.rows;
        cols = b.cols;
        // The copy goes into the fixed 10 by 10 cells array, so the live board must have at most
        // 10 rows and 10 columns.
        for (int i = 0; i < rows; ++i) {
            for (int j = 0; j < cols; ++j) {
                PopcornSprite cp = GameState.tiles.getCell(i, j);
                PopcornSprite tp = cells[i][j];
                tp.idle = cp.idle;
                tp.frameIndex = cp.frameIndex;
            }
        }

        TileGroupFinder.getInstance().findGroups(pieces);
        // shuffle the found pieces into random order
        ArrayList<CellList> src = new ArrayList<>();
        src.addAll(pieces);
        pieces.clear();
        while (src.size() > 0) {
            int index = GameUtil.randomBelow(src.size());
            CellList c = src.get(index);
            pieces.add(c);
            src.remove(index);
        }
        cursor = -1;
    }

    public void apply() {
        for (int i = 0; i < rows; ++i) {
            for (int j = 0; j < cols; ++j) {
                PopcornSprite cp = GameState.tiles.getCell(i, j);
                PopcornSprite tp = cells[i][j];
                if (tp.idle) {
                    cp.setFrame(tp.frameIndex);
                    cp.show();
                } else
                    cp.hide();
            }
        }
    }
}
