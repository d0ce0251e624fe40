/*
 * Gson-mapped holder for a consent value and its nonce, read from the JSON keys consent and
 * consentNonce; only the consent can be replaced after parsing.
 */
package com.fensatra.membership.smart.ui.mydata.cert.security;

import com.google.gson.annotations.SerializedName;

public class JsonConsentInfo {
  @SerializedName("consent")
  private String consent;

  @SerializedName("consentNonce")
  private String consentNonce;

  JsonConsentInfo() {}

  public String getConsent() {
    return consent;
  }

  public String getConsentNonce() {
    return consentNonce;
  }

  public void setConsent(String consent) {
    this.consent = consent;
  }
}
