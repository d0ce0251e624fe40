package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

/** The rooting warning: the scan does not go on; closes the screen with its code (1220). */
final class ErrorDialogListener implements DialogInterface.OnClickListener {
    final BackgroundScanActivity activity;

    ErrorDialogListener(BackgroundScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BackgroundScanActivity.scanOutcome = BackgroundScanActivity.scanOutcomeFailed;
        activity.setResult(1220);
        activity.finish();
    }
}
