/*
 * Carries the parameters of an "event_submit" analytics event as typed fields plus the map that
 * getBundle exports. setEvent_action and setEvent_label store the caller's raw text in the field
 * but write a decorated string into the map, so for those two keys the getters and the exported
 * values differ. The call order is setters, then setCommonParams if the common values should take
 * precedence, then getBundle.
 */
package com.fensatra.membership.smart.analytics.data;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Iterator;

public class EventSubmitVO {

    private final String name = "event_submit"; //이벤트명
    private String event_category = "이벤트";
    private String event_action = "";
    private String event_label = "이벤트 명 : ";
    private String interaction_hit = "1";
    private String mkt_event_name = "";
    private String mkt_event_type = "";
    private String mkt_event_period = "";
    private String mkt_event_id = "";
    /**
     * The map exported by getBundle. Keys put here by the constructor are present from the start;
     * the others appear only after their setter runs.
     */
    private HashMap<String, String> paramMap = new HashMap<>();

    /**
     * Only six keys are seeded, with event_action starting as an empty string. mkt_event_type and
     * mkt_event_period stay absent from both the map and the Bundle until their setters are
     * called.
     */
    public EventSubmitVO() {
        this.paramMap.put("event_category", event_category);
        this.paramMap.put("event_action", event_action);
        this.paramMap.put("event_label", event_label);
        this.paramMap.put("interaction_hit", interaction_hit);
        this.paramMap.put("mkt_event_name", "");
        this.paramMap.put("mkt_event_id", "");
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
     * The map gets the value wrapped between a fixed prefix and suffix. For example,
     * setEvent_action("A") leaves the field as "A" and puts "이벤트 - A 신청 완료" into the map; a null
     * argument becomes the text "null" inside that string.
     */
    public void setEvent_action(String event_action) {
        this.event_action = event_action;
        String actionStr = "이벤트 - " + event_action + " 신청 완료";
        this.paramMap.put("event_action", actionStr);
    }

    public String getEvent_label() {
        return event_label;
    }

    /**
     * The field keeps the raw argument while the map gets the fixed label prefix followed by it,
     * so setEvent_label("B") exports "이벤트 명 : B". The field starts out equal to that prefix, but
     * after this call getEvent_label returns only "B".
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

    /**
     * Overwrites any matching key with its common value, including event_action and event_label,
     * which replaces the decorated strings when the common map holds those keys.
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
        return "EventSubmitVO{" +
                "name='" + name + '\'' +
                ", event_category='" + event_category + '\'' +
                ", event_action='" + event_action + '\'' +
                ", event_label='" + event_label + '\'' +
                ", interaction_hit='" + interaction_hit + '\'' +
                ", mkt_event_name='" + mkt_event_name + '\'' +
                ", mkt_event_type='" + mkt_event_type + '\'' +
                ", mkt_event_period='" + mkt_event_period + '\'' +
                ", mkt_event_id='" + mkt_event_id + '\'' +
                ", paramMap=" + paramMap +
                '}';
    }
}
