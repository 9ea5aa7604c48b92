package com.ecogame.popcorn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import app.board.GameState;
import app.board.PlayingScreen;
import app.support.RewardedAdHolder;
import app.support.AdState;
import app.support.GameUtil;
import app.support.Sprite;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The banner, the interstitial at level ends and the rewarded ad, through the stand-in. */
public class AdsTest extends GameHost {
	@Test
	public void rewardedAdGivesOneToolUseAndIsCleared() {
		startClassicGame();
		PlayingScreen board = GameState.board;
		int[] before = toolCounts(board);
		// Once the game runs, its timer asks for a rewarded ad (811) when the wait has passed.
		board.gameSettings.step = 0;
		press(GameState.stats.restartButton);
		await(() -> RewardedAdHolder.getCurrent().ad != null);
		assertNotNull(RewardedAdHolder.getCurrent().ad);
		Sprite adButton = GameState.stats.hintButton;
		assertFalse("the ad button shows once an ad is loaded", adButton.visible);

		press(adButton);
		// The holder is emptied once the rewarded show has run, which marks the reward as given.
		await(() -> RewardedAdHolder.getCurrent().ad == null);
		int[] after = toolCounts(board);
		int rose = 0;
		for (int i = 0; i < 3; i++) {
			// Which tool gets the use is not fixed, so only that one count rose by 1 is checked.
			assertTrue(after[i] - before[i] == 0 || after[i] - before[i] == 1);
			rose += after[i] - before[i];
		}
		assertEquals(1, rose);
	}

	@Test
	public void rewardedShowWithNoAdOnlyLogs() {
		startClassicGame();
		int[] before = toolCounts(GameState.board);
		// 810 shows the rewarded ad; with none loaded it must log and give no tool use.
		GameUtil.postMessage(810);
		frames(3);
		assertEquals(before[0] + before[1] + before[2], sum(toolCounts(GameState.board)));
		assertTrue(ShadowLog.getLogsForTag("TAG").stream()
				.anyMatch(log -> log.msg.contains("rewarded ad wasn't ready")));
	}

	/** The start creates the banner (802), the loop loads it (803) and the load shows it (805). */
	@Test
	public void bannerIsCreatedShownAndHidden() {
		AdState ads = GameState.assets;
		View banner = ads.banner.adView;
		// From the start, the banner view already sits in the banner layout.
		assertSame(ads.banner.layout, banner.getParent());
		await(() -> ads.adShown);
		// The hide takes effect on the loop, so two frames pass before the check.
		ads.closeAd();
		frames(2);
		assertEquals(View.INVISIBLE, banner.getVisibility());

		// A new banner (802) takes the old one's place in the layout and is not hidden with it.
		GameUtil.postMessage(802);
		frames(2);
		// The old view is taken out of the layout, not only hidden.
		assertNull(banner.getParent());
		assertSame(ads.banner.layout, ads.banner.adView.getParent());
		assertEquals(View.VISIBLE, ads.banner.adView.getVisibility());
	}

	/** tickReward shows the interstitial (801) only when one is ready and the wait has passed. */
	@Test
	public void interstitialShowsOnlyWhenReadyAndWaited() {
		AdState ads = GameState.assets;
		// With no interstitial loaded, 801 only logs.
		ads.adHolder.ad = null;
		GameUtil.postMessage(801);
		frames(1);
		assertTrue(ShadowLog.getLogsForTag("TAG").stream()
				.anyMatch(log -> log.msg.contains("interstitial ad wasn't ready")));
		ads.rewardReady = false;
		ads.rewardWait = 1000;
		ads.tickReward(360);
		assertFalse(activity.handler.hasMessages(801));

		// 804 loads an interstitial, and the load sets rewardReady.
		GameUtil.postMessage(804);
		frames(3);
		assertTrue(ads.rewardReady);
		assertNotNull(ads.adHolder.ad);
		// Being ready is not enough: with a wait of 0, tickReward(360) posts nothing and keeps the
		// ad ready.
		ads.rewardWait = 0;
		ads.tickReward(360);
		assertFalse(activity.handler.hasMessages(801));
		assertTrue(ads.rewardReady);

		ads.rewardWait = 1000;
		ads.tickReward(360);
		assertTrue(activity.handler.hasMessages(801));
		// Posting 801 clears rewardReady, so one load is shown only once.
		assertFalse(ads.rewardReady);
		frames(2);
		assertNull("dismissal clears the interstitial", ads.adHolder.ad);
	}

	private void startClassicGame() {
		// Stage 1 is the main menu, 2 the difficulty screen and 6 the running game.
		await(() -> GameState.saveSlot.stage == 1);
		press(GameState.saveSlot.shopPanel.classicButton);
		await(() -> GameState.saveSlot.stage == 2);
		press(GameState.saveSlot.logPanel.okButton);
		await(() -> GameState.saveSlot.stage == 6);
	}

	/** The loop builds screens and takes touches on its own thread: waits for it to get there. */
	private void await(BooleanSupplier done) {
		// At most 500 frames of about 20 ms each, so about ten seconds.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			frames(1);
		}
		assertTrue(done.getAsBoolean());
	}

	private void press(Sprite button) {
		touch(MotionEvent.ACTION_DOWN, button.x, button.y);
		// Waits until the loop has taken the down, so the up lands on a pressed button.
		await(() -> button.pressed);
		touch(MotionEvent.ACTION_UP, button.x, button.y);
	}

	private static int[] toolCounts(PlayingScreen board) {
		return new int[] {board.clearTool.score, board.breakTool2.score, board.colorTool.score};
	}

	private static int sum(int[] counts) {
		return counts[0] + counts[1] + counts[2];
	}
}
