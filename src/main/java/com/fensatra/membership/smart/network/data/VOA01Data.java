package com.fensatra.membership.smart.network.data;

public class VOA01Data extends ResultData {
    /**
     * These codes are the values for the OptAplyTimeType key: "01" for Korea, "00" for any other
     * country.
     */
    public static final String APPLTIME_TYPE_TARGET_KOREA = "01"; //대상 국가 한국
    public static final String APPLTIME_TYPE_TARGET_LOCAL = "00"; //대상 국가 한국 이외의 국가

    /**
     * Request key names; each value must match the key text exactly, case included.
     */
    public static final String REQ_KEY_OptSvcCode = "OptSvcCode"; //부가서비스 코드
    public static final String REQ_KEY_OptAplyNationCd = "OptAplyNationCd"; //대상국가코드
    public static final String REQ_KEY_OptAplyStrDate = "OptAplyStrDate"; //신청시작시간
    public static final String REQ_KEY_OptAplyTimeType = "OptAplyTimeType"; //신청국가구분 한국/한국외
    public static final String REQ_KEY_OptAplyUseDay = "OptAplyUseDay"; //신청사용일수
    public static final String REQ_KEY_ETC = "Etc";
}
