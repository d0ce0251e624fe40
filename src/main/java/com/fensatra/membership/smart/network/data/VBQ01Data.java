/*
 * Models a brand list response. Contents holds Item entries with a brand ID, name and thumbnail
 * URL, and Attribute carries a count read from the "@Attribute" key. Both start non-null, so a
 * response without those keys still yields an empty list and an empty count.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VBQ01Data extends ResultData{
    /**
     * Empty mutable list by default. The getter exposes the live list, and the setter keeps the
     * caller's list as is.
     */
    private List<VBQ01Data.Item> Contents = new ArrayList<VBQ01Data.Item>();        // 컨텐츠 정보
    @SerializedName("@Attribute")
    private Attribute Attribute = new Attribute();       // 속성값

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

    public static class Attribute {
        private String Count = "";

        public String getCount() {
            return Count;
        }

        public void setCount(String count) {
            Count = count;
        }
    }

    public static class Item {
        private String BrandId = "";
        private String BrandName = "";
        private String ThumbnailUrl = "";

        public String getBrandId() {
            return BrandId;
        }

        public void setBrandId(String brandId) {
            BrandId = brandId;
        }

        public String getBrandName() {
            return BrandName;
        }

        public void setBrandName(String brandName) {
            BrandName = brandName;
        }

        public String getThumbnailUrl() {
            return ThumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            ThumbnailUrl = thumbnailUrl;
        }
    }
}
