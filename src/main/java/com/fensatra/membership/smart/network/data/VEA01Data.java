/*
 * Adds ResultCode and PopupMsg strings, both starting empty, to ResultData with plain accessors;
 * nothing here interprets or checks the code.
 */
package com.fensatra.membership.smart.network.data;

/**
 * 고객 메시지 푸시 조회 데이터
 */
public class VEA01Data extends ResultData {

    private String ResultCode = "";			//결과코드
    private String PopupMsg = "";                //응답 메시지


    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String resultCode) {
        ResultCode = resultCode;
    }

    public String getPopupMsg() {
        return PopupMsg;
    }

    public void setPopupMsg(String popupMsg) {
        PopupMsg = popupMsg;
    }
}
