/*
 * System UI visibility listener whose callback ignores every change.
 */
package app.support;

import android.view.View;

public class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {
    @Override
    public void onSystemUiVisibilityChange(int visibility) {
    }
}
