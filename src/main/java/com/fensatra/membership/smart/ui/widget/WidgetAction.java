/*
 * Constants shared by the widget providers, receivers and WidgetService: broadcast action names,
 * PendingIntent request codes, and extra keys with their expected values. A click only works when
 * the action string set on a PendingIntent here matches the constant the provider compares in
 * onReceive.
 */
package com.fensatra.membership.smart.ui.widget;

public class WidgetAction {
    /**
     * The update action reaches the 3-by-2 provider from ReplacePackageReceiver,
     * NetworkStatusChangeReceiver and checkMemberStatus.
     */
    public static final String ACTION_MEMBERSHIP_WIDGET_UPDATE      = "com.fensatra.membership.smart.action.widget.membership.update";
    public static final String ACTION_MEMBERSHIP_SETTING_ACTIVITY   = "com.fensatra.membership.smart.action.widget.membership.setting";
    public static final String ACTION_MEMBERSHIP_ALLIANCE_ACTIVITY  = "com.fensatra.membership.smart.action.widget.membership.alliance";
    public static final String ACTION_WIDGET_BACKGROUND             = "com.fensatra.membership.smart.action.widget.background";
    public static final String ACTION_MEMBERSHIP_SHOW_BARCODE      = "com.fensatra.membership.smart.action.widget.membership.showbarcode";
    public static final String ACTION_MEMBERSHIP_HIDE_BARCODE       = "com.fensatra.membership.smart.action.widget.membership.hidebarcode";
    public static final String ACTION_MEMBERSHIP_START_HOME         = "com.fensatra.membership.smart.action.widget.membership.starthome";


    /**
     * Distinct request codes keep each button's PendingIntent apart. In the 3-by-2 provider, 5
     * serves settings taps, 6 alliance taps and 7 the grid item template.
     */
    public static final int REQUEST_CODE_1 = 1000;
    public static final int REQUEST_CODE_2 = 1001;
    public static final int REQUEST_CODE_3 = 1003;
    public static final int REQUEST_CODE_4 = 1004;
    public static final int REQUEST_CODE_5 = 1005;
    public static final int REQUEST_CODE_6 = 1006;
    public static final int REQUEST_CODE_7 = 1007;
    public static final int REQUEST_CODE_8 = 1008;
    public static final int REQUEST_CODE_9 = 1009;
    public static final int REQUEST_CODE_10 = 1010;
    public static final int REQUEST_CODE_11 = 1011;
    public static final int REQUEST_CODE_12 = 1012;
    public static final int REQUEST_CODE_13 = 1013;
    public static final int REQUEST_CODE_14 = 1014;
    public static final int REQUEST_CODE_15 = 1015;
    public static final int REQUEST_CODE_16 = 1016;


    /**
     * Key and value for the widget type, set on the adapter intent for WidgetService.
     */
    public static final String EXTRA_WIDGET_TYPE      = "type";
    public static final String EXTRA_VALUE_MEMBERSHIP = "membership";

    /**
     * The 3-by-2 provider acts on a barcode tap only when this key holds "3by2"; a missing or
     * different size returns early.
     */
    public static final String EXTRA_WIDGET_SIZE      = "size";
    public static final String EXTRA_VALUE_1BY1       = "1by1";
    public static final String EXTRA_VALUE_2BY2       = "2by2";
    public static final String EXTRA_VALUE_3BY2       = "3by2";

    /**
     * Keys read from the merged grid click intent. The 3-by-2 provider reads the card type, id and
     * name.
     */
    public static final String EXTRA_BARCODE_TYPE = "barcodeType";
    public static final String EXTRA_CARD_TYPE = "membershipType";
    public static final String EXTRA_BARCODE = "barcode";
    public static final String EXTRA_IMG_URL = "imgUrl";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_ID = "id";
}
