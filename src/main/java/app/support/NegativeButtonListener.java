/*
 * Forwards a dialog's negative-button click to the AlertBase given at construction by calling its
 * onNegative, whatever button index arrives.
 */
package app.support;

import android.content.DialogInterface;

public class NegativeButtonListener implements DialogInterface.OnClickListener {
    public final AlertBase alert;

    public NegativeButtonListener(AlertBase alertBase) {
        this.alert = alertBase;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.alert.onNegative();
    }
}
