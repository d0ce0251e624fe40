/*
 * Stops a running scan when the user confirms the stop, marks the scan result code as 2, then
 * closes the scan screen with result 1000.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

/** The scan's stop confirmed: the scan stops and the screen closes. */
final class ErrorDialogPositiveListener implements DialogInterface.OnClickListener {
    final ScanActivity activity;

    ErrorDialogPositiveListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Skipped when no scanner has been set; the screen closes with 1000 either way.
        if (activity.scanner != null) {
            activity.scanner.stopScan();
        }
        activity.scanResultCode = 2;
        activity.setResult(1000);
        activity.finish();
    }
}
