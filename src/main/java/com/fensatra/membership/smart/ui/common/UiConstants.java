/*
 * Holds the constants that the app's screens and components share instead of repeating literals:
 * permission groups, timer delays, Activity request and result codes, Intent and Bundle extra
 * keys, push and link parameter names, and the code values those keys carry. Nothing here runs.
 * Every field of an interface is implicitly public, static and final. All fields except the five
 * permission arrays are compile-time constants, so the compiler copies their values into each
 * class that reads them. A sender and a receiver agree only through the same literal, so changing
 * a string or number affects every reader, and only once all of them are recompiled.
 */
package com.fensatra.membership.smart.ui.common;

import android.Manifest;

/**
 * As an interface it declares no methods and has no instance state. Code reaches its fields
 * qualified, through a static import, or by implementing it.
 */
public interface UiConstants {

    /**
     * This literal does not follow the com.fensatra.membership.smart Java package declared above,
     * and nothing in this file ties the two together.
     */
    String APP_PACKAGE_NAME = "uplus.membership";

    /***********************************************************************************************
     *
     * value
     *
     **********************************************************************************************/

    String[] ALL_PERMS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_PHONE_NUMBERS,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.USE_FINGERPRINT
    };
    /**
     * STORAGE_PERMS and PHONE_PERMS plus USE_FINGERPRINT make up exactly the entries of ALL_PERMS,
     * so ALL_PERMS asks for no location or camera permission. Each array is one shared instance
     * whose elements stay writable even though the field is final, so callers may pass these
     * arrays on but must not store into them.
     */
    String[] STORAGE_PERMS = {Manifest.permission.READ_EXTERNAL_STORAGE ,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Both location permissions go out in one request, so the permission result reports one grant
     * state for each entry, in this array order.
     */
    String[] LOCATION_PERMS = { Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    String[] PHONE_PERMS = { Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_PHONE_NUMBERS
    };
    /**
     * A one-element array, so camera requests go through the same String[]-taking request call as
     * the other groups.
     */
    String[] CAMERA_PERMS = { Manifest.permission.CAMERA };

    /***********************************************************************************************
     *
     * int
     *
     **********************************************************************************************/
    int TOKEN_REFRESH_DELAY_TIME = 90 * 60 * 1000;
    /**
     * TOKEN_REFRESH_DELAY_TIME above works out to 90 * 60 * 1000 = 5,400,000, which is 90 minutes
     * if read as milliseconds. This one is 5 * 1000 = 5,000. Both products are computed in int,
     * which holds about 596 hours of milliseconds; a longer delay would overflow before any
     * widening to long.
     */
    int BANNER_SLIDE_DELAY_TIME = 5 * 1000;

    //permission
    int REQUEST_PERMISSION_ALL = 1;
    /**
     * The permission request codes are the distinct values 1 to 5. The support library accepts
     * only request codes that fit in 16 bits, and these and every REQUEST_CD_ value below do.
     */
    int REQUEST_PERMISSION_STORAGE = 2;
    int REQUEST_PERMISSION_LOCATION = 3;
    int REQUEST_PERMISSION_PHONE = 4;
    int REQUEST_FINGERPRINT = 5;

    /**
     * Each limit is named after its own value, so changing a number without renaming the field
     * would make the name wrong.
     */
    int LIST_LIMIT_SIZE_20 = 20;
    int LIST_LIMIT_SIZE_10 = 10;
    int LIST_LIMIT_SIZE_15 = 15;
    int LIST_LIMIT_SIZE_9 = 9;
    int LIST_LIMIT_SIZE_5 = 5;
    int LIST_LIMIT_SIZE_3 = 3;

    /**
     * Distinct values 0 to 3, so a switch can give each its own case.
     */
    int VERIFICATION_TYPE_JOIN = 0;                 // 회원 가입
    int VERIFICATION_TYPE_PASSWORD_RESET = 1;       // 비밀번호 초기화
    int VERIFICATION_TYPE_FORGOT_PASSWORD = 2;      // 비밀번호 찾기
    int VERIFICATION_TYPE_PASSWORD_SETTING = 3;     // 비밀번호 설정

    /***********************************************************************************************
     *
     * String
     *
     **********************************************************************************************/
    String KEY_CALL_FROM = "key_call_from";
    /**
     * The origin codes are the numeric strings "1" to "12" plus one word value. Compare them with
     * equals: "1" and "10" differ only as whole strings, and a value read back from an Intent need
     * not be the same String instance as this constant.
     */
    String CALL_FROM_LNB_MENU = "1";
    String CALL_FROM_MAIN_EVENT_BANNER = "2";
    String CALL_FROM_BRAND_DETAIL = "3";
    String CALL_FROM_MEMBERSHIP_DETAIL = "4";
    String CALL_FROM_EVENT_DETAIL = "5";
    String CALL_FROM_SHORT_URL = "6";
    String CALL_FROM_PUSH = "7";
    String CALL_FROM_MARKETING_POP_EVENT = "8";
    String CALL_FROM_SERVICE_POP_EVENT = "9";
    String CALL_FROM_BIRTDAY_POP_EVENT = "10";
    String CALL_FROM_APPCLOSE_POP_EVENT = "11";
    String CALL_FROM_PAYMENT_RESULT_EVENT = "12";
    String CALL_FROM_PARTNERHOME_ADAPTER = "partner_home";

    String KEY_ACTION = "key_action";
    /**
     * The stored key is the literal "key_coutkey", not the field name. Renaming the field changes
     * nothing at runtime, while editing the literal stops readers from finding extras written
     * under the old key.
     */
    String KEY_CONTKEY = "key_coutkey";
    String KEY_APP_TOP = "key_app_top";
    String KEY_APP_FINISH = "key_app_finish";
    String KEY_RE_AGREE = "key_re_agree";
    /**
     * Bundle and Intent keys are case-sensitive, so the capital Y in this literal must be kept
     * exactly.
     */
    String KEY_REGISTER_YN = "key_register_Yn";
    String KEY_MUST_SET_PASSWROD = "key_must_set_passwrod";
    String KEY_APPENDED_TERMS_AGREE = "key_appended_terms_agree";


    String KEY_SESSION_RESPONSE = "key_session_expired";
    String KEY_SESSION_RESPONSE_MSG = "key_session_expired_msg";
    String KEY_JOIN_USER_INFO_HEADER = "key_join_user_info_header";
    String KEY_JOIN_USER_INFO_BODY = "key_join_user_info_body";
    String KEY_NEED_USER_INFO = "key_need_user_info";
    String KEY_JOIN_PASSWORD_SETTING = "key_join_passowrd_setting";
    String KEY_IS_EXTERNAL_LINK = "key_is_external_link";
    String KEY_IS_MOVE_JOIN_PAGE = "key_is_move_join_page";
    String KEY_EXTRA_ACTION = "key_extra_action";
    String KEY_AFFILIATE_MALL_URL = "key_affiliate_mall_userinfo";
    String KEY_AFFILIATE_MALL_RETURN_URL = "key_affiliate_mall_return_url";
    String KEY_AFFILIATE_MALL_GUIDE_IMG_URL = "key_affiliate_mall_guide_url";
    String KEY_AFFILIATE_MALL_EXTCARD_ABLE = "key_affiliate_mall_extcard_able";
    String KEY_AFFILIATE_MALL_EXTCARD_CODE = "key_affiliate_mall_extcard_code";
    String KEY_AFFILIATE_MALL_MEMBER_STATUS_MSG = "key_affiliate_mall_member_status_msg";
    String KEY_AFFILIATE_MALL_LINKCHANNEL_TYPE = "key_affiliate_mall_linkchannel_type";
    String KEY_AFFILIATE_MALL_NEED_ETC = "key_affiliate_mall_need_etc";
    String KEY_AFFILIATE_MALL_NEED_SIGNUP_INFO = "key_affiliate_mall_need_signup_info";

    /**
     * These keys parallel the KEY_AFFILIATE_MALL_ group but use distinct literals, so both sets
     * can sit in one Bundle without overwriting each other.
     */
    String KEY_MEMBERS_SHOP_USERINFO = "key_members_shop_userinfo";
    String KEY_MEMBERS_SHOP_DEEP_URL = "key_members_shop_deep_url";
    String KEY_MEMBERS_SHOP_GUIDE_IMG_URL = "key_members_shop_guide_url";
    String KEY_MEMBERS_SHOP_LINKCHANNEL_TYPE = "key_members_shop_linkchannel_type";
    String KEY_MEMBERS_SHOP_NEED_SIGNUP_INFO = "key_members_shop_need_signup_info";

    //key_kok_ field
    String KEY_KOK_CODE = "key_kok_code";
    String KEY_KOK_SUB_URL = "key_kok_sub_url";

    /**
     * These three literals lack the key_ prefix used by most extras here, so each must be kept
     * character for character.
     */
    String KEY_BADGE_COUNT = "badge_count";
    String KEY_BADGE_COUNT_PACKAGE_NAME = "badge_count_package_name";
    String KEY_BADGE_COUNT_CLASS_NAME = "badge_count_class_name";

    /**
     * This action lies outside the app's own com.fensatra.membership.smart namespace. Whatever
     * receives it depends on the exact action and on the badge extra key strings above, so neither
     * side can be respelled alone.
     */
    String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    // KEY
    String KEY_ID = "key_id";
    String KEY_TYPE = "key_type";
    String KEY_TERM_VER = "key_term_ver";
    String KEY_CATEGORY_LIST = "key_category_list";
    String KEY_CATEGORY_NAME = "key_category_name";
    String KEY_CATEGORY_ID = "key_category_id";
    String KEY_PS_TYPE = "key_password_type";
    String KEY_PS_AUTH_TYPE = "key_password_auth_type";
    String KEY_PS_LOCK_REQUEST_TYPE = "key_password_lock_request_type";

    String KEY_PS_SIMPLEPAY = "key_ps_simplepay";
    String KEY_QUICK_MODE_ISLOCK = "key_quick_mode_islock";

    String KEY_NFC_TYPE = "key_nfc_type";
    String KEY_REGTIME = "key_regtime";
    String KEY_MESSAGE = "key_message";


    String KEY_PLAIN_PS = "key_plain_password";
    String KEY_PAGE_MOVE = "key_page_move";
    String KEY_POINT = "key_point";
    String KEY_SEARCH_KEYWORD = "key_search_keyword";
    String KEY_SETTING_PAGE_OPEN_MENU = "key_setting_page_open_menu";

    String KEY_LATITUDE = "key_latitude";
    String KEY_LONGITUDE = "key_longitude";
    String KEY_DIRECT_TYPE = "key_direct_type";
    String KEY_U_MEMBERSHIP_KOK_CODE = "key_u_membership_kok_code";
    String KEY_U_MEMBERSHIP_USER_GRD = "key_u_membership_user_grd";
    String KEY_U_MEMBERSHIP_CARD_NO = "key_u_membership_card_no";
    String KEY_U_MEMBERSHIP_RMN_PT = "key_u_membership_rmn_pt";
    String KEY_U_MEMBERSHIP_ALL_PT = "key_u_membership_all_pt";
    String KEY_O_MEMBERSHIP_DATA = "key_o_membership_data";
    String KEY_MEMBERSHIP_ID = "key_membership_id";
    String KEY_MEMBERSHIP_URL = "key_membership_url";
    String KEY_CLOGGED_REASON = "key_clogged_reason";
    String KEY_STORE_ID = "key_store_id";
    String KEY_STORE_APPLY_MUMID = "key_store_apply_mumid";
    String KEY_STORE_APPLY_TYPE  = "key_store_apply_type";
    String KEY_COUPON_NAME = "key_coupon_name";
    String KEY_COUPON_ID = "key_coupon_id";
    String KEY_TITLE = "key_title";
    String KEY_OPTID = "key_optid";
    String KEY_BRAND_ID = "key_brand_id";
    String KEY_EVENT_ID = "key_event_id";
    String KEY_THEME_ID = "key_theme_id";
    String KEY_THEME_NAME = "key_theme_name";
    String KEY_NOTICE_ID = "key_notice_id";
    String KEY_LOUNGE_ID = "key_lounge_id";
    String KEY_LOUNGE_TYPE = "key_lounge_type";
    String KEY_MOVE = "key_move";
    String KEY_INFO_DATA = "key_info_data";
    String KEY_VAS_APPLY_STATE = "key_vas_roaming_apply_state";
    String KEY_DIRECT_DATA = "key_direct_data";
    String KEY_ORIGIN = "key_origin";
    String KEY_EVENT_NAME = "key_event_name";
    String KEY_EVENT_PATH = "key_event_path";
    String KEY_SEARCH_TYPE = "key_search_type";
    /**
     * Like the badge keys, this literal has no key_ prefix. Any other extra spelled "tab_type" in
     * the same Bundle would share its slot.
     */
    String KEY_TAB_TYPE = "tab_type";
    String KEY_SEARCH_MONTH = "key_search_month";
    String KEY_SEARCH_COUNT = "key_search_count";
    String KEY_HISTORY_TYPE = "key_history_type";
    String KEY_MORE_BRAND_TYPE = "key_more_brand_type";
    String KEY_COUPON_KEY = "key_coupon_key";
    String KEY_COUPON_TYPE_VALUE = "key_coupon_type_value";
    String KEY_VERIFICATION_TYPE = "key_verification_type";
    String KEY_MONTH = "key_month";
    String KEY_COOP_CODE = "key_coop_code";

    /**
     * These are two-digit strings with a leading zero and must be compared as strings.
     * Integer.parseInt("01") gives 1, and writing that number back gives "1", which no longer
     * equals this constant.
     */
    String TOTAL_SEARCH_TYPE_PARTNER_MEMBERSHIP = "01";
    String TOTAL_SEARCH_TYPE_FREE_COUPON = "02";
    String TOTAL_SEARCH_TYPE_STORE_COUPON = "03";
    String TOTAL_SEARCH_TYPE_BRAND = "04";
    String TOTAL_SEARCH_TYPE_NOTICE = "05";
    String TOTAL_SEARCH_TYPE_FAQ = "06";

    String KEY_SELECT_LOCATION = "key_select_location";
    String KEY_OWNER = "key_owner";
    String KEY_IS_WIDGET_CALL = "key_is_WIDGET_CALL";

    /**
     * Push payload keys are camelCase literals looked up by exact, case-sensitive name. They are
     * unlike the key_ style extras above.
     */
    String KEY_PUSH_MSGID = "msgId";
    String KEY_PUSH_PAYMENT_TRID = "trId";
    String KEY_PUSH_PAYMENT_PAYTYPE = "payType";
    String KEY_PUSH_PAYMENT_OTPID = "otpId";
    String VALUE_PUSH_PAYMENT_MSGID = "00000000";
    /**
     * The names group 20–22 as payment results and 30–34 as USIM authentication steps. Code 31 is
     * declared after 33, which has no effect because values are matched by content, not by order.
     */
    String VALUE_PUSH_PAYTYPE_REQUEST = "10";
    String VALUE_PUSH_PAYTYPE_RESULT_CONFIRM = "20";
    String VALUE_PUSH_PAYTYPE_RESULT_FAIL = "21";
    String VALUE_PUSH_PAYTYPE_RESULT_CANCEL = "22";
    String VALUE_PUSH_PAYTYPE_USIM_AUTH = "30";
    String VALUE_PUSH_PAYTYPE_USIM_AUTH_UNBLOCK = "32";
    String VALUE_PUSH_PAYTYPE_USIM_AUTH_CHANGE_PS = "33";
    String VALUE_PUSH_PAYTYPE_USIM_AUTH_CHANGE_LIMIT = "31";
    String VALUE_PUSH_PAYTYPE_USIM_AUTH_PS_ON_OFF = "34";
    String VALUE_PUSH_PAYTYPE_MEMBERSHIP_DISCOUNT = "40";
    String VALUE_PUSH_PAYTYPE_RECEIPT = "50";

    String KEY_PUSH_MESSAGE = "pushMessage";
    String KEY_PUSH_NOTIMESSAGE = "pushNotiMessage";
    String KEY_PUSH_MESSAGEATTR = "pushMessageAttr";
    String KEY_PUSH_VIEWTYPE = "pushViewType";
    String KEY_PUSH_LOCATIONTYPE = "locationType";
    String KEY_PUSH_EXTRALINKTYPE = "extraLinkType";
    String KEY_PUSH_EXTRALINKAPPTYPE = "extraLinkAppType";
    String KEY_PUSH_EXTRALINKAPPPACKAGE = "extraLinkAppPackage";
    String KEY_PUSH_EXTRALINKAPPINFO = "extraLinkAppInfo";
    String KEY_PUSH_EXTRALINKURL = "extraLinkUrl";
    String KEY_PUSH_TITLE = "pushTitle";
    String KEY_PUSH_TITLEATTR = "pushTitleAttr";
    String KEY_PUSH_TYPE = "pushType";
    String KEY_PUSH_VERSION = "pushVersion";
    String KEY_PUSH_IMGURL = "pushImgUrl";
    /**
     * "serviceId" and "serviceName" are the same literals as KEY_LINK_SERVICE_ID and
     * KEY_LINK_SERVICE_NAME_0 below. Push and link values put into one Bundle would therefore
     * share those two entries.
     */
    String KEY_PUSH_SERVICEID = "serviceId";
    String KEY_PUSH_SERVICENAME = "serviceName";
    String KEY_PUSH_MESSAGE_NORMAL = "message";
    String KEY_PUSH_KOK_RID = "key_push_kok_rid";

    String KEY_LINK_ACTION = "action";
    String KEY_LINK_PAYTOKEN = "payToken";
    String KEY_LINK_PAYTRADENO = "payTradeNo";
    String KEY_LINK_SERVICE_NAME_0 = "serviceName";
    /**
     * The unsuffixed field maps to "serviceName2", while KEY_LINK_SERVICE_NAME_0 holds
     * "serviceName". Choose between them by the literal needed, not by which name looks primary.
     */
    String KEY_LINK_SERVICE_NAME = "serviceName2";
    String KEY_LINK_SERVICE_ID = "serviceId";
    String KEY_LINK_CALLER = "caller";
    /**
     * The literal mixes a lowercase r with a capital ID, and lookups must match that case exactly.
     */
    String KEY_LINK_KOK_RID = "rID";
    String KEY_LINK_URL_ID = "urlID";


    int REEQUST_CD_DAS_LOGIN = 3000;
    int REQUEST_CD_XXX = 0;
    /**
     * Together with REQUEST_CD_REFRESH (1000) and REQUEST_CD_CHECK_FINGER_PRINT (1010), declared
     * further down, each value from 1000 to 1024 is used exactly once, so the next free number in
     * this run is 1025. onActivityResult tells callers apart only by this number, so a reused
     * value would route one screen's result to another's handler.
     */
    int REQUEST_CD_INTEGRATION_AGREEMENT = 1001;
    int REQUEST_CD_TSM_PROXY_INSTALL = 1002;
    int REQUEST_CD_GPS_SETTING_SELECT = 1003;
    int REQUEST_CD_ISSUE_MEMBERSHIP_CARD = 1004;
    int REQUEST_CD_CEHCK_PASSWORD_APP_LOCK = 1005;
    int REQUEST_CD_CHECK_PASSWORD = 1006;
    int REQUEST_CD_SWITCH_USE_PAYMENT_PWD = 1007;
    int REQUEST_CD_SWITCH_USE_APP_LOCK = 1008;
    int REQUEST_CD_SWITCH_USE_FINGER_PRINT = 1009;
    int REQUEST_CD_PAYMENT_SETTING = 1011;
    int REQUEST_CD_PAYMENT_SETTING_LIMIT = 1012;
    int REQUEST_CD_COUPON_DIRECT_REFRESH = 1013;
    int REQUEST_CD_WITHDRAWAL = 1014;
    int REQUEST_CD_PRIVACY_HISTORY = 1015;
    int REQUEST_CD_POP_GUIDE = 1016;
    int REQUEST_CD_SELECT_LOCATION = 1017;
    int REQUEST_CD_GRANT_PERMISSION = 1018;
    int REQUEST_CD_PASSWORD_FOR_ONETIME_BARCODE = 1019;
    int REQUEST_CD_CHECK_INSTALL_NONMARKET_APPS = 1020;
    int REQUEST_CD_PAYMENT_RECEIPT_UNREGISTER = 1021;
    int REQUEST_CD_PASSWORD_FOR_MY_INFO = 1022;
    int REQIEST_CD_PASSWORD_CHECK = 1023;
    int REQUEST_CD_SWITCH_USE_SCREEN_LOCK = 1024;

    /**
     * A separate run, 1100 to 1102, clear of the 1000–1024 block.
     */
    int REQUEST_CD_AGREEMENT_M = 1100;
    int REQUEST_CD_AGREEMENT_O = 1101;
    int REQUEST_CD_AGREEMENT_APPEND = 1102;

    int REQUEST_CD_PAYMENT_SIMPLEPAY = 2000;

    /**
     * These are declared apart from the block above but fill its gaps: 1000 comes before 1001, and
     * 1010 sits between 1009 and 1011.
     */
    int REQUEST_CD_REFRESH = 1000;
    int REQUEST_CD_CHECK_FINGER_PRINT = 1010;

    /**
     * RESULT_CD_XXX has the value of Activity.RESULT_CANCELED (0), so a result of 0 reads the same
     * whichever constant set it. RESULT_CD_AUTH_FAIL (-10) differs from RESULT_OK (-1),
     * RESULT_CANCELED (0) and RESULT_FIRST_USER (1).
     */
    int RESULT_CD_XXX = 0;
    int RESULT_CD_AUTH_FAIL = -10;

    /**
     * Action codes are strings of four, six or seven digits, and each one is distinct. Several
     * six-digit codes start with a four-digit code from this list, for example "100201" with
     * "1002" and "600801" with "6008", so a prefix test on the short code would also accept the
     * long one.
     */
    String VALUE_ACTION_HOME = "1001";
    String VALUE_ACTION_COUPON_SHOP = "1005";
    String VALUE_ACTION_COUPON_RECIEVE_UMEMBERSHIP = "1008";
    String VALUE_ACTION_COUPON_RECIEVE_FREE = "1009";
    String VALUE_ACTION_COUPON_RECIEVE_LOCATION = "1010";
    String VALUE_ACTION_MY_WALLET_LIST = "1006";
    String VALUE_ACTION_BRAND_LIST = "1007";
    String VALUE_ACTION_EVENT_MAIN = "1002";

    String VALUE_ACTION_PAYMENT_MAIN = "1003";
    /**
     * The seven-digit codes "1000001" to "1000007" are spread over several groups, and each
     * appears exactly once.
     */
    String VALUE_ACTION_MEMBERSHIP_ISSUE = "1000002";
    String VALUE_ACTION_TELECOM_DISCOUNT_DETAIL = "1004";
    String VALUE_ACTION_MEMBER_JOIN = "1000007";

    String VALUE_ACTION_ARSHOP = "6001";
    String VALUE_ACTION_CUSTOMER_CENTER = "6002";
    String VALUE_ACTION_PAYMENT_SETTING = "6003";
    String VALUE_ACTION_BUZZ_FEED = "6004";
    String VALUE_ACTION_AD_OFFER_WALL = "6005";
    String VALUE_ACTION_BRAND_MAIN = "6006";
    String VALUE_ACTION_BRANDSHOP_MAIN = "6007";
    String VALUE_ACTION_UMEMBERSHIP_MAIN = "6008";
    String VALUE_ACTION_SETTING_MAIN = "6009";
    String VALUE_ACTION_NOTICE_MAIN = "6010";
    String VALUE_ACTION_INQUIRY_REQUEST_MAIN = "6011";
    String VALUE_ACTION_KOK_MAIN = "6012";
    String VALUE_ACTION_KOK_LIVE_MAIN = "6013";

    String VALUE_ACTION_MEMBERSHIP_DETAIL = "200101";
    String VALUE_ACTION_COUPON_DETAIL = "200201";
    String VALUE_ACTION_COUPON_SHOP_DETAIL = "100501";
    String VALUE_ACTION_EVENT_DETAIL = "100201";
    String VALUE_ACTION_KOK_LIVE_DETAIL = "500101";
    String VALUE_ACTION_KOK_LIVE_DETAIL_VMQ43 = "400103";
    String VALUE_ACTION_KOK_SHOP_DETAIL = "400104";
    String VALUE_ACTION_NOTICE_DETAIL = "400101";
    String VALUE_ACTION_BRAND_DETAIL = "400102";
    String VALUE_ACTION_TELECOM_AD = "1000004";
    String VALUE_ACTION_TELECOM_COUPON = "1000005";
    String VALUE_ACTION_TELECOM_DISCOUNT = "1000006";
    String VALUE_ACTION_WIGET_BRAND_DETAIL = "1000003";
    String VALUE_ACTION_U_MEMBERSHIP_DETAIL = "1000001";
    String VALUE_ACTION_UMEMBERSHIP_BENEFIT_PARTNER_DETAIL = "600801";

    /**
     * These are Strings, so "3001" here never equals the int 3001 of
     * VALUE_NEED_FINISH_TYPE_FINISH_ACTIVITY. String.equals returns false for an Integer argument.
     */
    String VALUE_ACTION_AD_SETTING = "3001";
    String VALUE_ACTION_HELP_TERMS = "3002";
    String VALUE_ACTION_HELP_TERMS_1 = "3003";

    String VALUE_ACTION_ADD_COUPON = "2002";
    String VALUE_ACTION_MY_COUPON = "2003";
    String VALUE_ACTION_ADD_MEMBERSHIP = "2001";
    String VALUE_ACTION_ADD_DIRECT_MEMBERSHIP = "2004";
    String VALUE_ACTION_INQUIRY = "2005";

    String VALUE_ACTION_SUBSCRIBE_SERVICE = "6101";
    String VALUE_ACTION_MYDATA_SERVICE = "6102";
    String VALUE_ACTION_MYDATA_SERVICE_DETAIL = "610201";
    String VALUE_ACTION_PRIVACY_STATEMENT = "6103";


    /**
     * Contiguous codes "5001" to "5010", one for each named page.
     */
    String VALUE_ACTION_UMEMBERSHIP_PAGE_KOK = "5001";
    String VALUE_ACTION_UMEMBERSHIP_PAGE_Benefit = "5002";
    String VALUE_ACTION_UMEMBERSHIP_PAGE_FamilyShop = "5003";
    String VALUE_ACTION_UMEMBERSHIP_PAGE_Movie = "5004";
    String VALUE_ACTION_UMEMBERSHIP_PAGE_ThankYou_LUCK_FRIDAY = "5005";
    String VALUE_ACTION_UMEMBERSHIP_PAGE_ThankYou_EMPATHY_RELAY = "5006";
    String VALUE_ACTION_UMEMBERSHIP_PAGE_ThankYou_UPLUS_ROAD = "5007";
    String VALUE_ACTION_UMEMBERSHIP_PAGE_ThankYou_THEATER = "5008";
    String VALUE_ACTION_UMEMBERSHIP_PAGE_ThankYou_GOOD_PRESENT = "5009";
    String VALUE_ACTION_UMEMBERSHIP_PAGE_MEMBERSHIP_LEVEL_INFO = "5010";


    /**
     * Caller values are uppercase literals compared exactly. "WIDGET" and "widget" would not
     * match.
     */
    String VALUE_CALLER_WIDGET = "WIDGET";
    String VALUE_CALLER_FIELD = "FIELD";
    String VALUE_CALLER_WEB = "WEB";
    String VALUE_CALLER_NOTI = "NOTI";
    String VALUE_CALLER_APPROVAL_NOTI = "APPROVAL_NOTI";

    String VALUE_CALLER_SMS = "SMS";
    String VALUE_CALLER_QR = "QR";

    String VALUE_CALLER_EXTERNAL_APP = "EXTERNAL_APP";
    @Deprecated
    String VALUE_CALLER_EXTERNAL_LOPLAT = "EXTERNAL_LOPLAT";
    String VALUE_CALLER_PAYSIMPLE = "PAYSIMPLE";


    /**
     * This is the same literal as KEY_ID, so both names address one Bundle entry, and writing
     * through either replaces the value read through the other.
     */
    String VALUE_S_ID = "key_id";

    /**
     * The tab types are spaced by tens, with -1 for suggestions, so they are identifiers, not list
     * positions. They cannot be used directly as indexes.
     */
    int COUPON_PAGE_TABTYPE_DEATAIL = 0;
    int COUPON_PAGE_TABTYPE_MEMBERSHIP = 10;
    int COUPON_PAGE_TABTYPE_PARTNER = 20;
    int COUPON_PAGE_TABTYPE_LOCATION = 30;
    int COUPON_PAGE_TABTYPE_SUGGESTION = -1;

    /**
     * The refresh types mix small values (10–12, 30–32) with values in the thousands, and all of
     * them, down to ATTENDACE_STATUS, are distinct. A switch can give each its own case.
     */
    int VALUE_NEED_REFRESH_TYPE_CONTENT_DELETE_MEMBERSHIP = 1001;
    int VALUE_NEED_REFRESH_TYPE_CONTENT_ISSUE_COUPON = 10;
    int VALUE_NEED_REFRESH_TYPE_CONTENT_UPDATE_COUPON = 11;
    int VALUE_NEED_REFRESH_TYPE_CONTENT_DIRECT_COUPON = 12;
    int VALUE_NEED_REFRESH_TYPE_CONTENT_ISSUE_MEMBERSHIP = 30;
    int VALUE_NEED_REFRESH_TYPE_CONTENT_UPDATE_MEMBERSHIP = 31;
    int VALUE_NEED_REFRESH_TYPE_CONTENT_DIRECT_MEMBERSHIP = 32;

    String KEY_NEED_REFRESH_TYPE = "key_need_refresh_type";
    String KEY_NEED_FINISH_TYPE = "key_need_finish_type";
    int VALUE_NEED_REFRESH_TYPE_SYNC_ALL = 1000;
    int VALUE_NEED_REFRESH_TYPE_PAYMENT_LIMIT = 1003;
    int VALUE_NEED_REFRESH_TYPE_FAVORITE_BRAND_HOME = 1004;
    int VALUE_NEED_REFRESH_TYPE_FAVORITE_BRAND_LOCKSCREEN = 1005;
    int VALUE_NEED_REFRESH_TYPE_FAVORITE_MEMBERSHIP_LOCKSCREEN = 1006;
    int VALUE_NEED_REFRESH_TYPE_TELECOM_AD_POINT = 1007;
    int VALUE_NEED_REFRESH_TYPE_REFRESH_MEMBERSHIP = 1008;
    int VALUE_NEED_REFRESH_TYPE_WIDGET_MEMBERSHIP_LIST = 2001;
    int VALUE_NEED_REFRESH_TYPE_WIDGET_MEMBERSHIP_BACKGROUND = 2002;

    int VALUE_NEED_REFRESH_TYPE_ATTENDACE_STATUS = 4001;

    /**
     * This value is meant for KEY_NEED_FINISH_TYPE, a different key from the refresh type, so it
     * is never confused with a refresh value even though both are ints.
     */
    int VALUE_NEED_FINISH_TYPE_FINISH_ACTIVITY = 3001;

    /**
     * Section types are contiguous from 0 to 4.
     */
    int SECTION_TYPE_RECOMMEND_FREE = 0;
    int SECTION_TYPE_FREE = 1;
    int SECTION_TYPE_PURCHASE_FREE = 2;
    int SECTION_TYPE_PURCHASE = 3;
    int SECTION_TYPE_EVENT = 4;
    /**
     * TYPE_RECOMMEND and TYPE_FREE are both 0, and TYPE_UPLUS and TYPE_GIFTU are both 1. One
     * switch cannot list both names of a pair as cases, because Java rejects duplicate case
     * labels, and a stored 0 or 1 cannot tell which name was meant.
     */
    int TYPE_RECOMMEND = 0;
    int TYPE_FREE = 0;
    int TYPE_UPLUS = 1;
    int TYPE_GIFTU = 1;
    int TYPE_EVENT = 2;
    int TYPE_INFO = 3;
    int TYPE_INFO_DETAIL = 4;
    int TYPE_INFO_STORE = 5;

    /**
     * TYPE_LOCATION_TYPE shares the value 2 with TYPE_EVENT, so the two are indistinguishable once
     * stored.
     */
    int TYPE_LOCATION_TYPE = 2;

    int TYPE_TAB_FAQ = 0;
    int TYPE_TAB_INQUIRY = 1;

    /**
     * Contiguous values 0 to 4. DEFAULT_ORDER_TYPE further down reuses ORDER_ALL.
     */
    int ORDER_ALL = 0;
    int ORDER_POSSIBLE = 1;
    int ORDER_COMPLETE = 2;
    int ORDER_EXPIRES = 3;
    int ORDER_REFUND = 4;

    /**
     * TYPE_MOVE_RECEIVED_FREE and TYPE_MOVE_RECEIVED are both 1, and TYPE_MOVE_RECEIVED_LOCATION
     * and TYPE_MOVE_SHOP are both 2. As with the TYPE_ pairs above, neither pair can appear
     * together as case labels in one switch.
     */
    int TYPE_MOVE_RECEIVED_UMEMBERSHIP = 0;
    int TYPE_MOVE_RECEIVED_FREE = 1;
    int TYPE_MOVE_RECEIVED_LOCATION = 2;
    int TYPE_MOVE_RECEIVED = 1;
    int TYPE_MOVE_SHOP = 2;

    /**
     * The explicit public static final only restates what every interface field already is.
     */
    public static final String KEY_MOVE_FREECOUPON_TAB = "key_move_freecoupon_tab";

    /**
     * Apart from EQUAL at 0, the names run from CRITICAL at 1 down to MINOR at 3, so a smaller
     * nonzero value names a more urgent update.
     */
    int UPDATE_STATE_EQUAL = 0;         //동일값
    int UPDATE_STATE_CRITICAL = 1;      //긴급값
    int UPDATE_STATE_MAJOR = 2;         //메이저
    int UPDATE_STATE_MINOR = 3;         //마이너

    int MSG_XXX = 0;

    // 공통
    String EXTRA_CALL_SESSION_STAT = "extra_call_session_stat";

    /**
     * 현재 설치된 버전이 없다.
     */
    int VERSION_NOT_INSTALLED = 0;
    /**
     * 현재 설치된 버전은 PRE 버전이다.
     */
    int VERSION_OLD_INSTALLED = 1;
    /**
     * 현재 설치된 버전은 Default 버전이다.
     */
    int VERSION_NEW_INSTALLED = 2;

    /**
     * Package names are matched exactly, including case. The two literals name separate packages,
     * so each must be looked up on its own.
     */
    String VERSION_PRE_PACKAGENAME = "android.lgt.appstore";
    String VERSION_NEW_PACKAGENAME = "com.lguplus.appstore";

    /************************************************************************************************
     * VMA19 항목 KEY
     ***********************************************************************************************/
    // 회원 ID ( USDP 아이디 )
    String KEY_VMA19_FIELD_ID = "key_vma19_id";
    // KT 통합 회원 ID
    String KEY_VMA19_FIELD_ID_UNIFY = "key_vma19_id_unify";
    // 회원 이메일
    String KEY_VMA19_FIELD_EMAIL = "key_vma19_email";
    // 회원 외부 데이터 연계 ID
    String KEY_VMA19_FIELD_EXTCARDCODE = "key_vma19_field_extcardcode";

    /**
     * This resolves to ORDER_ALL at compile time and is 0. If ORDER_ALL changes, this default
     * moves with it, but only in classes recompiled afterwards.
     */
    int DEFAULT_ORDER_TYPE = ORDER_ALL;

    String KEY_SIMPLE_EXTRA_JOIN = "key_simple_extra_join";
    String KEY_KOK_LIVE_BROADCAST_STATE = "key_kok_live_broadcast_state";

    /**
     * Market types are the strings "10", "20" and "30", not ints, so they must be compared with
     * equals.
     */
    String TYPE_MARKET_GOOGLE = "10";
    String TYPE_MARKET_LGU = "20";
    String TYPE_MARKET_URL = "30";

    String KEY_GUIDE_TYPE = "key_guide_type";
    String VALUE_PAYMENT_SIMPLE_PAY = "simplepay";

    /**
     * The widget states are compared by literal. Any state already saved or passed around holds
     * these exact spellings.
     */
    String MEMBERSHIP_WIGET_STATE_NO_SHOW = "no_show";
    String MEMBERSHIP_WIGET_STATE_NONE_DATA = "none_data";
    String MEMBERSHIP_WIGET_STATE_SOMETHING = "somthing";


    /**
     * Nine distinct two-letter uppercase codes. Matching is case-sensitive, so "cd" would not
     * equal the DATA code.
     */
    String VALUE_U_MEMBERSHIP_COK_CODE_DATA = "CD";
    String VALUE_U_MEMBERSHIP_COK_CODE_MOVIE = "CM";
    String VALUE_U_MEMBERSHIP_COK_CODE_FOOD = "CF";
    String VALUE_U_MEMBERSHIP_COK_CODE_TRIP = "CH";
    String VALUE_U_MEMBERSHIP_COK_CODE_LIFE = "CL";
    String VALUE_U_MEMBERSHIP_COK_CODE_SUBCRIBE = "CK";
    String VALUE_U_MEMBERSHIP_COK_CODE_SHOP = "CS";
    String VALUE_U_MEMBERSHIP_COK_CODE_TRAFFIC = "CT";
    String VALUE_U_MEMBERSHIP_COK_CODE_UNSELECTED = "CZ";

    int VALUE_I_INQUIRY_COMMON = 1; // 일반 문의 요청

    String KEY_PAYMENT_SCHEME = "key_payment_scheme";
    String KEY_PAYMENT_REQUEST_OPTID = "key_payment_request_otpid";
    String KEY_PAYMENT_REQUEST_STORE_NAME = "key_payment_request_store_name";
    String KEY_PAYMENT_REQUEST_CERT_TYPE = "key_payment_request_cert_type";

    /**
     * These literals drop the payment_receipt part of their names. Any other extra spelled
     * "key_ctn" or "key_noti_img" in the same Bundle would overwrite the one stored here.
     */
    String KEY_PAYMENT_RECEIPT_CTN = "key_ctn";
    String KEY_PAYMENT_RECEIPT_RECEIPT_NO = "key_receipt_no";
    String KEY_PAYMENT_RECEIPT_NOTI_IMG = "key_noti_img";
    String KEY_PAYMENT_RECEIPT_EREC_NO = "key_erec_no";

    String KEY_MYDATA_EXTRA = "key_mydata_extra";

    // U membership
    String KEY_BENEFIT_ICON = "key_benefit_icon";
    String KEY_BENEFIT_SERVICE = "key_benefit_service";
    String KEY_BENEFIT_STATUS = "key_benefit_status";

    /**
     * Distinct values 1 and 2 for adding versus editing.
     */
    int VALUE_DIRECT_TYPE_ADD = 1;
    int VALUE_DIRECT_TYPE_EDIT = 2;

    String KEY_VAS_OPTSVC_CODE = "key_vas_optsvc_code";

    /**
     * OFFER WALL 관련
     */
    final static String KEY_THUMB_URL = "KEY_thumb_url";
    final static String KEY_CONTENT_CHANGE_DATE = "key_content_change_date";
    final static String KEY_CONTENT_STATUS = "key_content_status";

    /**
     * VMQ29 상품권 URL 스키마 파라미터
     */
    final static String KEY_VMQ29_FIELD_LINKCHANNELTYPE = "LinkChannelType";
    final static String KEY_VMQ29_FIELD_URLSTRING = "UrlString";
    final static String KEY_VMQ29_FIELD_EXTCARDCODE = "ExtCardCode";

    String KEY_POPUP_MARKETING_LIST = "key_popup_marketing_list";

    // Service popup
    String KEY_POPUP_SERVICE_ID = "key_popup_service_id";
    String KEY_POPUP_SERVICE_IMG_URL = "key_popup_service_img_url";
    String KEY_POPUP_SERVICE_LINK_INFO = "key_popup_service_link_info";
    String KEY_POPUP_SERVICE_NOTI_DESC = "key_popup_service_noti_desc";
    String KEY_POPUP_SERVICE_TARGET_CONTENT_ID = "key_popup_service_target_content_id";
    String KEY_POPUP_SERVICE_TARGET_CONTENT_TYPE = "key_popup_service_target_content_type";
    String KEY_POPUP_SERVICE_TARGET_ENABLED = "key_popup_service_target_enabled";
    String KEY_POPUP_SERVICE_TARGET_TYPE = "key_popup_service_target_type";

    // Birthday popup
    String KEY_POPUP_BIRTHDAY_DESC = "key_popup_birthday_desc";
    String KEY_POPUP_BIRTHDAY_ID = "key_popup_birthday_id";
    String KEY_POPUP_BIRTHDAY_IMG_URL = "key_popup_birthday_img_url";
    String KEY_POPUP_BIRTHDAY_LINK_INFO = "key_popup_birthday_link_info";
    String KEY_POPUP_BIRTHDAY_TARGET_CONTENT_ID = "key_popup_birthday_target_content_id";
    String KEY_POPUP_BIRTHDAY_TARGET_CONTENT_NAME = "key_popup_birthday_target_content_name";
    String KEY_POPUP_BIRTHDAY_TARGET_CONTENT_TYPE = "key_popup_birthday_target_content_type";
    String KEY_POPUP_BIRTHDAY_TARGET_LINK_APP_PACKAGE = "key_popup_birthday_target_app_package";
    String KEY_POPUP_BIRTHDAY_TARGET_LINK_APP_TYPE = "key_popup_birthday_target_app_type";
    String KEY_POPUP_BIRTHDAY_TARGET_LINK_APP_URL = "key_popup_birthday_target_app_url";
    String KEY_POPUP_BIRTHDAY_TARGET_LINK_TYPE = "key_popup_birthday_target_link_type";
    String KEY_POPUP_BIRTHDAY_TARGET_LINK_WEB_URL = "key_popup_birthday_target_link_web_url";
    String KEY_POPUP_BIRTHDAY_TARGET_TYPE = "key_popup_birthday_target_type";
    String KEY_POPUP_BIRTHDAY_USERNAME = "key_popup_birthday_target_id";

    // Content popup
    String KEY_POPUP_CONTENT_COUPON_ID = "key_popup_content_coupon_id";
    String KEY_POPUP_CONTENT_COUPON_IMG_URL = "key_popup_content_coupon_img_url";
    String KEY_POPUP_CONTENT_COUPON_NAME = "key_popup_content_coupon_name";
    String KEY_POPUP_CONTENT_COUPON_STORE = "key_popup_content_coupon_store";
    String KEY_POPUP_CONTENT_NOTI_TYPE = "key_popup_content_noti_type";
    String KEY_POPUP_CONTENT_USER_NAME = "key_popup_content_user_name";

    // PUSH POPUP
    String ACTION_PUSH_LAUNCH = "action_push_launch";
    String ACTION_CLEAR_LAUNCH = "action_clear_launch";
    String ACTION_PUSH_POPUP = "action_push_popup";


    /**
     * When a notification is posted with an id that is already showing, it replaces the one shown.
     * Each id here therefore stands for one notification slot, and the three values are distinct.
     */
    int NOTI_ID_PUSH = 6100;
    int NOTI_ID_MMS = 6200;
    int NOTI_ID_SETTING = 6300;

    String INTENT_ACTION_xxx = "com.fensatra.membership.smart.action.XXX";
    /**
     * These actions are prefixed with the app's package namespace, and the sender and the
     * registered receiver must use the same literal for delivery to happen.
     */
    String INTENT_ACTION_LOCAL_BROADCAST_NEED_REFRESH = "com.fensatra.membership.smart.action.local_broadcast_need_refresh";
    String INTENT_ACTION_LOCAL_BROADCAST_NEED_FINISH_TO_HOME = "com.fensatra.membership.smart.action.local_broadcast_need_finish_to_home";
    String INTENT_ACTION_CHECK_VALID_COUPON = "com.fensatra.membership.smart.action.receiver.ACTION_CHECK_VALID_COUPON";
    String INTENT_ACTION_PAYMENT_PUSH_RESULT = "com.fensatra.membership.smart.action.receiver.ACTION_PAYMENT_PUSH_RESULT";


    /***************************************************
     * SETTING PAGE 패스워드 정보
     ***************************************************/
    String VALUE_SETTING_PAGE_PASSWORD_MENU = "password_menu";
    /**
     * The auth types and the password types both start at 1, so 1 means NUMBER in one family and
     * SECURE in the other. They travel under different keys (KEY_PS_AUTH_TYPE and KEY_PS_TYPE),
     * and a value read from the wrong key would be misread silently.
     */
    int VALUE_PASSWORD_AUTH_TYPE_NUMBER = 1;
    int VALUE_PASSWORD_AUTH_TYPE_FINGER_PRINT = 2;
    int VALUE_PASSWORD_TYPE_SECURE = 1;
    int VALUE_PASSWORD_TYPE_NORMAL = 2;
    int VALUE_PASSWORD_TYPE_APP_LOCK = 3;
    int VALUE_PASSWORD_TYPE_MONEY_ME_LOCK = 4;

    /**
     * If used as fragment tags, a tag must be unique within one FragmentManager for
     * findFragmentByTag to return the intended dialog. The two tags here are distinct.
     */
    String TAG_TUTORIAL_DIALOG = "tag_tutorial_dialog";

    String TAG_BARCODE_ZOOM_DIALOG = "tag_barcode_zoom_dialog";


    /**
     * The kok shop keys are distinct from the earlier KEY_KOK_CODE and KEY_KOK_SUB_URL, so all of
     * them can be set on one Intent.
     */
    String KEY_KOK_SHOP_SERVICE_ID = "key_kok_shop_service_id";
    String KEY_KOK_SHOP_TARGET_TYPE = "key_kok_shop_target_type";
    String KEY_KOK_SHOP_DETAIL_URL = "key_kok_shop_detail_url";
    String KEY_KOK_SHOP_OTHER_VALUE = "key_kok_shop_other_value";

}
