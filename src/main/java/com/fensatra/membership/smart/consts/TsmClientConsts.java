package com.fensatra.membership.smart.consts;

public interface TsmClientConsts {
    // TSM 서버와 통신하는 버전
    public static final int TSM_PROXY_VERSION = 10008;

    /**
     * Result codes are four-character strings, some digits and some letters, so compare them with
     * equals instead of parsing them as numbers.
     */
    public static final String RESULT_SECHIPMODELNM = "9570";    //Secure Chip Model Name다름.
    public static final String RESULT_SERVER_WORK = "9991";  //TSM 점검중
    public static final String RESULT_SEARCH_FAILED_USER = "9603";  //TSM 조회 실패(없음)
    public static final String RESULT_UNREGISTERED = "9410";  //미등록자
    public static final String ISSUED_NONE = "NONE";
    public static final String ISSUED_DELETED = "DELETED";
    public static final String RESULT_NOT_SUPPORT_CARD = "CR09";  //지원하지 않는 USIM
    public static final String RESULT_CONNECTION_FAILED = "CONN";  //접속실패
    /**
     * Interface fields are implicitly public, static and final, so these lines without modifiers
     * declare the same kind of constant as the ones above.
     */
    static final String RESULT_OK = "0000";  //정상처리
    static final String RESULT_HTTP_ERROR = "EXCP";  //HTTP에러
    static final String RESULT_NOT_SUPPORT_APP = "9765";  //지원하지 않는 애플릿
    static final String RESULT_SERVICE_NOT_AVAILABLE = "CR11";  //Service not available
    static final String RESULT_APPLET_NOT_EXIST = "C202";  //Applet not exist
    static final String RESULT_CANCLE = "CANC";  //결과수신 대기중 idle 상태
    static final String TSM_REQ_ISSUE_APPLET = "issueApplet";
    public static final String AID = "D4100000250001000002";
    static final String TSM_REQ_DELETE_APPLET = "deleteApplet";
    static final String TSM_REQ_APPLET_STATUS = "appletStatus";

    // 네트웍 전송과 관련해서 리턴 받은 결과 코드의 상태값
    static final int ITSM_RESULT_NONE = 0;
    static final int ITSM_RESULT_OK = 1;
    static final int ITSM_RESULT_CLIENT_VERSION_UPDATE = 2;
    static final int ITSM_RESULT_CLIENT_VERSION_ERROR = 3;
    static final int ITSM_RESULT_SERVER_CONNECT_ERROR = 4;
    static final int ITSM_RESULT_NOT_SUPPORT = 5;
    static final int ITSM_RESULT_REQUIRE_REBOOT = 6;
    static final int ITSM_RESULT_REQUIRE_USIM_REINSERT = 7;
    static final int ITSM_RESULT_SERVICE_NOT_SUPPORT = 8;
    /**
     * Also a public static final constant despite having no modifiers; it continues the
     * ITSM_RESULT numbering at 9.
     */
    int ITSM_RESULT_GET_VALUE_ERROR = 9;
}
