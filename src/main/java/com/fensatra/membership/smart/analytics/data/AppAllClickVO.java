package com.fensatra.membership.smart.analytics.data;

import android.os.Bundle;

import java.util.HashMap;

/**
 * Analytics event "app_all_click". All six parameters are in paramMap from construction, and
 * contents_name and module_name are empty until set. Each setter updates both the field and the
 * map.
 */
public class AppAllClickVO {

    // app_all_click Bundle 리스트 (파라미터 명, 명명규칙, 구분, 설명)
    // 파라미터 명 : event_category         명명규칙 : 스네이크      구분 : 기본 값          설명 : 이벤트 구분
    // 파라미터 명 : event_action           명명규칙 : 스네이크      구분 : 기본 값          설명 : 이벤트 정보
    // 파라미터 명 : event_label            명명규칙 : 스네이크      구분 : 기본 값          설명 : 추가 정보
    // 파라미터 명 : interaction_hit          명명규칙 : 스네이크      구분 : 기본 값          설명 : 상호작용 포인트
    // 파라미터 명 : contents_name          명명규칙 : 스네이크      구분 : 기본 값          설명 : 컨텐츠 명
    // 파라미터 명 : module_name            명명규칙 : 스네이크      구분 : 기본 값          설명 : 모듈 명
    private final String name         = "app_all_click";
    private String event_category     = "클릭";
    private String event_action       = "App - 컨텐츠 클릭";
    /**
     * The default is only the "컨텐츠 : " prefix. setEvent_label replaces the whole string.
     */
    private String event_label        = "컨텐츠 : ";
    private String interaction_hit    = "1";
    private String contents_name      = "";
    private String module_name        = "";

    private HashMap<String, String>paramMap;

    public AppAllClickVO() {

        this.paramMap = new HashMap<>();
        paramMap.put("event_category", event_category);
        paramMap.put("event_action", event_action);
        paramMap.put("event_label", event_label);
        paramMap.put("interaction_hit", interaction_hit);
        paramMap.put("contents_name", contents_name);
        paramMap.put("module_name", module_name);

    }   //end Constructor()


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
    }

    /**
     * Copies the shared parameters into paramMap. Same-named keys are overwritten, so the later of
     * this and a setter wins.
     */
    public void setCommonParams() {
        HashMap<String, String> commonMap = CommonParamsVO.getInstance().getHashMap();
        for (String key : commonMap.keySet()) {
            String strVal = commonMap.get(key);
            paramMap.put(key, strVal);
        }
    }

    /**
     * Returns the live map, not a copy. Changes through it reach getBundle.
     */
    public HashMap<String, String> getHashMap() { return this.paramMap; }

    /**
     * Builds a new Bundle on each call from the current map. Call setCommonParams first for shared
     * keys to be included.
     */
    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        for (String key : paramMap.keySet()) {
            bundle.putString(key, paramMap.get(key));
        }
        return bundle;
    }

    @Override
    public String toString() {
        return "AppAllClickVO{" +
                "name='" + name + '\'' +
                ", event_category='" + event_category + '\'' +
                ", event_action='" + event_action + '\'' +
                ", event_label='" + event_label + '\'' +
                ", interaction_hit='" + interaction_hit + '\'' +
                ", contents_name='" + contents_name + '\'' +
                ", module_name='" + module_name + '\'' +
                ", paramMap=" + paramMap +
                '}';
    }

    /**
     * The event name is final and has no setter.
     */
    public String getName() { return name; }
} // end Class
