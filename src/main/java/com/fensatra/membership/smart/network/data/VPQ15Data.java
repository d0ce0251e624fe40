/*
 * Carries an OTP applet key and its key version, both kept as strings with empty defaults.
 */
package com.fensatra.membership.smart.network.data;

public class VPQ15Data extends ResultData {
    // OTP Applet Key 값 추출
    private String ApduOtpKey = "";
    /**
     * VPQ16Data keeps a value of the same name as an int, so converting between the two means
     * parsing this string, which fails on the empty default.
     */
    private String AppletKeyVersion = "";

    public String getApduOtpKey() {
        return ApduOtpKey;
    }

    public void setApduOtpKey(String value) {
        ApduOtpKey = value;
    }

    public String getAppletKeyVersion() {
        return AppletKeyVersion;
    }

    public void setAppletKeyVersion(String value) {
        AppletKeyVersion = value;
    }
}
