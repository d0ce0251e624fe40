/*
 * Holds one coupon as a flat set of String fields, built either empty or by copying from one of
 * three network response types (VCA03Data, VCQ15Data, or a VGQ03Data.Item). The three copying
 * constructors build ItemId the same way and fill RecordNum, Memo, RegisterSyncStatus, Origin and
 * CouponMenual with empty strings. They differ in how they fill UseYn, RegisterYn, CouponType,
 * ReIssueType and UsePlace. Every field can be changed later through its own getter and setter
 * pair, with no checks and no link between fields.
 */
package com.fensatra.membership.smart.database.data;

import android.text.TextUtils;

import com.fensatra.membership.smart.network.data.VCA03Data;
import com.fensatra.membership.smart.network.data.VCQ15Data;
import com.fensatra.membership.smart.network.data.VGQ03Data;

public class MySimpleCouponData {

    /**
     * Composite key built by each copying constructor: CouponId alone when CouponKey is null or
     * empty, otherwise CouponId, an underscore and CouponKey. Two coupons with the same id
     * therefore get distinct keys only when their keys differ.
     */
    private String ItemId ;
    private String CouponId ;
    private String CouponKey ;
    private String CouponName ;
    private String ViewType ;
    private String StoreId ;
    private String StoreName ;
    private String CouponNo ;
    private String NfcType ;
    private String ImageUrl ;
    private String ThumbnailUrl ;
    private String Rate ;
    private String Barcode ;
    private String BarcodeType ;
    private String ContentNo ;
    private String StartDate ;
    private String EndDate ;
    private String RecordNum ;
    private String UseYn ;
    private String RegisterYn ;
    private String Memo ;
    private String RegisterSyncStatus ;
    private String CouponType ;
    private String ReIssueType ;
    private String Origin ;
    private String UsePlace ;
    private String CouponMenual ;

    /**
     * Each copying constructor sets this to "N"; only setExpirationYn changes it afterwards.
     */
    private String ExpirationYn ;

    /**
     * Empty-string defaults mean no getter returns null on a default-built object unless a setter
     * is later passed null.
     */
    public MySimpleCouponData(){
        ItemId = "";
        CouponId = "";
        CouponKey = "";
        CouponName = "";
        ViewType = "";
        StoreId = "";
        StoreName = "";
        CouponNo = "";
        NfcType = "";
        ImageUrl = "";
        ThumbnailUrl = "";
        Rate = "";
        Barcode = "";
        BarcodeType = "";
        ContentNo = "";
        StartDate = "";
        EndDate = "";
        RecordNum = "";
        UseYn = "";
        RegisterYn = "";
        Memo = "";
        RegisterSyncStatus = "";
        CouponType = "" ;
        ReIssueType = "" ;
        Origin = "";
        UsePlace = "";
        CouponMenual = "";

        ExpirationYn = "";
    }

    /**
     * Copies most fields as returned by vca03Data, with no empty-string substitution, so a null
     * from a source getter stays null here. UseYn and RegisterYn are forced to "N" instead of
     * being read.
     */
    public MySimpleCouponData(VCA03Data vca03Data){
        // TextUtils.isEmpty is true for both null and "". For example, couponId "C1" with
        // couponKey "K9" gives "C1_K9", and with key "" or null gives "C1".
        ItemId = TextUtils.isEmpty(vca03Data.getCouponKey())? vca03Data.getCouponId() : vca03Data.getCouponId() + "_" + vca03Data.getCouponKey();
        CouponId = vca03Data.getCouponId();
        CouponKey = vca03Data.getCouponKey();
        CouponName = vca03Data.getCouponName();
        ViewType = vca03Data.getViewType();
        StoreId = vca03Data.getStoreId();
        StoreName = vca03Data.getStoreName();
        CouponNo = vca03Data.getCouponNo();
        NfcType = vca03Data.getNfcType();
        ImageUrl = vca03Data.getImageUrl();
        ThumbnailUrl = vca03Data.getThumbnailUrl();
        Rate = vca03Data.getRate();
        Barcode = vca03Data.getBarcode();
        BarcodeType = vca03Data.getBarcodeType();
        ContentNo = vca03Data.getContentNo();
        StartDate = vca03Data.getStartDate();
        EndDate = vca03Data.getEndDate();
        RecordNum = "";
        UseYn = "N";
        RegisterYn = "N";
        Memo = "";
        RegisterSyncStatus = "";
        CouponType = vca03Data.getCouponType();
        // Falls back to "10" when the source value is null or empty. A source value of "20" is
        // kept, while "" becomes "10", so after this constructor ReIssueType is never empty.
        ReIssueType = TextUtils.isEmpty(vca03Data.getReIssueType()) ? "10" : vca03Data.getReIssueType();
        Origin = "";
        UsePlace = "";
        CouponMenual = "";

        ExpirationYn = "N";
    }

    /**
     * Unlike the other copying constructors, this one reads UseYn and UsePlace from the source. It
     * leaves RegisterYn and CouponType empty and ignores any reissue type, always storing "10".
     */
    public MySimpleCouponData(VCQ15Data vcq15Data){
        ItemId = TextUtils.isEmpty(vcq15Data.getCouponKey())? vcq15Data.getCouponId() : vcq15Data.getCouponId() + "_" + vcq15Data.getCouponKey();
        CouponId = vcq15Data.getCouponId();
        CouponKey = vcq15Data.getCouponKey();
        CouponName = vcq15Data.getCouponName();
        ViewType = vcq15Data.getViewType();
        StoreId = vcq15Data.getStoreId();
        StoreName = vcq15Data.getStoreName();
        CouponNo = vcq15Data.getCouponNo();
        NfcType = vcq15Data.getNfcType();
        ImageUrl = vcq15Data.getImageUrl();
        ThumbnailUrl = vcq15Data.getThumbnailUrl();
        Rate = vcq15Data.getRate();
        Barcode = vcq15Data.getBarcode();
        BarcodeType = vcq15Data.getBarcodeType();
        ContentNo = vcq15Data.getContentNo();
        StartDate = vcq15Data.getStartDate();
        EndDate = vcq15Data.getEndDate();
        RecordNum = "";
        UseYn = vcq15Data.getUseYn();
        RegisterYn = "";
        Memo = "";
        RegisterSyncStatus = "";
        CouponType = "" ;
        // Fixed value rather than the isEmpty fallback used by the other two constructors.
        ReIssueType = "10" ;
        Origin = "";
        // This is the only constructor that fills UsePlace; the others leave it "".
        UsePlace = vcq15Data.getUsePlace();
        CouponMenual = "";

        ExpirationYn = "N";
    }

    /**
     * Follows the VCA03Data constructor for RegisterYn ("N"), CouponType and the ReIssueType
     * fallback, but takes UseYn from the item.
     */
    public MySimpleCouponData(VGQ03Data.Item vgq03Item){
        ItemId = TextUtils.isEmpty(vgq03Item.getCouponKey())? vgq03Item.getCouponId() : vgq03Item.getCouponId() + "_" + vgq03Item.getCouponKey();
        CouponId = vgq03Item.getCouponId();
        CouponKey = vgq03Item.getCouponKey();
        CouponName = vgq03Item.getCouponName();
        ViewType = vgq03Item.getViewType();
        StoreId = vgq03Item.getStoreId();
        StoreName = vgq03Item.getStoreName();
        CouponNo = vgq03Item.getCouponNo();
        NfcType = vgq03Item.getNfcType();
        ImageUrl = vgq03Item.getImageUrl();
        ThumbnailUrl = vgq03Item.getThumbnailUrl();
        Rate = vgq03Item.getRate();
        Barcode = vgq03Item.getBarcode();
        BarcodeType = vgq03Item.getBarcodeType();
        ContentNo = vgq03Item.getContentNo();
        StartDate = vgq03Item.getStartDate();
        EndDate = vgq03Item.getEndDate();
        RecordNum = "";
        UseYn = vgq03Item.getUseYn();
        RegisterYn = "N";
        Memo = "";
        RegisterSyncStatus = "";
        CouponType = vgq03Item.getCouponType() ; //쿠폰 유형
        // Same rule as the VCA03Data constructor: null or empty becomes "10", any other value is
        // kept.
        ReIssueType = TextUtils.isEmpty(vgq03Item.getReIssueType()) ? "10" : vgq03Item.getReIssueType();
        Origin = "";
        UsePlace = "";
        CouponMenual = "";

        ExpirationYn = "N";
    }

    public String getItemId() {
        return ItemId;
    }

    /**
     * Stores the value as given. ItemId is not rebuilt from CouponId and CouponKey, so the caller
     * must keep the three consistent.
     */
    public void setItemId(String itemId) {
        ItemId = itemId;
    }

    public String getCouponId() {
        return CouponId;
    }

    public void setCouponId(String couponId) {
        CouponId = couponId;
    }

    public String getCouponKey() {
        return CouponKey;
    }

    /**
     * Changing the key here does not update ItemId; an object built with key "K9" keeps ItemId
     * "C1_K9" after setCouponKey("K2").
     */
    public void setCouponKey(String couponKey) {
        CouponKey = couponKey;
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

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getThumbnailUrl() {
        return ThumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        ThumbnailUrl = thumbnailUrl;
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

    public String getRecordNum() {
        return RecordNum;
    }

    public void setRecordNum(String recordNum) {
        RecordNum = recordNum;
    }

    public String getUseYn() {
        return UseYn;
    }

    public void setUseYn(String useYn) {
        UseYn = useYn;
    }

    public String getRegisterYn() {
        return RegisterYn;
    }

    public void setRegisterYn(String registerYn) {
        RegisterYn = registerYn;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    public String getRegisterSyncStatus() {
        return RegisterSyncStatus;
    }

    public void setRegisterSyncStatus(String registerSyncStatus) {
        RegisterSyncStatus = registerSyncStatus;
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

    public String getOrigin() {
        return Origin;
    }

    public void setOrigin(String origin) {
        Origin = origin;
    }

    public String getUsePlace() {
        return UsePlace;
    }

    public void setUsePlace(String usePlace) {
        UsePlace = usePlace;
    }

    public String getCouponMenual() {
        return CouponMenual;
    }

    public void setCouponMenual(String couponMenual) {
        CouponMenual = couponMenual;
    }

    public String getExpirationYn() {
        return ExpirationYn;
    }

    public void setExpirationYn(String expirationYn) {
        ExpirationYn = expirationYn;
    }
}
