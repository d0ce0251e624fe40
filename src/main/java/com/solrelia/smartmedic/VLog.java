package com.solrelia.smartmedic;

import android.util.Log;

/** The engine's log: d for debug lines, log for the engine's progress lines. */
public class VLog {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
