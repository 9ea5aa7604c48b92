package app.board;

import java.lang.reflect.Array;

/**
 * The classic save record, written by StageController.saveGame and read back by LoadGameAlert in
 * the same order: level (difficulty), score (stage), progress, the three tool counts, rowCount,
 * colCount and the cells.
 */
public class ClassicSave {
  public static ClassicSave instance;

  /**
   * Always 10 by 10, whatever rowCount and colCount hold.
   */
  public int[][] cells = (int[][])Array.newInstance(int.class, new int[] { 10, 10 });

  public int level;

  public int score;

  public int progress;

  public int breakCount;

  public int clearCount;

  public int colorCount;

  public int rowCount;

  public int colCount;

  /**
   * Created on first use. Every caller shares this one record.
   */
  public static ClassicSave getInstance() {
    if (instance == null)
      instance = new ClassicSave();
    return instance;
  }
}
