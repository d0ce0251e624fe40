/*
 * Carries a single OTP id string from the response, empty until it is filled.
 */
package com.fensatra.membership.smart.network.data;

public class VPA04Data extends ResultData {
    private String OtpId = "";         //OTP ID

    public String getOtpId() {
        return OtpId;
    }

    public void setOtpId(String value) {
        OtpId = value;
    }
}
