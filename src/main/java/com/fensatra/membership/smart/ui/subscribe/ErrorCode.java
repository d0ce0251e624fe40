/*
 * Holds string result codes for the subscription flow. The comment above them lists the two-digit
 * subscription codes, and the five-digit values are used for certificate failures.
 */
package com.fensatra.membership.smart.ui.subscribe;

public class ErrorCode {

    // 가입 응답 코드
    // 00: 가입성공
    // 01: 가입취소 결과
    // 15: 최대 횟수 초과
    // 99: 가입 시스템 오류
    public static final String CODE_REVOKE_CANCELED_BY_USER     =   "01";
    public static final String CODE_REVOKE_OVER_TRY_COUNT       =   "15";

    /**
     * Unlike the two fields above, this field and the ones below are not final, so any code can
     * reassign them at runtime.
     */
    public static  String CODE_ERROR_CANCELED_BY_USER   =   "93";
    public static  String CODE_ERROR_095   =   "95";
    public static  String CODE_ERROR_096   =   "96";
    public static  String CODE_ERROR_097   =   "97";
    public static  String CODE_ERROR_098   =   "98";


    /**
     * Five-digit values keep certificate errors from colliding with the two-digit subscription
     * codes.
     */
    public static  String CODE_ERROR_CERT_IssacSDK_ER_WRONG_PIN    =   "10001";
    public static  String CODE_ERROR_CERT_IssacSDK                  =   "10002";
    public static  String CODE_ERROR_CERT_UnSupportedEncoding = "10003";
    public  static String CODE_ERROR_CERT_RESPONSE_JSON_EXCEPTION = "10004";
    public static  String CODE_ERROR_CERT_NOT_RESPONSE              =   "10005";



    public static  String CODE_SUCCESS          =   "00";        //가입성공
    public static  String CDOE_400 = "400";
    public static  String CODE_ERROR            =   "99";        //가입시스템 오류
}
