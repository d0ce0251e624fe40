/*
 * Holds one String, OtpId, starting as ""; the field is package-private, so same-package code can
 * read or write it without the accessors.
 */
package com.fensatra.membership.smart.network.data;

/** otp 번호 VPQ26 */
public class VPQ26Data extends ResultData {
    String OtpId = "";
    public String getOtpId() {
        return OtpId;
    }

    public void setOtpId(String otpId) {
        OtpId = otpId;
    }
}
