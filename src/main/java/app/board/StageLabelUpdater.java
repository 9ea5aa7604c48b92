/*
 * Writes the stage number into the label as a 1-based count: stage 0 is shown as 1, using the
 * format from the stage string resource.
 */
package app.board;

import com.ecogame.popcorn.R;

import app.support.GameUtil;
import app.support.Label;

public class StageLabelUpdater {
	public void setStage(int stage) {
		int slotId = R.string.TEXT_PLAYING_SCREEN_STAGE;
		String resString = GameUtil.getResourceString(slotId);
		Label label = this.label;

		label.text = GameUtil.format(resString, stage + 1);
		label.refresh();
	}

	public Label label;
}
