/*
 * Records on the scan screen the isolated service's interface and whether it is bound, as the
 * system reports the binding, for the screen's rooting check to use.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.WellaVik.mVaccine.b2b2c.IMvcIsolService;

/** Holds the Magisk check service for the scan screen's rooting check. */
final class ScanServiceConnection implements ServiceConnection {
    final ScanActivity activity;

    ScanServiceConnection(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.magiskService = IMvcIsolService.Stub.asInterface(service);
        activity.magiskBound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the flag drops; magiskService keeps the last interface it was given.
        activity.magiskBound = false;
    }
}
