/*
 * String result codes shared by the screens in this package and by the pages they serve. The
 * two-digit generic codes are sent back to page JavaScript; for example, MyDataActivity sends 00,
 * 99 and 98 after the notification settings screen closes. The five-digit certificate codes and
 * the E-prefixed PASS codes use their own formats, so they cannot clash with the two-digit ones.
 */
package com.fensatra.membership.smart.ui.mydata;

public class ErrorCode {
    /**
     * These first fields are not final, so any code can reassign them at runtime, unlike the
     * revoke and PASS codes below.
     */
    public static String CODE_ERROR = "99"; // error
    public static String CODE_SUCCESS = "00"; // success
    public static String CDOE_400 = "400";
    public static String CODE_ERROR_095 = "95";
    public static String CODE_ERROR_096 = "96";
    public static String CODE_ERROR_097 = "97";
    public static String CODE_ERROR_098 = "98";
    public static String CODE_ERROR_CANCELED_BY_USER = "93"; // 사용자 취소

    // 공동인증서 관련 에러
    public static String CODE_ERROR_CERT_IssacSDK_ER_WRONG_PIN = "10001";
    public static String CODE_ERROR_CERT_IssacSDK = "10002";
    public static String CODE_ERROR_CERT_UnSupportedEncoding = "10003";
    public static String CODE_ERROR_CERT_RESPONSE_JSON_EXCEPTION = "10004";
    public static String CODE_ERROR_CERT_NOT_RESPONSE = "10005";

    /**
     * The revoke codes reuse two-digit values. Compare them only against revoke results, since 01
     * also appears elsewhere with other meanings.
     */
    public static final String CODE_REVOKE_OVER_TRY_COUNT = "15"; // 시도 횟수 초과
    public static final String CODE_REVOKE_CANCELED_BY_USER = "01"; // 사용자 취소

    //for PASS
    public static final String CODE_PASS_SUCCESS = "E0000"; // success
    public static final String CODE_PASS_ERROR_E3001 = "E3001";
    public static final String CODE_PASS_ERROR_E3002 = "E3002";
    public static final String CODE_PASS_ERROR_E3003 = "E3003";
    public static final String CODE_PASS_ERROR_E3004 = "E3004";
    public static final String CODE_PASS_ERROR_E3005 = "E3005";
    public static final String CODE_PASS_ERROR_E3006 = "E3006";
    public static final String CODE_PASS_ERROR_E3007 = "E3007";
    public static final String CODE_PASS_ERROR_E3999 = "E3999";
}
