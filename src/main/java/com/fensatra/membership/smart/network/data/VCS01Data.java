/*
 * Holds a response listing coupon entries with price strings and a brand name, plus an attribute
 * block that carries only a count. Gson matches keys to the capitalised field names and reads the
 * block from "@Attribute". Every field is initialised, so missing keys give empty strings, an
 * empty list or a fresh Attribute. Explicit nulls overwrite those defaults.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends ResultData, so its fields come from the same JSON object.
 */
public class VCS01Data extends ResultData {

    private List<Item> Contents = new ArrayList<>();
    @SerializedName("@Attribute")
    private Attribute Attribute =  new Attribute();

    /**
     * Returns the stored list, not a copy.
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
     * One coupon entry. Price, DiscountPrice and Rate are strings, so callers must parse them
     * before comparing or computing, and must allow for the empty default.
     */
    public static class Item{
        private String DiscountPrice = "";
        private String Price = "";
        private String CouponId = "";
        private String CouponName = "";
        private String ThumbnailUrl = "";
        private String BrandName = "";
        private String Rate = "";
        /**
         * The field name Um_yn, underscore included, is the key Gson matches by default.
         */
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

        public String getBrandName() {
            return BrandName;
        }

        public void setBrandName(String brandName) {
            BrandName = brandName;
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
     * Only a count is carried here, with no ContYn or ContKey, unlike VCS03Data and VCS05Data.
     */
    public static class Attribute{
        private String Count = "";

        public String getCount() {
            return Count;
        }

        public void setCount(String count) {
            Count = count;
        }
    }
}
