/*
 * Maps a shorter coupon list response with a Contents array and an "@Attribute" Count. Each entry
 * holds only the id, key, coupon number, issue code and content status, as strings that default to
 * empty.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VGU02Data extends ResultData {
    private List<Item> Contents = new ArrayList<>();
    @SerializedName("@Attribute")
    private Attribute Attribute = new Attribute();


    // Get the contents
    public List<Item> getContents() {
        // The list is handed out by reference, not copied.
        return Contents;
    }

    // Set the contents
    public void setContents(List<Item> contents) {
        this.Contents = contents;
    }

    // Get the attribute
    public Attribute getAttribute() {
        return Attribute;
    }

    // Set the attribute
    public void setAttribute(Attribute attribute) {
        this.Attribute = attribute;
    }

    /**
     * A key missing from an entry leaves that field as "", but an explicit JSON null sets it to
     * null.
     */
    public static class Item {
        private String GiftUCouponId = "";
        private String GiftUCouponKey = "";
        private String CouponNo = "";
        private String IssueCode = "";
        private String ContentStatus = "";

        public String getGiftUCouponId() { return GiftUCouponId;}
        public void setGiftUCouponId(String giftUCouponId) { GiftUCouponId = giftUCouponId; }

        public String getGiftUCouponKey() { return GiftUCouponKey; }
        public void setGiftUCouponKey(String giftUCouponKey) { GiftUCouponKey = giftUCouponKey; }

        public String getCouponNo() { return CouponNo; }
        public void setCouponNo(String couponNo) { CouponNo = couponNo; }

        public String getIssueCode() { return IssueCode; }
        public void setIssueCode(String issueCode) { IssueCode = issueCode; }

        public String getContentStatus() { return ContentStatus; }
        public void setContentStatus(String contentStatus) { ContentStatus = contentStatus; }

    }

    // Attribute 클래스
    public static class Attribute {
        /**
         * Held as text and not checked against the Contents size.
         */
        private String Count = "";

        // Get the count
        public String getCount() {
            return Count;
        }

        // Set the count
        public void setCount(String count) {
            this.Count = count;
        }
    }
}
