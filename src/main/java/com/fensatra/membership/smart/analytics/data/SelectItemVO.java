/*
 * Builds a select_item analytics event whose parameters live in an Object map of Strings plus one
 * items list of per-item Bundles. Setters update the field and the map key together. getBundle
 * exports Strings with putString and the list with putParcelableArrayList, and drops values of any
 * other type. The constructor seeds the event keys, currency KRW, an empty module_name and the
 * empty list.
 */
package com.fensatra.membership.smart.analytics.data;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectItemVO {
    private final String name = "select_item";

    private String event_category;
    private String event_action;
    private String event_label;
    private String interaction_hit;

    private String currency;
    private String module_name;
    private ArrayList<Bundle> itemList;

    private HashMap<String, Object> paramMap;

    public SelectItemVO() {
        this.event_category = "이커머스";
        this.event_action = "이커머스 - 제품 클릭";
        // The default label is the bare prefix, which setEvent_label keeps and appends to.
        // setEvent_label("B") sends the prefix followed by B, while the field holds only B.
        this.event_label = "제품명 : ";
        this.interaction_hit = "1";

        this.currency = "KRW";
        this.module_name = "";

        itemList = new ArrayList<>();

        paramMap = new HashMap<>();
        paramMap.put("event_category", event_category);
        paramMap.put("event_action", event_action);
        paramMap.put("event_label", event_label);
        paramMap.put("interaction_hit", interaction_hit);

        paramMap.put("currency", currency);
        paramMap.put("module_name", module_name);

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

    public String getModule_name() {
        return module_name;
    }
    public void setModule_name(String module_name) {
        this.module_name = module_name;
        // Each call also resets content_type to an empty string. That key first appears here, and
        // any content_type merged earlier by setCommonParams is overwritten.
        paramMap.put("module_name", module_name);

        /* 연관된 필드 처리 */
        paramMap.put("content_type", "");
    }

    public ArrayList<Bundle> getItemList() {
        return itemList;
    }
    public void setItemList(ArrayList<Bundle> itemList) {
        this.itemList = itemList;
        // The map keeps this same list, so Bundles added later through getItemList are exported; a
        // null list maps items to null, which getBundle skips.
        paramMap.put("items", itemList);
    }

    /**
     * 공통 변수 셋팅
     */
    public void setCommonParams() {
        // Shared values are Strings and replace any key with the same name, so call the setters
        // afterwards for fields that must keep their own values.
        for (String key : CommonParamsVO.getInstance().getHashMap().keySet()) {
            String val = CommonParamsVO.getInstance().getHashMap().get(key);
            paramMap.put(key, val);
        }
    }

    /**
     * HashMap 타입의 데이터 리턴
     * @return HashMap
     */
    public HashMap<String, Object> getHashMap() {
        return paramMap;
    }

    public Bundle getBundle() {
        Bundle params = new Bundle();

        for(String key : paramMap.keySet()) {
            Object obj = paramMap.get(key);

            // There is no Long branch here, so a Long put through getHashMap is left out of the
            // Bundle, as is any null value.
            if (obj instanceof String) {
                params.putString(key, (String) obj);
            } else if (obj instanceof List) {
                // 객체화할 때 item list가 List<Bundle>이기 때문에 형변환 변경 필요
                params.putParcelableArrayList(key, (ArrayList<? extends Parcelable>) obj);
            }
        }
        return params;
    }

    public String getName() {
        return name;
    }
}
