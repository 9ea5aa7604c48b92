/*
 * Forwards a dialog's positive-button click to the AlertBase given at construction by calling its
 * onPositive, whatever button index arrives.
 */
package app.support;

import android.content.DialogInterface;

public class PositiveButtonListener implements DialogInterface.OnClickListener {
    public final AlertBase alert;

    public PositiveButtonListener(AlertBase alertBase) {
        this.alert = alertBase;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.alert.onPositive();
    }
}
