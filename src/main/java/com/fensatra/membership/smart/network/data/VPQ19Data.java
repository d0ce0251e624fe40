/*
 * Response holder extending ResultData with nine String fields, each exposed through a plain
 * getter and setter with no checks or conversion. Amounts such as PMoney, MemDiscAmt and
 * SelDiscAmt are kept as text, so any arithmetic needs parsing by the caller, and Integer.parseInt
 * on the "" default throws NumberFormatException. Every field starts as "", so a getter returns an
 * empty string for a value never set; a setter given null replaces that default with null.
 */
package com.fensatra.membership.smart.network.data;

/** otp 번호 VPQ19 */
public class VPQ19Data extends ResultData {
/*
    OtpId   otp 번호
    ApduData    apduData
    PName   프로모션 명
    PMoney  금액
    PShopName   사용처
    StartDttm   품번 기간 시작
    MemDiscAmt  멤버십 할인
    SelDiscAmt  선택약정 할인
    CertType    홈페이지내 유플러스 인증 여부: Y- 유플러스 , N- 유플러스외
 */

    private String OtpId = "";
    private String ApduData = "";
    private String PName = "";
    private String PMoney = "";
    private String PShopName = "";
    private String StartDttm = "";
    private String MemDiscAmt = "";
    private String SelDiscAmt = "";
    private String CertType = "";

    public String getOtpId() {
        return OtpId;
    }

    public void setOtpId(String otpId) {
        OtpId = otpId;
    }

    public String getApduData() {
        return ApduData;
    }

    public void setApduData(String apduData) {
        ApduData = apduData;
    }

    public String getPName() {
        return PName;
    }

    /**
     * The parameter shares the field's name, so this. is required; without it the parameter would
     * be assigned to itself and the field would keep its old value.
     */
    public void setPName(String PName) {
        this.PName = PName;
    }

    public String getPMoney() {
        return PMoney;
    }

    public void setPMoney(String PMoney) {
        this.PMoney = PMoney;
    }

    public String getPShopName() {
        return PShopName;
    }

    public void setPShopName(String PShopName) {
        this.PShopName = PShopName;
    }

    public String getStartDttm() {
        return StartDttm;
    }

    public void setStartDttm(String startDttm) {
        StartDttm = startDttm;
    }

    public String getMemDiscAmt() {
        return MemDiscAmt;
    }

    public void setMemDiscAmt(String memDiscAmt) {
        MemDiscAmt = memDiscAmt;
    }

    public String getSelDiscAmt() {
        return SelDiscAmt;
    }

    public void setSelDiscAmt(String selDiscAmt) {
        SelDiscAmt = selDiscAmt;
    }

    public String getCertType() {
        return CertType;
    }

    /**
     * CertType holds the flag as a String, so test it with "Y".equals(getCertType()), which also
     * gives false rather than an exception when the value is null.
     */
    public void setCertType(String certType) {
        CertType = certType;
    }
}
