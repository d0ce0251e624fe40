/*
 * Feeds the engine's background scan events into the background scan screen: totals, current
 * target and pause state go into its fields, new threats into the store, and the end reaches its
 * handler as message 97.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import com.solrelia.smartmedic.OnScanListener;

/** The engine's scan events for the background scan: threats found go to the store; the end shows the result. */
final class ScanResultCallback implements OnScanListener {
    final BackgroundScanActivity activity;

    ScanResultCallback(BackgroundScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanStart(String scanPath, int totalCnt) {
        activity.progressMax = totalCnt;
        activity.totalCount = totalCnt;
    }

    @Override
    public void onProgress(String curMsg, float progress) {
        activity.scanTargetText = curMsg;
    }

    @Override
    public void onScanStateChanged(boolean scanstate) {
        // The engine reports whether it is scanning, so the paused flag is its negation.
        activity.scanPaused = !scanstate;
    }

    @Override
    public void onFileScanned(String packageName, String result) {
        activity.foundCount++;
        // Stores each new threat once; empty results and packages already listed are skipped.
        if (result != null && !result.isEmpty() && !BackgroundScanActivity.dbManager.checkVList(packageName)) {
            BackgroundScanActivity.dbManager.insertVList("", packageName, "", result);
        }
    }

    @Override
    public void onScanFinished(String result) {
        activity.handler.sendEmptyMessage(97);
    }
}
