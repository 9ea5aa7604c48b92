/*
 * Holds a 10 x 10 grid of tiles and one parallel step, and advances that step only while both it
 * and this board are running. resetCells cancels the step, resets this board and restores the
 * scale of every tile in GameState.tiles.
 */
package app.board;

import app.support.ParallelStep;
import app.support.StepState;

import java.lang.reflect.Array;

public class GameBoard extends StepState {
  public BoardTile[][] cells = (BoardTile[][])Array.newInstance(BoardTile.class, new int[] { 10, 10 });
  
  public ParallelStep stateHolder;
  
  @Override
  public void update() {
    if (this.running && this.stateHolder.running)
      this.stateHolder.update(); 
  }
  
  public void resetCells() {
    this.stateHolder.cancel();
    reset();
    for (int i = 0; i < 10; i++) {
      for (int j = 0; j < 10; j++) {
        GameState.tiles.getCell(i, j).resetScale();
      } 
    } 
  }
}
