/*
 * Carries two string values from one response, each defaulting to an empty string and exposed
 * through plain getters and setters that perform no checks.
 */
package com.fensatra.membership.smart.network.data;

/**
 * 멤버십 번호 조회 API
 * */
public class VGQ59Data extends ResultData {

    /** 접수번호 */
    private String ReceiptNo    = "";
    /** 휴대폰번호(CTN) */
    private String Ctn    = "";

    public String getReceiptNo(){ return ReceiptNo; }
    public void setReceiptNo(String receiptNo) { this.ReceiptNo = receiptNo; }

    public String getCtn(){ return Ctn; }
    public void setCtn(String ctn) { this.Ctn = ctn; }
}
