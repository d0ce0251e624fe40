/*
 * Parses a category list response. Contents holds CategoryId/CategoryName pairs, and the
 * "@Attribute" block carries a Count string; missing keys leave the empty defaults.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VBQ07Data extends ResultData {

    private List<Item> Contents = new ArrayList<>();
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
     * No constructor is declared, so Java supplies a no-argument one. Gson runs the field
     * initializers through it, and unset ids and names read as empty strings.
     */
    public static class Item {
        private String CategoryId = "";
        private String CategoryName = "";

        public String getCategoryId() {
            return CategoryId;
        }

        public void setCategoryId(String categoryId) {
            CategoryId = categoryId;
        }

        public String getCategoryName() {
            return CategoryName;
        }

        public void setCategoryName(String categoryName) {
            CategoryName = categoryName;
        }

    }

    /**
     * Count is the text the response sent and is not compared with Contents.size().
     */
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
