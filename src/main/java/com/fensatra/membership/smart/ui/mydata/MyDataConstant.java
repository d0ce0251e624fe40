/*
 * Shared keys and values for these screens: the name the JavaScript bridge is registered under,
 * the bundle extra keys the fragment reads, and result and organization codes.
 */
package com.fensatra.membership.smart.ui.mydata;

public interface MyDataConstant {
    int DEFAULT_PROGRESS_TIME = 3000;
    String SCRIPT_INTERFACE_NAME = "exposedapi";
    String KEY_MYDATA_CODE = "key_mydata_code";
    String KEY_MYDATA_CARDLEVEL = "key_mydata_cardlevel";
    String KEY_MYDATA_TARGET_PUSH = "extraLinkUrl";
    String KEY_PRIVATE_ORG_CODE = "privateOrgCode";

    String KEY_RESULT_CODE = "rsp_code";

    String SUCCESS = "01";
    String FAIL = "02";
    String CANCEL = "03";

    String ORG_CODE_NAVER = "ZYAAQH0000"; //네이버
    String ORG_CODE_PASS = "ZYAAAU0000"; //PASS
}
