/*
 * Holds a list response of Item records, each with twenty-one string fields, among them ids,
 * barcode values, start and end dates, prices and status codes. It also holds an "@Attribute"
 * block carrying a single Count string. Gson fills the fields by reflection, and since every field
 * starts non-null, a missing key leaves an empty string or an empty list. Dates, prices and the
 * rate stay raw text. Nothing here parses, orders or validates them, so callers decide the format
 * and handle empty values.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VDQ03Data extends ResultData {

    /**
     * Starts as an empty list, so iterating needs no null check unless setContents(null) is
     * called.
     */
    private List<Item> Contents = new ArrayList<>();

    @SerializedName("@Attribute")
    private Attribute Attribute = new Attribute();

    /**
     * Static nested record for one entry of Contents. It is distinct from the Item classes of the
     * other responses despite the shared name.
     */
    public static class Item{

        private String ContentId = "";
        private String ContentKey = "";
        private String StoreId = "";
        private String ContentName = "";
        private String ImageUrl = "";
        private String ContentType = "";
        /**
         * Barcode and BarcodeType are stored separately and never checked against each other here,
         * so a renderer must read both.
         */
        private String Barcode = "";
        private String BarcodeType = "";
        private String Owner = "";
        private String ContentNo = "";
        /**
         * StartDate and EndDate are plain strings. Comparing them as text orders them correctly
         * only if both use the same fixed-width format, and nothing here enforces one.
         */
        private String StartDate = "";
        private String EndDate = "";
        private String ViewType = "";
        /**
         * Price, DiscountPrice and Rate are independent strings. None is computed from the others
         * in this class, so any value shown must come from the response.
         */
        private String Price = "";
        private String DiscountPrice = "";
        private String Rate = "";
        private String ContentStatus = "";
        private String ShopName = "";
        private String NfcType = "";
        private String UseYn = "";
        private String MemType = "";

        public String getContentId() {
            return ContentId;
        }

        public void setContentId(String contentId) {
            ContentId = contentId;
        }

        public String getContentKey() {
            return ContentKey;
        }

        public void setContentKey(String contentKey) {
            ContentKey = contentKey;
        }

        public String getStoreId() {
            return StoreId;
        }

        public void setStoreId(String storeId) {
            StoreId = storeId;
        }

        public String getContentName() {
            return ContentName;
        }

        public void setContentName(String contentName) {
            ContentName = contentName;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }

        public String getContentType() {
            return ContentType;
        }

        public void setContentType(String contentType) {
            ContentType = contentType;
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

        public String getOwner() {
            return Owner;
        }

        public void setOwner(String owner) {
            Owner = owner;
        }

        public String getContentNo() {
            return ContentNo;
        }

        public void setContentNo(String contentNo) {
            ContentNo = contentNo;
        }

        public String getStartDate() {
            return StartDate;
        }

        public void setStartDate(String startDate) {
            StartDate = startDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String endDate) {
            EndDate = endDate;
        }

        public String getViewType() {
            return ViewType;
        }

        public void setViewType(String viewType) {
            ViewType = viewType;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String price) {
            Price = price;
        }

        public String getDiscountPrice() {
            return DiscountPrice;
        }

        public void setDiscountPrice(String discountPrice) {
            DiscountPrice = discountPrice;
        }

        public String getRate() {
            return Rate;
        }

        public void setRate(String rate) {
            Rate = rate;
        }

        public String getContentStatus() {
            return ContentStatus;
        }

        public void setContentStatus(String contentStatus) {
            ContentStatus = contentStatus;
        }


        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String shopName) {
            ShopName = shopName;
        }

        public String getNfcType() {
            return NfcType;
        }

        public void setNfcType(String nfcType) {
            NfcType = nfcType;
        }

        public String getUseYn() {
            return UseYn;
        }

        public void setUseYn(String useYn) {
            UseYn = useYn;
        }

        public String getMemType() {
            return MemType;
        }

        public void setMemType(String memType) {
            MemType = memType;
        }
    }
    /**
     * Response-level block holding only Count, kept as text. Parse it with a guard, since an
     * absent key leaves it empty.
     */
    public static class Attribute{
        private String Count = "";

        public String getCount() {
            return Count;
        }

        public void setCount(String count) {
            Count = count;
        }
    }

    /**
     * Returns the live list, not a copy, so edits through it change this object.
     */
    public List<Item> getContents() {
        return Contents;
    }

    /**
     * Stores the reference given, so this object and the caller share the list. Null is accepted.
     */
    public void setContents(List<Item> contents) {
        Contents = contents;
    }

    public Attribute getAttribute() {
        return Attribute;
    }

    /**
     * Null is stored as is, after which getAttribute returns null rather than the initial empty
     * block.
     */
    public void setAttribute(Attribute attribute) {
        Attribute = attribute;
    }
}
