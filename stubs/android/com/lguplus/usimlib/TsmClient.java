// Stand-in for the USIM/TSM agent SDK's client (com.lguplus.usimlib, not served here). It answers
// as a phone without the USIM agent: connecting fails (asynchronously, on the main thread), the
// agent state is "device not supported" (2001), and device-information requests report an error.
package com.lguplus.usimlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class TsmClient {

    /** Agent state: this device is not supported. */
    static final int STATE_NOT_SUPPORTED = 2001;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TsmClientConnectListener connectListener;
    private CommonApiRequestListener commonApiListener;
    private AgentStateListener stateListener;
    private String authKey;

    public TsmClient(Context context) {
    }

    public void setConnectListener(TsmClientConnectListener listener) {
        connectListener = listener;
    }

    public void setCommonApiListener(CommonApiRequestListener listener) {
        commonApiListener = listener;
    }

    public void setStateListener(AgentStateListener listener) {
        stateListener = listener;
    }

    public void setCommonApiAuthKey(String key) {
        authKey = key;
    }

    public void connectToService() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (connectListener != null) {
                    connectListener.onServiceConnectFail();
                }
            }
        });
    }

    public void disconnectFromService() {
    }

    public int requestAgentState() {
        return STATE_NOT_SUPPORTED;
    }

    public void requestSimSerialNumber() {
        reportError("requestSimSerialNumber");
    }

    public void requestImei() {
        reportError("requestImei");
    }

    private void reportError(String api) {
        final JSONObject error = new JSONObject();
        try {
            error.put("api", api);
            error.put("message", "USIM agent not available");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (commonApiListener != null) {
                    commonApiListener.onError(error);
                }
            }
        });
    }
}
