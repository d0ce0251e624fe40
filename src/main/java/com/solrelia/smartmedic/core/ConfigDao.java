/*
 * Writes updater settings as strings to the "smartmedic_config" preferences, opening them on the
 * first put if open was not called; apply saves them asynchronously.
 */
package com.solrelia.smartmedic.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrelia.smartmedic.NetworkNotAvailableException;

/** The updater's settings (last update date, pattern checksum). */
public final class ConfigDao {
    private SharedPreferences prefs;

    public void open(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("smartmedic_config", Context.MODE_PRIVATE);
    }

    public void put(Context context, String key, String value) throws NetworkNotAvailableException {
        if (prefs == null) {
            open(context);
        }
        // A later value for the same key replaces the earlier one.
        prefs.edit().putString(key, value).apply();
    }
}
