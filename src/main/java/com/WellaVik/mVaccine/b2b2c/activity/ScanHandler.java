package com.WellaVik.mVaccine.b2b2c.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.WellaVik.mVaccine.b2b2c.util.Global;

import java.util.ArrayList;

/**
 * The scan screen's messages, on the main thread: notices (5, 9, 13, 14, 15), the wait spinner (10, 11),
 * the result (97: none found closes with 1000, else the result list), and the checks that end the scan
 * with the codes the background scan gives them (92 engine not ready, 93/94/98 rooted, 95/96 rooting
 * warning, 200 remote control).
 */
final class ScanHandler extends Handler {
    final ScanActivity activity;

    ScanHandler(ScanActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 5: case 9: case 13: case 14: case 15:
                Global.ToastMessage(activity.getApplicationContext(), msg.what);
                break;
            case 10:
                if (!activity.isFinishing()) {
                    activity.progressDialog = ProgressDialog.show(activity, null, null, true);
                }
                break;
            case 11:
                if (activity.progressDialog != null) activity.progressDialog.dismiss();
                break;
            case 97:
                ArrayList found = ScanActivity.dbManager.renewalVList(activity.getPackageManager(), ScanActivity.dbManager.getVList());
                if (found.isEmpty()) {
                    activity.setResult(1000);
                    activity.finish();
                } else {
                    activity.launchResultLog(false);
                }
                break;
            case 92: finish(1240); break;
            case 93: case 94: case 98: finish(1200); break;
            case 95: finish(1220); break;
            case 96: finish(1210); break;
            case 200: finish(1250); break;
            default:
                break;
        }
    }

    private void finish(int resultCode) {
        activity.scanResultCode = 2;
        activity.setResult(resultCode);
        activity.finish();
    }
}
