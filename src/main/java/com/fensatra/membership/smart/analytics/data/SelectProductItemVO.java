/*
 * Holds the parameters of one product item for analytics as typed fields mirrored into a single
 * key-value map, and turns that map into an Android Bundle. Every setter writes both its field and
 * the matching map entry. The map is what getBundle reads, while the getters read the fields.
 * setCommonParams merges the entries of the CommonParamsVO instance into the same map. getBundle
 * then copies String, Long and Double values into a fresh Bundle keyed by the same names, and
 * getName supplies the fixed name, which is kept apart from the map.
 */
package com.fensatra.membership.smart.analytics.data;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Iterator;

public class SelectProductItemVO{
    /**
     * Fixed name returned by getName; it is never put into paramMap, so neither getHashMap nor
     * getBundle carries it.
     */
    private final String name = "product_item";
    private String item_id = "";
    private String item_name = "";
    private String coupon = ""; //사용 쿠폰코드
    private String currency = "";
    /**
     * Primitive double, so the map receives a boxed Double and getBundle writes it with putDouble.
     */
    private double discount = 0.0; //할인 금액
    private String item_brand = "";
    private String item_category = "";
    private String item_category2 = "";
    private String item_category3 =  "";
    private String item_category4 =  "";
    private String item_category5 =  "";
    private String item_variant =  "";
    private double price = 0.0; // 제품 가격
    /**
     * Primitive long, as is index; once boxed to Long in the map, getBundle writes it with
     * putLong, so setQuantity(2) yields putLong("quantity", 2).
     */
    private long quantity=0;
    private String item_list_id =  "";
    private String item_list_name =  "";
    private long index=0; // 리스트 내 순서

    /**
     * Values keep their runtime type (String, Double or Long), and that type alone picks the
     * Bundle method in getBundle; the getters never read this map, so entries changed through
     * getHashMap or setCommonParams do not show in them.
     */
    private HashMap<String, Object> paramMap = new HashMap<>();


    /**
     * Seeds all 17 keys with the field defaults, so a Bundle built right away has every key: empty
     * strings, 0.0 for discount and price, and 0 for quantity and index.
     */
    public SelectProductItemVO(){
        paramMap.put("item_id", this.item_id);
        paramMap.put("item_name", this.item_name);
        paramMap.put("coupon", this.coupon);
        paramMap.put("currency", this.currency);
        paramMap.put("discount", this.discount);
        paramMap.put("item_brand", this.item_brand);
        paramMap.put("item_category", this.item_category);
        paramMap.put("item_category2", this.item_category2);
        paramMap.put("item_category3", this.item_category3);
        paramMap.put("item_category4", this.item_category4);
        paramMap.put("item_category5", this.item_category5);
        paramMap.put("item_variant", this.item_variant);
        paramMap.put("price", this.price);
        paramMap.put("quantity", this.quantity);
        paramMap.put("item_list_id", this.item_list_id);
        paramMap.put("item_list_name", this.item_list_name);
        paramMap.put("index", this.index);
    }

    /**
     * Takes the values in field order and mirrors each into the map; a null String argument is
     * stored as a null map value, which getBundle then leaves out because null fails every
     * instanceof check.
     */
    public SelectProductItemVO(String item_id, String item_name, String coupon, String currency, double discount, String item_brand, String item_category, String item_category2, String item_category3, String item_category4, String item_category5, String item_variant, double price, long quantity, String item_list_id, String item_list_name, long index) {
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
        this.item_list_id = item_list_id;
        this.item_list_name = item_list_name;
        this.index = index;


        paramMap.put("item_id", this.item_id);
        paramMap.put("item_name", this.item_name);
        paramMap.put("coupon", this.coupon);
        paramMap.put("currency", this.currency);
        paramMap.put("discount", this.discount);
        paramMap.put("item_brand", this.item_brand);
        paramMap.put("item_category", this.item_category);
        paramMap.put("item_category2", this.item_category2);
        paramMap.put("item_category3", this.item_category3);
        paramMap.put("item_category4", this.item_category4);
        paramMap.put("item_category5", this.item_category5);
        paramMap.put("item_variant", this.item_variant);
        paramMap.put("price", this.price);
        paramMap.put("quantity", this.quantity);
        paramMap.put("item_list_id", this.item_list_id);
        paramMap.put("item_list_name", this.item_list_name);
        paramMap.put("index", this.index);

    }

    public String getItem_id() {
        return item_id;
    }

    /**
     * Each setter writes the field, then the map entry of the same name, replacing any earlier
     * value under that key, including one copied in by setCommonParams.
     */
    public void setItem_id(String item_id) {
        this.item_id = item_id;
        paramMap.put("item_id", this.item_id);
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
        paramMap.put("item_name", this.item_name);
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
        paramMap.put("coupon", this.coupon);
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
        paramMap.put("currency", this.currency);
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
        paramMap.put("discount", this.discount);
    }

    public String getItem_brand() {
        return item_brand;
    }

    public void setItem_brand(String item_brand) {
        this.item_brand = item_brand;
        paramMap.put("item_brand", this.item_brand);
    }

    public String getItem_category() {
        return item_category;
    }

    public void setItem_category(String item_category) {
        this.item_category = item_category;
        paramMap.put("item_category", this.item_category);
    }

    public String getItem_category2() {
        return item_category2;
    }

    public void setItem_category2(String item_category2) {
        this.item_category2 = item_category2;
        paramMap.put("item_category2", this.item_category2);
    }

    public String getItem_category3() {
        return item_category3;
    }

    public void setItem_category3(String item_category3) {
        this.item_category3 = item_category3;
        paramMap.put("item_category3", this.item_category3);
    }

    public String getItem_category4() {
        return item_category4;
    }

    public void setItem_category4(String item_category4) {
        this.item_category4 = item_category4;
        paramMap.put("item_category4", this.item_category4);
    }

    public String getItem_category5() {
        return item_category5;
    }

    public void setItem_category5(String item_category5) {
        this.item_category5 = item_category5;
        paramMap.put("item_category5", this.item_category5);
    }

    public String getItem_variant() {
        return item_variant;
    }

    public void setItem_variant(String item_variant) {
        this.item_variant = item_variant;
        paramMap.put("item_variant", this.item_variant);
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
        paramMap.put("price", this.price);
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
        paramMap.put("quantity", this.quantity);
    }

    public String getItem_list_id() {
        return item_list_id;
    }

    public void setItem_list_id(String item_list_id) {
        this.item_list_id = item_list_id;
        paramMap.put("item_list_id", this.item_list_id);
    }

    public String getItem_list_name() {
        return item_list_name;
    }

    public void setItem_list_name(String item_list_name) {
        this.item_list_name = item_list_name;
        paramMap.put("item_list_name", this.item_list_name);
    }

    public long getIndex() {
        return index;
    }

    public void setIndex(long index) {
        this.index = index;
        paramMap.put("index", this.index);
    }

    /**
     * Copies every entry of the CommonParamsVO map into paramMap, overwriting item keys of the
     * same name; the copy is a snapshot, so later changes there need another call, and setters
     * called after this one win over the copied values.
     */
    public void setCommonParams() {
        Iterator keys = CommonParamsVO.getInstance().getHashMap().keySet().iterator();
        while(keys.hasNext()){
            String key = (String)keys.next();
            // The value is typed String, so each copied entry goes out through putString in
            // getBundle.
            String value = CommonParamsVO.getInstance().getHashMap().get(key);

            paramMap.put(key, value);
        }
    }

    /**
     * Returns the live map itself, not a copy, so a caller's puts and removes change what the next
     * getBundle emits.
     */
    public HashMap<String, Object> getHashMap(){
        return paramMap;
    }


    /**
     * Builds a new Bundle on each call from the map as it stands; an entry whose value is not a
     * String, Long or Double, null included, is skipped, so its key is absent from the Bundle.
     */
    public Bundle getBundle() {
        Bundle bundle = new Bundle();

        Iterator iterator = paramMap.keySet().iterator();

        while(iterator.hasNext()){
            String key = (String)iterator.next();
            Object value = paramMap.get(key);
            if(value instanceof String){
                bundle.putString(key, (String)value);
            }else if(value instanceof Long){
                bundle.putLong(key, (Long)value);
            }else if(value instanceof Double){
                bundle.putDouble(key, (Double)value);
            }
        }

        return bundle;
    }

    /**
     * Returns the fixed name, which callers get separately because the Bundle does not include it.
     */
    public String getName() {
        return name;
    }
}
