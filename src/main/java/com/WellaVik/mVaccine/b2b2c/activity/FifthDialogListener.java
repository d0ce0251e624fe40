package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

/** A rooting bypass app is installed: closes the notification and the screen. */
final class FifthDialogListener implements DialogInterface.OnClickListener {
    final BgRtCheck activity;

    FifthDialogListener(BgRtCheck activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.closeNotifiationBar();
        activity.SetResultAndBroadcasting(1200);
        activity.finish();
    }
}
