/*
 * Carries a "go_to_buy" analytics event made of the base category, action, label and hit count
 * plus click URL, click direction, click text and module name. Each value is mirrored between a
 * field and the map that getBundle exports. All eight keys are seeded in the constructor, so every
 * Bundle carries all eight even if only some setters were used. Setters copy their arguments
 * unchanged; only setCommonParams can add keys beyond these eight.
 */
package com.fensatra.membership.smart.analytics.data;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Iterator;

public class GoToBuyVO {

    private final String name = "go_to_buy"; //이벤트명 go_to_buy
    private String event_category = "제품";
    private String event_action = "제품 - 구매하러 가기";
    /**
     * Unlike the action default, the label default is only a prefix. setEvent_label replaces it,
     * so callers pass the complete label, with the prefix followed by the item text.
     */
    private String event_label = "제품명 : ";
    private String interaction_hit = "1";
    private String click_url = "";
    private String click_direction = "";
    private String click_text = "";
    private String module_name = "";
    private HashMap<String, String> paramMap = new HashMap<>();

    /**
     * Fields and map start equal, with the click fields and module_name as empty strings in both,
     * so a getter and the Bundle agree until setCommonParams runs.
     */
    public GoToBuyVO() {
        this.paramMap.put("event_category", event_category);
        this.paramMap.put("event_action", event_action);
        this.paramMap.put("event_label", event_label);
        this.paramMap.put("interaction_hit", interaction_hit);
        this.paramMap.put("click_url", "");
        this.paramMap.put("click_direction", "");
        this.paramMap.put("click_text", "");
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

    public String getClick_url() {
        return click_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
        this.paramMap.put("click_url", click_url);
    }

    public String getClick_direction() {
        return click_direction;
    }

    public void setClick_direction(String click_direction) {
        this.click_direction = click_direction;
        this.paramMap.put("click_direction", click_direction);
    }

    public String getClick_text() {
        return click_text;
    }

    public void setClick_text(String click_text) {
        this.click_text = click_text;
        this.paramMap.put("click_text", click_text);
    }

    public String getModule_name() {
        return module_name;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
        this.paramMap.put("module_name", module_name);
    }

    /**
     * Iterates the key set of the singleton map and re-reads each value through getInstance(),
     * copying it into paramMap. Matching keys are overwritten and new ones are added.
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
     * A caller holding this map sees later setter writes, because it is the same object the
     * setters update.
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

    /**
     * Lists all eight typed values, then prints paramMap, which also shows any common keys that
     * were merged in.
     */
    @Override
    public String toString() {
        return "GoToBuyVO{" +
                "name='" + name + '\'' +
                ", event_category='" + event_category + '\'' +
                ", event_action='" + event_action + '\'' +
                ", event_label='" + event_label + '\'' +
                ", interaction_hit='" + interaction_hit + '\'' +
                ", click_url='" + click_url + '\'' +
                ", click_direction='" + click_direction + '\'' +
                ", click_text='" + click_text + '\'' +
                ", module_name='" + module_name + '\'' +
                ", paramMap=" + paramMap +
                '}';
    }
}
