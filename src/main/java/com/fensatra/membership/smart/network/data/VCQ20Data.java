/*
 * Holds one parsed server response: a list of coupon entries plus an attribute block, with every
 * value kept as a string. Gson fills the object, and by default it matches each JSON key to a
 * field name exactly as written, so the capitalised field names are the wire keys. The one
 * exception is the attribute block, which is read from the key "@Attribute". Every field starts as
 * an empty string, an empty list or a fresh Attribute, so a key missing from the response leaves a
 * non-null default. A key sent as explicit null still overwrites that default with null, and
 * nothing here validates or converts values.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends ResultData, so any fields that class declares are filled from the same JSON object
 * alongside the ones here.
 */
public class VCQ20Data extends ResultData {

    //맴버
    private List<Item> Contents = new ArrayList<>();
    @SerializedName("@Attribute")
    private Attribute Attribute =  new Attribute();

    /**
     * Returns the live list, not a copy, so adding or removing items through it changes this
     * response object.
     */
    public List<Item> getContents() {
        return Contents;
    }

    /**
     * Stores the given reference as is; passing null makes getContents return null instead of the
     * empty-list default.
     */
    public void setContents(List<Item> contents) {
        Contents = contents;
    }

    public Attribute getAttribute() {
        return Attribute;
    }

    /**
     * Passing null here loses the non-null default, so callers of getAttribute would then have to
     * check for null.
     */
    public void setAttribute(Attribute attribute) {
        Attribute = attribute;
    }

    /**
     * One coupon entry in Contents. All sixteen values are strings that default to empty, so a
     * caller that needs a number or date must parse it and allow for the empty default.
     */
    public static class Item{
         private String CouponId = "";
         private String CouponName = "";
         private String ViewType = "";
         private String StoreId = "";
         private String StoreName = "";
         private String Rate = "";
         private String NfcType = "";
         private String DisplayType = "";
         private String ThumbnailUrl = "";
         private String Owner = "";

        /**
         * StartDate and EndDate are plain strings, so their format is whatever the server sends
         * and no date check happens here.
         */
        private String StartDate = "";
        private String EndDate = "";
        private String PeriodType = "";
        private String Period = "";
        private String UseYn = "";
        private String NewType = "";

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

        public String getViewType() {
            return ViewType;
        }

        public void setViewType(String viewType) {
            ViewType = viewType;
        }

        public String getStoreId() {
            return StoreId;
        }

        public void setStoreId(String storeId) {
            StoreId = storeId;
        }

        public String getStoreName() {
            return StoreName;
        }

        public void setStoreName(String storeName) {
            StoreName = storeName;
        }

        public String getRate() {
            return Rate;
        }

        public void setRate(String rate) {
            Rate = rate;
        }

        public String getNfcType() {
            return NfcType;
        }

        public void setNfcType(String nfcType) {
            NfcType = nfcType;
        }

        public String getDisplayType() {
            return DisplayType;
        }

        public void setDisplayType(String displayType) {
            DisplayType = displayType;
        }

        public String getThumbnailUrl() {
            return ThumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            ThumbnailUrl = thumbnailUrl;
        }

        public String getOwner() {
            return Owner;
        }

        public void setOwner(String owner) {
            Owner = owner;
        }

        public String getStartDate() {
            return StartDate;
        }

        public void setStartDate(String startDate) {
            StartDate = startDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String endDate) {
            EndDate = endDate;
        }

        public String getPeriodType() {
            return PeriodType;
        }

        public void setPeriodType(String periodType) {
            PeriodType = periodType;
        }

        public String getPeriod() {
            return Period;
        }

        public void setPeriod(String period) {
            Period = period;
        }

        public String getUseYn() {
            return UseYn;
        }

        public void setUseYn(String useYn) {
            UseYn = useYn;
        }

        public String getNewType() {
            return NewType;
        }

        public void setNewType(String newType) {
            NewType = newType;
        }
    }

    /**
     * Attribute block of this response. It is a separate static class from the same-named nested
     * classes in the other response types in this package, so instances cannot be passed between
     * them.
     */
    public static class Attribute{
        private String ContYn = "";
        private String ContKey = "";
        /**
         * Count arrives as a string and is not compared with the size of Contents anywhere in this
         * class.
         */
        private String Count = "";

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

        public String getCount() {
            return Count;
        }

        public void setCount(String count) {
            Count = count;
        }

    }

}
