/*
 * Runs the game on an Android SurfaceView: a loop thread measures frame time, switches screens
 * when a request is flagged, updates and draws the current screen into an offscreen bitmap, runs
 * the ad and reward countdowns, and copies the bitmap onto the surface. Touch events are written
 * into the shared touch state and restart the loop thread if it is not alive. Each screen is
 * created lazily on first request and kept in a UiState field for reuse. Surface creation starts
 * the loop.
 */
package app.board;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.support.BitmapHelper;
import app.support.FrameClock;
import app.support.Font;
import app.support.GameUtil;
import app.support.Size2D;
import app.support.SpriteLayer;
import app.support.TouchInput;

import com.ecogame.popcorn.R;
import com.ecogame.popcorn.global_platform;

import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

public class GameView extends SurfaceView implements Runnable, SurfaceHolder.Callback {

	/**
	 * volatile so the loop thread sees the stop that restartThread writes from another thread and
	 * leaves its while loop.
	 */
	public volatile boolean running;
	public Thread thread;
	public SurfaceHolder holder;
	public boolean surfaceReady = false;

	/**
	 * Screens draw into this screen-sized bitmap through global_platform.canvas; run copies it to
	 * the surface once per frame.
	 */
	public Bitmap buffer;

	public GameView(Context context) {
		super(context);
		new ReentrantLock();
		holder = getHolder();
		holder.addCallback(this);
		running = false;
		thread = null;
		Size2D size = GameUtil.getScreenSize();
		buffer = GameUtil.createBitmap((int) size.width, (int) size.height);
		global_platform.canvas = new Canvas(buffer);
	}

	/**
	 * Stops any running loop by clearing running and waiting for it to finish, then starts a new
	 * thread; the join blocks the caller until the old loop's current frame ends.
	 */
	public void restartThread() {
		if (running) {
			// IF THREAD EXIST KILL IT
			Log.e("Thread", "Thread STOPPED");
			running = false;
			try {
				thread.join();
			} catch (Exception ignored) {
			}
		}
		Log.e("Thread", "Thread STARTED");

		if (!running) {
			running = true;
			thread = new Thread(this);
			thread.start();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Codes are 0 for down, 1 for up and 2 for move; any other action keeps 0.
		int eventType = 0;
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			eventType = 0;
			break;
		case MotionEvent.ACTION_UP:
			eventType = 1;
			break;
		case MotionEvent.ACTION_MOVE:
			eventType = 2;
			break;
		}
		Objects.requireNonNull(GameState.instance);
		TouchInput touchInput = GameState.settings;
		touchInput.x = x;
		touchInput.y = y;
		touchInput.state = eventType;
		// handled is cleared so the next frame treats this event as new.
		touchInput.handled = false;
		// Only a press records downX and downY, so they keep where the current gesture began while
		// later move and up events overwrite x and y.
		if (eventType == 0) {
			touchInput.downX = x;
			touchInput.downY = y;
		}
		// A touch revives the loop if it was never started or has ended.
		if (!running || thread == null || !thread.isAlive()) {
			restartThread();
		}
		return true;
	}

	@Override
	public void run() {
		long lastTime = System.nanoTime();
		while (running) {
			// While the surface is invalid the loop spins without drawing, until the surface
			// returns or running is cleared.
			if (!holder.getSurface().isValid())
				continue;
			UiState uiState = GameState.saveSlot;
			Objects.requireNonNull(uiState);
			long currentTime = System.nanoTime();
			// Seconds elapsed since the previous frame
			GameState.speed = (currentTime - FrameClock.lastTime) / 1000000000.0f;
			FrameClock.lastTime = currentTime;
			// A capped step keeps long stalls from jumping animations, e.g. a 2 s pause still
			// advances timers by only 0.05 s.
			if (GameState.speed > 0.05f)
				GameState.speed = 0.05f;

			// A screen request is set as dirty plus pendingId and handled here, at the start of a
			// frame on the loop thread.
			if (uiState.dirty) {
				int nextId = uiState.pendingId;
				switch (nextId) {
				case 1:
					if (uiState.shopPanel == null) {
						uiState.shopPanel = new MainMenuScreen();
						uiState.shopPanel.create();
					}
					uiState.soundState = uiState.shopPanel;
					break;
				case 2:
					if (uiState.logPanel == null) {
						uiState.logPanel = new DifficultyScreen();
						uiState.logPanel.create();
					}
					// Only this screen has open called on every switch; the others are just shown
					// again.
					uiState.logPanel.open();
					uiState.soundState = uiState.logPanel;
					break;
				case 3:
					// The options screen layout is computed only once, on first creation, from the
					// sizes in GameState.player and GameState.yOffset.
					if (uiState.menuPanel == null) {
						uiState.menuPanel = new MainMenuScene();
						uiState.menuPanel.create();
						uiState.menuPanel.layout = new MainMenuLayout();
						MainMenuLayout menuLayout = uiState.menuPanel.layout;
						ScreenBounds viewport = GameState.player;
						int boardWidth = viewport.rowIndex;
						// The checkbox is 80% of rowIndex tall, keeps its image aspect, and the
						// font is 60% of its height, e.g. rowIndex 50 gives checkSize 40 and
						// fontSize 24, and a 2:1 image gives checkWidth 80.
						menuLayout.checkSize = (int) (boardWidth * 0.8);
						Bitmap checkImage = BitmapHelper.loadAssetBitmap("checkbox_on");
						float aspect = (float) checkImage.getWidth() / (float) checkImage.getHeight();
						menuLayout.checkWidth = (int) (menuLayout.checkSize * aspect);
						menuLayout.fontSize = (int) (menuLayout.checkSize * 0.6);
						int buttonHeight = (int) (GameState.player.rowIndex * 1.5);
						// The free height is split into 7 gaps around 6 rows, and the button
						// height shrinks to that gap when it is smaller, e.g. available 700 and
						// rowIndex 50 give spacing (700 - 300) / 7 = 57, so buttonHeight drops
						// from 75 to 57.
						int availableHeight = GameState.yOffset - GameState.player.startX - GameState.player.width - GameState.player.offset;
						int totalButtonsHeight = GameState.player.rowIndex * 6;
						int spacing = (availableHeight - totalButtonsHeight) / 7;
						if (spacing < buttonHeight) {
							buttonHeight = spacing;
						}
						int currentY = GameState.player.getEndX() + buttonHeight;
						// Each row lies half a rowIndex plus one buttonHeight below the previous
						// one, e.g. rowY1 400, rowIndex 50 and buttonHeight 57 give rowY2 = 400 +
						// 25 + 57 = 482.
						menuLayout.rowY1 = currentY + boardWidth / 2;
						menuLayout.rowY2 = menuLayout.rowY1 + boardWidth / 2 + buttonHeight;
						menuLayout.rowY3 = menuLayout.rowY2 + boardWidth / 2 + buttonHeight;
						menuLayout.rowY4 = menuLayout.rowY3 + boardWidth / 2 + buttonHeight;
						menuLayout.rowY5 = menuLayout.rowY4 + boardWidth / 2 + buttonHeight;
						menuLayout.rowY6 = menuLayout.rowY5 + boardWidth / 2 + buttonHeight;
						String soundText = GameUtil.getResourceString(R.string.CHECK_OPTION_BOX_SOUND);
						Font soundFont = GameUtil.createPaint(menuLayout.fontSize, 255, 255, 255);
						int soundWidth = (int) soundFont.measure(soundText).width;
						String suggestionText = GameUtil.getResourceString(R.string.CHECK_BOX_OPTION_SUGGESTION);
						int suggestionWidth = (int) soundFont.measure(suggestionText).width;
						String touchText = GameUtil.getResourceString(R.string.CHECK_BOX_OPTION_1TOUCH);
						int touchWidth = (int) soundFont.measure(touchText).width;
						int soundBlockWidth = menuLayout.checkWidth + soundWidth;
						int suggestionBlockWidth = menuLayout.checkWidth + suggestionWidth;
						int touchBlockWidth = menuLayout.checkWidth + touchWidth;
						// The widest of the three checkbox-plus-label blocks sets a common start
						// x, so all three boxes line up and the group is centred, e.g. xOffset 480
						// and width 300 give blockStartX 90.
						int blockWidthMax = soundBlockWidth > suggestionBlockWidth ? soundBlockWidth : suggestionBlockWidth;
						blockWidthMax = blockWidthMax > touchBlockWidth ? blockWidthMax : touchBlockWidth;
						int blockStartX = (GameState.xOffset - blockWidthMax) / 2;
						menuLayout.boxX1 = blockStartX + menuLayout.checkWidth / 2;
						// Each label x adds the full checkbox width and half its own text width to
						// the box x.
						menuLayout.labelX1 = menuLayout.boxX1 + menuLayout.checkWidth + soundWidth / 2;
						menuLayout.boxX2 = blockStartX + menuLayout.checkWidth / 2;
						menuLayout.labelX2 = menuLayout.boxX2 + menuLayout.checkWidth + suggestionWidth / 2;
						menuLayout.boxX3 = blockStartX + menuLayout.checkWidth / 2;
						menuLayout.labelX3 = menuLayout.boxX3 + menuLayout.checkWidth + touchWidth / 2;
						String newGameKey = GameUtil.getResourceString(R.string.BTN_OPTION_NEW_GAME);
						menuLayout.newGameLabel = UiBitmaps.makeHeaderLabel(newGameKey);
						String highScoreKey = GameUtil.getResourceString(R.string.BTN_OPTION_HIGH_SCORES);
						menuLayout.highScoresLabel = UiBitmaps.makeHeaderLabel(highScoreKey);
						String exitKey = GameUtil.getResourceString(R.string.BTN_OPTION_EXIT);
						menuLayout.exitLabel = UiBitmaps.makeHeaderLabel(exitKey);
						String okKey = GameUtil.getResourceString(R.string.BTN_OK);
						menuLayout.okLabel = UiBitmaps.makeButtonLabel(okKey);
						menuLayout.checkOnBitmap = BitmapHelper.loadBitmapByHeight("checkbox_on", menuLayout.checkSize);
						menuLayout.checkOffBitmap = BitmapHelper.loadBitmapByHeight("checkbox_off", menuLayout.checkSize);
						String soundKey = GameUtil.getResourceString(R.string.CHECK_OPTION_BOX_SOUND);
						menuLayout.soundLabelBitmap = BitmapHelper.renderText(soundKey, menuLayout.fontSize, 255, 255, 255, 0, 0);
						String suggestionKey = GameUtil.getResourceString(R.string.CHECK_BOX_OPTION_SUGGESTION);
						menuLayout.suggestionLabelBitmap = BitmapHelper.renderText(suggestionKey, menuLayout.fontSize, 255, 255, 255, 0, 0);
						String touchKey = GameUtil.getResourceString(R.string.CHECK_BOX_OPTION_1TOUCH);
						menuLayout.oneTouchLabelBitmap = BitmapHelper.renderText(touchKey, menuLayout.fontSize, 255, 255, 255, 0, 0);
						uiState.menuPanel.headerLabel = UiBitmaps.createHeaderSprite(uiState.menuPanel);
						String menuTitleKey = GameUtil.getResourceString(R.string.TITLE_SCREEN_OPTION);
						uiState.menuPanel.footerLabel = UiBitmaps.createTitleSprite(menuTitleKey, uiState.menuPanel);
						int centerX = GameState.xOffset / 2;
						uiState.menuPanel.playButton = BitmapHelper.addSprite(uiState.menuPanel.layout.newGameLabel, 0, uiState.menuPanel);
						uiState.menuPanel.soundButton = BitmapHelper.addSprite(uiState.menuPanel.layout.highScoresLabel, 2, uiState.menuPanel);
						uiState.menuPanel.musicButton = BitmapHelper.addSprite(uiState.menuPanel.layout.exitLabel, 3, uiState.menuPanel);
						// The three checkboxes all start with the unchecked bitmap.
						uiState.menuPanel.helpButton = BitmapHelper.addSprite(uiState.menuPanel.layout.checkOffBitmap, 4, uiState.menuPanel);
						uiState.menuPanel.titleLabel = BitmapHelper.createImage(uiState.menuPanel.layout.soundLabelBitmap);
						uiState.menuPanel.toggleButton = BitmapHelper.addSprite(uiState.menuPanel.layout.checkOffBitmap, 5, uiState.menuPanel);
						uiState.menuPanel.statusLabel = BitmapHelper.createImage(uiState.menuPanel.layout.suggestionLabelBitmap);
						uiState.menuPanel.shopButton = BitmapHelper.addSprite(uiState.menuPanel.layout.checkOffBitmap, 6, uiState.menuPanel);
						uiState.menuPanel.priceLabel = BitmapHelper.createImage(uiState.menuPanel.layout.oneTouchLabelBitmap);
						Objects.requireNonNull(uiState.menuPanel.statusLabel);
						// The OK button is centred horizontally at the y that getScreenX returns.
						int okY = GameState.player.getScreenX();
						uiState.menuPanel.optionButton = BitmapHelper.addSpriteAt(uiState.menuPanel.layout.okLabel, 7, centerX, okY, uiState.menuPanel);
					}
					uiState.soundState = uiState.menuPanel;
					break;
				case 4:
					if (uiState.dialogPanel == null) {
						uiState.dialogPanel = new LevelScene();
						uiState.dialogPanel.create();
					}
					uiState.soundState = uiState.dialogPanel;
					break;
				case 5:
					if (uiState.iconPanel == null) {
						uiState.iconPanel = new HighScoreScreen();
						uiState.iconPanel.create();
					}
					uiState.soundState = uiState.iconPanel;
					break;
				case 6:
					// This id resets UiState instead of showing a screen; stage then becomes 6,
					// and frames drive GameState.screen instead of soundState.
					uiState.reset();
					break;
				default:
					uiState.soundState = null;
					break;
				}
				// Every id other than 6 must have set soundState, or requireNonNull throws.
				if (nextId != 6) {
					SpriteLayer soundBase = uiState.soundState;
					Objects.requireNonNull(soundBase);
					soundBase.show();
				}
				// Clearing dirty and pendingId makes each request take effect only once.
				uiState.stage = uiState.pendingId;
				uiState.dirty = false;
				uiState.pendingId = 0;
			} // End if(Dirty)
			// Ad display countdown
			AdPresenter adDisplay = GameState.screenFlow;
			// The ad delay counts down in seconds of frame time and clears shown when it runs out.
			if (adDisplay.shown) {
				adDisplay.delay -= GameState.speed;
				if (adDisplay.delay <= 0)
					adDisplay.shown = false;
			}
			// GameState.screen may be null in stage 6, in which case nothing is updated or drawn
			// that frame.
			if (uiState.stage == 6) {
				if (GameState.screen != null) {
					GameState.screen.update();
					GameState.screen.draw();
				}
			} else {
				uiState.soundState.update();
				uiState.soundState.draw();
			}

			app.support.AdState plat = GameState.assets;
			float speed = GameState.speed;
			// While a reward is pending, a shown ad closes once adTimer passes level; otherwise
			// displayX counts down and message 803 is posted each time it reaches zero.
			if (plat.rewardPending) {
				if (plat.adShown) {
					plat.adTimer += speed;
					if (plat.adTimer > plat.level) {
						plat.closeAd();
					}
				} else {
					if (plat.displayX > 0) {
						plat.displayX -= speed;
					} else {
						Objects.requireNonNull(plat.banner);
						GameUtil.postMessage(803);
						// The countdown restarts at 20 seconds, so the message repeats at that
						// interval while no ad shows.
						plat.displayX = 20.0f;
					}
				}
			}// rewardPending
			// rewardWait grows every frame; once it passes stars and no reward is ready, message
			// 804 is posted, then again every lives seconds through rewardDelay.
			plat.rewardWait += speed;
			if (!plat.rewardReady && plat.rewardWait > plat.stars) {
				if (plat.rewardDelay <= 0.0f) {
					Objects.requireNonNull(plat.adHolder);
					GameUtil.postMessage(804);
					plat.rewardDelay = plat.lives;
				} else {
					plat.rewardDelay -= speed;
				}
			}
			// lockCanvas can return null, for example while the surface is going away, and the
			// frame is then not shown.
			Canvas c = holder.lockCanvas();
			if (c != null) {
				c.drawBitmap(buffer, 0, 0, null);
				holder.unlockCanvasAndPost(c);
			}
		}

	}

	// 创建窗口
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A new surface always gets a fresh loop thread, since restartThread stops any old one
		// first.
		restartThread();
		surfaceReady = true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The loop is not stopped here; it keeps spinning without drawing while the surface is
		// invalid.
		surfaceReady = false;
	}


}
