/*
 * Holds a "go_to_event" analytics event: the base keys, marketing event name, type, period and id,
 * module name and popup name. Each value is written both to a field and to the map that getBundle
 * exports. Only setEvent_label decorates its value before storing it in the map; the other setters
 * pass their arguments through unchanged. Keys the constructor does not seed appear in the Bundle
 * only after their setter runs, so the Bundle's key set depends on which setters the caller used.
 */
package com.fensatra.membership.smart.analytics.data;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Iterator;

public class GoToEventVO {

    private final String name = "go_to_event"; //이벤트명 go_to_event
    private String event_category = "이벤트";
    private String event_action = "이벤트 - 해당 이벤트로 가기";
    private String event_label = "이벤트 명 : ";
    private String interaction_hit = "1";
    private String mkt_event_name = "";
    private String mkt_event_type = "";
    private String mkt_event_period = "";
    private String mkt_event_id = "";
    private String module_name = "";
    /**
     * popup_name is not seeded in the map and is not among the fields toString lists. It appears
     * only after setPopup_name runs, both in the map and, through paramMap, in the toString
     * output.
     */
    private String popup_name = "";
    private HashMap<String, String> paramMap = new HashMap<>();

    /**
     * Seeds seven keys; mkt_event_type, mkt_event_period and popup_name stay absent until they are
     * set.
     */
    public GoToEventVO() {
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

    /**
     * Stores the argument as-is, so the default action text is replaced rather than extended.
     */
    public void setEvent_action(String event_action) {
        this.event_action = event_action;
        this.paramMap.put("event_action", event_action);
    }

    public String getEvent_label() {
        return event_label;
    }

    /**
     * The map gets the fixed prefix plus the argument, while the field and getter keep the raw
     * value: setEvent_label("Sale") exports "이벤트 명 : Sale", but getEvent_label() returns "Sale".
     * Calling it twice does not stack prefixes, because the prefix is added to the new argument
     * each time.
     */
    public void setEvent_label(String event_label) {
        this.event_label = event_label;
        String labelStr = "이벤트 명 : " + event_label;
        this.paramMap.put("event_label", labelStr);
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

    public String getPopup_name() {
        return popup_name;
    }

    /**
     * Adds popup_name to the map the first time it runs; before that, no popup_name key exists.
     */
    public void setPopup_name(String popup_name) {
        this.popup_name = popup_name;
        this.paramMap.put("popup_name", popup_name);
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
        this.paramMap.put("module_name", module_name);
    }

    /**
     * Common values overwrite any matching key, including a prefixed event_label, so if the
     * prefixed label should survive, this must run before setEvent_label.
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

    public HashMap<String, String> getHashMap() {
        return paramMap;
    }

    /**
     * Each entry is copied with putString, so the Bundle is independent of later changes to the
     * map.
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

    @Override
    public String toString() {
        return "GoToEventVO{" +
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
