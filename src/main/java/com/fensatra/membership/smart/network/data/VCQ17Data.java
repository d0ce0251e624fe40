/*
 * Holds a list of coupon entries, each with an id, key and use flag, plus an "@Attribute" block
 * whose CouponCount is text, on top of ResultData. Gson fills the Attribute field from the JSON
 * key "@Attribute" through @SerializedName. All defaults are non-null, and nothing ties the count
 * to the list size.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VCQ17Data extends ResultData {

    private List<Item> Contents = new ArrayList<>();
    @SerializedName("@Attribute")
    private Attribute Attribute = new Attribute();

    /**
     * Returns the live list; setContents keeps the reference it is given, null included.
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
     * Each entry's fields are text defaulting to empty strings; the Item setters need this.
     * because each parameter has its field's exact name.
     */
    public static class Item {

        private String CouponId = "";
        private String CouponKey = "";
        private String UseYn = "";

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

        public String getUseYn() {
            return UseYn;
        }

        public void setUseYn(String UseYn) {
            this.UseYn = UseYn;
        }
    }

    /**
     * Unlike the Attribute types of the other responses here, this one names its field
     * CouponCount, so code written against a Count field does not apply; the value is text and the
     * empty default does not parse as a number.
     */
    public static class Attribute {

        private String CouponCount = "";

        public String getCouponCount() {
            return CouponCount;
        }

        public void setCouponCount(String CouponCount) {
            this.CouponCount = CouponCount;
        }
    }
}
