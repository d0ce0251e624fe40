/*
 * Records one widget's position, item id and item type as Strings that start empty and are set
 * through plain accessors.
 */
package com.fensatra.membership.smart.database.data;

public class WidgetOrderData {

    /**
     * A String position, so "10" sorts before "2" as text, and the empty default cannot be parsed
     * as a number.
     */
    private String OrderIndex ;
    private String ItemId ;
    private String OrderItemType ;

    public WidgetOrderData(){
        OrderIndex = "";
        ItemId = "";
        OrderItemType = "";
    }

    public String getOrderIndex() {
        return OrderIndex;
    }

    public void setOrderIndex(String orderIndex) {
        OrderIndex = orderIndex;
    }

    public String getItemId() {
        return ItemId;
    }

    public void setItemId(String itemId) {
        ItemId = itemId;
    }

    public String getOrderItemType() {
        return OrderItemType;
    }

    public void setOrderItemType(String orderItemType) {
        OrderItemType = orderItemType;
    }
}
