/*
 * Holds a response made of a list of coupon entries and an "@Attribute" block with a count, on top
 * of ResultData. Gson fills the Attribute field from the JSON key "@Attribute" through
 * @SerializedName. Every field starts non-null (an empty list, empty strings), so when a key is
 * absent from the input the default stays, while an explicit null in the input replaces it.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VCA04Data extends ResultData {

    private List<Item> Contents = new ArrayList<>();
    @SerializedName("@Attribute")
    private Attribute Attribute = new Attribute();

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * object.
     */
    public List<Item> getContents() {
        return Contents;
    }

    /**
     * Keeps the given reference as is; passing null makes getContents return null instead of the
     * empty default.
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
     * One coupon entry; each field is text and defaults to an empty string.
     */
    public static class Item {

        private String CouponId = "";
        private String CouponKey = "";
        private String ImageUrl = "";
        private String ResultCode = "";

        public String getCouponId() {
            return CouponId;
        }

        public void setCouponId(String CouponId) {
            this.CouponId = CouponId;
        }

        public String getCouponKey() {
            return CouponKey;
        }

        public void setCouponKey(String CouponKey) {
            this.CouponKey = CouponKey;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public String getResultCode() {
            return ResultCode;
        }

        public void setResultCode(String ResultCode) {
            this.ResultCode = ResultCode;
        }
    }

    /**
     * Count is kept as text and nothing here ties it to the size of Contents; Integer.parseInt on
     * the empty default throws NumberFormatException, so check for empty before converting.
     */
    public static class Attribute {

        private String Count = "";

        public String getCount() {
            return Count;
        }

        public void setCount(String Count) {
            this.Count = Count;
        }
    }
}
