// Stand-in for the USIM/TSM agent SDK's device-information callbacks (com.lguplus.usimlib, not
// served here).
package com.lguplus.usimlib;

import org.json.JSONObject;

public interface CommonApiRequestListener {
    void onRequestImei(String imei);

    void onRequestSubscriberId(String subscriberId);

    void onRequestDeviceId(String deviceId);

    void onRequestSimSerialNumber(String simSerialNumber);

    void onRequestMeid(String meid);

    void onRequestSerial(String serial);

    void onError(JSONObject error);
}
