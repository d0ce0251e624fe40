/*
 * Gson-bound model of usable coupons grouped by brand. Contents holds one Item per brand, each
 * Item carries its own list of Coupon entries, and the "@Attribute" object holds only a count.
 * Gson builds every level through implicit no-argument constructors, so absent keys leave "" or
 * empty lists. A caller can therefore walk brands and then coupons with no null checks, unless a
 * JSON null was sent.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 브랜드별 즉시할인 쿠폰 사용 가능 쿠폰 조회
 */
public class VCS11Data extends ResultData {

    /**
     * Outer list of brands; getContents returns this same list, not a copy.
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

    public VCS11Data.Attribute getAttribute() {
        return Attribute;
    }

    public void setAttribute(VCS11Data.Attribute attribute) {
        Attribute = attribute;
    }

    public static class Item {

        private String BrandId = "";    //브랜드 Id
        private String BrandName = "";  //브랜드 명
        private String BrandImgUrl = "";    //브랜드 이미지 URL
        /**
         * Inner list for one brand, with element type Coupon taken from the generic declaration. A
         * brand without a "Coupons" key keeps the empty list.
         */
        private List<Coupon> Coupons= new ArrayList<>();    //브랜드별 쿠폰

        //Getter & Setter

        public String getBrandId() {
            return BrandId;
        }

        public void setBrandId(String value) {
            this.BrandId = value;
        }

        public String getBrandName() {
            return BrandName;
        }

        public void setBrandName(String value) {
            this.BrandName = value;
        }

        public String getBrandImgUrl() {
            return BrandImgUrl;
        }

        public void setBrandImgUrl(String value) {
            this.BrandImgUrl = value;
        }

        public List<Coupon> getCoupons() {
            return Coupons;
        }

        public void setCoupons(List<Coupon> value) {
            this.Coupons = value;
        }
    }

    /**
     * Declared beside Item rather than inside it, yet used in this class only as the element type
     * of Item's Coupons list.
     */
    public static class Coupon {
        private String CouponId = ""; //쿠폰 Id
        private String CouponName = ""; //쿠폰 명
        private String Price = "";  //판매 가격
        private String DiscountPrice = "";  //할인 가격
        private String Rate = ""; //할인율
        private String ThumbnailUrl = ""; //쿠폰 이미지
        private String Um_yn = "";  //[Y: 유플레이에서 사용가능 쿠폰/ N:유플레이에서 사용불가 쿠폰]

        //Getter & Setter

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

        public String getThumbnailUrl() {
            return ThumbnailUrl;
        }

        public void setThumbnailUrl(String value) {
            this.ThumbnailUrl = value;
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
         * Text count: Integer.parseInt("7") gives 7, but the default "" throws
         * NumberFormatException, so an absent count needs its own handling.
         */
        private String Count = "";  //전체 조회 건수

        //Getter & Setter

        public String getCount() {
            return Count;
        }

        public void setCount(String value) {
            this.Count = value;
        }
    }


}
