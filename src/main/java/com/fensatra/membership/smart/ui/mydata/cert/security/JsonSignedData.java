/*
 * Write-only Gson payload for one organization, holding its code, a signed person-info request and
 * a signed consent, each emitted under the JSON key shown above it.
 */
package com.fensatra.membership.smart.ui.mydata.cert.security;

import com.google.gson.annotations.SerializedName;

public class JsonSignedData {

    @SerializedName("orgCode")
    private String orgCode;

    @SerializedName("signedPersonInfoReq")
    private String signedPersonInfoReq;

    @SerializedName("signedConsent")
    private String signedConsent;


    public void setOrgCode(String code) {
        orgCode = code;
    }

    public void setSignedPersonInfoReq(String consent) {
        signedPersonInfoReq = consent;
    }

    public void setSignedConsent(String consentAfterSign) {
        signedConsent = consentAfterSign;
    }
}
