/*
 * Carries one URL string returned for direct login. The field is package-visible rather than
 * private, and it is empty by default.
 */
package com.fensatra.membership.smart.network.data;

public class VMQ42Data extends ResultData {
    // 바로로그인 URL정보
    String UrlString = "";  //URL Post 문자열,

    public String getUrlString() {
        return UrlString;
    }

    public void setUrlString(String value) {
        UrlString = value;
    }
}
