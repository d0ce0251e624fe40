/*
 * Holds one parsed list response: a list of Item records with fourteen string fields each, plus an
 * Attribute block read from the "@Attribute" key. Gson fills the fields by reflection. Every field
 * starts non-null, so a key absent from the response leaves an empty string or an empty list, not
 * null. All values, distance and coordinates included, stay strings. Nothing here validates or
 * converts them, so callers parse them and must cope with empty or malformed text.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VDQ01Data extends ResultData {

    /**
     * Initialised here so a response without a Contents key still yields an empty list. Calling
     * setContents(null) undoes that, and getContents then returns null.
     */
    private List<Item> Contents = new ArrayList<>();
    @SerializedName("@Attribute")
    private Attribute Attribute = new Attribute();

    /**
     * One entry of Contents. It is static, so it can be built without an enclosing VDQ01Data. It
     * is a different type from VDQ08Data.Item even though the fields match, so a list of one
     * cannot be assigned to the other.
     */
    public static class Item{
        private String UsePlaceId = "";
        private String UsePlaceName = "";
        /**
         * Distance arrives as text. Converting it with Double.parseDouble throws
         * NumberFormatException on empty or malformed text, so guard before parsing.
         */
        private String Distance = "";
        private String StarPoint = "";
        /**
         * MembershipYn, CouponYn, EventYn, StoreCouponYn and FavoriteYn are kept as raw strings.
         * This class converts none of them to a boolean, so callers compare the text themselves.
         */
        private String MembershipYn = "";
        private String CouponYn = "";
        private String EventYn = "";
        private String StoreCouponYn = "";
        private String ThumbnailUrl = "";
        private String FavoriteYn = "";
        /**
         * UsePlaceLat and UsePlaceLng are separate strings that must both parse. An empty or
         * malformed value in either one leaves the item without a usable position.
         */
        private String UsePlaceLat = "";
        private String UsePlaceLng = "";
        private String UsePlaceAddr = "";
        private String BrandId = "";


        public String getUsePlaceId() {
            return UsePlaceId;
        }

        public void setUsePlaceId(String usePlaceId) {
            UsePlaceId = usePlaceId;
        }

        public String getUsePlaceName() {
            return UsePlaceName;
        }

        public void setUsePlaceName(String usePlaceName) {
            UsePlaceName = usePlaceName;
        }

        public String getDistance() {
            return Distance;
        }

        public void setDistance(String distance) {
            Distance = distance;
        }

        public String getStarPoint() {
            return StarPoint;
        }

        public void setStarPoint(String starPoint) {
            StarPoint = starPoint;
        }

        public String getMembershipYn() {
            return MembershipYn;
        }

        public void setMembershipYn(String membershipYn) {
            MembershipYn = membershipYn;
        }

        public String getCouponYn() {
            return CouponYn;
        }

        public void setCouponYn(String couponYn) {
            CouponYn = couponYn;
        }

        public String getEventYn() {
            return EventYn;
        }

        public void setEventYn(String eventYn) {
            EventYn = eventYn;
        }

        public String getStoreCouponYn() {
            return StoreCouponYn;
        }

        public void setStoreCouponYn(String storeCouponYn) {
            StoreCouponYn = storeCouponYn;
        }

        public String getThumbnailUrl() {
            return ThumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            ThumbnailUrl = thumbnailUrl;
        }

        public String getFavoriteYn() {
            return FavoriteYn;
        }

        public void setFavoriteYn(String favoriteYn) {
            FavoriteYn = favoriteYn;
        }

        public String getUsePlaceLat() {
            return UsePlaceLat;
        }

        public void setUsePlaceLat(String usePlaceLat) {
            UsePlaceLat = usePlaceLat;
        }

        public String getUsePlaceLng() {
            return UsePlaceLng;
        }

        public void setUsePlaceLng(String usePlaceLng) {
            UsePlaceLng = usePlaceLng;
        }

        public String getUsePlaceAddr() {
            return UsePlaceAddr;
        }

        public void setUsePlaceAddr(String usePlaceAddr) {
            UsePlaceAddr = usePlaceAddr;
        }

        public String getBrandId() {
            return BrandId;
        }

        public void setBrandId(String brandId) {
            BrandId = brandId;
        }
    }

    public static class Attribute{
        private String ContYn = "";
        private String ContKey = "";
        private String Count = "";
        private String Radius = "";
        private String PeakControlYn = "";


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

        public String getRadius() {
            return Radius;
        }

        public void setRadius(String radius) {
            Radius = radius;
        }

        public String getPeakControlYn() {
            return PeakControlYn;
        }

        public void setPeakControlYn(String peakControlYn) {
            PeakControlYn = peakControlYn;
        }
    }


    /**
     * Returns the live list, not a copy, so adding or removing items through it changes this
     * object.
     */
    public List<Item> getContents() {
        return Contents;
    }

    /**
     * Stores the given reference as is, so the caller and this object share one list. Null is
     * accepted.
     */
    public void setContents(List<Item> contents) {
        Contents = contents;
    }

    public Attribute getAttribute() {
        return Attribute;
    }

    /**
     * Accepts null, in which case getAttribute returns null and callers lose the empty default
     * block.
     */
    public void setAttribute(Attribute attribute) {
        Attribute = attribute;
    }
}
