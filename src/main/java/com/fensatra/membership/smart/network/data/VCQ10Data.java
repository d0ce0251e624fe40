/*
 * Holds a list of place entries, each with type, name, phone, location type, usage place, address
 * and position text, plus an "@Attribute" block with a count, on top of ResultData. Gson fills the
 * Attribute field from the JSON key "@Attribute" through @SerializedName. Defaults are non-null,
 * so absent keys leave empty strings and an empty list.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VCQ10Data extends ResultData {


    private List<Item> Contents = new ArrayList<>();
    @SerializedName("@Attribute")
    private Attribute Attribute = new Attribute();

    /**
     * Returns the stored list, not a copy; setContents likewise keeps whatever reference it gets,
     * null included.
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
     * Each Item setter names its parameter exactly like the field, so this. is what makes the
     * assignment reach the field.
     */
    public static class Item {

        private String StoreType = "";
        private String StoreName = "";
        private String Tel = "";
        private String LocationType = "";
        private String UsePlace = "";
        private String Address = "";
        /**
         * LAT and LNG are text; Double.parseDouble on the empty default throws
         * NumberFormatException, so check before converting.
         */
        private String LAT = "";
        private String LNG = "";

        public String getStoreType() {
            return StoreType;
        }

        public void setStoreType(String StoreType) {
            this.StoreType = StoreType;
        }

        public String getStoreName() {
            return StoreName;
        }

        public void setStoreName(String StoreName) {
            this.StoreName = StoreName;
        }

        public String getTel() {
            return Tel;
        }

        public void setTel(String Tel) {
            this.Tel = Tel;
        }

        public String getLocationType() {
            return LocationType;
        }

        public void setLocationType(String LocationType) {
            this.LocationType = LocationType;
        }

        public String getUsePlace() {
            return UsePlace;
        }

        public void setUsePlace(String UsePlace) {
            this.UsePlace = UsePlace;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getLAT() {
            return LAT;
        }

        public void setLAT(String LAT) {
            this.LAT = LAT;
        }

        public String getLNG() {
            return LNG;
        }

        public void setLNG(String LNG) {
            this.LNG = LNG;
        }
    }

    /**
     * Nested in VCQ10Data and separate from same-named classes in other responses; its Count is
     * text and is never checked against Contents.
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
