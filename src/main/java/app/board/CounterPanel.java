/*
 * Adds a SpriteImage that is drawn while its visible flag is false, along with a pending flag.
 * hideAll starts the bonus panel once per pending request, then clears the flag and stops the
 * image from drawing. setCount stores the value and mirrors it on the stats move button.
 */
package app.board;

import java.util.Objects;

import app.support.SpriteImage;

public class CounterPanel extends ButtonPanel {
	@Override
	public void updateAnim() {
		super.updateAnim();

		SpriteImage panel = this.panel;
		if (!panel.visible) {
			panel.draw();
		}
	}

	@Override
	public void releaseButtons() {
		super.releaseButtons();
		Objects.requireNonNull(this.panel);
	}

	@Override
	public void hideAll() {
		super.hideAll();
		if (this.pending) {
			GameState.board.bonusPanel.start();
			this.pending = false;
			this.panel.visible = true;
		}
	}

	public int rows;
	public int cols;
	public boolean pending;
	public SpriteImage panel;

	public void setCount(int count) {
		this.score = count;
		GameState.stats.moveButton.setValue(count);
	}
}
