/*
 * Holds a coupon-list response shaped like VCQ20Data: a Contents list of items and an attribute
 * block read from the "@Attribute" key. Each item here carries the same sixteen coupon strings
 * plus five more for distance, coupon type, an issue URL and a latitude/longitude pair. Gson
 * matches the remaining keys to the capitalised field names as written. All fields are
 * initialised, so a missing key leaves an empty string, an empty list or a fresh Attribute, while
 * an explicit JSON null replaces the default with null. The types do no parsing; callers convert
 * the strings themselves.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends ResultData, so that class's fields are read from the same JSON object as the ones
 * declared here.
 */
public class VCQ23Data extends ResultData {

    //맴버
    private List<Item> Contents = new ArrayList<>();
    @SerializedName("@Attribute")
    private Attribute Attribute =  new Attribute();

    /**
     * Hands out the stored list itself, so callers that modify it change this response.
     */
    public List<Item> getContents() {
        return Contents;
    }

    /**
     * Accepts null and stores it, which drops the empty-list default.
     */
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
     * One coupon entry with twenty-one string fields. VCQ23Data.Item and VCQ20Data.Item are
     * distinct types even where their fields coincide, so neither can stand in for the other.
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

        private String StartDate = "";
        private String EndDate = "";
        private String PeriodType = "";
        private String Period = "";
        private String UseYn = "";
        private String NewType = "";

        /**
         * Distance, PlaceLat and PlaceLng are strings, so any numeric use has to parse them.
         * Double.parseDouble on the empty default throws NumberFormatException.
         */
        private String Distance= "";
        private String CouponType= "";
        /**
         * IssueUrl is stored unchanged; nothing here checks that it is a well-formed URL.
         */
        private String IssueUrl= "";
        private String PlaceLat= "";
        private String PlaceLng= "";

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

        /**
         * These five setters use this. because each parameter has exactly the same name as its
         * field. Without it, the assignment would write the parameter to itself and leave the
         * field unchanged.
         */
        public String getDistance() { return Distance; }
        public void setDistance(String Distance) { this.Distance = Distance; }

        public String getCouponType() { return CouponType; }
        public void setCouponType(String CouponType) { this.CouponType = CouponType; }

        public String getIssueUrl() { return IssueUrl; }
        public void setIssueUrl(String IssueUrl) { this.IssueUrl = IssueUrl; }

        public String getPlaceLat() { return PlaceLat; }
        public void setPlaceLat(String PlaceLat) { this.PlaceLat = PlaceLat; }

        public String getPlaceLng() { return PlaceLng; }
        public void setPlaceLng(String PlaceLng) { this.PlaceLng = PlaceLng; }
    }

    /**
     * Attribute block with the same three string fields as VCQ20Data.Attribute, but a separate
     * type.
     */
    public static class Attribute{
         private String ContYn = "";
         private String ContKey = "";
         /**
          * Count is a string; parsing it must handle the empty default.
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
