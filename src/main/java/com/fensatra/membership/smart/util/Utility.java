/*
 * Static helpers whose only shared state is the UPreference singleton, which holds the SIM slot
 * number and operator written by setSIMInfo and read by getCtnParam, and the emulator flags read
 * by isAccessAllowdEnv. Phone numbers pass through normalizeCtn before they are stored, formatted
 * or returned, so callers get digits only with a leading 0. Carrier helpers turn the SIM operator
 * code into an index, then the index into a display name or a server code. Version checks compare
 * the built version name with server versions through compareVersion, and number parsing goes
 * through convertStrToInt, which yields 0 instead of throwing.
 */
package com.fensatra.membership.smart.util;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.UserManager;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fensatra.membership.smart.BuildConfig;
import com.fensatra.membership.smart.network.RequestParams;
import com.fensatra.membership.smart.network.RestApi;
import com.fensatra.membership.smart.preference.UPreference;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Device, number, version and text helpers used across the app.
 */
public class Utility {

    /** Carrier codes the server takes, by carrier index (SKT, KT, the third carrier, then their MVNOs). */
    private static final String[] OPERATOR_SERVER_VALUES = {"SKT", "KTF", "LGT", "SKM", "KTM", "LGM"};

    /**
     * Package looked up by marketVersionCheck to decide whether store links open in the store app
     * or on the web.
     */
    private static final String ONE_STORE_PACKAGE = "com.skt.skaf.A000Z00040";

    private static final Pattern EMAIL = Pattern.compile("^[_a-zA-Z0-9-+.]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*(\\.[a-zA-Z]{2,})$");

    // ---------------------------------------------------------------- phone number

    /** The device's own number as 0XX..., without country code or dashes; "" when unknown. */
    @SuppressWarnings("MissingPermission")
    public static String getCtnNormal(Context context) {
        String number = null;
        // getLine1Number can throw without phone permission or can return null; either way number
        // stays null and normalizeCtn turns it into "".
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            number = tm.getLine1Number();
        } catch (Exception e) {
            ULog.error(e.getMessage());
        }
        return normalizeCtn(number);
    }

    /** The number sent to the server: the chosen SIM slot's number when set, else the device's. */
    public static String getCtnParam(Context context) {
        // setSIMInfo stores this value; an empty preference falls back to the TelephonyManager
        // number.
        String slotCtn = UPreference.getInstance().getSlotSimCTN();
        if (!TextUtils.isEmpty(slotCtn)) {
            return slotCtn;
        }
        return getCtnNormal(context);
    }

    /** 01012345678 -> 010-1234-5678. */
    public static String getCtnFormatRecv(String ctn) {
        // Normalising first lets loose input be formatted: "+82 10-1234-5678" becomes 01012345678,
        // which has 11 digits and splits 3-4-4.
        String n = normalizeCtn(ctn);
        if (n.length() == 11) {
            return n.substring(0, 3) + "-" + n.substring(3, 7) + "-" + n.substring(7);
        } else if (n.length() == 10) {
            return n.substring(0, 3) + "-" + n.substring(3, 6) + "-" + n.substring(6);
        }
        return n;
    }

    /**
     * Keeps digits only, drops a leading 82 and restores the leading 0 when the rest starts with
     * 1: "+82 10-1234-5678" -> "821012345678" -> "1012345678" -> "01012345678". Null or empty
     * gives "".
     */
    private static String normalizeCtn(String number) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        number = number.trim().replaceAll("[^0-9]", "");
        if (number.startsWith("82")) {
            number = number.substring(2);
        }
        if (number.startsWith("1")) {
            number = "0" + number;
        }
        return number;
    }

    /** Stores the active SIM slot, its number and its operator (when the phone has a SIM). */
    @SuppressWarnings("MissingPermission")
    public static void setSIMInfo(Context context) {
        try {
            SubscriptionManager sm = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            List<SubscriptionInfo> list = sm == null ? null : sm.getActiveSubscriptionInfoList();
            // With no manager or no active subscription nothing is written, so values stored
            // earlier remain.
            if (list == null || list.isEmpty()) {
                return;
            }
            // Only the first active subscription is recorded, even on a phone with several.
            SubscriptionInfo info = list.get(0);
            UPreference.getInstance().setSlotSimId(info.getSimSlotIndex());
            UPreference.getInstance().setSlotSimCTN(normalizeCtn(info.getNumber()));
            // The operator is the MCC followed by the MNC; when the MCC is null, "" is stored.
            UPreference.getInstance().setSlotSimOperator(info.getMccString() == null ? "" : info.getMccString() + info.getMncString());
        } catch (Exception e) {
            ULog.error(e.getMessage());
        }
    }

    @SuppressWarnings("MissingPermission")
    public static String getIMEI(Context context) {
        // Any exception, such as a SecurityException without the phone-state permission, and a
        // null result both give "".
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getImei();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            ULog.error(e.getMessage());
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null setting becomes "" so callers can concatenate it without checks.
        return id == null ? "" : id;
    }

    /**
     * 16 characters of 12 random bytes (URL-safe Base64): it serves as an AES key and CBC IV (the
     * preference compare value and the base value), so it is exactly one block long.
     */
    public static String getRandomUuid() {
        byte[] random = new byte[12];
        new SecureRandom().nextBytes(random);
        // 12 bytes make exactly 16 Base64 characters (12 / 3 * 4) with no padding; URL_SAFE writes
        // '-' and '_' instead of '+' and '/'.
        return Base64.encodeToString(random, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    // ---------------------------------------------------------------- operator

    /** Carrier index from the SIM: 0 SKT, 1 KT, 2 the third carrier; -1 when unknown. */
    public static int getOperatorSimpleNameIndex(Context context) {
        // op stays "" when the lookup throws, and the emptiness check below maps that to -1.
        String op = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            op = tm.getSimOperator();
        } catch (Exception e) {
            ULog.error(e.getMessage());
        }
        if (TextUtils.isEmpty(op)) {
            return -1;
        }
        // Each listed operator code maps to one carrier index; any other code gives -1.
        switch (op) {
            case "45005": case "45011": return 0;
            case "45002": case "45004": case "45008": return 1;
            case "45006": return 2;
            default: return -1;
        }
    }

    public static String getOperatorSimpleName(int index, Context context) {
        String[] names = context.getResources().getStringArray(com.fensatra.membership.smart.R.array.array_carrier_simple_name);
        // An index outside the array, including -1, gives "".
        return index >= 0 && index < names.length ? names[index] : "";
    }

    /** The server's carrier code for the chosen index, or for the SIM when the index is not one. */
    public static String getOperatorServerValue(int index, Context context) {
        // An out-of-range index such as -1 is replaced by the SIM's carrier index, and when that
        // is -1 too the result is "". Indexes 3 to 5 are only reached when passed in, since the
        // SIM lookup returns at most 2.
        if (index < 0 || index >= OPERATOR_SERVER_VALUES.length) {
            index = getOperatorSimpleNameIndex(context);
        }
        return index < 0 ? "" : OPERATOR_SERVER_VALUES[index];
    }

    public static boolean isMatchTelco(Context context, String telco) {
        // Index -1 forces the SIM lookup, so an empty telco or an unknown SIM never matches.
        return !TextUtils.isEmpty(telco) && telco.equals(getOperatorServerValue(-1, context));
    }

    // ---------------------------------------------------------------- device state

    public static boolean isAirplaneModeOn(Context context) {
        // A missing setting counts as off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /** True for the device's owner (system) user, not a guest or secondary user. */
    public static boolean isAdminUser(Context context) {
        UserManager um = (UserManager) context.getSystemService(Context.USER_SERVICE);
        // A missing UserManager counts as the admin user.
        return um == null || um.isSystemUser();
    }

    private static NetworkCapabilities capabilities(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no connectivity service or no active network, which the callers treat
        // as not connected.
        if (cm == null || cm.getActiveNetwork() == null) {
            return null;
        }
        return cm.getNetworkCapabilities(cm.getActiveNetwork());
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected.
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkCapabilities nc = capabilities(context);
        // False when there is no active network or it lacks Wi-Fi transport.
        return nc != null && nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    @SuppressWarnings("MissingPermission")
    public static boolean isLTEDevice(Context context) {
        // True when the current data network is LTE or NR; any exception, such as a missing
        // permission, gives false.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int type = tm.getDataNetworkType();
            return type == TelephonyManager.NETWORK_TYPE_LTE || type == TelephonyManager.NETWORK_TYPE_NR;
        } catch (Exception e) {
            return false;
        }
    }

    /** The mobile network generation: "5G", "LTE", "3G", "2G" or "UNKNOWN". */
    @SuppressWarnings("MissingPermission")
    public static String getNetworkType(Context context) {
        int type;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            type = tm.getDataNetworkType();
        } catch (Exception e) {
            // A failed lookup reports "UNKNOWN", the same as an unlisted network type.
            return "UNKNOWN";
        }
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_NR: return "5G";
            case TelephonyManager.NETWORK_TYPE_LTE: return "LTE";
            case TelephonyManager.NETWORK_TYPE_UMTS: case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA: case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP: case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A: case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_GPRS: case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA: case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "2G";
            default: return "UNKNOWN";
        }
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order; IPv6 addresses
     * are skipped, and "" is returned when none is found or enumeration throws.
     */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            ULog.error(e.getMessage());
        }
        return "";
    }

    /** False on an emulator when the server prohibits its use. */
    public static boolean isAccessAllowdEnv() {
        UPreference pref = UPreference.getInstance();
        // Only the exact value "Y" blocks an emulator; a real device is always allowed.
        return !(pref.isEmul() && "Y".equals(pref.getProhibitedUseEmul()));
    }

    /**
     * Every permission must be granted; an empty array returns true.
     */
    public static boolean checkPermission(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static int getAppWidgetCount(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        if (manager == null) {
            return 0;
        }
        int count = 0;
        for (android.appwidget.AppWidgetProviderInfo info : manager.getInstalledProviders()) {
            // Counts placed widget instances across all of this app's providers, not the number of
            // provider types.
            if (context.getPackageName().equals(info.provider.getPackageName())) {
                count += manager.getAppWidgetIds(info.provider).length;
            }
        }
        return count;
    }

    // ---------------------------------------------------------------- apps, versions and stores

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info.versionName != null) {
                return info.versionName;
            }
        } catch (Exception e) {
            ULog.error(e.getMessage());
        }
        // Falls back to the build-time version name when the package lookup fails or has no
        // versionName.
        return BuildConfig.VERSION_NAME;
    }

    public static boolean isInstalledApplication(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for a package it can't see, which reads
            // as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Compares dotted versions number by number: negative, 0 or positive like compareTo. */
    private static int compareVersion(String a, String b) {
        // Missing parts count as 0, and non-numeric parts become 0 through convertStrToInt: "1.2"
        // against "1.2.0" gives 0, and "1.10" against "1.9" gives 1 because 10 > 9, unlike a
        // string compare.
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? convertStrToInt(x[i]) : 0;
            int q = i < y.length ? convertStrToInt(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * 0 when this app is at least newVersion; else the given update status, or 1 when that is no
     * positive number.
     */
    public static int versionAndUpgradeCheck(String newVersion, String updateStatus) {
        // An empty newVersion skips the check. Example: with version 1.2.0 built, newVersion "1.3"
        // and status "2", compareVersion gives -1, so 2 is returned; status "" or "0" would give
        // 1.
        if (TextUtils.isEmpty(newVersion) || compareVersion(BuildConfig.VERSION_NAME, newVersion) >= 0) {
            return 0;
        }
        int status = convertStrToInt(updateStatus);
        return status > 0 ? status : 1;
    }

    /**
     * The server's update status (1, 2 major; 3 minor) when the server names a newer version than
     * this app, or a newer sub version; else 0.
     */
    public static int versionAndUpgradeCheckServerDriven(String appVer, String appSubVer, String updateStatus) {
        // appSubVer is only consulted when appVer is absent or not newer. Example: with 2.0.1
        // built, appVer "2.0.1", appSubVer "2.0.2" and status "3", the sub version is newer and 3
        // is returned. A non-numeric status becomes 0, the same as up to date.
        boolean newer = !TextUtils.isEmpty(appVer) && compareVersion(BuildConfig.VERSION_NAME, appVer) < 0;
        if (!newer && !TextUtils.isEmpty(appSubVer)) {
            newer = compareVersion(BuildConfig.VERSION_NAME, appSubVer) < 0;
        }
        return newer ? convertStrToInt(updateStatus) : 0;
    }

    public static void gotoMarketForUpdate(Context context) {
        // The market: URI opens a store app on this package's page; NEW_TASK lets a non-activity
        // context start it, and a missing store app is only logged.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ULog.error(e.getMessage());
        }
    }

    /** True when the ONE store app is installed, so its links open in the app. */
    public static boolean marketVersionCheck(Context context) {
        return isInstalledApplication(context, ONE_STORE_PACKAGE);
    }

    /** Opens a ONE store product (pid) in the store app, or on the web when the app is missing. */
    public static void appstoreLink(Context context, String pid, int type, boolean storeInstalled) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // When storeInstalled is false the pid goes into a web link instead of the store scheme.
        if (storeInstalled) {
            intent.setData(Uri.parse("onestore://common/product/" + pid));
        } else {
            intent.setData(Uri.parse("https://onesto.re/" + pid));
        }
        // Only a non-activity context gets NEW_TASK, since it can't start an activity in an
        // existing task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ULog.error(e.getMessage());
        }
    }

    public static void gotoOEMDial(Context context, String number) {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed; no NEW_TASK flag
        // is added, so the context has to be an activity.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ULog.error(e.getMessage());
        }
    }

    /** The MyData server: the members server's scheme and host on the given port. */
    public static String getMyDataServerUrl(Context context, String port) {
        Uri server = Uri.parse(RestApi.getServerUrl(context));
        return server.getScheme() + "://" + server.getHost() + ":" + port;
    }

    /** The app's own folder for thumbnails, which a cache clean does not remove. */
    public static String setIneffaceableThumbNailDirPath(Context context) {
        // Only the path is built; the folder is not created here.
        return context.getFilesDir().getAbsolutePath() + File.separator + "thumbnail";
    }

    /**
     * The app holds no receiver for a local push alarm, so nothing is scheduled here.
     */
    public static void setLocalPushAlarm(Context context) {
    }

    // ---------------------------------------------------------------- web

    public static void setDefaultWebviewSetting(WebView webView) {
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are enabled for the pages. Text zoom is fixed at 100% so the
        // system font size doesn't rescale them, and the wide viewport with overview mode fits the
        // page width to the screen.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setTextZoom(100);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
    }

    /** The app's request headers, for pages of the members server opened in a WebView. */
    public static Map<String, String> getHttpHeader(Context context) {
        // The headers come from a RequestParams built with this context.
        return new RequestParams(context).getHeader();
    }

    /** "a=1&b=2" -> {a=1, b=2}; null for empty text. */
    public static Map<String, String> parseResultData(String string) {
        // Example: "a=1&b=&c" gives {a=1, b="", c=""}. Only the segment after the first '=' is
        // kept, so "k=x=y" gives "x", and a repeated key keeps its last value.
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (String data : string.split("&")) {
            String[] keyValue = data.split("=");
            map.put(keyValue[0], (keyValue.length > 1) ? keyValue[1] : "");
        }
        return map;
    }

    // ---------------------------------------------------------------- text and numbers

    /** "12345" -> "12,345"; text that is no number is returned as given. */
    public static String stringToComma(String value) {
        if (TextUtils.isEmpty(value)) {
            // Null or empty shows as "0".
            return "0";
        }
        try {
            // Example: " 1234567 " is trimmed, parsed as a long and shown as "1,234,567"; "12.5"
            // fails Long.parseLong and comes back unchanged.
            return new DecimalFormat("###,###").format(Long.parseLong(value.trim()));
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /** "12,345" -> 12345; 0 when it is no number. */
    public static int commaToIntValue(String value) {
        // Null passes through as null, and convertStrToInt turns it into 0.
        return convertStrToInt(value == null ? null : value.replace(",", ""));
    }

    public static int convertStrToInt(String value) {
        try {
            // Null, blank text, decimals and values beyond the int range all give 0 instead of
            // throwing; surrounding spaces are trimmed first.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long convertStrToLong(String value) {
        try {
            // Follows the same rules as convertStrToInt, within the long range.
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    /** The text re-encoded as UTF-8 (null becomes ""). */
    public static String stringToUTF8(String value) {
        if (value == null) {
            return "";
        }
        try {
            // A round trip through UTF-8 bytes, so valid text comes back unchanged.
            return new String(value.getBytes("UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public static boolean checkEmailPattern(String email) {
        // Null and empty are rejected first; matches() then requires the whole string to fit the
        // pattern.
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
    }

    /** True while the end date (yyyyMMdd...) is today or later. */
    public static boolean checkExpiryDate(String endDate) {
        // Only the first eight characters are read, so yyyyMMddHHmm text also works; an impossible
        // calendar date counts as expired.
        if (endDate == null || endDate.length() < 8 || !DateUtil.isValidJuminDate(endDate.substring(0, 8))) {
            return false;
        }
        String today = new SimpleDateFormat("yyyyMMdd", Locale.KOREA).format(new Date());
        // Digit strings of the same width compare in date order, so an end date equal to today
        // still passes; today comes from the device clock and its default time zone.
        return endDate.substring(0, 8).compareTo(today) >= 0;
    }

    /** True when the birthday (yyyyMMdd) is of someone under fourteen. */
    public static boolean isFourteenAge(String birth) {
        // A date that is invalid or not exactly eight characters gives false, so getAge's fallback
        // of 0 never counts as under fourteen.
        if (!DateUtil.isValidJuminDate(birth)) {
            return false;
        }
        return DateUtil.getAge(birth) < 14;
    }
}
