package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

/** The scan's stop asked and withdrawn: the scan goes on. */
final class StopNegativeListener implements DialogInterface.OnClickListener {
    final BackgroundScanActivity activity;

    StopNegativeListener(BackgroundScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
