/*
 * Picks a string for a scan result by asking detectMode for a mode number and sending control to
 * one of several builder methods. Each builder sets the shared count field before looping, then
 * returns either a value from CommonUtil.readValue or the result of a decode call. Since
 * detectMode returns 3, the two-argument selectValue goes through buildFallbackValue and the
 * three-argument one through buildArrayValue, which passes the caller's found array on. A static
 * XOR routine and two pass-through helpers sit alongside.
 */
package com.security.scan;

import android.content.Context;

import com.WellaVik.mVaccine.b2b2c.MvcBuildConfig;
import com.WellaVik.mVaccine.b2b2c.util.CommonUtil;
import com.WellaVik.mVaccine.b2b2c.util.ScanPrefs;

public final class ScanMessageSelector {
    /**
     * Loop bound shared by the builders; each one overwrites it with 4 to 7 before looping, so
     * after a call it holds the last builder's value, and calls on one instance from several
     * threads share it.
     */
    int count;

    /**
     * Modes 2 and 3 both go to buildFallbackValue here; the opening ScanPrefs.decode result is
     * returned only for modes outside 1 to 6.
     */
    public String selectValue(Context context, boolean checkAll) {
        String value = ScanPrefs.decode("");
        switch (detectMode(context)) {
            case 1:
                return buildCommonValue(context, checkAll);
            case 2:
                return buildFallbackValue(context, checkAll);
            case 3:
                return buildFallbackValue(context, checkAll);
            case 4:
                return buildAltValue(context, checkAll);
            case 5:
                return buildDefaultValue(context, checkAll);
            case 6:
                return buildLegacyValue(context, checkAll);
            default:
                return value;
        }
    }

    /**
     * The result is CommonUtil.readValue for the caller's arguments; the loop after it runs count
     * times, seven here, and leaves readValue unchanged.
     */
    String buildCommonValue(Context context, boolean checkAll) {
        MvcBuildConfig.decode("");
        this.count = 7;
        String readValue = CommonUtil.readValue(context, checkAll);
        for (int i = 0; i < this.count; i++) {
            StringBuilder sb = new StringBuilder();
            sb.insert(0, ScanPrefs.decode(""));
            sb.append(this.count);
            sb.toString();
        }
        return readValue;
    }

    /**
     * Returns the opening ScanPrefs.decode result rather than a value read through CommonUtil; the
     * loop runs six times.
     */
    String buildAltValue(Context context, boolean checkAll) {
        String value = ScanPrefs.decode("");
        this.count = 6;
        for (int i = 0; i < this.count; i++) {
            StringBuilder sb = new StringBuilder();
            sb.insert(0, MvcBuildConfig.decode(""));
            sb.append(this.count);
            sb.toString();
        }
        return value;
    }

    /**
     * Returns the opening MvcBuildConfig.decode result; the loop runs five times.
     */
    String buildDefaultValue(Context context, boolean checkAll) {
        String value = MvcBuildConfig.decode("");
        this.count = 5;
        for (int i = 0; i < this.count; i++) {
            StringBuilder sb = new StringBuilder();
            sb.insert(0, ScanPrefs.decode(""));
            sb.append(this.count);
            sb.toString();
        }
        return value;
    }

    /**
     * Returns CommonUtil.readValue for the caller's arguments; the loop runs four times.
     */
    String buildLegacyValue(Context context, boolean checkAll) {
        ScanPrefs.decode("");
        this.count = 4;
        String readValue = CommonUtil.readValue(context, checkAll);
        for (int i = 0; i < this.count; i++) {
            StringBuilder sb = new StringBuilder();
            sb.insert(0, MvcBuildConfig.decode(""));
            sb.append(this.count);
            sb.toString();
        }
        return readValue;
    }

    /**
     * Same dispatch as the two-argument form, except mode 3 forwards found to buildArrayValue and
     * the fallback string comes from MvcBuildConfig.decode.
     */
    public String selectValue(Context context, boolean checkAll, String[] found) {
        String value = MvcBuildConfig.decode("");
        switch (detectMode(context)) {
            case 1:
                return buildCommonValue(context, checkAll);
            case 2:
                return buildFallbackValue(context, checkAll);
            case 3:
                return buildArrayValue(context, checkAll, found);
            case 4:
                return buildAltValue(context, checkAll);
            case 5:
                return buildDefaultValue(context, checkAll);
            case 6:
                return buildLegacyValue(context, checkAll);
            default:
                return value;
        }
    }

    /**
     * Uses the three-argument CommonUtil.readValue overload so the caller's found array reaches
     * it; the loop runs seven times.
     */
    String buildArrayValue(Context context, boolean checkAll, String[] found) {
        ScanPrefs.decode("");
        this.count = 7;
        String readValue = CommonUtil.readValue(context, checkAll, found);
        for (int i = 0; i < this.count; i++) {
            StringBuilder sb = new StringBuilder();
            sb.insert(0, MvcBuildConfig.decode(""));
            sb.append(this.count);
            sb.toString();
        }
        return readValue;
    }

    String buildFallbackValue(Context context, boolean checkAll) {
        MvcBuildConfig.decode("");
        this.count = 7;
        String readValue = CommonUtil.readValue(context, checkAll);
        for (int i = 0; i < this.count; i++) {
            StringBuilder sb = new StringBuilder();
            sb.insert(0, ScanPrefs.decode(""));
            sb.append(this.count);
            sb.toString();
        }
        return readValue;
    }

    // Decodes a string by XOR-ing characters from the end, alternating keys 0x2f and 0x3c
    public static String decode(String s) {
        int length = s.length();
        char[] chars = new char[length];
        int i = length - 1;
        while (i >= 0) {
            chars[i] = (char) (s.charAt(i) ^ 0x2f);
            int next = i - 1;
            // With odd length the last step lands on index 0, so next is -1 and the loop stops
            // before reading index -1.
            if (next < 0) {
                break;
            }
            chars[next] = (char) (s.charAt(next) ^ 0x3c);
            i = next - 1;
        }
        return new String(chars);
    }

    // Hidden-string helpers of the rooting check: they hand back what they are given.
    public static String select(String s) {
        return s;
    }

    public static String selectMessage(String s) {
        return s;
    }

    /**
     * Returns 3 for any context, so both selectValue overloads take their mode-3 branch.
     */
    int detectMode(Context context) {
        return 3;
    }

    /**
     * Returns 6 for any context; selectValue calls detectMode, not this method.
     */
    int detectAltMode(Context context) {
        return 6;
    }
}
