/*
 * Holds the parsed body of one response: a list of SBrandItem entries under Contents and an
 * attribute block of string values. Gson creates the object through its implicit no-argument
 * constructor, so any key the response omits keeps its initializer, an empty list or an empty
 * string, instead of null. Fields declared in ResultData are read from the same JSON object.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class VBQ04Data extends ResultData {

    private List<SBrandItem> Contents = new ArrayList<>();
    @SerializedName("@Attribute")
    private Attribute Attribute = new Attribute();

    public List<SBrandItem> getContents() {
        return Contents;
    }

    public void setContents(List<SBrandItem> contents) {
        Contents = contents;
    }

    public Attribute getAttribute() {
        return Attribute;
    }

    public void setAttribute(Attribute attribute) {
        Attribute = attribute;
    }

    /**
     * Every value here stays text. Count is not converted to a number or checked against the size
     * of Contents, so callers parse it themselves.
     */
    public static class Attribute {

        private String Count = "";
        private String ContYn = "";
        private String ContKey = "";
        private String BrandListType = "";
        private String RewardRate = "";
        private String RewardRateComment = "";
        private String RewardContent = "";

        public Attribute() {
        }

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

        public String getBrandListType() {
            return BrandListType;
        }

        public void setBrandListType(String brandListType) {
            BrandListType = brandListType;
        }

        public String getRewardRate() {
            return RewardRate;
        }

        public void setRewardRate(String rewardRate) {
            RewardRate = rewardRate;
        }

        public String getRewardRateComment() {
            return RewardRateComment;
        }

        public void setRewardRateComment(String rewardRateComment) {
            RewardRateComment = rewardRateComment;
        }

        /**
         * RewardContent has a getter but no setter, so it only ever holds what reflection-based
         * parsing put there, or its empty default.
         */
        public String getRewardContent() {
            return RewardContent;
        }

    }

}
