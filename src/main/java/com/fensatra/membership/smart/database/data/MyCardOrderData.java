/*
 * Mutable entry tying an item id to an order index, plus type and show values, all held as
 * strings.
 */
package com.fensatra.membership.smart.database.data;

public class MyCardOrderData {
    private String ItemId;
    private String OrderIndex;
    private String OrderItemShow;
    private String OrderItemType;

    public MyCardOrderData() {
        this.OrderIndex = "";
        this.ItemId = "";
        this.OrderItemType = "";
        this.OrderItemShow = "";
    }

    /**
     * Blanks all four fields, then overwrites only the item id and the order index; type and show
     * stay empty. The index is text, so comparing two indexes as strings would place "10" before
     * "2" unless the text is parsed first.
     */
    public MyCardOrderData(String item_id, String order_index) {
        this.OrderIndex = "";
        this.ItemId = "";
        this.OrderItemType = "";
        this.OrderItemShow = "";
        this.ItemId = item_id;
        this.OrderIndex = order_index;
    }

    public String getOrderIndex() {
        return this.OrderIndex;
    }

    public void setOrderIndex(String orderIndex) {
        this.OrderIndex = orderIndex;
    }

    public String getItemId() {
        return this.ItemId;
    }

    public void setItemId(String itemId) {
        this.ItemId = itemId;
    }

    public String getOrderItemType() {
        return this.OrderItemType;
    }

    public void setOrderItemType(String orderItemType) {
        this.OrderItemType = orderItemType;
    }

    public String getOrderItemShow() {
        return this.OrderItemShow;
    }

    public void setOrderItemShow(String orderItemShow) {
        this.OrderItemShow = orderItemShow;
    }
}
