package com.WellaVik.mVaccine.b2b2c.activity;

/** A rooting bypass app is installed: closes the notification and the screen, as the rooting notice does. */
final class FifthDialogListener extends FirstDialogListener {
    FifthDialogListener(BgRtCheck activity) {
        super(activity);
    }
}
