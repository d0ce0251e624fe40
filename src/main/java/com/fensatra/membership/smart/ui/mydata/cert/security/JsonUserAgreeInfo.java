/*
 * Gson-parsed agreement flags for real name, gender, national info, birth date and ci, one Boolean
 * per JSON key.
 */
package com.fensatra.membership.smart.ui.mydata.cert.security;

import com.google.gson.annotations.SerializedName;

public class JsonUserAgreeInfo {
  /**
   * Boolean wrappers let a missing key stay null, so callers must tell an absent flag from false
   * before unboxing.
   */
  @SerializedName("realName")
  private Boolean realName;

  @SerializedName("gender")
  private Boolean gender;

  @SerializedName("nationalInfo")
  private Boolean nationalInfo;

  @SerializedName("birthDate")
  private Boolean birthDate;

  @SerializedName("ci")
  private Boolean ci;

  JsonUserAgreeInfo() {}

  public Boolean getRealName() {
    return realName;
  }

  public Boolean getGender() {
    return gender;
  }

  public Boolean getNationalInfo() {
    return nationalInfo;
  }

  public Boolean getBirthDate() {
    return birthDate;
  }

  public Boolean getCi() {
    return ci;
  }
}
