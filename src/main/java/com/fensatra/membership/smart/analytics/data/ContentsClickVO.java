/*
 * Holds the parameters of a content-click analytics event in a string map and converts them into
 * an Android Bundle. The constructor seeds every key with a default, and each setter updates its
 * field and map entry. setCommonParams merges in the shared CommonParamsVO entries, overwriting
 * keys with the same name. The event name stays outside the map and is read through getName.
 */
package com.fensatra.membership.smart.analytics.data;

import android.os.Bundle;

import java.util.HashMap;

public class ContentsClickVO {

    // 컨텐츠 클릭 key
    private final String name = "contents_click";
    private String event_category = "컨텐츠";
    private String event_action = "컨텐츠 - 링크 클릭";
    /**
     * Default label. setEvent_label replaces the whole text and adds nothing, so
     * setEvent_label("banner") stores "banner" without this prefix; BeginCheckOutVO, by contrast,
     * adds a prefix to its label in the map.
     */
    private String event_label = "컨텐츠 : ";
    private String interaction_hit = "1";
    private String click_text = "";
    private String contents_name = "";
    private String module_name = "";

    private HashMap<String, String> paramMap = new HashMap<>();

    public ContentsClickVO() {

        // default 값 로컬 저장소에 set
        paramMap.put("event_category", event_category);
        paramMap.put("event_action", event_action);
        paramMap.put("event_label", event_label);
        paramMap.put("interaction_hit", interaction_hit);
        paramMap.put("click_text", click_text);
        paramMap.put("contents_name", contents_name);
        paramMap.put("module_name", module_name);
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

    public String getClick_text() {
        return click_text;
    }

    public void setClick_text(String click_text) {
        this.click_text = click_text;
        paramMap.put("click_text", click_text);
    }

    public String getContents_name() {
        return contents_name;
    }

    public void setContents_name(String contents_name) {
        this.contents_name = contents_name;
        paramMap.put("contents_name", contents_name);
    }

    public String getModule_name() {
        return module_name;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
        paramMap.put("module_name", module_name);
        // Also blanks content_type in this event's map, a key the constructor does not seed. If
        // setCommonParams runs afterwards, a shared content_type replaces the blank; if it runs
        // before, the blank replaces the shared value.
        paramMap.put("content_type", "");
    }

    /**
     * Keys set in CommonParamsVO one at a time overwrite same-named entries here. Values given
     * only through its bulk setter are not copied, since only the shared map is read.
     */
    public void setCommonParams() {
        for (String s : CommonParamsVO.getInstance().getHashMap().keySet()) {
            String value = CommonParamsVO.getInstance().getHashMap().get(s);
            paramMap.put(s, value);
        }

    }

    public HashMap<String, String> getHashMap() {
        return paramMap;
    }

    /**
     * Builds a new Bundle with one putString per entry. Common params and the content_type entry
     * are included only if they are in the map when this is called.
     */
    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        for(String k : paramMap.keySet()){
            bundle.putString(k, paramMap.get(k));
        }

        return bundle;
    }

    public String getName() {
        return name;
    }

    /**
     * Prints the whole map after the fields, so merged common entries and content_type appear even
     * though they have no field. After a merge, the field list and the map can show different
     * values for the same name.
     */
    @Override
    public String toString() {
        return "ContentsClickVO{" +
                "name='" + name + '\'' +
                ", event_category='" + event_category + '\'' +
                ", event_action='" + event_action + '\'' +
                ", event_label='" + event_label + '\'' +
                ", interaction_hit='" + interaction_hit + '\'' +
                ", click_text='" + click_text + '\'' +
                ", contents_name='" + contents_name + '\'' +
                ", module_name='" + module_name + '\'' +
                ", paramMap=" + paramMap +
                '}';
    }
}
