/*
 * Closes the background scan screen when its end notice is confirmed, without setting a result
 * code, so whatever result was set earlier stands.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

/** The scan's end notice: closes the screen. */
final class FinishDialogListener implements DialogInterface.OnClickListener {
    final BackgroundScanActivity activity;

    FinishDialogListener(BackgroundScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
