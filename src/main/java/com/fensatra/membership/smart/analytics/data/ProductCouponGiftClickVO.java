/*
 * Builds the parameter set for the product_coupon_gift_click analytics event and hands it out as a
 * String map or an Android Bundle. Each setter writes both its field and the matching key in
 * paramMap. getHashMap and getBundle read paramMap, not the fields. The constructor seeds the
 * category, action, label and hit keys plus an empty contents_name and module_name. The product
 * and affiliate keys appear only once their setters run. setCommonParams merges shared values in
 * and overwrites keys with the same name, so setters called after it win over it.
 */
package com.fensatra.membership.smart.analytics.data;

import android.os.Bundle;

import java.util.HashMap;

public class ProductCouponGiftClickVO {

    /**
     * Event name returned by getName; it is never copied into paramMap, so it does not appear in
     * the map or the Bundle.
     */
    private final String name = "product_coupon_gift_click";

    private String event_category;
    private String event_action;
    private String event_label;
    private String interaction_hit;

    private String custom_product_id;
    private String custom_product_name;
    private String custom_product_brand;
    private String custom_product_price;

    private String contents_name;
    private String affiliate_name;
    private String affiliate_id;

    /**
     * Holds the values actually exported; a key is present only if the constructor, a setter or
     * setCommonParams has put it there.
     */
    private HashMap<String, String> paramMap;

    public ProductCouponGiftClickVO() {
        this.event_category = "쿠폰상점";
        this.event_action = "쿠폰상점 - 쿠폰 선물하기 클릭";
        this.event_label = "";
        this.interaction_hit = "1";

        // These fields start empty but are not put into paramMap here, so a Bundle built before
        // setCustom_product_id, for example, has no custom_product_id key at all.
        this.custom_product_id = "";
        this.custom_product_name = "";
        this.custom_product_brand = "";
        this.custom_product_price = "";

        this.contents_name = "";
        this.affiliate_name = "";
        this.affiliate_id = "";

        paramMap = new HashMap<String, String>();
        paramMap.put("event_category", event_category);
        paramMap.put("event_action", event_action);
        paramMap.put("event_label", event_label);
        paramMap.put("interaction_hit", interaction_hit);
        paramMap.put("contents_name", "");
        // module_name has no field or setter in this class, so only setCommonParams or a caller
        // editing the map from getHashMap can change it.
        paramMap.put("module_name", "");
    }

    public String getName() {
        return name;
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

    public String getContentsName() {
        return contents_name;
    }
    /**
     * The constructor already put contents_name, so this replaces that entry rather than adding a
     * new key.
     */
    public void setContentsName(String contentsName) {
        this.contents_name = contentsName;
        paramMap.put("contents_name", contentsName);
    }

    public void setAffiliateName(String affiliateName) {
        this.affiliate_name = affiliateName;
        paramMap.put("affiliate_name", affiliateName);
    }

    public void setAffiliateId(String affiliateId) {
        this.affiliate_id = affiliateId;
        paramMap.put("affiliate_id", affiliateId);
    }


    /**
     * 공통 변수 셋팅
     */
    public void setCommonParams() {
        // Copies every entry from the shared CommonParamsVO map, replacing any key with the same
        // name. For example, a shared event_label would overwrite the one set here, while a setter
        // called afterwards would win again.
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
        // Returns the live map, not a copy, so edits made through it show up in later getBundle
        // calls.
        return paramMap;
    }

    public Bundle getBundle() {
        Bundle params = new Bundle();

        // Every value goes in with putString, including a null passed to a setter, so the Bundle
        // has exactly the map's keys.
        for(String key : paramMap.keySet()) {
            params.putString(key, paramMap.get(key));
        }
        return params;
    }

    @Override
    public String toString() {
        return "ProductCouponGiftClickVO{" +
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
}
