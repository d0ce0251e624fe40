/*
 * Holds one row of a history list as display strings, filled from one of three server item types.
 * Each constructor copies only what its item type offers and leaves the rest at defaults, so a row
 * may carry null strings and false flags depending on its source.
 */
package com.fensatra.membership.smart.ui.data;

import com.fensatra.membership.smart.network.data.VMQ08Data;
import com.fensatra.membership.smart.network.data.VPQ14Data;
import com.fensatra.membership.smart.network.data.VPQ23Data;

public class HistoryData {

    private String date;
    private String store;
    private String price;
    private String distinction;
    private String discount;
    private String status;
    /**
     * Set only from a VPQ23 item; false for other sources.
     */
    private boolean isHeader;
    /**
     * Set from VMQ08 and VPQ23 items; a VPQ14 row reports false.
     */
    private boolean isFirst;

    /**
     * Maps point into price and description into distinction; discount and status stay null and
     * isHeader stays false.
     */
    public HistoryData(VMQ08Data.Item item) {
        isFirst = item.isFirst();
        date = item.getDate();
        store = item.getStoreName();
        price = item.getPoint();
        distinction = item.getDescription();
    }

    /**
     * Here distinction holds the agree flag, not a description; isHeader, isFirst and status keep
     * their defaults.
     */
    public HistoryData(VPQ14Data.Item item) {
        date = item.getPayDate();
        store = item.getUsePlaceName();
        price = item.getPayPrice();
        discount = item.getDiscountPrice();
        distinction = item.getAgreeYn();
    }

    /**
     * Unlike the VMQ08 constructor, the item's description goes into status, while distinction
     * takes the agree flag.
     */
    public HistoryData(VPQ23Data.Item item) {
        isHeader = item.isHeader();
        isFirst = item.isFirst();
        date = item.getPayDate();
        store = item.getUsePlaceName();
        price = item.getPayPrice();
        discount = item.getDiscountPrice();
        distinction = item.getAgreeYn();
        status = item.getDescription();
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDistinction() {
        return distinction;
    }

    public void setDistinction(String distinction) {
        this.distinction = distinction;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }
}
