package e.c.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

/**
 * Stand-in for the ad SDK's banner view (its shrunk name; com.google.android.gms.ads.AdView
 * extends it). A load answers "loaded" to the listener on the main looper; destroy takes the view
 * out of its layout.
 */
public class i_2 extends FrameLayout {
	public AdSize adSize;
	public String adUnitId;
	public c_2 listener;

	public i_2(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(c_2 listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(() -> this.listener.e());
	}

	public void destroy() {
		if (getParent() != null)
			((ViewGroup) getParent()).removeView(this);
	}
}
