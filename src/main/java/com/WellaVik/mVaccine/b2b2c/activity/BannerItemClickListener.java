/*
 * Opens a banner's own link when it is tapped: each listener holds one AppInfo2 banner and, on
 * click, passes its link text with the background scan screen to VaccineUtil.openWebUrl.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.view.View;

import com.WellaVik.mVaccine.b2b2c.util.AppInfo2;
import com.WellaVik.mVaccine.b2b2c.util.VaccineUtil;

/** A banner of the about screen: opens its link. */
final class BannerItemClickListener implements View.OnClickListener {
    final BackgroundScanActivity activity;
    final AppInfo2 banner;

    BannerItemClickListener(BackgroundScanActivity activity, AppInfo2 banner) {
        this.activity = activity;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        VaccineUtil.openWebUrl(activity, banner.getLinkText());
    }
}
