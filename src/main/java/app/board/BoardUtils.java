package app.board;

import app.support.IntStack;

import java.util.ArrayList;

public class BoardUtils {

	/**
	 * Shared 10x10 grid read by the helpers below; bounds come from GameState.tiles, not from this
	 * array.
	 */
	public static PopcornSprite[][] cells = new PopcornSprite[10][10];

	/**
	 * Positions still to visit, as row * 10 + col, while a chain is collected.
	 */
	public static IntStack stack;

	/**
	 * Adds to chain the cell at row, col and every idle cell of its colour connected to it through
	 * neighbours.
	 */
	public static void findChain(int row, int col, ArrayList<PopcornSprite> chain) {
		PopcornSprite root = cells[row][col];
		chain.add(root);
		stack.size = 0;
		stack.push(row * 10 + col);
		while (stack.size > 0) {
			int at = stack.values[--stack.size];
			PopcornSprite cell = cells[at / 10][at % 10];
			for (int k = 0; k < cell.children.size(); ++k) {
				PopcornSprite child = cell.children.get(k);
				if (child.idle && child.frameIndex == root.frameIndex && !chain.contains(child)) {
					chain.add(child);
					stack.push(child.row * 10 + child.col);
				}
			}
		}
	}

	/**
	 * Returns true if a pair of popcorn sprites can be found, else returns
	 * false.
	 */
	public static boolean hasMatchingPair() {
		Board board = GameState.tiles;
		int nrow = board.rows;
		int ncol = board.cols;
		for (int i = 0; i < nrow; ++i) {
			for (int j = 0; j < ncol; ++j) {
				PopcornSprite root = cells[i][j];
				// Only idle cells count; a pair is an idle cell plus an idle neighbour with the
				// same frameIndex.
				if (!root.idle)
					continue;
				for (int k = 0; k < root.children.size(); ++k) {
					PopcornSprite child = root.children.get(k);
					if (child.idle && (child.frameIndex == root.frameIndex)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Returns the number of active sprites.
	 */
	public static int countActive() {
		Board board = GameState.tiles;
		int rows = board.rows, cols = board.cols;
		int count = 0;

		for (int i = rows - 1; i >= 0; i--)
			for (int j = cols - 1; j >= 0; j--) {
				if (cells[i][j].idle) {
					count++;
				}
			}

		return count;
	}

	/**
	 * True when no live row of this column holds an idle cell; col must be below 10.
	 */
	public static boolean isColumnEmpty(int col) {
		int rows = GameState.tiles.rows;
		for (int i = 0; i < rows; ++i) {
			PopcornSprite popcornSprite = cells[i][col];
			if (popcornSprite.idle)
				return false;
		}
		return true;
	}

	/**
	 * Sets visibility on every live cell regardless of idle state.
	 */
	public static void refresh(boolean visible) {
		int rows = GameState.tiles.rows;
		int cols = GameState.tiles.cols;
		for (int i = 0; i < rows; ++i) {
			for (int j = 0; j < cols; ++j) {
				PopcornSprite popcornSprite = cells[i][j];
				popcornSprite.normalSprite.visible = visible;
			}
		}
	}

	/**
	 * Only idle cells change visibility; others keep their current state.
	 */
	public static void setActiveLocked(boolean visible) {
		int rows = GameState.tiles.rows;
		int cols = GameState.tiles.cols;
		for (int i = 0; i < rows; ++i) {
			for (int j = 0; j < cols; ++j) {
				PopcornSprite popcornSprite = cells[i][j];
				if (popcornSprite.idle) {
					popcornSprite.normalSprite.visible = visible;
				}
			}
		}
	}

}
