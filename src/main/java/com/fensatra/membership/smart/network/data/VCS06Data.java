/*
 * Gson-bound model of a paged coupon list reply. The Contents list holds one Item per coupon, and
 * the "@Attribute" object carries the total count and the continuation values. Gson builds the
 * object through the implicit no-argument constructor, so the initializers run first. Any key the
 * reply leaves out reads back as "" or an empty list, while a key sent as JSON null overwrites the
 * default with null. Every value, numbers and Y/N flags included, stays a String as received;
 * parsing and comparison are left to callers.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 *  즉시 할인 쿠폰 내역
 */
public class VCS06Data extends ResultData {

    /**
     * Under Gson's default naming the key must be exactly "Contents", capital C included. Creating
     * the list here means a reply without the key still iterates as empty.
     */
    private List<Item> Contents= new ArrayList<>();
    @SerializedName("@Attribute")
    private Attribute Attribute = new Attribute();

    /**
     * Returns the held list itself, not a copy, so a caller that adds or removes entries changes
     * what every later caller sees.
     */
    public List<Item> getContents() {
        return Contents;
    }

    /**
     * Keeps the given reference as is, so passing null makes getContents return null from then on.
     */
    public void setContents(List<Item> value) {
        this.Contents = value;
    }

    public VCS06Data.Attribute getAttribute() {
        return Attribute;
    }

    /**
     * The field shares its name with the nested Attribute type; Java tells them apart by context,
     * so this assignment writes the field.
     */
    public void setAttribute(VCS06Data.Attribute attribute) {
        Attribute = attribute;
    }

    /**
     * Element type of Contents, which Gson learns from the generic List<Item> declaration. Every
     * field starts as "", so a partial entry still gives non-null getters.
     */
    public static class Item {

        private String DiscountPrice = ""; //할인가격
        private String Price = "";  //쿠폰 판매 가격
        private String CouponId = "";   //쿠폰 Id
        private String CouponName = ""; //쿠폰명
        private String ThumbnailUrl = "";   //쿠폰이미지 URL
        private String BrandName = "";  //브랜드명
        private String Rate = ""; //할인율
        private String Um_yn = ""; // [Y: 유플레이에서 사용가능 쿠폰/ N:유플레이에서 사용불가 쿠폰]


        //Getter & Setter




        public String getDiscountPrice() {
            return DiscountPrice;
        }

        public void setDiscountPrice(String value) {
            this.DiscountPrice = value;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String value) {
            this.Price = value;
        }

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

        public String getThumbnailUrl() {
            return ThumbnailUrl;
        }

        public void setThumbnailUrl(String value) {
            this.ThumbnailUrl = value;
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

        public String getUm_yn() {
            return Um_yn;
        }

        public void setUm_yn(String value) {
            this.Um_yn = value;
        }
    }

    public static class Attribute {

        /**
         * Held as text: Integer.parseInt("25") gives 25, but the default "" throws
         * NumberFormatException, so a caller reading the count must handle the empty case.
         */
        private String Count = ""; // 전체 조회건수
        /**
         * "Y".equals(getContYn()) is false both for "N" and for the "" left when the key is
         * absent, so an absent flag compares the same as "N".
         */
        private String ContYn = ""; // [Y: 다음페이지 있음 / N: 다음페이지 없음]
        private String ContKey = ""; // 다음페이지 조회를 위한 CONT Key

        //Getter & Setter

        public String getCount() {
            return Count;
        }

        public void setCount(String value) {
            this.Count = value;
        }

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

    }



}
