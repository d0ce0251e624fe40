package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

/** The rooting question (type 1), go on: the app goes on. */
final class SecondDialogPositiveListener implements DialogInterface.OnClickListener {
    final BgRtCheck activity;

    SecondDialogPositiveListener(BgRtCheck activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.SetResultAndBroadcasting(1000);
        activity.finish();
    }
}
