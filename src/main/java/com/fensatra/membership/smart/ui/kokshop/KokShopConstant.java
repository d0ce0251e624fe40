package com.fensatra.membership.smart.ui.kokshop;

/**
 * 콕 Shop 상수 정의
 */
public class KokShopConstant {

    //광고 RID
    public static final String KOK_RID_MAIN_BANNER = "AD_MBS1";

    public static final String KOK_RID_BRAND_BANNER = "AD_MBS2";

    public static final String KOK_RID_MARKETING_POPUP = "AD_MBS3";

    public static final String KOK_RID_LNB_SUGGEST = "AD_MBS4";

    public static final String KOK_RID_BRAND_LIST = "AD_MBS5";

    public static final String KOK_RID_PUSH = "AD_MBS6";

    /**
     * The numeric suffixes do not follow declaration order: search uses 10 and the brand entry
     * uses 9. Refer to these by name, not by position.
     */
    public static final String KOK_RID_SEARCH = "AD_MBS10";

    public static final String KOK_RID_UMEMBERSHIP_BRAND = "AD_MBS9";

    /**
     * 콕 Shop Url Path of PATH_NONE
     */
    public static final String KOK_URL_PATH_NONE = "";

    /**
     * 콕 Shop Url Path of event
     */
    public static final String KOK_URL_PATH_EVENT = "/m/event/";

    /**
     * 콕 Shop Url Path of product
     */
    public static final String KOK_URL_PATH_PRODUCT = "/m/product/";

    /**
     * 콕 Shop Url Path of search
     */
    public static final String KOK_URL_PATH_SEARCH = "/m/search/";

    /**
     * 콕 Shop Url Path of mypage
     */
    public static final String KOK_URL_PATH_MYPAGE = "/m/mypage/";

    /**
     * 콕 Shop Url Path of cart
     */
    public static final String KOK_URL_PATH_CART = "/m/cart/";

    /**
     * 콕 Shop Url Path of order
     */
    public static final String KOK_URL_PATH_ORDER = "/m/order/";

    /**
     * Order completion has its own path, separate from KOK_URL_PATH_ORDER.
     */
    public static final String KOK_URL_PATH_ORDER_DONE = "/m/orderok/";

    /**
     * 콕 Shop Url Path of cs
     */
    public static final String KOK_URL_PATH_CS = "/m/cs/";

    public static final String KOK_URL_PATH_POLICY_1 = "/m/policy/";

    public static final String KOK_URL_PATH_POLICY_2 = "/m/policy2/";

    public static final String KOK_URL_PATH_PQNA = "/m/pqna/";

    public static final String KOK_URL_PATH_BOARD = "/m/board/";

    /**
     * 콕 Shop Url Path of recently
     */
    public static final String KOK_URL_PATH_RECENT = "/m/recently/";

    /**
     * The gift flow uses three paths: payment, payment success and delivery.
     */
    public static final String KOK_URL_PATH_GIFT_PAY = "/m/gpay/";

    public static final String KOK_URL_PATH_GIFT_PAY_DONE = "/m/gpaysuccess/";

    public static final String KOK_URL_PATH_GIFT_DELIVERY = "/m/gdelivery/";

    public static final String KOK_SHOP_ENTER = "KOK_ENTER";

    /**
     * KokShopLauncher compares targetType against this value to enter the live flow.
     */
    public static final String LIVE_ENTER = "LIVE_ENTER";

    /**
     * Each entry matches a KOK_URL_PATH_* constant by name. PATH_ORDER_DONE is placed last, not
     * next to PATH_ORDER.
     */
    public static enum KokUrlType {
        PATH_NONE,
        PATH_EVENT,
        PATH_PRODUCT,
        PATH_SEARCH,
        PATH_MYPAGE,
        PATH_CART,
        PATH_ORDER,
        PATH_CS,
        PATH_POLICY_1,
        PATH_POLICY_2,
        PATH_PQNA,
        PATH_BOARD,
        PATH_RECENT,
        PATH_GIFT_PAY,
        PATH_GIFT_PAY_DONE,
        PATH_GIFT_DELIVERY,
        PATH_ORDER_DONE
    }
}
