/*
 * Holds a wider card record than VMQ02Data: the same card, store, link and display Strings plus
 * point totals, barcode, names, keys, access fields and several flags, each with a plain getter
 * and setter. All fields start as "" and are never converted, so numbers, dates and flags reach
 * callers as text and any parsing happens outside this class. Setters overwrite without checks and
 * accept null, after which the matching getter returns null instead of "".
 */
package com.fensatra.membership.smart.network.data;

/**
 * Everything beyond these fields comes from ResultData; with no constructor logic here, a new
 * instance holds only "" values until set.
 */
public class VMQ07Data extends ResultData {
    /**
     * CardId through ImageUrl repeat fields of VMQ02Data under the same names, but the two classes
     * share no code, so a change to one field's type must be made in both.
     */
    private String CardId = "";
    private String CardName = "";
    private String CardNickname = "";
    private String ViewType = "";
    private String StoreId = "";
    private String StoreName = "";
    /**
     * AccumulatePoint and TotalPoint are Strings, so "" means no value rather than zero;
     * Integer.parseInt on the default "" throws NumberFormatException, so a caller converting them
     * must guard for it.
     */
    private String AccumulatePoint = "";
    private String TotalPoint = "";
    private String CardLevel = "";
    private String CardChangeType = "";
    private String NfcType = "";
    /**
     * Barcode and BarcodeType are set independently; nothing here checks one against the other.
     */
    private String Barcode = "";
    private String BarcodeType = "";
    private String ContentNo = "";
    private String StartDate = "";
    private String EndDate = "";
    private String ImageUrl = "";
    private String LinkContentKind = "";
    /**
     * EnLastName and EnFirstName are stored apart and never joined here, so a caller building a
     * full name chooses the order itself.
     */
    private String EnLastName = "";
    private String EnFirstName = "";
    private String ThumbnailUrl = "";
    private String CardDate = "";
    private String Tel = "";
    private String Url = "";
    private String PackageName = "";
    private String MarketType = "";
    private String MarketDetail = "";
    private String BGColor = "";
    private String LogImgPath = "";
    private String SimpleDesc = "";
    private String IsCouponYn = "";	// 쿠폰여부
    private String IsEventYn = ""; 	// 이벤트 여부
    /**
     * MePlusModify and MePlusCode are passed through unchanged; MePlusCode also appears in
     * VMQ08Data.Attribute, but the two objects hold separate values.
     */
    private String MePlusModify = "";
    private String MePlusCode = "";
    /**
     * EncryptKey and TokenNo are kept as plain Strings and returned exactly as stored; this class
     * does no encryption or decoding with them.
     */
    private String EncryptKey = "";
    private String TokenNo = "";
    private String UserName = "";
    private String IsFavContentYn = "";
    /**
     * AccessYn and DenyMsg are independent fields; no code here ties the message to the flag, so
     * callers read both and decide what to show.
     */
    private String AccessYn = "";
    private String DenyMsg = "";
    private String ShopNewYn = "";
    private String Clv = ""; 		// 우수회원여부
    private String ExtCardCode = ""; // 제휴사카드코드
    private String OptServicesYn = "";
    /**
     * DispYn and MonthUsePt also exist in VMQ08Data.Attribute; nothing keeps the two in step, so
     * each object returns what its own setter last stored.
     */
    private String DispYn = "";
	private String MonthUsePt = "";
    
	
	/**
	 * These AccessYn, DenyMsg and ShopNewYn accessors are grouped ahead of the rest and the
	 * setters write through this., which changes nothing since parameter and field names differ in
	 * case.
	 */
	public String getAccessYn() {
		return AccessYn;
	}

	public String getDenyMsg() {
		return DenyMsg;
	}
	
	public String getShopNewYn() {
		return ShopNewYn;
	}
	
	public void setAccessYn(String accessYn) {
		this.AccessYn = accessYn;
	}

	public void setDenyMsg(String denyMsg) {
		this.DenyMsg = denyMsg;
	}	

	public void setShopNewYn(String shopNewYn) {
		this.ShopNewYn = shopNewYn;
	}

	/**
	 * From here each field has a getter returning the stored reference and a setter replacing it;
	 * no getter copies or supplies a default, so a null set earlier comes back as null.
	 */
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
    public String getAccumulatePoint() {
        return AccumulatePoint;
    }
    public void setAccumulatePoint(String accumulatePoint) {
        AccumulatePoint = accumulatePoint;
    }
    public String getTotalPoint() {
        return TotalPoint;
    }
    public void setTotalPoint(String totalPoint) {
        TotalPoint = totalPoint;
    }
    public String getCardLevel() {
        return CardLevel;
    }
    public void setCardLevel(String cardLevel) {
        CardLevel = cardLevel;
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
    public String getImageUrl() {
        return ImageUrl;
    }
    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
    public String getLinkContentKind() {
        return LinkContentKind;
    }
    public void setLinkContentKind(String linkContentKind) {
        LinkContentKind = linkContentKind;
    }
    public String getEnLastName() {
        return EnLastName;
    }
    public void setEnLastName(String enLastName) {
        EnLastName = enLastName;
    }
    public String getEnFirstName() {
        return EnFirstName;
    }
    public void setEnFirstName(String enFirstName) {
        EnFirstName = enFirstName;
    }
    public String getThumbnailUrl() {
        return ThumbnailUrl;
    }
    public void setThumbnailUrl(String thumbnailUrl) {
        ThumbnailUrl = thumbnailUrl;
    }
    public String getCardDate() {
        return CardDate;
    }
    public void setCardDate(String cardDate) {
        CardDate = cardDate;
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
    public void setBGColor(String bGColor) {
        BGColor = bGColor;
    }
    public String getLogImgPath() {
        return LogImgPath;
    }
    public void setLogImgPath(String logImgPath) {
        LogImgPath = logImgPath;
    }
    public String getSimpleDesc() {
        return SimpleDesc;
    }
    public void setSimpleDesc(String simpleDesc) {
        SimpleDesc = simpleDesc;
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
    public String getMePlusModify() {
        return MePlusModify;
    }
    public void setMePlusModify(String mePlusModify) {
        MePlusModify = mePlusModify;
    }
    public String getMePlusCode() {
        return MePlusCode;
    }
    public void setMePlusCode(String mePlusCode) {
        MePlusCode = mePlusCode;
    }
    public String getEncryptKey() {
        return EncryptKey;
    }
    public void setEncryptKey(String encryptKey) {
        EncryptKey = encryptKey;
    }
    public String getTokenNo() {
        return TokenNo;
    }
    public void setTokenNo(String tokenNo) {
        TokenNo = tokenNo;
    }
    public String getUserName() {
        return UserName;
    }
    public void setUserName(String userName) {
        UserName = userName;
    }
    public String getIsFavContentYn() {
        return IsFavContentYn;
    }
    public void setIsFavContentYn(String isFavContentYn) {
        IsFavContentYn = isFavContentYn;
    }

    /**
     * Clv and ExtCardCode list the setter before the getter; the order has no effect and the pair
     * behaves like the others.
     */
    public void setClv(String clv) {
        Clv = clv;
    }
    public String getClv() {
        return Clv;
    }
    public void setExtCardCode(String extCardCode) {
        ExtCardCode = extCardCode;
    }
    public String getExtCardCode() {
        return ExtCardCode;
    }
    public String getOptServicesYn() {
        return OptServicesYn;
    }

    public void setOptServicesYn(String optServicesYn) {
        OptServicesYn = optServicesYn;
    }
    public String getDispYn() {
        return DispYn;
    }
    public void setDispYn(String dispYn) {
        DispYn = dispYn;
    }
	/**
	 * MonthUsePt is text like the point fields above; a caller adding it to AccumulatePoint must
	 * parse both first and handle "".
	 */
	public String getMonthUsePt() {
		return MonthUsePt;
	}
	public void setMonthUsePt(String monthUsePt) {
		MonthUsePt = monthUsePt;
	}
}
