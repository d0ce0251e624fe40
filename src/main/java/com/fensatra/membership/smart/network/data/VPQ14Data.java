/*
 * Holds a page of payment history rows and a header read from the "@Attribute" key. Each row
 * records when and where a payment was made, the amounts paid and discounted, and an agreement
 * flag, all as unparsed strings. The header's ContYn, ContKey and Count are stored and returned
 * unchanged. The list, the header and every string start non-null.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VPQ14Data extends ResultData {
    // 결제 내역 리스트
    private List<Item> Contents = new ArrayList<>();
    @SerializedName("@Attribute")
    private Attribute Attribute = new Attribute();

    /**
     * Returns the stored list itself, so rows the caller adds become part of this object.
     */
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
     * PayPrice and DiscountPrice are text and need parsing before arithmetic; the empty default
     * throws if passed to Integer.parseInt.
     */
    public static class Item {
        private String PayDate = "";      //   결제일시
        private String AgreeYn = "";   //동의여부
        private String UsePlaceName = "";    //사용처명
        private String DiscountPrice = "";   //할인금액
        private String PayPrice = "";      //결제금액

        public String getPayDate() {
            return PayDate;
        }

        public void setPayDate(String value) {
            PayDate = value;
        }

        public String getAgreeYn() {
            return AgreeYn;
        }

        public void setAgreeYn(String value) {
            AgreeYn = value;
        }

        public String getUsePlaceName() {
            return UsePlaceName;
        }

        public void setUsePlaceName(String value) {
            UsePlaceName = value;
        }

        public String getDiscountPrice() {
            return DiscountPrice;
        }

        public void setDiscountPrice(String value) {
            DiscountPrice = value;
        }

        public String getPayPrice() {
            return PayPrice;
        }

        public void setPayPrice(String value) {
            PayPrice = value;
        }
    }

    /**
     * Has the same three fields as VMQ37Data.Attribute but is a distinct nested type, so values
     * must be copied field by field to move between them.
     */
    public static class Attribute {
        private String ContYn = "";
        private String ContKey = "";
        private String Count = "";

        public String getContYn() {
            return ContYn;
        }

        public void setContYn(String value) {
            ContYn = value;
        }

        public String getContKey() {
            return ContKey;
        }

        public void setContKey(String value) {
            ContKey = value;
        }

        public String getCount() {
            return Count;
        }

        public void setCount(String value) {
            Count = value;
        }
    }
}
