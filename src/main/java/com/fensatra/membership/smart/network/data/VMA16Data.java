/*
 * Holds one card's details: identity and nickname, store, images, registration and NFC type,
 * barcode and APDU data, and validity dates. Every field is a string defaulting to "", and each
 * getter and setter reads or replaces it without checks, so null can be stored through a setter
 * and format rules are left to callers. The fields are a subset of VMA05Data's, so mapping code
 * written for that type must skip ViewType, the link and market fields, BGColor and LogImgPath.
 */
package com.fensatra.membership.smart.network.data;

/**
 * Gson also fills fields declared in ResultData, because it reads superclass fields too.
 */
public class VMA16Data extends ResultData {
    private String      CardId              = ""; // 카드 ID
    private String      CardName            = ""; // 카드 명
    private String      CardNickname        = ""; // 카드 닉네임
    private String      StoreId             = ""; // 사업자 번호
    private String      StoreName           = ""; // 사업자 명

    private String      ThumbnailUrl        = ""; // 카드 이미지 개별 설정
    private String      ImageUrl            = ""; // 사업지 이미지

    /**
     * Compared by callers as an exact string; no values are defined in this class.
     */
    private String      CardChangeType      = ""; // 등록여부 확인
    private String      NfcType             = ""; // NFC 타입

    /**
     * Barcode and BarcodeType are independent strings; nothing here checks that the value fits the
     * stated type.
     */
    private String      Barcode             = ""; // 바코드
    private String      BarcodeType         = ""; // 바코드 타입
    private String      ContentNo           = ""; // 컨텐츠 번호
    private String      Apdu                = ""; // APDU 코드
    /**
     * Raw strings with no parsing here; an empty value means the key was absent or empty in the
     * response.
     */
    private String      StartDate           = ""; // 카드 시작날짜
    private String      EndDate             = ""; // 카드 종료날짜

    public String getCardId() {
        return CardId;
    }

    /**
     * Assigns without a null check, so a later getCardId() can return null.
     */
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
}
