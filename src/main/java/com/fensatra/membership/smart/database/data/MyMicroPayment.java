/*
 * Keeps the micro-payment settings read from the detail part of a VPQ10 response: deny flags,
 * monthly limit amounts, a limit grade code and the payment type, all held as strings without
 * parsing. The constructor copies them once, and afterwards they change only through the setters.
 */
package com.fensatra.membership.smart.database.data;

import com.fensatra.membership.smart.network.data.VPQ10Data;

public class MyMicroPayment {

    /** 마이크로페이먼트 거부 여부 */
    private String MpayDenyYn;
    /** 마이크로페이먼트 자동 거부 여부 */
    private String AutoDenyYn;
    /** 마이크로페이먼트 월한도금액 */
    private String MnlyLmtAmt;
    /** 마이크로페이먼트 월잔여한도금액 */
    private String MnlyRmndLmtAmt;
    /** 마이크로페이먼트 월최대한도금액 */
    private String MaxMnlyLmtAmt;
    /** 마이크로페이먼트 한도등급코드 */
    private String LmtGrdCd;
    /** 결제수단 */
    private String PayType;

    /**
     * Reads data.getDetail() once and copies each field. A null detail throws on the first getter
     * call. The fields have no initializers, so there is no empty-string default to fall back on.
     */
    public MyMicroPayment(VPQ10Data data) {
        VPQ10Data.Item item = data.getDetail();
        this.MpayDenyYn = item.getMpayDenyYn();
        this.AutoDenyYn = item.getAutoDenyYn();
        this.MnlyLmtAmt = item.getMnlyLmtAmt();
        this.MnlyRmndLmtAmt = item.getMnlyRmndLmtAmt();
        this.MaxMnlyLmtAmt = item.getMaxMnlyLmtAmt();
        this.LmtGrdCd = item.getLmtGrdCd();
        this.PayType = item.getPayType();
    }

    public String getMpayDenyYn() {
        return MpayDenyYn;
    }

    public void setMpayDenyYn(String mpayDenyYn) {
        MpayDenyYn = mpayDenyYn;
    }

    public String getAutoDenyYn() {
        return AutoDenyYn;
    }

    public void setAutoDenyYn(String autoDenyYn) {
        AutoDenyYn = autoDenyYn;
    }

    /**
     * Limit amounts stay strings exactly as received. A caller that compares or adds them has to
     * parse them itself.
     */
    public String getMnlyLmtAmt() {
        return MnlyLmtAmt;
    }

    public void setMnlyLmtAmt(String mnlyLmtAmt) {
        MnlyLmtAmt = mnlyLmtAmt;
    }

    public String getMnlyRmndLmtAmt() {
        return MnlyRmndLmtAmt;
    }

    public void setMnlyRmndLmtAmt(String mnlyRmndLmtAmt) {
        MnlyRmndLmtAmt = mnlyRmndLmtAmt;
    }

    public String getMaxMnlyLmtAmt() {
        return MaxMnlyLmtAmt;
    }

    public void setMaxMnlyLmtAmt(String maxMnlyLmtAmt) {
        MaxMnlyLmtAmt = maxMnlyLmtAmt;
    }

    public String getLmtGrdCd() {
        return LmtGrdCd;
    }

    public void setLmtGrdCd(String lmtGrdCd) {
        LmtGrdCd = lmtGrdCd;
    }

    public String getPayType() {
        return PayType;
    }

    /**
     * Stored as given, with no check against a known set of payment types.
     */
    public void setPayType(String payType) {
        PayType = payType;
    }
}
