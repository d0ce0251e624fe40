package com.WellaVik.mVaccine.b2b2c.util;

import android.content.Context;
import android.util.Log;

import com.solrelia.smartmedic.core.SmartMedicJni;
import com.security.scan.ScanMessageSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the APK info list from the SmartMedic native callback and rebuilds DBManager's app-list
 * table from it. It then reads the stored list back and hands it to VaccineUtil.reportScanResults,
 * along with the context, path and listener kept since construction.
 */
final class AppListCallback implements SmartMedicJni.ApkInfoCallback {
    final Context context;
    final String path;
    final ResultListener listener;

    @Override
    public void onApkInfo(List list) {
        DBManager dbManager = DBManager.getInstance(context, LogUtil2.decodeXor(""), null, 1);
        dbManager.createAppListTable();
        // Called after the table is created and before any insert, so the rows written below are
        // this batch's.
        dbManager.deleteAppList();

        for (int i = 0; i < list.size(); i++) {
            // Each entry must split into at least four fields, or nv[3] throws
            // ArrayIndexOutOfBoundsException. Fields 0, 1, 3 and 2 are passed in that order, so
            // the third and fourth are swapped relative to the split.
            String[] nv = ((String)list.get(i)).split(ScanMessageSelector.decode(""));
            Log.d(VaccineUtil.TAG, new StringBuilder().insert(0, LogUtil2.decodeXor("")).append(i).append(ScanMessageSelector.decode("")).append(nv).toString());
            dbManager.insertAppList(nv[0], nv[1], nv[3], nv[2]);
        }

        // The report uses the list read back from the database, not the callback's input, so it
        // sees exactly what was stored.
        ArrayList appList = dbManager.getAppList();
        Log.d(VaccineUtil.TAG, new StringBuilder().insert(0, LogUtil2.decodeXor("")).append(appList).toString());
        VaccineUtil.reportScanResults(context, path, listener, appList);

    }

    AppListCallback(Context context, String path, ResultListener listener) {
        super();
        this.context = context;
        this.path = path;
        this.listener = listener;
    }
}
