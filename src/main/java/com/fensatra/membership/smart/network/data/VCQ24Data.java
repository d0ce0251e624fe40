/*
 * Holds a response whose top level is a List of groups. Each group pairs its own Contents list of
 * entries with its own attribute block, read from "@Attribute". The entries carry twelve string
 * fields naming a banner and the target it points to, and each group's attributes hold a count and
 * a LocType. Gson fills the two levels of nesting through the initialised fields, so a missing key
 * yields an empty list, an empty string or a fresh Attribute. An explicit null replaces the
 * default. Callers walk List, then each Item's Contents, and read the strings directly.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VCQ24Data extends ResultData {

    /**
     * The field is named List, matching the JSON key "List". This compiles alongside the
     * java.util.List type because Java keeps variable names and type names apart, but renaming the
     * field changes the expected key.
     */
    private List<Item> List = new ArrayList<>();

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<Item> getList() {
        return List;
    }

    public void setList(List<Item> list) {
        List = list;
    }

    /**
     * One group within List, holding its own entries and its own attribute block, so counts and
     * LocType apply per group rather than to the whole response.
     */
    public static class Item{

        private List<ContentsItem> Contents = new ArrayList<>();
        @SerializedName("@Attribute")
        private Attribute Attribute =  new Attribute();

        public List<ContentsItem> getContents() {
            return Contents;
        }

        public void setContents(List<ContentsItem> contents) {
            Contents = contents;
        }

        public Attribute getAttribute() {
            return Attribute;
        }

        public void setAttribute(Attribute attribute) {
            Attribute = attribute;
        }

        /**
         * One entry in a group's Contents. All twelve fields are strings that default to empty, so
         * a caller choosing between the web and app target fields must test for the empty string
         * as well as for null.
         */
        public static class ContentsItem{
             private String BannerName = "";
             private String BannerId = "";
             private String ImageUrl = "";
             private String TargetType = "";
             private String TargetContentType = "";
             private String TargetContentId = "";
             private String TargetContentName = "";
             private String TargetLinkType = "";
             private String TargetLinkWebUrl = "";
             private String TargetLinkAppType = "";
             private String TargetLinkAppUrl = "";
             /**
              * TargetLinkAppPackage is stored as received; nothing here checks whether it names
              * anything installed.
              */
             private String TargetLinkAppPackage = "";

            public String getBannerName() {
                return BannerName;
            }

            public void setBannerName(String bannerName) {
                BannerName = bannerName;
            }

            public String getBannerId() {
                return BannerId;
            }

            public void setBannerId(String bannerId) {
                BannerId = bannerId;
            }

            public String getImageUrl() {
                return ImageUrl;
            }

            public void setImageUrl(String imageUrl) {
                ImageUrl = imageUrl;
            }

            public String getTargetType() {
                return TargetType;
            }

            public void setTargetType(String targetType) {
                TargetType = targetType;
            }

            public String getTargetContentType() {
                return TargetContentType;
            }

            public void setTargetContentType(String targetContentType) {
                TargetContentType = targetContentType;
            }

            public String getTargetContentId() {
                return TargetContentId;
            }

            public void setTargetContentId(String targetContentId) {
                TargetContentId = targetContentId;
            }

            public String getTargetContentName() {
                return TargetContentName;
            }

            public void setTargetContentName(String targetContentName) {
                TargetContentName = targetContentName;
            }

            public String getTargetLinkType() {
                return TargetLinkType;
            }

            public void setTargetLinkType(String targetLinkType) {
                TargetLinkType = targetLinkType;
            }

            public String getTargetLinkWebUrl() {
                return TargetLinkWebUrl;
            }

            public void setTargetLinkWebUrl(String targetLinkWebUrl) {
                TargetLinkWebUrl = targetLinkWebUrl;
            }

            public String getTargetLinkAppType() {
                return TargetLinkAppType;
            }

            public void setTargetLinkAppType(String targetLinkAppType) {
                TargetLinkAppType = targetLinkAppType;
            }

            public String getTargetLinkAppUrl() {
                return TargetLinkAppUrl;
            }

            public void setTargetLinkAppUrl(String targetLinkAppUrl) {
                TargetLinkAppUrl = targetLinkAppUrl;
            }

            public String getTargetLinkAppPackage() {
                return TargetLinkAppPackage;
            }

            public void setTargetLinkAppPackage(String targetLinkAppPackage) {
                TargetLinkAppPackage = targetLinkAppPackage;
            }

        }

        /**
         * Per-group attributes, nested as VCQ24Data.Item.Attribute, which makes it a different
         * type from every other Attribute class in this package.
         */
        public static class Attribute{
            /**
             * Count is a string and is not checked against the size of the group's Contents.
             */
            private String Count = "";
            private String LocType = "";

            public String getCount() {
                return Count;
            }

            public void setCount(String count) {
                Count = count;
            }

            public String getLocType() {
                return LocType;
            }

            public void setLocType(String locType) {
                LocType = locType;
            }

        }

    }

}
