/*
 * Holds the string parameters of the "go_to_login" analytics event and turns them into an Android
 * Bundle. The constructor seeds paramMap with five default entries. Each setter writes both its
 * field and the map key of the same name, and setCommonParams merges in the shared entries read
 * from CommonParamsVO. getBundle copies whatever paramMap holds at that moment into a new Bundle.
 * The event name is kept apart in its own field, read through getName.
 */
package com.fensatra.membership.smart.analytics.data;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Set;

/**
 * 로그인 하러가기 클릭 이벤트
 */
public class GoToLoginVO {
    /**
     * Returned by getName; no code here puts this field into paramMap, so a Bundle from getBundle
     * does not carry it.
     */
    private final String name = "go_to_login";

    private String event_category   = "로그인";             // 로그인
    private String event_action     = "로그인 - 로그인 하러가기"; // 로그인 - 로그인 하러가기
    private String event_label      = "";
    private String interaction_hit  = "1";
    private String module_name      = "";
    /**
     * Parameters sent with the event. Fields and map agree only while every change goes through
     * the setters, since getHashMap hands out this same map for direct writes.
     */
    private HashMap<String, String> paramMap = new HashMap<>();

    public GoToLoginVO() {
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

    /**
     * Replaces the stored label; a null argument is stored as a null value, and getBundle then
     * puts it as a null string.
     */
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
     * Copies every shared entry into this map, replacing any key with the same name. A setter
     * called afterwards puts its own value back, so the order of calls decides which value is
     * sent.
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
     * Builds a fresh Bundle on each call, so setter calls made later do not change a Bundle
     * already returned.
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
        return "GoToLoginVO{" +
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
