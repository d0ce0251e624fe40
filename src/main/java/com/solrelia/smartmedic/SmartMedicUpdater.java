/*
 * Declares the contract for an updater that can check for, download, verify and install an update,
 * reporting through one OnUpdateListener and optionally a Handler. Setters for channel, base URL,
 * server type, Wi-Fi-only, auto-connect and forced mode configure it. Several queries and
 * downloadUpdate declare NetworkNotAvailableException, which callers must be ready to handle.
 */
package com.solrelia.smartmedic;

import android.os.Handler;

public interface SmartMedicUpdater {
    String UPDATE_TAG = "";
    String UPDATE_FILE = "";
    String UPDATE_KEY = "";
    String UPDATE_LABEL = "";
    String PATH_SEPARATOR = "/";
    String UPDATE_ACTION = "";
    String UPDATE_EXTRA = "";
    String UPDATE_VERSION = "";
    String UPDATE_NAME = "";
    String UPDATE_DIRECTORY = "";

    void setUpdateListener(OnUpdateListener listener);

    /**
     * isDownloading, getUpdateUrl, verifySignature, hasPendingInstall, isNetworkReady,
     * downloadUpdate and getVersion can throw NetworkNotAvailableException; the other methods
     * declare nothing.
     */
    boolean isDownloading() throws NetworkNotAvailableException;

    boolean isUpdateAvailable();

    String getUpdateUrl() throws NetworkNotAvailableException;

    void setForced(boolean forced);

    void startUpdate();

    void setAutoConnect(boolean notify);

    void installUpdate();

    boolean verifySignature() throws NetworkNotAvailableException;

    boolean isUpToDate();

    boolean hasPendingInstall() throws NetworkNotAvailableException;

    boolean isForced();

    OnUpdateListener getUpdateListener();

    String getChecksum();

    boolean isNetworkReady() throws NetworkNotAvailableException;

    void downloadUpdate() throws NetworkNotAvailableException;

    String getVersion() throws NetworkNotAvailableException;

    void setBaseUrl(String directory);

    String getDownloadPath();

    void setChannel(String channel);

    String getUpdateVersion();

    void setHandler(Handler handler);

    String getFileName();

    void setServerType(int count);

    void setWifiOnly(boolean wifiOnly);

    void cleanupFile(String path);

    /**
     * Listener registered through setUpdateListener; every callback passes strings, and onProgress
     * also passes an int percent.
     */
    public interface OnUpdateListener {
        void onStart(String filePath);

        void onProgress(String info, int percent);

        void onError(String code, String message);

        void onComplete(String packageName, String appName);

        void onUpdated(String date);
    }
}
