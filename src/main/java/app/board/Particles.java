/*
 * Animates up to 150 sprites along ballistic paths from one start point. onUpdate adds
 * GameState.speed to elapsed and moves the sprites while elapsed is below 1.0. After that it sets
 * highlighted instead, so each burst moves for one unit of accumulated time. draw and
 * updatePositions touch only the first count sprites.
 */
package app.board;

import android.graphics.Bitmap;

import app.support.Skin;
import app.support.SpriteImage;

import java.util.Objects;

public class Particles extends Cell {
	public static Bitmap[] frames = new Bitmap[5];

	@Override
	public void draw() {
		for (int i = 0; i < count; i++) {
			particles[i].draw();
		}
	}

	@Override
	public void onExit() {
		Objects.requireNonNull(listener);
	}

	@Override
	public void onUpdate() {
		if ((elapsed += GameState.speed) < 1.0F) {
			updatePositions();
		} else {
			highlighted = true;
		}
	}

	public void updatePositions() {
		for (int i = 0; i < this.count; ++i) {
			float elapsed = this.elapsed;
			// Example: startX 100, velocityX 50 and elapsed 0.5 give x = 125. With startY 0,
			// velocityY 0 and gravity 200, y = 0.5 × 200 × 0.25 = 25.
			float x = this.velocityX[i] * elapsed + this.startX;
			float linearY = this.velocityY[i] * elapsed + this.startY;
			// Gravity term: g * t^2 / 2.
			float y = this.gravity[i] * 0.5F * elapsed * elapsed + linearY;
			this.particles[i].setPosition(x, y);
		}
	}

	public SpriteImage[] particles = new SpriteImage[150];

	public float startX;
	public float startY;

	public int count;

	public float elapsed;

	public float[] gravity = new float[150];
	public float[] velocityX = new float[150];
	public float[] velocityY = new float[150];
	public Skin listener;
}
