/*
 * Holds a coupon-download-complete analytics event as four string defaults mirrored into a map,
 * which the setters keep in step with the fields. setCommonParams merges the CommonParamsVO
 * entries into the same map, and getBundle turns the map into a new Bundle of strings. getName
 * returns the event name, which is kept outside the map.
 */
package com.fensatra.membership.smart.analytics.data;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Iterator;

public class UCouponDownloadCompVO {
    private final String name = "u_coupon_download_comp";
    private String event_category = "쿠폰";
    private String event_action = "쿠폰 - u+멤버십 크폰 다운로드 완료";
    private String event_label = "쿠폰 : ";
    private String interaction_hit = "1"; //1

    /**
     * Apart from callers writing through getHashMap, only setCommonParams adds keys beyond the
     * four seeded by the constructor.
     */
    private HashMap<String, String> paramMap = new HashMap<>();
    public UCouponDownloadCompVO(){

        paramMap.put("event_category", this.event_category);
        paramMap.put("event_action", this.event_action);
        paramMap.put("event_label", this.event_label);
        paramMap.put("interaction_hit", this.interaction_hit);
    }

    public String getEvent_category() {
        return event_category;
    }

    public void setEvent_category(String event_category) {
        this.event_category = event_category;
        paramMap.put("event_category", this.event_category);
    }

    public String getEvent_action() {
        return event_action;
    }

    public void setEvent_action(String event_action) {
        this.event_action = event_action;
        paramMap.put("event_action", this.event_action);
    }

    public String getEvent_label() {
        return event_label;
    }

    public void setEvent_label(String event_label) {
        this.event_label = event_label;
        paramMap.put("event_label", this.event_label);
    }

    public String getInteraction_hit() {
        return interaction_hit;
    }

    public void setInteraction_hit(String interaction_hit) {
        this.interaction_hit = interaction_hit;
        paramMap.put("interaction_hit", this.interaction_hit);
    }

    /**
     * Common values replace same-named event keys such as event_label if the common map has them,
     * and setters called later replace them again.
     */
    public void setCommonParams() {
        Iterator keys = CommonParamsVO.getInstance().getHashMap().keySet().iterator();
        while(keys.hasNext()){
            String key = (String)keys.next();
            String value = CommonParamsVO.getInstance().getHashMap().get(key);

            paramMap.put(key, value);
        }
    }

    public HashMap<String, String> getHashMap(){
        return paramMap;
    }


    /**
     * Every entry goes out through putString, so a null set by a setter becomes a null string
     * value in the Bundle rather than a missing key.
     */
    public Bundle getBundle() {
        Bundle bundle = new Bundle();

        Iterator iterator = paramMap.keySet().iterator();

        while(iterator.hasNext()){
            String key = (String)iterator.next();
            String value = paramMap.get(key);

            bundle.putString(key, value);
        }

        return bundle;
    }

    /**
     * Prints both the fields and the map, which can differ once setCommonParams or a getHashMap
     * caller has written to the map.
     */
    @Override
    public String toString() {
        return "UCouponDownloadComp{" +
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
