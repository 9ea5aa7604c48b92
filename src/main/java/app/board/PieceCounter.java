package app.board;

import android.graphics.Bitmap;

import app.support.NumberSprite;
import app.support.ParallelStep;
import app.support.SpriteImage;

/**
 * Shows how many boxes of the tapped colour are left: that colour's icon and the count.
 */
public class PieceCounter {
	/**
	 * Five, one per piece colour, matching the five popcorn frames MA loads.
	 */
	public static Bitmap[] icons = new Bitmap[5];

	public SpriteImage icon;
	public NumberSprite count;
	public int iconSize;
	public int leftX;
	public int rightX;
	public float y;
	public ParallelStep steps;

	/**
	 * Stops the appear animation where it is.
	 */
	public void hide() {
		// The icon and count stay drawn; only the animation stops.
		this.steps.cancel();
	}

	public void update() {
		// Steps are updated only while running, so a cancelled animation stays frozen.
		if (this.steps.running) {
			this.steps.update();
		}
	}

	public void draw() {
		this.icon.draw();
		this.count.draw();
	}
}
