package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

/** A remote-control app is running: closes the screen with its code (1250). */
final class ResultDialogListener implements DialogInterface.OnClickListener {
    final BackgroundScanActivity activity;

    ResultDialogListener(BackgroundScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setResult(1250);
        activity.finish();
    }
}
