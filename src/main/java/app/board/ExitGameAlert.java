/*
 * Confirm dialog for leaving the game, created with state 1007. OK resets the rules board and
 * shows save slot 1. Both buttons log the choice under ExitGameAlert.
 */
package app.board;

import app.support.AlertBase;
import app.support.GameUtil;

import com.ecogame.popcorn.R;

public class ExitGameAlert extends AlertBase {
  @Override
  public void onNegative() {
    super.onNegative();
    EventLogger.logEvent("ExitGameAlert", "No");
  }
  
  @Override
  public void onPositive() {
    super.onPositive();
    GameState.rules.resetBoard();
    GameState.saveSlot.show(1);
    EventLogger.logEvent("ExitGameAlert", "OK");
  }
  
  public void createDialog() {
    createDialog(GameUtil.getResourceString(R.string.BTN_OPTION_EXIT), GameUtil.getResourceString(R.string.STR_ALERT_EXIT_MESSAGE), 1007);
  }
}
