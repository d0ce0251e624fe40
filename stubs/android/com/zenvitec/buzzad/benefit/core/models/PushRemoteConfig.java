// Stand-in for the ad SDK core's remote push config model (not in the tree, not served): entries by hour.
package com.zenvitec.buzzad.benefit.core.models;

import java.util.Map;

public class PushRemoteConfig {

    private final Map<Integer, PushRemoteConfigEntry> entries;

    public PushRemoteConfig(Map<Integer, PushRemoteConfigEntry> entries) {
        this.entries = entries;
    }

    public PushRemoteConfigEntry getPushRemoteConfigEntity(int hourOfDay) {
        return entries.get(hourOfDay);
    }
}
