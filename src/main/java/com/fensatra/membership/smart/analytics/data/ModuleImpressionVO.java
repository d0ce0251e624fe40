/*
 * Holds the string parameters of the "module_impression" analytics event and turns them into an
 * Android Bundle. The constructor seeds five keys, each setter writes its field and the matching
 * map key, and setCommonParams merges in the shared entries from CommonParamsVO. getParamMap and
 * getHashMap return the same map, and setParamMap can swap it out entirely. getBundle copies
 * whichever map is current at call time; the event name is read through getName and kept out of
 * the map.
 */
package com.fensatra.membership.smart.analytics.data;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Set;

/**
 * 모듈 노출 조회
 */
public class ModuleImpressionVO {
    private final String name = "module_impression";

    private String event_category   = "컨텐츠";             // 컨텐츠
    private String event_action     = "컨텐츠 - 모듈 노출"; // 컨텐츠 - 모듈 노출
    /**
     * A prefix ending in a colon and space; setEvent_label replaces it entirely, and
     * setModule_name does not append to it.
     */
    private String event_label      = "모듈 명 : ";
    /**
     * Defaults to "0" here, unlike the "1" of the click events, and is sent as a string rather
     * than a number.
     */
    private String interaction_hit  = "0";
    private String module_name      = "";
    private HashMap<String, String> paramMap = new HashMap<>();

    public ModuleImpressionVO() {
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
     * Returns the same map reference as getHashMap.
     */
    public HashMap<String, String> getParamMap() {
        return paramMap;
    }

    /**
     * Replaces the map outright: current field values are not copied into the new map, so
     * getBundle sends only its entries plus whatever later setters put. Passing null makes later
     * setters, setCommonParams and getBundle throw NullPointerException.
     */
    public void setParamMap(HashMap<String, String> paramMap) {
        this.paramMap = paramMap;
    }

    /**
     * Writes into whichever map is current, so it must run after any setParamMap call for the
     * shared entries to be sent.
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
     * Builds a new Bundle from the current map on each call; a later setParamMap or setter does
     * not alter a Bundle already returned.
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
        return "ModuleImpressionVO{" +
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
