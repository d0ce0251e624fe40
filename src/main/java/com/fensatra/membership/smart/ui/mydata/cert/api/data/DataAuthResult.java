package com.fensatra.membership.smart.ui.mydata.cert.api.data;

/**
 * Reply to getAuthCode: a status code ("7000" on success) and the new auth code.
 */
public class DataAuthResult {
    private String statusCode;
    private String authCode;

    public DataAuthResult(String statusCode, String authCode) {
        this.statusCode = statusCode;
        this.authCode = authCode;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
