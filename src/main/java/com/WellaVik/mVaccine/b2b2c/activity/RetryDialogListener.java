package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

/** The engine isn't ready: closes the screen with the code the background notice gives it (1240). */
final class RetryDialogListener implements DialogInterface.OnClickListener {
    final BackgroundScanActivity activity;

    RetryDialogListener(BackgroundScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setResult(1240);
        activity.finish();
    }
}
