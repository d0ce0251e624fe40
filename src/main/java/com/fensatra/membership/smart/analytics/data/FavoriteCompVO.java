/*
 * Holds a "favorite_comp" analytics event with only the four base keys, each kept both as a field
 * and in the map that getBundle exports. Every setter copies its argument unchanged into the field
 * and the map. setCommonParams then merges the CommonParamsVO map on top of whatever is already
 * there.
 */
package com.fensatra.membership.smart.analytics.data;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Iterator;

public class FavoriteCompVO {

    private final String name = "favorite_comp"; //이벤트명
    private String event_category = "즐겨찾기";
    /**
     * The action and label defaults are bare prefixes. The setters replace them wholesale, so a
     * caller who wants the prefix text must include it.
     */
    private String event_action = "즐겨찾기 - ";
    private String event_label = "컨텐츠 : ";
    private String interaction_hit = "1";
    private HashMap<String, String> paramMap = new HashMap<>();

    /**
     * Seeds the four keys, so the Bundle has entries even when no setter is called.
     */
    public FavoriteCompVO() {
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
     * A common key that matches one of the four base keys replaces its value in the map but not in
     * the field, so the getters and the fields printed by toString may then disagree with the
     * Bundle.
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
     * Creates a new Bundle on each call; a null map value is stored as a null string entry.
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
        return "FavoriteCompVO{" +
                "name='" + name + '\'' +
                ", event_category='" + event_category + '\'' +
                ", event_action='" + event_action + '\'' +
                ", event_label='" + event_label + '\'' +
                ", interaction_hit='" + interaction_hit + '\'' +
                ", paramMap=" + paramMap +
                '}';
    }
}
