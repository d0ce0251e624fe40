package com.WellaVik.mVaccine.b2b2c.util;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

/** The scan screens' shared settings, set from their intents, and their short notices. */
public final class Global {
    public static boolean debug = false;
    public static int bBackgroundScan = 0;
    public static int bShowAbout = 0;
    public static boolean bDualEngine = false;
    public static boolean bShowToast = true;
    public static boolean bShowWarning = true;
    public static boolean checkRootProcess = true;
    public static boolean useBroadcast = false;
    public static ArrayList mainBtmBanners = new ArrayList();

    /** Shows the notice of a scan step (the handlers' message number) when the caller asked for notices. */
    public static void ToastMessage(Context context, int what) {
        if (bShowToast) {
            int id = context.getResources().getIdentifier("mvaccine_toast", "string", context.getPackageName());
            Toast.makeText(context, context.getString(id, what), Toast.LENGTH_SHORT).show();
        }
    }
}
