/*
 * Carries an app authentication result and an OTP id, with constants naming the two result codes
 * and the authentication type codes.
 */
package com.fensatra.membership.smart.network.data;

public class VPA01Data extends ResultData {
    /**
     * AUTH_TYPE_NONE and APP_RESULT_AUTH are both "00", so compare each field only against its own
     * constant group.
     */
    public static final String AUTH_TYPE_NONE = "00";
    public static final String AUTH_TYPE_PWORD = "01";
    public static final String AUTH_TYPE_FINGER = "02";
    public static final String APP_RESULT_AUTH = "00";
    public static final String APP_RESULT_CANCEL = "01";
    private String AppResult = "";  //앱 인증 결과 (APP_RESULT_AUTH / APP_RESULT_CANCEL)
    private String OtpId = "";      //OTP ID

    public String getAppResult() {
        return AppResult;
    }

    public void setAppResult(String value) {
        AppResult = value;
    }

    public String getOtpId() {
        return OtpId;
    }

    public void setOtpId(String value) {
        OtpId = value;
    }
}
