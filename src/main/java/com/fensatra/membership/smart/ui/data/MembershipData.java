/*
 * Holds one card row for the membership and payment screens: an int type code taken from the TYPE_
 * constants, plus over thirty String fields that all start as empty strings. Each constructor
 * fills a different subset of fields from one source: a network response item, a HashMap selected
 * by call code, a Bundle, or a Parcel. So which getters return data depends on how the object was
 * built. getBundle and the Bundle constructor copy one shared key subset. writeToParcel and the
 * Parcel constructor move a larger subset, which must be read back in exactly the order it was
 * written. Fields outside both subsets, such as callFrom and isChecked, are lost in either
 * transfer.
 */
package com.fensatra.membership.smart.ui.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fensatra.membership.smart.network.data.VBQ12Data;
import com.fensatra.membership.smart.network.data.VMQ18Data;
import com.fensatra.membership.smart.network.data.VMQ19Data;
import com.fensatra.membership.smart.network.data.VMQ34Data;
import com.fensatra.membership.smart.network.data.VMQ35Data;
import com.fensatra.membership.smart.network.data.VPQ10Data;
import com.fensatra.membership.smart.network.data.VSQ01Data;
import com.fensatra.membership.smart.util.Base64Util;
import com.fensatra.membership.smart.util.ULog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * 멤버십 데이터
 */
public class MembershipData implements Parcelable {
    /**
     * 멤버십 유형
     **/
    public static final int TYPE_MEMBERSHIP_UPLUS_PREVIOUS_USER = 1; // 이전 유플러스 멤버십 사용자
    /**
     * Membership kind codes run from 1 to 8. Among the constructors in this class, only UPLUS,
     * PARTNER, RECOMMEND and CUSTOM are ever assigned. The other codes reach the type field only
     * through the int constructors, setType, or a Bundle or Parcel that already carries them.
     */
    public static final int TYPE_MEMBERSHIP_UPLUS = 2; // 유플러스 공식 멤버십
    public static final int TYPE_MEMBERSHIP_JOIN = 3; // 멤버십 미가입자
    public static final int TYPE_MEMBERSHIP_RECOMMEND = 4; // 추천, 즐겨찾기 멤버십
    public static final int TYPE_MEMBERSHIP_PARTNER = 5; // 제휴 멤버십
    public static final int TYPE_MEMBERSHIP_NOT_AVAILABLE = 6; // 멤버십 가입을 할 수 없는사용자
    public static final int TYPE_MEMBERSHIP_CORPORATION = 7; // 법인사
    public static final int TYPE_MEMBERSHIP_CUSTOM = 8; // 직접 추가되거나, 추가된 카드중 제휴멤버십도 유플러스 멤버십도 아닌 멤버십

    /**
     * 결제 유형
     **/
    public static final int TYPE_PAYMENT = 10; // 결제
    /**
     * Payment codes start at 10. Among the constructors here, only TYPE_PAYMENT and
     * TYPE_PAYMENT_BLOCK_SETTING are produced directly. Any other payment code must come from
     * setType, the int constructors, or a transferred Bundle or Parcel.
     */
    public static final int TYPE_PAYMENT_JOIN = 11; // 결제 가입자
    public static final int TYPE_PAYMENT_ONLINE = 13; // 온라인 결제
    public static final int TYPE_PAYMENT_BLOCK_SETTING = 14; // 결제 차단설정
    public static final int TYPE_PAYMENT_BLOCK_AGE = 15; // 결제 가입연령미달
    public static final int TYPE_PAYMENT_NOT_AVAILABLE = 16; // MPay 가입 불가사용자
    public static final int TYPE_PAYMENT_CORPORATION = 17; // 결제 법인사용자
    public static final int TYPE_PAYMENT_NOT_SUPPORT_DEVICE = 18; // 결제 미지원단말
    public static final int TYPE_PAYMENT_DECIDE_DEVICE = 19; // 결제 단말 확인필요

    /**
     * 헤더 유형
     **/
    public static final int TYPE_HEADER_UPLUS = 21; // 유플러스 멤버십 헤더
    /**
     * Header codes 21 and 22 are not assigned by any data-mapping constructor in this class, so
     * header rows are built with the int constructors or setType.
     */
    public static final int TYPE_HEADER_PARTNER = 22; // 제휴 멤버십 헤더

    /**
     * 멤버십 유형
     */
    private int type;

    /**
     * VBQ12 콘텐츠 유형 1: 바코드 2:URL
     */
    private String ContentType = "";
    /**
     * 멤버십 카드 ID
     */
    private String CardId = "";
    /**
     * 멤버십 콘텐츠명
     */
    private String Name = "";
    /**
     * 멤버십 썸네일 URL
     */
    private String ThumbnailUrl = "";
    /**
     * 오픈일
     */
    private String StartDate = "";
    /**
     * 종료일
     */
    private String EndDate = "";
    /**
     * 기간 정보
     */
    private String Period = "";
    /**
     * 기간 단위
     */
    private String PeriodType = "";
    /**
     * 멤버십 배경색상
     */
    private String BGColor = "";
    /**
     * 포인트 정보
     */
    private String Point = "";
    /**
     * 할인 금액
     */
    private String DiscountPrice = "";
    /**
     * 할인 비율
     */
    private String Rate = "";
    /**
     * 브랜드 명
     */
    private String BrandName = "";
    /**
     * 브랜드 ID
     */
    private String BrandId = "";
    /**
     * 멤버십 바코드
     */
    private String Barcode = "";
    /**
     * 멤버십 바코드 유형
     */
    private String BarcodeType = "";
    /**
     * 멤버십 가입 유무
     */
    private String RegisterYn = "";
    /**
     * 이동 유형
     */
    private String DirectMembershipType = "";
    /**
     * 컨텐츠 ID
     */
    private String ContentNo = "";
    /**
     * 오더 아이템 타입
     */
    private String OrderItemType = "";
    /**
     * 뷰 타입
     */
    private String ViewType = "";
    /**
     * 설명
     */
    private String Description = "";
    /**
     * 로고이미지 경로
     */
    private String LogImgPath = "";
    /**
     * 멤버십 등급
     */
    private String CardLevel = "";
    /**
     * 멤버십 Record Number
     */
    private String RecordNum = "";
    /**
     * 멤버십 Owner
     */
    private String Owner = "";
    /**
     * 멤버십 릴레이팅 메모
     */
    private String Memo = "";
    /**
     * 미플러스 코드
     */
    private String MePlusCode = "";
    /**
     * Mpay 거부여부
     */
    private String DenyYn = "";
    /**
     * 결제타입(온라인 및 모바일 결제)
     */
    private String PayType = "";
    /**
     * 즐겨찾기 여부
     */
    private String IsFavContentYn = "";
    /**
     * 월 최대 한도 금액
     */
    private String MaxMnlyLmtAmt = "";
    /**
     * 월 잔여 한도 금액
     */
    private String MnlyLmtAmt = "";
    /**
     * 멤버십 창구,키오스크 접근 정보
     */
    private String AccessYn = "";
    /**
     * 멤버십 창구,키오스크 신규 매장 정보
     */
    private String ShopNewYn = "";
    /**
     * 결제 위젯 노출 가능 유무
     */
    private String IsWidgetShow = "";


    /**
     * Stays -1 unless setPosition is called or the object is rebuilt from a Bundle. The Bundle
     * carries this value, but the Parcel form does not, so a parceled copy comes back as -1.
     */
    private int position = -1;
    /**
     * False by default. Among the constructors, only the VMQ35 one sets it to true. Neither
     * getBundle nor writeToParcel carries it, so a transferred copy reads false.
     */
    private boolean isChecked;

    /**
     * 멤버십 전환용 데이터
     */
    private String callFrom = "";

    /**
     * Leaves type at 0, which matches no TYPE_ constant. Every String stays "" and position stays
     * -1.
     */
    public MembershipData() {
    }

    /**
     * 생성자
     */
    public MembershipData(int type) {
        // Sets only the type code, for rows such as headers that need no card data. All other
        // fields keep their defaults.
        this.type = type;
    }

    /**
     * 생성자
     */
    public MembershipData(int type, String name, String cardlevel, String point, String barcode, String bgcolor) {
        // Fills only the six fields needed to show a basic card. Everything else stays "".
        this.type = type;
        Name = name;
        CardLevel = cardlevel;
        Point = point;
        Barcode = barcode;
        BGColor = bgcolor;
    }

    /**
     * 생성자
     */
    public MembershipData(Bundle bundle) {
        // Reads exactly the keys that getBundle writes. A key missing from the bundle makes
        // getString return null and getInt return 0. Those results replace the "" and -1 defaults,
        // so a partial bundle yields null fields and position 0.
        this.type = bundle.getInt("type");
        this.DenyYn = bundle.getString("DenyYn");
        this.CardId = bundle.getString("CardId");
        this.Name = bundle.getString("Name");
        this.CardLevel = bundle.getString("CardLevel");
        this.Point = bundle.getString("Point");
        this.Barcode = bundle.getString("Barcode");
        this.BGColor = bundle.getString("BGColor");
        this.ThumbnailUrl = bundle.getString("ThumbnailUrl");
        this.RecordNum = bundle.getString("RecordNum");
        this.MePlusCode = bundle.getString("MePlusCode");
        this.RegisterYn = bundle.getString("RegisterYn");
        this.DirectMembershipType = bundle.getString("DirectMembershipType");
        this.Memo = bundle.getString("Memo");
        this.LogImgPath = bundle.getString("LogImgPath");
        this.MaxMnlyLmtAmt = bundle.getString("MaxMnlyLmtAmt");
        this.MnlyLmtAmt = bundle.getString("MnlyLmtAmt");
        this.position = bundle.getInt("position");
        this.AccessYn = bundle.getString("AccessYn");
        this.ShopNewYn = bundle.getString("ShopNewYn");
        this.ViewType = bundle.getString("ViewType");
        this.IsWidgetShow = bundle.getString("IsWidgetShow");
    }

    /**
     * 생성자
     */
    protected MembershipData(Parcel in) {
        // The read order must match writeToParcel field for field, because a Parcel is positional.
        // Inserting or dropping one read shifts every later value into the wrong field. Any new
        // field must be added at the same slot in both methods.
        type = in.readInt(); //멤버십유형
        ContentType = in.readString(); //VBQ12 콘텐츠 유형 1: 바코드 2:URL
        CardId = in.readString(); //멤버십 카드 ID. 결제의 경우 빈 값
        Name = in.readString(); //멤버십 콘텐츠명
        ThumbnailUrl = in.readString(); //멤버십 썸네일 URL
        StartDate = in.readString(); //오픈일
        EndDate = in.readString(); //종료일
        Period = in.readString(); //기간정보
        PeriodType = in.readString(); //기간단위
        BGColor = in.readString(); //멤버십 배경색상
        Point = in.readString(); // 포인트 정보
        DiscountPrice = in.readString(); //할인금액
        Rate = in.readString(); //할인률
        BrandName = in.readString(); //브랜드명
        BrandId = in.readString(); //브랜드ID
        Barcode = in.readString(); //바코드
        BarcodeType = in.readString(); //바코드 유형
        RegisterYn = in.readString(); //멤버십 등록유무
        DirectMembershipType = in.readString(); //이동유형
        ContentNo = in.readString(); //CONTENT ID
        OrderItemType = in.readString(); //ORDER ITEM TYPE
        ViewType = in.readString(); //뷰타입
        Description = in.readString(); //설명
        LogImgPath = in.readString(); //로고이미지경로
        CardLevel = in.readString(); //멤버십 등급
        RecordNum = in.readString(); //멤버십 RECORD NUMBER
        Owner = in.readString(); //멤버십 OWNER
        Memo = in.readString(); // 멤버십 릴레이팅 메모
        MePlusCode = in.readString(); // 미플러스 코드
        MaxMnlyLmtAmt = in.readString(); //월 최대 한도 금액
        MnlyLmtAmt = in.readString(); //월 잔여한도 금액
        AccessYn = in.readString(); // 멤버십 창구,키오스크 접근 정보
        ShopNewYn = in.readString(); // 멤버십 창구,키오스크 신규 매장 정보
        // Second ViewType slot. writeToParcel also writes ViewType here, so this read consumes
        // that slot and stores the same value again. Removing it on only one side would shift
        // IsWidgetShow.
        ViewType = in.readString(); // 뷰타입
        IsWidgetShow = in.readString(); // 결제 위젯 노출 가능 유무
    }

    /**
     * Android uses this factory to rebuild objects from a Parcel. createFromParcel delegates to
     * the protected Parcel constructor, and newArray gives typed arrays of the requested size.
     */
    public static final Creator<MembershipData> CREATOR = new Creator<MembershipData>() {
        @Override
        public MembershipData createFromParcel(Parcel in) {
            return new MembershipData(in);
        }
        @Override
        public MembershipData[] newArray(int size) {
            return new MembershipData[size];
        }
    };

    /**
     * 생성자
     */
    public MembershipData(VBQ12Data.List.Item item) {
        // Maps a VBQ12 list item: the content id becomes CardId, the shop name becomes BrandName,
        // and the store id becomes BrandId. After the copy, memType "10" gives
        // TYPE_MEMBERSHIP_UPLUS (2), "20" gives TYPE_MEMBERSHIP_PARTNER (5) and "30" gives
        // TYPE_MEMBERSHIP_CUSTOM (8). Any other code leaves type at its default 0.
        CardId = item.getContentId();
        Name = item.getContentName();
        ThumbnailUrl = item.getImageUrl();
        BarcodeType = item.getBarcodeType();
        StartDate = item.getStartDate();
        EndDate = item.getEndDate();
        Owner = item.getOwner();
        BrandName = item.getShopName();
        BrandId = item.getStoreId();
        ContentType = item.getContentType();
        Barcode = item.getBarcode();
        LogImgPath = item.getLogImgPath();
        BGColor = item.getBGColor();

        // type
        // 10 : 온라인
        // 20 : 제휴멤버십
        // 30 : 사용자멤버십
        if ("10".equals(item.getMemType())) {
            type = TYPE_MEMBERSHIP_UPLUS;
        } else if ("20".equals(item.getMemType())) {
            type = TYPE_MEMBERSHIP_PARTNER;
        } else if ("30".equals(item.getMemType())) {
            type = TYPE_MEMBERSHIP_CUSTOM;
        }

    }

    /**
     * 생성자
     *
     * @param item
     */
    public MembershipData(VMQ18Data.Item item) {
        // A VMQ18 item is always treated as a recommended membership, whatever its content.
        type = TYPE_MEMBERSHIP_RECOMMEND;
        CardId = item.getId();
        Name = item.getName();
        Description = item.getDescription();
        ThumbnailUrl = item.getThumbnailUrl();
        StartDate = item.getStartDate();
        EndDate = item.getEndDate();
        Period = item.getPeriod();
        PeriodType = item.getPeriodType();
        // getString swaps in the fallback when the color is null or empty. For example, "" becomes
        // "#545454", while "#FF0000" is kept unchanged.
        BGColor = getString(item.getBGColor(), "#545454");
        // VMQ18 items carry no balance, so Point is fixed to "0" rather than left empty.
        Point = "0";
        LogImgPath = item.getLogImgPath();
        ViewType = item.getViewType();
    }

    /**
     * 생성자
     *
     * @param item
     */
    public MembershipData(VMQ19Data.Item item) {
        // Sets neither type nor BGColor, so type stays 0 and BGColor stays "" until the caller
        // sets them.
        CardId = item.getCardId();
        Name = item.getCardName();
        ThumbnailUrl = item.getThumbnailUrl();
        BarcodeType = item.getBarcodeType();
        StartDate = item.getStartDate();
        EndDate = item.getEndDate();
        Owner = item.getOwner();
        BrandName = item.getStoreName();
        BrandId = item.getStoreId();
    }

    /**
     * 생성자
     *
     * @param item
     */
    public MembershipData(VMQ34Data.Item item) {
        // favContentType "10" makes the row a partner membership. Every other value, including
        // null, makes it a recommended one.
        if ("10".equals(item.getFavContentType())) {
            type = TYPE_MEMBERSHIP_PARTNER;
        } else {
            type = TYPE_MEMBERSHIP_RECOMMEND;
        }

        // The raw name is assigned before the decode attempt. If decoding throws, this value is
        // kept and the row still shows a name.
        Name = item.getContentName();

        // Only memType "20" names arrive Base64-encoded. Any exception from the decode is logged
        // and swallowed, so construction never fails on a bad name.
        if ("20".equals(item.getMemType())) {
            try {
                Name = Base64Util.decode(item.getContentName());
            } catch (UnsupportedEncodingException e) {
                ULog.error(e.getMessage());
            } catch (Exception e) {
                ULog.error(e.getMessage());
            }
        }
        CardId = item.getContentId();
        ThumbnailUrl = item.getImageUrl();
        // memType "10" and "20" both mark the row as registered. Any other memType leaves
        // RegisterYn as "".
        if ("10".equals(item.getMemType()) || "20".equals(item.getMemType())) {
            RegisterYn = "Y";
        }
        // An empty or null color falls back to "#545454", the same default used by the other
        // mappers.
        BGColor = getString(item.getBGColor(), "#545454");
        LogImgPath = item.getLogImgPath();
    }

    /**
     * 생성자
     *
     * @param item
     */
    public MembershipData(VMQ35Data.Item item) {
        // A VMQ35 item is always a partner membership.
        type = TYPE_MEMBERSHIP_PARTNER;
        CardId = item.getContentId();
        Name = item.getContentName();

        // The same Base64 handling as the VMQ34 constructor applies: on failure, the raw content
        // name assigned just above is kept.
        if ("20".equals(item.getMemType())) {
            try {
                Name = Base64Util.decode(item.getContentName());
            } catch (UnsupportedEncodingException e) {
                ULog.error(e.getMessage());
            } catch (Exception e) {
                ULog.error(e.getMessage());
            }
        }
        ThumbnailUrl = item.getImageUrl();

        // Rows built from VMQ35 start selected. This is the only constructor that sets isChecked.
        isChecked = true;
    }

    public MembershipData(VPQ10Data data) {
        // All values come from the detail object returned by getDetail.
        VPQ10Data.Item item = data.getDetail();
        // Only an exact "Y" deny flag gives TYPE_PAYMENT_BLOCK_SETTING. "N", empty or null all
        // give TYPE_PAYMENT.
        if ("Y".equals(item.getMpayDenyYn())) {
            type = TYPE_PAYMENT_BLOCK_SETTING;
        } else {
            type = TYPE_PAYMENT;
        }
        // The card fields are reused for payment data. CardLevel holds the getLmtGrdCd value and
        // Point holds the getMnlyRmndLmtAmt value, so display code reads them through getCardLevel
        // and getPoint.
        CardLevel = item.getLmtGrdCd();
        Point = item.getMnlyRmndLmtAmt();
    }

    /**
     * 생성자
     *
     * @param item
     */
    public MembershipData(VSQ01Data.SearchMemberList.Item item) {
        // Search results set no type, so type stays 0 unless the caller assigns one.
        CardId = item.getContentId();
        Name = item.getContentName();
        ViewType = item.getViewType();
        ThumbnailUrl = item.getImageUrl();
        BGColor = getString(item.getBGColor(), "#545454");
        LogImgPath = item.getLogImgPath();
    }

    /**
     * 생성자
     *
     * @param name
     * @param payInfo
     */
    public MembershipData(String name, VBQ12Data.PayInfo payInfo) {
        // Builds a payment row from the supplied name and the payment section of a VBQ12 response.
        // Point carries the getMnlyRmndLmtAmt value and Barcode carries the pay barcode. CardId
        // and ThumbnailUrl are set to "" explicitly.
        this.Name = name;
        this.Barcode = payInfo.getPayBarcode();
        this.Point = payInfo.getMnlyRmndLmtAmt();
        this.DenyYn = payInfo.getMpayDenyYn();
        this.type = TYPE_PAYMENT;
        this.ThumbnailUrl = "";
        this.CardId = "";
        this.Owner = "10";
    }

    /**
     * 생성자
     * 호출 코드에 따라 map 의 키를 읽어 채운다
     * @param map
     * @param callCode
     */
    public MembershipData(HashMap<String, String> map, int callCode) {
        // The whole map is logged before mapping, which shows every key the server sent.
        ULog.debugForPreviousTrace("map : " + map.toString());

        // The call code decides both the type and which keys are read. A code not listed below
        // matches no case, so every field keeps its default and type stays 0. HashMap.get returns
        // null for an absent key, so a missing key turns that field into null.
        switch (callCode) {
            // Recommendation rows: the recommendation keys fill CardId, Name and ContentType, and
            // the "Price" key fills Point.
            case 551:
                type = TYPE_MEMBERSHIP_RECOMMEND;
                ContentType = map.get("RecommContentType");
                CardId = map.get("RecommId");
                Name = map.get("RecommName");
                ThumbnailUrl = map.get("ThumbnailUrl");
                StartDate = map.get("StartDate");
                EndDate = map.get("EndDate");
                Period = map.get("Period");
                PeriodType = map.get("PeriodType");
                BGColor = getString(map.get("BGColor"), "#545454");
                Point = map.get("Price");
                DiscountPrice = map.get("DiscountPrice");
                Rate = map.get("Rate");
                BrandName = map.get("BrandName");
                Description = map.get("Description");
                LogImgPath = map.get("LogImgPath");
                break;
            // Payment rows: CardLevel and Point carry the "LmtGrdCd" and "MnlyRmndLmtAmt" values.
            // The "OrderItemShow" key feeds IsWidgetShow.
            case 562:
                type = TYPE_PAYMENT;
                CardLevel = map.get("LmtGrdCd");
                Point = map.get("MnlyRmndLmtAmt");
                DenyYn = map.get("MpayDenyYn");
                PayType = map.get("PayType");
                MaxMnlyLmtAmt = map.get("MaxMnlyLmtAmt");
                MnlyLmtAmt = map.get("MnlyLmtAmt");
                IsWidgetShow = map.get("OrderItemShow");
                break;
            // Codes 503, 538, 559 and 560 share one card layout and differ only in the type and
            // registration handling just below.
            case 503:
            case 538:
            case 559:
            case 560:
                // 559 is the only code mapped to TYPE_MEMBERSHIP_UPLUS. It reads neither
                // RegisterYn nor BGColor, so both stay "" for these rows.
                if (callCode == 559) {
                    type = TYPE_MEMBERSHIP_UPLUS;
                } else {
                    type = TYPE_MEMBERSHIP_PARTNER;
                    RegisterYn = map.get("RegisterYn");
                    if ("Y".equals(RegisterYn)) {
                        // Partner rows fall back to "#545454" when the "BGColor" key is empty or
                        // absent.
                        BGColor = getString(map.get("BGColor"), "#545454");
                    } else {
                        BGColor = getString(map.get("BGColor"), "#545454");
                    }
                }
                // Shared mapping for all four codes. "ItemId" fills CardId, "CardName" fills Name,
                // "TotalPoint" fills Point, and "OrderItemShow" fills IsWidgetShow.
                CardId = map.get("ItemId");
                Name = map.get("CardName");
                ThumbnailUrl = map.get("ThumbnailUrl");
                StartDate = map.get("StartDate");
                EndDate = map.get("EndDate");
                Point = map.get("TotalPoint");
                Barcode = map.get("Barcode");
                BarcodeType = map.get("BarcodeType");
                DirectMembershipType = map.get("DirectMembershipType");
                ContentNo = map.get("ContentNo");
                OrderItemType = map.get("OrderItemType");
                ViewType = map.get("ViewType");
                Description = map.get("Description");
                LogImgPath = map.get("LogImgPath");
                CardLevel = map.get("CardLevel");
                RecordNum = map.get("RecordNum");
                MePlusCode = map.get("MePlusCode");
                Memo = map.get("Memo");
                AccessYn = map.get("AccessYn");
                ShopNewYn = map.get("ShopNewYn");
                IsWidgetShow = map.get("OrderItemShow");
                break;
        }
    }

    /**
     * Returns changeString when target is null or has length 0, checked with TextUtils.isEmpty;
     * otherwise it returns target unchanged.
     */
    private String getString(String target, String changeString) {
        if (TextUtils.isEmpty(target)) {
            return changeString;
        }
        return target;
    }

    /**
     * Writes the same keys the Bundle constructor reads. Fields outside this set, such as
     * ContentType, StartDate, EndDate, Owner, PayType and callFrom, are not carried. An object
     * rebuilt from this bundle has them as "" (or false for isChecked), because the Bundle
     * constructor never touches them.
     */
    public Bundle getBundle() {

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("DenyYn", DenyYn);
        bundle.putString("CardId", CardId);
        bundle.putString("Name", Name);
        bundle.putString("CardLevel", CardLevel);
        bundle.putString("Point", Point);
        bundle.putString("Barcode", Barcode);
        bundle.putString("BGColor", BGColor);
        bundle.putString("ThumbnailUrl", ThumbnailUrl);
        bundle.putString("RecordNum", RecordNum);
        bundle.putString("MePlusCode", MePlusCode);
        bundle.putString("RegisterYn", RegisterYn);
        bundle.putString("DirectMembershipType", DirectMembershipType);
        bundle.putString("Memo", Memo);
        bundle.putString("LogImgPath", LogImgPath);
        bundle.putString("MaxMnlyLmtAmt", MaxMnlyLmtAmt);
        bundle.putString("MnlyLmtAmt", MnlyLmtAmt);
        bundle.putInt("position", position);
        bundle.putString("AccessYn", AccessYn);
        bundle.putString("ShopNewYn", ShopNewYn);
        bundle.putString("ViewType", ViewType);
        bundle.putString("IsWidgetShow", IsWidgetShow);
        return bundle;
    }

    /**
     * BarcodeType is always forced to "20" here. Point takes remainPoint, so later getPoint calls
     * return that value.
     */
    public void setPreviousUserData(String barcode, String cardLevel, String maxRemainPoint, String remainPoint, String mePlusCode) {
        Barcode = barcode;
        BarcodeType = "20";
        CardLevel = cardLevel;
        Point = remainPoint;
        MePlusCode = mePlusCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCardLevel() {
        return CardLevel;
    }

    public void setCardLevel(String cardLevel) {
        this.CardLevel = cardLevel;
    }

    public String getContentType() {
        return ContentType;
    }

    public void setContentType(String contentType) {
        this.ContentType = contentType;
    }

    public String getCardId() {
        return CardId;
    }

    public void setCardId(String cardId) {
        this.CardId = cardId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getThumbnailUrl() {
        return ThumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.ThumbnailUrl = thumbnailUrl;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        this.StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        this.EndDate = endDate;
    }

    public String getPeriod() {
        return Period;
    }

    public void setPeriod(String period) {
        this.Period = period;
    }

    public String getPeriodType() {
        return PeriodType;
    }

    public void setPeriodType(String periodType) {
        this.PeriodType = periodType;
    }

    public String getBGColor() {
        return BGColor;
    }

    public void setBGColor(String bgcolor) {
        this.BGColor = bgcolor;
    }

    public String getPoint() {
        return Point;
    }

    public void setPoint(String point) {
        this.Point = point;
    }

    public String getDiscountPrice() {
        return DiscountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.DiscountPrice = discountPrice;
    }

    public String getRate() {
        return Rate;
    }

    public void setRate(String rate) {
        this.Rate = rate;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        this.BrandName = brandName;
    }

    public String getBarcode() {
        return Barcode;
    }

    public void setBarcode(String barcode) {
        this.Barcode = barcode;
    }

    public String getBarcodeType() {
        return BarcodeType;
    }

    public void setBarcodeType(String barcodeType) {
        this.BarcodeType = barcodeType;
    }

    public String getRegisterYn() {
        return RegisterYn;
    }

    public void setRegisterYn(String registerYn) {
        this.RegisterYn = registerYn;
    }

    public String getDirectMembershipType() {
        return DirectMembershipType;
    }

    public void setDirectMembershipType(String directMembershipType) {
        this.DirectMembershipType = directMembershipType;
    }

    public String getContentNo() {
        return ContentNo;
    }

    public void setContentNo(String contentNo) {
        this.ContentNo = contentNo;
    }

    public String getOrderItemType() {
        return OrderItemType;
    }

    public void setOrderItemType(String orderItemType) {
        this.OrderItemType = orderItemType;
    }

    public String getViewType() {
        return ViewType;
    }

    public void setViewType(String viewType) {
        this.ViewType = viewType;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public String getLogImgPath() {
        return LogImgPath;
    }

    public void setLogImgPath(String logImgPath) {
        this.LogImgPath = logImgPath;
    }

    public String getRecordNum() {
        return RecordNum;
    }

    public void setRecordNum(String recordNum) {
        this.RecordNum = recordNum;
    }

    public String getOwner() {
        return Owner;
    }

    public void setOwner(String Owner) {
        this.Owner = Owner;
    }

    public String getBrandId() {
        return BrandId;
    }

    public void setBrandId(String BrandId) {
        this.BrandId = BrandId;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String Memo) {
        this.Memo = Memo;
    }

    public String getMePlusCode() {
        return MePlusCode;
    }

    public void setMePlusCode(String MePlusCode) {
        this.MePlusCode = MePlusCode;
    }

    public String getDenyYn() {
        return DenyYn;
    }

    public void setDenyYn(String DenyYn) {
        this.DenyYn = DenyYn;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String PayType) {
        this.PayType = PayType;
    }

    public String getIsFavContentYn() {
        return IsFavContentYn;
    }

    public void setIsFavContentYn(String IsFavContentYn) {
        this.IsFavContentYn = IsFavContentYn;
    }

    public String getMaxMnlyLmtAmt() {
        return MaxMnlyLmtAmt;
    }

    public void setMaxMnlyLmtAmt(String MaxMnlyLmtAmt) {
        this.MaxMnlyLmtAmt = MaxMnlyLmtAmt;
    }

    public String getMnlyLmtAmt() {
        return MnlyLmtAmt;
    }

    public void setMnlyLmtAmt(String MnlyLmtAmt) {
        this.MnlyLmtAmt = MnlyLmtAmt;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getAccessYn() {
        return AccessYn;
    }

    public String getShopNewYn() {
        return ShopNewYn;
    }

    public void setAccessYn(String accessYn) {
        this.AccessYn = accessYn;
    }

    public void setShopNewYn(String shopNewYn) {
        this.ShopNewYn = shopNewYn;
    }

    /**
     * callFrom is stored only in memory: neither getBundle nor writeToParcel includes it.
     */
    public String getCallFrom() {
        return callFrom;
    }

    public void setCallFrom(String callFrom) {
        this.callFrom = callFrom;
    }

    public String getIsWidgetShow() {
        return IsWidgetShow;
    }

    public void setIsWidgetShow(String isWidgetShow) {
        IsWidgetShow = isWidgetShow;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parceled form holds only an int and strings, with no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes type followed by strings in a fixed order that the Parcel constructor reads back
        // one for one. DenyYn, PayType, IsFavContentYn, position, isChecked and callFrom are not
        // written, so a copy rebuilt from the Parcel has their defaults.
        dest.writeInt(type); //멤버십유형
        dest.writeString(ContentType); //VBQ12 콘텐츠 유형 1: 바코드 2:URL
        dest.writeString(CardId); //멤버십 카드 ID. 결제의 경우 빈 값
        dest.writeString(Name); //멤버십 콘텐츠명
        dest.writeString(ThumbnailUrl); //멤버십 썸네일 URL
        dest.writeString(StartDate); //오픈일
        dest.writeString(EndDate); //종료일
        dest.writeString(Period); //기간정보
        dest.writeString(PeriodType); //기간단위
        dest.writeString(BGColor); //멤버십 배경색상
        dest.writeString(Point); // 포인트 정보
        dest.writeString(DiscountPrice); //할인금액
        dest.writeString(Rate); //할인률
        dest.writeString(BrandName); //브랜드명
        dest.writeString(BrandId); //브랜드ID
        dest.writeString(Barcode); //바코드
        dest.writeString(BarcodeType); //바코드 유형
        dest.writeString(RegisterYn); //멤버십 등록유무
        dest.writeString(DirectMembershipType); //이동유형
        dest.writeString(ContentNo); //CONTENT ID
        dest.writeString(OrderItemType); //ORDER ITEM TYPE
        dest.writeString(ViewType); //뷰타입
        dest.writeString(Description); //설명
        dest.writeString(LogImgPath); //로고이미지경로
        dest.writeString(CardLevel); //멤버십 등급
        dest.writeString(RecordNum); //멤버십 RECORD NUMBER
        dest.writeString(Owner); //멤버십 OWNER
        dest.writeString(Memo); // 멤버십 릴레이팅 메모
        dest.writeString(MePlusCode); // 미플러스 코드
        dest.writeString(MaxMnlyLmtAmt); //월 최대 한도 금액
        dest.writeString(MnlyLmtAmt); //월 잔여한도 금액
        dest.writeString(AccessYn); // 멤버십 창구,키오스크 접근 정보
        dest.writeString(ShopNewYn); // 멤버십 창구,키오스크 신규 매장 정보
        // ViewType is written a second time here to fill the slot the Parcel constructor reads
        // before IsWidgetShow.
        dest.writeString(ViewType); // 결제, 멤버십 뷰 타입
        dest.writeString(IsWidgetShow); // 결제 위젯 노출 가능 유무
    }
}
