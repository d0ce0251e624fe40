package com.WellaVik.mVaccine.b2b2c.activity;

import android.view.View;

/** The scan screen's button after a turn of the screen: asks whether to stop, as before. */
final class ScanConfigButtonListener implements View.OnClickListener {
    final ScanActivity activity;

    ScanConfigButtonListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showErrorDialog();
    }
}
