/*
 * Body posted to the relay's /upload endpoint, pairing an auth code with a base64 certificate
 * string.
 */
package com.fensatra.membership.smart.ui.mydata.cert.api.data;

public class DataUploadRequest {

    private String authCode;
    private String certBase64;

    public DataUploadRequest(String authCode, String certBase64) {
        this.authCode = authCode;
        this.certBase64 = certBase64;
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
        // Like DataDownloadResult, this prints certBase64 in full.
        return "authCode=" + authCode + ";" + "certBase64=" + certBase64;
    }
}
