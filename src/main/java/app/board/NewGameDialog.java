package app.board;

import app.support.AlertDialog;

/**
 * Confirming resets the board, then mode 0 starts a new game and shows slot 6; other modes show
 * slot 4.
 */
public class NewGameDialog extends AlertDialog {
    @Override
    public void onNoClicked() {
        super.onNoClicked();
        Analytics.record("NewGameAlert", "No");
    }

    @Override
    public void onYesClicked() {
        super.onYesClicked();
        Analytics.record("NewGameAlert", "OK");
        GameState.rules.resetBoard();
        if (GameState.mode == 0) {
            GameState.board.startNewGame();
            GameState.saveSlot.show(6);
            return;
        }
        GameState.saveSlot.show(4);
    }
}
