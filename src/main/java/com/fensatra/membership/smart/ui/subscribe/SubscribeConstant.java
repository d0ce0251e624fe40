/*
 * Shared keys, a timing value, the JavaScript bridge name and the menu types for the subscription
 * web screen.
 */
package com.fensatra.membership.smart.ui.subscribe;

public interface SubscribeConstant {
    /**
     * These key strings match the literal keys written in SubscribeLauncher.executeSubscribe.
     */
    public static final String KEY_SUBSCRIBE_CODE      =   "key_subscribe_code";
    public static final String KEY_TARGET_PARAMS       =   "key_target_params";


    public static final int   DEFAULT_PROGRESS_TIME =   3000;



    /**
     * SubscribeMainActivity registers SubscribeWebBridge under this name, so page script calls it
     * as window.subscribe.
     */
    public static final String SCRIPT_INTERFACE_NAME = "subscribe";


    /**
     * These are the menuType values for SubscribeUtil.getSubScribeUrl; only SERVICE_MAIN appends
     * "/main".
     */
    public static final int SUBSCRIBE_MENUTYPE_INTRO_INFO = 0;
    public static final int SUBSCRIBE_MENUTYPE_SERVICE_MAIN = 1;

}
