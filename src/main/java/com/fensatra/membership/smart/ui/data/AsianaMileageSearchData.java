/*
 * Immutable row for a mileage search list: an int view type and four strings, all set once in the
 * constructor and returned unchanged, with no setters and no parsing of the values.
 */
package com.fensatra.membership.smart.ui.data;

public class AsianaMileageSearchData {

    private int viewType;

    private String distinction;
    private String nonExpire;
    private String expire;
    private String total;

    public AsianaMileageSearchData(int viewType, String distinction, String nonExpire, String expire, String total) {
        this.viewType = viewType;
        this.distinction = distinction;
        this.nonExpire = nonExpire;
        this.expire = expire;
        this.total = total;
    }

    public int getViewType() {
        return viewType;
    }

    public String getDistinction() {
        return distinction;
    }

    public String getNonExpire() {
        return nonExpire;
    }

    public String getExpire() {
        return expire;
    }

    public String getTotal() {
        return total;
    }
}
