/*
 * Builds one recommended-content record from a coupon, membership or store-coupon recommendation
 * in a VGQ52 response, or from a string map keyed by field name. RecommContentType tells the
 * network sources apart: a fixed "C" for coupons, a fixed "G" for store coupons, and the item's
 * own content type for memberships. Each source fills a different subset of fields: coupons carry
 * dates, period and brand, store coupons carry prices, rate and UmYn, and memberships carry
 * colour, description and logo path. For all three network sources, ItemId and RecommId hold the
 * same ID.
 */
package com.fensatra.membership.smart.database.data;

import com.fensatra.membership.smart.network.data.VGQ52Data;

import java.util.HashMap;

public class MyRecommContentsData {

    /** 항목ID */
    private String ItemId = "";
    /** 추천콘텐츠유형 */
    private String RecommContentType = "";
    /** 추천ID */
    private String RecommId = "";
    /** 추천명 */
    private String RecommName = "";
    /** 썸네일URL */
    private String ThumbnailUrl = "";
    /** 시작일자 */
    private String StartDate = "";
    /** 종료일자 */
    private String EndDate = "";
    /** 유효기간 */
    private String Period = "";
    /** 유효기간유형 */
    private String PeriodType = "";
    /** 배경색 */
    private String BGColor = "";
    /** 원금액 */
    private String Price = "";
    /** 할인금액 */
    private String DiscountPrice = "";
    /** 할인율 */
    private String Rate = "";
    /** 브랜드명 */
    private String BrandName = "";
    /** 컨텐츠설명 */
    private String Description = "";
    /** 로고이미지경로 */
    private String LogImgPath = "";
    /** 유명플라자매장여부 */
    private String UmYn = "";

    /**
     * Empty record: every field is an empty string until it is set.
     */
    public MyRecommContentsData() { }

    /**
     * 쿠폰 추천
     * @param item 쿠폰추천
     */
    public MyRecommContentsData(VGQ52Data.RecommendCoupon.Item item) {
        // Coupon recommendation: BGColor and the price fields are cleared explicitly. Description,
        // LogImgPath and UmYn are not assigned and keep their empty initializers.
        this.ItemId = item.getCouponId();
        this.RecommContentType = "C";
        this.RecommId = item.getCouponId();
        this.RecommName = item.getCouponName();
        this.ThumbnailUrl = item.getThumbnailUrl();
        this.StartDate = item.getStartDate();
        this.EndDate = item.getEndDate();
        this.Period = item.getPeriod();
        this.PeriodType = item.getPeriodType();
        this.BGColor = "";
        this.Price = "";
        this.DiscountPrice = "";
        this.Rate = "";
        this.BrandName = item.getBrandName();
    }

    /**
     * 멤버십 추천
     * @param item 멤버십추천
     */
    public MyRecommContentsData(VGQ52Data.RecommendMembership.Item item) {
        // Membership recommendation: the price and brand fields are cleared and UmYn stays empty.
        // This is the only constructor that fills Description and LogImgPath.
        this.ItemId = item.getId();
        this.RecommContentType = item.getContentType();
        this.RecommId = item.getId();
        this.RecommName = item.getName();
        this.ThumbnailUrl = item.getThumbnailUrl();
        this.StartDate = item.getStartDate();
        this.EndDate = item.getEndDate();
        this.Period = item.getPeriod();
        this.PeriodType = item.getPeriodType();
        this.BGColor = item.getBGColor();
        this.Price = "";
        this.DiscountPrice = "";
        this.Rate = "";
        this.BrandName = "";
        this.Description = item.getDescription();
        this.LogImgPath = item.getLogImgPath();
    }

    /**
     * 매장쿠폰 추천
     * @param item 상점쿠폰추천
     */
    public MyRecommContentsData(VGQ52Data.RecommendStoreCoupon.Item item) {
        // Store-coupon recommendation: all date and period fields are cleared, and this source
        // fills the price, discount price, rate, brand and UmYn instead.
        this.ItemId = item.getCouponId();
        this.RecommContentType = "G";
        this.RecommId = item.getCouponId();
        this.RecommName = item.getCouponName();
        this.ThumbnailUrl = item.getThumbnailUrl();
        this.StartDate = "";
        this.EndDate = "";
        this.Period = "";
        this.PeriodType = "";
        this.BGColor = "";
        this.Price = item.getPrice();
        this.DiscountPrice = item.getDiscountPrice();
        this.Rate = item.getRate();
        this.BrandName = item.getBrandName();
        // UmYn is read through getUm_yn. The coupon and membership constructors leave it empty.
        this.UmYn = item.getUm_yn();
    }

    /**
     * Restores a record from a map whose keys are the field names. HashMap.get returns null for a
     * missing key, so an absent entry becomes null rather than an empty string. Description and
     * LogImgPath are not read from the map and stay empty. A null map throws on the first get.
     */
    public MyRecommContentsData(HashMap<String, String> item) {
        this.ItemId = item.get("ItemId");
        this.RecommContentType = item.get("RecommContentType");
        this.RecommId = item.get("RecommId");
        this.RecommName = item.get("RecommName");
        this.ThumbnailUrl = item.get("ThumbnailUrl");
        this.StartDate = item.get("StartDate");
        this.EndDate = item.get("EndDate");
        this.Period = item.get("Period");
        this.PeriodType = item.get("PeriodType");
        this.BGColor = item.get("BGColor");
        this.Price = item.get("Price");
        this.DiscountPrice = item.get("DiscountPrice");
        this.Rate = item.get("Rate");
        this.BrandName = item.get("BrandName");
        this.UmYn = item.get("UmYn");
    }

    public String getItemId() {
        return ItemId;
    }

    public void setItemId(String itemId) {
        ItemId = itemId;
    }

    /**
     * Holds "C", "G", the membership item's content type, or the map's value, depending on the
     * constructor used.
     */
    public String getRecommContentType() {
        return RecommContentType;
    }

    public void setRecommContentType(String recommContentType) {
        RecommContentType = recommContentType;
    }

    public String getRecommId() {
        return RecommId;
    }

    public void setRecommId(String recommId) {
        RecommId = recommId;
    }

    public String getRecommName() {
        return RecommName;
    }

    public void setRecommName(String recommName) {
        RecommName = recommName;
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

    public String getPeriod() {
        return Period;
    }

    public void setPeriod(String period) {
        Period = period;
    }

    public String getPeriodType() {
        return PeriodType;
    }

    public void setPeriodType(String periodType) {
        PeriodType = periodType;
    }

    public String getBGColor() {
        return BGColor;
    }

    public void setBGColor(String BGColor) {
        this.BGColor = BGColor;
    }

    /**
     * Price, DiscountPrice and Rate are set only for store coupons or from the map. They are kept
     * as strings with no numeric check.
     */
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

    /**
     * Filled only by the membership constructor or this setter.
     */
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

    /**
     * Set by the store-coupon and map constructors. It is null when the map had no "UmYn" key.
     */
    public String getUmYn() {
        return UmYn;
    }

    public void setUmYn(String umYn) {
        UmYn = umYn;
    }
}
