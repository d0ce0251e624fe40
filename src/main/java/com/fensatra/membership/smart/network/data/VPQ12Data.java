/*
 * Holds a gift-certificate list and a header read from the "@Attribute" key, which carries an item
 * count and a usable point balance. The list and the header start non-null. The item fields,
 * unlike the header fields, start as null.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VPQ12Data extends ResultData {
    // 상품권 리스트
    private List<Item> Contents = new ArrayList<>();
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

    /**
     * Unlike Attribute, these fields have no initializer, so any key missing from the response
     * leaves its getter returning null. Check for null before calling string methods on them.
     */
    public static class Item {
        private String GiftName;	// 상품권명
        private String IssueNo;   // 발행번호
        private String ImgUrl;   // 이미지 url
        private String SellAmount;   // 판매금액
        private String SellPercent;   // 판매비율

        public String getGiftName() {
            return GiftName;
        }

        public void setGiftName(String value) {
            GiftName = value;
        }

        public String getIssueNo() {
            return IssueNo;
        }

        public void setIssueNo(String value) {
            IssueNo = value;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String value) {
            ImgUrl = value;
        }

        public String getSellAmount() {
            return SellAmount;
        }

        public void setSellAmount(String value) {
            SellAmount = value;
        }

        public String getSellPercent() {
            return SellPercent;
        }

        public void setSellPercent(String value) {
            SellPercent = value;
        }
    }

    /**
     * Count and AblePoint default to "". Nothing here compares Count with the size of Contents, so
     * the two can differ.
     */
    public static class Attribute {
        private String Count = "";         // 개수
        private String AblePoint = "";      // 사용가능포인트

        public String getCount() {
            return Count;
        }

        public void setCount(String value) {
            Count = value;
        }

        public String getAblePoint() {
            return AblePoint;
        }

        public void setAblePoint(String value) {
            AblePoint = value;
        }
    }


}
