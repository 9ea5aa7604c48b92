package app.board;

import app.support.BitmapHelper;
import app.support.ParallelStep;

import java.util.ArrayList;

public class GameSettings {
  public boolean active;
  public GameBoard board;
  public ArrayList<PopcornSprite> entries;
  public float scrollTime;
  public boolean suggestionShown;

  public static boolean shouldShowSuggestion() {
    // A missing preference is first set to 1, so suggestions are shown by default.
    if (BitmapHelper.isMissingKey("PREF_SUGGESTION"))
      BitmapHelper.putIntPref("PREF_SUGGESTION", 1);
    return (BitmapHelper.getIntPref("PREF_SUGGESTION") != 1) ? false : true;
  }

  public void reset() {
    this.active = false;
    this.scrollTime = 0.0F;
    // Requires board to be set before reset is called.
    this.board.resetCells();
  }

  /**
   * Runs the suggestion each frame: once the board has been left idle for five seconds, the
   * cells of one group pulse until a pick resets it.
   */
  public void apply() {
    ParallelStep pulses = this.board.stateHolder;
    if (this.active) {
      if (pulses.finished) {
        // Cancelling resets every action, so the pulse plays again from its start.
        pulses.cancel();
        pulses.start();
      }
      this.board.update();
      return;
    }
    this.scrollTime += GameState.speed;
    if (this.scrollTime < 5.0F || GameState.rules.isBusy())
      return;
    ArrayList<CellList> groups = new ArrayList<>();
    TileGroupFinder.getInstance().findGroups(groups);
    if (groups.isEmpty())
      return;
    this.entries.clear();
    this.entries.addAll(groups.get(0).cells);
    pulses.steps.clear();
    for (int i = 0; i < this.entries.size(); i++) {
      PopcornSprite cell = this.entries.get(i);
      pulses.steps.add(this.board.cells[cell.row][cell.col]);
    }
    pulses.cancel();
    pulses.start();
    this.board.start();
    this.active = true;
  }
}
