package com.WellaVik.mVaccine.b2b2c.activity;

/** The scan screen's work, off the main thread: the engine's checks, then the scan. */
final class ScanWorkerThread extends Thread {
    final ScanActivity activity;

    ScanWorkerThread(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.checkLicense();
        activity.performCheck();
        activity.runScan();
    }
}
