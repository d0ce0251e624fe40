/*
 * Models a response with a Detail block holding a server time and a List block holding content
 * items plus an "@Attribute" count. Each Item keeps in one flat object its type, view type, image,
 * title, text and registration fields. It also holds the same target and link fields that
 * VAQ06Data keeps in a separate TargetInfo. All fields start as empty strings or fresh objects, so
 * absent keys leave empty values rather than nulls.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VAQ11Data extends ResultData{

    private Detail Detail = new Detail();      // 상세 정보 (서버 시간)
    /**
     * The type here is the nested class List, not java.util.List. Under Gson's default naming the
     * JSON key "List" fills it.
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

    /**
     * Declaring a class named List inside VAQ11Data hides java.util.List within the class body.
     * That is why the content list below has to be written as java.util.List.
     */
    public static class List{
        /**
         * Starts as an empty ArrayList, and the getter returns it directly, so callers see and can
         * change the live list. setContents stores the given list without copying, so a null
         * argument makes getContents return null.
         */
        private java.util.List<Item> Contents = new ArrayList<Item>();
        @SerializedName("@Attribute")
        private Attribute Attribute = new Attribute();

        public java.util.List<Item> getContents() {
            return Contents;
        }

        public void setContents(java.util.List<Item> contents) {
            Contents = contents;
        }

        public com.fensatra.membership.smart.network.data.VAQ11Data.List.Attribute getAttribute() {
            return Attribute;
        }

        public void setAttribute(com.fensatra.membership.smart.network.data.VAQ11Data.List.Attribute attribute) {
            Attribute = attribute;
        }

        /**
         * One content entry in flat form. Its String field Contents is separate from the Contents
         * list in the enclosing List class. The Target* fields mirror VAQ06Data.TargetInfo field
         * for field, but Item holds them directly. Code that takes a TargetInfo cannot accept an
         * Item without copying the values across.
         */
        public static class Item{
            private String Type = "";
            private String ViewType = "";
            private String ImgUrl = "";
            private String Title = "";
            private String Contents = "";
            private String ContentsId = "";
            /**
             * Kept as raw text; nothing here parses or validates it.
             */
            private String RegDate = "";
            private String TargetType = "";
            private String TargetContentType = "";
            private String TargetContentId = "";
            private String TargetContentName = "";
            private String TargetLinkType = "";
            private String TargetLinkWebUrl = "";
            private String TargetLinkAppType = "";
            private String TargetLinkAppUrl = "";
            private String TargetLinkAppPackage = "";
            private String ExtCardCode = "";

            public String getType() {
                return Type;
            }

            public void setType(String type) {
                Type = type;
            }

            public String getViewType() {
                return ViewType;
            }

            public void setViewType(String viewType) {
                ViewType = viewType;
            }

            public String getImgUrl() {
                return ImgUrl;
            }

            public void setImgUrl(String imgUrl) {
                ImgUrl = imgUrl;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String title) {
                Title = title;
            }

            public String getContents() {
                return Contents;
            }

            public void setContents(String contents) {
                Contents = contents;
            }

            public String getContentsId() {
                return ContentsId;
            }

            public void setContentsId(String contentsId) {
                ContentsId = contentsId;
            }

            public String getRegDate() {
                return RegDate;
            }

            public void setRegDate(String regDate) {
                RegDate = regDate;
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

            public String getExtCardCode() {
                return ExtCardCode;
            }

            public void setExtCardCode(String extCardCode) {
                ExtCardCode = extCardCode;
            }
        }

        /**
         * Count arrives as text such as "5", and nothing in this class checks it against the size
         * of Contents.
         */
        public static class Attribute{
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
     * Holds only the server time, as text; callers must parse it themselves and get an empty
     * string when none was supplied or set.
     */
    public static class Detail{
        private String SvrTime = "";

        public String getSvrTime() {
            return SvrTime;
        }

        public void setSvrTime(String svrTime) {
            SvrTime = svrTime;
        }
    }
}
