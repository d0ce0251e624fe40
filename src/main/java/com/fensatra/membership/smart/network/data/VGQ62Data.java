/*
 * Holds a list response: Contents is a list of Item entries, and Attribute, read from the
 * "@Attribute" key, carries the count as text. Each Item describes one entry through image
 * addresses, display order and a set of Target fields, all kept as received strings. The class
 * makes no choice between web and app targets and leaves that to callers. Both containers start
 * non-null, so an absent key yields an empty list or a blank count.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * M포탈 배너정보 조회 | 웰보이 이용안내 배너정보 조회 API (VGQ62)
 * */
public class VGQ62Data extends ResultData {

    /**
     * Static, so the JSON reader can create it without an enclosing VGQ62Data instance; its fields
     * match response keys by name.
     */
    public static class Item {
        /**
         * The only int field, so it defaults to 0 instead of an empty string; every other Item
         * field is text.
         */
        private int defaultImageResId;
        public int getDefaultImageResId(){ return defaultImageResId; }
        public void setDefaultImageResId(int defaultImageResId){ this.defaultImageResId = defaultImageResId; }

        private String EventId = "";
        public String getEventId(){ return EventId; }
        public void setEventId(String eventId) { this.EventId = eventId; }

        private String EventName = "";
        public String getEventName(){ return EventName; }
        public void setEventName(String eventName) { this.EventName = eventName; }

        private String ImageUrl = "";
        public String getImageUrl(){ return ImageUrl; }
        public void setImageUrl(String imageUrl) { this.ImageUrl = imageUrl; }

        private String EndDate = "";
        public String getEndDate(){ return EndDate; }
        public void setEndDate(String endDate) { this.EndDate = endDate; }

        private String TargetType = "";
        public String getTargetType(){ return TargetType; }
        public void setTargetType(String targetType) { this.TargetType = targetType; }

        private String TargetContentType = "";
        public String getTargetContentType(){ return TargetContentType; }
        public void setTargetContentType(String targetContentType) { this.TargetContentType = targetContentType; }

        private String TargetContentId = "";
        public String getTargetContentId(){ return TargetContentId; }
        public void setTargetContentId(String targetContentId) { this.TargetContentId = targetContentId; }

        private String TargetContentName = "";
        public String getTargetContentName(){ return TargetContentName; }
        public void setTargetContentName(String targetContentName) { this.TargetContentName = targetContentName; }

        private String TargetLinkType = "";
        public String getTargetLinkType(){ return TargetLinkType; }
        public void setTargetLinkType(String targetLinkType) { this.TargetLinkType = targetLinkType; }

        private String TargetLinkWebUrl = "";
        public String getTargetLinkWebUrl(){ return TargetLinkWebUrl; }
        public void setTargetLinkWebUrl(String targetLinkWebUrl) { this.TargetLinkWebUrl = targetLinkWebUrl; }

        private String TargetLinkAppType = "";
        public String getTargetLinkAppType(){ return TargetLinkAppType; }
        public void setTargetLinkAppType(String targetLinkAppType) { this.TargetLinkAppType = targetLinkAppType; }

        private String TargetLinkAppUrl = "";
        public String getTargetLinkAppUrl(){ return TargetLinkAppUrl; }
        public void setTargetLinkAppUrl(String targetLinkAppUrl) { this.TargetLinkAppUrl = targetLinkAppUrl; }

        private String TargetLinkAppPackage = "";
        public String getTargetLinkAppPackage(){ return TargetLinkAppPackage; }
        public void setTargetLinkAppPackage(String targetLinkAppPackage) { this.TargetLinkAppPackage = targetLinkAppPackage; }

        /**
         * DisplayOrder is text, so sorting items by it as strings puts "10" before "2"; parse it
         * to a number before ordering.
         */
        private String DisplayOrder = "";
        public String getDisplayOrder(){ return DisplayOrder; }
        public void setDisplayOrder(String displayOrder) { this.DisplayOrder = displayOrder; }

        private String ExtCardCode = "";
        public String getExtCardCode(){ return ExtCardCode; }
        public void setExtCardCode(String extCardCode) { this.ExtCardCode = extCardCode; }

        /**
         * A separate key from ImageUrl; the getter returns only this field and never falls back to
         * ImageUrl when it is empty.
         */
        private String NewImageUrl = "";
        public String getNewImageUrl(){ return NewImageUrl; }
        public void setNewImageUrl(String imageUrl) { this.NewImageUrl = imageUrl; }
    }

    /**
     * setContents swaps the reference, so a list a caller obtained from an earlier getContents
     * call is not updated.
     */
    private List<Item> Contents = new ArrayList<>();
    public List<Item> getContents(){ return Contents; }
    public void setContents(List<Item> contents) { this.Contents = contents; }

    public static class Attribute{
        /** 조회 건수 */
        private String Count  = "";
        public String getCount(){ return Count; }
        public void setCount(String Count) { this.Count = Count; }
    }

    /**
     * The "@" prefix cannot appear in a Java name, so this annotation maps that key onto the
     * field.
     */
    @SerializedName("@Attribute")
    private Attribute Attribute = new Attribute();
    public Attribute getAttribute() { return Attribute; }
    public void setAttribute(Attribute a) { this.Attribute = a; }

}
