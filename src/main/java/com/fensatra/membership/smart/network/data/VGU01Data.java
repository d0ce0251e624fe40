/*
 * Maps a coupon list response: a Contents array of coupon entries and an "@Attribute" object with
 * a Count, read by Gson from keys named like the fields. Each entry carries identifiers, coupon
 * and store names, a thumbnail, barcode data, a validity window, status and reissue codes, message
 * texts and prices, all kept as strings. Fields start as empty strings and the list starts empty,
 * so keys missing from the JSON read as empty values, while an explicit null still comes through
 * as null.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VGU01Data extends ResultData{
    private List<Item> Contents = new ArrayList<>();
    /**
     * The @ prefix on the key is not legal in a field name, hence the mapping.
     */
    @SerializedName("@Attribute")
    private Attribute Attribute = new Attribute();


        // Get the contents
        public List<Item> getContents() {
            // Returns the stored list itself, so edits by the caller change this response.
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
         * Although indented deeper, Item and Attribute are direct static members of VGU01Data.
         */
        public static class Item {
            private String GiftUCouponId = "";
            private String GiftUCouponKey = "";
            private String CouponNo = "";
            private String CouponName = "";
            private String StoreName = "";
            private String ThumbnailUrl = "";
            /**
             * NfcType, BarcodeType and ContentStatus are codes passed through as received; this
             * class defines no allowed values for them.
             */
            private String NfcType = "";
            /**
             * Rate, Price and DiscountPrice are text, so arithmetic on them needs parsing, and an
             * empty value fails a numeric parse, for example Integer.parseInt("") throws.
             */
            private String Rate = "";
            private String Barcode = "";
            private String BarcodeType = "";
            /**
             * StartDate and EndDate are unparsed text, so any check of whether a coupon is within
             * its window has to parse them first.
             */
            private String StartDate = "";
            private String EndDate = "";
            private String IssueCode = "";
            private String ContentStatus = "";
            private String ReIssueType = "";
            /**
             * MessageTitle and MessageBody are stored as given and stay empty when absent.
             */
            private String MessageTitle = "";
            private String MessageBody = "";
            private String Price = "";
            private String DiscountPrice = "";
            /**
             * Um_yn keeps its underscore because Gson matches the JSON key to the field name, not
             * to the accessor names.
             */
            private String  Um_yn ="";

            public String getGiftUCouponId() { return GiftUCouponId;}
            public void setGiftUCouponId(String giftUCouponId) { GiftUCouponId = giftUCouponId; }

            public String getGiftUCouponKey() { return GiftUCouponKey; }
            public void setGiftUCouponKey(String giftUCouponKey) { GiftUCouponKey = giftUCouponKey; }

            public String getCouponNo() { return CouponNo; }
            public void setCouponNo(String couponNo) { CouponNo = couponNo; }

            public String getCouponName() { return CouponName; }
            public void setCouponName(String couponName) { CouponName = couponName; }

            public String getStoreName() { return StoreName; }
            public void setStoreName(String storeName) { StoreName = storeName; }

            public String getThumbnailUrl() { return ThumbnailUrl; }
            public void setThumbnailUrl(String thumbnailUrl) { ThumbnailUrl = thumbnailUrl; }

            public String getNfcType() { return NfcType; }
            public void setNfcType(String nfcType) { NfcType = nfcType; }

            public String getRate() { return Rate; }
            public void setRate(String rate) { Rate = rate; }

            public String getBarcode() { return Barcode; }
            public void setBarcode(String barcode) { Barcode = barcode; }

            public String getBarcodeType() { return BarcodeType; }
            public void setBarcodeType(String barcodeType) { BarcodeType = barcodeType; }

            public String getStartDate() { return StartDate; }
            public void setStartDate(String startDate) { StartDate = startDate; }

            public String getEndDate() { return EndDate; }
            public void setEndDate(String endDate) { EndDate = endDate; }

            public String getIssueCode() { return IssueCode; }
            public void setIssueCode(String issueCode) { IssueCode = issueCode; }

            public String getContentStatus() { return ContentStatus; }
            public void setContentStatus(String contentStatus) { ContentStatus = contentStatus; }

            public String getReIssueType() { return ReIssueType; }
            public void setReIssueType(String reIssueType) { ReIssueType = reIssueType; }

            public String getMessageTitle() { return MessageTitle; }
            public void setMessageTitle(String messageTitle) { MessageTitle = messageTitle; }

            public String getMessageBody() { return MessageBody; }
            public void setMessageBody(String messageBody) { MessageBody = messageBody; }

            public String getPrice() { return Price; }
            public void setPrice(String price) { Price = price; }

            public String getDiscountPrice() { return DiscountPrice; }
            public void setDiscountPrice(String discountPrice) { DiscountPrice = discountPrice; }

            public void setUm_yn(String um_yn) {
                Um_yn = um_yn;
            }

            public String getUm_yn() {
                return Um_yn;
            }
        }

        // Attribute 클래스
        public static class Attribute {
            /**
             * Count is a String that is not derived from Contents, so it can differ from the list
             * size.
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
