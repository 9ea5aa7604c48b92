/*
 * A one-frame end step for classic mode. On its first update it passes the pending bonus to the
 * dialog and writes the count of still-active tiles into the bonus label through a resource format
 * string. It then hides the score and bonus labels and completes.
 */
package app.board;

import com.ecogame.popcorn.R;

import app.support.GameUtil;
import app.support.StepState;

public class ClassicEndScene extends StepState {
    public EndGameLabels dialog;

    @Override
    public void update() {
        LevelSequence level = GameState.board.sequence;
        this.dialog.setBonusText(level.pendingBonus);
        int remaining = BoardUtils.countActive();
        EndGameLabels dialogInstance = this.dialog;
        dialogInstance.getClass();
        String summary = GameUtil.format(
                GameUtil.getResourceString(R.string.MESSAGE_CLASSIC_END_GAME_REMAIN_BOX),
                remaining);
        dialogInstance.bonusLabel.text = summary;
        dialogInstance.bonusLabel.refresh();
        this.dialog.scoreLabel.visible = false;
        this.dialog.bonusLabel.visible = false;
        complete();
    }
}
