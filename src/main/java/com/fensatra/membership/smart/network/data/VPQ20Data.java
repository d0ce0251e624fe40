/*
 * Response holder extending ResultData with ten String fields and one nested EventBannerInfo
 * object, each with a plain getter and setter and no logic. Prices and discounts such as PayPrice,
 * DiscountPrice_1 and DiscountPrice_2 are Strings, so callers parse them and must allow for the
 * empty default. The Strings start as "" and the banner as a new EventBannerInfo, so every getter
 * returns a non-null value unless null has been stored.
 */
package com.fensatra.membership.smart.network.data;

/** otp 번호 VPQ20 */
public class VPQ20Data extends ResultData {
    /*OTP 번호*/
    private String OtpId = "";
    /*거래 타입 */
    private String TradeType = "";
    /*사용 하는 곳 명 */
    private String UsePlaceName = "";
    /*상품 명 */
    private String ProductName = "";
    /*지불 가격*/
    private String PayPrice = "";
    /*제휴사 할인 금액*/
    private String DiscountPrice_1 = "";
    /*선택제휴 할인 금액 */
    private String DiscountPrice_2 = "";
    /*지불 타입 */
    private String PayType = "";
    /*발행 일자*/
    private String IssueDate = "";
    /*이벤트 배너 정보*/
    private EventBannerInfo EventBannerInfo = new EventBannerInfo();
    /*지불 설명 타입 */
    private String PayDescType = "";

    public String getOtpId() {
        return OtpId;
    }

    public void setOtpId(String otpId) {
        OtpId = otpId;
    }

    public String getTradeType() {
        return TradeType;
    }

    public void setTradeType(String tradeType) {
        TradeType = tradeType;
    }

    public String getUsePlaceName() {
        return UsePlaceName;
    }

    public void setUsePlaceName(String usePlaceName) {
        UsePlaceName = usePlaceName;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getPayPrice() {
        return PayPrice;
    }

    public void setPayPrice(String payPrice) {
        PayPrice = payPrice;
    }

    public String getDiscountPrice_1() {
        return DiscountPrice_1;
    }

    public void setDiscountPrice_1(String discountPrice_1) {
        DiscountPrice_1 = discountPrice_1;
    }

    public String getDiscountPrice_2() {
        return DiscountPrice_2;
    }

    public void setDiscountPrice_2(String discountPrice_2) {
        DiscountPrice_2 = discountPrice_2;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }

    public String getIssueDate() {
        return IssueDate;
    }

    public void setIssueDate(String issueDate) {
        IssueDate = issueDate;
    }

    /**
     * Returns the held object itself rather than a copy, so changes made through the result show
     * up in this response.
     */
    public EventBannerInfo getEventBannerInfo() {
        return EventBannerInfo;
    }

    /**
     * Accepts null, after which getEventBannerInfo returns null instead of the default object
     * created with the field.
     */
    public void setEventBannerInfo(EventBannerInfo eventBannerInfo) {
        EventBannerInfo = eventBannerInfo;
    }

    public String getPayDescType() {
        return PayDescType;
    }

    public void setPayDescType(String payDescType) {
        PayDescType = payDescType;
    }
}
