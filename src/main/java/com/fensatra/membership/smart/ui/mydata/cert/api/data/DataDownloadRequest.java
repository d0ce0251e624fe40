package com.fensatra.membership.smart.ui.mydata.cert.api.data;

/**
 * Body for downloadAuthData and deleteAuthData: the auth code under which the certificate waits.
 */
public class DataDownloadRequest {
    private String authCode;

    public DataDownloadRequest(String authCode) {
        this.authCode = authCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
