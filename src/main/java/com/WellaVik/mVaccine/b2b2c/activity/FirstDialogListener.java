package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

/** The rooting notice (type 0): closes the notification and the screen. */
class FirstDialogListener implements DialogInterface.OnClickListener {
    final BgRtCheck activity;

    FirstDialogListener(BgRtCheck activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.closeNotifiationBar();
        activity.SetResultAndBroadcasting(1200);
        activity.finish();
    }
}
