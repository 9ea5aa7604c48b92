/*
 * Spawns a burst at a piece's position. It takes an entry from the burst pool and gives each of
 * the entry's ten parts a random image from the row of Enemy.frames that matches the piece's
 * colour, plus a random delay. It then resets the entry's timing and adds it to the pool's active
 * list so it is drawn and updated.
 */
package app.board;

import app.support.GameUtil;
import app.support.ObjectPool;
import app.support.Skin;
import app.support.SpriteImage;

import java.util.Objects;

public class Effect {
	public ScreenFactory sprite;
	public ScorePopupPoolFactory pool;
	public ParticlePoolFactory emitterPool;
	public Skin pointer;

	public void spawnParticles(PopcornSprite cell) {
		ObjectPool burstPool = this.sprite;
		int frameIndex = cell.frameIndex;
		float x = cell.x;
		float y = cell.y;
		Enemy burst = (Enemy) burstPool.obtain();
		Objects.requireNonNull(burst.sprite);
		burst.offsetX = x;
		burst.offsetY = y;

		// Each fragment gets a random image of the piece's colour and a random delay.
		for (int i = 0; i < 10; i++) {
			int index = GameUtil.randomBelow(10);
			SpriteImage part = burst.parts[i];
			// frameIndex picks the row of Enemy.frames and the random index picks the column, so
			// every row needs ten bitmaps. Width and height are refreshed because the bitmap
			// changes.
			part.width = (part.bitmap = Enemy.frames[frameIndex][index]).getWidth();
			part.height = part.bitmap.getHeight();
			part.updateBounds();
			// A draw of 37 gives a delay of 11100.
			burst.partOffsets[i] = GameUtil.randomBelow(100) * 300;
		}

		burst.highlighted = false;
		burst.elapsed = 0.0F;
		burst.frame = 0;
		burst.drawParts();
		burstPool.active.add(burst);
	}
}
