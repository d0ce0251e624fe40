/*
 * Carries the string parameters of the "open_popup" analytics event and exports them as an Android
 * Bundle. The constructor seeds five keys, setters keep each field and its map key in step, and
 * setCommonParams overlays the shared entries from CommonParamsVO. The map can be read through
 * getParamMap or getHashMap and replaced with setParamMap; getBundle snapshots whichever map is
 * current. The event name stays in its own field and is returned by getName.
 */
package com.fensatra.membership.smart.analytics.data;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Set;

/**
 * 팝업 노출 조회
 */
public class OpenPopupVO {
    private final String name = "open_popup";

    private String event_category   = "팝업";             // 팝업
    private String event_action     = "팝업 - 팝업 노출"; // 팝업 - 팝업 노출
    /**
     * Starts empty, so the label key is present in the map but carries no text until
     * setEvent_label is called.
     */
    private String event_label      = "";
    /**
     * Defaults to "0", not "1"; setInteraction_hit changes both the field and the map entry.
     */
    private String interaction_hit  = "0";
    private String module_name      = "";
    private HashMap<String, String> paramMap = new HashMap<>();

    public OpenPopupVO() {
        paramMap.put("event_category",   event_category);
        paramMap.put("event_action",     event_action);
        paramMap.put("event_label",      event_label);
        paramMap.put("interaction_hit",  interaction_hit);
        paramMap.put("module_name",  module_name);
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

    public String getModule_name() { return module_name; }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
        paramMap.put("module_name", module_name);
    }

    /**
     * Same reference as getHashMap, so a write through either one is seen by getBundle.
     */
    public HashMap<String, String> getParamMap() {
        return paramMap;
    }

    /**
     * Swaps in the given map without copying the current fields into it, so the seeded defaults
     * are gone unless the new map holds them; null makes later map writes and getBundle throw
     * NullPointerException.
     */
    public void setParamMap(HashMap<String, String> paramMap) {
        this.paramMap = paramMap;
    }

    /**
     * Merges into the current map only, so after setParamMap it must be called again for the
     * shared entries to appear.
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
     * Copies the current map into a fresh Bundle; with only the constructor defaults it holds five
     * keys, plus one per shared entry added.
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

    @Override
    public String toString() {
        return "OpenPopupVO{" +
                "name='" + name + '\'' +
                ", event_category='" + event_category + '\'' +
                ", event_action='" + event_action + '\'' +
                ", event_label='" + event_label + '\'' +
                ", interaction_hit='" + interaction_hit + '\'' +
                ", module_name='" + module_name + '\'' +
                ", paramMap=" + paramMap +
                '}';
    }

    public String getName() {
        return name;
    }

}
