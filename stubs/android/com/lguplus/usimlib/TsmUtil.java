// Stand-in for the carrier's USIM/TSM agent SDK (com.lguplus.usimlib, not served here). It answers
// as a phone without the USIM agent: the version check reports that the agent must be installed
// (1002), asynchronously on the main thread like the SDK.
package com.lguplus.usimlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class TsmUtil {

    public interface VersionCheckListener {
        void onVersionCheck(JSONObject result);
    }

    /** Agent not installed. */
    static final int RESULT_AGENT_NOT_INSTALLED = 1002;

    private static int logLevel;
    private static int versionCheckServerType;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void setVersionCheckServerType(int serverType) {
        versionCheckServerType = serverType;
    }

    public static void requestVersionCheck(Context context, final VersionCheckListener listener) {
        final JSONObject result = new JSONObject();
        try {
            result.put("resultCode", RESULT_AGENT_NOT_INSTALLED);
            result.put("serverType", versionCheckServerType);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onVersionCheck(result);
            }
        });
    }

    /** The agent can't be had here, so there is nothing to install. */
    public static void installUsimAgent(Context context) {
    }
}
