package app.board;

import java.util.ArrayList;

/**
 * Thin holder around a sprite list; the list must be set before count is called.
 */
public class CellList {
	public ArrayList<PopcornSprite> cells;

	// 获取当前加载的细胞数
	// Get the number of cells currently loaded
	public int count() {
		return cells.size();
	}
}
