// Stand-in for the ad SDK core's SharedPreferences-backed store (not in the tree, not served): one
// preferences file per app id; values are kept with their type.
package com.zenvitec.buzzad.benefit.core.io;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore implements DataStore {

    private final SharedPreferences preferences;

    public PreferenceStore(Context context, String appId) {
        preferences = context.getSharedPreferences("zenvitec-" + appId, Context.MODE_PRIVATE);
    }

    @Override
    public void set(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    @Override
    public Object get(String key, Class<?> type) {
        if (!preferences.contains(key)) {
            return null;
        }
        Object value = preferences.getAll().get(key);
        return type.isInstance(value) ? value : null;
    }
}
