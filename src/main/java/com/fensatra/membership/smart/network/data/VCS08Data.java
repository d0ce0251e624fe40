/*
 * Model of one coupon's full detail, bound under Gson's default naming from JSON keys equal to the
 * field names. It joins catalogue data (prices, brand, URLs, condition texts) with per-coupon data
 * such as the barcode, validity dates, two statuses and a message title and body. Built through
 * the implicit no-argument constructor, every field reads "" when its key is absent and null when
 * the key is sent as JSON null. All accessors are plain reads and writes. The exception is Um_yn,
 * which has a getter but no setter, so no method of this class can change it after parsing.
 */
package com.fensatra.membership.smart.network.data;

/**
 *  {사용가능, 사용완료(기간만료) 쿠폰 1건 상세정보}
 */
public class VCS08Data extends ResultData {

    /**
     * CouponId and CouponKey come from separate keys and are both kept as text; nothing here
     * derives one from the other, so a caller needing both must read both.
     */
    private String CouponId="";     //쿠폰번호
    private String CouponKey="";     // 상품 Key
    private String CouponName="";    // 상품명
    private String BrandName="";    // 브랜드명
    private String BrandId="";    // 브랜드 ID
    private String ThumbnailUrl="";    // 썸네일 이미지 URL
    /**
     * ContentStatus and CouponStatus are two distinct status strings filled from two keys. This
     * class never reconciles them, and either may be "" when its key is absent.
     */
    private String ContentStatus="";    // 상태
    private String ReIssueType="";    // 재발급구분
    private String Price="";    // 판매가격
    private String DiscountPrice="";    // 실결제가
    private String Rate="";    // 할인율
    /**
     * Dates are held as sent with no parsing. Comparing them as strings orders them correctly only
     * when both use the same fixed-width, year-first digit layout, and the empty default sorts
     * before any date.
     */
    private String StartDate="";    // 시작날짜
    private String EndDate="";    // 종료날짜
    private String CouponStatus="";    // 쿠폰상태
    private String Tel="";    // 고객센터 전화번호
    private String WebUrl="";    // 사용처 URL
    private String AppPackage="";    // 패키지 정보
    private String BuyPageLinkUrl="";    // 바로가기 URL
    /**
     * BarcodeType and Barcode are independent fields. Nothing checks that the code text suits the
     * type, and an absent Barcode leaves "" to render.
     */
    private String BarcodeType="";    // 바코드타입
    private String Barcode="";    // 바코드번호, QR번호
    /**
     * Title and body are kept as separate strings and may each be empty on their own.
     */
    private String MessageTitle="";    // 메시지 제목
    private String MessageBody="";    // 메시지 내용
    private String DetailImgUrl="";    // 상세 이미지 URL
    private String PeriodDesc="";    // 이용대금 귀속월
    private String ManualConditionDesc="";    // 수동으로 사용하기
    private String UsePlaceDesc="";    // 상세 사용처
    private String RefundConditionDesc="";    // 교환 및 환불규정
    private String CallsDesc="";     // 더보기 정보
    /**
     * Gson writes this field through reflection like the others, but with no setter declared, its
     * parsed value can only be read through getUm_yn.
     */
    private String Um_yn="";  //[Y: 유플레이에서 사용가능 쿠폰/ N:유플레이에서 사용불가 쿠폰]

    //getter & setter

    public String getCouponId() {
        return CouponId;
    }

    /**
     * Each setter replaces the field with the argument as given, null included, with no trimming
     * or format check.
     */
    public void setCouponId(String value) {
        this.CouponId = value;
    }

    public String getCouponKey() {
        return CouponKey;
    }

    public void setCouponKey(String value) {
        this.CouponKey = value;
    }

    public String getCouponName() {
        return CouponName;
    }

    public void setCouponName(String value) {
        this.CouponName = value;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String value) {
        this.BrandName = value;
    }

    public String getBrandId() {
        return BrandId;
    }

    public void setBrandId(String value) {
        this.BrandId = value;
    }

    public String getThumbnailUrl() {
        return ThumbnailUrl;
    }

    public void setThumbnailUrl(String value) {
        this.ThumbnailUrl = value;
    }

    public String getContentStatus() {
        return ContentStatus;
    }

    public void setContentStatus(String value) {
        this.ContentStatus = value;
    }

    public String getReIssueType() {
        return ReIssueType;
    }

    public void setReIssueType(String value) {
        this.ReIssueType = value;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String value) {
        this.Price = value;
    }

    public String getDiscountPrice() {
        return DiscountPrice;
    }

    public void setDiscountPrice(String value) {
        this.DiscountPrice = value;
    }

    public String getRate() {
        return Rate;
    }

    public void setRate(String value) {
        this.Rate = value;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String value) {
        this.StartDate = value;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String value) {
        this.EndDate = value;
    }

    public String getCouponStatus() {
        return CouponStatus;
    }

    public void setCouponStatus(String value) {
        this.CouponStatus = value;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String value) {
        this.Tel = value;
    }

    public String getWebUrl() {
        return WebUrl;
    }

    public void setWebUrl(String value) {
        this.WebUrl = value;
    }

    public String getAppPackage() {
        return AppPackage;
    }

    public void setAppPackage(String value) {
        this.AppPackage = value;
    }

    public String getBuyPageLinkUrl() {
        return BuyPageLinkUrl;
    }

    public void setBuyPageLinkUrl(String value) {
        this.BuyPageLinkUrl = value;
    }

    public String getBarcodeType() {
        return BarcodeType;
    }

    public void setBarcodeType(String value) {
        this.BarcodeType = value;
    }

    public String getBarcode() {
        return Barcode;
    }

    public void setBarcode(String value) {
        this.Barcode = value;
    }

    public String getMessageTitle() {
        return MessageTitle;
    }

    public void setMessageTitle(String value) {
        this.MessageTitle = value;
    }

    public String getMessageBody() {
        return MessageBody;
    }

    public void setMessageBody(String value) {
        this.MessageBody = value;
    }

    public String getDetailImgUrl() {
        return DetailImgUrl;
    }

    public void setDetailImgUrl(String value) {
        this.DetailImgUrl = value;
    }

    public String getPeriodDesc() {
        return PeriodDesc;
    }

    public void setPeriodDesc(String value) {
        this.PeriodDesc = value;
    }

    public String getManualConditionDesc() {
        return ManualConditionDesc;
    }

    public void setManualConditionDesc(String value) {
        this.ManualConditionDesc = value;
    }

    public String getUsePlaceDesc() {
        return UsePlaceDesc;
    }

    public void setUsePlaceDesc(String value) {
        this.UsePlaceDesc = value;
    }

    public String getRefundConditionDesc() {
        return RefundConditionDesc;
    }

    public void setRefundConditionDesc(String value) {
        this.RefundConditionDesc = value;
    }

    public String getCallsDesc() {
        return CallsDesc;
    }

    public void setCallsDesc(String value) {
        this.CallsDesc = value;
    }

    public String getUm_yn() {
        return Um_yn;
    }
}
