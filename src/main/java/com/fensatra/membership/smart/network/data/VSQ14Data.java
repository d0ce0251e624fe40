/*
 * Holds search autocomplete results: Contents is a list of Item objects, each wrapping one Keyword
 * string. Attribute, bound to the "@Attribute" JSON key, carries the item count as text.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 검색어 자동완성 키워드 리스트
 */

public class VSQ14Data extends ResultData {
    @SerializedName("@Attribute")
    private Attribute Attribute = new Attribute();
    private List<Item> Contents = new ArrayList<>();

    //Inner Class (Attribute)
    public static class Attribute {
        /**
         * The default "" is not numeric. Nothing here ties this value to Contents.size(), so the
         * two can differ.
         */
        private String Count = ""; //List 배열에 속하는 Item 의 개수
        public String getCount() {
            return Count;
        }

        public void setCount(String count) {
            Count = count;
        }
    }

    //Inner Class (Item)
    public static class Item {
        private String Keyword = ""; //검색어 자동완성 데이터
        public String getKeyword() {
            return Keyword;
        }

        public void setKeyword(String keyword) {
            Keyword = keyword;
        }
    }

    //Function
    public Attribute getAttribute() {
        return Attribute;
    }

    public void setAttribute(Attribute attribute) {
        Attribute = attribute;
    }

    public List<Item> getContents() {
        return Contents;
    }

    public void setContents(List<Item> contents) {
        Contents = contents;
    }
}
