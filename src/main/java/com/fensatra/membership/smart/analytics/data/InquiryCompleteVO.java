/*
 * Collects the string parameters of the "inquiry_complete" analytics event and exports them as an
 * Android Bundle. The constructor seeds five keys, setters keep each field and its map key in
 * step, and setCommonParams overlays the shared entries from CommonParamsVO. getBundle snapshots
 * paramMap into a new Bundle, while getName returns the event name, which is not put into the map.
 */
package com.fensatra.membership.smart.analytics.data;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Set;

/**
 * 문의하기 완료 이벤트
 */
public class InquiryCompleteVO {
    private final String name = "inquiry_complete";

    private String event_category   = "문의하기";             // 문의하기
    private String event_action     = "문의하기 - 문의하기 완료"; // 문의하기 - 문의하기 완료
    /**
     * The default label ends in a colon and space. setEvent_label overwrites the whole string
     * rather than appending to it, so a caller who wants this prefix must include it in the value
     * passed.
     */
    private String event_label      = "서비스 타입 : ";
    private String interaction_hit  = "1";
    private String viewed_contents_name      = "";
    private HashMap<String, String> paramMap = new HashMap<>();

    public InquiryCompleteVO() {
        paramMap.put("event_category",   event_category);
        paramMap.put("event_action",     event_action);
        paramMap.put("event_label",      event_label);
        paramMap.put("interaction_hit",  interaction_hit);
        // An empty literal, equal to the field default, so this key is in the map and in every
        // Bundle even if setViewed_contents_name is never called.
        paramMap.put("viewed_contents_name",  "");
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

    public String getViewed_contents_name() { return viewed_contents_name; }

    public void setViewed_contents_name(String viewed_contents_name) {
        this.viewed_contents_name = viewed_contents_name;
        paramMap.put("viewed_contents_name", viewed_contents_name);
    }

    /**
     * Shared entries win over same-named keys already set here; call this before the setters if
     * the event's own values must be kept.
     */
    public void setCommonParams(){
        Set<String>keySet = CommonParamsVO.getInstance().getHashMap().keySet();
        for(String key : keySet) {
            String v = CommonParamsVO.getInstance().getHashMap().get(key);
            paramMap.put(key, v);
        }
    }

    /**
     * Returns the live map, not a copy: a put on it changes what getBundle sends but leaves the
     * fields and getters as they were.
     */
    public HashMap<String, String> getHashMap(){
        return paramMap;
    }

    /**
     * Each map entry becomes one string entry of a new Bundle; a null value in the map is carried
     * as a null string.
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
        return "InquiryCompleteVO{" +
                "name='" + name + '\'' +
                ", event_category='" + event_category + '\'' +
                ", event_action='" + event_action + '\'' +
                ", event_label='" + event_label + '\'' +
                ", interaction_hit='" + interaction_hit + '\'' +
                ", viewed_contents_name='" + viewed_contents_name + '\'' +
                ", paramMap=" + paramMap +
                '}';
    }

    public String getName() {
        return name;
    }

}
