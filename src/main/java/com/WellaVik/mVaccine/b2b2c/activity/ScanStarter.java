package com.WellaVik.mVaccine.b2b2c.activity;

/** The background scan's start, off the main thread: the rooting check, the engine's checks, then the scan. */
final class ScanStarter extends Thread {
    final BackgroundScanActivity activity;

    ScanStarter(BackgroundScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.checkLicense();
        if (!BackgroundScanActivity.runScanCheck(activity, false)) {
            return;
        }
        BackgroundScanActivity.onScanStateChanged(activity, BackgroundScanActivity.modeRootCheck);
        activity.runOnUiThread(activity::startScanner);
    }
}
