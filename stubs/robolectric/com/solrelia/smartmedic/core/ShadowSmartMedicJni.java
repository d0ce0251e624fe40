// Stand-in for SmartMedic's native library (the engine's .so, not available), for Robolectric, the app's host
// here: a shadow of com.solrelia.smartmedic.core.SmartMedicJni that the sandbox's class loader finds through
// src/test/resources/robolectric.properties, so SmartMedicJni stays as it is and its natives land here.
// loadLibrary loads this stand-in; a full check (nativeCheckAll) walks the installed packages and calls
// back as the library does, finding nothing itself (the Java side then asks the AV engine about each package);
// a single file check finds nothing; the device checks answer as an unrooted phone that is no emulator.
package com.solrelia.smartmedic.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.solrelia.smartmedic.SmartMedic;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@Implements(value = SmartMedicJni.class, isInAndroidSdk = false)
public class ShadowSmartMedicJni {
    static final String NOT_ROOTED = "0";
    private volatile boolean cancelled;
    @RealObject
    private SmartMedicJni real;

    @Implementation
    protected static boolean loadLibrary(String path) {
        SmartMedicJni.loaded = true;
        SmartMedic.lastVersion = path;
        return true;
    }

    @Implementation
    protected static byte[] getMasterKey() {
        return new byte[0];
    }

    @Implementation
    protected void nativeSetDbPathReload(Context context, String simpleDBPath, String updateDepository) {
    }

    @Implementation
    protected int nativeCheckAll(Context context, boolean fastScan, boolean isPmRecovery) {
        cancelled = false;
        List<ApplicationInfo> apps = context.getPackageManager().getInstalledApplications(0);
        real.callbackEvent(1, SmartMedicJni.CB_START, String.valueOf(apps.size()));
        for (ApplicationInfo app : apps) {
            if (cancelled || real.callbackEvent(1, SmartMedicJni.CB_FILE_START, app.packageName) == 0
                    || real.callbackEvent(1, SmartMedicJni.CB_FILE_END, "") == 0) {
                break;
            }
        }
        real.callbackEvent(1, SmartMedicJni.CB_END, "");
        return apps.size();
    }

    @Implementation
    protected void nativeCheckCancel(Context context) {
        cancelled = true;
    }

    @Implementation
    protected String nativeCheckFile(Context context, String updateFilePath) {
        return "";
    }

    @Implementation
    protected String nativeCheckFilePath(Context context, String dirPath, String packageName) {
        return "";
    }

    @Implementation
    protected String nativeCheckRoot() {
        return NOT_ROOTED;
    }

    @Implementation
    protected String nativeCheckRoot1(Context context, boolean urgent) {
        return NOT_ROOTED;
    }

    @Implementation
    protected String nativeCheckRootAndReturnPackage(Context context, boolean urgent, String[] fileArray) {
        return NOT_ROOTED;
    }

    @Implementation
    protected int nativeIsWhiteEmDevice(Context context) {
        return 0;
    }

    @Implementation
    protected String nativeGetDetectedPkgInfo(Context context) {
        return "";
    }

    @Implementation
    protected String nativeCheckRmAllPkg(Context context) {
        return "";
    }

    @Implementation
    protected String nativeGetSpecialPkgInfo(Context context) {
        return "";
    }

    @Implementation
    protected String nativeGetInstRtApps(Context context) {
        return "";
    }

    @Implementation
    protected String nativeLastDbLog() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }
}
