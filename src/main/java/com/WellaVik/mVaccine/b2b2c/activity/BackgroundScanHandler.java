/*
 * Routes messages sent from any thread to the background scan screen onto the main looper, where
 * each is passed with its screen to BackgroundScanActivity.handleScanMessage for handling.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The background scan screen's messages, handled on the main thread. */
final class BackgroundScanHandler extends Handler {
    final BackgroundScanActivity activity;

    BackgroundScanHandler(BackgroundScanActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        BackgroundScanActivity.handleScanMessage(activity, msg);
    }
}
