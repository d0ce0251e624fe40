// Stand-in for the USIM/TSM agent SDK's state callback (com.lguplus.usimlib, not served here).
package com.lguplus.usimlib;

import org.json.JSONObject;

public interface AgentStateListener {
    void onRequestState(int state);

    void onProgressChanged(JSONObject progress);
}
