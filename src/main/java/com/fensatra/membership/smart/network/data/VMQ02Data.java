/*
 * Holds one flat record of card, store, link and display values as Strings on top of ResultData,
 * with one getter and one setter per field and nothing else. Every field starts as "", so a getter
 * returns "" rather than null until a setter runs. Setters store whatever they are given, null
 * included, with no trimming, parsing or checks, and the matching getter then returns that value
 * as is.
 */
package com.fensatra.membership.smart.network.data;

/**
 * Everything beyond the fields below is inherited from ResultData; this class adds no constructor
 * logic, so a new instance holds only "" values.
 */
public class VMQ02Data extends ResultData {
    /**
     * Field names keep their capitalised spelling, and each accessor drops the capital in bean
     * style, so getCardId reads and setCardId writes CardId.
     */
    private String CardId = "";
    private String CardName = "";
    private String ViewType = "";
    private String StoreId = "";
    private String StoreName = "";
    private String ImageUrl = "";
    /**
     * CardChangeType, NfcType and ViewType are free text; no enum or constant set limits them
     * here, so a caller comparing them must match the exact strings stored.
     */
    private String CardChangeType = "";
    private String NfcType = "";
    private String Owner = "";
    private String BarcodeType = "";
    /**
     * StartDate and EndDate are plain Strings, not dates; nothing orders or validates them, so an
     * EndDate earlier than StartDate is stored unchanged.
     */
    private String StartDate = "";
    private String EndDate = "";
    private String Tel = "";
    private String Url = "";
    private String PackageName = "";
    private String MarketType = "";
    private String MarketDetail = "";
    /**
     * BGColor holds colour text as received and is not turned into a colour value here, so
     * malformed text only fails where a caller parses it.
     */
    private String BGColor = "";
    private String LogImgPath = "";
    /**
     * The Yn fields are Strings rather than booleans, so the starting "" is a third value,
     * distinct from any flag text a caller tests for.
     */
    private String IsCouponYn = "";
    private String IsEventYn = "";
    private String ExtCardCode = "";
    private String OptServicesYn = "";
    public String getCardId() {
        return CardId;
    }
    public void setCardId(String cardId) {
        CardId = cardId;
    }
    public String getCardName() {
        return CardName;
    }
    public void setCardName(String cardName) {
        CardName = cardName;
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
    public String getImageUrl() {
        return ImageUrl;
    }
    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
    public String getCardChangeType() {
        return CardChangeType;
    }
    public void setCardChangeType(String cardChangeType) {
        CardChangeType = cardChangeType;
    }
    public String getNfcType() {
        return NfcType;
    }
    public void setNfcType(String nfcType) {
        NfcType = nfcType;
    }
    public String getOwner() {
        return Owner;
    }
    public void setOwner(String owner) {
        Owner = owner;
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
    public String getTel() {
        return Tel;
    }
    public void setTel(String tel) {
        Tel = tel;
    }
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
    public String getBGColor() {
        return BGColor;
    }
    /**
     * The parameter bGColor differs from the field BGColor in case, so the plain assignment
     * reaches the field without this.
     */
    public void setBGColor(String bGColor) {
        BGColor = bGColor;
    }
    public String getLogImgPath() {
        return LogImgPath;
    }
    public void setLogImgPath(String logImgPath) {
        LogImgPath = logImgPath;
    }
    public String getIsCouponYn() {
        return IsCouponYn;
    }
    public void setIsCouponYn(String isCouponYn) {
        IsCouponYn = isCouponYn;
    }
    public String getIsEventYn() {
        return IsEventYn;
    }
    public void setIsEventYn(String isEventYn) {
        IsEventYn = isEventYn;
    }
    public String getExtCardCode() {
        return ExtCardCode;
    }

    public void setExtCardCode(String extCardCode) {
        ExtCardCode = extCardCode;
    }

    /**
     * Like every other getter here, this returns the stored reference directly, so a null passed
     * to the setter comes back as null, not "".
     */
    public String getOptServicesYn() {
        return OptServicesYn;
    }

    public void setOptServicesYn(String optServicesYn) {
        OptServicesYn = optServicesYn;
    }

}
