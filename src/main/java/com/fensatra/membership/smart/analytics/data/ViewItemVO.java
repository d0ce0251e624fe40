/*
 * Collects the parameters of a "view_item" analytics event in one map and turns them into an
 * Android Bundle. The constructor seeds the map from the default field values. Each setter writes
 * both its field and the matching map key, setCommonParams merges in the shared CommonParamsVO
 * values, and getBundle copies the map out. The item list is held in the map by reference, so
 * Bundles added through getItemList appear in the next getBundle without calling setItemList.
 */
package com.fensatra.membership.smart.analytics.data;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * EC 스마트 멤버십 Analytics 데이터 생성할 때 사용
 */
public class ViewItemVO {
    private final String name = "view_item";
    private String event_category = "이커머스";
    private String event_action = "이커머스 - 제품 보기";
    private String event_label = "제품명 : ";
    private String interaction_hit = "1";

    private String currency = "KRW";
    private ArrayList<Bundle> itemList;

    /**
     * Source for getBundle. Keys are event parameter names, and values are Strings or the item
     * list.
     */
    private HashMap<String, Object> paramMap;

    public ViewItemVO(){
        itemList = new ArrayList<>();
        paramMap = new HashMap<>();
        paramMap.put("event_category", event_category);
        paramMap.put("event_action", event_action);
        paramMap.put("event_label", event_label);
        paramMap.put("interaction_hit", interaction_hit);
        paramMap.put("currency", currency);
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

    public void setEvent_label(String event_label) {
        this.event_label = event_label;
        // The map gets the label with the "제품명 : " prefix while the field keeps the raw text. For
        // example, setEvent_label("Shirt") exports "제품명 : Shirt", but getEvent_label returns
        // "Shirt".
        paramMap.put("event_label", "제품명 : "+event_label);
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

    public ArrayList<Bundle> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<Bundle> itemList) {
        this.itemList = itemList;
        paramMap.put("items", itemList);
    }

    /**
     * Copies every key of the shared common map into this event and overwrites any key with the
     * same name. A setter called afterwards overwrites that key again.
     */
    public void setCommonParams(){
        for(String key : CommonParamsVO.getInstance().getHashMap().keySet()){
            String value = CommonParamsVO.getInstance().getHashMap().get(key);
            paramMap.put(key, value);
        }
    }

    public HashMap<String, Object> getHashMap (){ return paramMap; }
    /**
     * String values go in with putString and the item list with putParcelableArrayList. A null
     * value or any other type is left out of the Bundle. The event name is not in the map, so it
     * never reaches the Bundle.
     */
    public Bundle getBundle(){
        Bundle bundle = new Bundle();
        for(String key : paramMap.keySet()){
            Object value = paramMap.get(key);
            if(value instanceof String){
                bundle.putString(key, (String) value);
            }else if(value instanceof List){
                bundle.putParcelableArrayList(key, (ArrayList<? extends Parcelable>) value);
            }
        }
        return bundle;
    }

    public String getName() {
        return name;
    }
}
