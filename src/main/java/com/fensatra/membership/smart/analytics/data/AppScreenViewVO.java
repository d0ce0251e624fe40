/*
 * Collects the parameters of one screen-view analytics event in a string map and turns them into
 * an Android Bundle. The constructor seeds the map with defaults, and each setter writes both its
 * field and the matching map key. setCommonParams merges in the shared entries from
 * CommonParamsVO, so the order of setter and merge calls decides which value a shared key such as
 * screen_info ends up with. The event name is kept out of the map and is read only through getName
 * and toString.
 */
package com.fensatra.membership.smart.analytics.data;

import android.os.Bundle;

import java.util.HashMap;

public class AppScreenViewVO {


    // 스크린 분석용 key
    private final String name = "app_screen_view";
    private String screen_info = "";
    private String interaction_hit = "1";

    private HashMap<String, String> paramMap = new HashMap<>();

    public AppScreenViewVO() {
        // default 값 로컬 저장소에 set
        paramMap.put("screen_info", screen_info);
        paramMap.put("interaction_hit", interaction_hit);
    }

    public String getScreen_info() {
        return screen_info;
    }

    public void setScreen_info(String screen_info) {
        this.screen_info = screen_info;
        paramMap.put("screen_info", screen_info);
    }

    public String getInteraction_hit() {
        return interaction_hit;
    }

    public void setInteraction_hit(String interaction_hit) {
        this.interaction_hit = interaction_hit;
        paramMap.put("interaction_hit", interaction_hit);
    }

    /**
     * Copies each shared entry over any same-named key here. screen_info is one such key, so a
     * merge after setScreen_info replaces that value in the map while the field and getScreen_info
     * keep it.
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

    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        for(String k : paramMap.keySet()){
            bundle.putString(k, paramMap.get(k));
        }

        return bundle;
    }

    @Override
    public String toString() {
        return "AppScreenView{" +
                "name='" + name + '\'' +
                "screen_info='" + screen_info + '\'' +
                ", interaction_hit='" + interaction_hit + '\'' +
                '}';
    }

    public String getName() {
        return name;
    }

}
