/*
 * Collects the string parameters of the "login" analytics event and exports them as an Android
 * Bundle. The constructor seeds five keys, setters update each field and its map key together, and
 * setCommonParams overlays the shared entries from CommonParamsVO. getBundle copies the map as it
 * stands when called. The event name lives in its own field, returned by getName and not put into
 * the map.
 */
package com.fensatra.membership.smart.analytics.data;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Set;

/**
 * 로그인 성공 이벤트
 */
public class LoginVO {
    private final String name = "login";

    private String event_category   = "로그인";             // 로그인
    private String event_action     = "로그인 - 로그인 완료"; // 로그인 - 로그인 완료
    /**
     * The default label is a prefix ending in a colon and space; setEvent_label overwrites it
     * whole, and nothing here fills it from login_channel.
     */
    private String event_label      = "채널 : ";
    private String interaction_hit  = "1";
    /**
     * A separate key from event_label: setting one does not update the other, so a caller wanting
     * both to show the channel must set each.
     */
    private String login_channel      = "";
    private HashMap<String, String> paramMap = new HashMap<>();

    public LoginVO() {
        paramMap.put("event_category",   event_category);
        paramMap.put("event_action",     event_action);
        paramMap.put("event_label",      event_label);
        paramMap.put("interaction_hit",  interaction_hit);
        paramMap.put("login_channel",  "");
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

    public String getLogin_channel() { return login_channel; }

    public void setLogin_channel(String login_channel) {
        this.login_channel = login_channel;
        paramMap.put("login_channel", login_channel);
    }

    /**
     * Shared entries replace same-named keys here; run this before the setters if the event's own
     * values must win.
     */
    public void setCommonParams(){
        Set<String>keySet = CommonParamsVO.getInstance().getHashMap().keySet();
        for(String key : keySet) {
            String v = CommonParamsVO.getInstance().getHashMap().get(key);
            paramMap.put(key, v);
        }
    }

    /**
     * Returns the live map rather than a copy, so entries added through it are sent by getBundle
     * but not seen by the getters.
     */
    public HashMap<String, String> getHashMap(){
        return paramMap;
    }

    /**
     * Each key becomes a string entry of a new Bundle; a null map value is carried as a null
     * string.
     */
    public Bundle getBundle(){
        Bundle mBundle = new Bundle();

        Set<String> keys = paramMap.keySet();

        for(String key : keys){
            String v = paramMap.get(key);
            mBundle.putString(key, v);
        }
        return mBundle;
    }

    @Override
    public String toString() {
        return "LoginVO{" +
                "name='" + name + '\'' +
                ", event_category='" + event_category + '\'' +
                ", event_action='" + event_action + '\'' +
                ", event_label='" + event_label + '\'' +
                ", interaction_hit='" + interaction_hit + '\'' +
                ", login_channel='" + login_channel + '\'' +
                ", paramMap=" + paramMap +
                '}';
    }

    public String getName() {
        return name;
    }

}
