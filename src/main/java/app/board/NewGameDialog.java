/*
 * Confirms starting a new game: both answers are logged, and OK resets the board, then in mode 0
 * starts a new game and shows screen 6, while any other mode shows screen 4.
 */
package app.board;

import app.support.AlertBase;
import app.support.GameUtil;

import com.ecogame.popcorn.R;

public class NewGameDialog extends AlertBase {
    @Override
    public void onNegative() {
        super.onNegative();
        EventLogger.logEvent("NewGameAlert", "No");
    }

    @Override
    public void onPositive() {
        super.onPositive();
        EventLogger.logEvent("NewGameAlert", "OK");
        GameState.rules.resetBoard();
        if (GameState.mode == 0) {
            GameState.board.startNewGame();
            GameState.saveSlot.show(6);
            return;
        }
        GameState.saveSlot.show(4);
    }

    public void createDialog() {
        createDialog(GameUtil.getResourceString(R.string.BTN_OPTION_NEW_GAME), GameUtil.getResourceString(R.string.STR_ALERT_NEW_GAME_MESSAGE), 1013);
    }
}
