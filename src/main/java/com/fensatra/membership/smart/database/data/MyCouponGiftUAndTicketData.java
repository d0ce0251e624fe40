/*
 * Holds one coupon-or-ticket record as a flat set of 37 String fields. They are filled either one
 * by one through setters or all at once from a String-to-String map whose keys are spelled exactly
 * like the field names. The map constructor reads coupon-side and ticket-side keys in one pass, so
 * one instance can carry either kind, and fields of the other kind hold whatever the map has for
 * them. No value is parsed or checked: dates, prices, coordinates and flags stay as the raw
 * strings given. toString dumps every field for debugging.
 */
package com.fensatra.membership.smart.database.data;

import java.util.HashMap;

/**
 * Plain mutable holder with no equality, hashing or validation logic; equals is not overridden, so
 * two instances with identical values are still unequal.
 */
public class MyCouponGiftUAndTicketData {

    /**
     * Each field starts as the empty string, so the no-argument constructor yields no nulls; the
     * map constructor replaces these defaults, so there a missing key leaves the field null rather
     * than empty.
     */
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

    private String Price = "";

    private String DiscountPrice = "";

    private String ReIssueType = "";

    private String OrderNo = "";

    private String MemberName = "";

    /**
     * Kept as text like the other numeric-looking fields, so callers parse it themselves; "3"
     * stays "3", and a non-numeric value is stored unchanged.
     */
    private String IssueCount = "";

    private String TicketId = "";

    private String TicketName = "";

    private String ContentStatus = "";

    private String OpeningHours = "";

    private String IssueDate = "";

    private String BeyondRevokeStartDate = "";

    private String ValidEndDate = "";

    private String PlaceInfo = "";

    private String TicketImgUrl = "";

    /**
     * Lat and Lng are stored as text rather than numbers, so any conversion, and handling of a
     * value that fails to convert, happens in the caller.
     */
    private String Lat = "";

    private String Lng = "";

    private String Tel = "";

    private String Address = "";

    private String WebUrl = "";

    private String AppPackage = "";

    private String ReciveSeatNo = "";

    private String ExpirationYn = "";

    /**
     * Leaves every field at its empty-string default; callers then fill what they need through the
     * setters.
     */
    public MyCouponGiftUAndTicketData() {
    }

    /**
     * Copies each field from dataMap by a case-sensitive key equal to the field name, e.g. key
     * "TicketName" fills TicketName. HashMap.get returns null for an absent key, so any key the
     * map lacks overwrites the "" default with null; getters can therefore return null after this
     * constructor but not after the no-argument one. A null dataMap throws NullPointerException at
     * the first lookup. The map is only read, never kept.
     */
    public MyCouponGiftUAndTicketData(HashMap<String, String> dataMap) {
        // ItemId is taken as given from the map, not composed from the coupon id and key.
        this.ItemId = dataMap.get("ItemId");
        //쿠폰
        this.GiftUCouponId = dataMap.get("GiftUCouponId");
        this.GiftUCouponKey = dataMap.get("GiftUCouponKey");
        this.CouponNo = dataMap.get("CouponNo");
        this.CouponName = dataMap.get("CouponName");
        this.StoreName = dataMap.get("StoreName");
        this.ThumbnailUrl = dataMap.get("ThumbnailUrl");
        this.NfcType = dataMap.get("NfcType");
        this.Rate = dataMap.get("Rate");
        this.Barcode = dataMap.get("Barcode");
        this.BarcodeType = dataMap.get("BarcodeType");
        this.StartDate = dataMap.get("StartDate");
        this.EndDate = dataMap.get("EndDate");
        this.IssueCode = dataMap.get("IssueCode");
        // ContentStatus is read among the coupon keys although it is declared with the ticket
        // fields; the position has no effect, since each assignment is independent.
        this.ContentStatus = dataMap.get("ContentStatus");
        this.Price = dataMap.get("Price");
        this.DiscountPrice = dataMap.get("DiscountPrice");
        this.ReIssueType = dataMap.get("ReIssueType");
        this.OrderNo = dataMap.get("OrderNo");
        this.MemberName = dataMap.get("MemberName");
        this.IssueCount = dataMap.get("IssueCount");
        //티켓
        this.TicketId = dataMap.get("TicketId");
        this.TicketName = dataMap.get("TicketName");
        this.OpeningHours = dataMap.get("OpeningHours");
        this.IssueDate = dataMap.get("IssueDate");
        this.BeyondRevokeStartDate = dataMap.get("BeyondRevokeStartDate");
        this.ValidEndDate = dataMap.get("ValidEndDate");
        this.PlaceInfo = dataMap.get("PlaceInfo");
        this.TicketImgUrl = dataMap.get("TicketImgUrl");
        this.Lat = dataMap.get("Lat");
        this.Lng = dataMap.get("Lng");
        this.Tel = dataMap.get("Tel");
        this.Address = dataMap.get("Address");
        this.WebUrl = dataMap.get("WebUrl");
        this.AppPackage = dataMap.get("AppPackage");
        this.ReciveSeatNo = dataMap.get("ReciveSeatNo");
        // ExpirationYn is copied as raw text; no particular value is enforced or defaulted here.
        this.ExpirationYn = dataMap.get("ExpirationYn");

    }

    public String getItemId() {
        return ItemId;
    }

    /**
     * Setters store the argument as is, with no trimming or null check, so passing null replaces
     * the empty-string default.
     */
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

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public String getIssueCount() {
        return IssueCount;
    }

    public void setIssueCount(String issueCount) {
        IssueCount = issueCount;
    }

    public String getTicketId() {
        return TicketId;
    }

    public void setTicketId(String ticketId) {
        TicketId = ticketId;
    }

    public String getTicketName() {
        return TicketName;
    }

    public void setTicketName(String ticketName) {
        TicketName = ticketName;
    }

    public String getContentStatus() {
        return ContentStatus;
    }

    public void setContentStatus(String contentStatus) {
        ContentStatus = contentStatus;
    }

    public String getOpeningHours() {
        return OpeningHours;
    }

    public void setOpeningHours(String openingHours) {
        OpeningHours = openingHours;
    }

    public String getIssueDate() {
        return IssueDate;
    }

    public void setIssueDate(String issueDate) {
        IssueDate = issueDate;
    }

    public String getBeyondRevokeStartDate() {
        return BeyondRevokeStartDate;
    }

    public void setBeyondRevokeStartDate(String beyondRevokeStartDate) {
        BeyondRevokeStartDate = beyondRevokeStartDate;
    }

    public String getValidEndDate() {
        return ValidEndDate;
    }

    public void setValidEndDate(String validEndDate) {
        ValidEndDate = validEndDate;
    }

    public String getPlaceInfo() {
        return PlaceInfo;
    }

    public void setPlaceInfo(String placeInfo) {
        PlaceInfo = placeInfo;
    }

    public String getTicketImgUrl() {
        return TicketImgUrl;
    }

    public void setTicketImgUrl(String ticketImgUrl) {
        TicketImgUrl = ticketImgUrl;
    }

    public String getLat() {
        return Lat;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public String getLng() {
        return Lng;
    }

    public void setLng(String lng) {
        Lng = lng;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getWebUrl() {
        return WebUrl;
    }

    public void setWebUrl(String webUrl) {
        WebUrl = webUrl;
    }

    public String getAppPackage() {
        return AppPackage;
    }

    public void setAppPackage(String appPackage) {
        AppPackage = appPackage;
    }

    public String getReciveSeatNo() {
        return ReciveSeatNo;
    }

    public void setReciveSeatNo(String reciveSeatNo) {
        ReciveSeatNo = reciveSeatNo;
    }

    /**
     * Returns whatever was last stored, which is null when the map constructor ran without this
     * key.
     */
    public String getExpirationYn() {
        return ExpirationYn;
    }

    public void setExpirationYn(String expirationYn) {
        ExpirationYn = expirationYn;
    }

    /**
     * Builds a single-line dump of every field in declaration order, each wrapped in single
     * quotes; a null field prints as 'null', which tells it apart from an empty one printed as ''.
     */
    @Override
    public String toString() {
        return "MyCouponGiftUAndTicketData{" +
                "ItemId='" + ItemId + '\'' +
                ", GiftUCouponId='" + GiftUCouponId + '\'' +
                ", GiftUCouponKey='" + GiftUCouponKey + '\'' +
                ", CouponNo='" + CouponNo + '\'' +
                ", CouponName='" + CouponName + '\'' +
                ", StoreName='" + StoreName + '\'' +
                ", ThumbnailUrl='" + ThumbnailUrl + '\'' +
                ", NfcType='" + NfcType + '\'' +
                ", Rate='" + Rate + '\'' +
                ", Barcode='" + Barcode + '\'' +
                ", BarcodeType='" + BarcodeType + '\'' +
                ", StartDate='" + StartDate + '\'' +
                ", EndDate='" + EndDate + '\'' +
                ", IssueCode='" + IssueCode + '\'' +
                ", Price='" + Price + '\'' +
                ", DiscountPrice='" + DiscountPrice + '\'' +
                ", ReIssueType='" + ReIssueType + '\'' +
                ", OrderNo='" + OrderNo + '\'' +
                ", MemberName='" + MemberName + '\'' +
                ", IssueCount='" + IssueCount + '\'' +
                ", TicketId='" + TicketId + '\'' +
                ", TicketName='" + TicketName + '\'' +
                ", ContentStatus='" + ContentStatus + '\'' +
                ", OpeningHours='" + OpeningHours + '\'' +
                ", IssueDate='" + IssueDate + '\'' +
                ", BeyondRevokeStartDate='" + BeyondRevokeStartDate + '\'' +
                ", ValidEndDate='" + ValidEndDate + '\'' +
                ", PlaceInfo='" + PlaceInfo + '\'' +
                ", TicketImgUrl='" + TicketImgUrl + '\'' +
                ", Lat='" + Lat + '\'' +
                ", Lng='" + Lng + '\'' +
                ", Tel='" + Tel + '\'' +
                ", Address='" + Address + '\'' +
                ", WebUrl='" + WebUrl + '\'' +
                ", AppPackage='" + AppPackage + '\'' +
                ", ReciveSeatNo='" + ReciveSeatNo + '\'' +
                ", ExpirationYn='" + ExpirationYn + '\'' +
                '}';
    }
}
