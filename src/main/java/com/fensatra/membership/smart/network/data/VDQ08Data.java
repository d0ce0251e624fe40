/*
 * Holds a list response of Item records and an "@Attribute" block. The fourteen Item fields and
 * five Attribute fields match VDQ01Data's by name and type. The difference is where the defaults
 * come from: here the no-argument constructor creates the list and the block, and Gson uses that
 * constructor when one exists, so absent keys still leave them non-null. Because the nested types
 * are separate classes, data parsed into one response cannot be put into the other's list without
 * copying field by field. All values stay strings that this class never converts.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VDQ08Data extends ResultData {

    /**
     * No initialiser; the constructor below assigns the empty list, and removing it would leave
     * this null.
     */
    private List<Item> Contents;
    @SerializedName("@Attribute")
    private Attribute Attribute;


    /**
     * Static nested entry type. Every field starts empty, so a key missing from one entry leaves
     * no null for that entry.
     */
    public static class Item{
        private String  UsePlaceId              = "";
        private String  UsePlaceName            = "";
        /**
         * Distance is text. Numeric use needs a parse that tolerates empty or malformed values,
         * since nothing here checks them.
         */
        private String  Distance                = "";
        private String  StarPoint               = "";
        /**
         * The Yn fields stay raw strings; this class derives no boolean from them.
         */
        private String  MembershipYn            = "";
        private String  CouponYn                = "";
        private String  EventYn                 = "";
        private String  StoreCouponYn           = "";
        private String  ThumbnailUrl            = "";
        private String  FavoriteYn              = "";
        /**
         * UsePlaceLat and UsePlaceLng arrive as two separate strings. Both must parse for a usable
         * position, and an empty value in either leaves none.
         */
        private String  UsePlaceLat             = "";
        private String  UsePlaceLng             = "";
        private String  UsePlaceAddr            = "";
        private String  BrandId                 = "";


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


    /**
     * Response-level block. Count and Radius are strings, so numeric use needs a parse guarded
     * against empty text.
     */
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
     * Runs before Gson sets any field, so response values overwrite these defaults and absent keys
     * keep them.
     */
    public VDQ08Data() {
        Contents = new ArrayList<>();
        Attribute = new Attribute();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Item> getContents() {
        return Contents;
    }

    /**
     * Stores the reference as given; null is kept and returned by getContents.
     */
    public void setContents(List<Item> contents) {
        Contents = contents;
    }

    public Attribute getAttribute() {
        return Attribute;
    }

    /**
     * Accepts null, after which getAttribute returns null instead of the block the constructor
     * made.
     */
    public void setAttribute(Attribute attribute) {
        Attribute = attribute;
    }
}
