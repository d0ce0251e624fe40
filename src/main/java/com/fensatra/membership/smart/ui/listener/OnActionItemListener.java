/*
 * Declares integer action codes and a single callback through which rows, cards and fragments
 * report a user action to their host, passing the code plus any payload objects.
 */
package com.fensatra.membership.smart.ui.listener;

public interface OnActionItemListener {
    int ACTION_ITEM = 0;
    int ACTION_GO_DETAIL = 1;
    int ACTION_CARD_BARCODE = 2;
    int ACTION_MEMBERS_JOIN = 3;
    int ACTION_BRAND_MORE = 4;
    int ACTION_TAB_BTN = 5;
    int ACTION_DROP_DOWN = 6;
    int ACTION_DELETE = 7;
    int ACTION_DRAG_ITEM = 8;
    int ACTION_ORDER_CHANGE = 9;
    int ACTION_ISSUE_CARD = 10;
    int ACTION_LOCATION_DETAIL = 11;
    int ACTION_ITEM_SELECT = 12;
    int ACTION_ITEM_DESELECT = 13;
    int ACTION_LOCATION_SELECT = 14;
    int ACTION_ITEM_PAGING = 15;
    int ACTION_FAVORITE = 16;
    int ACTION_REFRESH_POINT = 17;
    int ACTION_MORE = 18;

    /**
     * No constant here has the value 19, so switch on the named constants rather than on ranges.
     */
    int ACTION_HIDE_LOADING = 20;
    int ACTION_LOCATION_MOVE_MAP = 21;

    int ACTION_REQUIRED_HEADER_CHECK = 22;
    int ACTION_REQUIRED_CHECK = 23;

    int ACTION_OPTIONAL_CHECK = 24;
    int ACTION_WIDGET_SHOW_CHECK = 25;
    int ACTION_SUBTERM_CHECK = 26;
    int ACTION_PAYMENT_GET_INFO = 27;

    void onItemClick(int actionType, Object... obj);
}
