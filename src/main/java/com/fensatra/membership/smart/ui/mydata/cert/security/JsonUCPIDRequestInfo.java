/*
 * Read-only Gson view of a UCPID request section: a user agreement string, nested per-field
 * agreement flags, an ISP URL info string and a nonce. The constructor is package-private, so
 * instances come from deserialization.
 */
package com.fensatra.membership.smart.ui.mydata.cert.security;

import com.google.gson.annotations.SerializedName;

public class JsonUCPIDRequestInfo {
  @SerializedName("userAgreement")
  private String userAgreement;

  @SerializedName("userAgreeInfo")
  private JsonUserAgreeInfo userAgreeInfo;

  @SerializedName("ispUrlInfo")
  private String ispUrlInfo;

  @SerializedName("ucpidNonce")
  private String ucpidNonce;

  JsonUCPIDRequestInfo() {}

  public String getUserAgreement() {
    return this.userAgreement;
  }

  public JsonUserAgreeInfo getUserAgreeInfo() {
    return this.userAgreeInfo;
  }

  public String getIspUrlInfo() {
    return this.ispUrlInfo;
  }

  public String getUcpidNonce() {
    return this.ucpidNonce;
  }
}
