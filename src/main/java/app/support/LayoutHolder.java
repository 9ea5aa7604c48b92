package app.support;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * Holds the activity, the ad view and the root layout together.
 */
public class LayoutHolder {
    public Activity activity;
    public e.c.b.a.a.i_2 adView;
    public RelativeLayout layout;
}
