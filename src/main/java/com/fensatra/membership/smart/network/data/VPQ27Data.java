/*
 * Banner response extending ResultData with two list sections: List, whose items carry
 * Cmpgn-prefixed fields, and BannerList, whose items describe an image plus link targets. Both
 * sections hold a Contents list and share the single top-level Attribute class, read from the
 * "@Attribute" key, so a field added to Attribute appears in both. Every String starts as "" and
 * both sections start as empty objects, so a reply missing a section reads as zero items.
 * BannerList.Item also has constructors that build an item in code from an image URL or an int
 * image id plus a web link.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 공동 마케팅 배너 VPQ27
 */
public class VPQ27Data extends ResultData {
    /** 캠페인 */
    private VPQ27Data.List List = new VPQ27Data.List();
    /** 운영 베너 */
    private VPQ27Data.BannerList BannerList = new VPQ27Data.BannerList();

    /**
     * Returns the section object itself; List here is the nested class, not java.util.List.
     */
    public VPQ27Data.List getList() {
        return List;
    }

    public void setList(VPQ27Data.List list) {
        List = list;
    }

    public BannerList getBannerList() {
        return BannerList;
    }

    /**
     * Storing null makes getBannerList return null and drops the empty default the field starts
     * with.
     */
    public void setBannerList(BannerList bannerList) {
        BannerList = bannerList;
    }

    /**
     * Shared by BannerList and List, which both refer to it by the simple name Attribute; Count
     * starts as "".
     */
    public static class Attribute {
        /** 카운트 */
        private String Count = "";

        public String getCount() {
            return Count;
        }

        public void setCount(String count) {
            Count = count;
        }
    }

    public static class BannerList {
        /**
         * Written as java.util.List because inside VPQ27Data the simple name List means the nested
         * section class.
         */
        private java.util.List<Item> Contents = new ArrayList<>();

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
         * Every String starts as "" and defaultImageResId starts as 0, so an item made by the
         * no-arg constructor has an empty ImageUrl and a defaultImageResId of 0.
         */
        public static class Item {
            /** html 또는 image 타입의 콘텐츠의 이미지 원본 */
            private String ImageUrl = "";
            /** 이벤트 타이틀(html, image 타입은 alt 값) */
            private String EventName = "";
            /** 이벤트 ID */
            private String EventId = "";
            /** 이벤트 종료 일자 */
            private String EndDate = "";
            /** 링크 타입 */
            private String TargetType = "";
            /** 컨텐츠 타입 */
            private String TargetContentType = "";
            /** 대상 ID */
            private String TargetContentId = "";
            /** 대상 이름 */
            private String TargetContentName = "";
            /** 대상 링크 타입 */
            private String TargetLinkType = "";
            /** 대상 Web URL */
            private String TargetLinkWebUrl = "";
            /** 대상 App 타입 */
            private String TargetLinkAppType = "";
            /** 대상 App URL */
            private String TargetLinkAppUrl = "";
            /** 대상 App Package */
            private String TargetLinkAppPackage = "";
            /** default 배너 이미지  */
            private int defaultImageResId = 0;

            /**
             * Declaring the other constructors removes Java's implicit no-arg one; this explicit
             * one keeps it, and Gson uses a no-arg constructor when one exists, so the field
             * initializers run and unset Strings read "" instead of null.
             */
            public Item() {
            }

            /**
             * Sets only ImageUrl and TargetLinkWebUrl; defaultImageResId stays 0 and the other
             * Strings stay "". A String first argument selects this overload over the int one.
             */
            public Item(String imageUrl, String targetLinkWebUrl) {
                ImageUrl = imageUrl;
                TargetLinkWebUrl = targetLinkWebUrl;
            }

            /**
             * Chosen when the first argument is an int: new Item(7, link) sets defaultImageResId
             * to 7 and TargetLinkWebUrl to link, leaving ImageUrl as "".
             */
            public Item(int defaultImageResId, String targetLinkWebUrl) {
                this.defaultImageResId = defaultImageResId;
                TargetLinkWebUrl = targetLinkWebUrl;
            }

            public int getDefaultImageResId() {
                return defaultImageResId;
            }

            public void setDefaultImageResId(int defaultImageResId) {
                this.defaultImageResId = defaultImageResId;
            }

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

        }
    }

    /**
     * Same Contents and Attribute layout as BannerList but with its own Item class, so
     * BannerList.Item and List.Item are separate types despite the shared simple name.
     */
    public static class List {
        /**
         * Item here resolves to List.Item because the nearest enclosing class is List, not
         * BannerList.
         */
        private java.util.List<Item> Contents = new ArrayList<>();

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
         * Seven Strings with no logic, each starting as ""; CmpgnSDt and CmpgnEDt are held as text
         * and are not parsed here.
         */
        public static class Item {
            private String CmpgnSeq = "";
            private String CmpgnNm = "";
            private String CmpgnUrl = "";
            /**
             * CmpgnImgUrlMembers1 and CmpgnImgUrlMembers2 are independent fields; nothing here
             * substitutes one for the other when it is empty.
             */
            private String CmpgnImgUrlMembers1 = "";
            private String CmpgnImgUrlMembers2 = "";
            private String CmpgnSDt = "";
            private String CmpgnEDt = "";

            public String getCmpgnSeq() {
                return CmpgnSeq;
            }

            public void setCmpgnSeq(String cmpgnSeq) {
                CmpgnSeq = cmpgnSeq;
            }

            public String getCmpgnNm() {
                return CmpgnNm;
            }

            public void setCmpgnNm(String cmpgnNm) {
                CmpgnNm = cmpgnNm;
            }

            public String getCmpgnUrl() {
                return CmpgnUrl;
            }

            public void setCmpgnUrl(String cmpgnUrl) {
                CmpgnUrl = cmpgnUrl;
            }

            public String getCmpgnImgUrlMembers1() {
                return CmpgnImgUrlMembers1;
            }

            public void setCmpgnImgUrlMembers1(String cmpgnImgUrlMembers1) {
                CmpgnImgUrlMembers1 = cmpgnImgUrlMembers1;
            }

            public String getCmpgnImgUrlMembers2() {
                return CmpgnImgUrlMembers2;
            }

            public void setCmpgnImgUrlMembers2(String cmpgnImgUrlMembers2) {
                CmpgnImgUrlMembers2 = cmpgnImgUrlMembers2;
            }

            public String getCmpgnSDt() {
                return CmpgnSDt;
            }

            public void setCmpgnSDt(String cmpgnSDt) {
                CmpgnSDt = cmpgnSDt;
            }

            public String getCmpgnEDt() {
                return CmpgnEDt;
            }

            public void setCmpgnEDt(String cmpgnEDt) {
                CmpgnEDt = cmpgnEDt;
            }
        }
    }

}
