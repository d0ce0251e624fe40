package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

/** The rooting warning's cancel button: no scan; closes the screen with its code (1210). */
final class CancelDialogListener implements DialogInterface.OnClickListener {
    final BackgroundScanActivity activity;

    CancelDialogListener(BackgroundScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BackgroundScanActivity.scanOutcome = BackgroundScanActivity.scanOutcomeFailed;
        activity.setResult(1210);
        activity.finish();
    }
}
