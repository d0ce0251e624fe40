/*
 * Holds a response listing theme entries, each with an ID, a name and a thumbnail URL, plus an
 * attribute block from "@Attribute" that holds only a count. Gson fills the fields by name, and
 * the initialisers give empty non-null defaults for any missing key.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends ResultData, so its fields come from the same JSON object.
 */
public class VCS04Data extends ResultData {

    private List<Item> Contents = new ArrayList<>();
    /**
     * Without this annotation, Gson would look for "Attribute" and the block would keep its empty
     * default.
     */
    @SerializedName("@Attribute")
    private Attribute Attribute =  new Attribute();

    /**
     * Returns the stored list, not a copy.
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
     * One theme entry. ThemeId is a string and is compared as text.
     */
    public static class Item{
         private String ThemeId = "";
         private String ThemeName = "";
         private String ThumbnailUrl = "";

        public String getThemeId() {
            return ThemeId;
        }

        public void setThemeId(String themeId) {
            ThemeId = themeId;
        }

        public String getThemeName() {
            return ThemeName;
        }

        public void setThemeName(String themeName) {
            ThemeName = themeName;
        }

        public String getThumbnailUrl() {
            return ThumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            ThumbnailUrl = thumbnailUrl;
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
