package com.solrelia.smartmedic.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The updater's network state and its automatic-connection options. */
public final class AutoConnections {
    private final Context context;
    private boolean autoEnabled = true;
    private boolean autoForced;

    public AutoConnections(Context context) {
        this.context = context;
    }

    /** Hands back the hidden string it is given (the tree holds them blank). */
    public static String decode(String s) {
        return s;
    }

    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isForcedMode() {
        return autoEnabled && autoForced;
    }

    public void setAutoEnabled(boolean enabled) {
        autoEnabled = enabled;
    }

    public void setAutoForced(boolean forced) {
        autoForced = forced;
    }
}
