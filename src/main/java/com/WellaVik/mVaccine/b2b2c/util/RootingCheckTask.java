package com.WellaVik.mVaccine.b2b2c.util;

import android.util.Log;

import com.security.scan.ScanMessageSelector;

import java.util.TimerTask;

/**
 * When the timer fires, logs only if Global.debug is set and then calls
 * CommonUtil.stopRootingCheckThread. Any exception is caught and printed, because an uncaught one
 * would end the Timer's thread and cancel its remaining tasks.
 */
final class RootingCheckTask extends TimerTask {
    final RootCheckThread thread;

    @Override
    public void run() {
        try {
            if (Global.debug) {
                Log.d(ScanMessageSelector.decode(""), RootCheckThread.decodeXor(""));
            }
            CommonUtil.stopRootingCheckThread();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    RootingCheckTask(RootCheckThread thread) {
        super();
        this.thread = thread;
    }
}
