package com.WellaVik.mVaccine.b2b2c.activity;

import android.view.View;

/** The scan screen's button while scanning: asks whether to stop. */
final class ScanButtonClickListener implements View.OnClickListener {
    final ScanActivity activity;

    ScanButtonClickListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showErrorDialog();
    }
}
