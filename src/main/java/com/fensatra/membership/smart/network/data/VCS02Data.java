/*
 * Holds a response listing brand entries, each with an ID, an image URL and a name, plus an
 * attribute block read from "@Attribute" that carries only a count. Gson fills the fields by name,
 * and the initialisers leave empty non-null defaults for missing keys.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends ResultData, so that class's fields are read from the same JSON object.
 */
public class VCS02Data extends ResultData {

    private List<Item> Contents = new ArrayList<>();
    @SerializedName("@Attribute")
    private Attribute Attribute =  new Attribute();

    /**
     * Returns the live list, not a copy.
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
     * One brand entry. BrandId is a string, so it is compared as text.
     */
    public static class Item{
         private String BrandId = "";
         private String BrandImgUrl = "";
         private String BrandName = "";

        public String getBrandId() {
            return BrandId;
        }

        public void setBrandId(String brandId) {
            BrandId = brandId;
        }

        public String getBrandImgUrl() {
            return BrandImgUrl;
        }

        public void setBrandImgUrl(String brandImgUrl) {
            BrandImgUrl = brandImgUrl;
        }

        public String getBrandName() {
            return BrandName;
        }

        public void setBrandName(String brandName) {
            BrandName = brandName;
        }
    }

    public static class Attribute{
        /**
         * Count is a string that may be empty.
         */
        private String Count = "";

        public String getCount() {
            return Count;
        }

        public void setCount(String count) {
            Count = count;
        }
    }
}
