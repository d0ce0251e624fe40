package com.fensatra.membership.smart.network;

/**
 * Every field here is implicitly public, static and final. The String values are compile-time
 * constants, so the compiler copies them into each class that reads them. Changing a value means
 * rebuilding every one of those classes. Many groups share the same strings ("10", "20", "00"),
 * and ITEMTYPE_MEMBERSHIP and ITEMTYPE_MMS are both "M". A value alone therefore never tells which
 * group it came from, and two same-valued constants cannot both be case labels in one switch.
 * Compare with equals, since == only matches the same String instance.
 */
public interface Code {

	/**
	 * This is the only int in the interface; every other constant is a String. Reading index 0 of
	 * an empty list or array throws, so a size check comes first.
	 */
	int FIRST_INDEX = 0;


	/**상품 유형**/

	/**멤버쉽**/
	String ITEMTYPE_MEMBERSHIP = "M";
	/**멤버쉽**/

	/**쿠폰**/
	String ITEMTYPE_COUPON = "C";
	/**쿠폰**/

	/**쿠폰스토어**/
	String ITEMTYPE_COUPONSTORE = "G";
	/**쿠폰스토어**/

	/**브랜드**/
	String ITEMTYPE_BRAND = "B";
	/**브랜드**/

	/**신용카드**/
	String ITEMTYPE_CREDITCARD = "P";
	/**신용카드**/

	/**교통카드**/
	String ITEMTYPE_TRANSPORTATIONCARD = "T";
	/**교통카드**/

	/**하이패스**/
	String ITEMTYPE_HIPASS = "H";
	/**하이패스**/

	/**스탬프**/
	String ITEMTYPE_STAMP = "S";
	/**스탬프**/

	/**MMS**/
	String ITEMTYPE_MMS = "M";
	/**MMS**/

	/**페이나우**/
	String ITEMTYPE_PAYNOW = "PN";
	/**페이나우**/

	/**티켓**/
	String ITEMTYPE_TICKET = "TK";
	/**티켓**/

	/**퀵메뉴=멤버쉽**/
	String ITEMTYPE_QUICKMENU_MEMBERSHIP = "QM";
	/**퀵메뉴=멤버쉽**/

	/**퀵메뉴=브랜드**/
	String ITEMTYPE_QUICKMENU_BRAND = "QB";
	/**퀵메뉴=브랜드**/

	/**상품 유형**/


	/**문의 요청 타입**/

	/**공통**/
	String INQUIRY_REQUEST_TYPE_COMMON = "10";
	/**공통**/

	/**멤버쉽**/
	String INQUIRY_REQUEST_TYPE_MEMBERSHIP = "20";
	/**멤버쉽**/

	/**결제**/
	String INQUIRY_REQUEST_TYPE_PAYMENT = "30";
	/**결제**/

	/**문의 요청 타입**/


	/**통신사**/

	/**SK**/
	String CARRIER_SKT = "10";
	/**SK**/

	/**SKT MVNO**/
	String CARRIER_SKMVNO = "11";
	/**SKT MVNO**/

	/**KT**/
	String CARRIER_KT = "20";
	/**KT**/

	/**KT MVNO**/
	String CARRIER_KTMVNO = "21";
	/**KT MVNO**/

	/**LG**/
	String CARRIER_LGU = "30";
	/**LG**/

	/**LG MVNO**/
	String CARRIER_LGMVNO = "31";
	/**LG MVNO**/
	/**통신사**/


	/**공지 서비스 구분**/

	/**공통**/
	String NOTICE_SERVICE_TYPE_COMMON = "10";
	/**공통**/

	/**멤버십**/
	String NOTICE_SERVICE_TYPE_MEMBERSHIP = "20";
	/**멤버십**/

	/**페이**/
	String NOTICE_SERVICE_TYPE_PAYMENT = "30";
	/**페이**/

	/**전체**/
	String NOTICE_SERVICE_TYPE_TOTAL = "";
	/**전체**/


	/**게시글 구분코드**/

	/**신규**/
	String NOTICE_TYPE_NEW = "10";
	/**신규**/

	/**일반**/
	String NOTICE_TYPE_NORMAL = "20";
	/**일반**/

	/**게시글 구분코드**/


	String TARGET_CONTENT_TYPE_11 = "11";
	String TARGET_CONTENT_TYPE_12 = "12";
	String TARGET_CONTENT_TYPE_13 = "13";
	String TARGET_CONTENT_TYPE_14 = "14";
	String TARGET_CONTENT_TYPE_15 = "15";
	String TARGET_CONTENT_TYPE_16 = "16";
	String TARGET_CONTENT_TYPE_17 = "17";
	String TARGET_CONTENT_TYPE_18 = "18";
	String TARGET_CONTENT_TYPE_21 = "21";
	String TARGET_CONTENT_TYPE_22 = "22";
	String TARGET_CONTENT_TYPE_23 = "23";
	String TARGET_CONTENT_TYPE_24 = "24";
	String TARGET_CONTENT_TYPE_25 = "25";
	String TARGET_CONTENT_TYPE_26 = "26";
	String TARGET_CONTENT_TYPE_27 = "27";
	String TARGET_CONTENT_TYPE_28 = "28";
	String TARGET_CONTENT_TYPE_29 = "29";
	String TARGET_CONTENT_TYPE_41 = "41";
	String TARGET_CONTENT_TYPE_42 = "42";
	String TARGET_CONTENT_TYPE_43 = "43";
	String TARGET_CONTENT_TYPE_44 = "44";
	String TARGET_CONTENT_TYPE_45 = "45";
	String TARGET_CONTENT_TYPE_46 = "46";
	String TARGET_CONTENT_TYPE_47 = "47";
	String TARGET_CONTENT_TYPE_48 = "48";
	String TARGET_CONTENT_TYPE_49 = "49";
	String TARGET_CONTENT_TYPE_51 = "51";
	String TARGET_CONTENT_TYPE_52 = "52";
	String TARGET_CONTENT_TYPE_53 = "53";
	String TARGET_CONTENT_TYPE_54 = "54";
	String TARGET_CONTENT_TYPE_55 = "55";
	String TARGET_CONTENT_TYPE_56 = "56";
	String TARGET_CONTENT_TYPE_57 = "57";
	String TARGET_CONTENT_TYPE_58 = "58";
	String TARGET_CONTENT_TYPE_59 = "59";
	String TARGET_CONTENT_TYPE_60 = "60";
	String TARGET_CONTENT_TYPE_61 = "61";
	String TARGET_CONTENT_TYPE_62 = "62";
	String TARGET_CONTENT_TYPE_63 = "63";
	String TARGET_CONTENT_TYPE_64 = "64";
	String TARGET_CONTENT_TYPE_65 = "65";
	String TARGET_CONTENT_TYPE_66 = "66";
	String TARGET_CONTENT_TYPE_67 = "67";
	String TARGET_CONTENT_TYPE_68 = "68";
	String TARGET_CONTENT_TYPE_69 = "69";
	String TARGET_CONTENT_TYPE_70 = "70";
	String TARGET_CONTENT_TYPE_71 = "71";
	String TARGET_CONTENT_TYPE_72 = "72";
	String TARGET_CONTENT_TYPE_73 = "73";
	String TARGET_CONTENT_TYPE_74 = "74";
	/**
	 * "MD" is the one non-numeric value in this group, so these codes cannot be parsed as
	 * integers. The numbers also skip 19, 20, 30 to 40 and 50, so a numeric range check would
	 * admit values that have no constant.
	 */
	String TARGET_CONTENT_TYPE_MD = "MD";


	/**충전소 필터**/

	/**전체**/
	String CHARGE_FILTER_ALL = "00";
	/**전체**/

	/**이벤트**/
	String CHARGE_FILTER_EVENT = "20";
	/**이벤트**/

	/**제휴서비스**/
	String CHARGE_FILTER_ALLIANCE = "30";
	/**제휴서비스**/

	/**광고**/
	String CHARGE_FILTER_AD = "10";
	/**광고**/
	/**충전소 필터**/


	/**쿠폰 스토어 구매/선물**/

	/**전체**/
	String COUPON_STORE_ORDER_ALL = "00";
	/**전체**/

	/**구매**/
	String COUPON_STORE_ORDER_BUY = "01";
	/**구매**/

	/**선물**/
	String COUPON_STORE_ORDER_PRESENT = "02";
	/**선물**/
	/**쿠폰 스토어 구매/선물**/


	/**쿠폰 테마리스트 금액/나이**/
	String COUPON_THEME_AMOUNT_OR_AGE_10 = "10";
	String COUPON_THEME_AMOUNT_OR_AGE_20 = "20";
	String COUPON_THEME_AMOUNT_OR_AGE_30 = "30";
	String COUPON_THEME_AMOUNT_OR_AGE_40 = "40";
	String COUPON_THEME_AMOUNT_OR_AGE_50 = "50";
	String COUPON_THEME_AMOUNT_OR_AGE_60 = "60";
	/**쿠폰 테마리스트 금액/나이**/


	/**동의 정책**/
	String AGREEMENT_POLICY_O = "O";
	String AGREEMENT_POLICY_N = "N";
	String AGREEMENT_POLICY_M = "M";
	String AGREEMENT_POLICY_Y = "Y";
	/**동의 정책**/


	/**약관 재동의 구분**/
	String ACCEPT_TERMS_AGAIN = "20";
	/**
	 * The declaration order does not follow the values: "20" comes first, then "10" for ALL and
	 * "30" for APPEND.
	 */
	String ACCEPT_TERMS_AGAIN_ALL = "10";
	String ACCEPT_TERMS_AGAIN_APPEND = "30";
	/**약관 재동의 구분**/

	/**약관 버전 없음**/
	String EMPTY_TERMVER_ID = "99999999";


	/**
	 * These are upper-case one-letter flags. String.equals is case-sensitive, so "y" matches
	 * neither. AGREEMENT_POLICY_Y and AGREEMENT_POLICY_N hold the same strings.
	 */
	String BOOLEAN_Y = "Y";
	String BOOLEAN_N = "N";


	/**위치 컨텐츠 코드**/

	/**멤버쉽**/
	String LOCATION_CONTENT_MEMBERSHIP = "01";
	/**멤버쉽**/

	/**스탬프**/
	String LOCATION_CONTENT_STAMP = "02";
	/**스탬프**/

	/**쿠폰**/
	String LOCATION_CONTENT_COUPON = "03";
	/**쿠폰**/

	/**가맹점**/
	String LOCATION_CONTENT_STORE = "04";
	/**가맹점**/

	/**메뉴판 쿠폰**/
	String LOCATION_CONTENT_MENUPAN_COUPON = "05";
	/**메뉴판 쿠폰**/

	/**브랜드**/
	String LOCATION_CONTENT_BRAND = "06";
	/**브랜드**/

	/**쿠폰 위치 타입**/
	String LOCATION_CONTENT_COUPON_LOCATION_TYPE = "07";
	/**쿠폰 위치 타입**/
	/**위치 컨텐츠 코드**/


	/**바코드 형식**/

	/**code 39**/
	String BARCODE_TYPE_CODE_39 = "10";
	/**code 39**/

	/**code 128**/
	String BARCODE_TYPE_CODE_128 = "20";
	/**code 128**/

	/**EAN 8**/
	String BARCODE_TYPE_EAN_8 = "30";
	/**EAN 8**/

	/**EAN 13**/
	String BARCODE_TYPE_EAN_13 = "40";
	/**EAN 13**/

	/**code 93**/
	String BARCODE_TYPE_CODE_93 = "50";
	/**code 93**/

	/**QR COde**/
	String BARCODE_TYPE_QR_CODE = "60";
	/**QR COde**/
	/**바코드 형식**/


	/**멤버쉽 자동할인**/

	/**on**/
	String MEMBERSHIP_AUTO_DISCOUNT_ENABLE = "10";
	/**on**/

	/**off**/
	String MEMBERSHIP_AUTO_DISCOUNT_DISABLE = "20";
	/**off**/
	/**멤버쉽 자동할인**/


	/**멤버쉽 상태 코드**/

	String MEMBERSHIP_STATUS_10 = "10";

	/**
	 * The status block mixes two prefixes, MEMBERSHIP_STATUS_ and MEMBER_STATUS_. Their numeric
	 * values do not overlap: "10" and "20" against "41" to "49".
	 */
	String MEMBERSHIP_STATUS_20 = "20";

	/**빈값**/
	String MEMBER_STATUS_NONE = "";
	/**빈값**/

	String MEMBER_STATUS_41 = "41";
	String MEMBER_STATUS_42 = "42";
	String MEMBER_STATUS_43 = "43";
	String MEMBER_STATUS_44 = "44";
	String MEMBER_STATUS_45 = "45";
	String MEMBER_STATUS_46 = "46";
	String MEMBER_STATUS_47 = "47";
	/**
	 * Holds "48", the slot between MEMBER_STATUS_47 and MEMBER_STATUS_49.
	 */
	String MEMBER_STATUS_FOURTEEN = "48";
	String MEMBER_STATUS_49 = "49";
	/**멤버쉽 상태 코드**/


	/**멤버십 보유 상태**/

	/**보유**/
	String OWNER_STATUS_POSSESSION = "10";
	/**보유**/

	/**삭제**/
	String OWNER_STATUS_DELETE = "20";
	/**삭제**/

	/**없음**/
	String OWNER_STATUS_NONE = "30";
	/**없음**/
	/**멤버십 보유 상태**/


	/**컨텐츠 타입**/

	/**멤버쉽**/
	String CONTENTTYPE_MEMBERSHIP = "10";
	/**멤버쉽**/

	/**일반쿠폰**/
	String CONTENTTYPE_NORMAL_COUPON = "20";
	/**일반쿠폰**/

	/**스탬프**/
	String CONTENTTYPE_STAMP = "30";
	/**스탬프**/

	/**스토어쿠폰**/
	String CONTENTTYPE_STORE_COUPON = "40";
	/**스토어쿠폰**/
	/**컨텐츠 타입**/


	/**컨텐츠 상태**/

	/** 정상 **/
	String CONTENT_STATUS_10 = "10";
	/** 정상 **/

	String CONTENT_STATUS_20 = "20";

	/** 사용 **/
	String CONTENT_STATUS_40 = "40";
	/** 사용 **/

	/** 환불 **/
	String CONTENT_STATUS_50 = "50";
	/** 환불 **/

	/** 기간 갱신 **/
	String CONTENT_STATUS_60 = "60";
	/** 기간 갱신 **/

	/** 기간 만료 **/
	String CONTENT_STATUS_70 = "70";
	/** 기간 만료 **/

	/**컨텐츠 상태**/


	/**컨텐츠 상태 구분**/

	/**정상**/
	String CONTENT_STATUS_NORMAL = "10";
	/**정상**/

	/**사용완료**/
	String CONTENT_STATUS_USED = "40";
	/**사용완료**/

	/**환불**/
	String CONTENT_STATUS_REFUND = "50";
	/**환불**/

	/**기간 갱신**/
	String CONTENT_STATUS_EXPIRY_DATE_RENEW = "60";
	/**기간 갱신**/

	/**기간 만료**/
	String CONTENT_STATUS_EXPIRY_DATE_END = "70";
	/**기간 만료**/
	/**컨텐츠 상태 구분**/


	/**구매/선물 구분**/

	/**구매**/
	String CONTENT_BUY = "01";
	/**구매**/

	/**선물**/
	String CONTENT_PRESENT = "02";
	/**선물**/
	/**구매/선물 구분**/


	/**링크 컨텐츠**/

	String LINK_CONTENT_MEMBERSHIP = "10";

	String LINK_CONTENT_COUPON = "20";

	/**스탬프 deprecated (현재는 사용하지 않음)**/
	@Deprecated
	String LINK_CONTENT_STAMP = "30";
	/**스탬프 deprecated (현재는 사용하지 않음)**/
	/**링크 컨텐츠**/


	/**멤버쉽 카테고리 코드**/

	/**리스트 헤더**/
	String CONTENT_TYPE_HEADER_DECO = "-1";
	/**리스트 헤더**/

	/**찜**/
	String CONTENT_TYPE_FAVORITE = "10";
	/**찜**/

	/**추천**/
	String CONTENT_TYPE_RECOMMEND = "20";
	/**추천**/

    /**멤버스샵**/
    String CONTENT_TYPE_MEMBERS_SHOP = "100";
    /**멤버스샵**/

	/**멤버쉽 카테고리 구분**/

	/**U+ 멤버쉽**/
	String MEMTYPE_U_MEMBERSHIP = "10";
	/**U+ 멤버쉽**/

	/**제휴 멤버쉽**/
	String MEMTYPE_PARTNER_MEMBERSHIP = "20";
	/**제휴 멤버쉽**/

	/**다이렉트 멤버쉽**/
	String MEMTYPE_DIRECT_MEMBERSHIP = "30";
	/**
	 * These are single letters, and "L" is also TYPE_CARRIER_LG. The field carrying the value
	 * decides its meaning.
	 */
	String TYPE_DIRECT_MEMBERSHIP_L = "L";
	String TYPE_DIRECT_MEMBERSHIP_R = "R";
	/**멤버쉽 카테고리 구분**/

	/**쿠폰 기간 타입**/
	String COUPON_PERIODTYPE_20 = "20";
	String COUPON_PERIODTYPE_30 = "30";
	/**쿠폰 기간 타입**/


	/**링크타입**/

	/**웹**/
	String TARGET_LINK_TYPE_WEB = "10";
	/**웹**/

	/**앱**/
	String TARGET_LINK_TYPE_APP = "20";
	/**앱**/
	/**링크타입**/


	/**멤버쉽 브랜드 종류**/

	/**전체**/
	String BRAND_TYPE_ALL = "00";
	/**전체**/

	/**찜**/
	String BRAND_TYPE_FAV = "10";
	/**찜**/

	/**추천**/
	String BRAND_TYPE_RECOMMEND = "20";
	/**추천**/

	/**위치**/
	String BRAND_TYPE_LOCATION = "30";
	/**위치**/

	/**찜/추천**/
	String BRAND_TYPE_FAV_RECOMMEND = "40";
	/**찜/추천**/
	/**멤버쉽 브랜드 종류**/


	/**멤버쉽 브랜드 서비스 구분**/

	/**전체**/
	String BRAND_SERVICE_TYPE_ALL = "00";
	/**전체**/

	/**멤버쉽**/
	String BRAND_SERVICE_TYPE_MEMBERSHIP = "01";
	/**멤버쉽**/

	/**페이**/
	String BRAND_SERVICE_TYPE_PAYMENT = "10";
	/**페이**/

	/**페이&멤버쉽**/
	String BRAND_SERVICE_TYPE_PAYMENT_MEMBERSHIP = "11";
	/**페이&멤버쉽**/
	/**멤버쉽 브랜드 서비스 구분**/


	/**멤버쉽 브랜드 멤버십 종류**/

	/**유플러스멤버쉽**/
	String BRAND_MEMTPYE_UPLUS_MEMBERSHIP = "10";
	/**유플러스멤버쉽**/

	/**일반멤버쉽**/
	String BRAND_MEMTPYE_NORMAL_MEMBERSHIP = "20";
	/**일반멤버쉽**/

	/**커스텀멤버쉽**/
	String BRAND_MEMTPYE_CUSTOM_MEMBERSHIP = "30";
	/**커스텀멤버쉽**/
	/**멤버쉽 브랜드 멤버십 종류**/

	/**GS25 브랜드명**/
	String GS25_BRAND_NAME = "GS25";


	/**쿠폰 상태**/
	String COUPON_STATUS_10 = "10";
	String COUPON_STATUS_20 = "20";
	/**쿠폰 상태**/

	/**VCQ23, VCQ13 쿠폰 타입**/
	String VCQ23_VCQ13_COUPON_TYPE = "40";

	/**뷰 타입**/

	/**LG 유플러스**/
	String VIEWTYPE_LG_UPLUS = "01";
	/**LG 유플러스**/

	/**HD**/
	String VIEWTYPE_HD = "20";
	/**HD**/

	/**CJ one**/
	String VIEWTYPE_CJONE = "10";
	/**CJ one**/

	/**롯데**/
	String VIEWTYPE_LOTTE = "30";
	/**롯데**/

	/**아시아나**/
	String VIEWTYPE_ASIANA = "40";
	/**아시아나**/

	/**대한항공**/
	String VIEWTYPE_KOREANAIR = "41";
	/**대한항공**/

	/**하나투어**/
	String VIEWTYPE_HANATOUR = "92";
	/**하나투어**/

	/**LG**/
	String VIEWTYPE_LG = "81";
	/**LG**/

	/**LG BEST**/
	String VIEWTYPE_LG_BEST = "82";
	/**LG BEST**/

	/**GS**/
	String VIEWTYPE_GS = "50";
	/**GS**/

	/**SPC**/
	String VIEWTYPE_SPC = "60";

	/**온라인 전용**/
	String VIEWTYPE_ONLY_ONLINE = "99";
	/**온라인 전용**/

	/**기본**/
	String VIEWTYPE_DEFAULT = "00";
	/**기본**/
	/**뷰 타입**/


	/**팝업 타입**/
	String POPUP_TYPE_01 = "01";
	String POPUP_TYPE_02 = "02";
	/**팝업 타입**/


	/**외부 카드 연동 가능 구분**/

	/**연동 가능**/
	String EXTCARD_ABLE_TYPE_ABLE = "00";
	/**연동 가능**/

    /**이미 연동된 경우**/
	String EXTCARD_ABLE_TYPE_ALREADY = "10";
	/**이미 연동된 경우**/

	/**연동 불가**/
	String EXTCARD_ABLE_TYPE_UNABLE = "20";
	/**연동 불가**/

	/**휴면 고객**/
	String EXTCARD_ABLE_TYPE_INACTIVE_MEMBER = "40";

	/**휴면 고객**/
	/**외부 카드 연동 가능 구분**/

	/**외부 카드 코드**/
	/**LF**/
	String EXTCARD_CODE_LF = "A5";
	/**LF**/
	/**베베쿡**/
	String EXTCARD_CODE_BEBECOOK = "A4";
	/**베베쿡**/

	/**인에이블**/
	String EXTCARD_CODE_ENABLE = "A3";
	/**인에이블**/

	/**GS POP**/
	String EXTCARD_CODE_GSPOP = "GSPOP";
	/**GS POP**/

	/**아고다 멤버쉽**/
	String EXTCARD_CODE_AGODA = "A2";
	/**아고다 멤버쉽**/

	String EXTCARD_CODE_RP = "RP";

	/**멤버스샵**/
	String EXTCARD_CODE_MEMBERS_SHOP = "SP";
	/**멤버스샵**/

	/**골프존**/
	String EXTCARD_CODE_GOLFZONE = "A1";
	/**골프존**/

	/**파고다 인강**/
	String EXTCARD_CODE_PAGODA_INGANG = "A6";
	/**파고다 인강**/
	/**외부 카드 코드**/


	/** - 긴급 공지 타입 **/
	String EMERGENCY_TYPE_10 = "10";
	String EMERGENCY_TYPE_20 = "20";
	String EMERGENCY_TYPE_30 = "30";
	/** - 긴급 공지 타입 **/

	/**타겟 타입**/

	/**내부 컨텐츠**/
	String TARGET_TYPE_INNER_CONTENT = "10";
	/**내부 컨텐츠**/

	/**외부 링크**/
	String TARGET_TYPE_OUT_LINK = "20";
	/**외부 링크**/

	/** 내부 메뉴 **/
	String TARGET_TYPE_INNER_MENU = "30";
	/** 내부 메뉴 **/

	/** 멤버스샵 링크 **/
	String TARGET_TYPE_MEMBERSSHOP_LINK = "40";
	/** 멤버스샵 링크 **/

	/** 몰 연동  **/
	String TARGET_TYPE_MALL_LINK= "50";
	/** 몰 연동  **/

	/** 콕샵  **/
	String TARGET_TYPE_KOKSHOP= "60";
	/** 콕샵  **/

	/**타겟 타입**/


	/**통신사 구분**/

	/**LG 통신사**/
	String TYPE_CARRIER_LG = "L";
	/**LG 통신사**/

	/**그 외 통신사**/
	String TYPE_CARRIER_OTHER = "O";
	/**그 외 통신사**/
	/**통신사 구분**/

	/**휴대폰 정보 불일치**/
	String DECIDEPHONE_NOT_SAME = "20";


	/**부가서비스**/
	String VAS_SERVCE_CODE_ROAMING = "S1";
	String VAS_SERVICE_APPLICATION_AVAILABLE = "00";
	String VAS_SERVICE_SUBSCRIPTION = "10";
	/**부가서비스**/


	/**Push type 구분 값(pushType)**/

	/**마케팅**/
	String NOTIFICATION_TYPE_MARKETING = "10";
	/**마케팅**/

	/**멤버쉽**/
	String NOTIFICATION_TYPE_MEMBERSHIP = "20";
	/**멤버쉽**/

	/**결제**/
	String NOTIFICATION_TYPE_PAYMENT = "30";
	/**결제**/

	/**이벤트**/
	String NOTIFICATION_TYPE_EVENT = "40";
	/**이벤트**/

	/**공지**/
	String NOTIFICATION_TYPE_NOTICE = "50";
	/**공지**/
	/**Push type 구분 값(pushType)**/

	/**조회 구분 값**/

	/**결제**/
	String SEARCH_TYPE_PAYMENT = "10";
	/**결제**/

	/**멤버쉽**/
	String SEARCH_TYPE_MEMBERSHIP = "20";
	/**멤버쉽**/
	/**조회 구분 값**/

	/**할인**/
	String PAY_DESC_TYPE_DISCOUNT = "10";
	/**할인**/

	/**비할인**/
	String PAY_DESC_TYPE_NONDISCOUNT = "20";
	/**비할인**/

	/**NFC Type 구분**/

	/**NFC + BARCODE**/
	String NFC_TYPE_NFC_BARCODE = "10";
	/**NFC + BARCODE**/

	/**NFC ONLY**/
	String NFC_TYPE_NFC_ONLY = "20";
	/**NFC ONLY**/

	/**BARCODE ONLY**/
	String NFC_TYPE_BARCODE_ONLY = "30";
	/**BARCODE ONLY**/

	/**SHOP ONLY**/
	String NFC_TYPE_SHOP_ONLY = "40";
	/**SHOP ONLY**/

	/**NON - BARCODE**/
	String NFC_TYPE_NON_BARCODE = "50";
	/**NON - BARCODE**/
	/**NFC Type 구분**/


	/**본인 인증 구분**/

	/**신규 인증 요청**/
	String AUTH_TYPE_REQUEST = "10";
	/**신규 인증 요청**/

	/**재인증 요청**/
	String AUTH_TYPE_RE_REQUEST = "20";
	/**재인증 요청**/
	/**본인 인증 구분**/


	/**결제 인증 요청 타입**/
	String PAYMENT_REQ_CERT_TYPE_ONLINE = "02";
	/**
	 * Codes are two-digit, zero-padded strings from "02" to "12". "2" would not equal "02", and
	 * the fixed width keeps string order the same as numeric order.
	 */
	String PAYMENT_REQ_CERT_TYPE_OFFLINE = "03";
	String PAYMENT_REQ_CERT_TYPE_EXTRA_1 = "04";
	String PAYMENT_REQ_CERT_TYPE_EXTRA_2 = "05";
	String PAYMENT_REQ_CERT_TYPE_CHANGE_LIMIT = "06";
	String PAYMENT_REQ_CERT_TYPE_AGREEMENT = "07";
	String PAYMENT_REQ_CERT_TYPE_PS = "08";
	String PAYMENT_REQ_CERT_TYPE_EXTRA_3 = "09";
	String PAYMENT_REQ_CERT_TYPE_EXTRA_4 = "10";
	String PAYMENT_REQ_CERT_TYPE_EXTRA_5 = "11";
	String PAYMENT_REQ_CERT_TYPE_BLOCK = "12";
	/**결제 인증 요청 타입**/


	/**VMA04 추가 정보 구분**/
	String VMA04_NEED_ETC_DEFAULT = "00";
	/**
	 * These values equal the VIEWTYPE_ codes with the same suffix: "01" LG_UPLUS, "10" CJONE, "41"
	 * KOREANAIR, "82" LG_BEST and so on. A view type and an extra-info code therefore compare
	 * equal when the suffixes match. The exception is "50", which is VIEWTYPE_GS there but the
	 * mall-ID case here.
	 */
	String VMA04_NEED_ETC_LG_UPLUS = "01";
	String VMA04_NEED_ETC_CJONE = "10";
	String VMA04_NEED_ETC_HD = "20";
	String VMA04_NEED_ETC_LOTTE = "30";
	String VMA04_NEED_ETC_ASIANA = "40";
	String VMA04_NEED_ETC_KOREANAIR = "41";
	String VMA04_NEED_ETC_MALL_ID = "50";
	String VMA04_NEED_ETC_MALL_ID_NON_VERIFY = "51";
	String VMA04_NEED_ETC_MALL_ID_WITH_EMAIL = "60";
	String VMA04_NEED_ETC_MALL_ID_NON_VERIFY_WITH_EMAIL = "61";
	String VMA04_NEED_ETC_LG_BEST = "82";
	/**VMA04 추가 정보 구분**/

	/**몰 아이디 필요 구분**/
	String MALL_NEED_ETC_MALL_ID = "50";
	/**
	 * These are the same four values as VMA04_NEED_ETC_MALL_ID through
	 * VMA04_NEED_ETC_MALL_ID_NON_VERIFY_WITH_EMAIL ("50", "51", "60", "61"). A check against one
	 * set also accepts the other.
	 */
	String MALL_NEED_ETC_MALL_ID_NON_VERIFY = "51";
	String MALL_NEED_ETC_MALL_ID_WITH_EMAIL = "60";
	String MALL_NEED_ETC_MALL_ID_NON_VERIFY_WITH_EMAIL = "61";
	/**몰 아이디 필요 구분**/


	/**국적 구분**/

	/**내국인**/
	String NATION_LOCAL = "0";
	/**내국인**/

	/**외국인**/
	String NATION_FOREIGNER = "1";
	/**외국인**/
	/**국적 구분**/


	/**성별 구분**/

	/**남성**/
	String GENDER_MAN = "0";
	/**남성**/

	/**여성**/
	String GENDER_WOMAN = "1";
	/**여성**/
	/**성별 구분**/


	/**링크 채널 타입**/

	/**기본**/
	String LINKCHANNELTYPE_CODE_DEFAULT = "00";
	/**기본**/

	/**문의**/
	String LINKCHANNELTYPE_CODE_INQUIRY = "10";
	/**문의**/

	/**딥링크**/
	String LINKCHANNELTYPE_CODE_DEEPLINK = "20";
	/**딥링크**/
	/**링크 채널 타입**/


	/**앱 버전 비교 결과**/
	String SEVER_SAME_VERSION = "00";
	String SEVER_MAJOR_UPDATE = "10";
	String SEVER_MINOR_UPDATE = "20";
	/**앱 버전 비교 결과**/

	/**업데이트 상태**/
	String UPDATE_STATE_CRITICAL = "10";
	String UPDATE_STATE_MAJOR = "11";
	/**업데이트 상태**/

	/**앱 서브 버전**/
	String APP_SUB_VER_00 = "00";
	String APP_SUB_VER_10 = "10";
	String APP_SUB_VER_20 = "20";
	/**앱 서브 버전**/


	/**포인트 타입 **/

	/**광고/이벤트 포인트**/
	String POINT_TYPE_ADEVENT = "10";
	/**광고/이벤트 포인트**/

	/**제휴 포인트**/
	String POINT_TYPE_ALLIANCE = "30";
	/**제휴 포인트**/
	/**포인트 타입 **/


	// LG U+ 멤버쉽 ID
	String LGU_MEMBERSHIP_ID = "00030020";

	/**SMQ01 결과 code**/
	String SMQ01_STATUS_CODE_001 = "001";
	String SMQ01_STATUS_CODE_002 = "002";
	String SMQ01_STATUS_CODE_003 = "003";

	/**
	 * This code has two digits, unlike the three-digit SMQ01 status codes above it, so the two
	 * sets never compare equal.
	 */
	String SMQ01_CHKCODE_ID = "01";
	/**SMQ01 결과 code**/


	String VGA15_SRC90TYPE_SERVICE = "10";
	String VGA15_SRC90TYPE_MARKETING = "20";

	String VGA15_GUBUN_LIST = "10";
	String VGA15_GUBUN_DETAIL = "20";

	String VGA15_SRC_PUSH = "30";
	String VGA15_SRC_SHORTURL = "20";
	String VGA15_SRC_BANNER = "40";
	String VGA15_SRC_BENEFITS = "80";
	String VGA15_SRC_MARKETING = "90";
	String VGA15_SRC_COUPON_STORE = "51";
	/**
	 * The short-URL subtypes "201" to "204" all begin with VGA15_SRC_SHORTURL's value "20". Only
	 * an exact equals keeps them apart; a startsWith("20") check matches all five.
	 */
	String VGA15_SRC_SHORTURL_20TYPE_FIELD = "204";
	String VGA15_SRC_SHORTURL_20TYPE_QR = "201";
	String VGA15_SRC_SHORTURL_20TYPE_SMS = "202";
	String VGA15_SRC_SHORTURL_20TYPE_WEB = "203";

	String VGA33_RESULTCD_CLICK = "10";
	String VGA33_RESULTCD_ISSUE = "20";

	// JobType
	// LNB
	String VGA33_JOBTYPE_LNB = "50";
	/**
	 * These sub-codes run from "11" to "39" with no gaps, the same range the top-level job types
	 * below use. For example, "11" is also VGA33_JOBTYPE_MEMBERSHIP and "39" is also
	 * VGA33_JOBTYPE_CHATBOT. A sub-code has a meaning only next to the job type it belongs to.
	 */
	String VGA33_JOBTYPE50_LNB_REFRESH = "11";
	String VGA33_JOBTYPE50_LNB_SEARCH = "12";
	String VGA33_JOBTYPE50_LNB_SETTING = "13";
	String VGA33_JOBTYPE50_LNB_COUPON = "14";
	String VGA33_JOBTYPE50_LNB_EVENT = "15";
	String VGA33_JOBTYPE50_LNB_NOTICE = "16";
	String VGA33_JOBTYPE50_LNB_MYMEMBERSHIP_LIST = "17";
	String VGA33_JOBTYPE50_LNB_UMEMBRSHIP_MAIN = "18";
	String VGA33_JOBTYPE50_LNB_U_VIP = "19";
	String VGA33_JOBTYPE50_LNB_U_THQ = "20";
	String VGA33_JOBTYPE50_LNB_U_BASIC = "21";
	String VGA33_JOBTYPE50_LNB_U_MOVIE = "22";
	String VGA33_JOBTYPE50_LNB_U_FAMILY = "23";
	String VGA33_JOBTYPE50_LNB_PAYMENT_MAIN = "24";
	String VGA33_JOBTYPE50_LNB_PAYMENT_SETTING = "25";
	String VGA33_JOBTYPE50_LNB_PAYMENT_BRANDSTORE = "26";
	String VGA33_JOBTYPE50_LNB_PAYMENT_RECEIPT = "27";
	String VGA33_JOBTYPE50_LNB_POPSERVICE = "28";
	String VGA33_JOBTYPE50_LNB_TELECOM_BILL = "29";
	String VGA33_JOBTYPE50_LNB_PARTNER_LIST = "30";
	String VGA33_JOBTYPE50_LNB_BRANDSHOPPING = "31";
	String VGA33_JOBTYPE50_LNB_MEMBERSSHOPPING = "32";
	String VGA33_JOBTYPE50_LNB_COUPON_STORE = "33";
	String VGA33_JOBTYPE50_LNB_USHOP = "34";
	String VGA33_JOBTYPE50_LNB_ARSHOP = "35";
	String VGA33_JOBTYPE50_LNB_USAGE_HISTORY = "36";
	String VGA33_JOBTYPE50_LNB_BRAND_LIST = "37";
	String VGA33_JOBTYPE50_LNB_CUSTOMER_CENTER = "38";
	String VGA33_JOBTYPE50_LNB_CHATBOT = "39";

	/**
	 * Letter-prefixed job types such as "M6", "N5" and "C1" share the field with plain numbers, so
	 * job types cannot be parsed as integers.
	 */
	String VGA33_JOBTYPE_LIST_BANNER = "M6";
	String VGA33_JOBTYPE_LIST_BANNER_MORE = "N5";

	// Float
	String VGA33_JOBTYPE_FLOATING_BARCODE = "C1";
	String VGA33_JOBTYPE_NOTI = "C2";
	String VGA33_JOBTYPE_GNB = "C3";

	// Home
	String VGA33_JOBTYPE_MAIN_BANNER = "M5";
	String VGA33_JOBTYPE_MYMEMBERSHIP_BLOCK = "M1";
	String VGA33_JOBTYPE_COUPON_BLOCK = "M8";
	String VGA33_JOBTYPE_COUPON_BLOCK_MORE = "N8";
	String VGA33_JOBTYPE_BENEFIT_BLOCK = "M2";
	String VGA33_JOBTYPE_UPLUS_BENEFIT_SEARCH = "M4";
	String VGA33_JOBTYPE_MY_KOK_USE = "M3";
	String VGA33_JOBTYPE_ADS_RESERVES_POINT = "21";
	String VGA33_JOBTYPE_FEE_DISCOUNT_BANNER = "M7";
	String VGA33_JOBTYPE_SHOP_COUPON = "15";
	/**
	 * Across the top-level numeric job types in this file, each value from "11" to "39" is used
	 * exactly once, plus "50" for the LNB group. A new numeric code that reuses one of them could
	 * not be told apart from it.
	 */
	String VGA33_JOBTYPE_MEMBERSHIP = "11";
	String VGA33_JOBTYPE_WIDGET_MEMBERSHIP = "13"; //멤버십 위젯
	String VGA33_JOBTYPE_WIDGET_BRAND = "14"; //브랜드 위젯
	String VGA33_JOBTYPE_COUPON = "12";
	String VGA33_JOBTYPE_DATA_COUPON = "22";
	String VGA33_JOBTYPE_BRAND = "16";
	String VGA33_JOBTYPE_CUSTOMER_CENTER_MAIN = "36";

	// All View
	String VGA33_JOBTYPE_BENEFIT_ALL_VIEW = "N3";
	String VGA33_JOBTYPE_BENEFIT_BRAND = "N4";
	String VGA33_JOBTYPE_FEE_DISCOUNT_ALL_VIEW= "N6";
	String VGA33_JOBTYPE_MY_KOK_ALL_VIEW = "N1";
	String VGA33_JOBTYPE_SEARCH_AROUND_ME = "N2";
	String VGA33_JOBTYPE_MY_COUPON = "N7";

	String VGA33_JOBTYPE_UPLUSMEMBERSHIP_MAIN = "25";
	String VGA33_JOBTYPE_UMEMBERSHIP_PAYMENT_USAGE_HISTORY_MAIN = "30";

	// POPUP
	String VGA33_JOBTYPE_POPUP_BARCODE_PAYMENT = "17";
	String VGA33_JOBTYPE_POPUP_BARCODE_UMEMBERSHIP = "18";

	String VGA33_JOBTYPE_BRAND_LIST = "33";
	String VGA33_JOBTYPE_PARTNERMEMBERSHIP_LIST = "27";
	String VGA33_JOBTYPE_BRANDSHOPPING_MAIN = "28";
	String VGA33_JOBTYPE_EVENT_LIST_MAIN = "34";
	String VGA33_JOBTYPE_EVENT_DETAIL = "23";
	String VGA33_JOBTYPE_APPROVAL_NOTICE_COUPON = "24";
	String VGA33_JOBTYPE_COUPON_FREE = "31";
	String VGA33_JOBTYPE_SHOP_COUPON_BUY_PRESENT = "32";

	String VGA33_JOBTYPE_NOTICE_MAIN ="35";
	String VGA33_JOBTYPE_SETTING_NAIN ="37";
	String VGA33_JOBTYPE_TELECOM_BILL_MAIN ="29";
	String VGA33_JOBTYPE_PAYMENT_MAIN ="26";
	String VGA33_JOBTYPE_CHATBOT ="39";

	// 앱테크 type
	String VGA33_JOBTYPE_APPTECH_CUMULATIVE_POINT_MONTH = "A1";
	/**
	 * "A1" here is a job type, while the same string is also EXTCARD_CODE_GOLFZONE, so it has
	 * meaning only in the job-type field. The A series continues with
	 * VGA33_JOBTYPE_ATTENDANCE_CHECK ("A8"), declared after the B codes.
	 */
	String VGA33_JOBTYPE_APPTECH_ATTENDANCE_CHECK = "A2";
	String VGA33_JOBTYPE_APPTECH_INSTALL_AD = "A3";
	String VGA33_JOBTYPE_APPTECH_LOCK_SCREEN_BANNER = "A4";
	String VGA33_JOBTYPE_APPTECH_MISSION_AD = "A5";
	String VGA33_JOBTYPE_APPTECH_TNK_BANNER = "A6";
	String VGA33_JOBTYPE_APPTECH_CLICK_AD = "A7";

	String VGA33_JOBTYPE_ATTENDANCE_BANNER_1 = "B2";
	String VGA33_JOBTYPE_ATTENDANCE_BANNER_2 = "B3";
	String VGA33_JOBTYPE_ATTENDANCE_AD_BANNER = "B4";

	String VGA33_JOBTYPE_ATTENDANCE_CHECK = "A8";
	String VGA33_JOBTYPE_APPTECH_DISCOUNT_LAST_MONTH = "B1";
	// 앱테크 type

	String VGA33_JOBTYPE_ADS_RESERVES_BUZZFEED = "38";
	/**
	 * Together with VGA33_JOBTYPE_ADS_RESERVES_POINT ("21") and
	 * VGA33_JOBTYPE_ADS_RESERVES_BUZZFEED ("38"), these make up the ADS_RESERVES job types, even
	 * though they are declared apart.
	 */
	String VGA33_JOBTYPE_ADS_RESERVES_CHARGING_STATION = "20";
	String VGA33_JOBTYPE_ADS_RESERVES_LOCKSCREEN = "19";
}
