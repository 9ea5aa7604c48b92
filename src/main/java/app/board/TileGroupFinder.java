/*
 * Splits the board's idle tiles into chains of two or more, using a visited grid so each tile is
 * grouped at most once. A lazily built shared instance keeps the grid and a scratch list between
 * calls.
 */
package app.board;

import app.support.BoolGrid;

import java.util.ArrayList;

public class TileGroupFinder {
    public static TileGroupFinder instance;
    /**
     * Groups found by the board generator's fallback search.
     */
    public static ArrayList<CellList> groups;
    public BoolGrid helper;
    public ArrayList<PopcornSprite> currentGroup;

    public static TileGroupFinder getInstance() {
        if (instance == null) {
            instance = new TileGroupFinder();
            instance.helper = new BoolGrid();
            instance.currentGroup = new ArrayList<>();
        }
        return instance;
    }

    /**
     * Scans cells in row order, and each unvisited idle cell seeds BoardUtils.findChain. A chain
     * of two or more is copied into a new CellList, since currentGroup is reused, and all its
     * cells are marked; a lone cell marks only itself. emittedGroups is cleared first, so it ends
     * empty when no chain qualifies.
     */
    public void findGroups(ArrayList<CellList> emittedGroups) {
        emittedGroups.clear();
        int totalRows = GameState.tiles.rows;
        int totalCols = GameState.tiles.cols;
        this.helper.clear(totalRows, totalCols);
        for (int row = 0; row < totalRows; row++) {
            for (int col = 0; col < totalCols; col++) {
                if (!this.helper.cells[row][col] && GameState.tiles.getCell(row, col).idle) {
                    this.currentGroup.clear();
                    BoardUtils.findChain(row, col, this.currentGroup);
                    if (this.currentGroup.size() >= 2) {
                        CellList group = new CellList();
                        group.cells = new ArrayList<>();
                        group.cells.clear();
                        group.cells.addAll(this.currentGroup);
                        emittedGroups.add(group);
                        this.helper.markCells(this.currentGroup);
                    } else {
                        this.helper.cells[row][col] = true;
                    }
                }
            }
        }
    }
}
