/*
 * Holds a response listing coupon entries for one theme. The entries have the same eight string
 * fields, in the same order, as the entries in VCS01Data. The attribute block, read from
 * "@Attribute", names the theme by ID, name and image URL, and also carries a count and the ContYn
 * and ContKey strings. Gson fills all of it by field name, and the initialisers keep empty
 * non-null defaults for absent keys. A caller that needs theme details reads them from
 * getAttribute rather than from the items.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends ResultData, so that class's fields are read from the same JSON object.
 */
public class VCS05Data extends ResultData {

    private List<Item> Contents = new ArrayList<>();
    @SerializedName("@Attribute")
    private Attribute Attribute =  new Attribute();

    /**
     * Returns the live list, so changes made through it affect this response.
     */
    public List<Item> getContents() {
        return Contents;
    }

    /**
     * Stores the reference as given, null included.
     */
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
     * One coupon entry. It has the same fields as VCS01Data.Item but is a separate type, so values
     * must be copied field by field to move between them.
     */
    public static class Item{

        /**
         * The price and rate fields are strings, so callers must parse them and cope with the
         * empty default.
         */
        private String DiscountPrice = "";
        private String Price = "";
        private String CouponId = "";
        private String CouponName = "";
        private String ThumbnailUrl = "";
        private String BrandName = "";
        private String Rate = "";
        /**
         * Um_yn is matched to the JSON key of the same spelling, underscore included.
         */
        private String Um_yn = "";

        public String getDiscountPrice() {
            return DiscountPrice;
        }

        public void setDiscountPrice(String discountPrice) {
            DiscountPrice = discountPrice;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String price) {
            Price = price;
        }

        public String getCouponId() {
            return CouponId;
        }

        public void setCouponId(String couponId) {
            CouponId = couponId;
        }

        public String getCouponName() {
            return CouponName;
        }

        public void setCouponName(String couponName) {
            CouponName = couponName;
        }

        public String getThumbnailUrl() {
            return ThumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            ThumbnailUrl = thumbnailUrl;
        }

        public String getBrandName() {
            return BrandName;
        }

        public void setBrandName(String brandName) {
            BrandName = brandName;
        }

        public String getRate() {
            return Rate;
        }

        public void setRate(String rate) {
            Rate = rate;
        }

        public String getUm_yn() {
            return Um_yn;
        }

        public void setUm_yn(String um_yn) {
            Um_yn = um_yn;
        }

    }

    /**
     * Attribute block describing the theme for the whole list. Unlike VCS04Data.Item, it names its
     * image field ThemeImgUrl, so code reading both must use the matching getter.
     */
    public static class Attribute{
         private String ThemeId = "";
         private String Count = "";
         /**
          * ContYn and ContKey are stored as received and are not interpreted anywhere in this
          * class.
          */
         private String ContYn = "";
         private String ThemeName = "";
         private String ContKey = "";
         private String ThemeImgUrl = "";

        public String getThemeId() {
            return ThemeId;
        }

        public void setThemeId(String themeId) {
            ThemeId = themeId;
        }

        public String getCount() {
            return Count;
        }

        public void setCount(String count) {
            Count = count;
        }

        public String getContYn() {
            return ContYn;
        }

        public void setContYn(String contYn) {
            ContYn = contYn;
        }

        public String getThemeName() {
            return ThemeName;
        }

        public void setThemeName(String themeName) {
            ThemeName = themeName;
        }

        public String getContKey() {
            return ContKey;
        }

        public void setContKey(String contKey) {
            ContKey = contKey;
        }

        public String getThemeImgUrl() {
            return ThemeImgUrl;
        }

        public void setThemeImgUrl(String themeImgUrl) {
            ThemeImgUrl = themeImgUrl;
        }

    }
}
