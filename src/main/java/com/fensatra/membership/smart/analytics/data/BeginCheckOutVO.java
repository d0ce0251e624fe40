/*
 * Holds the parameters of a checkout analytics event in an Object-valued map and converts them
 * into an Android Bundle. The map holds string entries plus a list of item Bundles under the key
 * items. The constructor seeds the map with defaults, setters keep fields and map entries in step,
 * and setCommonParams layers the shared CommonParamsVO entries on top. getBundle reads the map at
 * the moment it is called, so values set or merged afterwards are not in a Bundle already built.
 */
package com.fensatra.membership.smart.analytics.data;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BeginCheckOutVO {

    // 결제하기 key
    private final String name = "begin_checkout";
    private String event_category = "이커머스";
    private String event_action = "이커머스 - 결제하기";
    private String event_label = "";
    private String interaction_hit = "1";
    private String currency = "KRW";
    private String checkout_step = "";
    private String discount_amount = "";
    private String prd_coupon_type = "";

    /**
     * The map's items entry refers to this same list object, so Bundles added through getItemList
     * show up in the map and in getBundle without any setter call.
     */
    private ArrayList<Bundle> itemList = new ArrayList<>();

    private HashMap<String, Object> paramMap = new HashMap<>();

    public BeginCheckOutVO() {

        // default 값 로컬 저장소에 set
        paramMap.put("event_category", event_category);
        paramMap.put("event_action", event_action);
        paramMap.put("event_label", event_label);
        paramMap.put("interaction_hit", interaction_hit);
        paramMap.put("currency", currency);
        paramMap.put("checkout_step", checkout_step);
        paramMap.put("discount_amount", discount_amount);
        paramMap.put("prd_coupon_type", prd_coupon_type);
        paramMap.put("items", itemList);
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

    /**
     * Only the map gets the prefixed text: setEvent_label("Pro") leaves the field and
     * getEvent_label as "Pro" but stores "제품명 : Pro" under event_label.
     */
    public void setEvent_label(String event_label) {
        this.event_label = event_label;
        paramMap.put("event_label", "제품명 : " + event_label);
    }

    public String getInteraction_hit() {
        return interaction_hit;
    }

    public void setInteraction_hit(String interaction_hit) {
        this.interaction_hit = interaction_hit;
        paramMap.put("interaction_hit", interaction_hit);
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
        paramMap.put("currency", currency);
    }

    public String getCheckout_step() {
        return checkout_step;
    }

    public void setCheckout_step(String checkout_step) {
        this.checkout_step = checkout_step;
        paramMap.put("checkout_step", checkout_step);
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(String discount_amount) {
        this.discount_amount = discount_amount;
        paramMap.put("discount_amount", discount_amount);
    }

    public String getPrd_coupon_type() {
        return prd_coupon_type;
    }

    public void setPrd_coupon_type(String prd_coupon_type) {
        this.prd_coupon_type = prd_coupon_type;
        paramMap.put("prd_coupon_type", prd_coupon_type);
    }


    public ArrayList<Bundle> getItemList() {
        return itemList;
    }

    /**
     * Replaces both the field and the items entry. Passing null leaves a null map entry, and
     * getBundle then skips it.
     */
    public void setItemList(ArrayList<Bundle> itemList) {
        this.itemList = itemList;
        paramMap.put("items", itemList);
    }

    /**
     * Each shared entry overwrites a same-named key here. Values are always Strings, so they go
     * through the String branch of getBundle.
     */
    public void setCommonParams() {
        for (String s : CommonParamsVO.getInstance().getHashMap().keySet()) {
            String value = CommonParamsVO.getInstance().getHashMap().get(s);
            paramMap.put(s, value);
        }
    }

    public HashMap<String, Object> getHashMap() {
        return paramMap;
    }

    /**
     * Values are added by type: Strings with putString and lists as a parcelable list. Anything
     * else, including a null value, matches neither branch and is left out of the Bundle.
     */
    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        for(String k : paramMap.keySet()){
            Object obj = paramMap.get(k);
            if(obj instanceof String) {
                bundle.putString(k, (String)obj);
            }else if(obj instanceof List) {
                bundle.putParcelableArrayList(k, (ArrayList) obj);
            }
        }

        return bundle;
    }

    public String getName() {
        return name;
    }

}
