package com.fensatra.membership.smart.network.data;

public class VMQ27Data extends ResultData {

    private String CardNoticeYn = "";               //String	처음 유효기간 공지팝업 여부 Y : 유효기간 안내팝업 N : 유효기간 안내팝업 없음
    /**
     * A missing key leaves "", which differs from any stored non-empty id, so an equals check
     * treats it as changed.
     */
    private String CardNoticeVer = "";              //String	처음 유효기간 공지팝업 등록 offer id
                                                    // 앱 내부 저장 offerid 와 응답 offerid 가 다른 경우 팝업 노출(멤버십번호 변경에 sync. reset)

    public String getCardNoticeYn() {
        return this.CardNoticeYn;
    }

    public void setCardNoticeYn(String cardNoticeYn) {
        this.CardNoticeYn = cardNoticeYn;
    }

    public String getCardNoticeVer() {
        return this.CardNoticeVer;
    }

    public void setCardNoticeVer(String cardNoticeVer) {
        this.CardNoticeVer = cardNoticeVer;
    }
}
