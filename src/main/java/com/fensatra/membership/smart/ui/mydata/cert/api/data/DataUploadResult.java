package com.fensatra.membership.smart.ui.mydata.cert.api.data;

/**
 * Reply to uploadAuthData and deleteAuthData: a status code ("7000" on success).
 */
public class DataUploadResult {
    private String statusCode;

    public DataUploadResult(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusCode() {
        return statusCode;
    }
}
