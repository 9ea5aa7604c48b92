/*
 * Keeps a fixed 10x10 grid of popcorn sprites, of which only the top-left rows by cols block is in
 * play. resize hides every cell, shows the active block, rebuilds each active cell's list of left,
 * right and vertical neighbours, and computes centred screen coordinates for the block. update
 * draws the active cells, overlaying the highlight on selected ones. draw and checkCells only
 * check that all 100 cells are non-null.
 */
package app.board;

import app.support.Skin;
import java.util.Objects;

public class Board {
	/**
	 * rows and cols bound every loop over the active block, so neither may exceed 10, the fixed
	 * size of cells, xCoords and yCoords.
	 */
	public int offsetX, offsetY, rows, cols;
	/**
	 * All 100 entries must be filled before resetCells or resize runs, since both call methods on
	 * every cell they visit.
	 */
	public PopcornSprite[][] cells = new PopcornSprite[10][10];
	public int[] xCoords = new int[10];
	public int[] yCoords = new int[10];

	public void draw(ItemListScreen screen) {
		Skin skin;
		for (int row = 0; row < 10; ++row) {
			for (int col = 0; col < 10; ++col) {
				PopcornSprite pop_sprite = cells[row][col];
				Objects.requireNonNull(pop_sprite);
				skin = screen.rowItem2;
				Objects.requireNonNull(pop_sprite.normalSprite);
				Objects.requireNonNull(pop_sprite.highlightSprite);
			}
		}
	}

	public void update() {
		// Rows are drawn from last to first, so sprites in lower-numbered rows are drawn later and
		// cover overlapping ones.
		for (int row = rows - 1; row >= 0; --row) {
			for (int col = 0; col < cols; ++col) {
				PopcornSprite pop_sprite = cells[row][col];
				pop_sprite.normalSprite.draw();
				if (pop_sprite.selected)
					pop_sprite.highlightSprite.draw();
			}
		}
	}

	public PopcornSprite getCell(int row, int col) {
		return cells[row][col];
	}

	public void resetCells() {
		for (int row = 0; row < 10; ++row) {
			for (int col = 0; col < 10; ++col) {
				PopcornSprite pop_sprite = cells[row][col];
				pop_sprite.hide();
			}
		}
	}

	/**
	 * Order matters: the neighbour lists and coordinates below use the new rows and cols, and
	 * hiding all cells first leaves no cell outside the new block visible.
	 */
	public void resize(int nrow, int ncol) {
		resetCells();

		rows = nrow;
		cols = ncol;
		for (int row = 0; row < rows; ++row) {
			for (int col = 0; col < cols; ++col) {
				cells[row][col].show();
			}
		}

		// ITERATE THROUGH ALL CELLS
		int[] row_steps = new int[] { 0, 0, 1, -1 };
		// Each index i pairs with row_steps[i]: left, right, next row, previous row; edge and
		// corner cells get only the in-bounds subset, e.g. cell 0,0 gets two neighbours.
		int[] col_steps = new int[] { -1, 1, 0, 0 };
		int sibling_row, sibling_col;
		for (int row = 0; row < rows; ++row) {
			for (int col = 0; col < cols; ++col) {
				// Clearing first stops repeated resizes from piling up duplicate neighbours.
				cells[row][col].children.clear();
				// ITERATE THROUGH ALL POSSIBLE CHILDREN FOR THIS CELL
				for (int i = 0; i < 4; ++i) {
					sibling_row = row + row_steps[i];
					sibling_col = col + col_steps[i];
					boolean cell_within_bounds = (sibling_row >= 0) && (sibling_row < rows) && (sibling_col >= 0) && (sibling_col < cols);
					if (!cell_within_bounds) continue;
					// Despite its name, child is the cell being processed; its in-bounds neighbour
					// is appended to its own children list.
					PopcornSprite child = cells[row][col];
					PopcornSprite sibling = cells[sibling_row][sibling_col];
					child.children.add(sibling);
				}
			}
		}

		int cell_len = GameState.cellSize;
		offsetY = GameState.yOffset;
		final int extra_space = GameState.xOffset;
		// The block is centred in the xOffset width, e.g. xOffset 480, cellSize 40, cols 8 gives
		// offsetX (480 - 320) / 2 = 80 and xCoords[0] = 80 + 20 = 100.
		offsetX = (extra_space - cols * cell_len) / 2;

		// COMPUTE X COORDINATES
		int x_position;
		for (int col = 0; col < cols; ++col) {
			x_position = offsetX + col * cell_len;
			x_position += cell_len / 2;
			xCoords[col] = x_position;
		}

		// COMPUTE Y COORDINATES
		int y_position;
		for (int row = 0; row < rows; ++row) {
			// Rows stack upward from offsetY, e.g. yOffset 700 and cellSize 40 give yCoords[0] =
			// 680 and yCoords[1] = 640.
			y_position = offsetY - row * cell_len;
			y_position -= cell_len / 2;
			yCoords[row] = y_position;
		}

		// PLACE SPRITES AT COMPUTED LOCATIONS
		for (int row = 0; row < rows; ++row) {
			for (int col = 0; col < cols; ++col) {
				PopcornSprite cell = cells[row][col];
				cell.setPosition(xCoords[col], yCoords[row]);
			}
		}

	}

	public void checkCells(Skin effect_skin) {
		for (int n = 0; n < 10; ++n) {
			for (int m = 0; m < 10; ++m) {
				Objects.requireNonNull(cells[n][m]);
			}
		}
	}
}
