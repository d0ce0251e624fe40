/*
 * Flat model of one purchased coupon's detail, bound under Gson's default naming, so each JSON key
 * must equal its field name exactly. It holds coupon and price data, the barcode and store
 * message, order and use records, and the Calcelable_yn and BundleYn flags. Built through the
 * implicit no-argument constructor, every field reads "" when its key is absent and null when the
 * key is sent as JSON null. Each accessor is a plain read or write with no parsing or checks.
 */
package com.fensatra.membership.smart.network.data;

/**
 *  Emoney 구매 쿠폰 1건 상세정보
 */
public class VCS10Data extends ResultData {

    private String CouponId="";     //쿠폰번호
    private String CouponName="";   // 쿠폰명
    private String BrandName="";  //브랜드명
    private String ThumbnailUrl="";   //쿠폰 이미지 URL
    private String ContentStatus="";   //사용상태
    private String Price="";   //판매가격
    private String DiscountPrice="";    //실 판매가격
    private String Rate="";     //할인율
    private String StartDate="";    //쿠폰시작 일자
    private String EndDate="";    //쿠폰만료 일자
    private String BarcodeType="";  //바코드타입
    private String Barcode="";    //바코드번호
    private String MessageTitle="";   // 매장용메시지 제목
    private String MessageBody="";    //매장용메시지내용
    /**
     * Held as text, so formatting such as hyphens or a leading zero is preserved exactly as the
     * reply sent it.
     */
    private String ReceiveCTN="";    //수신 전화번호
    private String OrderNo="";    //주문번호
    /**
     * OrderDate and UseDate are kept unparsed. UseDate reads "" whenever its key is absent, so
     * code formatting it should test for empty first.
     */
    private String OrderDate="";    //구매 일시
    private String UseDate="";    //사용 일시
    private String UsePlace="";    //사용처
    private String OrderType="";    //주문타입
    private String Um_yn="";  //[Y: 유플레이에서 사용가능 쿠폰/ N:유플레이에서 사용불가 쿠폰]

    /**
     * Under default naming the field name is the JSON key, so it must stay spelled as it is; any
     * change stops the value binding and leaves "".
     */
    private String Calcelable_yn=""; //[Y/N]
    /**
     * Like the other flags, "" equals neither "Y" nor "N", so a caller needs a case for an absent
     * value.
     */
    private String BundleYn="";  //[Y/N]

    //getter & setter

    public String getCouponId() {
        return CouponId;
    }

    public void setCouponId(String value) {
        this.CouponId = value;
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

    public String getReceiveCTN() {
        return ReceiveCTN;
    }

    public void setReceiveCTN(String value) {
        this.ReceiveCTN = value;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String value) {
        this.OrderNo = value;
    }

    public String getOrderDate() {
        return OrderDate;
    }

    public void setOrderDate(String value) {
        this.OrderDate = value;
    }

    public String getUseDate() {
        return UseDate;
    }

    public void setUseDate(String value) {
        this.UseDate = value;
    }

    public String getUsePlace() {
        return UsePlace;
    }

    public void setUsePlace(String value) {
        this.UsePlace = value;
    }

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String value) {
        this.OrderType = value;
    }

    public void setUm_yn(String value) {
        this.Um_yn = value;
    }

    public String getUm_yn() {
        return Um_yn;
    }


    /**
     * Parameter and field differ only in the case of their first letter, which Java treats as
     * distinct names, so the unqualified assignment writes the field. Giving both the same
     * spelling would assign the parameter to itself.
     */
    public void setCalcelable_yn(String calcelable_yn) {
        Calcelable_yn = calcelable_yn;
    }

    public String getCalcelable_yn() {
        return Calcelable_yn;
    }

    /**
     * Same case difference as above: BundleYn is the field and bundleYn the parameter, so the
     * assignment targets the field.
     */
    public void setBundleYn(String bundleYn) {
        BundleYn = bundleYn;
    }

    public String getBundleYn() {
        return BundleYn;
    }
}
