/*
 * Holds one quick-menu entry: its position, item id, item type, brand name, brand image URL and
 * service type, all as Strings that start empty. Values move in and out only through plain getters
 * and setters.
 */
package com.fensatra.membership.smart.database.data;

public class QuickmenuOrderData {

    /**
     * Kept as a String, so ordering by it needs numeric parsing. Compared as text, "10" sorts
     * before "2", and the empty default cannot be parsed as a number.
     */
    private String OrderIndex ;
    private String ItemId ;
    private String OrderItemType;
    private String BrandName ;
    private String BrandImgUrl ;
    private String ServiceType ;

    public QuickmenuOrderData(){
        OrderIndex = "";
        ItemId = "";
        OrderItemType = "";
        BrandName = "";
        BrandImgUrl = "";
        ServiceType = "";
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

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public String getBrandImgUrl() {
        return BrandImgUrl;
    }

    public void setBrandImgUrl(String brandImgUrl) {
        BrandImgUrl = brandImgUrl;
    }

    public String getServiceType() {
        return ServiceType;
    }

    public void setServiceType(String serviceType) {
        ServiceType = serviceType;
    }
}
