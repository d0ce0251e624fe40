/*
 * Holds an "event_view" analytics event: typed fields for the getters and toString, plus a map
 * that getBundle turns into a Bundle. Every setter passes its argument unchanged into both the
 * field and the map key of the same name, with no prefixing, so callers must supply the full
 * action and label text themselves. The default interaction_hit is "0", whereas ContentsViewVO and
 * EventSubmitVO start it at "1".
 */
package com.fensatra.membership.smart.analytics.data;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Iterator;

public class EventViewVO {

    private final String name = "event_view"; //이벤트명
    private String event_category = "이벤트";
    /**
     * The defaults for action and label are only their fixed prefixes. Because setEvent_action and
     * setEvent_label do not add them, a caller passing "X" exports just "X", not the prefix plus
     * "X".
     */
    private String event_action = "이벤트 - ";
    private String event_label = "이벤트 명 : ";
    private String interaction_hit = "0";
    private String mkt_event_name = "";
    private String mkt_event_type = "";
    private String mkt_event_period = "";
    private String mkt_event_id = "";
    private String module_name = "";
    private HashMap<String, String> paramMap = new HashMap<>();

    /**
     * Seeds seven keys, with mkt_event_name, mkt_event_id and module_name as empty strings.
     * mkt_event_type and mkt_event_period are left out, so a Bundle built before their setters run
     * has no such keys at all.
     */
    public EventViewVO() {
        this.paramMap.put("event_category", event_category);
        this.paramMap.put("event_action", event_action);
        this.paramMap.put("event_label", event_label);
        this.paramMap.put("interaction_hit", interaction_hit);
        this.paramMap.put("mkt_event_name", "");
        this.paramMap.put("mkt_event_id", "");
        this.paramMap.put("module_name", "");
    }

    public String getEvent_category() {
        return event_category;
    }

    public void setEvent_category(String event_category) {
        this.event_category = event_category;
        this.paramMap.put("event_category", event_category);
    }

    public String getEvent_action() {
        return event_action;
    }

    public void setEvent_action(String event_action) {
        this.event_action = event_action;
        this.paramMap.put("event_action", event_action);
    }

    public String getEvent_label() {
        return event_label;
    }

    public void setEvent_label(String event_label) {
        this.event_label = event_label;
        this.paramMap.put("event_label", event_label);
    }

    public String getInteraction_hit() {
        return interaction_hit;
    }

    public void setInteraction_hit(String interaction_hit) {
        this.interaction_hit = interaction_hit;
        this.paramMap.put("interaction_hit", interaction_hit);
    }

    public String getMkt_event_name() {
        return mkt_event_name;
    }

    public void setMkt_event_name(String mkt_event_name) {
        this.mkt_event_name = mkt_event_name;
        this.paramMap.put("mkt_event_name", mkt_event_name);
    }

    public String getMkt_event_type() {
        return mkt_event_type;
    }

    public void setMkt_event_type(String mkt_event_type) {
        this.mkt_event_type = mkt_event_type;
        this.paramMap.put("mkt_event_type", mkt_event_type);
    }

    public String getMkt_event_period() {
        return mkt_event_period;
    }

    public void setMkt_event_period(String mkt_event_period) {
        this.mkt_event_period = mkt_event_period;
        this.paramMap.put("mkt_event_period", mkt_event_period);
    }

    public String getMkt_event_id() {
        return mkt_event_id;
    }

    public void setMkt_event_id(String mkt_event_id) {
        this.mkt_event_id = mkt_event_id;
        this.paramMap.put("mkt_event_id", mkt_event_id);
    }

    public String getModule_name() {
        return module_name;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
        this.paramMap.put("module_name", module_name);
    }

    /**
     * Each common key is put into paramMap, replacing any value that a setter wrote earlier under
     * the same key.
     */
    public void setCommonParams() {
        Iterator itr = CommonParamsVO.getInstance().getHashMap().keySet().iterator();

        while(itr.hasNext())
        {
            String key = (String)itr.next();
            String value = CommonParamsVO.getInstance().getHashMap().get(key);

            this.paramMap.put(key, value);
        }
    }

    /**
     * Returns the instance's own map, so removing a key through it also removes that key from
     * later Bundles.
     */
    public HashMap<String, String> getHashMap() {
        return paramMap;
    }

    /**
     * Each call snapshots the current map into a fresh Bundle, which is why the usual order is
     * setters, then setCommonParams, then this method.
     */
    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        for(String key : this.paramMap.keySet())
        {
            bundle.putString(key, this.paramMap.get(key));
        }
        return bundle;
    }

    public String getName(){
        return name;
    }

    /**
     * paramMap is printed in full, so the output shows the typed fields and also any common keys
     * merged in.
     */
    @Override
    public String toString() {
        return "EventViewVO{" +
                "name='" + name + '\'' +
                ", event_category='" + event_category + '\'' +
                ", event_action='" + event_action + '\'' +
                ", event_label='" + event_label + '\'' +
                ", interaction_hit='" + interaction_hit + '\'' +
                ", mkt_event_name='" + mkt_event_name + '\'' +
                ", mkt_event_type='" + mkt_event_type + '\'' +
                ", mkt_event_period='" + mkt_event_period + '\'' +
                ", mkt_event_id='" + mkt_event_id + '\'' +
                ", module_name='" + module_name + '\'' +
                ", paramMap=" + paramMap +
                '}';
    }
}
