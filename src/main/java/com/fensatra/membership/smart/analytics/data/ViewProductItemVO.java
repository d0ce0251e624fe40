/*
 * Builds the per-product parameters of an analytics item, keeping typed fields alongside a map
 * that getBundle exports. Both constructors seed the same fourteen keys: one from empty strings
 * and zero numbers, the other from its arguments. Each setter then updates its field and its key
 * together, so the two stay in step as long as changes go through the setters. setCommonParams
 * adds the shared CommonParamsVO values into the same map, and getBundle picks a put method for
 * each value by its runtime type.
 */
package com.fensatra.membership.smart.analytics.data;

import android.os.Bundle;

import java.io.Serializable;
import java.util.HashMap;

/**
 * EC 스마트 멤버십 Analytics 데이터 생성할 때 사용
 */
public class ViewProductItemVO implements Serializable {
    /**
     * Returned only by getName. It is not a map key and never reaches the Bundle.
     */
    private final String name = "product_item";

    private String item_id = "";
    private String item_name = "";
    private String coupon = "";
    private String currency = "";
    /**
     * Numeric fields are stored boxed in the map, a double as Double and a long as Long. This
     * boxing is what lets getBundle choose putDouble or putLong.
     */
    private double discount = 0.0;
    private String item_brand = "";
    private String item_category = "";
    private String item_category2 = "";
    private String item_category3 = "";
    private String item_category4 = "";
    private String item_category5 = "";
    private String item_variant = "";
    private double price = 0.0;
    private long quantity = 0;

    /**
     * Values are String, Double or Long for the item fields, plus the String values copied in by
     * setCommonParams.
     */
    private HashMap<String, Object> paramMap;
    public ViewProductItemVO(){
        paramMap = new HashMap<>();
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
    /**
     * Takes all fourteen values by position. Neighbouring parameters often share a type, so
     * swapped strings or a swapped discount and price still compile. Strings passed as null are
     * stored as null and later dropped by getBundle.
     */
    public ViewProductItemVO(String item_id, String item_name, String coupon, String currency,
                             double discount, String item_brand, String item_category, String item_category2,
                             String item_category3, String item_category4, String item_category5, String item_variant,
                             double price, long quantity){
        paramMap = new HashMap<>();
        this.item_id = item_id;
        this.item_name = item_name;
        this.coupon = coupon;
        this.currency = currency;
        this.discount = discount;
        this.item_brand = item_brand;
        this.item_category = item_category;
        this.item_category2 = item_category2;
        this.item_category3 = item_category3;
        this.item_category4 = item_category4;
        this.item_category5 = item_category5;
        this.item_variant = item_variant;
        this.price = price;
        this.quantity = quantity;

        // Fills the map from the arguments, giving the same key set as the no-arg constructor.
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

    public void setCurrency(String currency) {
        this.currency = currency;
        paramMap.put("currency", currency);
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
        paramMap.put("price", price);
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
        // An int argument widens to long and is boxed to Long. For example, setQuantity(2) stores
        // Long 2, which getBundle exports with putLong.
        paramMap.put("quantity", quantity);
    }

    /**
     * Iterates the keys of the shared map and copies each value here. If a common key matched an
     * item key, it would replace that item value until the matching setter runs again.
     */
    public void setCommonParams(){
        for(String key : CommonParamsVO.getInstance().getHashMap().keySet()){
            String value = CommonParamsVO.getInstance().getHashMap().get(key);
            paramMap.put(key, value);
        }
    }

    public HashMap<String, Object> getHashMap (){ return paramMap; }

    /**
     * Dispatches on runtime type: String goes to putString, Long to putLong and Double to
     * putDouble. A null value matches no branch, so a field set to null is missing from the Bundle
     * rather than present as a null entry. For example, a new item after setPrice(12000) exports
     * price as the double 12000.0 and quantity as the long 0.
     */
    public Bundle getBundle(){
        Bundle bundle = new Bundle();
        for(String key : paramMap.keySet()){
            Object value = paramMap.get(key);
            if(value instanceof String){
                bundle.putString(key, (String) value);
            }else if(value instanceof Long){
                // The cast unboxes the Long stored by a constructor or by setQuantity.
                bundle.putLong(key, (long) value);
            }else if(value instanceof Double){
                bundle.putDouble(key, (double) value);
            }
        }
        return bundle;
    }

    public String getName() {
        return name;
    }
}
