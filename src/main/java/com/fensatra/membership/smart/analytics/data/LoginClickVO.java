/*
 * Holds the string parameters of the "login_click" analytics event and converts them into an
 * Android Bundle. The constructor seeds five keys with defaults, every setter writes its field and
 * the matching map key, and setCommonParams merges in the shared entries from CommonParamsVO.
 * getBundle takes a snapshot of paramMap. The event name is kept in a separate field and returned
 * by getName, not sent in the map.
 */
package com.fensatra.membership.smart.analytics.data;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Set;

/**
 * 로그인 시도 이벤트
 */
public class LoginClickVO {
    private final String name = "login_click";

    private String event_category   = "로그인";             // 로그인
    private String event_action     = "로그인 - 로그인 클릭"; // 로그인 - 로그인 클릭
    /**
     * The label starts as a prefix ending in a colon and space with no value after it;
     * setEvent_label replaces the whole text rather than appending.
     */
    private String event_label      = "채널 : ";
    private String interaction_hit  = "1";
    private String module_name      = "";
    private HashMap<String, String> paramMap = new HashMap<>();

    public LoginClickVO() {
        paramMap.put("event_category",   event_category);
        paramMap.put("event_action",     event_action);
        paramMap.put("event_label",      event_label);
        paramMap.put("interaction_hit",  interaction_hit);
        // Seeded as an empty literal, which matches the field default, so the key is present in
        // every Bundle even if setModule_name is never called.
        paramMap.put("module_name",  "");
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
     * Replaces any same-named key already in this map with the shared value; setters called
     * afterwards restore their own values.
     */
    public void setCommonParams(){
        Set<String>keySet = CommonParamsVO.getInstance().getHashMap().keySet();
        for(String key : keySet) {
            String v = CommonParamsVO.getInstance().getHashMap().get(key);
            paramMap.put(key, v);
        }
    }

    /**
     * Hands out the same map the Bundle is built from; writing to it bypasses the fields, so
     * toString may then show differing field and map values.
     */
    public HashMap<String, String> getHashMap(){
        return paramMap;
    }

    /**
     * Creates a new Bundle each time, so later changes to the map are not reflected in one already
     * returned.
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
        return "LoginClickVO{" +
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
