/*
 * Collects the parameters of a "view_search_results" analytics event as strings and exports them
 * as a Bundle. Every value, including the result quantity, is held as a String, so the map is
 * String to String and getBundle needs no type checks. The constructor seeds seven keys from the
 * defaults. Setters update the field and the key together, and setCommonParams merges in the
 * shared CommonParamsVO values.
 */
package com.fensatra.membership.smart.analytics.data;

import android.os.Bundle;

import java.util.HashMap;

public class ViewSearchResultsVO {
    private final String name = "view_search_results";
    private String event_category = "검색";
    private String event_action = "검색 - 검색 완료";
    private String event_label = "검색어 : ";
    private String interaction_hit = "1";

    private String search_term = "";
    private String search_result_pattern = "";
    /**
     * The count is passed and exported as text, for example "25", because the setter and the map
     * accept only Strings.
     */
    private String search_result_qty = "";

    private HashMap<String, String> paramMap;
    public ViewSearchResultsVO(){
        paramMap = new HashMap<>();
        paramMap.put("event_category", event_category);
        paramMap.put("event_action", event_action);
        paramMap.put("event_label", event_label);
        paramMap.put("interaction_hit", interaction_hit);
        paramMap.put("search_term", search_term);
        paramMap.put("search_result_pattern", search_result_pattern);
        paramMap.put("search_result_qty", search_result_qty);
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

    /**
     * Stored and exported exactly as given, so the default "검색어 : " text is replaced, not
     * prefixed. To keep that text, include it in the argument.
     */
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

    public String getsearch_term() {
        return search_term;
    }

    public void setsearch_term(String search_term) {
        this.search_term = search_term;
        paramMap.put("search_term", search_term);
    }

    public String getSearch_result_pattern() {
        return search_result_pattern;
    }

    public void setSearch_result_pattern(String search_result_pattern) {
        this.search_result_pattern = search_result_pattern;
        paramMap.put("search_result_pattern", search_result_pattern);
    }

    public String getSearch_result_qty() {
        return search_result_qty;
    }

    public void setSearch_result_qty(String search_result_qty) {
        this.search_result_qty = search_result_qty;
        paramMap.put("search_result_qty", search_result_qty);
    }

    /**
     * Copies every shared common value into this event and overwrites keys with the same name.
     * Setters called afterwards take precedence again.
     */
    public void setCommonParams(){
        for(String key : CommonParamsVO.getInstance().getHashMap().keySet()){
            String value = CommonParamsVO.getInstance().getHashMap().get(key);
            paramMap.put(key, value);
        }
    }

    public HashMap<String, String> getHashMap (){ return paramMap; }
    /**
     * Every key is written with putString, so a null value is kept as a key with a null string
     * rather than skipped.
     */
    public Bundle getBundle(){
        Bundle bundle = new Bundle();
        for(String key : paramMap.keySet()){
            bundle.putString(key, paramMap.get(key));
        }
        return bundle;
    }

    @Override
    public String toString() {
        // Prints the fields and then the whole map. Keys merged in by setCommonParams appear only
        // inside the paramMap part.
        return "ViewSearchResults{" +
                "name='" + name + '\'' +
                ", event_category='" + event_category + '\'' +
                ", event_action='" + event_action + '\'' +
                ", event_label='" + event_label + '\'' +
                ", interaction_hit='" + interaction_hit + '\'' +
                ", search_term='" + search_term + '\'' +
                ", search_result_pattern='" + search_result_pattern + '\'' +
                ", search_result_qty='" + search_result_qty + '\'' +
                ", paramMap=" + paramMap +
                '}';
    }

    public String getName() {
        return name;
    }
}
