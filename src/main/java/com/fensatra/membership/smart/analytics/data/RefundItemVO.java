/*
 * Holds the parameters of a single refunded item under the event name refund_item and exports them
 * as a String map or an Android Bundle. Every value, including price, quantity and discount, is a
 * String. The constructor puts all fourteen item keys into paramMap up front, all empty except
 * currency, which is KRW. Each setter overwrites its field and the matching map key, so a Bundle
 * built at any point reflects the latest setters and any merged common values.
 */
package com.fensatra.membership.smart.analytics.data;

import android.os.Bundle;

import java.util.HashMap;

public class RefundItemVO {
    /**
     * Event name for getName; it is not part of paramMap.
     */
    private final String name = "refund_item";

    private String item_id;
    private String item_name;
    private String coupon;
    private String currency;
    private String discount;
    private String item_brand;
    private String item_category;
    private String item_category2;
    private String item_category3;
    private String item_category4;
    private String item_category5;
    private String item_variant;
    /**
     * Price and quantity are text, so a value such as "15000" is exported with putString and any
     * numeric formatting is up to the caller.
     */
    private String price;
    private String quantity;

    /**
     * The map getBundle exports; unlike the fields, it can also hold common keys merged by
     * setCommonParams.
     */
    private HashMap<String, String> paramMap;

    public RefundItemVO() {
        this.item_id = "";
        this.item_name = "";
        this.coupon = "";
        this.currency = "KRW";
        this.discount = "";
        this.item_brand = "";
        this.item_category = "";
        this.item_category2 = "";
        this.item_category3 = "";
        this.item_category4 = "";
        this.item_category5 = "";
        this.item_variant = "";
        this.price = "";
        this.quantity = "";

        // Because every key is seeded here, an item whose setters were never called still exports
        // all fourteen keys, mostly as empty strings.
        paramMap = new HashMap<String, String>();
        paramMap.put("item_id", item_id);
        paramMap.put("item_name", item_name);
        paramMap.put("coupon", coupon);
        paramMap.put("currency", currency);
        paramMap.put("discount", discount);
        paramMap.put("item_brand", item_brand);
        paramMap.put("item_category", item_category);
        paramMap.put("item_category2", item_category2);
        paramMap.put("item_category3", item_category3);
        paramMap.put("item_category4", item_category4);
        paramMap.put("item_category5", item_category5);
        paramMap.put("item_variant", item_variant);
        paramMap.put("price", price);
        paramMap.put("quantity", quantity);
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
        paramMap.put("item_id", item_id);
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
        paramMap.put("item_name", item_name);
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
        paramMap.put("coupon", coupon);
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Overrides the KRW default both in the field and in the exported map.
     */
    public void setCurrency(String currency) {
        this.currency = currency;
        paramMap.put("currency", currency);
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
        paramMap.put("discount", discount);
    }

    public String getItem_brand() {
        return item_brand;
    }

    public void setItem_brand(String item_brand) {
        this.item_brand = item_brand;
        paramMap.put("item_brand", item_brand);
    }

    public String getItem_category() {
        return item_category;
    }

    public void setItem_category(String item_category) {
        this.item_category = item_category;
        paramMap.put("item_category", item_category);
    }

    public String getItem_category2() {
        return item_category2;
    }

    public void setItem_category2(String item_category2) {
        this.item_category2 = item_category2;
        paramMap.put("item_category2", item_category2);
    }

    public String getItem_category3() {
        return item_category3;
    }

    public void setItem_category3(String item_category3) {
        this.item_category3 = item_category3;
        paramMap.put("item_category3", item_category3);
    }

    public String getItem_category4() {
        return item_category4;
    }

    public void setItem_category4(String item_category4) {
        this.item_category4 = item_category4;
        paramMap.put("item_category4", item_category4);
    }

    public String getItem_category5() {
        return item_category5;
    }

    public void setItem_category5(String item_category5) {
        this.item_category5 = item_category5;
        paramMap.put("item_category5", item_category5);
    }

    public String getItem_variant() {
        return item_variant;
    }

    public void setItem_variant(String item_variant) {
        this.item_variant = item_variant;
        paramMap.put("item_variant", item_variant);
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
        paramMap.put("price", price);
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        // A quantity such as "2" is stored as given; nothing here checks that it is numeric or
        // positive.
        this.quantity = quantity;
        paramMap.put("quantity", quantity);
    }

    /**
     * 공통 변수 셋팅
     */
    public void setCommonParams() {
        // Merges the shared CommonParamsVO entries into this item's map, overwriting any key with
        // the same name. A shared currency value would replace KRW unless setCurrency is called
        // afterwards.
        for (String key : CommonParamsVO.getInstance().getHashMap().keySet()) {
            String val = CommonParamsVO.getInstance().getHashMap().get(key);
            paramMap.put(key, val);
        }
    }

    /**
     * HashMap 타입의 데이터 리턴
     * @return HashMap
     */
    public HashMap<String, String> getHashMap() {
        // Returns the live map; changes made through it, or by later setters, appear in every
        // Bundle built afterwards.
        return paramMap;
    }

    public Bundle getBundle() {
        Bundle params = new Bundle();

        // Each entry, null or not, is copied with putString, so the Bundle has exactly the map's
        // keys.
        for(String key : paramMap.keySet()) {
            params.putString(key, paramMap.get(key));
        }
        return params;
    }

    public String getName() {
        return name;
    }
}
