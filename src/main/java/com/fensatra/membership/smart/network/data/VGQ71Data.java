/*
 * Models a response whose payload sits one level down, in a List object that holds a Contents
 * array of event entries and an "@Attribute" object with a Count. Gson builds the tree from the
 * JSON keys, which match the field names except for "@Attribute". Each entry holds an id, name,
 * image, end date, display order and a group of Target content and link fields. Callers reach the
 * entries through getList().getContents(), and every value arrives as a String.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VGQ71Data extends ResultData {

    /**
     * Starts as an empty List so getList() returns a usable object when the key is absent; an
     * explicit JSON null would still replace it with null.
     */
    private List List = new List();

    public VGQ71Data.List getList() {
        return List;
    }

    public void setList(VGQ71Data.List list) {
        List = list;
    }

    /**
     * Inside VGQ71Data the simple name List means this nested class and hides java.util.List,
     * which is why the collection type below is spelled out in full.
     */
    public static class List{
        /**
         * The getter and setter pass this same list reference, so changes a caller makes to the
         * returned list show up here.
         */
        private java.util.List<VGQ71Data.List.Item> Contents = new ArrayList<>();
        /**
         * The key starts with @, which a Java field name cannot, hence the explicit mapping.
         */
        @SerializedName("@Attribute")
        private VGQ71Data.List.Attribute Attribute = new VGQ71Data.List.Attribute();

        public java.util.List<VGQ71Data.List.Item> getContents() {
            return Contents;
        }

        public void setContents(java.util.List<VGQ71Data.List.Item> contents) {
            Contents = contents;
        }

        public VGQ71Data.List.Attribute getAttribute() {
            return Attribute;
        }

        public void setAttribute(VGQ71Data.List.Attribute attribute) {
            Attribute = attribute;
        }

        /**
         * One event entry; every field defaults to the empty string, so a missing key reads as ""
         * rather than null.
         */
        public static class Item{
            private String EventId = "";
            private String EventName = "";
            private String ImageUrl = "";
            /**
             * EndDate is raw text that is not parsed or checked here, so any date comparison must
             * parse it first.
             */
            private String EndDate = "";
            /**
             * TargetType through TargetLinkAppPackage form the Target group of content and link
             * fields; nothing here checks that the filled ones agree with TargetType or that the
             * URLs are well formed.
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
             * DisplayOrder is a String, so ordering by it needs a numeric parse first: as text,
             * "10" sorts before "9".
             */
            private String DisplayOrder = "";
            private String ExtCardCode = "";
            private String BannerDiscountContents = "";


            public String getEventId() {
                return EventId;
            }

            public void setEventId(String eventId) {
                EventId = eventId;
            }

            public String getEventName() {
                return EventName;
            }

            public void setEventName(String eventName) {
                EventName = eventName;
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

            public void setBannerDiscountContents(String bannerDiscountContents) { BannerDiscountContents = bannerDiscountContents; }

            public String getBannerDiscountContents() { return BannerDiscountContents; }
        }

        public static class Attribute{
            /**
             * Count is kept as text and is not tied to the size of Contents by this class.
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
}
