/*
 * Keeps a snapshot of the board: a 10 x 10 grid of cell flags, a move count and three pending tool
 * rewards. readCells copies flags from GameState.tiles and syncMoves copies the board progress.
 * commit writes the cells back and, in mode 0 only, restores the progress and grants each pending
 * reward.
 */
package app.board;

import app.util.ResourceHelper;

import java.lang.reflect.Array;

public class BoardState {
  /**
   * Indexed [row][col], in the same order as the getCell(i, j) calls.
   */
  public int[][] cellValues = (int[][])Array.newInstance(int.class, new int[] { 10, 10 });

  public boolean hasPending;

  public int moves;

  public boolean pendingBonus;

  public boolean pendingFlag;

  public boolean pendingTimer;

  public final void syncMoves() {
    this.moves = GameState.board.progress;
  }

  public void applyCells() {
    for (int i = 0; i < 10; i++) {
      for (int j = 0; j < 10; j++)
        ResourceHelper.setCellState(GameState.tiles.getCell(i, j), this.cellValues[i][j]);
    }
  }

  /**
   * Cells are written back in every mode, but progress, the stats panel and the rewards change
   * only when GameState.mode is 0.
   */
  public void commit() {
    applyCells();
    if (GameState.mode == 0) {
      PlayingScreen playingScreen = GameState.board;
      playingScreen.progress = this.moves;
      StatsPanel statsPanel = playingScreen.statsPanel;
      // maxValue and value both take the stored moves before the panel refreshes.
      statsPanel.maxValue = this.moves;
      statsPanel.value = this.moves;
      statsPanel.refreshValue();
      // Each pending flag adds one to its tool and is then cleared, so a second commit adds
      // nothing.
      if (this.pendingTimer) {
        LifeCounter lifeCounter = playingScreen.clearTool;
        lifeCounter.setCount(lifeCounter.score + 1);
        this.pendingTimer = false;
      }
      if (this.pendingBonus) {
        CounterPanel counterPanel = playingScreen.breakTool2;
        counterPanel.setCount(counterPanel.score + 1);
        this.pendingBonus = false;
      }
      if (this.pendingFlag) {
        ButtonBoard buttonBoard = playingScreen.colorTool;
        buttonBoard.setLives(buttonBoard.score + 1);
        this.pendingFlag = false;
      }
    }
  }
  public void readCells() {
    for (int i = 0; i < 10; i++) {
      for (int j = 0; j < 10; j++) {
        PopcornSprite popcornSprite = GameState.tiles.getCell(i, j);
        this.cellValues[i][j] = ResourceHelper.getCellFlags(popcornSprite);
      }
    }
  }
}
