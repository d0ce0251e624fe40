/*
 * Records on the background scan screen the isolated service's interface and whether it is bound,
 * as the system reports the binding, for the screen's rooting check to use.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.WellaVik.mVaccine.b2b2c.IMvcIsolService;

/** Holds the Magisk check service for the background scan's rooting check. */
final class BackgroundScanServiceConnection implements ServiceConnection {
    final BackgroundScanActivity activity;

    BackgroundScanServiceConnection(BackgroundScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.mvIsolService = IMvcIsolService.Stub.asInterface(service);
        activity.serviceBound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the flag drops; mvIsolService keeps the last interface it was given.
        activity.serviceBound = false;
    }
}
