/*
 * Models the VGQ52 reply as three independent sections: RecommendMembership, RecommendStoreCoupon
 * and RecommendCoupon. Each is a Contents list of Item records plus an Attribute block read from
 * the "@Attribute" key. Each section declares its own Attribute and Item classes, so the same
 * simple names refer to different types, and outside code must qualify them, such as
 * VGQ52Data.RecommendCoupon.Item. All three sections start as fresh objects with empty lists, so a
 * reply that lacks one still yields an empty section. Every field is a String or a list; none of
 * the numeric-looking values are parsed here.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * [DB 통신] 추천 멤버십 / 쿠폰
 */
public class VGQ52Data extends ResultData{

    public static class RecommendMembership {

        public static class Attribute {
            /**
             * TotalCount is text and independent of how many items Contents holds; nothing here
             * makes them agree.
             */
            private String TotalCount = "";

            public String getTotalCount() {
                return TotalCount;
            }

            public void setTotalCount(String totalCount) {
                TotalCount = totalCount;
            }
        }

        public static class Item {
            private String ContentType = "";
            private String Id = "";
            private String Name = "";
            private String ThumbnailUrl = "";
            private String StartDate = "";
            private String EndDate = "";
            private String PeriodType = "";
            /**
             * PeriodType and Period are separate strings, and no rule is enforced between them.
             * StartDate and EndDate sit alongside them, also unparsed.
             */
            private String Period = "";
            /**
             * BGColor is kept as raw text. Nothing here parses it, so a caller that does must cope
             * with the "" default.
             */
            private String BGColor = "";
            private String Description = "";
            private String LogImgPath = "";

            public String getContentType() {
                return ContentType;
            }

            public void setContentType(String contentType) {
                ContentType = contentType;
            }

            public String getId() {
                return Id;
            }

            public void setId(String id) {
                Id = id;
            }

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                Name = name;
            }

            public String getThumbnailUrl() {
                return ThumbnailUrl;
            }

            public void setThumbnailUrl(String thumbnailUrl) {
                ThumbnailUrl = thumbnailUrl;
            }

            public String getStartDate() {
                return StartDate;
            }

            public void setStartDate(String startDate) {
                StartDate = startDate;
            }

            public String getEndDate() {
                return EndDate;
            }

            public void setEndDate(String endDate) {
                EndDate = endDate;
            }

            public String getPeriodType() {
                return PeriodType;
            }

            public void setPeriodType(String periodType) {
                PeriodType = periodType;
            }

            public String getPeriod() {
                return Period;
            }

            public void setPeriod(String period) {
                Period = period;
            }

            public String getBGColor() {
                return BGColor;
            }

            public void setBGColor(String bgColor) {
                BGColor = bgColor;
            }

            public String getDescription() {
                return Description;
            }

            public void setDescription(String description) {
                Description = description;
            }

            public String getLogImgPath() {
                return LogImgPath;
            }

            public void setLogImgPath(String logImgPath) {
                LogImgPath = logImgPath;
            }
        }

        /**
         * Each section starts with its own list instance. The three Contents lists share items
         * only if a caller passes the same list to two setters.
         */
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
    }

    public static class RecommendStoreCoupon {

        public static class Attribute {
            private String TotalCount = "";

            public String getTotalCount() {
                return TotalCount;
            }

            public void setTotalCount(String totalCount) {
                TotalCount = totalCount;
            }
        }

        /**
         * Holds one store coupon. ThumbnailUrl and BrandName repeat names used in other Item
         * classes in this file, but each is its own field in its own class.
         */
        public static class Item {
            private String CouponId = "";
            private String CouponName = "";
            /**
             * Price, DiscountPrice and Rate are strings, so any arithmetic needs parsing first.
             * For example, "10000" and "8000" must become numbers before their difference, 2000,
             * can be computed, and "" from an absent key would fail to parse.
             */
            private String Price = "";
            private String DiscountPrice = "";
            private String Rate = "";
            private String BrandName = "";
            private String ThumbnailUrl = "";
            /**
             * Um_yn keeps its exact spelling, so under default naming the reply key must be Um_yn
             * as well.
             */
            private String Um_yn = "";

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

            public String getPrice() {
                return Price;
            }

            public void setPrice(String price) {
                Price = price;
            }

            public String getDiscountPrice() {
                return DiscountPrice;
            }

            public void setDiscountPrice(String discountPrice) {
                DiscountPrice = discountPrice;
            }

            public String getRate() {
                return Rate;
            }

            public void setRate(String rate) {
                Rate = rate;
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

            public void setUm_yn(String um_yn) {
                Um_yn = um_yn;
            }

            public String getUm_yn() {
                return Um_yn;
            }
        }

        /**
         * Starts empty, like the other two sections' lists. setContents stores whatever list it
         * gets, including null, without copying it.
         */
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
    }

    /**
     * This Item repeats several field names from RecommendStoreCoupon's Item, such as CouponId and
     * BrandName. The two are unrelated types, so one cannot be passed for the other.
     */
    public static class RecommendCoupon {
        public static class Attribute {
            private String TotalCount = "";

            public String getTotalCount() {
                return TotalCount;
            }

            public void setTotalCount(String totalCount) {
                TotalCount = totalCount;
            }
        }

        public static class Item {
            private String CouponId = "";
            private String CouponName = "";
            private String ThumbnailUrl = "";
            private String PeriodType = "";
            private String Period = "";
            private String BrandName = "";
            /**
             * Owner and UseYn are raw strings. UseYn defaults to "", so a caller testing it
             * against one value must decide how to treat an absent key.
             */
            private String Owner = "";
            private String UseYn = "";
            /**
             * StartDate and EndDate are unparsed text, so ordering or expiry checks are up to
             * whoever reads them.
             */
            private String StartDate = "";
            private String EndDate = "";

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

            public String getPeriodType() {
                return PeriodType;
            }

            public void setPeriodType(String periodType) {
                PeriodType = periodType;
            }

            public String getPeriod() {
                return Period;
            }

            public void setPeriod(String period) {
                Period = period;
            }

            public String getBrandName() {
                return BrandName;
            }

            public void setBrandName(String brandName) {
                BrandName = brandName;
            }

            public String getOwner() {
                return Owner;
            }

            public void setOwner(String owner) {
                Owner = owner;
            }

            public String getUseYn() {
                return UseYn;
            }

            public void setUseYn(String useYn) {
                UseYn = useYn;
            }

            public String getStartDate() {
                return StartDate;
            }

            public void setStartDate(String startDate) {
                StartDate = startDate;
            }

            public String getEndDate() {
                return EndDate;
            }

            public void setEndDate(String endDate) {
                EndDate = endDate;
            }
        }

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
    }

    /**
     * Each field shares the name of its class. Java resolves the simple name as the field in
     * expressions and as the type in declarations such as this one.
     */
    private RecommendMembership RecommendMembership = new RecommendMembership();
    private RecommendStoreCoupon RecommendStoreCoupon = new RecommendStoreCoupon();
    private RecommendCoupon RecommendCoupon = new RecommendCoupon();

    public RecommendMembership getRecommendMembership() {
        return RecommendMembership;
    }

    /**
     * Replaces the whole section with no null check, so passing null makes
     * getRecommendMembership() return null instead of an empty section.
     */
    public void setRecommendMembership(RecommendMembership recommendMembership) {
        RecommendMembership = recommendMembership;
    }

    public RecommendStoreCoupon getRecommendStoreCoupon() {
        return RecommendStoreCoupon;
    }

    /**
     * As with the membership setter, the given object is stored as is, including null.
     */
    public void setRecommendStoreCoupon(RecommendStoreCoupon recommendStoreCoupon) {
        RecommendStoreCoupon = recommendStoreCoupon;
    }

    public RecommendCoupon getRecommendCoupon() {
        return RecommendCoupon;
    }

    /**
     * Stores the given section directly, so a later getRecommendCoupon() returns this same object.
     */
    public void setRecommendCoupon(RecommendCoupon recommendCoupon) {
        RecommendCoupon = recommendCoupon;
    }
}
