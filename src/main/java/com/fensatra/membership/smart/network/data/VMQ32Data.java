/*
 * Holds a point-card lookup response made of a list of per-card items and a header object read
 * from the "@Attribute" key. Both containers start non-null and every string starts empty. A
 * response that omits a key therefore still reads as "" or an empty list, not null. The setters
 * replace whole references, and the getters hand back the stored objects themselves.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VMQ32Data extends ResultData {
    // 포인트카드 정보 리스트
    private List<Item> Contents = new ArrayList<>();
    @SerializedName("@Attribute")
    private Attribute Attribute = new Attribute();

    /**
     * Returns the stored list itself, so anything the caller adds or removes changes this object.
     */
    public List<Item> getContents() {
        return Contents;
    }

    /**
     * Replaces the list reference; passing null makes getContents return null instead of the empty
     * default.
     */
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
     * Point values are kept as the raw strings received. Any numeric use needs parsing, and the
     * empty default throws if passed to Integer.parseInt.
     */
    public static class Item {
        private String CardId = "";   //	카드ID
        private String ViewType = "";   //	표시유형
        private String AccumulatePoint = "";   //	적립포인트
        private String TotalPoint = "";   //	총포인트
        private String SearchResult = "";   //	검색결과

        public String getCardId() {
            return CardId;
        }

        public void setCardId(String value) {
            CardId = value;
        }

        public String getViewType() {
            return ViewType;
        }

        public void setViewType(String value) {
            ViewType = value;
        }

        public String getAccumulatePoint() {
            return AccumulatePoint;
        }

        public void setAccumulatePoint(String value) {
            AccumulatePoint = value;
        }

        public String getTotalPoint() {
            return TotalPoint;
        }

        public void setTotalPoint(String value) {
            TotalPoint = value;
        }

        public String getSearchResult() {
            return SearchResult;
        }

        public void setSearchResult(String value) {
            SearchResult = value;
        }

    }
    /**
     * Count is a string, so comparing it with the size of Contents needs parsing first; nothing
     * here keeps the two in step.
     */
    public static class Attribute {
        private String Count = "";            // 총카운트
        private String SyncTime = "";            // 동기화 시간

        public String getCount() {
            return Count;
        }

        public void setCount(String value) {
            Count = value;
        }

        public String getSyncTime() {
            return SyncTime;
        }

        public void setSyncTime(String value) {
            SyncTime = value;
        }
    }
}
