package com.fensatra.membership.smart.analytics.data;

import android.os.Bundle;

import java.util.HashMap;

/**
 * Analytics event "affiliate_coupon_reg_comp". paramMap is what gets sent. Setters that also write
 * the map keep it matching the fields.
 */
public class AffiliateCouponRegCompVO {

    // affiliate_coupon_reg_comp Bundle 리스트 (파라미터 명, 명명규칙, 구분, 설명)
    // 파라미터 명 : event_category         명명규칙 : 스네이크      구분 : 기본 값          설명 : 이벤트 구분
    // 파라미터 명 : event_action           명명규칙 : 스네이크      구분 : 기본 값          설명 : 이벤트 정보
    // 파라미터 명 : event_label            명명규칙 : 스네이크      구분 : 기본 값          설명 : 추가 정보
    // 파라미터 명 : interaction_hit          명명규칙 : 스네이크      구분 : 기본 값          설명 : 상호작용 포인트
    // 파라미터 명 : mkt_event_name         명명규칙 : 스네이크      구분 : Dynamic         설명 : 이벤트명
    // 파라미터 명 : mkt_event_type         명명규칙 : 스네이크      구분 : Dynamic         설명 : 이벤트 유형
    // 파라미터 명 : mkt_event_period        명명규칙 : 스네이크      구분 : Dynamic         설명 : 이벤트 기간
    // 파라미터 명 : mkt_event_id           명명규칙 : 스네이크      구분 : Dynamic         설명 : 이벤트 ID


    private final String name           = "affiliate_coupon_reg_comp";
    private String event_category       = "이벤트";
    private String event_action         = "이벤트 - 제휴사 쿠폰 직접 등록 완료";
    /**
     * The default is only the "쿠폰 : " prefix. setEvent_label replaces the whole string.
     */
    private String event_label          = "쿠폰 : ";
    private String interaction_hit      = "1";
    /**
     * The mkt_* fields start empty until their setters are called.
     */
    private String mkt_event_name       = ""; //TODO Dynamic
    private String mkt_event_type       = ""; //TODO Dynamic
    private String mkt_event_period     = ""; //TODO Dynamic
    private String mkt_event_id         = ""; //TODO Dynamic

    private HashMap<String, String>paramMap;


    public AffiliateCouponRegCompVO() {

        this.paramMap = new HashMap<>();
        paramMap.put("event_category", event_category);
        paramMap.put("event_action", event_action);
        paramMap.put("event_label", event_label);
        paramMap.put("interaction_hit", interaction_hit);
        paramMap.put("mkt_event_name", mkt_event_name);
        // mkt_event_type is not put here, so its key is absent from the map and Bundle until
        // setMkt_event_type runs.
        paramMap.put("mkt_event_id", mkt_event_id);


    }   //end Constructor()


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

    public String getMkt_event_name() {
        return mkt_event_name;
    }

    public void setMkt_event_name(String mkt_event_name) {
        this.mkt_event_name = mkt_event_name;
        paramMap.put("mkt_event_name", mkt_event_name);
    }

    public String getMkt_event_type() {
        return mkt_event_type;
    }

    /**
     * The first call adds the mkt_event_type key to the map. Later calls replace it.
     */
    public void setMkt_event_type(String mkt_event_type) {
        this.mkt_event_type = mkt_event_type;
        paramMap.put("mkt_event_type", mkt_event_type);
    }

    public String getMkt_event_period() {
        return mkt_event_period;
    }

    public void setMkt_event_period(String mkt_event_period) {
        this.mkt_event_period = mkt_event_period;
        paramMap.put("mkt_event_period", mkt_event_period);
    }

    public String getMkt_event_id() {
        return mkt_event_id;
    }

    public void setMkt_event_id(String mkt_event_id) {
        this.mkt_event_id = mkt_event_id;
        paramMap.put("mkt_event_id", mkt_event_id);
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
     * Builds a new Bundle on each call with every map entry as a String. Common params are present
     * only if setCommonParams ran first.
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
        return "AffiliateCouponRegCompVO{" +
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
} // end Class
