/*
 * Holds a list of store entries (id, type, name, phone, place, address) and a count, filled by
 * Gson from keys matching the field names. The list starts empty and Attribute starts with Count
 * "", so a reply missing either key still gives non-null objects. Count is stored text, never
 * derived from Contents, so it can disagree with the list size.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VMQ10Data extends ResultData {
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

    /**
     * Each store row is read by exact field name; Tel and Address are kept as received, with no
     * formatting or validation here.
     */
    public static class Item {
        private String StoreId = "";
        private String StoreType = "";
        private String StoreName = "";
        private String Tel = "";
        private String UsePlace = "";
        private String Address = "";

        public String getStoreId() {
            return StoreId;
        }

        public void setStoreId(String storeId) {
            StoreId = storeId;
        }

        public String getStoreType() {
            return StoreType;
        }

        public void setStoreType(String storeType) {
            StoreType = storeType;
        }

        public String getStoreName() {
            return StoreName;
        }

        public void setStoreName(String storeName) {
            StoreName = storeName;
        }

        public String getTel() {
            return Tel;
        }

        public void setTel(String tel) {
            Tel = tel;
        }

        public String getUsePlace() {
            return UsePlace;
        }

        public void setUsePlace(String usePlace) {
            UsePlace = usePlace;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }
    }

    public static class Attribute {
        private String Count = "";

        public String getCount() {
            return Count;
        }

        public void setCount(String count) {
            Count = count;
        }
    }
}
