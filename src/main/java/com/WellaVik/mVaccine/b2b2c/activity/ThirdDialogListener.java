/*
 * Ends the rooting check screen after its type 2 warning, passing 1220 to
 * SetResultAndBroadcasting; unlike the rooting notice it does not close the notification bar.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

/** The rooting warning (type 2): closes the screen. */
final class ThirdDialogListener implements DialogInterface.OnClickListener {
    final BgRtCheck activity;

    ThirdDialogListener(BgRtCheck activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.SetResultAndBroadcasting(1220);
        activity.finish();
    }
}
