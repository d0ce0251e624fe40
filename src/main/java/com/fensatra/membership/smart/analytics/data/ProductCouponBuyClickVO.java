/*
 * Holds the string parameters of the "product_coupon_buy_click" analytics event, including
 * product, content and affiliate details, and converts them into an Android Bundle. The
 * constructor seeds eight keys: the four event keys plus contents_name, module_name, affiliate_id
 * and affiliate_name as empty strings. Each setter writes its field and the matching map key,
 * setCommonParams overlays the shared entries from CommonParamsVO, and getBundle copies the map as
 * it stands. Product keys enter the map only when their setters run, so what is sent depends on
 * which setters were called first.
 */
package com.fensatra.membership.smart.analytics.data;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Set;

/**
 * 쿠폰 구매하기 클릭 이벤트
 */
public class ProductCouponBuyClickVO {
    private final String name = "product_coupon_buy_click";

    private String event_category   = "쿠폰상점";             // 쿠폰상점
    private String event_action     = "쿠폰상점 - 쿠폰 구매하기 클릭"; // 쿠폰상점 - 쿠폰 구매하기 클릭
    private String event_label      = "";
    private String interaction_hit  = "1";
    /**
     * The four custom_product_ fields are not seeded in the constructor, so their keys are absent
     * from the map, and from any Bundle, until the matching setter runs, even though the getters
     * already return an empty string.
     */
    private String custom_product_id     = "";
    private String custom_product_name   = "";
    private String custom_product_brand  = "";
    /**
     * Held and sent as a string; no numeric conversion or check happens here, so the value reaches
     * the Bundle exactly as passed.
     */
    private String custom_product_price  = "";
    private String contents_name    = "";
    private String affiliate_name   = "";
    private String affiliate_id   = "";
    private HashMap<String, String> paramMap = new HashMap<>();

    public ProductCouponBuyClickVO() {
        paramMap.put("event_category",   event_category);
        paramMap.put("event_action",     event_action);
        paramMap.put("event_label",      event_label);
        paramMap.put("interaction_hit",  interaction_hit);
        paramMap.put("contents_name",  "");
        // This key has no field or setter in this class; only setCommonParams or a direct write to
        // the map from getHashMap can change its empty default.
        paramMap.put("module_name",  "");
        paramMap.put("affiliate_id",  "");
        paramMap.put("affiliate_name",  "");
    }

    public String getEvent_category() {
        return event_category;
    }

    public void setEvent_category(String event_category) {
        this.event_category = event_category;
        paramMap.put("event_category", event_category);
    }

    public String getEvent_action() {
        return event_action;
    }

    public void setEvent_action(String event_action) {
        this.event_action = event_action;
        paramMap.put("event_action", event_action);
    }

    public String getEvent_label() {
        return event_label;
    }

    public void setEvent_label(String event_label) {
        this.event_label = event_label;
        paramMap.put("event_label", event_label);
    }

    public String getInteraction_hit() {
        return interaction_hit;
    }

    public void setInteraction_hit(String interaction_hit) {
        this.interaction_hit = interaction_hit;
        paramMap.put("interaction_hit", interaction_hit);
    }

    public String getCustom_product_id() {
        return custom_product_id;
    }

    public void setCustom_product_id(String custom_product_id) {
        this.custom_product_id = custom_product_id;
        paramMap.put("custom_product_id", custom_product_id);
    }

    public String getCustom_product_name() {
        return custom_product_name;
    }

    public void setCustom_product_name(String custom_product_name) {
        this.custom_product_name = custom_product_name;
        paramMap.put("custom_product_name", custom_product_name);
    }

    public String getCustom_product_brand() {
        return custom_product_brand;
    }

    public void setCustom_product_brand(String custom_product_brand) {
        this.custom_product_brand = custom_product_brand;
        paramMap.put("custom_product_brand", custom_product_brand);
    }

    public String getCustom_product_price() {
        return custom_product_price;
    }

    public void setCustom_product_price(String custom_product_price) {
        this.custom_product_price = custom_product_price;
        paramMap.put("custom_product_price", custom_product_price);
    }

    /**
     * The accessor names use camel case, but they read and write the contents_name field and map
     * key.
     */
    public String getContentsName() { return contents_name; }

    public void setContentsName(String contents_name) {
        this.contents_name = contents_name;
        paramMap.put("contents_name", contents_name);
    }

    /**
     * No getter exists for the affiliate values; after setting, they can be read only from the map
     * returned by getHashMap.
     */
    public void setAffiliateName(String affiliate_name) {
        this.affiliate_name = affiliate_name;
        paramMap.put("affiliate_name", affiliate_name);
    }

    public void setAffiliateId(String affiliate_id) {
        this.affiliate_id = affiliate_id;
        paramMap.put("affiliate_id", affiliate_id);
    }

    /**
     * Shared entries replace keys of the same name, which may include the seeded module_name or
     * contents_name if the shared map holds them; setters called afterwards restore their own
     * values.
     */
    public void setCommonParams(){
        Set<String>keySet = CommonParamsVO.getInstance().getHashMap().keySet();
        for(String key : keySet) {
            String v = CommonParamsVO.getInstance().getHashMap().get(key);
            paramMap.put(key, v);
        }
    }

    public HashMap<String, String> getHashMap(){
        return paramMap;
    }

    /**
     * For example, a new object with only setCustom_product_id called yields a Bundle of nine
     * keys: the eight seeded ones plus custom_product_id, before any shared entries.
     */
    public Bundle getBundle(){
        Bundle mBundle = new Bundle();

        Set<String> keys = paramMap.keySet();

        for(String key : keys){
            String v = paramMap.get(key);
            mBundle.putString(key, v);
        }
        return mBundle;
    }

    /**
     * Lists the product fields but not contents_name or the affiliate fields; their values show
     * only inside the paramMap part of the text.
     */
    @Override
    public String toString() {
        return "ProductCouponBuyClickVO{" +
                "name='" + name + '\'' +
                ", event_category='" + event_category + '\'' +
                ", event_action='" + event_action + '\'' +
                ", event_label='" + event_label + '\'' +
                ", interaction_hit='" + interaction_hit + '\'' +
                ", custom_product_id='" + custom_product_id + '\'' +
                ", custom_product_name='" + custom_product_name + '\'' +
                ", custom_product_brand='" + custom_product_brand + '\'' +
                ", custom_product_price='" + custom_product_price + '\'' +
                ", paramMap=" + paramMap +
                '}';
    }

    public String getName() {
        return name;
    }

}
