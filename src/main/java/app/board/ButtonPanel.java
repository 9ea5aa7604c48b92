/*
 * Lays out a panel of a text label and two optional buttons, and gives each of them its own tint
 * action queue. init computes sizes and positions from the cell size and the header sprite. build,
 * setButtonId and setOverlayId read those fields, so init has to run before them. updateAnim,
 * updateTints, hideAll and releaseButtons skip any element or queue that has not been created yet.
 * The one exception is that releaseButtons requires the label.
 */
package app.board;

import app.support.ActionQueue;
import app.support.AlphaAction;
import app.support.BaseSprite;
import app.support.BitmapHelper;
import app.support.FadeAction;
import app.support.HideAction;
import app.support.Label;
import app.support.ScaleAction;
import app.support.Skin;
import app.support.Sprite;

import java.util.Objects;

public class ButtonPanel {
	/**
	 * Builds a four-action queue for one sprite in this order: scale to 0.5, alpha 255, hide, then
	 * fade with the values 0.5, 1.0 and 0.2.
	 */
	public static ActionQueue buildTint(BaseSprite sprite) {
		ActionQueue queue = ActionQueue.create();
		ScaleAction.create(sprite, 0.5F, queue);
		AlphaAction.create(sprite, 255.0F, queue);
		HideAction.create(sprite, queue);
		FadeAction.create(sprite, 0.5F, 1.0F, 0.2F, queue);
		return queue;
	}

	public void setButtonId(int id) {
		(cancelButton = BitmapHelper.createSprite(app.board.Sprite.createSprite("btn_cancel", height).bitmap, id)).setVisible(true);
		// Registering the button in the shared sprite list is what lets the stats code see it
		// alongside the other sprites.
		GameState.stats.sprites.add(cancelButton);
		tintC = buildTint(cancelButton);
	}

	public void setOverlayId(int id) {
		(confirmButton = BitmapHelper.createSprite(app.board.Sprite.createSprite("btn_confirm", height).bitmap, id)).setVisible(true);
		GameState.stats.sprites.add(confirmButton);
		tintB = buildTint(confirmButton);
	}

	public void build() {
		// The label is as wide as init's width, and it is centred horizontally on half of xOffset
		// at the panel's bottom edge.
		Label created = this.label = BitmapHelper.createTextLabel(FontNames.defaultName(), width, 0, 255, 0);
		Skin skin = GameState.stats.rowItem6;
		Objects.requireNonNull(created);
		created.setPosition(GameState.xOffset / 2, bottom);
		BaseSprite background = this.label;
		background.visible = true;
		tintA = buildTint(background);
	}

	public void updateAnim() {
		Label label = this.label;
		// An element is drawn only while its visible flag is false. hideAll sets the label's flag
		// to true, so the label stops drawing.
		if (label != null && !label.visible) {
			label.draw();
		}

		Sprite cancel = cancelButton;
		if (cancel != null && !cancel.visible) {
			cancel.draw();
		}

		Sprite confirm = confirmButton;
		if (confirm != null && !confirm.visible) {
			confirm.draw();
		}
	}

	public void init() {
		int unit = GameState.cellSize;
		// Example with cellSize 100 and a header at originY 50 with height 40: width 70, height
		// 100, headerCenter 70, top 170, buttonsCenter 205, buttonsEnd 255, bottom 255 + 80 = 335.
		int buttonWidth = width = (int) (unit * 0.7);
		height = unit;
		app.board.Sprite header = GameState.hud.headerSprite;
		int headerY = (int) header.originY;
		int headerCenter = header.height / 2 + headerY;
		int spacing = GameState.cellSize;
		int panelTop = top = headerCenter + spacing;
		int buttonsCenter = buttonWidth / 2 + panelTop;
		int buttonsEnd = unit / 2 + buttonsCenter;
		bottom = buttonsEnd + (int) (spacing * 0.8);
	}

	public void releaseButtons() {
		// Only the label is dereferenced without a check, so build must have run before this is
		// called.
		label.dispose();
		Sprite confirm = confirmButton;
		if (confirm != null) {
			confirm.updateLayout();
		}

		Sprite cancel = cancelButton;
		if (cancel != null) {
			cancel.updateLayout();
		}
	}

	public void hideAll() {
		visible = false;
		ActionQueue queueA = tintA;
		if (queueA != null) {
			queueA.reset();
		}

		ActionQueue queueB = tintB;
		if (queueB != null) {
			queueB.reset();
		}

		ActionQueue queueC = tintC;
		if (queueC != null) {
			queueC.reset();
		}

		Sprite cancel = cancelButton;
		if (cancel != null) {
			cancel.setVisible(true);
		}

		Sprite confirm = confirmButton;
		if (confirm != null) {
			confirm.setVisible(true);
		}

		BaseSprite background = label;
		if (background != null) {
			background.visible = true;
		}
	}

	public void updateTints() {
		ActionQueue queueA = tintA;
		// Each queue is advanced only while running, so a queue that was reset or never started
		// stays still.
		if (queueA != null && queueA.running) {
			queueA.update();
		}

		ActionQueue queueB = tintB;
		if (queueB != null && queueB.running) {
			queueB.update();
		}

		ActionQueue queueC = tintC;
		if (queueC != null && queueC.running) {
			queueC.update();
		}
	}

	public Label label;
	public boolean visible;
	public Sprite confirmButton;
	public Sprite cancelButton;
	public ActionQueue tintA;
	public ActionQueue tintB;
	public int top;
	public int bottom;
	public int width;
	public int height;
	public int score;
	public ActionQueue tintC;
}
