/*
 * Holds the parameters of a "contents_view" analytics event in two places: typed String fields for
 * the getters and toString, and a String-to-String map, which is what getBundle exports. Each
 * setter writes the field and the map key of the same name together, so in this class the two stay
 * equal. The usual sequence is to construct, call setters, optionally merge the CommonParamsVO map
 * with setCommonParams, then read getName and getBundle.
 */
package com.fensatra.membership.smart.analytics.data;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Iterator;

public class ContentsViewVO {

    private final String name = "contents_view";
    private String event_category = "";
    private String event_action = "";
    private String event_label = "";
    private String interaction_hit = "";
    private String viewed_contents_name = "";
    private HashMap<String, String> paramMap = new HashMap<>();
    /**
     * The constructor replaces the field initializer values and seeds all five keys, so a fresh
     * instance already yields a five-entry Bundle in which viewed_contents_name is an empty
     * string.
     */
    public ContentsViewVO() {
        this.event_category = "컨텐츠";
        this.event_action = "컨텐츠 - 컨텐츠 상세";
        this.event_label = "컨텐츠 : ";
        this.interaction_hit = "1";
        this.viewed_contents_name = "";

        this.paramMap.put("event_category", event_category);
        this.paramMap.put("event_action", event_action);
        this.paramMap.put("event_label", event_label);
        this.paramMap.put("interaction_hit", interaction_hit);
        this.paramMap.put("viewed_contents_name", viewed_contents_name);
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

    public String getViewed_contents_name() {
        return viewed_contents_name;
    }

    public void setViewed_contents_name(String viewed_contents_name) {
        this.viewed_contents_name = viewed_contents_name;
        this.paramMap.put("viewed_contents_name", viewed_contents_name);
    }

    /**
     * Copies every entry of the CommonParamsVO singleton map into paramMap. A key present in both
     * maps takes the common value, and a setter called afterwards overwrites it again, so call
     * order decides which value wins.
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
     * Returns the live map, not a copy, so edits made through it reach getBundle but not the typed
     * fields or the getters.
     */
    public HashMap<String, String> getHashMap() {
        return paramMap;
    }

    /**
     * Builds a new Bundle on every call with one string per map key, including null values; later
     * changes to this object do not alter a Bundle already returned.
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
        return "ContentsViewVO{" +
                "name='" + name + '\'' +
                ", event_category='" + event_category + '\'' +
                ", event_action='" + event_action + '\'' +
                ", event_label='" + event_label + '\'' +
                ", interaction_hit='" + interaction_hit + '\'' +
                ", viewed_contents_name='" + viewed_contents_name + '\'' +
                ", paramMap=" + paramMap +
                '}';
    }
}
