// Stand-in for the ad SDK core's ad creative model (not in the tree, not served).
package com.zenvitec.buzzad.benefit.core.models;

public class Creative {

    private final String clickUrl;

    public Creative(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }
}
