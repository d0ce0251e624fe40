/*
 * Bound service whose binder answers one yes/no question over IPC: does any of a fixed set of
 * filesystem paths exist, or is one fixed package installed.
 */
package com.WellaVik.mVaccine.b2b2c.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.WellaVik.mVaccine.b2b2c.IMvcIsolService;

import java.io.File;

/** The rooting check's service that looks for Magisk (its files or its manager app) for the scan screens. */
public final class MvcIsolService extends Service {
    private static final String[] MAGISK_PATHS = {"/sbin/.magisk", "/data/adb/magisk", "/cache/.disable_magisk"};

    private final IMvcIsolService.Stub binder = new IMvcIsolService.Stub() {
        @Override
        public boolean isMagiskPresent() {
            // The path checks run first, and the first path that exists returns true; the package
            // manager is asked only when none exists.
            for (String path : MAGISK_PATHS) {
                if (new File(path).exists()) return true;
            }
            try {
                // getPackageInfo throws when the package is not installed, and that or any other
                // failure yields false.
                getPackageManager().getPackageInfo("com.topjohnwu.magisk", 0);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
