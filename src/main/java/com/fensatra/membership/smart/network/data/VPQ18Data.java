/*
 * Response holder extending ResultData with one String field, OtpId, which reads as "" until a
 * setter stores another value.
 */
package com.fensatra.membership.smart.network.data;

/** otp 번호 VPQ18 */
public class VPQ18Data extends ResultData {
    private String OtpId = "";

    public String getOtpId() {
        return OtpId;
    }

    public void setOtpId(String otpId) {
        OtpId = otpId;
    }
}
