/*
 * Lets the scan carry on when the user withdraws a stop request, by clearing both the stop flag
 * and the cancel flag on the scan screen.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

/** The scan's stop withdrawn: the scan goes on. */
final class ErrorDialogNegativeListener implements DialogInterface.OnClickListener {
    final ScanActivity activity;

    ErrorDialogNegativeListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.stopRequested = false;
        activity.cancelRequested = false;
    }
}
