/*
 * Lazily created shared holder for a puzzle save as LoadGameAlert reads it: width, height, row and
 * column counts, and a 10 x 10 cell grid.
 */
package app.board;

import java.lang.reflect.Array;

public class SaveData {
  public static SaveData instance;

  public int[][] cells = (int[][])Array.newInstance(int.class, new int[] { 10, 10 });

  public int colCount;

  public int rowCount;

  public int width;

  public int height;

  public static SaveData getInstance() {
    if (instance == null)
      instance = new SaveData();
    return instance;
  }
}
