/*
 * Names the SQLite database file, its schema version, each table and each column, and gives one
 * column list per table. Every row of a column list holds three strings: the column name, its
 * declared type (TEXT, NUM or VARCHAR), and a flag that is "P" on at most one row and "N" on the
 * rest. Several column constants are shared by more than one table, and some different constants
 * hold the same string, so a column is identified by its string rather than by the constant that
 * names it. DatabaseProvider returns rows as maps keyed by column name, so these strings also act
 * as keys when reading results.
 */
package com.fensatra.membership.smart.database;

/**
 * DB 정보 관리
 *
 */
public class DatabaseValue {

    //SQLite 데이터베이스 이름
    public static final String DATABASE_NAME = "membership_smart.db";

    /**
     * Schema version as an integer, a separate value from the DbVersion column kept in the
     * ta_database_info table.
     */
    public static final int DATABASE_VERSION = 4;

    //테이블
    public static final String TABLE_MY_CARD_ORDER = "ta_my_card_order"; //카드 순서
    /**
     * Widget order rows use the same OrderIndex, ItemId and OrderItemType names as card order rows
     * but have no OrderItemShow column.
     */
    public static final String TABLE_WIDGET_ORDER = "ta_widget_order"; //위젯 순서

    public static final String TABLE_MEMBERSHIP = "ta_my_membership"; //멤버십 목록
    public static final String TABLE_COUPON = "ta_my_coupon"; //쿠폰 목록
    public static final String TABLE_GIFTU = "ta_my_giftu"; //기프트U 목록
    /**
     * The micro payment table is the one whose P column is PayKey rather than ItemId.
     */
    public static final String TABLE_MY_MICRO_PAYMENT = "ta_my_micro_payment"; //소액결제 이용정지 설정 정보

    /**
     * Its column list shares Price, DiscountPrice and Rate with the GiftU list, and BGColor and
     * LogImgPath with the membership list.
     */
    public static final String TABLE_RECOMM_CONTENTS = "ta_my_recomm_contents"; // 추천 컨텐츠 리스트

    /**
     * The constant name and the table string differ; this table's list has a single NUM column,
     * DbVersion, and no P row.
     */
    public static final String TABLE_DB_VERSION = "ta_database_info"; //DB 버전 컬럼 테이블 정보

    public static final String TABLE_QUICK_MENU_ORDER = "ta_quick_menu_order";

    /* 카드 순서 테이블 */
    public static final String COLUMN_MY_ORDER_INDEX = "OrderIndex";
    /**
     * ItemId is the P column of six lists: both order tables, membership, coupon, GiftU and
     * recommended content.
     */
    public static final String COLUMN_MY_ORDER_ITEM_ID = "ItemId";
    public static final String COLUMN_MY_ORDER_ITEM_TYPE = "OrderItemType";
    /**
     * OrderItemShow appears only in the card order list.
     */
    public static final String COLUMN_MY_ORDER_ITEM_SHOW = "OrderItemShow";

    /* 멤버십 테이블 */
    public static final String COLUMN_MY_MEMBERSHIP_ID 									= "CardId";
    /**
     * Membership rows store CardId and CardName next to ItemId, so ItemId and CardId are separate
     * columns of the same row.
     */
    public static final String COLUMN_MY_MEMBERSHIP_NAME 								= "CardName";
    public static final String COLUMN_MY_MEMBERSHIP_CARD_NICK_NAME 						= "CardNickname";
    public static final String COLUMN_MY_MEMBERSHIP_CARD_CHANGE_TYPE 					= "CardChangeType";
    public static final String COLUMN_MY_MEMBERSHIP_CARD_LEVEL 							= "CardLevel";
    /**
     * RegisterYn appears in both the membership and coupon lists.
     */
    public static final String COLUMN_MY_REGISTER_YN 									= "RegisterYn";
    public static final String COLUMN_MY_DIRECT_MEMBERSHIP_TYPE 						= "DirectMembershipType";
    public static final String COLUMN_MY_NFC_TYPE 										= "NfcType";
    /**
     * Barcode and BarcodeType appear together in the membership, coupon and GiftU lists.
     */
    public static final String COLUMN_MY_BARCODE 										= "Barcode";
    public static final String COLUMN_MY_BARCODE_TYPE 									= "BarcodeType";
    public static final String COLUMN_MY_ORIGIN 										= "Origin";
    /**
     * ReIssueType appears in the coupon and GiftU lists.
     */
    public static final String COLUMN_MY_REISSUE_TYPE 									= "ReIssueType";
    public static final String COLUMN_MY_USEPLACE 										= "UsePlace";
    /**
     * Declared TEXT, so a point total is stored and returned as a string and must be parsed before
     * any arithmetic.
     */
    public static final String COLUMN_MY_TOTAL_POINT 									= "TotalPoint";
    /**
     * Memo in the membership and coupon lists is the only VARCHAR column; SQLite gives VARCHAR the
     * same TEXT affinity as TEXT, so it stores values alike.
     */
    public static final String COLUMN_MY_MEMO 											= "Memo";
    public static final String COLUMN_MY_IMAGE_URL 										= "ImageUrl";
    /**
     * Same string as COLUMN_THUMBNAIL_URL; the membership, coupon, GiftU and recommended content
     * lists all use this constant.
     */
    public static final String COLUMN_MY_THUMBNAILURL 									= "ThumbnailUrl";
    /**
     * ExpirationYn appears in the coupon and GiftU lists.
     */
    public static final String COLUMN_MY_EXPIRATION_YN 									= "ExpirationYn";
    /**
     * StoreId is in the membership and coupon lists, while StoreName is also in the GiftU list.
     */
    public static final String COLUMN_MY_STORE_ID 										= "StoreId";
    public static final String COLUMN_MY_STORE_NAME 									= "StoreName";
    /**
     * Coupon rows use CouponId and CouponKey, GiftU rows use GiftUCouponId and GiftUCouponKey, and
     * both lists share CouponNo and CouponName.
     */
    public static final String COLUMN_MY_COUPON_ID 										= "CouponId";
    public static final String COLUMN_MY_COUPON_KEY 									= "CouponKey";
    public static final String COLUMN_MY_COUPON_NAME 									= "CouponName";
    public static final String COLUMN_MY_COUPON_NO 										= "CouponNo";
    public static final String COLUMN_MY_GIFTUCOUPON_ID 								= "GiftUCouponId";
    public static final String COLUMN_MY_GIFTUCOUPON_KEY 								= "GiftUCouponKey";
    /**
     * Rate is a TEXT column in the coupon, GiftU and recommended content lists.
     */
    public static final String COLUMN_MY_RATE 											= "Rate";
    /**
     * ContentNo appears in the membership and coupon lists.
     */
    public static final String COLUMN_MY_CONTENTNO 										= "ContentNo";
    /**
     * Same string as COLUMN_MY_TICKET_CONTENT_STATUS, so both constants name the same column and
     * the same result-map key; the GiftU list uses this one.
     */
    public static final String COLUMN_MY_CONTENT_STATUS 								= "ContentStatus";
    public static final String COLUMN_MY_DESCRIPTION 									= "Description";
    /**
     * StartDate and EndDate are TEXT in the membership, coupon, GiftU and recommended lists, so
     * dates are stored as strings in whatever form the writer supplies.
     */
    public static final String COLUMN_MY_START_DATE 									= "StartDate";
    public static final String COLUMN_MY_END_DATE 										= "EndDate";
    /**
     * Period and PeriodType appear only in the recommended content list.
     */
    public static final String COLUMN_MY_PERIOD 										= "Period";
    public static final String COLUMN_MY_PERIOD_TYPE 									= "PeriodType";
    /**
     * The stored string is UmYn, used only in the recommended content list.
     */
    public static final String COLUMN_MY_UMEMBERSHIP_DISCOUNT 							= "UmYn";
    /**
     * AccessYn and ShopNewYn appear only in the membership list.
     */
    public static final String COLUMN_MY_UMEMBERSHIP_LEVEL_ACCESSYN 					= "AccessYn";
    public static final String COLUMN_MY_UMEMBERSHIP_SHOPNEWYN 							= "ShopNewYn";
    /**
     * UseYn appears only in the coupon list.
     */
    public static final String COLUMN_MY_USEYN 											= "UseYn";
    /**
     * Price and DiscountPrice appear in the GiftU and recommended content lists, both as TEXT.
     */
    public static final String COLUMN_MY_PRICE 											= "Price";
    public static final String COLUMN_MY_DISCOUNTPRICE 									= "DiscountPrice";
    /**
     * RecordNum appears in the membership and coupon lists.
     */
    public static final String COLUMN_MY_RECORD_NUM 									= "RecordNum";
    /**
     * IssueCode appears only in the GiftU list.
     */
    public static final String COLUMN_MY_ISSUE_CODE 									= "IssueCode";

    /**
     * ViewType appears in the membership and coupon lists.
     */
    public static final String COLUMN_MY_VIEW_TYPE 										= "ViewType";
    public static final String COLUMN_MY_BRANDNAME 										= "BrandName";
    public static final String COLUMN_USE_PLACE_NAME 									= "UsePlaceName";
    public static final String COLUMN_USE_PLACE_ID 										= "UsePlaceId";
    /**
     * MePlusCode is the next-to-last group of membership columns, before AccessYn and ShopNewYn.
     */
    public static final String COLUMN_MY_ME_PLUS_CODE 									= "MePlusCode";

    /**
     * LogImgPath appears in the membership and recommended content lists.
     */
    public static final String COLUMN_MY_LOG_IMG_PATH 									= "LogImgPath"; // 로그 JSON image
    public static final String COLUMN_MY_TICKET_IMGURL 									= "TicketImgUrl";
    /**
     * RegisterSyncStatus appears in the membership and coupon lists.
     */
    public static final String COLUMN_MY_REGISTER_SYNC_STATUS 							= "RegisterSyncStatus";
    /**
     * BGColor appears in the membership and recommended content lists.
     */
    public static final String COLUMN_MY_BGCOLOR 										= "BGColor";
    public static final String COLUMN_MY_RECOMM_CONTENT_TYPE 							= "RecommContentType"; // 추천 컨텐츠 용 필드
    public static final String COLUMN_MY_RECOMM_ID 										= "RecommId"; // 추천 컨텐츠 용 필드
    public static final String COLUMN_MY_RECOMM_NAME 									= "RecommName"; // 추천 컨텐츠 용 필드

    /**
     * PayKey is the P column of the micro payment list.
     */
    public static final String COLUMN_MY_MICRO_PAYMENT_KEY 								= "PayKey";
    public static final String COLUMN_MY_MICRO_PAYMENT_MPAY_DENY 						= "MpayDenyYn";
    public static final String COLUMN_MY_MICRO_PAYMENT_AUTO_PAY_DENY 					= "AutoDenyYn";
    /**
     * The three amount columns are TEXT, so amounts come back as strings and need parsing before
     * they are compared as numbers.
     */
    public static final String COLUMN_MY_MICRO_PAYMENT_LMT_AMT 							= "MnlyLmtAmt";
    public static final String COLUMN_MY_MICRO_PAYMENT_RMND_LMT_AMT 					= "MnlyRmndLmtAmt";
    public static final String COLUMN_MY_MICRO_PAYMENT_MAX_LMT_AMT 						= "MaxMnlyLmtAmt";
    public static final String COLUMN_MY_MICRO_PAYMENT_LMT_GRD 							= "LmtGrdCd";
    public static final String COLUMN_MY_MICRO_PAYMENT_PAYTYPE 							= "PayType";
    /**
     * CouponMenual and CouponType appear only in the coupon list.
     */
    public static final String COLUMN_MY_COUPON_MENUAL 									= "CouponMenual";
    public static final String COLUMN_MY_COUPON_TYPE 									= "CouponType";

    public static final String COLUMN_MY_TICKET_PLACE_INFO								= "PlaceInfo";
    public static final String COLUMN_MY_TICKET_MEMBER_NAME								= "MemberName";
    public static final String COLUMN_MY_TICKET_ORDER_NO									= "OrderNo";
    public static final String COLUMN_MY_TICKET_ISSUE_COUNT								= "IssueCount";
    public static final String COLUMN_MY_TICKET_ISSUEDATE 								= "IssueDate";
    public static final String COLUMN_MY_TICKET_VALID_ENDDATE							= "ValidEndDate";
    public static final String COLUMN_MY_TICKET_RECIVE_SEAT_NO							= "ReciveSeatNo";
    public static final String COLUMN_MY_TICKET_BEYOND_REVOKE_STARTDATE					= "BeyondRevokeStartDate";
    public static final String COLUMN_MY_TICKET_ID										= "TicketId";
    public static final String COLUMN_MY_TICKET_NAME									= "TicketName";
    public static final String COLUMN_MY_TICKET_ADDRESS									= "Address";
    public static final String COLUMN_MY_TICKET_TEL										= "Tel";
    public static final String COLUMN_MY_TICKET_LAT										= "Lat";
    public static final String COLUMN_MY_TICKET_LNG										= "Lng";
    public static final String COLUMN_MY_TICKET_APP_PACKAGE								= "AppPackage";
    public static final String COLUMN_MY_TICKET_WEB_URL									= "WebUrl";
    public static final String COLUMN_MY_TICKET_OPENING_HOURS							= "OpeningHours";
    /**
     * Holds the same string as COLUMN_MY_CONTENT_STATUS, so it names the same column and the same
     * result-map key.
     */
    public static final String COLUMN_MY_TICKET_CONTENT_STATUS							= "ContentStatus";

    /**
     * Holds the same string as COLUMN_MY_THUMBNAILURL.
     */
    public static final String COLUMN_THUMBNAIL_URL										= "ThumbnailUrl";

    /**
     * DbVersion is the only column of the database info list, declared NUM.
     */
    public static final String COLUMN_DB_VERSION										= "DbVersion";

    /**
     * 카드 순서 테이블 컬럼
     */
    public static final String[][] COLUMN_LIST_MY_CARD_ORDER = {
            {COLUMN_MY_ORDER_INDEX, "NUM", "N"},
            {COLUMN_MY_ORDER_ITEM_ID, "TEXT", "P"}, //카드ID
            {COLUMN_MY_ORDER_ITEM_TYPE, "TEXT", "N"}, //카드상태
            {COLUMN_MY_ORDER_ITEM_SHOW, "TEXT", "N"} // show 여부
    };

    /**
     * 위젯 순서 테이블 컬럼
     */
    public static final String[][] COLUMN_LIST_WIDGET_ORDER = {
            {COLUMN_MY_ORDER_INDEX, "NUM", "N"},
            {COLUMN_MY_ORDER_ITEM_ID, "TEXT", "P"}, //카드ID
            {COLUMN_MY_ORDER_ITEM_TYPE, "TEXT", "N"}, //카드상태
    };

    /**
     * 멤버십 테이블 컬럼
     */
    public static final String[][] COLUMN_LIST_MEMBERSHIP = {
            {COLUMN_MY_ORDER_ITEM_ID, "TEXT", "P"}, //카드ID
            {COLUMN_MY_MEMBERSHIP_ID, "TEXT", "N"}, //내부ID
            {COLUMN_MY_MEMBERSHIP_NAME, "TEXT", "N"}, //멤버십명
            {COLUMN_MY_VIEW_TYPE, "TEXT", "N"}, //멤버십타입
            {COLUMN_MY_STORE_ID, "TEXT", "N"}, //제휴사ID
            {COLUMN_MY_STORE_NAME, "TEXT", "N"}, //제휴사명
            {COLUMN_MY_MEMBERSHIP_CARD_NICK_NAME, "TEXT", "N"}, //멤버십별명
            {COLUMN_MY_MEMBERSHIP_CARD_CHANGE_TYPE, "TEXT", "N"}, //멤버십교환상태
            {COLUMN_MY_REGISTER_YN, "TEXT", "N"}, //멤버십등록여부
            {COLUMN_MY_DIRECT_MEMBERSHIP_TYPE, "TEXT", "N"}, //다이렉트멤버십여부
            {COLUMN_MY_NFC_TYPE, "TEXT", "N"}, //멤버십NFC구분
            {COLUMN_MY_IMAGE_URL, "TEXT", "N"}, //멤버십이미지
            {COLUMN_MY_THUMBNAILURL, "TEXT", "N"}, //멤버십이미지
            {COLUMN_MY_BARCODE, "TEXT", "N"}, //멤버십바코드
            {COLUMN_MY_BARCODE_TYPE, "TEXT", "N"}, //멤버십바코드종류
            {COLUMN_MY_CONTENTNO, "TEXT", "N"}, //멤버십발행번호
            {COLUMN_MY_START_DATE, "TEXT", "N"}, //멤버십등록일
            {COLUMN_MY_END_DATE, "TEXT", "N"}, //멤버십사용가능일
            {COLUMN_MY_RECORD_NUM, "TEXT", "N"}, //멤버십사용횟수
            {COLUMN_MY_MEMO, "VARCHAR", "N"}, //메모
            {COLUMN_MY_MEMBERSHIP_CARD_LEVEL, "TEXT", "N"}, //멤버십등급
            {COLUMN_MY_REGISTER_SYNC_STATUS, "TEXT", "N"},
            {COLUMN_MY_TOTAL_POINT, "TEXT", "N"},
            {COLUMN_MY_BGCOLOR, "TEXT", "N"},
            {COLUMN_MY_LOG_IMG_PATH, "TEXT", "N"},
            {COLUMN_MY_ME_PLUS_CODE, "TEXT", "N"}, //미플러스전용, 표시여부구분
            {COLUMN_MY_UMEMBERSHIP_LEVEL_ACCESSYN, "TEXT", "N"},
            {COLUMN_MY_UMEMBERSHIP_SHOPNEWYN, "TEXT", "N"},
    };

    /**
     * 쿠폰 테이블 컬럼
     */
    public static final String[][] COLUMN_LIST_COUPON = {
            {COLUMN_MY_ORDER_ITEM_ID, "TEXT", "P"}, //카드ID
            {COLUMN_MY_COUPON_ID, "TEXT", "N"}, //쿠폰ID
            {COLUMN_MY_COUPON_KEY, "TEXT", "N"}, //쿠폰key
            {COLUMN_MY_COUPON_NAME, "TEXT", "N"}, //쿠폰명
            {COLUMN_MY_VIEW_TYPE, "TEXT", "N"}, //쿠폰타입
            {COLUMN_MY_STORE_ID, "TEXT", "N"}, //제휴사ID
            {COLUMN_MY_STORE_NAME, "TEXT", "N"}, //제휴사명
            {COLUMN_MY_COUPON_NO, "TEXT", "N"}, //쿠폰번호
            {COLUMN_MY_NFC_TYPE, "TEXT", "N"}, //쿠폰NFC여부
            {COLUMN_MY_IMAGE_URL, "TEXT", "N"}, //쿠폰이미지
            {COLUMN_MY_THUMBNAILURL, "TEXT", "N"}, //쿠폰이미지
            {COLUMN_MY_RATE, "TEXT", "N"}, //할인율||할인금액
            {COLUMN_MY_BARCODE, "TEXT", "N"}, //쿠폰바코드
            {COLUMN_MY_BARCODE_TYPE, "TEXT", "N"}, //쿠폰바코드종류
            {COLUMN_MY_CONTENTNO, "TEXT", "N"}, //쿠폰번호
            {COLUMN_MY_START_DATE, "TEXT", "N"}, //쿠폰시작일
            {COLUMN_MY_END_DATE, "TEXT", "N"}, //쿠폰만료일
            {COLUMN_MY_RECORD_NUM, "TEXT", "N"}, //쿠폰사용횟수
            {COLUMN_MY_USEYN, "TEXT", "N"}, //쿠폰사용여부
            {COLUMN_MY_REGISTER_YN, "TEXT", "N"}, //등록여부
            {COLUMN_MY_MEMO, "VARCHAR", "N"}, //메모
            {COLUMN_MY_REGISTER_SYNC_STATUS, "TEXT", "N"},
            {COLUMN_MY_COUPON_TYPE, "TEXT", "N"},
            {COLUMN_MY_REISSUE_TYPE, "TEXT", "N"},
            {COLUMN_MY_ORIGIN, "TEXT", "N"},
            {COLUMN_MY_USEPLACE, "TEXT", "N"},
            {COLUMN_MY_COUPON_MENUAL, "TEXT", "N"},
            {COLUMN_MY_EXPIRATION_YN, "TEXT", "N"}

    };

    /**
     * 기프트U 쿠폰 테이블 컬럼
     */
    public static final String[][] COLUMN_LIST_GIFTU = {
            {COLUMN_MY_ORDER_ITEM_ID, "TEXT", "P"}, //카드ID
            {COLUMN_MY_GIFTUCOUPON_ID, "TEXT", "N"}, //쿠폰ID
            {COLUMN_MY_GIFTUCOUPON_KEY, "TEXT", "N"}, //쿠폰key
            {COLUMN_MY_COUPON_NO, "TEXT", "N"}, //쿠폰바코드번호
            {COLUMN_MY_COUPON_NAME, "TEXT", "N"}, //쿠폰명
            {COLUMN_MY_STORE_NAME, "TEXT", "N"}, //제휴사명
            {COLUMN_MY_THUMBNAILURL, "TEXT", "N"}, //쿠폰이미지
            {COLUMN_MY_NFC_TYPE, "TEXT", "N"}, //쿠폰NFC여부
            {COLUMN_MY_RATE, "TEXT", "N"}, //할인율
            {COLUMN_MY_BARCODE, "TEXT", "N"}, //쿠폰바코드
            {COLUMN_MY_BARCODE_TYPE, "TEXT", "N"}, //쿠폰바코드종류
            {COLUMN_MY_START_DATE, "TEXT", "N"}, //쿠폰시작일
            {COLUMN_MY_END_DATE, "TEXT", "N"}, //쿠폰만료일
            {COLUMN_MY_ISSUE_CODE, "TEXT", "N"}, //발행코드
            {COLUMN_MY_CONTENT_STATUS, "TEXT", "N"}, //기프트U 사용여부
            {COLUMN_MY_PRICE, "TEXT", "N"}, //쿠폰실제가격
            {COLUMN_MY_DISCOUNTPRICE, "TEXT", "N"}, //할인가격
            {COLUMN_MY_REISSUE_TYPE, "TEXT", "N"},
            {COLUMN_MY_EXPIRATION_YN, "TEXT", "N"}
    };

    /**
     * One row typed NUM and flagged N, so unlike most lists no column here carries P.
     */
    public static final String[][] COLUMN_LIST_DB_VERSION = {
            {COLUMN_DB_VERSION, "NUM", "N"}
    };

    /**
     * The comma after the last row is legal in a Java array initializer and adds no empty row.
     */
    public static final String[][] COLUMN_LIST_RECOMM_CONTENTS = {
            {COLUMN_MY_ORDER_ITEM_ID, "TEXT", "P"}, //카드ID
            {COLUMN_MY_RECOMM_CONTENT_TYPE, "TEXT", "N"},
            {COLUMN_MY_RECOMM_ID, "TEXT", "N"},
            {COLUMN_MY_RECOMM_NAME, "TEXT", "N"},
            {COLUMN_MY_THUMBNAILURL, "TEXT", "N"},
            {COLUMN_MY_START_DATE, "TEXT", "N"},
            {COLUMN_MY_END_DATE, "TEXT", "N"},
            {COLUMN_MY_PERIOD, "TEXT", "N"},
            {COLUMN_MY_PERIOD_TYPE, "TEXT", "N"},
            {COLUMN_MY_BGCOLOR, "TEXT", "N"},
            {COLUMN_MY_PRICE, "TEXT", "N"}, //실제가격
            {COLUMN_MY_DISCOUNTPRICE, "TEXT", "N"}, //할인가격
            {COLUMN_MY_RATE, "TEXT", "N"}, //할인율
            {COLUMN_MY_BRANDNAME, "TEXT", "N"},
            {COLUMN_MY_DESCRIPTION, "TEXT", "N"},
            {COLUMN_MY_LOG_IMG_PATH, "TEXT", "N"},
            {COLUMN_MY_UMEMBERSHIP_DISCOUNT, "TEXT", "N"},
    };

    /**
     * 소액결제 테이블 컬럼
     */
    public static final String[][] COLUMN_LIST_MY_MICRO_PAYMENT = {
            {COLUMN_MY_MICRO_PAYMENT_KEY, 			"TEXT", "P"},
            {COLUMN_MY_MICRO_PAYMENT_MPAY_DENY, 	"TEXT", "N"},
            {COLUMN_MY_MICRO_PAYMENT_AUTO_PAY_DENY, "TEXT", "N"},
            {COLUMN_MY_MICRO_PAYMENT_LMT_AMT, 		"TEXT", "N"},
            {COLUMN_MY_MICRO_PAYMENT_RMND_LMT_AMT, 	"TEXT", "N"},
            {COLUMN_MY_MICRO_PAYMENT_MAX_LMT_AMT, 	"TEXT", "N"},
            {COLUMN_MY_MICRO_PAYMENT_LMT_GRD, 		"TEXT", "N"},
            {COLUMN_MY_MICRO_PAYMENT_PAYTYPE, 		"TEXT", "N"},
    };

}
