/*
 * Offers to resume a saved game, created with state 1016. Cancel restores the stage controller's
 * state. OK starts the level and reads SaveClassic in mode 0 or SavePuzzle in mode 1 into the
 * shared buffer. It then reads the ints back in a fixed order, rebuilds the board and its
 * counters, resets the save slot and pauses the rules. In any other mode, OK does nothing beyond
 * the parent call.
 */
package app.board;

import app.support.AlertBase;
import app.support.BitmapHelper;
import app.support.GameUtil;
import app.util.ResourceHelper;

import com.ecogame.popcorn.R;

import java.util.Objects;

public class LoadGameAlert extends AlertBase {
  @Override
  public void onNegative() {
    super.onNegative();
    GameState.stageController.restoreState();
  }
  
  @Override
  public void onPositive() {
    super.onPositive();
    int mode = GameState.mode;
    if (mode != 0) {
      if (mode == 1) {
        Objects.requireNonNull(GameState.stageController);
        GameState.stageController.startLevel();
        SaveData saveData = SaveData.getInstance();
        Objects.requireNonNull(saveData);
        // The return value is the number of bytes read, and encryptBlocks and bytesToInts run only
        // when it is positive.
        int fileBytes = GameUtil.readFileToBuffer("SavePuzzle");
        if (fileBytes > 0) {
          GameUtil.encryptBlocks(fileBytes);
          GameUtil.bytesToInts(fileBytes);
        } 
        // Rewinds reading, so values come in file order: width, height, row count, column count,
        // then the cells.
        GameUtil.resetPositions();
        saveData.width = GameUtil.readNext();
        saveData.height = GameUtil.readNext();
        // the board holds at most 10 x 10 cells
        if ((saveData.rowCount = GameUtil.readNext()) > 10)
          saveData.rowCount = 10; 
        if ((saveData.colCount = GameUtil.readNext()) > 10)
          saveData.colCount = 10; 
        // Rows times columns values are read row by row; because only the upper bound is clamped,
        // the indices stay inside the 10 x 10 arrays.
        for (int row = 0; row < saveData.rowCount; row++) {
          for (int col = 0; col < saveData.colCount; col++)
            saveData.cells[row][col] = GameUtil.readNext(); 
        } 
        StageController stageController = GameState.stageController;
        // The saved width is used as the difficulty.
        int level = saveData.width;
        Objects.requireNonNull(stageController);
        GameState.difficulty = level;
        GameController gameController = GameState.controller;
        // the saved cells belong to the level setLevel stored as the current one
        gameController.setLevel(BitmapHelper.getIntPref(ResourceHelper.buildKeyThree(GameState.mode, level)));
        gameController.setRows(saveData.height);
        Board board = gameController.board;
        // Cleared and resized before the cells are written, so only the saved rows and columns get
        // saved flags.
        board.resetCells();
        board.resize(saveData.rowCount, saveData.colCount);
        for (int row = 0; row < saveData.rowCount; row++) {
          for (int col = 0; col < saveData.colCount; col++)
            ResourceHelper.setCellState(board.getCell(row, col), saveData.cells[row][col]); 
        } 
        gameController.bonusPanel.reset();
        ResourceHelper.persistSetting(GameState.mode, GameState.difficulty);
        GameState.saveSlot.reset();
        // Both branches end by resetting the save slot and pausing the rules.
        GameState.rules.onPause();
      } 
    } else {
      Objects.requireNonNull(GameState.stageController);
      GameState.stageController.startLevel();
      ClassicSave saveData = ClassicSave.getInstance();
      Objects.requireNonNull(saveData);
      int fileBytes = GameUtil.readFileToBuffer(GameUtil.format("%s", "SaveClassic"));
      if (fileBytes > 0) {
        GameUtil.encryptBlocks(fileBytes);
        GameUtil.bytesToInts(fileBytes);
      } 
      GameUtil.resetPositions();
      // Classic file order: level, score, progress, break, clear and color counts, rows, columns,
      // then the cells.
      saveData.level = GameUtil.readNext();
      saveData.score = GameUtil.readNext();
      saveData.progress = GameUtil.readNext();
      saveData.breakCount = GameUtil.readNext();
      saveData.clearCount = GameUtil.readNext();
      saveData.colorCount = GameUtil.readNext();
      // the board holds at most 10 x 10 cells
      if ((saveData.rowCount = GameUtil.readNext()) > 10)
        saveData.rowCount = 10; 
      if ((saveData.colCount = GameUtil.readNext()) > 10)
        saveData.colCount = 10; 
      for (int row = 0; row < saveData.rowCount; row++) {
        for (int col = 0; col < saveData.colCount; col++)
          saveData.cells[row][col] = GameUtil.readNext(); 
      } 
      int level = saveData.level;
      Objects.requireNonNull(GameState.stageController);
      GameState.difficulty = level;
      // Scores and timings depend on the level, so they are rebuilt before the board values are
      // set.
      Scores.computeScores(level);
      Timings.setTimings(level);
      PlayingScreen board = GameState.board;
      board.setLevel(saveData.score);
      board.updateTarget();
      int progress = saveData.progress;
      board.progress = progress;
      StatsPanel statsPanel = board.statsPanel;
      // maxValue and value both take the saved progress, as they do in BoardState.commit.
      statsPanel.maxValue = progress;
      statsPanel.value = progress;
      statsPanel.refreshValue();
      // These tool counts replace the current ones rather than adding to them.
      GameState.board.breakTool2.setCount(saveData.breakCount);
      GameState.board.clearTool.setCount(saveData.clearCount);
      GameState.board.colorTool.setLives(saveData.colorCount);
      Board tiles = board.board;
      tiles.resetCells();
      tiles.resize(saveData.rowCount, saveData.colCount);
      for (int row = 0; row < saveData.rowCount; row++) {
        for (int col = 0; col < saveData.colCount; col++)
          ResourceHelper.setCellState(tiles.getCell(row, col), saveData.cells[row][col]); 
      } 
      board.rightPanel.label.refresh();
      GameTimer gameTimer = GameTimer.getInstance();
      Objects.requireNonNull(gameTimer);
      // msr_k9 is written only when it is absent, using the board level at that moment, so every
      // later load reuses that first stored value for the timer phase.
      if (!BitmapHelper.hasKey("msr_k9"))
        BitmapHelper.putIntPref("msr_k9", GameState.board.level); 
      gameTimer.phase = BitmapHelper.getIntPref("msr_k9");
      GameState.saveSlot.reset();
      GameState.rules.onPause();
    } 
  }
  
  public void createDialog() {
    createDialog(GameUtil.getResourceString(R.string.STR_ALERT_LOAD_GAME_TITLE), GameUtil.getResourceString(R.string.STR_ALERT_LOAD_GAME_MESSAGE), 1016);
  }
}
