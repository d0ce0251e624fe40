/*
 * Opens the list of found threats when the user picks the dialog's positive button, by calling
 * openResultLog on the background scan screen.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

/** The threats found: opens their list. */
final class ResultPositiveListener implements DialogInterface.OnClickListener {
    final BackgroundScanActivity activity;

    ResultPositiveListener(BackgroundScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openResultLog();
    }
}
