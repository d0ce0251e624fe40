package com.WellaVik.mVaccine.b2b2c.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.WellaVik.mVaccine.b2b2c.util.Global;

/** The pattern update's notices during the scan screen's scan (as the background scan shows them). */
final class UpdateHandler extends Handler {
    final ScanTask task;

    UpdateHandler(ScanTask task) {
        super(Looper.getMainLooper());
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        Global.ToastMessage(task.context, msg.what);
    }
}
