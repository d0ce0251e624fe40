/*
 * Carries an OTP id and an APDU data string. Each is private, has plain accessors and starts with
 * an empty default.
 */
package com.fensatra.membership.smart.network.data;

public class VPA03Data extends ResultData {
    private String OtpId = "";

    public String getOtpId() {      // OTP ID
        return OtpId;
    }

    public void setOtpId(String value) {
        OtpId = value;
    }

    /**
     * Stored exactly as received; this class does not decode or check the APDU text.
     */
    private String ApduData = ""; //APDU데이터
    public String getApduData() {
        return ApduData;
    }

    public void setApduData(String value) {
        ApduData = value;
    }
}
