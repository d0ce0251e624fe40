/*
 * Holds a response listing coupon entries, each with the same fields as in VCS01Data except
 * BrandName. The brand's ID and name instead appear once, in the attribute block read from
 * "@Attribute", together with a count and the ContYn and ContKey strings. Gson fills everything by
 * field name. The initialisers leave empty non-null defaults for missing keys, while explicit
 * nulls still replace them. A caller showing a brand for these coupons reads it from getAttribute
 * rather than from each item.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends ResultData, so that class's fields share this JSON object.
 */
public class VCS03Data extends ResultData {

    private List<Item> Contents = new ArrayList<>();
    @SerializedName("@Attribute")
    private Attribute Attribute =  new Attribute();

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<Item> getContents() {
        return Contents;
    }

    public void setContents(List<Item> contents) {
        Contents = contents;
    }

    public Attribute getAttribute() {
        return Attribute;
    }

    public void setAttribute(Attribute attribute) {
        Attribute = attribute;
    }

    /**
     * One coupon entry with seven strings. It has no BrandName, so a caller that needs the brand
     * uses the attribute block instead.
     */
    public static class Item{
        /**
         * DiscountPrice and Price are strings that need parsing, with the empty default handled,
         * before any arithmetic.
         */
        private String DiscountPrice = "";
        private String Price = "";
        private String CouponId = "";
        private String CouponName = "";
        private String ThumbnailUrl = "";
        private String Rate = "";
        private String Um_yn = "";

        public String getDiscountPrice() {
            return DiscountPrice;
        }

        public void setDiscountPrice(String discountPrice) {
            DiscountPrice = discountPrice;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String price) {
            Price = price;
        }

        public String getCouponId() {
            return CouponId;
        }

        public void setCouponId(String couponId) {
            CouponId = couponId;
        }

        public String getCouponName() {
            return CouponName;
        }

        public void setCouponName(String couponName) {
            CouponName = couponName;
        }

        public String getThumbnailUrl() {
            return ThumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            ThumbnailUrl = thumbnailUrl;
        }

        public String getRate() {
            return Rate;
        }

        public void setRate(String rate) {
            Rate = rate;
        }

        public String getUm_yn() {
            return Um_yn;
        }

        public void setUm_yn(String um_yn) {
            Um_yn = um_yn;
        }
    }

    /**
     * Attribute block that holds the list's brand as well as its count. It is a different type
     * from the Attribute classes of the other responses.
     */
    public static class Attribute{
         private String BrandId = "";
         private String Count = "";
         /**
          * ContYn and ContKey are kept exactly as sent, and nothing in this class reads them.
          */
         private String ContYn = "";
         private String ContKey = "";
         private String BrandName = "";

        public String getBrandId() {
            return BrandId;
        }

        public void setBrandId(String brandId) {
            BrandId = brandId;
        }

        public String getCount() {
            return Count;
        }

        public void setCount(String count) {
            Count = count;
        }

        public String getContYn() {
            return ContYn;
        }

        public void setContYn(String contYn) {
            ContYn = contYn;
        }

        public String getContKey() {
            return ContKey;
        }

        public void setContKey(String contKey) {
            ContKey = contKey;
        }

        public String getBrandName() {
            return BrandName;
        }

        public void setBrandName(String brandName) {
            BrandName = brandName;
        }


    }

}
