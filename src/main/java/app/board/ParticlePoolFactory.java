/*
 * Creates the entries for the particle pool. Each new Particles gets a Skin listener and 150
 * sprites set to the first frame. Spawner later replaces these bitmaps for each burst.
 */
package app.board;

import app.support.ObjectPool;
import app.support.Skin;
import app.support.SpriteImage;

public class ParticlePoolFactory extends ObjectPool {
	/**
	 * Create object
	 *
	 * @return new object
	 */
	@Override
	public Cell create() {
		Particles particles = new Particles();
		particles.listener = new Skin();
		// 150 matches the size of every per-particle array in Particles.
		for (int i = 0; i < 150; i++) {
			SpriteImage sprite = new SpriteImage();
			sprite.setBitmap(Particles.frames[0]);
			particles.particles[i] = sprite;
		}

		return particles;
	}
}
