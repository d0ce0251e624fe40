/*
 * Holds a store's detail response: one Detail record with the store's name, image, description,
 * phone numbers, address, web link, app package and support fields, plus a list of Item entries
 * that each carry image URLs and an "@Attribute" count. The classes are plain holders of getters
 * and setters over strings and lists. Every field starts as an empty string, empty list or new
 * object, so a freshly built instance returns "" or an empty collection instead of null. The key
 * "@Attribute" is mapped through Gson's SerializedName. With Gson's default naming, the other
 * fields use their own names as JSON keys, so renaming a field changes the key it reads.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 매장의 상세정보
 *
 */

public class VSQ11Data extends ResultData {

    /**
     * Starts as an empty Detail, so getDetail is non-null until setDetail is handed null. The
     * setter keeps the given reference as is.
     */
    private Detail Detail = new Detail();

    /**
     * java.util.List is written out in full here and below because only ArrayList is imported.
     */
    private java.util.List<Item> List = new ArrayList<>();

    public Detail getDetail() {
        return Detail;
    }

    public void setDetail(Detail Detail) {
        this.Detail = Detail;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this
     * object.
     */
    public java.util.List<Item> getList() {
        return List;
    }

    public void setList(java.util.List<Item> List) {
        this.List = List;
    }

    /**
     * Every field is a String defaulting to "", so callers must check for empty before using a
     * value as a link, number or package name.
     */
    public static class Detail {
        private String StoreId="";     //매장코드
        private String StoreName="";   //매장명
        private String ImageUrl="";    //매장 이미지 url
        private String Description="";  //매장설명
        private String Tel="";         //지역번호 포함 전화번호
        private String Phone="";       //전화번호
        private String Address="";     //주소
        private String Url="";         //매장 URL
        private String PackageName="";  //앱 PackageName
        private String MarketType = "";  //매장별 지원여부
        private String MarketDetail = "";  // 매장별 지원여부 상세내용

        public String getStoreId() {
            return StoreId;
        }

        public void setStoreId(String storeId) {
            StoreId = storeId;
        }

        public String getStoreName() {
            return StoreName;
        }

        public void setStoreName(String storeName) {
            StoreName = storeName;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public String getTel() {
            return Tel;
        }

        public void setTel(String tel) {
            Tel = tel;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String url) {
            Url = url;
        }

        public String getPackageName() {
            return PackageName;
        }

        public void setPackageName(String packageName) {
            PackageName = packageName;
        }

        public String getMarketType() {
            return MarketType;
        }

        public void setMarketType(String marketType) {
            MarketType = marketType;
        }

        public String getMarketDetail() {
            return MarketDetail;
        }

        public void setMarketDetail(String marketDetail) {
            MarketDetail = marketDetail;
        }
    }

    /**
     * One entry of the outer list. It pairs a list of image records with an Attribute whose Count
     * is kept as text.
     */
    public static class Item {
        private java.util.List<ContentsItem> Contents = new ArrayList<>();

        @SerializedName("@Attribute")
        private Attribute Attribute = new Attribute();

        public static class ContentsItem {
            private String StoreImageUrl="";    //매장 이미지 URL
            public String getStoreImageUrl() {
                return StoreImageUrl;
            }
            public void setStoreImageUrl(String StoreImageUrl) {
                this.StoreImageUrl = StoreImageUrl;
            }
        }

        public static class Attribute {
            /**
             * The count stays a String. The default "" makes Integer.parseInt throw
             * NumberFormatException, and nothing here keeps it equal to Contents.size().
             */
            private String Count=""; //List 배열에 속하는 Item 의 개수
            public String getCount() {
                return Count;
            }
            public void setCount(String Count) {
                this.Count = Count;
            }
        }
        public java.util.List<ContentsItem> getContents() {
            return Contents;
        }
        /**
         * Stores the given reference unchanged. Passing null makes getContents return null.
         */
        public void setContents(java.util.List<ContentsItem> Contents) {
            this.Contents = Contents;
        }
        public Attribute getAttribute() {
            return Attribute;
        }
        public void setAttribute(Attribute Attribute) {
            this.Attribute = Attribute;
        }
    }
}
