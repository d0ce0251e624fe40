/*
 * Models the VGQ51 reply as a Contents list of Item records plus a Count attribute from
 * "@Attribute". Unlike the other data classes here, Item also has constructors and an int
 * defaultImageResId. Items can therefore be built in code from either a resource id or an image
 * URL, each paired with a web link URL, as well as filled from the reply. String fields start as
 * "" and the int starts at 0, so a constructed item keeps those defaults for every field it does
 * not take.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * [DB 통신] 이벤트 배너 리스트
 */


public class VGQ51Data extends ResultData {

    public static class Attribute {
        private String Count = "";

        public String getCount() {
            return Count;
        }

        public void setCount(String count) {
            this.Count = count;
        }
    }

    public static class Item {
        /**
         * Gson uses a no-argument constructor when one exists, and that runs the field
         * initializers. Declaring the other constructors removes the implicit one, so this
         * explicit one is what keeps the "" defaults when items are parsed.
         */
        public Item() {
        }

        /**
         * Builds an item from a resource id and a link URL. ImageUrl and every other String field
         * keep their "" default.
         */
        public Item(int defaultImageResId, String targetLinkWebUrl) {
            this.defaultImageResId = defaultImageResId;
            this.TargetLinkWebUrl = targetLinkWebUrl;
        }

        /**
         * Builds an item from an image URL and a link URL. defaultImageResId stays 0, so the two
         * construction paths differ in whether ImageUrl or the id is set.
         */
        public Item(String imageUrl, String targetLinkWebUrl) {
            this.ImageUrl = imageUrl;
            this.TargetLinkWebUrl = targetLinkWebUrl;
        }

        public int getDefaultImageResId() {
            return defaultImageResId;
        }

        public void setDefaultImageResId(int defaultImageResId) {
            this.defaultImageResId = defaultImageResId;
        }

        /**
         * Being a primitive int, it can never be null and reads 0 unless a constructor or the
         * setter gave it a value.
         */
        private int defaultImageResId; //기본이미지 R.id.. 값
        private String EventId = "";
        private String EventName = "";
        private String ImageUrl = "";
        private String EndDate = "";
        private String TargetType = "";
        private String TargetContentType = "";
        private String TargetContentId = "";
        private String TargetContentName = "";
        /**
         * TargetLinkType sits beside separate web and app link fields. This class stores all of
         * them independently and never chooses between them.
         */
        private String TargetLinkType = "";
        private String TargetLinkWebUrl = "";
        private String TargetLinkAppType = "";
        private String TargetLinkAppUrl = "";
        private String TargetLinkAppPackage = "";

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

        /**
         * Replaces EndDate with the argument as given; no date format is checked.
         */
        public void setEndDate(String endDdate) {
            EndDate = endDdate;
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

    private List<Item> Contents = new ArrayList<Item>();
    @SerializedName("@Attribute")
    private Attribute Attribute = new Attribute();

    public List<Item> getContents() {
        return Contents;
    }

    public void setContents(List<Item> contents) {
        Contents = contents;
    }

    public Attribute getAttribute() {
        return Attribute;
    }

    public void setAttribute(Attribute attribute) {
        Attribute = attribute;
    }
}
