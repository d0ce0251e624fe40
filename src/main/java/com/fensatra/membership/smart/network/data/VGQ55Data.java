package com.fensatra.membership.smart.network.data;

/**
 * 마케팅 Push / SMS 수신동의 조회 API
 * */
public class VGQ55Data extends ResultData {
    /** 정보성 메시지 수신설정 조회 */
    private String AlramYn    = "";
    /** 정보성 Push 수신설정 조회 */
    private String PushYn    = "";
    /** 정보성 문자 수신설정 조회 */
    private String SMSYn    = "";

    /**
     * All three flags stay "" when the response omits them, so "" must be handled apart from any
     * yes or no value.
     */
    public String getAlramYn(){ return AlramYn; }
    public void setAlramYn(String alramYn) { this.AlramYn = alramYn; }

    public String getPushYn(){ return PushYn; }
    public void setPushYn(String pushYn) { this.PushYn = pushYn; }

    public String getSMSYn(){ return SMSYn; }
    public void setSMSYn(String SMSYn) { this.SMSYn = SMSYn; }
}
