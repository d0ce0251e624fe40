/*
 * Holds a response with a point lookup URL and an OTP, both strings defaulting to empty.
 */
package com.fensatra.membership.smart.network.data;

public class VIA13Data extends ResultData {
    private String PointSearchURL = "";
    private String OTP = "";

    public String getPointSearchURL() {
        return PointSearchURL;
    }
    public void setPointSearchURL(String pointSearchURL) {
        PointSearchURL = pointSearchURL;
    }
    public String getOTP() {
        return OTP;
    }
    public void setOTP(String OTP) {
        // The parameter hides the field, hence this.OTP.
        this.OTP = OTP;
    }
}
