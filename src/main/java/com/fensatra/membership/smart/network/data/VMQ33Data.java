/*
 * Carries one terms document as two strings, its name and its body text, each empty until set or
 * filled from the response.
 */
package com.fensatra.membership.smart.network.data;

public class VMQ33Data extends ResultData {
    // 단건 약관 수신
    private String SubTermsName = "";	        // 약관명
    private String SubTermsDescription = "";   // 약관내용

    public String getSubTermsName() {
        return SubTermsName;
    }

    public void setSubTermsName(String value) {
        SubTermsName = value;
    }

    public String getSubTermsDescription() {
        return SubTermsDescription;
    }

    public void setSubTermsDescription(String value) {
        SubTermsDescription = value;
    }
}
