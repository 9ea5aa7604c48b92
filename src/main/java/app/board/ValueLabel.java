/*
 * Draws a sprite together with a number label that can flash. setValue writes the number, resets
 * the pulse and sets the label back to white at scale 1. highlight turns the label yellow and
 * starts the pulse. updateHighlight has to be called each frame after that to advance the pulse
 * and turn the label white again when the pulse ends.
 */
package app.board;

import java.util.Objects;

import app.support.ActionQueue;
import app.support.BaseSprite;
import app.support.GameUtil;
import app.support.Label;
import app.support.Skin;
import app.support.Sprite;

public class ValueLabel extends Sprite {
	public int value;
	public Label label;
	public ActionQueue pulse;

	@Override
	public void setPosition(float x, float y) {
		BaseSprite image = this.image;
		image.x = x;
		image.y = y;
		image.updateBounds();
		this.x = x;
		this.y = y;
		float halfWidth = (float) this.width / 2.0F;
		float halfHeight = (float) this.height / 2.0F;
		// Example: x 10, y 100, width 40 and height 20 place the label at (30, 90).
		label.setPosition(x + halfWidth, y - halfHeight);
	}

	@Override
	public void attach(Skin skin) {
		super.attach(skin);
		Objects.requireNonNull(label);
	}

	@Override
	public void draw() {
		super.draw();
		label.draw();
	}

	@Override
	public void validate() {
		super.validate();
		Objects.requireNonNull(label);
	}

	public void setValue(int value) {
		this.value = value;
		String text = GameUtil.format("%d", value);
		Label label = this.label;
		label.text = text;
		label.refresh();
		// The pulse is reset before the colour and scale are restored, so a pulse still running
		// from highlight stops and can't undo the restore.
		pulse.reset();
		this.label.setColor(255, 255, 255);
		this.label.setScale(1.0F);
	}

	public void highlight() {
		label.setColor(255, 255, 0);
		pulse.start();
	}

	public void updateHighlight() {
		ActionQueue pulse = this.pulse;
		if (pulse.running) {
			pulse.update();
			if (this.pulse.finished) {
				label.setColor(255, 255, 255);
			}
		}
	}

}
