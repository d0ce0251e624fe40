package com.WellaVik.mVaccine.b2b2c.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The scan's preferences (device id, banner rotation); its hidden-string helpers hand back what they are given. */
public final class ScanPrefs {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mvaccine", Context.MODE_PRIVATE);
    }

    public static String decode(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return s;
    }

    public static String get(String s) {
        return s;
    }

    public static String getUuid(Context context) {
        return prefs(context).getString("uuid", "");
    }

    public static void setUuid(Context context, String uuid) {
        prefs(context).edit().putString("uuid", uuid).apply();
    }

    /** How many banners the about screen shows at once. */
    public static int getBannerCount(Context context) {
        return prefs(context).getInt("banner_count", 1);
    }

    /** The banner shown first last time; the next one starts after it. */
    public static int getBannerMaxIndex(Context context) {
        return prefs(context).getInt("banner_index", -1);
    }

    public static void setBannerIndex(Context context, int index) {
        prefs(context).edit().putInt("banner_index", index).apply();
    }
}
