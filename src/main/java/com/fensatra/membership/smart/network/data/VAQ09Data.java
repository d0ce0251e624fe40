/*
 * Response carrying one welcome message string, which stays empty until it is set or filled.
 */
package com.fensatra.membership.smart.network.data;

public class VAQ09Data extends ResultData {
    private String WelcomeMsg  = "";    // 환영 메시지

    public String getWelcomeMsg() {
        return WelcomeMsg;
    }

    public void setWelcomeMsg(String welcomeMsg) {
        WelcomeMsg = welcomeMsg;
    }
}
