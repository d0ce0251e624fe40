/*
 * Declares the contract for a scanner with a start, pause, resume and stop lifecycle, state
 * queries such as isScanning, isCompleted and isCanceled, threat checks by code, path and name
 * lookup, and one OnScanListener reached through its getter and setter.
 */
package com.solrelia.smartmedic;

public interface SmartMedicScanner {
    String SCAN_PATH = "";
    String NAME = "";
    /**
     * SCAN_ENABLED and SCAN_DISABLED give the int values 1 and 0 for the two states.
     */
    int SCAN_ENABLED = 1;
    String SCAN_LABEL = "";
    String SCAN_TAG = "";
    String SCAN_KEY = "";
    int SCAN_DISABLED = 0;

    void stopScan();

    void reset();

    String formatState(boolean fullDetail);

    boolean hasThreats();

    String resolvePath(String path);

    void notifyListeners();

    boolean isScanning();

    void pauseScan();

    String getResult();

    void setVerbose(boolean verbose);

    String lookupName(String code);

    boolean isCanceled();

    void runScan(boolean enabled);

    String scanWithRetry(boolean recursive, String[] paths);

    OnScanListener getScanListener();

    boolean isUpdateRequired();

    void refresh();

    void setScanPath(String target);

    boolean isCompleted();

    boolean isExcluded(String name);

    void setScanListener(OnScanListener listener);

    boolean isSuspended();

    void startScan();

    void resumeScan();

    boolean isThreat(String code);
}
