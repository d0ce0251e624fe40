package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

/** A rooting bypass app is installed: closes the screen with the rooting code (1200). */
final class BackgroundDialogListener implements DialogInterface.OnClickListener {
    final BackgroundScanActivity activity;

    BackgroundDialogListener(BackgroundScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setResult(1200);
        activity.finish();
    }
}
