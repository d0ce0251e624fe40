package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

/** The device is rooted (engine code 3): closes the screen with the rooting code (1200). */
final class ExitDialogListener implements DialogInterface.OnClickListener {
    final BackgroundScanActivity activity;

    ExitDialogListener(BackgroundScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setResult(1200);
        activity.finish();
    }
}
