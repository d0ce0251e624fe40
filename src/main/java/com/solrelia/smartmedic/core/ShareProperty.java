/*
 * One lazily created instance reads and writes string values in the "smartmedic" preferences. The
 * first caller's application context is kept, and later contexts are ignored.
 */
package com.solrelia.smartmedic.core;

import android.content.Context;
import android.content.SharedPreferences;

/** The engine's own kept values (licence key, site id), in its preference file. */
public final class ShareProperty {
    private static ShareProperty instance;
    private final SharedPreferences prefs;

    private ShareProperty(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("smartmedic", Context.MODE_PRIVATE);
    }

    public static synchronized ShareProperty getInstance(Context context) {
        if (instance == null) {
            instance = new ShareProperty(context);
        }
        return instance;
    }

    public String get(String key) {
        // Null when the key was never stored.
        return prefs.getString(key, null);
    }

    public void put(String key, String value) {
        // apply writes to disk asynchronously, but get sees the new value at once.
        prefs.edit().putString(key, value).apply();
    }
}
