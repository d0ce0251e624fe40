package com.fensatra.membership.smart.network.data;

/**
 * 서비스 시작할 때 쿠폰 팝업이 있는지 조회
 */
public class VEA02Data extends ResultData {

    //앱 시작시 팝업 쿠폰아이디 값
    private String CouponId = "";
    //결과코드	0000=존재함      1111=없음
    private String ResultCode = "";
    //메세지 내용	결과코드 0000일 때 내용 있음-뷰에 뿌려줄 메세지
    private String PopupMsg          = "";
    //쿠폰 순서
    private String SlotOrder          = "";

    /**
     * Returns "" when the reply lacks the key, which matches neither documented code. Test for
     * "0000" rather than for "1111" so that the missing case counts as no popup.
     */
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

    public String getSlotOrder() {
        return SlotOrder;
    }

    public void setSlotOrder(String slotOrder) {
        SlotOrder = slotOrder;
    }

    public String getCouponId() {
        return CouponId;
    }

    public void setCouponId(String couponId) {
        CouponId = couponId;
    }

}
