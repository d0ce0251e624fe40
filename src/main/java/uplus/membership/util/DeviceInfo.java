/*
 * Reads device, network and app facts from Android system services and Build constants without
 * keeping any state. getCtn normalizes the reported line number into a domestic form; CryptUtil
 * feeds that result into its device-derived key. getNetworkStatus collapses connectivity into
 * "WIFI", "LTE", "CDMA" or "".
 */
package uplus.membership.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 설명 : 디바이스 정보 요청
 */
public class DeviceInfo {

    /**
     * 단말 MAC 주소
     *
     * @param ctx Context
     * @return mac address
     */
    public static String getMacAddress(Context ctx) {
        WifiManager manager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        return manager.getConnectionInfo().getMacAddress();
    }

    /**
     * 단말 OS 버전(Ex. Android 4, 4.4)
     *
     * @param ctx Context
     * @return osversion
     */
    public static String getOSVersion(Context ctx) {
        return Build.VERSION.RELEASE;
    }

    /**
     * 단말 모델명
     *
     * @param ctx Context
     * @return model name
     */
    public static String getModelName(Context ctx) {
        return Build.MODEL;
    }

    /**
     * 어플리케이션 버전
     *
     * @param ctx Context
     * @return appversion
     */
    public static String getAppVersion(Context ctx) {
        // If the package lookup fails, a fixed fallback version string is returned instead of "".
        String value = "";
        try {
            value = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            value = "09.17.05";
        } catch (Exception e){
            e.printStackTrace();
            value = "09.17.05";
        }

        return value;
    }

    /**
     * 네트워크 연결 상태(LTE, CDMA, WIFI)
     *
     * @param mContext Context
     * @return network status
     */
    public static String getNetworkStatus(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // A network that is still connecting already counts as available.
        boolean isWiFiAvail = wifiInfo != null && wifiInfo.isConnectedOrConnecting();
        boolean isMobileAvail = mobileInfo != null && mobileInfo.isConnectedOrConnecting();
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // Mobile data is also treated as present when the telephony data state reports connected,
        // even if no mobile NetworkInfo exists.
        boolean isMobileConn = tm.getDataState() == TelephonyManager.DATA_CONNECTED;

        String retValue = "";

        // Wi-Fi wins whenever it is available, even if mobile data is also up.
        if (isWiFiAvail) {
            return "WIFI";
        } else if (isMobileAvail || isMobileConn) {
            // Only the LTE and EVDO_A subtypes are mapped. Any other mobile subtype, or no active
            // network, yields "".
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork == null) {
                return "";
            } else if (TelephonyManager.NETWORK_TYPE_LTE == activeNetwork.getSubtype()) {
                return "LTE";
            } else if (TelephonyManager.NETWORK_TYPE_EVDO_A == activeNetwork.getSubtype()) {
                return "CDMA";
            }
        }

        return retValue;
    }

    /**
     * CTN 정보
     *
     * @param ctx Context
     * @return ctn
     */
    // 디바이스의 CTN정보를 추출
    public static String getCtn(Context ctx, boolean UNKNOWN) {
        String myPhoneNumber = "";
        TelephonyManager mTelephonyMgr;
        mTelephonyMgr = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        myPhoneNumber = mTelephonyMgr.getLine1Number();
        // TextUtils.isEmpty covers both null and "". The flag picks between the sentinel "UNKNOWN"
        // and "".
        if (TextUtils.isEmpty(myPhoneNumber)) {
            if (UNKNOWN) {
                return "UNKNOWN";
            }
            return "";
        } else {

            myPhoneNumber = myPhoneNumber.trim();
            myPhoneNumber = myPhoneNumber.replaceAll("-", "");

            String temp = "82";
            // Only an "82" starting within the first three characters is cut, which covers forms
            // such as "+82" and "082". For example, "+82-10-0000-0000" becomes "+821000000000",
            // has the index at 1, and leaves "1000000000".
            int index = myPhoneNumber.indexOf(temp);

            if (index != -1) {
                if (index < 3) // 앞쪽의 국가번호 82 제거
                    myPhoneNumber = myPhoneNumber.substring(index + temp.length());
            }

            // This restores the domestic leading zero, so the example above ends as "01000000000".
            if (myPhoneNumber.startsWith("1")) {
                myPhoneNumber = "0" + myPhoneNumber;
            }

            return myPhoneNumber;
        }
    }


    /**
     * context package name
     *
     * @param ctx Context
     * @return packagename
     */
    public static String getPackageName(Context ctx) {
        return ctx.getPackageName();
    }
}
