/*
 * Holds a list of partner company entries. Each entry pairs a company's identity and web addresses
 * with a single-sign-on flag, a content id, an image address and a card code. The outer class
 * exposes only the list. The entries are plain string beans with empty defaults and no checks
 * across fields.
 */
package com.fensatra.membership.smart.network.data;

import java.util.ArrayList;
import java.util.List;

public class VMQ41Data extends ResultData {
    /**
     * Starts as an empty list, so looping over getContents needs no null check unless setContents
     * stores null.
     */
    private List<Item> Contents = new ArrayList<>();    //Contents

    public List<Item> getContents() {
        return Contents;
    }

    public void setContents(List<Item> contents) {
        Contents = contents;
    }

    /**
     * CopmSsoYn and CopmSsoUrl are independent fields; nothing here ties them together, so one may
     * be set while the other stays empty.
     */
    public static class Item {
        private String CopmId = "";       //제휴사ID
        private String CopmName = "";     //제휴사명
        private String CopmUrl = "";      //제휴사URL
        private String CopmSsoUrl = "";   //제휴SSOURL
        private String CopmSsoYn = "";    //제휴사SSO연동여부
        private String ContentId = "";    //콘텐츠ID
        private String ImageUrl = "";     //이미지URL
        private String ExtCardCode = "";          //포인트카드정보

        /**
         * Getters return the stored strings unchanged; an unset field yields "", never null,
         * unless a setter was given null.
         */
        public String getCopmId() {
            return CopmId;
        }

        public String getCopmName() {
            return CopmName;
        }

        public String getCopmUrl() {
            return CopmUrl;
        }

        public String getCopmSsoUrl() {
            return CopmSsoUrl;
        }

        public String getCopmSsoYn() {
            return CopmSsoYn;
        }

        public String getContentId() {
            return ContentId;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public String getExtCardCode() {
            return ExtCardCode;
        }

        public void setCopmId(String value) {
            CopmId = value;
        }

        public void setCopmName(String value) {
            CopmName = value;
        }

        public void setCopmUrl(String value) {
            CopmUrl = value;
        }

        public void setCopmSsoUrl(String value) {
            CopmSsoUrl = value;
        }

        public void setCopmSsoYn(String value) {
            CopmSsoYn = value;
        }

        public void setContentId(String value) {
            ContentId = value;
        }

        public void setImageUrl(String value) {
            ImageUrl = value;
        }

        public void setExtCardCode(String value) {
            ExtCardCode = value;
        }
    }
}
