/*
 * Maps a response holding a Contents array of banner entries, each with a BannerType and an
 * ImageUrl as strings, and with no "@Attribute" count.
 */
package com.fensatra.membership.smart.network.data;

import java.util.ArrayList;
import java.util.List;

public class VGQ72Data extends ResultData {

    /**
     * A response without this key leaves the empty list.
     */
    private List<VGQ72Data.Item> Contents = new ArrayList<>();

    public List<Item> getContents() {
        return Contents;
    }

    public void setContents(List<Item> contents) {
        Contents = contents;
    }

    public static class Item {
        private String BannerType = "";
        private String ImageUrl = "";

        public String getBannerType() {
            return BannerType;
        }

        public void setBannerType(String bannerType) {
            BannerType = bannerType;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }
    }
}
