package com.fensatra.membership.smart.network;

/**
 * Codes are kept as strings, so their leading zeros are significant.
 */
public interface DasCode {

    /** DAS 서비스 코드 */
    String DAS_UMEMBERS_SERVICE_CODE = "B09";

    /** DAS 성공 응답 코드 */
    String DAS_VALUE_RT_OK = "00000";

    /** DAS 리턴 코드 ( 14세 미만 서비스 불가 ) */
    String DAS_VALUE_RT_14_UNDER = "00014";

}
