/*
 * Holds a list of partner content entries in a slimmer shape than VMQ34Data, each with an id, a
 * name, an image address and a membership code. The list starts empty and is exposed by reference.
 * Every string starts as "".
 */
package com.fensatra.membership.smart.network.data;

import java.util.ArrayList;
import java.util.List;

public class VMQ35Data extends ResultData {
    // 제휴 콘텐츠 리스트
    private List<Item> Contents = new ArrayList<>();

    public List<Item> getContents() {
        return Contents;
    }

    public void setContents(List<Item> contents) {
        Contents = contents;
    }

    /**
     * Shares several field names with VMQ34Data.Item but is a separate type, so a list of one
     * cannot be passed where the other is expected.
     */
    public static class Item {
        private String ContentId = "";		    //콘텐츠 Id 문자열,
        private String ContentName = "";	    //콘텐츠 명 문자열,
        private String ImageUrl = "";	        //이미지 Url
        private String MemType = "";	        //멤버십코드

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

        public String getMemType() {
            return MemType;
        }

        public void setMemType(String value) {
            MemType = value;
        }


    }
}
