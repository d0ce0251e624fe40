// Stand-in for the ad SDK core's click URL builder (not in the tree, not served): appends the values as
// query parameters.
package com.zenvitec.buzzad.benefit.core.ad;

import android.net.Uri;

public class ClickUrlBuilder {

    private final Uri.Builder builder;

    public ClickUrlBuilder(String clickUrl) {
        builder = Uri.parse(clickUrl).buildUpon();
    }

    public ClickUrlBuilder packageName(String packageName) {
        builder.appendQueryParameter("package_name", packageName);
        return this;
    }

    public ClickUrlBuilder unitDeviceToken(String token) {
        if (token != null) {
            builder.appendQueryParameter("unit_device_token", token);
        }
        return this;
    }

    public ClickUrlBuilder deviceId(int deviceId) {
        builder.appendQueryParameter("device_id", String.valueOf(deviceId));
        return this;
    }

    public String build() {
        return builder.build().toString();
    }
}
