/*
 * Holds one response value, CertNum, as a string defaulting to empty.
 */
package com.fensatra.membership.smart.network.data;

public class VIA19Data extends ResultData {

    private String CertNum = "";

    public String getCertNum() {
        return CertNum;
    }
    public void setCertNum(String certNum) {
        CertNum = certNum;
    }
}
