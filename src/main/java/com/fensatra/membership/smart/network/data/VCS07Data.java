/*
 * Flat model of a single coupon's base-information reply. Under Gson's default naming each String
 * field binds to the JSON key of the same name, and each has a plain getter and setter with no
 * checks or conversions. Built through the implicit no-argument constructor, it reads "" for any
 * key the reply omits, and a key sent as JSON null is stored as null. Prices, rate, identifiers
 * and URLs all stay as text, and nothing here ties one field to another.
 */
package com.fensatra.membership.smart.network.data;

/**
 *  쿠폰 기본정보 조회
 */
public class VCS07Data extends ResultData {

    /**
     * Matched as a plain string, so case matters: String.equals treats "QR" and "Qr" as different,
     * and the default "" matches no type at all.
     */
    private String BarcodeType = ""; //[Qr/Bar/Manual]
    private String DiscountPrice = ""; //할인가격
    private String PeriodDesc = "";   //이용대금 귀속월
    /**
     * Kept as text, so leading zeros survive; an id such as "00123" would lose them if parsed to a
     * number and printed back.
     */
    private String CouponId = "";    //상품번호
    private String AppPackage = "";    //패키지명
    private String UsePlaceDesc = "";   //상세 사용처
    private String ManualConditionDesc = "";    //수동으로 사용하기
    /**
     * URL fields are stored unvalidated, and the default "" is not a usable link, so code that
     * opens one should test for empty first.
     */
    private String WebUrl = "";    //사용처 URL
    private String ThumbnailUrl = "";    //썸네일 이미지 URL
    private String BrandId = "";    //브랜드 번호
    private String DetailImgUrl = "";   //	상세 이미지 URL
    private String RefundConditionDesc = "";    //	교환 및 환불규정
    private String StoreId = "";    //스토어 번호
    /**
     * Price, DiscountPrice and Rate are independent strings. Price "10000", DiscountPrice "9000"
     * and Rate "10" are kept as received, with no check that they agree and no number parse, which
     * would throw on the default "".
     */
    private String Price = "";  //판매가
    private String BuyPageLinkUrl = "";    //	바로가기 URL
    private String CouponName = ""; //상품명
    private String ReIssueType = "";  // 교환 및 환불 구분
    private String BrandName = ""; //	브랜드명
    private String Rate = "";   //할인율
    private String Tel = "";   //고객센터 번호
    private String CallsDesc = "";  //가맹점 정보
    /**
     * The default "" equals neither "Y" nor "N", so code branching on this flag needs a case for
     * an absent value.
     */
    private String Um_yn = "";  //[Y: 유플레이에서 사용가능 쿠폰/ N:유플레이에서 사용불가 쿠폰]

    //Getter & Setter

    public String getBarcodeType() {
        return BarcodeType;
    }

    /**
     * Setters store the argument without trimming or validation; null is accepted and handed back
     * by the matching getter.
     */
    public void setBarcodeType(String value) {
        this.BarcodeType = value;
    }

    public String getDiscountPrice() {
        return DiscountPrice;
    }

    public void setDiscountPrice(String value) {
        this.DiscountPrice = value;
    }

    public String getPeriodDesc() {
        return PeriodDesc;
    }

    public void setPeriodDesc(String value) {
        this.PeriodDesc = value;
    }

    public String getCouponId() {
        return CouponId;
    }

    public void setCouponId(String value) {
        this.CouponId = value;
    }

    public String getAppPackage() {
        return AppPackage;
    }

    public void setAppPackage(String value) {
        this.AppPackage = value;
    }

    public String getUsePlaceDesc() {
        return UsePlaceDesc;
    }

    public void setUsePlaceDesc(String value) {
        this.UsePlaceDesc = value;
    }

    public String getManualConditionDesc() {
        return ManualConditionDesc;
    }

    public void setManualConditionDesc(String value) {
        this.ManualConditionDesc = value;
    }

    public String getWebUrl() {
        return WebUrl;
    }

    public void setWebUrl(String value) {
        this.WebUrl = value;
    }

    public String getThumbnailUrl() {
        return ThumbnailUrl;
    }

    public void setThumbnailUrl(String value) {
        this.ThumbnailUrl = value;
    }

    public String getBrandId() {
        return BrandId;
    }

    public void setBrandId(String value) {
        this.BrandId = value;
    }

    public String getDetailImgUrl() {
        return DetailImgUrl;
    }

    public void setDetailImgUrl(String value) {
        this.DetailImgUrl = value;
    }

    public String getRefundConditionDesc() {
        return RefundConditionDesc;
    }

    public void setRefundConditionDesc(String value) {
        this.RefundConditionDesc = value;
    }

    public String getStoreId() {
        return StoreId;
    }

    public void setStoreId(String value) {
        this.StoreId = value;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String value) {
        this.Price = value;
    }

    public String getBuyPageLinkUrl() {
        return BuyPageLinkUrl;
    }

    public void setBuyPageLinkUrl(String value) {
        this.BuyPageLinkUrl = value;
    }

    public String getCouponName() {
        return CouponName;
    }

    public void setCouponName(String value) {
        this.CouponName = value;
    }

    public String getReIssueType() {
        return ReIssueType;
    }

    public void setReIssueType(String value) {
        this.ReIssueType = value;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String value) {
        this.BrandName = value;
    }

    public String getRate() {
        return Rate;
    }

    public void setRate(String value) {
        this.Rate = value;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String value) {
        this.Tel = value;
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

    public void setUm_yn(String value) {
        this.Um_yn = value;
    }
}
