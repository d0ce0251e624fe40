/*
 * Holds a response with one Detail record about a store (identifiers, name, image, description,
 * two phone fields, address, link and market fields) and a list of Item groups, each with its own
 * image entries and its own "@Attribute" count. Gson reads each group's count from the JSON key
 * "@Attribute" through @SerializedName. Every level starts non-null (a new Detail, empty lists,
 * empty strings), so getDetail().getStoreName() or looping over getList() on a fresh object does
 * not hit null unless a setter or an explicit null in the input replaced a value.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VCQ12Data extends ResultData {

    private Detail Detail = new Detail();
    private List<Item> List = new ArrayList<>();

    public Detail getDetail() {
        return Detail;
    }

    public void setDetail(Detail Detail) {
        this.Detail = Detail;
    }

    /**
     * Returns the live list of groups; changes made through it affect this object.
     */
    public java.util.List<Item> getList() {
        return List;
    }

    /**
     * Keeps the reference as given; null is stored and later returned.
     */
    public void setList(java.util.List<Item> List) {
        this.List = List;
    }

    /**
     * Tel and Phone are two separate text fields; nothing here copies one into the other.
     */
    public static class Detail {

        private String StoreId = "";
        private String StoreName = "";
        private String ImageUrl = "";
        private String Description = "";
        private String Tel = "";
        private String Phone = "";
        private String Address = "";
        private String Url = "";
        private String PackageName = "";
        private String MarketType = "";
        private String MarketDetail = "";

        public String getStoreId() {
            return StoreId;
        }

        public void setStoreId(String StoreId) {
            this.StoreId = StoreId;
        }

        public String getStoreName() {
            return StoreName;
        }

        public void setStoreName(String StoreName) {
            this.StoreName = StoreName;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public String getTel() {
            return Tel;
        }

        public void setTel(String Tel) {
            this.Tel = Tel;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public String getPackageName() {
            return PackageName;
        }

        public void setPackageName(String PackageName) {
            this.PackageName = PackageName;
        }

        public String getMarketType() {
            return MarketType;
        }

        public void setMarketType(String MarketType) {
            this.MarketType = MarketType;
        }

        public String getMarketDetail() {
            return MarketDetail;
        }

        public void setMarketDetail(String MarketDetail) {
            this.MarketDetail = MarketDetail;
        }
    }

    /**
     * Each group pairs a list of image entries with a count; the count is text and not derived
     * from the list size, so callers should not assume they agree.
     */
    public static class Item {

        private java.util.List<ContentsItem> Contents = new ArrayList<>();
        /**
         * This Attribute resolves to Item.Attribute, the nested class below, not to the Attribute
         * types of other responses.
         */
        @SerializedName("@Attribute")
        private Attribute Attribute = new Attribute();

        public java.util.List<ContentsItem> getContents() {
            return Contents;
        }

        public void setContents(java.util.List<ContentsItem> Contents) {
            this.Contents = Contents;
        }

        public Attribute getAttribute() {
            return Attribute;
        }

        public void setAttribute(Attribute Attribute) {
            this.Attribute = Attribute;
        }

        /**
         * Holds a single image link, defaulting to an empty string.
         */
        public static class ContentsItem {

            private String StoreImageUrl = "";

            public String getStoreImageUrl() {
                return StoreImageUrl;
            }

            public void setStoreImageUrl(String StoreImageUrl) {
                this.StoreImageUrl = StoreImageUrl;
            }
        }

        /**
         * Count is text; the empty default does not parse as a number.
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
}
