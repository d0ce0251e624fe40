/*
 * Holds a list of partner content entries, each describing one piece of content and how to show
 * it, all as plain strings. The outer object only owns the list, which starts empty and is passed
 * by reference through its getter and setter. Each entry is a bean whose fields start as "", so an
 * absent value reads as empty rather than null.
 */
package com.fensatra.membership.smart.network.data;

import java.util.ArrayList;
import java.util.List;

public class VMQ34Data extends ResultData {
    // 제휴 콘텐츠 리스트
    private List<Item> Contents = new ArrayList<>();

    /**
     * Returns the stored list, not a copy, so edits by the caller are visible here.
     */
    public List<Item> getContents() {
        return Contents;
    }

    public void setContents(List<Item> contents) {
        Contents = contents;
    }

    /**
     * Colour and image values are raw strings with no format check, so an empty BGColor or
     * ImageUrl reaches the reader unchanged and must be handled there.
     */
    public static class Item {
        private String ContentId = "";		    //콘텐츠 Id 문자열,
        private String ContentName = "";	    //콘텐츠 명 문자열,
        private String ImageUrl = "";	        //이미지 Url 문자열,
        private String FavContentType = "";	    //즐겨찾기 클릭하고 넘어가는 콘텐츠 페이지 타입 문자열,
        private String MemType = "";	    //멤버십 유형 문자열,
        private String BGColor = "";	    //멤버십 배경 색상 문자열,
        private String LogImgPath = "";	        //로고 이미지 문자열

        public String getContentId() {
            return ContentId;
        }

        public void setContentId(String value) {
            ContentId = value;
        }

        public String getContentName() {
            return ContentName;
        }

        public void setContentName(String value) {
            ContentName = value;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String value) {
            ImageUrl = value;
        }

        public String getFavContentType() {
            return FavContentType;
        }

        public void setFavContentType(String value) {
            FavContentType = value;
        }

        /**
         * These one-line accessors behave like the others: they store and return the value as
         * given, with no trimming or validation.
         */
        public String getMemType() { return MemType; }

        public void setMemType(String value) { MemType = value; }

        public String getBGColor() { return BGColor; }

        public void setBGColor(String value) { BGColor = value; }

        public String getLogImgPath() {
            return LogImgPath;
        }

        public void setLogImgPath(String value) {
            LogImgPath = value;
        }
    }
}
