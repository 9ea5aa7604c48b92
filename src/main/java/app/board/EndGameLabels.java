package app.board;

import app.support.GameUtil;
import app.support.Label;

/**
 * The two labels of the end of a level: the bonus, and the boxes that remain.
 */
public class EndGameLabels {
	public Label scoreLabel;
	public Label bonusLabel;

	public void prepare() {
		this.scoreLabel.refresh();
		this.bonusLabel.refresh();
	}

	public void hideLabels() {
		this.scoreLabel.visible = true;
		this.bonusLabel.visible = true;
	}

	/**
	 * A bonus of 120 gives "Bonus 120". The label is refreshed right after its text changes.
	 */
	public void setBonusText(int bonus) {
		this.scoreLabel.text = GameUtil.format("Bonus %d", bonus);
		this.scoreLabel.refresh();
	}

	public void draw() {
		this.scoreLabel.draw();
		this.bonusLabel.draw();
	}
}
