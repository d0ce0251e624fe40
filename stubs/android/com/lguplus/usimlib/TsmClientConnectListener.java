// Stand-in for the USIM/TSM agent SDK's connect callback (com.lguplus.usimlib, not served here).
package com.lguplus.usimlib;

public interface TsmClientConnectListener {
    void onServiceConnected();

    void onServiceConnectFail();
}
