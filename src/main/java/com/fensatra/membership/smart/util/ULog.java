package com.fensatra.membership.smart.util;

import android.util.Log;

/**
 * The app's log helper: one tag for the app, or the caller's tag.
 */
public class ULog {

    private static final String TAG = "UPay";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** Logs the message with the method that called the caller. */
    public static void debugForPreviousTrace(String msg) {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        String where = trace.length > 2 ? trace[2].getClassName() + "." + trace[2].getMethodName() + "()" : "";
        Log.d(TAG, where + " " + msg);
    }
}
