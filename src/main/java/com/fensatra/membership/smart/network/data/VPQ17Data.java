/*
 * Response holder extending ResultData with two String fields, OtpId and ApduServer, each starting
 * as "" so a getter returns an empty string, not null, until a setter stores a value.
 */
package com.fensatra.membership.smart.network.data;

/** otp 번호 VPQ17 */
public class VPQ17Data extends ResultData {
    private String OtpId = "";
    private String ApduServer = "";

    public String getOtpId() {
        return OtpId;
    }

    public void setOtpId(String otpId) {
        OtpId = otpId;
    }

    public String getApduServer() {
        return ApduServer;
    }

    public void setApduServer(String apduServer) {
        ApduServer = apduServer;
    }
}
