package com.solrelia.smartmedic;

import android.content.Context;
import android.os.Build;

import com.solrelia.smartmedic.core.SmartMedicJni;
import com.solrelia.smartmedic.core.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/** The engine's start: its files in the app's files folder and its native library loaded. */
public final class SmartMedic {
    public static final String LIBRARY = "libsmartmedic.so";
    public static boolean bootstrapped;
    public static boolean integrityCheckEnabled = true;
    public static boolean useSimpleInstall;
    public static String lastVersion = "";

    /**
     * Prepares the engine's files and, when they pass the integrity check (if it is on), loads its native
     * library from the app's native library folder.
     */
    public static void init(Context context) throws Exception {
        prepare(context);
        if (Util.checkIntegrityWithRepair(context, integrityCheckEnabled)) {
            SmartMedicJni.loadLibrary(Util.getNativeLibraryDir(context) + File.separator + LIBRARY);
        }
    }

    /** Makes the engine's folders under the app's files folder. */
    public static void prepare(Context context) {
        Util.createDirectory(context.getFilesDir().getAbsolutePath());
        Util.createDirectory(context.getCacheDir().getAbsolutePath());
    }

    /** Copies an engine resource from the app's assets into its files folder; false when there is none. */
    public static boolean extractResource(Context context, String name) {
        File target = new File(context.getFilesDir(), name);
        try (InputStream in = context.getAssets().open(name); FileOutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Devices before Lollipop keep the engine's old (single ABI) install. */
    public static boolean isCompatibilityMode(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean needsLegacyInstall(Context context) {
        return useSimpleInstall || isCompatibilityMode(context);
    }

    /** Moves a legacy install's file to its current name. */
    public static boolean renameLegacy(String from, String to) {
        File target = new File(to);
        target.delete();
        return new File(from).renameTo(target);
    }
}
