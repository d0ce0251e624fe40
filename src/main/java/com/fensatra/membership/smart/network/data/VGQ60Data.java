/*
 * Holds five string fields from one response, each empty until set. The point fields stay text, so
 * a value such as "1500" must be parsed by the caller before any arithmetic.
 */
package com.fensatra.membership.smart.network.data;

/**
 * 멤버십 현황 조회 API
 * */
public class VGQ60Data extends ResultData {

    /** 멤버십번호 */
    private String CardNo    = "";
    /** 사용자 등급 */
    private String UserGrd    = "";
    /** 잔여총 포인트 */
    private String AllPt    = "";
    /** 월 잔여 포인트 */
    private String RmnPt    = "";
    /** 제휴처코드 */
    private String KokCode    = "";


    public String getCardNo(){ return CardNo; }
    public void setCardNo(String cardNo) { this.CardNo = cardNo; }

    public String getUserGrd(){ return UserGrd; }
    public void setUserGrd(String userGrd) { this.UserGrd = userGrd; }

    /**
     * Neither point getter converts or validates; a missing key leaves "" here, which fails
     * integer parsing.
     */
    public String getAllPt(){ return AllPt; }
    public void setAllPt(String allPt) { this.AllPt = allPt; }

    public String getRmnPt(){ return RmnPt; }
    public void setRmnPt(String rmnPt) { this.RmnPt = rmnPt; }

    public String getKokCode(){ return KokCode; }
    public void setKokCode(String kokCode) { this.KokCode = kokCode; }
}
