// Stand-in for the ad SDK core's remote push config entry (not in the tree, not served).
package com.zenvitec.buzzad.benefit.core.models;

public class PushRemoteConfigEntry {

    private final String icon;

    public PushRemoteConfigEntry(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }
}
