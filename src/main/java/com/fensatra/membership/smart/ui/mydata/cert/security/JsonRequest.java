/*
 * Root of a Gson-parsed request that groups an org code, a nested UCPID request section and a
 * nested consent section, each read from its same-named JSON key and exposed read-only.
 */
package com.fensatra.membership.smart.ui.mydata.cert.security;

import com.google.gson.annotations.SerializedName;

public class JsonRequest {
  @SerializedName("orgCode")
  private String orgCode;

  @SerializedName("ucpidRequestInfo")
  private JsonUCPIDRequestInfo ucpidRequestInfo;

  @SerializedName("consentInfo")
  private JsonConsentInfo consentInfo;

  JsonRequest() {}

  public String getOrgCode() {
    return orgCode;
  }

  public JsonUCPIDRequestInfo getUCPIDRequestInfo() {
    return ucpidRequestInfo;
  }

  public JsonConsentInfo getConsentInfo() {
    return consentInfo;
  }
}
