package com.fensatra.membership.smart.network.data;

/**
 * 기본 결제수단 조회 API
 * */
public class VGQ56Data extends ResultData {

    /** 기본 결제수단 구분 */
    private String PayType    = "";
    /**
     * PayType stays "" when the response omits it.
     */
    public String getPayType(){ return PayType; }
    public void setPayType(String payType) { this.PayType = payType; }
}
