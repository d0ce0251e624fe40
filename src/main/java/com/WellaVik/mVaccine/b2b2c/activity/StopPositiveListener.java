package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

/** The scan's stop asked and confirmed: the scan stops and the screen closes. */
final class StopPositiveListener implements DialogInterface.OnClickListener {
    final BackgroundScanActivity activity;

    StopPositiveListener(BackgroundScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.smartMedicScanner != null) {
            activity.smartMedicScanner.stopScan();
        }
        activity.setResult(1000);
        activity.finish();
    }
}
