package app.support;

import android.app.AlertDialog;

import com.ecogame.popcorn.R;
import com.ecogame.popcorn.global_platform;

/**
 * A yes/no android AlertDialog. state is the message code that shows it; MessageHandler runs
 * show(), hide() and reset() on the main thread. The buttons call onPositive() and onNegative(),
 * which subclasses override.
 */
public class AlertBase {
    public AlertDialog dialog;
    public int state;

    /**
     * Builds the dialog; must run on the main thread.
     */
    public void createDialog(String title, String message, int code) {
        // Uses global_platform.activity, so MA must set it before any dialog is built.
        AlertDialog.Builder builder = new AlertDialog.Builder(global_platform.activity);
        builder.setTitle(title);
        builder.setMessage(message);
        // The listeners keep this alert, so a subclass's override of onPositive() or onNegative()
        // gets the press.
        builder.setPositiveButton(GameUtil.getResourceString(R.string.BTN_OK), new PositiveButtonListener(this));
        builder.setNegativeButton(GameUtil.getResourceString(R.string.BTN_CANCEL), new NegativeButtonListener(this));
        this.dialog = builder.create();
        // Not cancellable, so one of the two buttons answers it.
        this.dialog.setCancelable(false);
        this.state = code;
    }

    /**
     * createDialog() must run first; until then dialog is null.
     */
    public void show() {
        this.dialog.show();
    }

    /**
     * Hides the window but keeps the dialog, so show() can bring it back.
     */
    public void hide() {
        this.dialog.hide();
    }

    /**
     * Closes the dialog; show() opens it again.
     */
    public void reset() {
        this.dialog.dismiss();
    }

    /**
     * Empty by default; the AlertDialog still closes itself when either button is pressed.
     */
    public void onPositive() {
    }

    public void onNegative() {
    }
}
