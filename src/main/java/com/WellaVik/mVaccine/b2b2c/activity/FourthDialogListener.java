package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

/** The rooted device (engine code 3): closes the notification and the screen. */
final class FourthDialogListener implements DialogInterface.OnClickListener {
    final BgRtCheck activity;

    FourthDialogListener(BgRtCheck activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.closeNotifiationBar();
        activity.SetResultAndBroadcasting(1200);
        activity.finish();
    }
}
