package com.fensatra.membership.smart.network.data;

/**
 * SMQ01 (ID check) answer: the check's own status code ("001" = accepted) and message.
 */
public class SMQ01Data extends ResultData {
    private String StatusCode = "";
    private String StatusMessage = "";

    public String getStatusCode() {
        return StatusCode;
    }

    public String getStatusMessage() {
        return StatusMessage;
    }
}
