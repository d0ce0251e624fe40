/*
 * Holds a response in two parts: Detail, with a single main image value, and Banner, stored in a
 * field named List, which wraps a count attribute and a list of BannerInfo entries. Each
 * BannerInfo carries event, image, date, target and link values as strings. Its fields are public
 * and also have getters and setters, so code may read or assign them either way. Detail and Banner
 * start non-null, and so do the Banner's attribute and list.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * M포탈 배너정보 팝업 조회 API (VGQ63)
 * */
public class VGQ63Data extends ResultData {

    /**
     * Static nested, so it can be created without an outer VGQ63Data; its fields match the
     * response keys by name.
     */
    public static class BannerInfo {

        /**
         * Public and mutable: assigning EventId directly bypasses the setter, which only assigns
         * anyway.
         */
        public String EventId = "";
        public String getEventId(){ return EventId; }
        public void setEventId(String eventId) { this.EventId = eventId; }

        public String EventName = "";
        public String getEventName(){ return EventName; }
        public void setEventName(String eventName) { this.EventName = eventName; }

        public String ImageUrl = "";
        public String getImageUrl(){ return ImageUrl; }
        public void setImageUrl(String imageUrl) { this.ImageUrl = imageUrl; }

        public String EndDate = "";
        public String getEndDate(){ return EndDate; }
        public void setEndDate(String endDate) { this.EndDate = endDate; }

        public String TargetType = "";
        public String getTargetType(){ return TargetType; }
        public void setTargetType(String targetType) { this.TargetType = targetType; }

        public String TargetContentType = "";
        public String getTargetContentType(){ return TargetContentType; }
        public void setTargetContentType(String targetContentType) { this.TargetContentType = targetContentType; }

        public String TargetContentId = "";
        public String getTargetContentId(){ return TargetContentId; }
        public void setTargetContentId(String targetContentId) { this.TargetContentId = targetContentId; }

        public String TargetContentName = "";
        public String getTargetContentName(){ return TargetContentName; }
        public void setTargetContentName(String targetContentName) { this.TargetContentName = targetContentName; }

        public String TargetLinkType = "";
        public String getTargetLinkType(){ return TargetLinkType; }
        public void setTargetLinkType(String targetLinkType) { this.TargetLinkType = targetLinkType; }

        public String TargetLinkWebUrl = "";
        public String getTargetLinkWebUrl(){ return TargetLinkWebUrl; }
        public void setTargetLinkWebUrl(String targetLinkWebUrl) { this.TargetLinkWebUrl = targetLinkWebUrl; }

        public String TargetLinkAppType = "";
        public String getTargetLinkAppType(){ return TargetLinkAppType; }
        public void setTargetLinkAppType(String targetLinkAppType) { this.TargetLinkAppType = targetLinkAppType; }

        public String TargetLinkAppUrl = "";
        public String getTargetLinkAppUrl(){ return TargetLinkAppUrl; }
        public void setTargetLinkAppUrl(String targetLinkAppUrl) { this.TargetLinkAppUrl = targetLinkAppUrl; }

        public String TargetLinkAppPackage = "";
        public String getTargetLinkAppPackage(){ return TargetLinkAppPackage; }
        public void setTargetLinkAppPackage(String targetLinkAppPackage) { this.TargetLinkAppPackage = targetLinkAppPackage; }

        public String DisplayOrder = "";
        public String getDisplayOrder(){ return DisplayOrder; }
        public void setDisplayOrder(String displayOrder) { this.DisplayOrder = displayOrder; }

        public String ExtCardCode = "";
        public String getExtCardCode(){ return ExtCardCode; }
        public void setExtCardCode(String extCardCode) { this.ExtCardCode = extCardCode; }
    }

    /**
     * An inner, non-static class, so each instance is tied to the VGQ63Data that created it;
     * BannerMainImg is exposed only through a getter.
     */
    public class Detail {

        private String BannerMainImg = "";
        public String getBannerMainImg(){ return BannerMainImg; }

    }

    /**
     * Also inner; groups the count attribute and the BannerInfo list that sit together under one
     * response key.
     */
    public class Banner {

        /**
         * Count has package access here, so other classes in this package can read or assign it
         * without the accessors.
         */
        public class Attribute{
            /** 조회 건수 */
            String Count  = "";
            public String getCount(){ return Count; }
            public void setCount(String Count) { this.Count = Count; }
        }

        @SerializedName("@Attribute")
        private Attribute Attribute = new Attribute();
        public Attribute getAttribute() { return Attribute; }
        public void setAttribute(Attribute a) { this.Attribute = a; }

        private List<BannerInfo> Contents = new ArrayList<>();
        public List<BannerInfo> getContents(){ return Contents; }
        public void setContents(List<BannerInfo> contents) { this.Contents = contents; }
    }

    private Detail Detail = new Detail();
    public void setDetail(Detail detail) { this.Detail = detail; }
    public Detail getDetail() { return Detail; }

    /**
     * The field name List is what ties this field to the response key "List"; the accessors say
     * BannerList, so renaming the field, not the methods, changes the key read.
     */
    private Banner List = new Banner();
    public void setBannerList(Banner banner) { this.List = banner; }
    public Banner getBannerList(){ return List; }

}
