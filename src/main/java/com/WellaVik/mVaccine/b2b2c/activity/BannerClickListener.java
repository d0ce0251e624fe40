/*
 * Opens the vaccine information page when the about screen's title banner is tapped, passing the
 * fixed Constants.infoUrl and the background scan screen to VaccineUtil.openWebUrl.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.view.View;

import com.WellaVik.mVaccine.b2b2c.util.VaccineUtil;
import com.solrelia.smartmedic.core.Constants;

/** The about screen's title banner: opens the vaccine's information page. */
final class BannerClickListener implements View.OnClickListener {
    final BackgroundScanActivity activity;

    BannerClickListener(BackgroundScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VaccineUtil.openWebUrl(activity, Constants.infoUrl);
    }
}
