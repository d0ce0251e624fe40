package com.WellaVik.mVaccine.b2b2c.util;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * Device checks the app's start runs (written by ui-main for IntroActivity; the vaccine's other
 * helpers belong to its part).
 */
public class CommonUtil {

    public interface CkEmListener {
        void OnFinished(boolean isEmulator);
    }

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
            "/system/app/Superuser.apk"};

    /**
     * Rooting check: "0" when no su binary or Superuser app is found, else "1" with the path found
     * put in found[0] when the array has room.
     */
    public static String c(Context context, boolean checkAll, String[] found) {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                if (found != null && found.length > 0) {
                    found[0] = path;
                }
                return "1";
            }
        }
        return "0";
    }

    /** Rooting check after a delay the caller asks for; the check itself is c(). */
    public static String checkRooting(Context context, boolean checkAll, String[] found, int delayTime) {
        return c(context, checkAll, found);
    }

    /** Emulator check; the answer goes to the listener. */
    public static void isem(Context context, Object option, CkEmListener listener) {
        boolean emulator = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || "goldfish".equals(Build.HARDWARE)
                || "ranchu".equals(Build.HARDWARE);
        if (listener != null) {
            listener.OnFinished(emulator);
        }
    }
}
