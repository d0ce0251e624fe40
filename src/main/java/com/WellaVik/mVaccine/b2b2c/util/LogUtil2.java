package com.WellaVik.mVaccine.b2b2c.util;

import android.content.Context;

/**
 * Its init, log, level, flush and stop methods all have empty bodies, so calling them does
 * nothing. The parts that do work build a caller prefix from the current stack trace and
 * XOR-decode strings with two alternating keys.
 */
public final class LogUtil2 {
    static final String TAG = "DebugLog";

    public static void init(Context context, String str) {
    }

    public static void init(String str) {
    }

    public static void reset() {
    }

    public static void flush() {
    }

    public static void release() {
    }

    public static void logMessage(String str) {
    }

    public static void clearLog() {
    }

    public static void stop() {
    }

    public static String getCallerLogPrefix(String message) {
        // Takes the entry at depth 4 of the current thread's stack. The top entries belong to
        // getStackTrace and this method, so the chosen frame is one of the callers above. A stack
        // with fewer than five entries throws ArrayIndexOutOfBoundsException.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
        return AppInfo2.decodeString("") +
                caller.getFileName().replace(decodeXor(""), "") +
                AppInfo2.decodeString("") +
                caller.getMethodName() +
                decodeXor("") +
                message;
    }

    public static void debug(String str) {
    }

    public static void info(String str) {
    }

    public static void error(String str) {
    }

    /**
     * Uses the same scheme as AppInfo2.decodeString but with other keys. Walking back from the
     * last character, 0x36 and 0x3a alternate, so the last character always gets 0x36. For length
     * 2, index 1 is XORed with 0x36 and index 0 with 0x3a.
     */
    public static String decodeXor(String value) {
        char[] decoded = new char[value.length()];
        int key = 0x3a;
        int secondKey = 0x36;

        // Walks back from the last character, alternating the two keys
        for (int i = value.length() - 1; i >= 0; i--) {
            decoded[i] = (char) (value.charAt(i) ^ secondKey);
            i--;
            if (i < 0) {
                break;
            }
            decoded[i] = (char) (value.charAt(i) ^ key);
        }

        return new String(decoded);
    }
}
