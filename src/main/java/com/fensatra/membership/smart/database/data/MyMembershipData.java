/*
 * Builds one flat membership record of string fields from several network responses or from a
 * membership object held by the UI, with one constructor per source type. Each constructor copies
 * the fields its source carries and sets the rest to fixed values, so which fields are filled
 * depends on the constructor used. Every constructor that takes a source puts the same card ID
 * into both ItemId and CardId. The VMA06, VMQ32 and MembershipData constructors set only a few
 * fields and leave the others at their empty-string initializers. Apart from construction, the
 * class is plain getters and setters that store values without checks.
 */
package com.fensatra.membership.smart.database.data;

import com.fensatra.membership.smart.network.data.VGQ02Data;
import com.fensatra.membership.smart.network.data.VGQ40Data;
import com.fensatra.membership.smart.network.data.VMA05Data;
import com.fensatra.membership.smart.network.data.VMA06Data;
import com.fensatra.membership.smart.network.data.VMA16Data;
import com.fensatra.membership.smart.network.data.VMQ07Data;
import com.fensatra.membership.smart.network.data.VMQ32Data;
import com.fensatra.membership.smart.ui.data.MembershipData;
import com.fensatra.membership.smart.util.Base64Util;
import com.fensatra.membership.smart.util.ULog;

import java.io.UnsupportedEncodingException;

public class MyMembershipData {

    /** 항목ID */
    private String ItemId = "";
    /** 멤버십ID */
    private String CardId = "";
    /** 멤버십명 */
    private String CardName = "";
    /** 잔액유형 */
    private String ViewType = "";
    /** 매장ID */
    private String StoreId = "";
    /** 매장명 */
    private String StoreName = "";
    /** 멤버십별명 */
    private String CardNickname = "";
    /** 멤버십변경타입 */
    private String CardChangeType = "";
    /** 등록 여부 */
    private String RegisterYn = "";
    /** 개별등록 멤버십 타입 */
    private String DirectMembershipType = "";
    /** NFC유형 */
    private String NfcType = "";
    /** 이미지URL */
    private String ImageUrl = "";
    /** 썸네일URL */
    private String ThumbnailUrl = "";
    /** 바코드 */
    private String Barcode = "";
    /** 바코드유형 */
    private String BarcodeType = "";
    /** 콘텐츠번호 */
    private String ContentNo = "";
    /** 유효기간시작일자 */
    private String StartDate = "";
    /** 유효기간종료일자 */
    private String EndDate = "";
    /** 레코드번호 */
    private String RecordNum = "";
    /** 메모 */
    private String Memo = "";
    /** 멤버십등급 */
    private String CardLevel = "";
    /** 멤버십등록동기화상태 */
    private String RegisterSyncStatus = "";
    /** 총포인트 */
    private String TotalPoint = "";
    /** 배경색 */
    private String BGColor = "";
    /** 로고이미지경로 */
    private String LogImgPath = "";
    /** Me+코드 */
    private String MePlusCode = "";
    /** 액세스여부 */
    private String AccessYn = "";
    /** 신규매장여부 */
    private String ShopNewYn = "";

    /**
     * No-argument constructor: every field stays at its empty-string initializer until a setter is
     * called, so no getter returns null on a fresh record.
     */
    public MyMembershipData() {}

    /**
     * 등록멤버십리스트 변수 set
     * @param item 등록멤버십리스트 객체
     */
    public MyMembershipData(VGQ02Data.Item item) {
        // ItemId and CardId both take the card ID, so for records built here the item ID and the
        // card ID are always equal.
        this.ItemId = item.getCardId();
        this.CardId = item.getCardId();
        this.CardName = item.getCardName();
        this.ViewType = item.getViewType();
        this.StoreId = item.getStoreId();
        this.StoreName = item.getStoreName();
        this.CardNickname = item.getCardNickname();
        this.CardChangeType = item.getCardChangeType();
        // RegisterYn is fixed to "N" and DirectMembershipType is cleared for entries from this
        // list, whatever else the item holds.
        this.RegisterYn = "N";
        this.DirectMembershipType = "";
        this.NfcType = item.getNfcType();
        this.ImageUrl = item.getImageUrl();
        this.ThumbnailUrl = item.getThumbnailUrl();
        this.Barcode = item.getBarcode();
        this.BarcodeType = item.getBarcodeType();
        this.ContentNo = item.getContentNo();
        this.StartDate = item.getStartDate();
        this.EndDate = item.getEndDate();
        // When apdu has six or more characters, this keeps the two characters after the first
        // four: "ABCD12EF" and "ABCD12" both give "12". An apdu of fewer than six characters is
        // kept whole. A null apdu throws here.
        this.RecordNum = item.getApdu().length() >= 6 ? item.getApdu().substring(4,6) : item.getApdu(); // 첫 4byte(app_id) + 2byte(record 번호)
        // This source has no memo, level, sync status or points, so those fields are set empty.
        // MePlusCode, AccessYn and ShopNewYn are not touched and keep their empty initializers.
        this.Memo = "";
        this.CardLevel = "";
        this.RegisterSyncStatus = "";
        this.TotalPoint = "";
        this.BGColor = item.getBGColor();
        this.LogImgPath = item.getLogImgPath();
    }

    /**
     * 개별멤버십 등록, 수정, 삭제 등록리스트 변수 set
     * @param item 등록|수정|삭제 개별멤버십리스트 객체
     */
    public MyMembershipData(VGQ40Data.Item item) {
        this.ItemId = item.getCardId();
        this.CardId = item.getCardId();
        // The raw name is assigned first so that, if the decode below throws, CardName still holds
        // the undecoded value instead of staying empty.
        this.CardName = item.getCardName();

        try {
            // The name is passed through Base64Util.decode. On any exception the message is logged
            // and construction continues with the raw name from the line above, so the constructor
            // itself never fails on a bad name.
            this.CardName = Base64Util.decode(item.getCardName());
        } catch (UnsupportedEncodingException e) {
            ULog.error(e.getMessage());
        } catch (Exception e) {
            ULog.error(e.getMessage());
        }
        // Store, view, nickname, NFC and validity-date fields are cleared. This source fills the
        // registration flag, the direct membership type, the images, the barcode and the content
        // number instead.
        this.ViewType = "";
        this.StoreId = "";
        this.StoreName = "";
        this.CardNickname = "";
        this.CardChangeType = "";
        this.RegisterYn = item.getRegisterYn();
        this.DirectMembershipType = item.getDirectMembershipType();
        this.NfcType = "";
        this.ImageUrl = item.getImageUrl();
        this.ThumbnailUrl = item.getThumbnailUrl();
        this.Barcode = item.getBarcode();
        this.BarcodeType = item.getBarcodeType();
        this.ContentNo = item.getContentNo();
        this.StartDate = "";
        this.EndDate = "";
        this.RecordNum = "";
        try {
            // Unlike CardName, Memo has no raw fallback: if the decode throws, the message is
            // logged and Memo keeps its empty-string initializer.
            this.Memo = Base64Util.decode(item.getMemo());
        } catch (UnsupportedEncodingException e) {
            ULog.error(e.getMessage());
        } catch (Exception e) {
            ULog.error(e.getMessage());
        }
        this.CardLevel = "";
        this.RegisterSyncStatus = "";
        this.TotalPoint = "";
        this.BGColor = "";
        this.LogImgPath = "";
    }

    /**
     * 카드이미지, 바코드 다운로드 리스트 변수 set
     * @param item 카드이미지 바코드다운로드 객체
     */
    public MyMembershipData(VMA05Data item) {
        // Field for field the same mapping as the VGQ02 list constructor, including RegisterYn
        // "N", the copied BGColor and LogImgPath, and the apdu slice for RecordNum.
        this.ItemId = item.getCardId();
        this.CardId = item.getCardId();
        this.CardName = item.getCardName();
        this.ViewType = item.getViewType();
        this.StoreId = item.getStoreId();
        this.StoreName = item.getStoreName();
        this.CardNickname = item.getCardNickname();
        this.CardChangeType = item.getCardChangeType();
        this.RegisterYn = "N";
        this.DirectMembershipType = "";
        this.NfcType = item.getNfcType();
        this.ImageUrl = item.getImageUrl();
        this.ThumbnailUrl = item.getThumbnailUrl();
        this.Barcode = item.getBarcode();
        this.BarcodeType = item.getBarcodeType();
        this.ContentNo = item.getContentNo();
        this.StartDate = item.getStartDate();
        this.EndDate = item.getEndDate();
        // When apdu has six or more characters, the two after the first four are kept: "0102AB"
        // gives "AB". A shorter apdu is kept whole.
        this.RecordNum = item.getApdu().length() >= 6 ? item.getApdu().substring(4,6) : item.getApdu(); // 첫 4byte(app_id) + 2byte(record 번호)
        this.Memo = "";
        this.CardLevel = "";
        this.RegisterSyncStatus = "";
        this.TotalPoint = "";
        this.BGColor = item.getBGColor();
        this.LogImgPath = item.getLogImgPath();
    }

    /**
     * MCARD 등록 멤버십 수정 변수 set
     * @param item MCARD 멤버십등록수정 객체
     */
    public MyMembershipData(VMA06Data.Item item) {
        // Only ItemId, CardId, ImageUrl and RegisterSyncStatus are set. Every other field,
        // CardName and RegisterYn included, stays an empty string.
        this.ItemId = item.getCardId();
        this.CardId = item.getCardId();
        this.ImageUrl = item.getImageUrl();
        // A result code of exactly "00" gives "Y". Any other code gives "F", and so does a null
        // code, because "00".equals(null) is false.
        this.RegisterSyncStatus = "00".equals(item.getResultCode()) ? "Y":"F";
    }

    /**
     * 개별멤버십 등록 정보 변수 set
     * @param item 개별멤버십바코드|이미지조회
     */
    public MyMembershipData(VMA16Data item) {
        // The mapping is like the list constructors, but ViewType is fixed to "50" rather than
        // read from the item, and BGColor and LogImgPath are cleared instead of copied.
        this.ItemId = item.getCardId();
        this.CardId = item.getCardId();
        this.CardName = item.getCardName();
        this.ViewType = "50";
        this.StoreId = item.getStoreId();
        this.StoreName = item.getStoreName();
        this.CardNickname = item.getCardNickname();
        this.CardChangeType = item.getCardChangeType();
        this.RegisterYn = "N";
        this.DirectMembershipType = "";
        this.NfcType = item.getNfcType();
        this.ImageUrl = item.getImageUrl();
        this.ThumbnailUrl = item.getThumbnailUrl();
        this.Barcode = item.getBarcode();
        this.BarcodeType = item.getBarcodeType();
        this.ContentNo = item.getContentNo();
        this.StartDate = item.getStartDate();
        this.EndDate = item.getEndDate();
        // Same rule as above: six or more characters keeps the two after the first four,
        // otherwise the whole apdu.
        this.RecordNum = item.getApdu().length() >= 6 ? item.getApdu().substring(4,6) : item.getApdu(); // 첫 4byte(app_id) + 2byte(record 번호)
        this.Memo = "";
        this.CardLevel = "";
        this.RegisterSyncStatus = "";
        this.TotalPoint = "";
        this.BGColor = "";
        this.LogImgPath = "";
    }

    /**
     * Me+ 멤버십리스트 변수 set
     * @param item Me+ 멤버십리스트 객체
     */
    public MyMembershipData(VMQ07Data item) {
        // For Me+ list entries RegisterYn is set empty rather than "N". This is the only
        // constructor that fills CardLevel, MePlusCode, AccessYn and ShopNewYn.
        this.ItemId = item.getCardId();
        this.CardId = item.getCardId();
        this.CardName = item.getCardName();
        this.ViewType = item.getViewType();
        this.StoreId = item.getStoreId();
        this.StoreName = item.getStoreName();
        this.CardNickname = item.getCardNickname();
        this.CardChangeType = item.getCardChangeType();
        this.RegisterYn = "";
        this.DirectMembershipType = "";
        this.NfcType = item.getNfcType();
        this.ImageUrl = item.getImageUrl();
        this.ThumbnailUrl = item.getThumbnailUrl();
        this.Barcode = item.getBarcode();
        this.BarcodeType = item.getBarcodeType();
        this.ContentNo = item.getContentNo();
        this.StartDate = item.getStartDate();
        this.EndDate = item.getEndDate();
        // This source has no apdu to slice, so RecordNum is filled from the Me+ code instead.
        this.RecordNum = item.getMePlusCode();

        this.Memo = "";
        this.CardLevel = item.getCardLevel();
        this.RegisterSyncStatus = "";
        // TotalPoint is filled only here and in the VMQ32 constructor. The other sources leave it
        // empty.
        this.TotalPoint = item.getTotalPoint();
        this.BGColor = item.getBGColor();
        this.LogImgPath = item.getLogImgPath();

        this.MePlusCode = item.getMePlusCode();  // RecordNum과 같은 값
        this.AccessYn = item.getAccessYn();
        this.ShopNewYn = item.getShopNewYn();
    }

    /**
     * Y포인트리스트 변수 set
     * @param item YPoint정보 리스트 객체
     */
    public MyMembershipData(VMQ32Data.Item item) {
        // Only the ID pair, ViewType and TotalPoint are set. Name, images, barcode and every flag
        // stay empty strings.
        this.ItemId = item.getCardId();
        this.CardId = item.getCardId();
        this.ViewType = item.getViewType();
        this.TotalPoint = item.getTotalPoint();
    }

    /**
     * 기존 등록 멤버십 데이터 set
     * @param item 선택한 멤버십
     */
    public MyMembershipData(MembershipData item) {
        // Rebuilds a record from a membership already shown in the UI. CardName comes from
        // getName, and both RegisterYn and RegisterSyncStatus are forced to "Y". Fields not
        // assigned here, such as ImageUrl, ViewType, StoreId and the dates, stay empty.
        this.ItemId = item.getCardId();
        this.CardId = item.getCardId();
        this.CardName = item.getName();
        this.ThumbnailUrl = item.getThumbnailUrl();
        this.Barcode = item.getBarcode();
        this.BarcodeType = item.getBarcodeType();
        this.RegisterYn = "Y";
        this.RegisterSyncStatus = "Y";
        this.Memo = item.getMemo();
        this.DirectMembershipType = item.getDirectMembershipType();
        this.ContentNo = item.getContentNo();
    }

    /**
     * The setters store the value exactly as given, with no null or format check, so a setter can
     * replace an empty-string default with null.
     */
    public String getItemId() {
        return ItemId;
    }

    public void setItemId(String itemId) {
        ItemId = itemId;
    }

    public String getCardId() {
        return CardId;
    }

    public void setCardId(String cardId) {
        CardId = cardId;
    }

    /**
     * For VGQ40 sources this holds the Base64-decoded name when decoding succeeded, and otherwise
     * the raw name.
     */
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

    public String getCardNickname() {
        return CardNickname;
    }

    public void setCardNickname(String cardNickname) {
        CardNickname = cardNickname;
    }

    public String getCardChangeType() {
        return CardChangeType;
    }

    public void setCardChangeType(String cardChangeType) {
        CardChangeType = cardChangeType;
    }

    /**
     * Holds "N" for the VGQ02, VMA05 and VMA16 sources, the item's value for VGQ40, and "Y" for
     * MembershipData. It is empty for VMQ07, VMA06, VMQ32 and the no-argument constructor.
     */
    public String getRegisterYn() {
        return RegisterYn;
    }

    public void setRegisterYn(String registerYn) {
        RegisterYn = registerYn;
    }

    public String getDirectMembershipType() {
        return DirectMembershipType;
    }

    public void setDirectMembershipType(String directMembershipType) {
        DirectMembershipType = directMembershipType;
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

    /**
     * Holds the apdu slice for the VGQ02, VMA05 and VMA16 sources and the Me+ code for VMQ07. It
     * is empty for every other constructor.
     */
    public String getRecordNum() {
        return RecordNum;
    }

    public void setRecordNum(String recordNum) {
        RecordNum = recordNum;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    public String getCardLevel() {
        return CardLevel;
    }

    public void setCardLevel(String cardLevel) {
        CardLevel = cardLevel;
    }

    /**
     * Holds "Y" or "F" for VMA06, "Y" for MembershipData, and is empty for the other constructors.
     */
    public String getRegisterSyncStatus() {
        return RegisterSyncStatus;
    }

    public void setRegisterSyncStatus(String registerSyncStatus) {
        RegisterSyncStatus = registerSyncStatus;
    }

    public String getTotalPoint() {
        return TotalPoint;
    }

    public void setTotalPoint(String totalPoint) {
        TotalPoint = totalPoint;
    }

    public String getBGColor() {
        return BGColor;
    }

    public void setBGColor(String BGColor) {
        this.BGColor = BGColor;
    }

    public String getLogImgPath() {
        return LogImgPath;
    }

    public void setLogImgPath(String logImgPath) {
        LogImgPath = logImgPath;
    }

    /**
     * Filled only by the VMQ07 constructor or this setter. Records from other sources return an
     * empty string.
     */
    public String getMePlusCode() {
        return MePlusCode;
    }

    public void setMePlusCode(String mePlusCode) {
        MePlusCode = mePlusCode;
    }

    /**
     * Like MePlusCode, AccessYn is filled only from a VMQ07 item or through the setter.
     */
    public String getAccessYn() {
        return AccessYn;
    }

    /**
     * ShopNewYn is filled only from a VMQ07 item or through the setter, and is empty otherwise.
     */
    public String getShopNewYn() {
        return ShopNewYn;
    }

    public void setAccessYn(String accessYn) {
        AccessYn = accessYn;
    }

    public void setShopNewYn(String shopNewYn) {
        ShopNewYn = shopNewYn;
    }
}
