package com.ecogame.popcorn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import app.board.Board;
import app.board.DifficultyScreen;
import app.board.GameState;
import app.board.GameView;
import app.board.PlayingScreen;
import app.support.FrameClock;
import app.support.Sprite;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The host's part of a run: Robolectric gives a SurfaceView no surface, so this hands GameView a
 * holder whose Surface is valid and whose canvas draws into a bitmap, starts MA and its loop, and
 * lets a test tap the screen and idle the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameHost {
	protected MA activity;
	protected GameView view;
	protected Bitmap frame;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(MA.class).setup().get();
		view = activity.view;
		// Same size as the view's buffer, so each frame the loop draws lands whole in frame.
		frame = Bitmap.createBitmap(view.buffer.getWidth(), view.buffer.getHeight(), Bitmap.Config.ARGB_8888);
		SurfaceHolder host = new HostHolder();
		// Set before surfaceCreated, so the loop draws through this holder from its first frame.
		view.holder = host;
		view.surfaceCreated(host);
		// The loop and the main menu get time to start before a test begins.
		frames(10);
	}

	@After
	public void stop() throws InterruptedException {
		// Stops the loop; the join is bounded at 5 s so a stuck loop cannot hang the run.
		view.running = false;
		if (view.thread != null) {
			view.thread.join(5000);
		}
	}

	/** Lets the loop run for about n frames and hands the posted messages to MessageHandler. */
	protected void frames(int n) {
		for (int i = 0; i < n; i++) {
			try {
				// 20 ms lets the loop thread run; the idle then delivers what it posted to the
				// main looper.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	protected void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.onTouchEvent(event);
		event.recycle();
		// The loop reads the event on its own thread: two of its frames make sure it saw it, then
		// main-looper frames deliver what it posted.
		loopFrames(2);
		frames(5);
	}

	/** Waits until the game loop has begun n more frames, so it has seen what was sent before. */
	protected void loopFrames(int n) {
		// One 5 s deadline for all n frames, not 5 s for each frame.
		long deadline = System.currentTimeMillis() + 5000;
		try {
			for (int i = 0; i < n; i++) {
				// FrameClock.lastTime changes each loop frame, so a change means a new frame has
				// begun.
				long last = FrameClock.lastTime;
				while (FrameClock.lastTime == last && System.currentTimeMillis() < deadline) {
					Thread.sleep(2);
				}
			}
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Taps the centre of a button. */
	protected void tapButton(Sprite button) {
		tap(button.x, button.y);
	}

	/** Taps the board cell at row, col (rows count upward). */
	protected void tapCell(int row, int col) {
		// xCoords are indexed by column and yCoords by row, which gives the cell's centre.
		tap(GameState.tiles.xCoords[col], GameState.tiles.yCoords[row]);
	}

	/** As a player starts: Classic on the main menu, Easy (0) or Hard (2), OK, Start; waits until the board is idle. */
	protected PlayingScreen startClassic(int difficulty) {
		waitFor(() -> GameState.saveSlot.stage == 1);
		tapButton(GameState.saveSlot.shopPanel.classicButton);
		waitFor(() -> GameState.saveSlot.stage == 2);
		DifficultyScreen screen = GameState.saveSlot.logPanel;
		// Any difficulty other than 0 taps Hard.
		tapButton(difficulty == 0 ? screen.easyButton : screen.hardButton);
		tapButton(screen.okButton);
		waitFor(() -> GameState.saveSlot.stage == 6);
		tapButton(GameState.stats.restartButton);
		settle();
		return GameState.board;
	}

	/** Taps the cell twice, as a player picks a group and pops it, and waits until it has fallen. */
	protected void pop(int row, int col) {
		tapCell(row, col);
		settle();
		tapCell(row, col);
		settle();
	}

	/** Runs frames until done holds, for at most about ten seconds. */
	protected void waitFor(BooleanSupplier done) {
		// 50 rounds of 10 frames of about 20 ms. A timeout does not fail here; callers assert
		// afterwards.
		for (int k = 0; k < 50 && !done.getAsBoolean(); k++) {
			frames(10);
		}
	}

	/** As waitFor, for at most about thirty seconds: for the long animations at a level's end. */
	protected void waitLong(BooleanSupplier done) {
		// Three waitFor rounds, so about 30 s at most.
		for (int k = 0; k < 3 && !done.getAsBoolean(); k++) {
			waitFor(done);
		}
	}

	/** Waits for the dialog that a message shows, answers it with OK (yes) or Cancel, and lets the loop run. */
	protected void answer(boolean yes) {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue("a dialog shows", dialog != null && dialog.isShowing());
		dialog.getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Reset so the next answer waits for a new dialog rather than finding this one.
		ShadowAlertDialog.reset();
		frames(5);
	}

	/** Runs frames until the classic board is idle. */
	protected void settle() {
		waitFor(() -> !GameState.board.isBusy());
	}

	/** Paints the board so that no two neighbours match ((row + col) % 3), then colour 4 at each given row, col. */
	protected void paint(int... cells) {
		for (int r = 0; r < 10; r++) {
			for (int c = 0; c < 10; c++) {
				// Neighbours differ by 1 in r + c, so their colours never match mod 3.
				GameState.tiles.getCell(r, c).setFrame((r + c) % 3);
			}
		}
		for (int i = 0; i < cells.length; i += 2) {
			// Colour 4 lies outside 0 to 2, so painted cells match only one another.
			GameState.tiles.getCell(cells[i], cells[i + 1]).setFrame(4);
		}
	}

	protected void savePng(String name) throws Exception {
		// Written under target/ relative to the working directory.
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** The board's colours top row first, '.' for a gone box. */
	protected static String dump(Board board) {
		StringBuilder text = new StringBuilder();
		for (int r = board.rows - 1; r >= 0; r--) {
			for (int c = 0; c < board.cols; c++) {
				text.append(board.getCell(r, c).idle ? (char) ('0' + board.getCell(r, c).frameIndex) : '.');
			}
			// Each row ends with '/', so a 10-column row takes 11 chars.
			text.append('/');
		}
		return text.toString();
	}

	private class HostHolder implements SurfaceHolder {
		private final Surface surface = new Surface() {
			@Override
			public boolean isValid() {
				// Always valid, so the loop draws as though a real surface were there.
				return true;
			}
		};

		@Override public Surface getSurface() { return surface; }
		/**
		 * A fresh canvas on frame each time; since unlock does nothing, frame keeps the last
		 * drawing.
		 */
		@Override public Canvas lockCanvas() { return new Canvas(frame); }
		@Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
		@Override public void unlockCanvasAndPost(Canvas canvas) { }
		@Override public void addCallback(Callback callback) { }
		@Override public void removeCallback(Callback callback) { }
		@Override public boolean isCreating() { return false; }
		@Override public void setType(int type) { }
		@Override public void setFixedSize(int width, int height) { }
		@Override public void setSizeFromLayout() { }
		@Override public void setFormat(int format) { }
		@Override public void setKeepScreenOn(boolean screenOn) { }
		/**
		 * Reports frame's size as the surface size.
		 */
		@Override public Rect getSurfaceFrame() { return new Rect(0, 0, frame.getWidth(), frame.getHeight()); }
	}
}
