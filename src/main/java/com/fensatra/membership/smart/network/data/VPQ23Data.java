/*
 * Response extending ResultData that keeps its Contents list and Attribute block directly on the
 * class, with no Detail or nested list section. java.util.List is imported here because no nested
 * class named List exists in this file. Contents starts as an empty ArrayList and Attribute as an
 * object whose six Strings are all "", so a reply without these keys reads as zero items and blank
 * totals. Each Item also carries two boolean flags, isHeader and isFirst, that start false.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VPQ23Data extends ResultData {
    /**
     * Starts empty, so a reply without Contents yields a list of zero items; getContents returns
     * this list itself, not a copy.
     */
    private List<Item> Contents = new ArrayList<>();

    @SerializedName("@Attribute")
    private VPQ23Data.Attribute Attribute = new VPQ23Data.Attribute();

    public List<Item> getContents() {
        return Contents;
    }

    public void setContents(List<Item> contents) {
        Contents = contents;
    }

    public VPQ23Data.Attribute getAttribute() {
        return Attribute;
    }

    public void setAttribute(VPQ23Data.Attribute attribute) {
        Attribute = attribute;
    }

    /**
     * Six Strings, all starting as ""; TotalCount and Count are separate values, and
     * Integer.parseInt on an unset one throws NumberFormatException, so check for empty text
     * first.
     */
    public static class Attribute {
        private String TotalCount = "";
        private String TotalPay = "";
        private String TotalDiscount = "";
        private String Count = "";
        private String ContYn = "";
        private String ContKey = "";

        public String getTotalDiscount() {
            return TotalDiscount;
        }

        public void setTotalDiscount(String totalDiscount) {
            TotalDiscount = totalDiscount;
        }

        public String getTotalPay() {
            return TotalPay;
        }

        public void setTotalPay(String totalPay) {
            TotalPay = totalPay;
        }

        public String getTotalCount() {
            return TotalCount;
        }

        public void setTotalCount(String totalCount) {
            TotalCount = totalCount;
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

    }

    /**
     * The six String fields have no initializer and are null until set, while the two booleans
     * start false.
     */
    public static class Item {
        private String UsePlaceName;
        private String PayDate;
        private String DiscountPrice;
        private String PayPrice;
        private String Description;
        private String AgreeYn;
        /**
         * These follow the bean is-prefix, so the getters are isHeader() and isFirst() while the
         * setters are setHeader and setFirst.
         */
        private boolean isHeader = false;
        private boolean isFirst = false;

        public String getDescription() {
            return Description;
        }


        public String getPayDate() {
            return PayDate;
        }

        public void setPayDate(String payDate) {
            PayDate = payDate;
        }

        public String getAgreeYn() {
            return AgreeYn;
        }

        public void setAgreeYn(String agreeYn) {
            AgreeYn = agreeYn;
        }

        public String getUsePlaceName() {
            return UsePlaceName;
        }

        public void setUsePlaceName(String usePlaceName) {
            UsePlaceName = usePlaceName;
        }

        public String getDiscountPrice() {
            return DiscountPrice;
        }

        public void setDiscountPrice(String discountPrice) {
            DiscountPrice = discountPrice;
        }

        public String getPayPrice() {
            return PayPrice;
        }

        public void setPayPrice(String payPrice) {
            PayPrice = payPrice;
        }

        public boolean isHeader() {
            return isHeader;
        }

        public void setHeader(boolean header) {
            isHeader = header;
        }

        public boolean isFirst() {
            return isFirst;
        }

        public void setFirst(boolean first) {
            isFirst = first;
        }
    }

}
