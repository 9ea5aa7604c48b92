/*
 * Plain holder linking an Activity to its RelativeLayout and banner AdView, used as the ad state's
 * banner.
 */
package app.support;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

public class LayoutHolder {
    public Activity activity;
    public AdView adView;
    public RelativeLayout layout;
}
