/*
 * Shared int codes for the dialogs. Button codes are the second argument of onDialogButtonClick,
 * alignment values choose message alignment, and tag ids name the dialog that raised an event.
 */
package com.fensatra.membership.smart.ui.dialog;

/***
 * 다이얼로그 설정 객체
 * */
public interface DialogConstant {
    /**
     * Each button code is distinct, so a listener can switch on it. BUTTON_CLOSE is sent on
     * cancel.
     */
    int BUTTON_LEFT = 0x01;
    int BUTTON_CENTER = 0x02;
    int BUTTON_RIGHT = 0x03;
    int BUTTON_CANCEL = 0x04;
    int BUTTON_LINK = 0x05;
    int BUTTON_CLOSE = 0x06;
    int BUTTON_CHECKBOX = 0x07;

    int MESSAGE_ALIGN_LEFT = 0x00;
    int MESSAGE_ALIGN_RIGHT = 0x01;



    int TAG_ID_UPDATE_CRITICAL = 0x0100;
    int TAG_ID_UPDATE_MAJOR = 0x0101;
    int TAG_ID_UPDATE_MINOR = 0x0102;
    int TAG_ID_UPDATE_U_MEMBERSHIP = 0x0103;
    int TAG_ID_ISSUE_ADDRESS_EMAIL_INPUT_NOTI = 0x0200;
    int TAG_ID_ISSUE_INACTIVE_MEMBER = 0x0201;
    int TAG_ID_JOIN_AGREE_UPLUS_ALRAM = 0x0300;
    int TAG_ID_JOIN_AGREE_UPLUS_ALRAM_FOURTEEN = 0x0301;
    int TAG_ID_JOIN_AGREE_ADS_TERM = 0x0302;
    int TAG_ID_SYNC_FAIL = 0x0110;


    int TAG_ID_STORE_ACCOUNT_TRANSFER_DOWNLOAD = 0x0400;
    int TAG_ID_STORE_MOBILE_ISP_DOWNLOAD = 0x0401;
    int TAG_ID_STORE_PAYNOW_DOWNLOAD = 0x0402;
    int TAG_ID_SERVICE_NOTICE = 0x0403;
    int TAG_ID_MARKETING_NOTICE = 0x0404;
    int TAG_ID_BIRTHDAY = 0x0405;

    int TAG_ID_FINISH = 0x0500;
    int TAG_ID_LOGOUT = 0x0510;

    int TAG_ID_TUTORIAL = 0x0600;
    int TAG_ID_LOADING = 0x0014;
    int TAG_ID_BLOCKING = 0x0015;
    int TAG_ID_INPUT_TEXT = 0x0017;


    /**
     * Tag ids here are distinct, but the factory reuses some across dialog kinds, so a tag alone
     * may not identify the class.
     */
    int TAG_ID_ONE_BUTTON = 0x0011;
    int TAG_ID_TWO_BUTTON = 0x0012;
    int TAG_ID_TWO_BUTTON_CHECK = 0x0020;
    int TAG_ID_LIST = 0x0018;
    int TAG_ID_THREE_BUTTON = 0x0013;

    int TAG_ID_TWO_BUTTON_LINK = 0x0019;

}
