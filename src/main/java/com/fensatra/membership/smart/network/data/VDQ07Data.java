/*
 * Holds a list response of Item records with seven string fields each, plus an "@Attribute" block
 * of ContYn, ContKey and Count. The constructor creates the empty list and block, so a new object,
 * or a response without those keys, has no null members until a setter stores null. RegDate and
 * the coordinates are raw text; nothing here parses or orders them.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VDQ07Data extends ResultData {

    /**
     * Assigned only in the constructor. Keep that constructor or add an initialiser, or this
     * starts as null.
     */
    private List<Item> Contents;
    @SerializedName("@Attribute")
    private Attribute Attribute;


    /**
     * Static nested entry type, separate from the Item classes of the other responses.
     */
    public static class Item{
        private String  UsePlaceId              = "";
        private String  UsePlaceName            = "";
        private String  UsePlaceAddr            = "";
        /**
         * A date kept as a string. Sorting items by it as text is right only if every value has
         * the same fixed-width format.
         */
        private String  RegDate                 = "";
        private String  UsePlaceLat             = "";
        private String  UsePlaceLng             = "";
        private String  ThumbnailUrl            = "";


        public String getUsePlaceId() {
            return UsePlaceId;
        }

        public void setUsePlaceId(String usePlaceId) {
            UsePlaceId = usePlaceId;
        }

        public String getUsePlaceName() {
            return UsePlaceName;
        }

        public void setUsePlaceName(String usePlaceName) {
            UsePlaceName = usePlaceName;
        }

        public String getUsePlaceAddr() {
            return UsePlaceAddr;
        }

        public void setUsePlaceAddr(String usePlaceAddr) {
            UsePlaceAddr = usePlaceAddr;
        }

        public String getRegDate() {
            return RegDate;
        }

        public void setRegDate(String regDate) {
            RegDate = regDate;
        }

        public String getUsePlaceLat() {
            return UsePlaceLat;
        }

        public void setUsePlaceLat(String usePlaceLat) {
            UsePlaceLat = usePlaceLat;
        }

        public String getUsePlaceLng() {
            return UsePlaceLng;
        }

        public void setUsePlaceLng(String usePlaceLng) {
            UsePlaceLng = usePlaceLng;
        }

        public String getThumbnailUrl() {
            return ThumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            ThumbnailUrl = thumbnailUrl;
        }
    }


    public static class Attribute{
        private String ContYn = "";
        private String ContKey = "";
        private String Count = "";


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

        public String getCount() {
            return Count;
        }

        public void setCount(String count) {
            Count = count;
        }
    }

    /**
     * Creates the defaults before any field is filled. A response's values replace them, and
     * absent keys leave them in place.
     */
    public VDQ07Data() {
        Contents = new ArrayList<>();
        Attribute = new Attribute();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Item> getContents() {
        return Contents;
    }

    /**
     * Keeps the caller's reference; null is stored and later returned by getContents.
     */
    public void setContents(List<Item> contents) {
        Contents = contents;
    }

    public Attribute getAttribute() {
        return Attribute;
    }

    /**
     * Stores null as well, after which getAttribute returns null instead of the constructor's
     * empty block.
     */
    public void setAttribute(Attribute attribute) {
        Attribute = attribute;
    }
}
