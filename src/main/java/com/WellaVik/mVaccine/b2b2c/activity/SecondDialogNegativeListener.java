package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

/** The rooting question (type 1), stop: closes the notification and the screen. */
final class SecondDialogNegativeListener implements DialogInterface.OnClickListener {
    final BgRtCheck activity;

    SecondDialogNegativeListener(BgRtCheck activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.closeNotifiationBar();
        activity.SetResultAndBroadcasting(1210);
        activity.finish();
    }
}
