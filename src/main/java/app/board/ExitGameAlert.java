package app.board;

import app.support.AlertBase;

public class ExitGameAlert extends AlertBase {
  @Override
  public void onNegative() {
    // Base handling runs before the "No" choice is logged.
    super.onNegative();
    EventLogger.logEvent("ExitGameAlert", "No");
  }
  
  @Override
  public void onPositive() {
    super.onPositive();
    // Resets the board before asking for a redraw, so the redraw shows the cleared state.
    GameState.rules.resetBoard();
    GameState.saveSlot.requestRedraw(1);
    EventLogger.logEvent("ExitGameAlert", "OK");
  }
}
