/*
 * Pairs a consent, held as a Gson JsonObject so it serializes as a nested JSON object rather than
 * a quoted string, with its nonce string; both are fixed at construction.
 */
package com.fensatra.membership.smart.ui.mydata.cert.security;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class JsonConsentInfoVo {

    @SerializedName("consent")
    private JsonObject consent;

    @SerializedName("consentNonce")
    private String consentNonce;

    public JsonConsentInfoVo(JsonObject consent, String consentNonce) {
        this.consent = consent;
        this.consentNonce = consentNonce;
    }

    public JsonObject getConsent() {
        return consent;
    }

    public String getConsentNonce() {
        return consentNonce;
    }
}
