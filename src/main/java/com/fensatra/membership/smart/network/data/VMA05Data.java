/*
 * Holds one card's details from a response: identity and nickname, store, images, registration and
 * NFC type, barcode and APDU data, validity dates, link and market targets, and a display colour
 * and image path. Every field is a plain string defaulting to "". Each getter and setter reads or
 * replaces it with no checks, so any format rule for dates, colours or codes is applied by
 * callers. VMA16Data carries the same card, store, image, barcode and date fields but not
 * ViewType, the link and market fields, BGColor or LogImgPath.
 */
package com.fensatra.membership.smart.network.data;

/**
 * Gson also fills fields declared in ResultData, since it reads superclass fields as well as
 * these.
 */
public class VMA05Data extends ResultData {
    private String      CardId              = ""; // 카드 ID
    private String      CardName            = ""; // 카드 명
    private String      CardNickname        = ""; // 카드 닉네임
    private String      ViewType            = ""; // 손/직원
    private String      StoreId             = ""; // 사업자 번호
    private String      StoreName           = ""; // 사업자 명

    private String      ThumbnailUrl        = ""; // 카드 이미지 개별 설정
    private String      ImageUrl            = ""; // 사업지 이미지

    /**
     * Both are plain strings with no allowed values defined here, so callers compare them as exact
     * strings; "" means the key was absent or empty.
     */
    private String      CardChangeType      = ""; // 등록여부 확인
    private String      NfcType             = ""; // NFC 타입

    private String      Barcode             = ""; // 바코드
    private String      BarcodeType         = ""; // 바코드 타입
    private String      ContentNo           = ""; // 컨텐츠 번호
    /**
     * Stored as text; conversion to bytes, if needed, is done outside this class.
     */
    private String      Apdu                = ""; // APDU 코드
    /**
     * Kept as raw strings; no format is checked here, so confirm the format before comparing or
     * parsing them.
     */
    private String      StartDate           = ""; // 카드 시작날짜
    private String      EndDate             = ""; // 카드 종료날짜

    /**
     * This group and the two display fields below have no counterpart in VMA16Data, so code shared
     * between the two types cannot rely on them.
     */
    private String      LinkContentKind     = ""; // 링크
    private String      Tel                 = ""; // 전화번호
    private String      Url                 = ""; // URL주소
    private String      PackageName         = ""; // 패키지명
    private String      MarketType          = ""; // 마켓 여부
    private String      MarketDetail        = ""; // 마켓 URL 주소

    /**
     * A raw string, empty by default, so a caller that converts it to a colour must handle the
     * empty case.
     */
    private String      BGColor             = ""; // 배경컬러
    private String      LogImgPath          = ""; // 컨텐츠 이미지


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

    public String getCardNickname() {
        return CardNickname;
    }

    public void setCardNickname(String cardNickname) {
        CardNickname = cardNickname;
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

    public String getLinkContentKind() {
        return LinkContentKind;
    }

    public void setLinkContentKind(String linkContentKind) {
        LinkContentKind = linkContentKind;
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
     * Uses this. because the parameter has the same name as the field; without it the assignment
     * would only reset the parameter.
     */
    public void setBGColor(String BGColor) {
        this.BGColor = BGColor;
    }

    public String getLogImgPath() {
        return LogImgPath;
    }

    public void setLogImgPath(String logImgPath) {
        LogImgPath = logImgPath;
    }
}
