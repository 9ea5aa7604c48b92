/*
 * Shuffles the colours of the idle pieces on the 10x10 board. shuffleCells draws from the idle
 * pieces without replacement and records a colour and a source row and column for each idle slot.
 * refreshCells then writes those colours back onto the idle pieces. Both methods need every cells
 * entry to hold a PieceSnapshot, since the array starts out full of nulls. Both also need the set
 * of idle pieces to stay the same between the two calls.
 */
package app.board;

import app.support.BaseSprite;
import app.support.GameUtil;
import app.support.SpritePool;

// Snapshot of the 10x10 board used to shuffle the pieces.
public class CellGrid {
	public BoardState owner;
	public PieceSnapshot[][] cells = new PieceSnapshot[10][10];

	public final void refreshCells() {
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				PopcornSprite cell = GameState.tiles.getCell(i, j);
				// Non-idle pieces keep their current frame, and their snapshot entries are
				// ignored.
				if (cell.idle) {
					cell.setFrame(cells[i][j].colorIndex);
				}
			}
		}
	}

	public final void shuffleCells() {
		// SpritePool is static and shared, so its count is cleared before it is refilled.
		SpritePool.count = 0;

		// Collect every idle piece.
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				PopcornSprite cell = GameState.tiles.getCell(i, j);
				if (cell.idle) {
					int count = SpritePool.count;
					// The cap of 5000 is far above the 100 cells the loop can visit.
					if (count < 5000) {
						SpritePool.items[count] = cell;
						count++;
						SpritePool.count = count;
					}
				}
			}
		}

		// Hand each idle slot a randomly drawn piece.
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				if (GameState.tiles.getCell(i, j).idle) {
					int count = SpritePool.count;
					BaseSprite sprite;
					if (count > 0) {
						int randomIndex = GameUtil.randomBelow(count);
						String message = GameUtil.format("NRandom = %d, randomIndex=%d", SpritePool.count, randomIndex);
						if (randomIndex < 0) {
							GameUtil.format("assertTrue:%s", message);
						}

						BaseSprite[] items = SpritePool.items;
						sprite = items[randomIndex];
						int remaining = SpritePool.count;
						// Swap-remove: with count 4 and a pick of 1, item 3 moves into slot 1 and
						// count drops to 3. This means no piece is handed out twice.
						items[randomIndex] = items[remaining - 1];
						SpritePool.count = remaining - 1;
					} else {
						sprite = null;
					}

					PopcornSprite source = (PopcornSprite) sprite;
					PieceSnapshot target = cells[i][j];

					target.colorIndex = source.frameIndex;
					target.row = source.row;
					target.col = source.col;
				}
			}
		}
	}
}
