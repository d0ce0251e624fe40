/*
 * Builds a coupon record from either of two network response item types, VGU01Data.Item or
 * VGU02Data.Item, normalizing them into one shape of String fields. The VGU01 path copies the full
 * detail and fills defaults for blank values, while the VGU02 path keeps only identifiers and
 * status and blanks the rest. Both paths derive ItemId the same way, so the same id and key give
 * the same ItemId whichever source built the record. The no-argument constructor keeps the
 * empty-string defaults.
 */
package com.fensatra.membership.smart.database.data;

import android.text.TextUtils;

import com.fensatra.membership.smart.network.data.VGU01Data;
import com.fensatra.membership.smart.network.data.VGU02Data;

public class MyGiftUData {

    private String ItemId = "";

    private String GiftUCouponId = "";

    private String GiftUCouponKey = "";

    private String CouponNo = "";

    private String CouponName = "";

    private String StoreName = "";

    private String ThumbnailUrl = "";

    private String NfcType = "";

    private String Rate = "";

    private String Barcode = "";

    private String BarcodeType = "";

    private String StartDate = "";

    private String EndDate = "";

    private String IssueCode = "";

    private String ContentStatus = "";

    private String Price = "";

    private String DiscountPrice = "";

    private String ReIssueType = "";

    private String ExpirationYn = "";

    public MyGiftUData() {
    }

    /**
     * Builds a full record from a VGU01 item. ItemId joins GiftUCouponId and GiftUCouponKey with
     * an underscore when the key is non-empty, e.g. id "A1" and key "K9" give "A1_K9". When the
     * key is null or "" (TextUtils.isEmpty), ItemId is the id alone, "A1". This keeps entries that
     * share an id but differ in key distinct. Other fields are copied directly, so nulls from the
     * item pass through.
     */
    public MyGiftUData(VGU01Data.Item data) {

        this.ItemId = TextUtils.isEmpty(data.getGiftUCouponKey()) ? data.getGiftUCouponId() : data.getGiftUCouponId() + "_" + data.getGiftUCouponKey();
        this.GiftUCouponId = data.getGiftUCouponId();
        this.GiftUCouponKey = data.getGiftUCouponKey();
        this.CouponNo = data.getCouponNo();
        this.CouponName = data.getCouponName();
        this.StoreName = data.getStoreName();
        this.ThumbnailUrl = data.getThumbnailUrl();
        this.NfcType = data.getNfcType();
        this.Rate = data.getRate();
        this.Barcode = data.getBarcode();
        this.BarcodeType = data.getBarcodeType();
        this.StartDate = data.getStartDate();
        this.EndDate = data.getEndDate();
        this.IssueCode = data.getIssueCode();
        this.ContentStatus = data.getContentStatus();
        this.Price = data.getPrice();
        this.DiscountPrice = data.getDiscountPrice();
        // A blank ReIssueType becomes "10", and any non-empty value is kept; ExpirationYn is
        // always "N" on this path, whatever the item holds.
        this.ReIssueType = TextUtils.isEmpty(data.getReIssueType()) ? "10" : data.getReIssueType();
        this.ExpirationYn = "N";
    }

    /**
     * Builds a sparse record from a VGU02 item. ItemId is derived as in the VGU01 constructor, and
     * GiftUCouponId, GiftUCouponKey, CouponNo, IssueCode and ContentStatus are copied. Every other
     * field is set to "". Unlike the VGU01 path, ReIssueType gets no "10" default and ExpirationYn
     * is "" rather than "N", so code reading those fields must handle the empty value.
     */
    public MyGiftUData(VGU02Data.Item data) {

        // If the id is null but the key is non-empty, string concatenation yields "null_" followed
        // by the key.
        this.ItemId = TextUtils.isEmpty(data.getGiftUCouponKey()) ? data.getGiftUCouponId() : data.getGiftUCouponId() + "_" + data.getGiftUCouponKey();
        this.GiftUCouponId = data.getGiftUCouponId();
        this.GiftUCouponKey = data.getGiftUCouponKey();
        this.CouponNo = data.getCouponNo();
        this.CouponName = "";
        this.StoreName = "";
        this.ThumbnailUrl = "";
        this.NfcType = "";
        this.Rate = "";
        this.Barcode = "";
        this.BarcodeType = "";
        this.StartDate = "";
        this.EndDate = "";
        this.IssueCode = data.getIssueCode();
        this.ContentStatus = data.getContentStatus();
        this.Price = "";
        this.DiscountPrice = "";
        this.ReIssueType = "";
        this.ExpirationYn = "";
    }

    public String getItemId() {
        return ItemId;
    }

    public void setItemId(String itemId) {
        ItemId = itemId;
    }

    public String getGiftUCouponId() {
        return GiftUCouponId;
    }

    public void setGiftUCouponId(String giftUCouponId) {
        GiftUCouponId = giftUCouponId;
    }

    public String getGiftUCouponKey() {
        return GiftUCouponKey;
    }

    public void setGiftUCouponKey(String giftUCouponKey) {
        GiftUCouponKey = giftUCouponKey;
    }

    public String getCouponNo() {
        return CouponNo;
    }

    public void setCouponNo(String couponNo) {
        CouponNo = couponNo;
    }

    public String getCouponName() {
        return CouponName;
    }

    public void setCouponName(String couponName) {
        CouponName = couponName;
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

    public String getIssueCode() {
        return IssueCode;
    }

    public void setIssueCode(String issueCode) {
        IssueCode = issueCode;
    }

    public String getContentStatus() {
        return ContentStatus;
    }

    public void setContentStatus(String contentStatus) {
        ContentStatus = contentStatus;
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

    public String getReIssueType() {
        return ReIssueType;
    }

    public void setReIssueType(String reIssueType) {
        ReIssueType = reIssueType;
    }

    public String getExpirationYn() {
        return ExpirationYn;
    }

    /**
     * Setters overwrite without checks, so a null here replaces the value set by either
     * constructor.
     */
    public void setExpirationYn(String expirationYn) {
        ExpirationYn = expirationYn;
    }

}
