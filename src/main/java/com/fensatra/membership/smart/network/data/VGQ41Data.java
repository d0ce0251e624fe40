/*
 * Models the VGQ41 reply as a Contents list of Item records plus an Attribute block read from the
 * "@Attribute" key. Its shape mirrors VGQ40Data, but the classes are separate, so a change to one
 * does not reach the other. Every Item value, dates included, is a String with a "" default, which
 * a missing key leaves in place.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * [APP/에이전트] [APP/에이전트] 쿠폰 리스트
 */
public class VGQ41Data extends ResultData {

    public static class Attribute {
        /**
         * Count is text and independent of Contents. An absent key yields "", so parsing it as an
         * integer needs a guard.
         */
        private String Count = "";

        public String getCount() {
            return Count;
        }

        public void setCount(String count) {
            this.Count = count;
        }
    }

    public static class Item {
        /**
         * CouponId and CouponKey are two distinct fields, and nothing here links or compares them.
         */
        private String CouponId = "";
        private String CouponKey = "";
        private String CouponName = "";
        private String Barcode = "";
        private String BarcodeType = "";
        private String ContentNo = "";
        private String ImageUrl = "";
        private String ThumbnailUrl = "";
        /**
         * StartDate and EndDate are stored as received with no parsing, and both default to "".
         * Comparing them as dates, or checking that StartDate comes first, is left to the caller.
         */
        private String EndDate = "";
        private String Memo = "";
        private String RegisterYn = "";
        private String Origin = "";
        private String StartDate = "";
        private String UsePlace = "";
        /**
         * CouponMenual is kept under that exact spelling, so under default naming the JSON key
         * must use it too.
         */
        private String CouponMenual = "";

        public String getCouponId() {
            return CouponId;
        }

        public void setCouponId(String couponId) {
            CouponId = couponId;
        }

        public String getCouponKey() {
            return CouponKey;
        }

        public void setCouponKey(String couponKey) {
            CouponKey = couponKey;
        }

        public String getCouponName() {
            return CouponName;
        }

        public void setCouponName(String couponName) {
            CouponName = couponName;
        }

        public String getBarcode() {
            return Barcode;
        }

        public void setBarcode(String barcode) {
            Barcode = barcode;
        }

        public String getBarcodeType() {
            return BarcodeType;
        }

        public void setBarcodeType(String barcodeType) {
            BarcodeType = barcodeType;
        }

        public String getContentNo() {
            return ContentNo;
        }

        public void setContentNo(String contentNo) {
            ContentNo = contentNo;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }

        public String getThumbnailUrl() {
            return ThumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            ThumbnailUrl = thumbnailUrl;
        }

        public String getEndDate() {
            return EndDate;
        }

        /**
         * The parameter is spelled endData, but it simply replaces EndDate; no format check is
         * made.
         */
        public void setEndDate(String endData) {
            EndDate = endData;
        }

        public String getMemo() {
            return Memo;
        }

        public void setMemo(String memo) {
            Memo = memo;
        }

        public String getRegisterYn() {
            return RegisterYn;
        }

        public void setRegisterYn(String registerYn) {
            RegisterYn = registerYn;
        }

        public String getOrigin() {
            return Origin;
        }

        public void setOrigin(String origin) {
            Origin = origin;
        }

        public String getStartDate() {
            return StartDate;
        }

        public void setStartDate(String startDate) {
            StartDate = startDate;
        }

        public String getUsePlace() {
            return UsePlace;
        }

        public void setUsePlace(String usePlace) {
            UsePlace = usePlace;
        }

        public String getCouponMenual() {
            return CouponMenual;
        }

        public void setCouponMenual(String couponMenual) {
            CouponMenual = couponMenual;
        }
    }

    /**
     * Defaults to an empty list, so iteration works even when the reply lacks Contents.
     * setContents(null) would remove that guarantee.
     */
    private List<Item> Contents = new ArrayList<Item>();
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
}
