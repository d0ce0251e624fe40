/*
 * Models a response listing lounge entries. Contents holds Item records, and Attribute, read from
 * the "@Attribute" key, carries Count, ContYn and ContKey. Each Item is a flat set of text fields
 * for one lounge or event entry: its images, dates, display and service types and a link URL. All
 * fields default to empty strings or fresh objects, so missing keys yield empty values instead of
 * nulls.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VBQ02Data extends ResultData{
    /**
     * Starts as an empty ArrayList, and getContents hands back this live list. setContents stores
     * the given list without copying, so a null argument makes getContents return null.
     */
    private List<Item> Contents = new ArrayList<>();        // 컨텐츠 정보
    @SerializedName("@Attribute")
    private Attribute Attribute = new Attribute();       // 속성값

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

    /**
     * All three values are text and are stored as received; nothing here checks ContYn or ContKey
     * against Count or Contents.
     */
    public static class Attribute {
        private String Count = "";
        private String ContYn = "";
        private String ContKey = "";

        public String getCount() {
            return Count;
        }

        public void setCount(String count) {
            Count = count;
        }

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
    }

    public static class Item {
        private String LoungeType = "";
        private String LogImgPath = "";
        /**
         * Raw text; not parsed or validated here.
         */
        private String StartDate = "";
        private String LoungeId = "";
        private String EventId = "";
        private String ImageUrl = "";
        private String EventType = "";
        private String LoungeContent = "";
        private String DisplayType = "";
        private String LoungeTitle = "";
        private String ServiceType = "";
        private String EventRun = "";
        /**
         * Under Gson's default naming this field is filled from the key "LINK_URL", so its
         * upper-case name has to stay as it is; getLINK_URL and setLINK_URL follow that spelling.
         */
        private String LINK_URL = "";

        public String getLoungeType() {
            return LoungeType;
        }

        public void setLoungeType(String loungeType) {
            LoungeType = loungeType;
        }

        public String getLogImgPath() {
            return LogImgPath;
        }

        public void setLogImgPath(String logImgPath) {
            LogImgPath = logImgPath;
        }

        public String getStartDate() {
            return StartDate;
        }

        public void setStartDate(String startDate) {
            StartDate = startDate;
        }

        public String getLoungeId() {
            return LoungeId;
        }

        public void setLoungeId(String loungeId) {
            LoungeId = loungeId;
        }

        public String getEventId() {
            return EventId;
        }

        public void setEventId(String eventId) {
            EventId = eventId;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }

        public String getEventType() {
            return EventType;
        }

        public void setEventType(String eventType) {
            EventType = eventType;
        }

        public String getLoungeContent() {
            return LoungeContent;
        }

        public void setLoungeContent(String loungeContent) {
            LoungeContent = loungeContent;
        }

        public String getDisplayType() {
            return DisplayType;
        }

        public void setDisplayType(String displayType) {
            DisplayType = displayType;
        }

        public String getLoungeTitle() {
            return LoungeTitle;
        }

        public void setLoungeTitle(String loungeTitle) {
            LoungeTitle = loungeTitle;
        }

        public String getServiceType() {
            return ServiceType;
        }

        public void setServiceType(String serviceType) {
            ServiceType = serviceType;
        }

        public String getEventRun() {
            return EventRun;
        }

        public void setEventRun(String eventRun) {
            EventRun = eventRun;
        }

        public String getLINK_URL() {
            return LINK_URL;
        }

        public void setLINK_URL(String link_url) {
            LINK_URL = link_url;
        }
    }
}
