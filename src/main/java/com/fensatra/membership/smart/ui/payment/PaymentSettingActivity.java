/*
 * Shows and changes the phone micro-payment settings: the monthly limit, blocking of normal and
 * automatic payments, and the membership discount toggle. On create it sends VPQ10, and one shared
 * listener, dispatching on the request tag, fills the views from the reply and handles the VPQ07,
 * VGA36 and VPA05 replies too. A tapped switch is first reset to its stored boolean and only
 * flipped after the server answers "200", so the boolean fields stay the record of the current
 * state. A block or unblock goes through a confirm dialog that stores mPendingAction. Unblocking
 * also passes a password screen and local authentication before pendingAction builds the deny
 * flags and sends VPQ07, on Android Q and later sometimes after an asynchronous TSM check. The
 * success handler updates the database, flips the matching boolean and resets mPendingAction to
 * -1.
 */
package com.fensatra.membership.smart.ui.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.localauth.LocalAuthSupport;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.network.data.VPA05Data;
import com.fensatra.membership.smart.network.data.VPQ10Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.center.JoinActivity;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.setting.PasswordSettingActivity;
import com.fensatra.membership.smart.usim.PayBarcodeManager;
import com.fensatra.membership.smart.usim.TSMClientManager;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.SHA;
import com.fensatra.membership.smart.util.Utility;

import java.util.HashMap;

/**
 * The activity is itself the listener for the block and unblock confirm dialogs and for TSM
 * results, so both callbacks below share its pending-action and tmp fields.
 */
public class PaymentSettingActivity extends BaseActivity implements View.OnClickListener, ResponseListener, OnDialogEventListener, TSMClientManager.ITSMClientListener{
    /**
     * Holds this activity; used as the context for dialogs, the analytics helper and the TSM
     * check.
     */
    private Context mContext;
    private TextView gradeDetail;       //멤버십 등급 정보
    private TextView limitNow;          //현재 설정한 결제 한도
    private TextView limitMax;          //결제 최대 한도
    private Switch normalSwitch;        //휴대폰 일반결제 on/off 스위치
    private Switch autoSwitch;          //휴대폰 자동결제 스위치
    private Switch discountSwitch;      //멤버십 할인 스위치

    /**
     * Description under the discount switch, whose text setDiscountSwitch swaps whenever the
     * switch state is set.
     */
    private TextView discountDesd;

    /**
     * Taken from the password screen's result extra "key_password_auth_type", or -1 when the extra
     * is absent, and handed to authFromLocal.
     */
    private int mPasswordType;          //결제 비밀번호 인증 화면에서 클릭된 타입 저장

    /**
     * These values serve both as mPendingAction and as the dialog id given to newTwoButtonDialog,
     * so onDialogButtonClick switches on dialogId using the same constants.
     */
    private final int PENDING_ACTION_NORMAL_SETTING_BLOCK = 10;       //차단 팝업에서 예 눌렀을때 pending action
    private final int PENDING_ACTION_NORMAL_SETTING_UNBLOCK = 11;     //차단 해제 팝업에서 예 눌렀을때 pending action
    private final int PENDING_ACTION_AUTO_SETTING_BLOCK = 12;         //차단 팝업에서 예 눌렀을때 pending action
    private final int PENDING_ACTION_AUTO_SETTING_UNBLOCK = 13;       //차단 해제 팝업에서 예 눌렀을때 pending action

    /**
     * True when the server reports the matching deny flag as "Y" (blocked for the two payment
     * switches, payType "10" for discount); the switches are set checked from these values.
     */
    private boolean isNormalSetting = false;
    private boolean isAutoSetting = false;
    private boolean isDiscountSetting = false;

    /**
     * -1 means no change is in progress; set when a change popup opens and kept until
     * showChangeSuccessPopup resets it.
     */
    private int mPendingAction = -1;
    /**
     * Kept as the server's strings and passed unchanged to the limit change screen; both stay "0"
     * until a VPQ10 reply succeeds.
     */
    private String mnlyLmtAmt = "0";                //월결제한도
    private String maxMnlyLmtAmt = "0";             //사용자등급별 최대 결제한도

    /**
     * Analytics parameters filled once in setDefaultCommonParam and passed with every click event
     * logged on this screen.
     */
    private HashMap hashMap = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_micro_payment_setting);

        mContext = this;
        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, R.string.payment_setting);

        // 멤버십 등급 정보
        gradeDetail = findViewById(R.id.payment_grade_detail);
        // 현재 설정한 결제 한도
        limitNow = findViewById(R.id.payment_limit_now);
        // 결제 최대 한도
        limitMax = findViewById(R.id.payment_limit_max);
        // 멤버십 할인
        discountDesd = findViewById(R.id.tv_discount_desc);
        // 사용 금액 변경하기 버튼
        findViewById(R.id.payment_limit_change_btn).setOnClickListener(this);
        // 휴대폰 일반결제 on/off 스위치
        normalSwitch = findViewById(R.id.payment_normal_switch);
        // A click listener rather than a checked-change listener, so onClick can put the switch
        // back to the stored value before deciding anything.
        normalSwitch.setOnClickListener(this);
        // 휴대폰 자동결제 on/off 스위치
        autoSwitch = findViewById(R.id.payment_auto_switch);
        autoSwitch.setOnClickListener(this);
        // 멤버십 할인 스위치
        discountSwitch = findViewById(R.id.payment_membership_discount);
        discountSwitch.setOnClickListener(this);
        // 결제 비밀번호 변경
        findViewById(R.id.payment_pwd_change_btn).setOnClickListener(this);
        // 결제 비밀번호 분실
        findViewById(R.id.payment_pwd_forgot_link).setOnClickListener(this);


        //소액 결재 정보 요청
        showProgressDialog(false);
        // The reply comes back to requestListener under tag "VPQ10", which fills the views and
        // dismisses this progress dialog on success or error.
        NetworkController.getInstance().requestVPQ10(requestListener);

        // ga3 스크린뷰
        mContext = this;
        // Common parameters are set before the screen view is logged below.
        setDefaultCommonParam();
        UGoogleAnalytics.with(mContext).setAppScreenView("소액결제 설정");
    }


    // 공통파라미터 설정
    private void setDefaultCommonParam(){

        //GA3
        //정기적으로 사용되는 common parameter
        //setCommonParameters hashMap : common parameter 들을 모두 담기
        UGoogleAnalytics.with(mContext).setCommonParams();

        // The same values go into hashMap for click events and, further down, are set one by one
        // as common parameters.
        hashMap.put("screen_info", "소액결제 설정");
        hashMap.put("content_group", "휴대폰 소액 결제|소액결제 설정");
        hashMap.put("content_group_level_1", "휴대폰 소액 결제");
        hashMap.put("content_group_level_2", "휴대폰 소액 결제|소액결제 설정");
        hashMap.put("content_group_level_3","휴대폰 소액 결제|소액결제 설정");
        hashMap.put("content_group_level_4", "휴대폰 소액 결제|소액결제 설정");
        hashMap.put("content_group_level_5", "휴대폰 소액 결제|소액결제 설정");

        //Common parameters
        //정기적으로 사용되는 common parameter
        //setCommonParams : common parameter 별로 세팅
        UGoogleAnalytics.with(mContext).setCommonParams("screen_info", "소액결제 설정");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group", "휴대폰 소액 결제|소액결제 설정");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1", "휴대폰 소액 결제");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2", "휴대폰 소액 결제|소액결제 설정");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3", "휴대폰 소액 결제|소액결제 설정");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4", "휴대폰 소액 결제|소액결제 설정");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5", "휴대폰 소액 결제|소액결제 설정");

    }

    /**
     * One listener for all four requests, told apart by tag; userData is the object given when the
     * request was made, which for VGA36 is the 0 or 1 from requestVGA36.
     */
    ResponseListener requestListener = new ResponseListener() {
        @Override
        public void onResponseSuccess(String tag, Object userData, Object response) {
            if("VPQ10".equals(tag)){
                // The reply is an NfcSgwData whose getData with the tag gives that request's
                // payload; "200" is treated as success and any other code shows the server
                // message.
                NfcSgwData requestData = (NfcSgwData) response;
                VPQ10Data data = (VPQ10Data) requestData.getData("VPQ10");

                if("200".equals(data.getCode())){
                    //화면에 결제 정보 표시
                    setPaymentData(data);

                }else{
                    showToast(data.getMessage());
                }
                dismissProgressDialog();

            }else if("VPQ07".equals(tag)){
                // Dismissed first so the result dialog or toast appears without the progress
                // dialog over it.
                dismissProgressDialog();

                NfcSgwData requestData = (NfcSgwData) response;
                ResultData data = requestData.getData("VPQ07");

                // Order matters: updateDbMpayDenyValue reads mPendingAction and the old
                // isNormalSetting before showChangeSuccessPopup flips the boolean and resets
                // mPendingAction to -1. For example, with normal payment blocked (true), the
                // database gets "N", and only then does the popup flip the field to false.
                if("200".equals(data.getCode())){
                    //성공시퀀스
                    sendBroadcastToUpdatePayment();
                    updateDbMpayDenyValue();

                    showChangeSuccessPopup();
                }else if("669".equals(data.getCode())){
                    // Code "669" gets a one-button dialog instead of a toast; neither branch
                    // changes the switches.
                    DialogFactory.newOneButtonDialog(mContext, null, data.getMessage(), null, false).show();
                }else{
                    showToast(data.getMessage());
                }

            }else if("VGA36".equals(tag)){
                NfcSgwData requestData = (NfcSgwData) response;
                ResultData data = requestData.getData("VGA36");

                if("200".equals(data.getCode())){
                    // 성공시퀀스
                    sendBroadcastToUpdatePayment();
                    //tag == 0 일때 멤버십 할인 on
                    //tag == 1 일때 멤버십 할인 off
                    switch ((int)userData){
                        case 0:
                            setDiscountSwitch(true);
                            isDiscountSetting = true;

                            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"","컨텐츠 : U+멤버십 할인 함께받기 켜기","");

                            break;
                        case 1:
                            setDiscountSwitch(false);
                            isDiscountSetting = false;
                            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"","컨텐츠 : U+멤버십 할인 함께받기 끄기","");
                            break;
                        default:
                            break;
                    }

                    // DB에 결제 타입값 갱신
                    updateDbPayTypeValue((int)userData);
                }else{
                    showToast(data.getMessage());
                }
                dismissProgressDialog();

            }else if("VPA05".equals(tag)){
                dismissProgressDialog();

                NfcSgwData requestData = (NfcSgwData) response;
                VPA05Data data = (VPA05Data) requestData.getData("VPA05");

                // A null payload shows nothing; the progress dialog was already dismissed above.
                if(data != null && "200".equals(data.getCode())) {
                    DialogFactory.newOneButtonDialog(mContext, null, getString(R.string.payment_use_agree_success), null, false).show();
                    // Once stored as "Y", onClick no longer opens the agreement popup, because it
                    // checks only for an exact "N".
                    UPreference.getInstance().setPaymentUseAgree("Y");
                } else if(data != null) {
                    DialogFactory.newOneButtonDialog(mContext, null, data.getMessage(), null, false).show();
                }

            }
        }

        @Override
        public void onResponseError(String tag, Object userData, VolleyError volleyError) {
            // Every error shows a toast; the progress dialog is dismissed only for the four tags
            // this screen sends.
            showToast(NetworkUtil.getErrorMessage(mContext, tag, volleyError));

            if("VPQ10".equals(tag)){
                dismissProgressDialog();
            }else if("VPQ07".equals(tag)){
                dismissProgressDialog();
            } else if("VPA05".equals(tag)){
                dismissProgressDialog();
            } else if("VGA36".equals(tag)){
                dismissProgressDialog();
            }
        }
    };

    private void setPaymentData(VPQ10Data data){
        // The grade text depends only on DisplayUtil.isPaymentVipUser, not on the reply.
        if(DisplayUtil.isPaymentVipUser()){
            gradeDetail.setText(getString(R.string.micro_detail_desc1));
        }else{
            gradeDetail.setText(getString(R.string.micro_detail_desc2));
        }

        VPQ10Data.Item item = data.getDetail();
        mnlyLmtAmt = item.getMnlyLmtAmt();
        maxMnlyLmtAmt = item.getMaxMnlyLmtAmt();

        // 현재 설정한 결제 한도
        String limit = String.format(getString(R.string.tail_won_text), Utility.stringToComma(mnlyLmtAmt));
        limitNow.setText(limit);
        limitMax.setText(String.format(getString(R.string.tail_won_text), Utility.stringToComma(maxMnlyLmtAmt)));

        // Only an exact "Y" gives true; any other value, including null, gives false because
        // equals is called on the literal.
        isNormalSetting = "Y".equals(item.getMpayDenyYn()) ? true : false;
        isAutoSetting = "Y".equals(item.getAutoDenyYn()) ? true : false;
        // Discount is on when payType is "10", the same code requestVGA36 sends when turning it
        // on.
        isDiscountSetting = "10".equals(item.getPayType()) ? true : false;

        normalSwitch.setChecked(isNormalSetting);
        autoSwitch.setChecked(isAutoSetting);
        setDiscountSwitch(isDiscountSetting);

        // Every successful fetch also tells other screens to refresh their payment limit data.
        sendBroadcastToUpdatePayment();
    }

    // 멤버십 할인 toggle on/off
    private void setDiscountSwitch(boolean check){
        discountSwitch.setChecked(check);

        // The text is inverted against the switch: unchecked shows
        // setting_membership_auto_discount_on, checked shows setting_membership_auto_discount_off.
        int disTitle = !check ? R.string.setting_membership_auto_discount_on : R.string.setting_membership_auto_discount_off;
        discountDesd.setText(disTitle);
    }

    // 멤버십 할인 on/off 패킷전송
    private void requestVGA36(String regYn, Object obj){
        showProgressDialog(true);
        // obj travels with the request and comes back as userData in the VGA36 branch of
        // requestListener.
        NetworkController.getInstance().requestVGA36(requestListener, regYn, obj);
    }

    @Override
    public void onClick(View v) {
        // Read on every click; only the exact value "N" sends limit and payment-switch taps to the
        // agreement popup, and any other value, null included, lets them through.
        String paymentUseAgree = UPreference.getInstance().getPaymentUseAgree();

        switch (v.getId()) {
            case R.id.payment_limit_change_btn :
                // 결제 이용 동의
                if(TextUtils.equals(paymentUseAgree, "N")) {
                    showPopupAgreeToUse();
                    return;
                }
                //GA3
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"","컨텐츠 : 사용금액 변경하기","");

                // The current and maximum limits go to the change screen; PaymentLimitChange
                // refetches VPQ10 when it returns RESULT_OK.
                Intent intent = new Intent(this, PaymentSettingChangeActivity.class);
                intent.putExtra(PaymentSettingChangeActivity.MAX_AMT, maxMnlyLmtAmt);
                intent.putExtra(PaymentSettingChangeActivity.SET_AMT, mnlyLmtAmt);

                PaymentLimitChange.launch(intent);
                break;

            case R.id.payment_normal_switch :
                // 결제 스위치 허용 여부
                normalSwitch.setChecked(isNormalSetting);

                //결제 이용 동의
                if(TextUtils.equals(paymentUseAgree, "N")) {
                    showPopupAgreeToUse();
                    return;
                }

                // 변조단말 체크
                if(!Utility.isAccessAllowdEnv()) {
                    DialogFactory.newOneButtonDialog(mContext, getString(R.string.emul_prohibited_use_paysetting), null).show();
                    return;
                }

                // 휴대폰 일반결제
                showChangePopup(false);
                break;

            case R.id.payment_auto_switch :
                // 결제 스위치 허용 여부
                autoSwitch.setChecked(isAutoSetting);

                //결제 이용 동의
                if(TextUtils.equals(paymentUseAgree, "N")) {
                    showPopupAgreeToUse();
                    return;
                }

                // 변조단말 체크
                if(!Utility.isAccessAllowdEnv()) {
                    DialogFactory.newOneButtonDialog(mContext, getString(R.string.emul_prohibited_use_paysetting), null).show();
                    // This break ends the method like the return above, since nothing follows the
                    // switch statement.
                    break;
                }else{
                    showChangePopup(true);
                }
                break;

            case R.id.payment_membership_discount:
                // Reset for the same reason as the payment switches. Turning discount off asks for
                // confirmation first, while turning it on sends VGA36 straight away.
                discountSwitch.setChecked(isDiscountSetting);

                if(isDiscountSetting){
                    // 토글의 현재값이 켜져있을때
                    showDiscountPopup();
                }else{
                    // 토글의 현재값이 꺼져있을때
                    requestVGA36("10", 0);
                }
                break;

            case R.id.payment_pwd_change_btn :
                //GA3
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"","컨텐츠 : 비밀번호 변경","");

                Intent changePwIntent = new Intent(this, PasswordSettingActivity.class);
                // 앱 비밀번호가 설정되지 않은 경우(0) 설정 안내 팝업 후 진입
                String pin = UPreference.getInstance().getAppPassword();
                changePwIntent.putExtra("key_password_type", VALUE_PASSWORD_TYPE_SECURE);
                if("0".equals(pin)) {
                    changePwIntent.putExtra("key_verification_type", VERIFICATION_TYPE_PASSWORD_SETTING);
                    DialogFactory.newTwoButtonDialog(PaymentSettingActivity.this, null, getString(R.string.app_password_setting_popup_description), R.string.cancel, R.string.app_password_seeting_confirm, new OnDialogEventListener() {
                        @Override
                        public void onDialogButtonClick(int dialogId, int which, Object obj) {
                            if (which == DialogConstant.BUTTON_RIGHT) {
                                startActivity(changePwIntent);
                            }
                        }
                    }).show();
                } else {
                    startActivity(changePwIntent);
                }
                break;

            case R.id.payment_pwd_forgot_link :
                //GA3
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"","컨텐츠 : 비밀번호 분실","");

                Intent joinIntent = new Intent(this, JoinActivity.class);
                // The forgot-password link reuses JoinActivity with the forgot-password
                // verification type.
                joinIntent.putExtra("key_verification_type", VERIFICATION_TYPE_FORGOT_PASSWORD);
                startActivity(joinIntent);

                break;
        }
    }

    /**
     * 변경 전 팝업
     * @param isAutoPay 자동결제 변경 여부, 일반결제 변경 여부
     */
    private void showChangePopup(boolean isAutoPay){
        String title = getString(R.string.payment_block_setting_change);
        String msg = "";

        if(isAutoPay) {
            if(isAutoSetting) {
                // 자동결제 차단 해제
                msg = String.format(getString(R.string.popup_unblock_message1), getString(R.string.auto_pay));
                String subMsg = "\n" + getString(R.string.popup_unblock_message2);
                mPendingAction = PENDING_ACTION_AUTO_SETTING_UNBLOCK;
                DialogFactory.newTwoButtonDialog(mContext, title, msg, subMsg, this, PENDING_ACTION_AUTO_SETTING_UNBLOCK).show();

                //GA3
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"","컨텐츠 : 월 정기 자동결제 켜기","");
            }else {
                // 자동결제 차단
                msg = String.format(getString(R.string.popup_block_message), getString(R.string.auto_pay));
                mPendingAction = PENDING_ACTION_AUTO_SETTING_BLOCK;
                DialogFactory.newTwoButtonDialog(mContext, title, msg, R.string.no, R.string.yes, this, PENDING_ACTION_AUTO_SETTING_BLOCK).show();

                //GA3
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"","컨텐츠 : 월 정기 자동결제 끄기","");
            }
        }else {
            if(isNormalSetting) {
                // 일반결제 차단 해제
                msg = String.format(getString(R.string.popup_unblock_message1), getString(R.string.normal_pay));
                String subMsg = "\n" + getString(R.string.popup_unblock_message2);
                mPendingAction = PENDING_ACTION_NORMAL_SETTING_UNBLOCK;
                DialogFactory.newTwoButtonDialog(mContext, title, msg, subMsg, this, PENDING_ACTION_NORMAL_SETTING_UNBLOCK).show();

                //GA3
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"","컨텐츠 : 일반 휴대폰 결제 켜기","");
            }else {
                // 일반결제 차단
                msg = String.format(getString(R.string.popup_block_message), getString(R.string.normal_pay));
                mPendingAction = PENDING_ACTION_NORMAL_SETTING_BLOCK;
                DialogFactory.newTwoButtonDialog(mContext, title, msg, R.string.no, R.string.yes, this, PENDING_ACTION_NORMAL_SETTING_BLOCK).show();

                //GA3
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"","컨텐츠 : 일반 휴대폰 결제 끄기","");
            }
        }
    }

    /**
     * 변경 완료 팝업
     */
    private void showChangeSuccessPopup(){
        String type = "";
        String status = "";

        // 팝업 type, 토글 on/off 처리
        switch (mPendingAction){
            case PENDING_ACTION_NORMAL_SETTING_BLOCK:
            case PENDING_ACTION_NORMAL_SETTING_UNBLOCK:
                isNormalSetting = !isNormalSetting;
                normalSwitch.setChecked(isNormalSetting);
                type = getString(R.string.normal_pay);
                break;
            case PENDING_ACTION_AUTO_SETTING_BLOCK:
            case PENDING_ACTION_AUTO_SETTING_UNBLOCK:
                isAutoSetting = !isAutoSetting;
                autoSwitch.setChecked(isAutoSetting);
                type = getString(R.string.auto_pay);
                break;
            default:
                break;
        }

        // 팝업 status
        switch (mPendingAction){
            case PENDING_ACTION_NORMAL_SETTING_BLOCK:
            case PENDING_ACTION_AUTO_SETTING_BLOCK:
                status = getString(R.string.block);
                break;
            case PENDING_ACTION_NORMAL_SETTING_UNBLOCK:
            case PENDING_ACTION_AUTO_SETTING_UNBLOCK:
                status = getString(R.string.unblock);
                break;
            default:
                break;
        }

        String msg = String.format(getString(R.string.popup_block_unblock_success_message), type, status);
        DialogFactory.newOneButtonDialog(mContext, null, msg, null).show();

        // Clearing the action here means a later reply can no longer flip a switch using this
        // change's constant.
        mPendingAction = -1;
    }

    private void showDiscountPopup() {
        DialogFactory.newTwoButtonDialog(mContext, null, getString(R.string.setting_membership_auto_discount_confirm), R.string.cancel, R.string.confirm, new OnDialogEventListener() {
            @Override
            public void onDialogButtonClick(int dialogId, int which, Object extra) {
                // Only the right (confirm) button sends the off request "20" with tag 1; cancel
                // leaves the switch as onClick reset it.
                if(which == DialogConstant.BUTTON_RIGHT){
                    // 팝업의 확인 클릭
                    requestVGA36("20", 1);
                }
            }
        }).show();
    }

    // 결제 정보 갱신 브로드캐스트 전송
    private void sendBroadcastToUpdatePayment(){
        // A local broadcast reaches only receivers in this app; it is sent after each VPQ10 fill,
        // a limit change, and VPQ07 or VGA36 success.
        Intent intent = new Intent("com.fensatra.membership.smart.action.local_broadcast_need_refresh");
        intent.putExtra("key_need_refresh_type", VALUE_NEED_REFRESH_TYPE_PAYMENT_LIMIT);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }


    @Override
    public void onDialogButtonClick(int dialogId, int which, Object extra) {
        // Only the right button acts, and dialogId is the constant given in showChangePopup.
        // Unblocking needs the password screen and then local authentication, while blocking calls
        // authenticate(false, ...), which goes straight to pendingAction(null) with empty
        // encryption fields.
        if(which == DialogConstant.BUTTON_RIGHT) {
            switch (dialogId) {
                case PENDING_ACTION_AUTO_SETTING_UNBLOCK:
                case PENDING_ACTION_NORMAL_SETTING_UNBLOCK:
                    String pin = UPreference.getInstance().getAppPassword();
                    // With no app password set, the user is first asked to set one; the lock check
                    // starts only if they confirm.
                    if("0".equals(pin)) {
                        DialogFactory.newTwoButtonDialog(PaymentSettingActivity.this, null, getString(R.string.app_password_setting_popup_description), R.string.cancel, R.string.app_password_seeting_confirm, new OnDialogEventListener() {
                            @Override
                            public void onDialogButtonClick(int dialogId, int which, Object obj) {
                                if (which == DialogConstant.BUTTON_RIGHT) {
                                    checkPasswordForChangeBlock.launch(getLockCheckIntent(VALUE_PASSWORD_TYPE_SECURE));
                                }
                            }
                        }).show();
                    } else {
                        checkPasswordForChangeBlock.launch(getLockCheckIntent(VALUE_PASSWORD_TYPE_SECURE));
                    }
                    break;

                case PENDING_ACTION_AUTO_SETTING_BLOCK:
                case PENDING_ACTION_NORMAL_SETTING_BLOCK:
                    authenticate(false, "12", false);
                    break;
            }
        }
    }

    ActivityResultLauncher<Intent> checkPasswordForChangeBlock = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
        new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Only RESULT_OK goes on, to authenticate(true, "12", true). A cancelled password
                // screen does nothing, leaving mPendingAction set and the switches unchanged.
                if (result.getResultCode() == RESULT_OK) {
                    Intent data = result.getData();
                    mPasswordType = data.getIntExtra("key_password_auth_type", -1);
                    authenticate(true, "12", true);
                }
            }
        });


    ActivityResultLauncher<Intent> checkPasswordForPaymentAgree = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        mPasswordType = data.getIntExtra("key_password_auth_type", -1);
                        // Same as the block-change launcher, but with type "15" and isPassword
                        // false, which onLocalAuthResult routes to VPA05 instead of pendingAction.
                        authenticate(true, "15", false);
                    }
                }
    });

    // 사용 금액 변경 완료 시 결제 정보 재요청
    ActivityResultLauncher<Intent> PaymentLimitChange = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // A changed limit is refetched with VPQ10 so limitNow and the stored amounts
                    // match the server.
                    if (result.getResultCode() == RESULT_OK) {
                        sendBroadcastToUpdatePayment();
                        showProgressDialog(false);
                        NetworkController.getInstance().requestVPQ10(requestListener);
                    }
                }
    });

    /**
     * With isCert false no authentication runs and pendingAction(null) is called at once. With
     * isCert true, authFromLocal runs, behind an extra confirm dialog when no app password is set.
     * The type string is what onLocalAuthResult later reads back as key_cert_type.
     */
    private void authenticate(boolean isCert, String type, boolean isPassword){
        //인증을 사용하지 않는 경우는 바로 작업처리
        if(isCert) {
            if("0".equals(UPreference.getInstance().getAppPassword())){
                DialogFactory.newTwoButtonDialog(this, null, getString(R.string.app_password_setting_popup_description), R.string.cancel, R.string.confirm, new OnDialogEventListener() {
                    @Override
                    public void onDialogButtonClick(int dialogId, int which, Object obj) {
                        if (which == DialogConstant.BUTTON_RIGHT) {
                            authFromLocal(type, isPassword, mPasswordType);
                        }
                    }
                }).show();
            } else {
                authFromLocal(type, isPassword, mPasswordType);
            }
        } else {
            pendingAction(null);
        }
    }

    /*소액결제 설정 변경*/
    private void pendingAction(String otpId){
        // The hash and sequence stay empty unless an OTP id came from local authentication, so the
        // block path sends empty strings.
        String payEncSeq = "";
        String payEncPsh = "";
        String autoDenyYn = "N";
        String mpayDenyYn = "N";

        if(otpId != null){
            payEncSeq = UPreference.getInstance().getPaymentEncSeq();
            payEncPsh = SHA.getSHA512(UPreference.getInstance().getAppPassword());
        }

        // The flags describe the state after the change: the setting named by mPendingAction is
        // inverted and the other is sent as it is. For example, an auto block with isNormalSetting
        // true and isAutoSetting false sends mpayDenyYn "Y" and autoDenyYn "Y". With -1 both stay
        // "N".
        switch (mPendingAction){
            case PENDING_ACTION_NORMAL_SETTING_BLOCK:
            case PENDING_ACTION_NORMAL_SETTING_UNBLOCK:
                mpayDenyYn = isNormalSetting ? "N" : "Y";
                autoDenyYn = isAutoSetting ? "Y" : "N";
                break;

            case PENDING_ACTION_AUTO_SETTING_BLOCK:
            case PENDING_ACTION_AUTO_SETTING_UNBLOCK:
                mpayDenyYn = isNormalSetting ? "Y" : "N";
                autoDenyYn = isAutoSetting ? "N" : "Y";
                break;
        }

        showProgressDialog(false);

        // Copied to fields because the TSM check answers later through onTSMClientResult, which
        // sends VPQ07 with these values.
        tmpEncSeq = payEncSeq;
        tmpEncPSh = payEncPsh;
        tmpMpayDenyYn = mpayDenyYn;
        tmpAutoDenyYn = autoDenyYn;
        tmpOptId = otpId;

        // After a completed local authentication, and on versions below Q, VPQ07 goes out
        // directly; otherwise the TSM comparison runs first and its callback decides.
        if(isTsmChecked){
            NetworkController.getInstance().requestVPQ07(requestListener, payEncSeq, payEncPsh, mpayDenyYn, autoDenyYn, otpId);
        }else{
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                NetworkController.getInstance().requestVPQ07(requestListener, payEncSeq, payEncPsh, mpayDenyYn, autoDenyYn, otpId);
            }else{
                TSMClientManager.getInstance().getCompareValue(mContext);
                TSMClientManager.getInstance().setCallbackListener(this);
            }
        }

    }

    /**
     * Request values kept between pendingAction and onTSMClientResult.
     */
    String tmpEncSeq = "";
    String tmpEncPSh = "";
    String tmpMpayDenyYn = "";
    String tmpAutoDenyYn = "";
    String tmpOptId = "";

    @Override
    public void onLocalAuthResult(int resultCode, Object obj){
        super.onLocalAuthResult(resultCode, obj);

        // The progress dialog is dismissed for any result; only RESULT_AUTH_COMPLETE goes on.
        dismissProgressDialog();

        if(resultCode == LocalAuthSupport.RESULT_AUTH_COMPLETE) {
            // Set before the request so the following pendingAction call sends VPQ07 without the
            // TSM step.
            isTsmChecked = true;
            Bundle data = (Bundle) obj;
            // The Bundle carries the OTP id and the cert type passed to authenticate; "15" marks
            // the agreement flow.
            String otpId = data.getString("key_otpid");

            // 이용 동의 인증인 경우 동의 요청, 그 외에는 설정 변경 처리
            if (TextUtils.equals(data.getString("key_cert_type"), "15")) {
                NetworkController.getInstance().requestVPA05(requestListener, otpId);
            } else {
                pendingAction(otpId);
            }
        }
    }

    /**
     * Only normal-payment changes touch the database and clear the stored barcode data; automatic
     * payment changes write nothing here.
     */
    private void updateDbMpayDenyValue(){
        if(mPendingAction == PENDING_ACTION_NORMAL_SETTING_BLOCK ||
                mPendingAction == PENDING_ACTION_NORMAL_SETTING_UNBLOCK){
            // 1. 차단, 해제시 기존 저장된 결제 바코드 정보 삭제
            PayBarcodeManager.getInstance().clear();

            // 2.DB에 일반 휴대폰 결제 차단 여부 갱신
            // N : 차단해제, Y : 차단
            String value = isNormalSetting ? "N" : "Y";
            DatabaseManager.getSingleton(getApplicationContext()).requestDataBase(RequestTypeDb.updatePaymentDenyYn, value);
        }
    }

    // DB에 결제 타입값 갱신
    private void updateDbPayTypeValue(int tag){
        // Only tags 0 and 1 map to a pay type; any other tag leaves it empty and the database call
        // is skipped.
        String payType = "";
        if(tag == 0) {
            //on:10
            payType = "10";
        } else if(tag == 1) {
            //off:20
            payType = "20";
        }

        if(!TextUtils.isEmpty(payType)) {
            DatabaseManager.getSingleton(getApplicationContext()).requestDataBase(RequestTypeDb.updatePaymentPayType, payType);
        }
    }

    /**
     * Set in onLocalAuthResult and read in pendingAction to choose between the direct VPQ07
     * request and the TSM check.
     */
    boolean isTsmChecked = false;

    @Override
    public void onTSMClientResult(int result) {

        // Code 1 sends VPQ07 with the tmp values kept by pendingAction, and the progress dialog
        // stays until its reply. Code 2 shows the proxy install popup, and codes 0 and 3 to 9 show
        // the TSM error popup for that code.
        switch (result){
            case 1:
                // 성공
                NetworkController.getInstance().requestVPQ07(requestListener, tmpEncSeq, tmpEncPSh, tmpMpayDenyYn, tmpAutoDenyYn, tmpOptId);
                break;
            case 2:
                dismissProgressDialog();
                // proxy 앱 미설치
                TSMClientManager.getInstance().showTsmProxyInstallPopup(this);
                break;
            case 0:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                // 오류 코드
                dismissProgressDialog();
                TSMClientManager.getInstance().showTsmPopUp(this, result);
                break;
        }
    }

    /**
     * Agreement flow: confirming here leads to an optional password-setup prompt, then the lock
     * check through checkPasswordForPaymentAgree, then local authentication of type "15", and
     * finally VPA05, whose success stores the agreement as "Y".
     */
    private void showPopupAgreeToUse() {
        DialogFactory.newTwoButtonDialog(this, null, getString(R.string.payment_popup_use_agree), R.string.payment_popup_use_agree_cancel, R.string.payment_popup_use_agree_ok, new OnDialogEventListener() {
            @Override
            public void onDialogButtonClick(int dialogId, int which, Object obj) {
                if(which == DialogConstant.BUTTON_RIGHT) {
                    String pin = UPreference.getInstance().getAppPassword();
                    if("0".equals(pin)) {
                        DialogFactory.newTwoButtonDialog(mContext, null, getString(R.string.app_password_setting_popup_description), R.string.cancel, R.string.app_password_seeting_confirm, new OnDialogEventListener() {
                            @Override
                            public void onDialogButtonClick(int dialogId, int which, Object obj) {
                                if (which == DialogConstant.BUTTON_RIGHT) {
                                    checkPasswordForPaymentAgree.launch(getLockCheckIntent(VALUE_PASSWORD_TYPE_SECURE));
                                }
                            }
                        }).show();
                    } else {
                        checkPasswordForPaymentAgree.launch(getLockCheckIntent(VALUE_PASSWORD_TYPE_SECURE));
                    }
                }
            }
        }).show();
    }
}
