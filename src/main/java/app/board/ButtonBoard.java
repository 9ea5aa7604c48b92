/*
 * Adds five-slot arrays of buttons, backs, shadows and tiles to the panel. Each override runs the
 * base behaviour first and then applies its own work to the slots.
 */
package app.board;

import app.support.Sprite;
import app.support.StepState;

public class ButtonBoard extends ButtonPanel {

	@Override
	public void updateAnim() {
		super.updateAnim();

		// count bounds this loop and the tile loop, so it must stay within 0..5, the array length.
		// releaseButtons and hideAll always touch all five slots.
		for (int i = 0; i < count; ++i) {
			shadows[i].draw();
		}
	}

	@Override
	public void releaseButtons() {
		super.releaseButtons();

		for (int i = 0; i < 5; ++i) {
			buttons[i].validate();
		}
	}

	@Override
	public void hideAll() {
		super.hideAll();

		for (int i = 0; i < 5; ++i) {
			buttons[i].setVisible(true);
			backs[i].reset();
		}
	}

	@Override
	public void updateTints() {
		super.updateTints();
		for (int i = 0; i < count; ++i) {
			StepState tile = tiles[i];
			if (tile.running) {
				tile.update();
			}
		}
	}

	/**
	 * Stores the value in the inherited score and mirrors it on the stats menu button.
	 */
	public void setLives(int lives) {
		score = lives;
		GameState.stats.menuButton.setValue(lives);
	}

	public int count;
	public int rowCount;
	public int colCount;
	public boolean pending;

	public Sprite[] buttons = new Sprite[5];
	public StepState[] backs = new StepState[5];
	public Sprite[] shadows = new Sprite[5];
	public StepState[] tiles = new StepState[5];
}
