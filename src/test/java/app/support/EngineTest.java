/*
 * Runs two engine pieces directly, without the game loop. One test drives an ActionQueue holding
 * two DelayActions. The other drives a SpriteLayer whose single button reports its index through
 * onMenuKey.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import app.board.GameState;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The action queue's order and a screen's button dispatch. */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {
	@Test
	public void queueRunsItsActionsOneAfterAnother() {
		// At speed 1, each delay of 1 finishes within two queue updates. The second delay's
		// elapsed stays 0 until the first has finished.
		GameState.speed = 1;
		ActionQueue queue = ActionQueue.create();
		DelayAction first = DelayAction.create(1, queue);
		DelayAction second = DelayAction.create(1, queue);
		queue.start();
		queue.update();
		queue.update();
		assertTrue(first.finished);
		assertEquals("the second waits for the first", 0, second.elapsed, 0);
		assertFalse(queue.finished);
		queue.update();
		queue.update();
		assertTrue(second.finished);
		assertTrue(queue.finished);
	}

	@Test
	public void pressAndReleaseOnAButtonCallsOnMenuKey() {
		List<Integer> keys = new ArrayList<>();
		SpriteLayer layer = new SpriteLayer() {
			@Override
			public boolean onMenuKey(int id) {
				keys.add(id);
				return true;
			}
		};
		Sprite button = new Sprite();
		// The 40 by 40 bitmap gives the button its hit size, and 7 is the index onMenuKey must
		// receive.
		button.init(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), 7);
		button.setPosition(100, 100);
		layer.sprites.add(button);
		GameState.settings = new TouchInput();

		touch(layer, 0, 100, 100);
		touch(layer, 1, 100, 100);
		assertEquals(List.of(7), keys);

		touch(layer, 0, 100, 100);
		// The release at (300, 300) is outside the button, so it lets go of the button without
		// firing it.
		touch(layer, 1, 300, 300);
		assertEquals("a release elsewhere fires nothing", List.of(7), keys);
		assertFalse(button.pressed);
	}

	/**
	 * handled is cleared before each call because SpriteLayer.update returns at once on a handled
	 * touch.
	 */
	private static void touch(SpriteLayer layer, int state, float x, float y) {
		TouchInput touch = GameState.settings;
		touch.state = state;
		touch.x = x;
		touch.y = y;
		touch.handled = false;
		layer.update();
	}
}
