/*
 * Holds three string keys, rt, ssoKey and oneidEmailAddr, for implementing classes.
 */
package com.fensatra.membership.smart.ui.common;

public interface DasConstants {
    public static final String DAS_KEY_RT = "rt";
    public static final String DAS_KEY_SSO = "ssoKey";
    public static final String DAS_KEY_ONEID_EMAIL_ADDR = "oneidEmailAddr";
}
