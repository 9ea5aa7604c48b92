/*
 * Dispatches Handler messages by their what code. 888 hides the system bars, the 1001–1018 codes
 * show, hide or reset the game dialogs, and the 801–811 codes load, show or hide ads. The three
 * groups are tried in order, and the processed flag makes sure only one group handles a given
 * code. Codes that match no group are ignored. Ad results come back through the listener and
 * callback objects that are created here with the holders they update.
 */
package app.board;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ecogame.popcorn.MA;
import com.ecogame.popcorn.NA;
import com.ecogame.popcorn.global_platform;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import app.support.AdCloseListener;
import app.support.AdHolder;
import app.support.AdLoadListener;
import app.support.BannerAdListener;
import app.support.GameUtil;
import app.support.LayoutHolder;
import app.support.RewardEarnedListener;
import app.support.RewardedAdHolder;
import app.support.RewardedAdShowCallback;
import app.support.RewardedAdLoadCallback;

import java.util.Objects;

public class MessageHandler extends Handler {
	@Override
	public void handleMessage(Message message) {
		int what = message.what;

		// 888 is tested first and on its own, so it never reaches the switches.
		boolean processed = (what == 888);
		if (processed) {
			handleHideNavigation();
		}

		// Dialog and screen messages.
		if (!processed) {
			// The flag is set optimistically and only the default branch clears it, so any dialog
			// code stops the ad switch from running.
			processed = true;
			switch (message.what) {
				case 1007:
					GameState.alertDialog.show();
					break;

				case 1008:
					GameState.alertDialog.hide();
					break;

				case 1009:
					GameState.alertDialog.reset();
					break;

				case 1003:
					GameState.highScoreAlert.hide();
					break;

				case 1004:
					GameState.highScoreAlert.reset();
					break;

				case 1016:
					GameState.loadGameAlert.show();
					break;

				case 1017:
					GameState.loadGameAlert.hide();
					break;

				case 1018:
					GameState.loadGameAlert.reset();
					break;

				case 1013:
					GameState.newGameDialog.show();
					break;

				case 1014:
					GameState.newGameDialog.hide();
					break;

				case 1015:
					GameState.newGameDialog.reset();
					break;

				case 1001:
					GameState.highScoreAlert.show();
					// Prefills the name field with the preferred name and focuses it, so the
					// player can confirm or edit it right away.
					String name = HighScores.getPreferredName();
					GameState.highScoreAlert.nameInput.setText(name, TextView.BufferType.EDITABLE);
					GameState.highScoreAlert.nameInput.requestFocus();
					break;

				default:
					processed = false;
					break;
			}
		}

		// Ad messages.
		if (!processed) {
			switch (message.what) {
				case 803:
					// Loads into the AdView that 802 created; that view must already exist before
					// 803 is posted.
					LayoutHolder banner = GameState.assets.banner;
					Objects.requireNonNull(banner);
					AdRequest.Builder builder = new AdRequest.Builder();
					AdRequest request = builder.build();
					banner.adView.loadAd(request);
					break;

				case 802:
					LayoutHolder playingScreen = GameState.assets.banner;
					// Detaches and destroys the existing banner before a new one replaces it, so only
					// one AdView is attached to the layout.
					if (playingScreen.adView != null) {
						playingScreen.layout.removeView(playingScreen.adView);
						playingScreen.adView.destroy();
						playingScreen.adView = null;
					}
					playingScreen.adView = new AdView(global_platform.activity);
					// -1 and -2 are the ad SDK's full-width and automatic-height values.
					AdSize adSize = new AdSize(-1, -2);
					playingScreen.adView.setAdSize(adSize);
					String adUnitId = NA.amb();
					playingScreen.adView.setAdUnitId(adUnitId);
					playingScreen.adView.setAdListener(new BannerAdListener(playingScreen));
					// The two -2 values are WRAP_CONTENT, and rule 10 is ALIGN_PARENT_TOP, which
					// pins the banner to the top of the layout.
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
					layoutParams.addRule(10);
					// A background colour of 0 is fully transparent, so no block shows behind the
					// banner while it loads.
					playingScreen.adView.setBackgroundColor(0);
					playingScreen.layout.addView(playingScreen.adView, layoutParams);
					break;

				case 805:
					GameState.assets.banner.adView.setVisibility(View.VISIBLE);
					break;

				case 806:
					// INVISIBLE hides the banner but keeps the space it takes up in the layout.
					GameState.assets.banner.adView.setVisibility(View.INVISIBLE);
					break;

				case 810:
					RewardedAdHolder advert3 = RewardedAdHolder.getCurrent();
					RewardedAd rewarded = advert3.ad;
					// Shows the rewarded ad only after a load through 811 has filled in the
					// holder. If it is not loaded yet, this only logs and does not request a new
					// load.
					if (rewarded != null) {
						rewarded.setFullScreenContentCallback(new RewardedAdShowCallback(advert3));
						MA activity = global_platform.activity;
						// The show callback handles dismissal and show failures, while the second
						// listener receives the reward.
						advert3.ad.show(activity, new RewardEarnedListener(advert3));
					} else {
						Log.d("TAG", "The rewarded ad wasn't ready yet.");
					}
					break;

				case 804:
					AdHolder abstractAdvert2 = GameState.assets.adHolder;
					Objects.requireNonNull(abstractAdvert2);
					builder = new AdRequest.Builder();
					request = builder.build();
					adUnitId = NA.ami();
					// The loaded interstitial reaches the holder through AdLoadListener, and 801
					// can show it only after that.
					InterstitialAd.load(global_platform.activity, adUnitId, request, new AdLoadListener(abstractAdvert2));
					break;

				case 801:
					AdHolder abstractAdvert = GameState.assets.adHolder;
					InterstitialAd interstitial = abstractAdvert.ad;
					if (interstitial != null) {
						interstitial.setFullScreenContentCallback(new AdCloseListener(abstractAdvert));
						interstitial.show(global_platform.activity);
					} else {
						Log.d("TAG", "The interstitial ad wasn't ready yet.");
					}
					// The banner is hidden whenever one exists, even if no interstitial was ready.
					// The hide goes through another posted message instead of a direct call.
					int attachment = GameState.assets.banner != null ? 1 : 0;
					if (attachment == 0) {
						break;
					}
					GameUtil.postMessage(806);
					break;

				// GameTimer posts this once its count reaches the step. The result reaches the
				// current holder through RewardedAdLoadCallback.
				case 811:
					RewardedAdHolder advert2 = RewardedAdHolder.getCurrent();
					Objects.requireNonNull(advert2);
					builder = new AdRequest.Builder();
					request = builder.build();
					adUnitId = NA.amr();
					RewardedAd.load(global_platform.activity, adUnitId, request, new RewardedAdLoadCallback(advert2));
					break;

				default:
					break;
			}
		}
	}

	/**
	 * IMMERSIVE, unlike IMMERSIVE_STICKY, keeps the bars visible after a user swipe until this
	 * runs again.
	 */
	private void handleHideNavigation()
	{
		// Hide system UI.
		final View decorView = global_platform.activity.getWindow().getDecorView();
		final int flags = View.SYSTEM_UI_FLAG_IMMERSIVE
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

		decorView.setSystemUiVisibility(flags);
	}
}
