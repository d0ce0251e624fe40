/*
 * Marks the shared static scanOutcome as passed so the background scan goes on; unlike the cancel
 * and error buttons it sets no result and closes nothing.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

/** The rooting warning's go-on button: the scan goes on. */
final class StartDialogListener implements DialogInterface.OnClickListener {
    final BackgroundScanActivity activity;

    StartDialogListener(BackgroundScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BackgroundScanActivity.scanOutcome = BackgroundScanActivity.scanOutcomePassed;
    }
}
