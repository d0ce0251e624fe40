/*
 * Carries the VGQ28 reply as seven flat String settings, each ending in Alram. Each starts as "",
 * so an absent key reads as an empty string rather than null.
 */
package com.fensatra.membership.smart.network.data;

/**
 * [APP/에이전트] 설정관리 > 알림함의 수신 설정 정보
 */
public class VGQ28Data extends ResultData{

    private String AdAlram = "";
    private String LocAlram = "";
    private String SearchWordAlram = "";
    private String ReceiptAlram = "";
    private String SmsAlram = "";
    /**
     * EmailAlram and TelAlram have getters but no setters. Only reflective deserialization can
     * fill them; otherwise they stay "".
     */
    private String EmailAlram = "";
    private String TelAlram = "";

    public String getAdAlram() {
        return AdAlram;
    }

    public void setAdAlram(String adAlram) {
        AdAlram = adAlram;
    }

    public String getLocAlram() {
        return LocAlram;
    }

    public void setLocAlram(String locAlram) {
        LocAlram = locAlram;
    }

    public String getSearchWordAlram() {
        return SearchWordAlram;
    }

    public void setSearchWordAlram(String searchWordAlram) {
        SearchWordAlram = searchWordAlram;
    }

    public String getReceiptAlram() {
        return ReceiptAlram;
    }

    public void setReceiptAlram(String receiptAlram) {
        ReceiptAlram = receiptAlram;
    }

    public String getSmsAlram() {
        return SmsAlram;
    }

    public void setSmsAlram(String smsAlram) {
        SmsAlram = smsAlram;
    }

    public String getEmailAlram() {
        return EmailAlram;
    }

    public String getTelAlram() {
        return TelAlram;
    }
}
