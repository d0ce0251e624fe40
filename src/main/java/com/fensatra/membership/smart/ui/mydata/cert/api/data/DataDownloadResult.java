/*
 * Reply body for the relay's /download call. It carries a status code, the auth code and the
 * certificate as a base64 string, with setters for each field.
 */
package com.fensatra.membership.smart.ui.mydata.cert.api.data;

public class DataDownloadResult {
    private String statusCode;
    private String authCode;
    private String certBase64;


    public DataDownloadResult(String statusCode, String authCode, String certBase64) {
        this.statusCode = statusCode;
        this.authCode = authCode;
        this.certBase64 = certBase64;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getCertBase64() {
        return certBase64;
    }

    public void setCertBase64(String certBase64) {
        this.certBase64 = certBase64;
    }

    @Override
    public String toString() {
        // Includes certBase64 in full, so logging this object writes out the whole certificate
        // text.
        return "statusCode=" + statusCode + ";" + "authCode=" + authCode + ";" + "certBase64=" + certBase64;
    }
}
