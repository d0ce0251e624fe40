/*
 * Holds a "go_to_diff_channel" analytics event with the four base keys, mirrored between fields
 * and an exported map. It also exposes the map through a setter, which lets a caller swap the
 * whole map out. After a swap, the setters and setCommonParams write into the caller's map, and
 * getBundle exports only what that map holds.
 */
package com.fensatra.membership.smart.analytics.data;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Iterator;

public class GoToDiffChannelVO {

    private final String name = "go_to_diff_channel"; //이벤트명 go_to_diff_channel
    private String event_category = "컨텐츠";
    private String event_action = "컨텐츠 - 제휴 채널 이동";
    private String event_label = "채널 명 : ";
    private String interaction_hit = "1";
    private HashMap<String, String> paramMap = new HashMap<>();

    public GoToDiffChannelVO() {
        this.paramMap.put("event_category", event_category);
        this.paramMap.put("event_action", event_action);
        this.paramMap.put("event_label", event_label);
        this.paramMap.put("interaction_hit", interaction_hit);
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

    /**
     * Returns the same object as getHashMap.
     */
    public HashMap<String, String> getParamMap() {
        return paramMap;
    }

    /**
     * Replaces only the reference. The fields keep their values, and the new map gets none of the
     * constructor defaults unless the caller included them. The caller's map is shared, so its
     * later edits show up in getBundle. Passing null makes the next setter, merge or getBundle
     * call throw NullPointerException.
     */
    public void setParamMap(HashMap<String, String> paramMap) {
        this.paramMap = paramMap;
    }

    /**
     * Merges into whichever map is current, including one passed to setParamMap.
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
     * Returns the same object as getParamMap.
     */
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
        return "GoToDiffChannelVO{" +
                "name='" + name + '\'' +
                ", event_category='" + event_category + '\'' +
                ", event_action='" + event_action + '\'' +
                ", event_label='" + event_label + '\'' +
                ", interaction_hit='" + interaction_hit + '\'' +
                ", paramMap=" + paramMap +
                '}';
    }
}
