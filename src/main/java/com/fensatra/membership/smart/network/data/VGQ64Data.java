/*
 * Holds a two-level list response: Contents is a list of Item entries, and each Item carries its
 * own SubList of SubListItem entries plus a count of its own. Both levels use an "@Attribute"
 * object whose Count is a string, bound to that key by @SerializedName. Every list and attribute
 * object is created with its owner, so a response that omits Contents, SubList or "@Attribute"
 * yields empty lists and blank counts instead of nulls. All values are plain strings with no
 * parsing or checks.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * M포탈 쿠폰정보 조회 API (VGQ64)
 * */
public class VGQ64Data extends ResultData {

    /**
     * Shares most target and link fields with Item and adds ImgSubBrandName, ImgSubTitle, ImageUrl
     * and StartDate. It has no EventComment, EventBgColor, EventMoreBtn, EventImgType or SubList
     * fields, so nesting stops at this level.
     */
    public static class SubListItem {
        /**
         * Fields have package access, so classes in this package can set them without the setters.
         */
        String EventId = "";
        public String getEventId(){ return EventId; }
        public void setEventId(String eventId) { this.EventId = eventId; }

        String EventName = "";
        public String getEventName(){ return EventName; }
        public void setEventName(String eventName) { this.EventName = eventName; }

        String ImgSubBrandName = "";
        public String getImgSubBrandName(){ return ImgSubBrandName; }
        /**
         * Assigns through the bare field name, which works because the parameter differs from the
         * field only in the case of its first letter.
         */
        public void setImgSubBrandName(String imgSubBrandName){ ImgSubBrandName = imgSubBrandName; }

        String ImgSubTitle = "";
        public String getImgSubTitle(){ return ImgSubTitle; }
        public void setImgSubTitle(String imgSubTitle){ ImgSubTitle = imgSubTitle; }

        String ImageUrl = "";
        public String getImageUrl(){ return ImageUrl; }
        public void setImageUrl(String imageUrl) { this.ImageUrl = imageUrl; }

        /**
         * StartDate and EndDate are strings as received; nothing here compares them or checks
         * whether an entry is within its period.
         */
        String StartDate = "";
        public String getStartDate(){ return StartDate; }
        public void setStartDate(String startDate){ this.StartDate = startDate; }

        String EndDate = "";
        public String getEndDate(){ return EndDate; }
        public void setEndDate(String endDate) { this.EndDate = endDate; }

        String TargetType = "";
        public String getTargetType(){ return TargetType; }
        public void setTargetType(String targetType) { this.TargetType = targetType; }

        String TargetContentType = "";
        public String getTargetContentType(){ return TargetContentType; }
        public void setTargetContentType(String targetContentType) { this.TargetContentType = targetContentType; }

        String TargetContentId = "";
        public String getTargetContentId(){ return TargetContentId; }
        public void setTargetContentId(String targetContentId) { this.TargetContentId = targetContentId; }

        String TargetContentName = "";
        public String getTargetContentName(){ return TargetContentName; }
        public void setTargetContentName(String targetContentName) { this.TargetContentName = targetContentName; }

        String TargetLinkType = "";
        public String getTargetLinkType(){ return TargetLinkType; }
        public void setTargetLinkType(String targetLinkType) { this.TargetLinkType = targetLinkType; }

        String TargetLinkWebUrl = "";
        public String getTargetLinkWebUrl(){ return TargetLinkWebUrl; }
        public void setTargetLinkWebUrl(String targetLinkWebUrl) { this.TargetLinkWebUrl = targetLinkWebUrl; }

        String TargetLinkAppType = "";
        public String getTargetLinkAppType(){ return TargetLinkAppType; }
        public void setTargetLinkAppType(String targetLinkAppType) { this.TargetLinkAppType = targetLinkAppType; }

        String TargetLinkAppUrl = "";
        public String getTargetLinkAppUrl(){ return TargetLinkAppUrl; }
        public void setTargetLinkAppUrl(String targetLinkAppUrl) { this.TargetLinkAppUrl = targetLinkAppUrl; }

        String TargetLinkAppPackage = "";
        public String getTargetLinkAppPackage(){ return TargetLinkAppPackage; }
        public void setTargetLinkAppPackage(String targetLinkAppPackage) { this.TargetLinkAppPackage = targetLinkAppPackage; }

        /**
         * Stored as text, so ordering entries by it as strings would place "10" before "9"; parse
         * it before sorting.
         */
        String DisplayOrder = "";
        public String getDisplayOrder(){ return DisplayOrder; }
        public void setDisplayOrder(String displayOrder) { this.DisplayOrder = displayOrder; }

        String ExtCardCode = "";
        public String getExtCardCode(){ return ExtCardCode; }
        public void setExtCardCode(String extCardCode) { this.ExtCardCode = extCardCode; }
    }

    /**
     * Its own class rather than a reuse of the outer Attribute, though both hold just a Count
     * string.
     */
    public static class SubListAttribute{
        String Count = "";
        public void setCount(String count){ this.Count = count; }
        public String getCount(){ return Count; }
    }

    /**
     * Each Item owns one SubList; its Contents and Attribute are initialized, so an Item without
     * sub-entries returns an empty list and an empty count.
     */
    public static class SubList{
        private List<SubListItem> Contents = new ArrayList<>();
        public List<SubListItem> getContents(){ return Contents; }
        public void setContents(List<SubListItem> contents) { this.Contents = contents; }

        @SerializedName("@Attribute")
        private SubListAttribute Attribute = new SubListAttribute();
        public SubListAttribute getAttribute() { return Attribute; }
        public void setAttribute(SubListAttribute attribute) { this.Attribute = attribute; }
    }

    /**
     * Top-level entry: event text, EventBgColor, EventMoreBtn and EventImgType values, target and
     * link values, and a nested SubList.
     */
    public static class Item {

        String EventId = "";
        public String getEventId(){ return EventId; }
        public void setEventId(String eventId) { this.EventId = eventId; }

        String EventName = "";
        public String getEventName(){ return EventName; }
        public void setEventName(String eventName) { this.EventName = eventName; }

        String EventComment = "";
        public String getEventComment(){ return EventComment; }
        public void setEventComment(String eventComment) { this.EventComment = eventComment; }

        /**
         * EventBgColor is held as the received string; nothing converts it, so whatever text the
         * response sends reaches callers unchanged.
         */
        String EventBgColor = "";
        public String getEventBgColor(){ return EventBgColor; }
        public void setEventBgColor(String eventBgColor) { this.EventBgColor = eventBgColor; }

        String EventMoreBtnType = "";
        public String getEventMoreBtnType(){ return EventMoreBtnType; }
        public void setEventMoreBtnType(String eventMoreBtnType) { this.EventMoreBtnType = eventMoreBtnType; }

        /**
         * Has a getter but no setter, so it can be filled only by the response reader or by code
         * in this package assigning the field directly.
         */
        String EventMoreBtnTitle = "";
        public String getEventMoreBtnTitle(){ return EventMoreBtnTitle; }

        String EventImgType = "";
        public String getEventImgType(){ return EventImgType; }
        public void setEventImgType(String imgType){ this.EventImgType = imgType; }

        String EndDate = "";
        public String getEndDate(){ return EndDate; }
        public void setEndDate(String endDate) { this.EndDate = endDate; }

        String TargetType = "";
        public String getTargetType(){ return TargetType; }
        public void setTargetType(String targetType) { this.TargetType = targetType; }

        String TargetContentType = "";
        public String getTargetContentType(){ return TargetContentType; }
        public void setTargetContentType(String targetContentType) { this.TargetContentType = targetContentType; }

        String TargetContentId = "";
        public String getTargetContentId(){ return TargetContentId; }
        public void setTargetContentId(String targetContentId) { this.TargetContentId = targetContentId; }

        String TargetContentName = "";
        public String getTargetContentName(){ return TargetContentName; }
        public void setTargetContentName(String targetContentName) { this.TargetContentName = targetContentName; }

        /**
         * The target and link fields are independent strings; the class does not require the web
         * URL or app fields to be filled for any given link type.
         */
        String TargetLinkType = "";
        public String getTargetLinkType(){ return TargetLinkType; }
        public void setTargetLinkType(String targetLinkType) { this.TargetLinkType = targetLinkType; }

        String TargetLinkWebUrl = "";
        public String getTargetLinkWebUrl(){ return TargetLinkWebUrl; }
        public void setTargetLinkWebUrl(String targetLinkWebUrl) { this.TargetLinkWebUrl = targetLinkWebUrl; }

        String TargetLinkAppType = "";
        public String getTargetLinkAppType(){ return TargetLinkAppType; }
        public void setTargetLinkAppType(String targetLinkAppType) { this.TargetLinkAppType = targetLinkAppType; }

        String TargetLinkAppUrl = "";
        public String getTargetLinkAppUrl(){ return TargetLinkAppUrl; }
        public void setTargetLinkAppUrl(String targetLinkAppUrl) { this.TargetLinkAppUrl = targetLinkAppUrl; }

        String TargetLinkAppPackage = "";
        public String getTargetLinkAppPackage(){ return TargetLinkAppPackage; }
        public void setTargetLinkAppPackage(String targetLinkAppPackage) { this.TargetLinkAppPackage = targetLinkAppPackage; }

        String DisplayOrder = "";
        public String getDisplayOrder(){ return DisplayOrder; }
        public void setDisplayOrder(String displayOrder) { this.DisplayOrder = displayOrder; }

        String ExtCardCode = "";
        public String getExtCardCode(){ return ExtCardCode; }
        public void setExtCardCode(String extCardCode) { this.ExtCardCode = extCardCode; }

        /**
         * The field and its type share the name SubList; Java tells them apart by context, and the
         * field name is also the response key read.
         */
        SubList SubList = new SubList();
        public SubList getSubList(){ return SubList; }
        public void setSubList(SubList subList){ this.SubList = subList; }
    }

    public static class Attribute{
        String Count = "";

        public void setCount(String count){ this.Count = count; }
        public String getCount(){ return Count; }
    }

    /**
     * setContents replaces this reference, and a null passed in is stored as is.
     */
    private List<Item> Contents = new ArrayList<>();
    public List<Item> getContents(){ return Contents; }
    public void setContents(List<Item> contents) { this.Contents = contents; }

    /**
     * These accessors are declared before the field they use; Java allows this, and the annotation
     * below still applies to the field.
     */
    public Attribute getAttribute() { return Attribute; }
    public void setAttribute(Attribute a) { this.Attribute = a; }
    @SerializedName("@Attribute")
    private Attribute Attribute = new Attribute();
}
