package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

/** The threats found, left as they are: the screen closes with the threats-left code. */
final class ResultNegativeListener implements DialogInterface.OnClickListener {
    final BackgroundScanActivity activity;

    ResultNegativeListener(BackgroundScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.handler.sendEmptyMessage(99);
    }
}
