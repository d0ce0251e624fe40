package com.WellaVik.mVaccine.b2b2c.activity;

/** The rooted device (engine code 3): closes the notification and the screen, as the rooting notice does. */
final class FourthDialogListener extends FirstDialogListener {
    FourthDialogListener(BgRtCheck activity) {
        super(activity);
    }
}
