/*
 * Holds a flat response of four strings and one nested EventBannerInfo object, with no attribute
 * block and no list. Gson matches keys to the capitalised field names as written, and the
 * initialisers leave non-null defaults for any missing key.
 */
package com.fensatra.membership.smart.network.data;

/**
 * Extends ResultData, so that class's fields are read from the same JSON object.
 */
public class VCQ27Data extends ResultData {

    private String IssueDate = "";
    private String ShopNm = "";
    /**
     * DiscountPrice and DiscountLimit are strings, so arithmetic on them needs parsing that allows
     * for the empty default.
     */
    private String DiscountPrice = "";
    private String DiscountLimit = "";
    /**
     * Created up front, so a response without this key still yields a non-null object from
     * getEventBannerInfo.
     */
    private EventBannerInfo EventBannerInfo =  new EventBannerInfo();

    public String getIssueDate() {
        return IssueDate;
    }

    public void setIssueDate(String issueDate) {
        this.IssueDate = issueDate;
    }

    public String getShopNm() {
        return ShopNm;
    }

    public void setShopNm(String shopNm) {
        this.ShopNm = shopNm;
    }

    public String getDiscountPrice() {
        return DiscountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.DiscountPrice = discountPrice;
    }

    public String getDiscountLimit() {
        return DiscountLimit;
    }

    public void setDiscountLimit(String discountLimit) {
        this.DiscountLimit = discountLimit;
    }

    public EventBannerInfo getEventBannerInfo() {
        return EventBannerInfo;
    }

    public void setEventBannerInfo(EventBannerInfo eventBannerInfo) {
        this.EventBannerInfo = eventBannerInfo;
    }

}
