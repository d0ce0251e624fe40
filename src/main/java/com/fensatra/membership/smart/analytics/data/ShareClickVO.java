/*
 * Carries one share-click analytics event as string parameters. Category, action, label and
 * interaction hit start from fixed defaults, and click text and module name are filled in by
 * setters. Each setter updates its field and the map entry of the same name, setCommonParams
 * merges the CommonParamsVO entries into that map, and getBundle copies the map into a new Bundle
 * of strings. getName gives the event name, which stays outside the map.
 */
package com.fensatra.membership.smart.analytics.data;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 공유 하기
 */

public class ShareClickVO {
    /**
     * Read only by getName and toString; no map entry holds it.
     */
    private final String name = "share_click";
    private String event_category = "컨텐츠";
    private String event_action = "컨텐츠 - 버튼 클릭";
    private String event_label = "컨텐츠 : ";
    private String interaction_hit = "1"; //1

    private String click_text = ""; //클릭 텍스트
    private String module_name = ""; //모듈명

    /**
     * String-only map; every entry, a null value included, is written to the Bundle with
     * putString.
     */
    private HashMap<String, String> paramMap = new HashMap<>();
    /**
     * Seeds six keys so that a Bundle built before any setter runs still has all of them, with
     * click_text and module_name empty.
     */
    public ShareClickVO(){

        paramMap.put("event_category", this.event_category);
        paramMap.put("event_action", this.event_action);
        paramMap.put("event_label", this.event_label);
        paramMap.put("interaction_hit", this.interaction_hit);
        paramMap.put("click_text", "");
        paramMap.put("module_name", "");
    }

    public String getEvent_category() {
        return event_category;
    }

    public void setEvent_category(String event_category) {
        this.event_category = event_category;
        paramMap.put("event_category", this.event_category);
    }

    public String getEvent_action() {
        return event_action;
    }

    public void setEvent_action(String event_action) {
        this.event_action = event_action;
        paramMap.put("event_action", this.event_action);
    }

    public String getEvent_label() {
        return event_label;
    }

    public void setEvent_label(String event_label) {
        this.event_label = event_label;
        paramMap.put("event_label", this.event_label);
    }

    public String getInteraction_hit() {
        return interaction_hit;
    }

    public void setInteraction_hit(String interaction_hit) {
        this.interaction_hit = interaction_hit;
        paramMap.put("interaction_hit", this.interaction_hit);
    }

    public String getClick_text() {
        return click_text;
    }

    public void setClick_text(String click_text) {
        this.click_text = click_text;
        paramMap.put("click_text", this.click_text);

    }

    public String getModule_name() {
        return module_name;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
        paramMap.put("module_name", this.module_name);
    }

    /**
     * Overwrites entries of the same name with the common values, so setters called afterwards
     * take precedence; it copies a snapshot and must be called again to pick up later common
     * changes.
     */
    public void setCommonParams() {
        Iterator keys = CommonParamsVO.getInstance().getHashMap().keySet().iterator();
        while(keys.hasNext()){
            String key = (String)keys.next();
            String value = CommonParamsVO.getInstance().getHashMap().get(key);

            paramMap.put(key, value);
        }
    }

    /**
     * Hands out the live map, so outside changes reach getBundle and toString but not the getters.
     */
    public HashMap<String, String> getHashMap(){
        return paramMap;
    }


    /**
     * A fresh Bundle per call, so map changes made after it is built do not reach it.
     */
    public Bundle getBundle() {
        Bundle bundle = new Bundle();

        Iterator iterator = paramMap.keySet().iterator();

        while(iterator.hasNext()){
            String key = (String)iterator.next();
            String value = paramMap.get(key);

            bundle.putString(key, value);
        }

        return bundle;
    }

    @Override
    public String toString() {
        return "ShareClickVO{" +
                "name='" + name + '\'' +
                ", event_category='" + event_category + '\'' +
                ", event_action='" + event_action + '\'' +
                ", event_label='" + event_label + '\'' +
                ", interaction_hit='" + interaction_hit + '\'' +
                ", click_text='" + click_text + '\'' +
                ", module_name='" + module_name + '\'' +
                ", paramMap=" + paramMap +
                '}';
    }

    public String getName() {
        return name;
    }
}
