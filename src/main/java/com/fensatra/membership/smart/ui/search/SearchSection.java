/*
 * Extends the expandable list's Section with a display title and a total count, both kept as
 * strings. It also defines the custom item type ids for search result rows.
 */
package com.fensatra.membership.smart.ui.search;

import com.fensatra.membership.smart.ui.custom.expandable.model.Section;

import java.util.List;

public class SearchSection extends Section {

    /**
     * Stored as given, with no parsing.
     */
    private String totalCnt;
    private String title;

    /**
     * Each kind (brand, coupon, store, notice, FAQ) has a normal row type and a separate _MORE row
     * type; members have no _MORE type. All eleven values differ.
     */
    public static final int CUSTOM_ITEM_TYPE_MEMBER= 0x100;

    public static final int CUSTOM_ITEM_TYPE_BRAND  = 0x200;
    public static final int CUSTOM_ITEM_TYPE_BRAND_MORE = 0x500;

    public static final int CUSTOM_ITEM_TYPE_COUPON = 0x300;
    public static final int CUSTOM_ITEM_TYPE_COUPON_MORE = 0x900;

    public static final int CUSTOM_ITEM_TYPE_STORE  = 0x400;
    public static final int CUSTOM_ITEM_TYPE_STORE_MORE  = 0x600;

    public static final int CUSTOM_ITEM_TYPE_NOTICE = 0x700;
    public static final int CUSTOM_ITEM_TYPE_NOTICE_MORE = 0x1000;

    public static final int CUSTOM_ITEM_TYPE_FAQ = 0x800;
    public static final int CUSTOM_ITEM_TYPE_FAQ_MORE = 0x1100;

    public SearchSection(int sectionType, int groupHeaderLayoutId, int groupFooterLayoutId, List items) {
        super(sectionType, groupHeaderLayoutId, groupFooterLayoutId, items);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(String totalCnt) {
        this.totalCnt = totalCnt;
    }
}
