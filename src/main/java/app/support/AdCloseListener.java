/*
 * Full-screen ad callback that clears the shared AdHolder's ad when the ad is dismissed or fails
 * to show, so later checks find no ad; the shown callback changes nothing.
 */
package app.support;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AdCloseListener extends FullScreenContentCallback {
    public final AdHolder holder;

    public AdCloseListener(AdHolder adHolder) {
        this.holder = adHolder;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        this.holder.ad = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        this.holder.ad = null;
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
