/*
 * Carries the "kok_req_comp" analytics event as four string parameters and turns them into an
 * Android Bundle. The constructor seeds category, action, label and hit flag, each setter updates
 * its field and map key together, and setCommonParams adds the shared entries from CommonParamsVO.
 * getBundle copies the map at call time; the event name stays outside it and is read through
 * getName.
 */
package com.fensatra.membership.smart.analytics.data;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Set;

/**
 * 나만의 콕 요청 이벤트
 */
public class KokReqCompVO {
    private final String name = "kok_req_comp";

    private String event_category   = "나만의 콕";             // 나만의 콕
    private String event_action     = "나만의 콕 - 나만의 콕"; // 나만의 콕 - 나만의 콕
    /**
     * The default label is only a prefix ending in a colon and space; setEvent_label replaces it
     * outright, so pass the prefix again with the details.
     */
    private String event_label      = "신청/변경 내용 : ";
    private String interaction_hit  = "1";
    /**
     * Holds exactly four keys after construction; further keys arrive only through setCommonParams
     * or direct writes to the map returned by getHashMap.
     */
    private HashMap<String, String> paramMap = new HashMap<>();

    public KokReqCompVO() {
        paramMap.put("event_category",   event_category);
        paramMap.put("event_action",     event_action);
        paramMap.put("event_label",      event_label);
        paramMap.put("interaction_hit",  interaction_hit);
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

    /**
     * Overlays every shared entry onto this map; a key that already exists, such as event_label,
     * is replaced if the shared map holds it too.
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
     * With only the constructor defaults and no common parameters, the returned Bundle holds four
     * keys; each later map entry adds one more.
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
        return "KokReqCompVO{" +
                "name='" + name + '\'' +
                ", event_category='" + event_category + '\'' +
                ", event_action='" + event_action + '\'' +
                ", event_label='" + event_label + '\'' +
                ", interaction_hit='" + interaction_hit + '\'' +
                ", paramMap=" + paramMap +
                '}';
    }

    public String getName() {
        return name;
    }

}
