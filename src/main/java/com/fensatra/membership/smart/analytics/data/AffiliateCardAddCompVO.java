/*
 * Holds the parameters of the affiliate_card_add_comp analytics event in a string map and hands
 * them out as a Bundle or as the map itself. The constructor seeds the map with four defaults.
 * Each setter updates both its field and the matching map entry, so the two stay in step.
 * setCommonParams copies the shared values from CommonParamsVO into the same map, and getBundle
 * turns every entry into a string extra.
 */
package com.fensatra.membership.smart.analytics.data;

import android.os.Bundle;

import java.util.HashMap;

public class AffiliateCardAddCompVO {

    // affiliate_card_add_comp Bundle 리스트 (파라미터 명, 명명규칙, 구분, 설명)
    // 파라미터 명 : event_category                     명명규칙 : 스네이크          구분 : 기본 값          설명 : 이벤트 구분
    // 파라미터 명 : event_action                       명명규칙 : 스네이크          구분 : 기본 값          설명 : 이벤트 정보
    // 파라미터 명 : event_label                        명명규칙 : 스네이크          구분 : 기본 값          설명 : 추가 정보
    // 파라미터 명 : interaction_hit                    명명규칙 : 스네이크          구분 : 기본 값          설명 : 상호작용 포인트

    private final String name           = "affiliate_card_add_comp";
    private String event_category       = "카드 추가";
    private String event_action         = "카드 추가 - 제휴사 멤버십 카드 추가 완료";
    private String event_label          = "카드 : ";
    private String interaction_hit      = "1";


    /**
     * getBundle and getHashMap read from this map, so any key the event sends must be here; the
     * fields are read only by the getters and toString.
     */
    private HashMap<String, String>paramMap;


    public AffiliateCardAddCompVO() {

        // The field initialisers have already run at this point, so the map starts with the
        // default values declared above.
        this.paramMap = new HashMap<>();
        paramMap.put("event_category", event_category);
        paramMap.put("event_action", event_action);
        paramMap.put("event_label", event_label);
        paramMap.put("interaction_hit", interaction_hit);

    }   //end Constructor()


    /**
     * The event name is never put into paramMap; callers get it separately through this getter.
     */
    public String getName() { return name; }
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
     * Copies every common key into this event's map. A key already present is overwritten with the
     * common value, but a setter called afterwards writes its own value back. Calling this again
     * picks up the current common values.
     */
    public void setCommonParams() {
        HashMap<String, String> commonMap = CommonParamsVO.getInstance().getHashMap();
        for (String key : commonMap.keySet()) {
            String strVal = commonMap.get(key);
            paramMap.put(key, strVal);
        }
    }

    /**
     * Returns the live map rather than a copy, so a caller's changes show up in later getBundle
     * calls.
     */
    public HashMap<String, String> getHashMap() { return this.paramMap; }

    /**
     * Builds a new Bundle on each call with one string extra per map entry; a null value becomes a
     * null string extra.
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
        return "AffiliateCardAddCompVO{" +
                "name='" + name + '\'' +
                ", event_category='" + event_category + '\'' +
                ", event_action='" + event_action + '\'' +
                ", event_label='" + event_label + '\'' +
                ", interaction_hit='" + interaction_hit + '\'' +
                ", paramMap=" + paramMap +
                '}';
    }
} // end Class
