/*
 * Holds one membership card's display details as 40 string fields, filled from either a VMQ07Data
 * or a VMQ02Data response object. Every field starts as an empty string. The constructors that
 * take a response object call the matching updateMembership overload, and that overload can be
 * called again later to refresh an existing object in place. The VMQ07 overload copies every field
 * from its source. The VMQ02 overload copies only the fields that source provides and resets most
 * of the others to empty strings. Getters and setters expose each field directly, with no checks
 * or conversion.
 */
package com.fensatra.membership.smart.ui.data;

import com.fensatra.membership.smart.network.data.VMQ02Data;
import com.fensatra.membership.smart.network.data.VMQ07Data;

public class MembershipDetailData {

    /**
     * Every field defaults to an empty string rather than null. An object built with the
     * no-argument constructor therefore returns "" from every getter until a setter or an update
     * writes that field.
     */
    private String  CardId = "";             //통신사 TMembership 카드코드
    private String  CardName = "";           //통신사 TMembership 카드 명
    private String  CardNickname = "";       //고객의 가입카드 별명
    /**
     * ViewType is stored as text, so the codes listed here must be compared as strings such as
     * "4", not as integers.
     */
    private String  ViewType = "";           //VIEWTYPE:1: 포인트/스탬프 있는 정상 멤버십
    //VIEWTYPE:2: 포인트/스탬프 없는 정상 멤버십
    //VIEWTYPE:3: 스탬프 완료 된 장기 멤버십
    //VIEWTYPE:4: 발급 중(심사중) 멤버십
    //VIEWTYPE:5: 미발급/ 발급실패  멤버십
    private String  StoreId = "";            //제휴사 TMembership 스토어 코드
    private String  StoreName = "";          //제휴사 TMembership 매장 명
    private String  AccumulatePoint = "";    //총 적립 포인트 (ex. 5,400Point)
    private String  TotalPoint = "";         //스탬프 총 개수, 스탬프 인 경우만,
    private String  CardLevel = "";          //제휴사 TMembership 등급명
    private String  CardChangeType = "";     //적립 구분 코드
    private String  NfcType = "";            //NFC 지원 여부 (0: 미지원(무시) 1: Secure Element 방식 2: HCE 방식)
    private String  Barcode = "";            //고객이 가입한 통신사 멤버십 바코드값
    private String  BarcodeType = "";        //제휴사 TMembership 바코드 타입 20 : Code128 (기본값) Z5 : QR 코드
    private String  ContentNo = "";          //제휴사 TMembership ContentNo
    private String  StartDate = "";          //멤버십 시작 날자
    private String  EndDate = "";            //멤버십 끝나는 날자
    private String  ImageUrl = "";           //제휴사 TMembership 카드 이미지 URL
    private String  LinkContentKind = "";    //컨텐츠 링크형 구분 코드, 컨텐츠 컨텐츠의 종류 1 : 멤버십 2 : 모바일 쿠폰(통합 쿠폰)
    private String  EnLastName = "";
    private String  EnFirstName = "";
    private String  ThumbnailUrl = "";       //제휴사 TMemberships 카드 썸네일 이미지 URL
    private String  CardDate = "";           //최종 방문일자
    private String  Tel = "";                //전화번호
    private String  Url = "";                //링크 URL
    private String  PackageName = "";        //어플 패키지명
    private String  MarketType = "";         //마켓형태
    private String  MarketDetail = "";       //MarketType에 따라 Store ID나 URL 등이 들어 옴
    private String  BGColor = "";            //카드 배경 색상
    private String  LogImgPath = "";         //제휴사 TMembership 로고 이미지 URL
    private String  SimpleDesc = "";         //제휴사 TMembership 한줄 설명
    private String  IsCouponYn = "";         //쿠폰 유무 Y/N
    private String  IsEventYn = "";          //이벤트 알림 유무 Y/N
    private String  MePlusModify = "";        //me+ 수정여부 1:수정가능 , 2: 수정 불가
    private String  MePlusCode = "";             //me+ 잔액이 나오는 결제 카드일 경우 paycode 값
    private String  EncryptKey = "";         //ME+인 경우 클라이언트가 사용해야 하는 암호화키
    private String  TokenNo = "";            //TOKEN으로 적용이 되는 장소에서 사용하는 TOKEN 값
    private String  UserName = "";
    private String	IsFavContentYn = "";	//즐겨 찾기 여부(Y/N)
    private String	ExtCardCode = "";	//실제 가입시에 사용되는 카드코드 (실제 가입시 카드코드가 CardId와 틀린 경우에는 해당 필드를 사용하여야 한다.)
    private String  OptServicesYn = ""; //VMQ07 - 멤버십의 부가서비스 유무 나타냄 / VMQ02 - 멤버십의 부가서비스 가입여부 나타냄
    //부가서비스 가입여부 (0: 미가입(초기값) 1:가입 2:가입요청중 9:가입불가)

    public MembershipDetailData(){

    }

    /**
     * Builds from a VMQ02 response. IsFavContentYn is the one field that overload skips, and
     * because fields start empty it stays "" on an object built here.
     */
    public MembershipDetailData(VMQ02Data info) {
        updateMembership(info);
    }

    /**
     * Builds from a VMQ07 response by delegating to the matching overload. info must be non-null,
     * because the overload calls its getters straight away.
     */
    public MembershipDetailData(VMQ07Data info) {
        updateMembership(info);
    }

    /**
     * Overwrites all 40 fields with the values of the matching VMQ07Data getters, replacing
     * anything written earlier, including by setters. Nothing is checked or converted, so each
     * field holds exactly what its getter returns and the empty-string default no longer applies.
     */
    public void updateMembership(VMQ07Data info) {
        CardId = info.getCardId();
        CardName = info.getCardName();
        CardNickname = info.getCardNickname();
        ViewType = info.getViewType();
        StoreId = info.getStoreId();
        StoreName = info.getStoreName();
        AccumulatePoint = info.getAccumulatePoint();
        TotalPoint = info.getTotalPoint();
        CardLevel = info.getCardLevel();
        CardChangeType = info.getCardChangeType();
        NfcType = info.getNfcType();
        Barcode = info.getBarcode();
        BarcodeType = info.getBarcodeType();
        ContentNo = info.getContentNo();
        StartDate = info.getStartDate();
        EndDate = info.getEndDate();
        ImageUrl = info.getImageUrl();
        LinkContentKind = info.getLinkContentKind();
        EnLastName = info.getEnLastName();
        EnFirstName = info.getEnFirstName();
        ThumbnailUrl = info.getThumbnailUrl();
        CardDate = info.getCardDate();
        Tel = info.getTel();
        Url = info.getUrl();
        PackageName = info.getPackageName();
        MarketType = info.getMarketType();
        MarketDetail = info.getMarketDetail();
        BGColor = info.getBGColor();
        LogImgPath = info.getLogImgPath();
        SimpleDesc = info.getSimpleDesc();
        IsCouponYn = info.getIsCouponYn();
        IsEventYn = info.getIsEventYn();
        MePlusModify = info.getMePlusModify();
        MePlusCode = info.getMePlusCode();
        EncryptKey = info.getEncryptKey();
        TokenNo = info.getTokenNo();
        UserName = info.getUserName();
        IsFavContentYn = info.getIsFavContentYn();
        ExtCardCode = info.getExtCardCode();
        OptServicesYn = info.getOptServicesYn();
    }

    /**
     * Refreshes from the narrower VMQ02 source: 22 fields are copied from info, 17 are reset to
     * "", and IsFavContentYn is left as it was. For example, calling this on an object last filled
     * by the VMQ07 overload clears its Barcode, TokenNo and EncryptKey but keeps its favourite
     * flag.
     */
    public void updateMembership(VMQ02Data info) {
        CardId = info.getCardId();
        CardName = info.getCardName();
        // These fields are reset rather than skipped, so values from an earlier VMQ07 update do
        // not carry over into a view built from VMQ02 data.
        CardNickname = "";
        ViewType = info.getViewType();
        StoreId = info.getStoreId();
        StoreName = info.getStoreName();
        AccumulatePoint = "";
        TotalPoint = "";
        CardLevel = "";
        CardChangeType = info.getCardChangeType();
        NfcType = info.getNfcType();
        // The barcode is cleared here, so after this overload getBarcode returns "" until a VMQ07
        // update or setBarcode fills it again.
        Barcode = "";
        BarcodeType = info.getBarcodeType();
        ContentNo = "";
        StartDate = info.getStartDate();
        EndDate = info.getEndDate();
        ImageUrl = info.getImageUrl();
        LinkContentKind = "";
        EnLastName = "";
        EnFirstName = "";
        ThumbnailUrl = "";
        CardDate = "";
        Tel = info.getTel();
        Url = info.getUrl();
        PackageName = info.getPackageName();
        MarketType = info.getMarketType();
        MarketDetail = info.getMarketDetail();
        BGColor = info.getBGColor();
        LogImgPath = info.getLogImgPath();
        SimpleDesc = "";
        IsCouponYn = info.getIsCouponYn();
        IsEventYn = info.getIsEventYn();
        MePlusModify = "";
        MePlusCode = "";
        // The ME+ key and token values are blanked together with the ME+ edit flag and pay code,
        // so none of them survives from an earlier VMQ07 update.
        EncryptKey = "";
        TokenNo = "";
        UserName = "";
        // ExtCardCode is copied here. IsFavContentYn, which the VMQ07 overload writes just before
        // this field, is not written anywhere in this overload.
        ExtCardCode = info.getExtCardCode();
        // Both overloads write OptServicesYn, but its meaning depends on the source, so anyone
        // reading it must know which overload ran last.
        OptServicesYn = info.getOptServicesYn();
    }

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

    /**
     * Returns "" after a VMQ02 update, because that overload clears the barcode.
     */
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

    public void setBGColor(String BGColor) {
        // The parameter has the same name as the field, so this. is needed here; without it the
        // assignment would only rewrite the parameter.
        this.BGColor = BGColor;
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

    public String getMePlusModify() { return MePlusModify; }

    public void setMePlusModify(String mePlusModify) {  MePlusModify = mePlusModify; }

    public String getMePlusCode() { return MePlusCode; }

    public void setMePlusCode(String mePlusCode) {  MePlusCode = mePlusCode; }

    /**
     * Filled only by the VMQ07 overload or the setter below; a VMQ02 update leaves it as "".
     */
    public String getEncryptKey() { return EncryptKey; }

    public void setEncryptKey(String encryptKey) {  EncryptKey = encryptKey; }

    public String getTokenNo() { return TokenNo; }

    public void setTokenNo(String tokenNo) {  TokenNo = tokenNo; }

    public String getUserName() { return UserName; }

    public void setUserName(String userName) {  UserName = userName; }

    /**
     * After a VMQ02 update this still returns the value from before that update. Only the VMQ07
     * overload and the setter below write this field.
     */
    public String getIsFavContentYn() {
        return IsFavContentYn;
    }

    public void setIsFavContentYn(String isFavContentYn) {
        IsFavContentYn = isFavContentYn;
    }

    public String getExtCardCode() {
        return ExtCardCode;
    }

    public void setExtCardCode(String extCardCode) {
        ExtCardCode = extCardCode;
    }

    /**
     * The value read here has the VMQ07 or the VMQ02 meaning, depending on which update last ran.
     */
    public String getOptServicesYn() {
        return OptServicesYn;
    }

    public void setOptServicesYn(String optServicesYn) {
        OptServicesYn = optServicesYn;
    }
}
