/*
 * Holds a list response of Item records, each with ten string fields, plus an "@Attribute" block
 * of ContYn, ContKey and Count. Unlike the classes that initialise fields at declaration, this one
 * creates the empty list and block in its no-argument constructor. Gson uses such a constructor
 * when one exists, so absent keys still leave both non-null. Every value stays a string that this
 * class does not interpret.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VDQ06Data extends ResultData {

    /**
     * No initialiser here; the constructor assigns it. Removing the constructor would leave it
     * null on a fresh object and on a response without this key.
     */
    private List<Item> Contents;
    @SerializedName("@Attribute")
    private Attribute Attribute;


    /**
     * Static nested entry type. It lacks the Distance, StoreCouponYn, coordinate, address and
     * BrandId fields of VDQ01Data.Item, and adds DisplayType and PaynowYn.
     */
    public static class Item{
        private String  UsePlaceId              = "";
        private String  UsePlaceName            = "";
        private String  StarPoint               = "";
        private String  MembershipYn            = "";
        private String  CouponYn                = "";
        private String  EventYn                 = "";
        private String  ThumbnailUrl            = "";
        private String  FavoriteYn              = "";
        private String  DisplayType             = "";
        private String  PaynowYn                = "";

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

        public String getDisplayType() {
            return DisplayType;
        }

        public void setDisplayType(String displayType) {
            DisplayType = displayType;
        }

        public String getPaynowYn() {
            return PaynowYn;
        }

        public void setPaynowYn(String paynowYn) {
            PaynowYn = paynowYn;
        }
    }


    public static class Attribute{
        private String ContYn = "";
        private String ContKey = "";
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

    /**
     * Runs before Gson sets any field, so keys present in the response overwrite these defaults
     * and absent keys keep them.
     */
    public VDQ06Data() {
        Contents = new ArrayList<>();
        Attribute = new Attribute();
    }

    /**
     * Returns the live list; edits through it change this object.
     */
    public List<Item> getContents() {
        return Contents;
    }

    /**
     * Stores the reference without copying. Passing null brings back the null case the constructor
     * avoids.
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
