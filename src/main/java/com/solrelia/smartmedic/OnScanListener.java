/*
 * Scan event callbacks; BDScanThread calls onFileScanned from its own thread with the job's label
 * and the threat name, or "" when clean.
 */
package com.solrelia.smartmedic;

/** Receives the engine's scan events. */
public interface OnScanListener {
    void onScanStart(String scanPath, int totalCnt);

    void onProgress(String curMsg, float progress);

    void onScanStateChanged(boolean scanstate);

    void onFileScanned(String packageName, String result);

    void onScanFinished(String result);
}
