// Stand-in for the ad SDK's resolved server URL (not in the tree, not served).
package com.zenvitec.lib.endpoint;

public class ServerUrl {

    private final String url;

    public ServerUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
