package app.board;

/**
 * Copy of one piece's fields kept in the shuffle snapshot.
 */
public class PieceSnapshot {
	/*
	 * Copied from PopcornSprite.frameIndex.
	 */
	public int colorIndex;

	/*
	 * Copied from PopcornSprite.row.
	 */
	public int row;

	/*
	 * Copied from PopcornSprite.col.
	 */
	public int col;
}
