package com.WellaVik.mVaccine.b2b2c.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.security.scan.ScanMessageSelector;

import java.io.File;
import java.util.concurrent.locks.ReentrantLock;

/** The vaccine's device checks and the state its scan screens share. */
public class CommonUtil {
    public static final String TAG = "";
    public static final ReentrantLock checkRootLock = new ReentrantLock();
    public static boolean isRun;
    public static boolean isRunFgOrBg;
    public static boolean isRunFromScanActivity;
    public static boolean isRunFromBackgroundScanActivity;
    public static boolean isRunFromUiScanActivity;
    static RootCheckThread rootingCheckThread;

    public interface CkEmListener {
        void OnFinished(boolean isEmulator);
    }

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
            "/system/app/Superuser.apk"};

    /** Root-manager apps: installed, the device counts as rooted ("2"). */
    private static final String[] ROOT_PACKAGES = {
            "eu.chainfire.supersu", "com.noshufou.android.su", "com.koushikdutta.superuser", "com.topjohnwu.magisk"};

    /** Rooting check, as the vaccine's selector reads it (see readValue). */
    public static String detectRooting(Context context, boolean checkAll, String[] found) {
        return new ScanMessageSelector().selectValue(context, checkAll, found);
    }

    public static String checkRoot(Context context, boolean checkAll, String[] found) {
        return detectRooting(context, checkAll, found);
    }

    public static String readValue(Context context, boolean checkAll) {
        return readValue(context, checkAll, null);
    }

    /**
     * Rooting check: "1" when an su binary or the Superuser app is found, with the path put in
     * found[0] when the array has room; "2" when a root-manager app is installed, its package in
     * found[0]; else "0".
     */
    public static String readValue(Context context, boolean checkAll, String[] found) {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                if (found != null && found.length > 0) {
                    found[0] = path;
                }
                return "1";
            }
        }
        for (String packageName : ROOT_PACKAGES) {
            if (findRootingAppName(context, packageName) != null) {
                if (found != null && found.length > 0) {
                    found[0] = packageName;
                }
                return "2";
            }
        }
        return "0";
    }

    /** The label of the installed app of this package; null when it is not installed. */
    public static String findRootingAppName(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The threat name the engine reported, as the reports show it. */
    public static String convertVirusName(String virusName) {
        return virusName == null ? "" : virusName.trim();
    }

    /** Stops the repeating rooting check, when one runs. */
    public static void stopRootingCheckThread() {
        RootCheckThread thread = rootingCheckThread;
        if (thread != null) {
            thread.pause();
            thread.cancelTimer();
            rootingCheckThread = null;
        }
    }

    /** Rooting check after a delay the caller asks for; the check itself is detectRooting(). */
    public static String checkRooting(Context context, boolean checkAll, String[] found, int delayTime) {
        return detectRooting(context, checkAll, found);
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
