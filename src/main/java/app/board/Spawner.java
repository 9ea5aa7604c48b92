/*
 * Fires particle bursts at random points, one burst each time the cooldown runs out. addCount
 * queues bursts and clears the cooldown, so the next tick fires at once. Each burst picks one of
 * five particle images, a point across the width and in the top half of yOffset, and one of three
 * sounds. It then fills all 150 particles of a pool entry with random motion and adds the entry to
 * the active list. After that the count goes down by one and a new random cooldown is set.
 */
package app.board;

import java.util.Objects;

import app.support.GameUtil;
import app.support.SpriteImage;

public class Spawner {
	public int count;
	public float cooldown;

	public void addCount(int n) {
		count += n;
		cooldown = 0.0F;
	}

	public void tick() {
		// The cooldown only goes down while bursts are queued, because of the short-circuit on
		// count.
		if (count > 0 && (cooldown -= GameState.speed) < 0.0F) {
			Effect effect = GameState.rules.scoreKeeper;
			int characterStyle = GameUtil.randomBelow(5);
			int x = GameUtil.randomBelow(GameState.xOffset);
			int y = GameUtil.randomBelow(GameState.yOffset / 2);
			float xOffset = x;
			float yOffset = y;
			Objects.requireNonNull(effect);

			SoundController soundController = GameState.effects;
			Objects.requireNonNull(soundController);
			int sound = GameUtil.randomBelow(3);
			if (sound != 0) {
				if (sound != 1) {
					if (sound == 2) {
						soundController.tapSound.play(0.8F);
					}
				} else {
					soundController.loseSound.play(0.8F);
				}
			} else {
				soundController.winSound.play(0.8F);
			}

			ParticlePoolFactory emitterPool = effect.emitterPool;
			Particles particles = (Particles) emitterPool.obtain();
			particles.count = 150;
			particles.startX = xOffset;
			particles.startY = yOffset;

			// Burst in random directions with random speed and gravity.
			for (int i = 0; i < particles.count; i++) {
				SpriteImage[] sprites = particles.particles;
				sprites[i].bitmap = Particles.frames[characterStyle];
				sprites[i].visible = false;
				// Degrees are converted to radians, so a draw of 90 gives about 1.5708.
				float angle = GameUtil.randomBelow(360) / 180.0F * 3.14159F;
				float unit = GameState.cellSize;
				// Speed is scaled by the cell size. A draw of 500 gives (0.5 × 2.3 + 0.2) = 1.35
				// cells per unit of time.
				float velocity = (GameUtil.randomBelow(1000) / 1000.0F * 2.3F + 0.2F) * unit;
				particles.velocityX[i] = GameUtil.cosine(angle) * velocity;
				particles.velocityY[i] = GameUtil.sine(angle) * velocity;
				// A draw of 500 gives a gravity of 2.0 cells. The draw sets the pull for each
				// particle on its own.
				particles.gravity[i] = (GameUtil.randomBelow(1000) / 1000.0F * 2.0F + 1.0F) * GameState.cellSize;
			}

			particles.highlighted = false;
			particles.elapsed = 0.0F;
			// Places every particle at the start point before the entry is first drawn.
			particles.updatePositions();
			Objects.requireNonNull(particles.listener);
			emitterPool.active.add(particles);

			count--;
			// A draw of 7 gives a cooldown of 0.35 before the next queued burst.
			cooldown = GameUtil.randomBelow(10) / 20.0F;
		}
	}
}
