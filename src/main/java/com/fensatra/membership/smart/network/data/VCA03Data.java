/*
 * Holds one coupon's detail response as flat fields: mostly strings, plus two string lists for
 * image addresses. Gson fills each field, and any key the response omits keeps its initializer, an
 * empty string or an empty ArrayList. Getters therefore return non-null unless a setter or an
 * explicit JSON null put null there. Nothing here parses dates, numbers or flags; StartDate,
 * EndDate, Rate and ConnectYn come back exactly as received.
 */
package com.fensatra.membership.smart.network.data;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class VCA03Data extends ResultData {

    private String CouponKey = "";
    private String CouponId = "";
    private String CouponName = "";
    private String ViewType = "";
    private String StoreId = "";
    private String StoreName = "";
    /**
     * ThumbnailUrlList and ThumbnailUrl are independent fields. Filling one never fills the other,
     * so a reader that wants a thumbnail has to check both forms.
     */
    private List<String> ThumbnailUrlList = new ArrayList<>();
    private String ThumbnailUrl = "";
    /**
     * As with thumbnails, the image list and the single ImageUrl below are parsed and set
     * separately with no link between them.
     */
    private List<String> ImageUrlList = new ArrayList<>();
    private String ImageUrl = "";
    private String CouponNo = "";
    private String NfcType = "";
    private String Rate = "";
    /**
     * Barcode and BarcodeType are separate strings; nothing here checks that the barcode text fits
     * the stated type.
     */
    private String Barcode = "";
    private String BarcodeType = "";
    private String ContentNo = "";
    /**
     * Apdu is kept as the received string, and this class does not decode or split it.
     */
    private String Apdu = "";
    private String StartDate = "";
    private String EndDate = "";
    private String ConnectYn = "";
    private String CardId = "";
    private String Description = "";
    /**
     * CouponType and ReIssueType are raw strings, so any branching on them happens in code that
     * reads this object.
     */
    private String CouponType = "";
    private String ReIssueType = "";
    private String Tel = "";
    private String Url = "";            //바로가기 URL
    /**
     * PackageName, MarketType and MarketDetail are stored side by side without any check that they
     * agree with one another.
     */
    private String PackageName = "";
    private String MarketType = "";
    private String MarketDetail = "";
    private String SimpleDesc = "";

    public String getCouponKey() {
        return CouponKey;
    }

    public void setCouponKey(String couponKey) {
        CouponKey = couponKey;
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

    public String getViewType() {
        return ViewType;
    }

    public void setViewType(String viewType) {
        ViewType = viewType;
    }

    public String getStoreId() {
        return StoreId;
    }

    public void setStoreId(String storeId) {
        StoreId = storeId;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    public String getThumbnailUrl() {
        return ThumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        ThumbnailUrl = thumbnailUrl;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the result changes this
     * object's contents.
     */
    public List<String> getThumbnailUrlList() {
        return ThumbnailUrlList;
    }

    /**
     * Keeps the caller's list reference, so the caller's later edits show up here, and null
     * replaces the empty default.
     */
    public void setThumbnailUrlList(List<String> thumbnailUrlList) {
        ThumbnailUrlList = thumbnailUrlList;
    }

    /**
     * Like the thumbnail list, this hands out the live list, and mutations by the caller are
     * visible through this object.
     */
    public List<String> getImageUrlList() {
        return ImageUrlList;
    }

    /**
     * Stores the reference as given; the single ImageUrl field is left untouched.
     */
    public void setImageUrlList(List<String> imageUrlList) {
        ImageUrlList = imageUrlList;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getCouponNo() {
        return CouponNo;
    }

    public void setCouponNo(String couponNo) {
        CouponNo = couponNo;
    }

    public String getNfcType() {
        return NfcType;
    }

    public void setNfcType(String nfcType) {
        NfcType = nfcType;
    }

    public String getRate() {
        return Rate;
    }

    public void setRate(String rate) {
        Rate = rate;
    }

    public String getBarcode() {
        return Barcode;
    }

    public void setBarcode(String barcode) {
        Barcode = barcode;
    }

    public String getBarcodeType() {
        return BarcodeType;
    }

    public void setBarcodeType(String barcodeType) {
        BarcodeType = barcodeType;
    }

    public String getContentNo() {
        return ContentNo;
    }

    public void setContentNo(String contentNo) {
        ContentNo = contentNo;
    }

    public String getApdu() {
        return Apdu;
    }

    public void setApdu(String apdu) {
        Apdu = apdu;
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

    public String getConnectYn() {
        return ConnectYn;
    }

    public void setConnectYn(String connectYn) {
        ConnectYn = connectYn;
    }

    public String getCardId() {
        return CardId;
    }

    public void setCardId(String cardId) {
        CardId = cardId;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getCouponType() {
        return CouponType;
    }

    public void setCouponType(String couponType) {
        CouponType = couponType;
    }

    public String getReIssueType() {
        return ReIssueType;
    }

    public void setReIssueType(String reIssueType) {
        ReIssueType = reIssueType;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    /**
     * Returns the stored text without adding a scheme or checking the format; an omitted key
     * yields an empty string.
     */
    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public String getMarketType() {
        return MarketType;
    }

    public void setMarketType(String marketType) {
        MarketType = marketType;
    }

    public String getMarketDetail() {
        return MarketDetail;
    }

    public void setMarketDetail(String marketDetail) {
        MarketDetail = marketDetail;
    }

    public String getSimpleDesc() {
        return SimpleDesc;
    }

    public void setSimpleDesc(String simpleDesc) {
        SimpleDesc = simpleDesc;
    }

}
