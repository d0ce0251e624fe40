/*
 * Gson-bound model of a paged list of purchased coupons. Contents holds one Item per coupon with
 * its order, price, status and validity fields. The "@Attribute" object carries the continuation
 * flag and key plus two separate counts. Built through the implicit no-argument constructor, the
 * object reads "" or an empty list for any key the reply omits, while a JSON null replaces the
 * default with null. All values stay strings, so counts and prices must be parsed by the caller.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 *  Emoney 현황조회
 */
public class VCS09Data extends ResultData {

    /**
     * The initial empty list lets a reply without "Contents" be iterated with no null check.
     * getContents hands out this same list, not a copy, so changes through it are shared.
     */
    private List<Item> Contents = new ArrayList<>();
    @SerializedName("@Attribute")
    private Attribute Attribute = new Attribute();

    public List<Item> getContents() {
        return Contents;
    }

    public void setContents(List<Item> value) {
        this.Contents = value;
    }

    public VCS09Data.Attribute getAttribute() {
        return Attribute;
    }

    public void setAttribute(VCS09Data.Attribute attribute) {
        // The field shares its name with the nested Attribute type; Java resolves the left-hand
        // name to the field here.
        Attribute = attribute;
    }

    /**
     * Element type of Contents, found by Gson from the generic declaration. Each field starts as
     * "", so a sparse entry still has non-null values.
     */
    public static class Item {

        private String CouponId = "";   //쿠폰번호
        private String CouponKey = "";  //쿠폰 Key
        /**
         * OrderNo and CouponKey come from keys separate from CouponId. Each is stored as text, so
         * leading zeros in a value such as "00123" are kept.
         */
        private String OrderNo = "";    //주문번호
        private String CouponName = ""; //쿠폰명
        private String Price = "";  //상품 판매가격
        private String DiscountPrice = "";  //할인가격
        private String Rate = "";   //할인율
        private String BrandName = "";  //브랜드명
        private String ThumbnailUrl = "";   //쿠폰이미지
        /**
         * Status text is stored as received; the default "" matches no status a caller may compare
         * against.
         */
        private String ContentStatus = "";  //사용상태
        private String StartDate = "";  // 사용시작 일자
        private String EndDate = "";    //사용종료 일자
        private String OrderType = "";  //주문타입
        private String Um_yn = "";  //[Y: 유플레이에서 사용가능 쿠폰/ N:유플레이에서 사용불가 쿠폰]

        //Getter & Setter

        public String getCouponId() {
            return CouponId;
        }

        public void setCouponId(String value) {
            this.CouponId = value;
        }

        public String getCouponKey() {
            return CouponKey;
        }

        public void setCouponKey(String value) {
            this.CouponKey = value;
        }

        public String getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(String value) {
            this.OrderNo = value;
        }

        public String getCouponName() {
            return CouponName;
        }

        public void setCouponName(String value) {
            this.CouponName = value;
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
    }

    public static class Attribute {

        /**
         * Comparing with "Y" gives false for "N" and for the default "" alike. ContKey is a
         * separate string and is not cleared when ContYn is "N".
         */
        private String ContYn = "";  //[Y :다음페이지 있음 / N :다음페이지 없음]
        private String ContKey = "";    //다음페이지 조회를 위한 CONT Key
        private String Count = "";  //전체 조회건수
        /**
         * Count and TotalCount come from separate keys, and no relation is enforced: Count "3"
         * with TotalCount "10" is held as is. Integer.parseInt on either default "" throws
         * NumberFormatException.
         */
        private String TotalCount = ""; // 전체 상태의 갯수

        public void setTotalCount(String value) {
            this.TotalCount = value;
        }

        public String getTotalCount() {
            return TotalCount;
        }

        //Getter & Setter

        public String getContYn() {
            return ContYn;
        }

        public void setContYn(String value) {
            this.ContYn = value;
        }

        public String getContKey() {
            return ContKey;
        }

        public void setContKey(String value) {
            this.ContKey = value;
        }

        public String getCount() {
            return Count;
        }

        public void setCount(String value) {
            this.Count = value;
        }

    }
}
