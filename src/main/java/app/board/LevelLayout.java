/*
 * Holds the measured geometry of the level-select grid and its footer buttons, filled in by the
 * scene's create, and maps a grid cell to screen coordinates.
 */
package app.board;

import android.graphics.Bitmap;

import app.support.Point2D;

public class LevelLayout {
    public int columns;
    public int rows;
    public int cellSize;
    public float stepX;
    public float stepY;
    public int originX;
    public int originY;
    public int prevX;
    public int nextX;
    public int centerX;
    public int footerY;
    public int screenHeight;
    public int iconSize;
    public Bitmap iconNormal;
    public Bitmap iconRight;
    public Bitmap menuLabel;
    public Point2D point;

    /**
     * Each step is one cell plus its gap: originX 40, cellSize 60, stepX 20 and col 2 give 40 + 80
     * * 2 = 200. The same point object is returned on every call, so read it before the next call.
     */
    public Point2D cellPosition(int row, int col) {
        int nextx = (int) (this.originX + (this.cellSize + this.stepX) * col);
        int nexty = (int) (this.originY + (this.cellSize + this.stepY) * row);
        this.point.x = nextx;
        this.point.y = nexty;
        return this.point;
    }
}
