/*
 * Models a response with two top-level parts: a Detail object carrying a MoreButtonName text, and
 * a List object that wraps a Contents array of banner entries with an "@Attribute" Count. Gson
 * fills the tree by matching JSON keys to field names, so callers read
 * getDetail().getMoreButtonName() and getList().getContents(). Each banner entry carries its id,
 * brand, name, description, image, end date, display order and a set of Target content and link
 * fields, all as strings. Every nested object and list starts non-null, so a response missing a
 * part still yields empty values unless the JSON sends an explicit null.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VGQ73Data extends ResultData {

    /**
     * The field names Detail and List double as their type names; inside this class List means the
     * nested class, not java.util.List.
     */
    private Detail Detail = new Detail();
    /**
     * Starting non-null lets getList().getContents() be chained without a null check when the key
     * is absent.
     */
    private List List = new List();

    public Detail getDetail() {
        return Detail;
    }

    public void setDetail(Detail detail) {
        Detail = detail;
    }

    public List getList() {
        return List;
    }

    public void setList(List list) {
        List = list;
    }

    public static class List {
        /**
         * The getter returns this very list, not a copy, and the setter keeps whatever reference
         * it is given, null included.
         */
        private java.util.List<Item> Contents = new ArrayList<>();
        /**
         * The @ in the key cannot appear in a Java identifier, hence the explicit name.
         */
        @SerializedName("@Attribute")
        private Attribute Attribute = new Attribute();

        public java.util.List<Item> getContents() {
            return Contents;
        }

        public void setContents(java.util.List<Item> contents) {
            Contents = contents;
        }

        public Attribute getAttribute() {
            return Attribute;
        }

        public void setAttribute(Attribute attribute) {
            Attribute = attribute;
        }

        /**
         * One banner entry; all fields default to "" so a key missing from the JSON reads as empty
         * text instead of null.
         */
        public static class Item {
            private String BannerId = "";
            private String BannerBrandName = "";
            private String BannerName = "";
            private String BannerDesc = "";
            private String ImageUrl = "";
            /**
             * EndDate stays unparsed text, so compare dates only after parsing them.
             */
            private String EndDate = "";
            /**
             * The Target fields come as a set of content and link details; this class does not
             * check which are filled or whether they match TargetType.
             */
            private String TargetType = "";
            private String TargetContentType = "";
            private String TargetContentId = "";
            private String TargetContentName = "";
            private String TargetLinkType = "";
            private String TargetLinkWebUrl = "";
            private String TargetLinkAppType = "";
            private String TargetLinkAppUrl = "";
            private String TargetLinkAppPackage = "";
            /**
             * DisplayOrder is text, so sorting on it as it stands puts "10" before "9"; parse it
             * first.
             */
            private String DisplayOrder = "";
            private String ExtCardCode = "";

            public String getBannerId() {
                return BannerId;
            }

            public String getBannerBrandName() {
                return BannerBrandName;
            }

            public String getBannerName() {
                return BannerName;
            }

            public String getBannerDesc() {
                return BannerDesc;
            }

            public void setBannerId(String bannerId) {
                BannerId = bannerId;
            }

            public void setBannerBrandName(String bannerBrandName) {
                BannerBrandName = bannerBrandName;
            }

            public void setBannerName(String bannerName) {
                BannerName = bannerName;
            }

            public void setBannerDesc(String bannerDesc) {
                BannerDesc = bannerDesc;
            }

            public String getImageUrl() {
                return ImageUrl;
            }

            public void setImageUrl(String imageUrl) {
                ImageUrl = imageUrl;
            }

            public String getEndDate() {
                return EndDate;
            }

            public void setEndDate(String endDate) {
                EndDate = endDate;
            }

            public String getTargetType() {
                return TargetType;
            }

            public void setTargetType(String targetType) {
                TargetType = targetType;
            }

            public String getTargetContentType() {
                return TargetContentType;
            }

            public void setTargetContentType(String targetContentType) {
                TargetContentType = targetContentType;
            }

            public String getTargetContentId() {
                return TargetContentId;
            }

            public void setTargetContentId(String targetContentId) {
                TargetContentId = targetContentId;
            }

            public String getTargetContentName() {
                return TargetContentName;
            }

            public void setTargetContentName(String targetContentName) {
                TargetContentName = targetContentName;
            }

            public String getTargetLinkType() {
                return TargetLinkType;
            }

            public void setTargetLinkType(String targetLinkType) {
                TargetLinkType = targetLinkType;
            }

            public String getTargetLinkWebUrl() {
                return TargetLinkWebUrl;
            }

            public void setTargetLinkWebUrl(String targetLinkWebUrl) {
                TargetLinkWebUrl = targetLinkWebUrl;
            }

            public String getTargetLinkAppType() {
                return TargetLinkAppType;
            }

            public void setTargetLinkAppType(String targetLinkAppType) {
                TargetLinkAppType = targetLinkAppType;
            }

            public String getTargetLinkAppUrl() {
                return TargetLinkAppUrl;
            }

            public void setTargetLinkAppUrl(String targetLinkAppUrl) {
                TargetLinkAppUrl = targetLinkAppUrl;
            }

            public String getTargetLinkAppPackage() {
                return TargetLinkAppPackage;
            }

            public void setTargetLinkAppPackage(String targetLinkAppPackage) {
                TargetLinkAppPackage = targetLinkAppPackage;
            }

            public String getDisplayOrder() {
                return DisplayOrder;
            }

            public void setDisplayOrder(String displayOrder) {
                DisplayOrder = displayOrder;
            }

            public String getExtCardCode() {
                return ExtCardCode;
            }

            public void setExtCardCode(String extCardCode) {
                ExtCardCode = extCardCode;
            }
        }

        public static class Attribute {
            /**
             * Count is text, and nothing here keeps it in step with the number of Contents
             * entries.
             */
            private String Count = "";

            public String getCount() {
                return Count;
            }

            public void setCount(String count) {
                Count = count;
            }
        }
    }

    /**
     * Detail holds a single display text; a response without it keeps the empty default.
     */
    public static class Detail{
        private String MoreButtonName = "";

        public String getMoreButtonName() {
            return MoreButtonName;
        }

        public void setMoreButtonName(String moreButtonName) {
            MoreButtonName = moreButtonName;
        }
    }
}
