/*
 * Feeds the engine's foreground scan events into the scan screen's fields; each scanned file
 * advances the progress count and posts a progress redraw with runOnUiThread, and the end is sent
 * to the screen's handler as message 97.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import com.solrelia.smartmedic.OnScanListener;

/** The engine's scan events for the scan screen: progress on the wheel, threats to the store, the end to the result. */
final class ScanEngineListener implements OnScanListener {
    final ScanActivity activity;

    ScanEngineListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanStart(String scanPath, int totalCnt) {
        activity.progressMax = totalCnt;
        activity.progressValue = 0;
    }

    @Override
    public void onProgress(String curMsg, float progress) {
        activity.lastMessage = curMsg;
    }

    @Override
    public void onScanStateChanged(boolean scanstate) {
        activity.scannerActive = scanstate;
    }

    @Override
    public void onFileScanned(String packageName, String result) {
        activity.progressValue++;
        // A package is stored only once: a non-empty result for a package not yet in the list is
        // inserted, while empty results and repeats are skipped.
        if (result != null && !result.isEmpty() && !ScanActivity.dbManager.checkVList(packageName)) {
            ScanActivity.dbManager.insertVList("", packageName, "", result);
        }
        activity.runOnUiThread(activity::progressMaxTerm);
    }

    @Override
    public void onScanFinished(String result) {
        activity.scanHandler.sendEmptyMessage(97);
    }
}
