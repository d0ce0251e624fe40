package com.WellaVik.mVaccine.b2b2c.util;

import android.content.Context;

import com.solrelia.smartmedic.SmartMedic;
import com.solrelia.smartmedic.VLog;
import com.solrelia.smartmedic.core.SmartMedicScannerImpl;

/**
 * Initialises SmartMedic on a background thread and reports one boolean to a CkEmListener. It
 * reports false if a scan is already running. Otherwise it reports the emulator check result, and
 * when the device is judged an emulator it runs an update first and checks for scanning again.
 */
final class ScanTaskAlt implements Runnable {
    final Context context;
    final CommonUtil.CkEmListener listener;
    final String path;

    @Override
    public void run() {
        try {
            SmartMedic.init(context);
            boolean isScanning = new SmartMedicScannerImpl(context).isScanning();
            VLog.log(CommonUtil.TAG, new StringBuilder().insert(0, RootCheckThread.decodeXor("")).append(isScanning).toString());
            // Reporting early here skips the emulator check and the update whenever the engine is
            // already busy.
            if (isScanning) {
                listener.OnFinished(false);
                return;
            }
            boolean isEmulator = VaccineUtil.isEmulatorDevice(context);
            VLog.log(CommonUtil.TAG, new StringBuilder().insert(0, ConfigStrings.decode("")).append(isEmulator).toString());
            if (isEmulator) {
                VaccineUtil.runSmartMedicUpdate(context, path);
                // Checked again after the update, so a scan that started during it still gives
                // false instead of true.
                isScanning = new SmartMedicScannerImpl(context).isScanning();
                VLog.log(CommonUtil.TAG, new StringBuilder().insert(0, RootCheckThread.decodeXor("")).append(isScanning).toString());
                if (isScanning) {
                    listener.OnFinished(false);
                    return;
                }
            }
            // Reaching here, true means an emulator with no scan running after the update, and
            // false means the device was not judged an emulator.
            listener.OnFinished(isEmulator);
        } catch (Exception e) {
            e.printStackTrace();
            VLog.log(CommonUtil.TAG, "");
            // Any exception in the steps above still produces a call to the listener, with false.
            listener.OnFinished(false);
        }
    }

    ScanTaskAlt(Context context, CommonUtil.CkEmListener listener, String path) {
        super();
        this.context = context;
        this.listener = listener;
        this.path = path;
    }
}
