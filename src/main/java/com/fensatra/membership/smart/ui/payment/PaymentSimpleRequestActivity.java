/*
 * Runs online payment authentication with no URI data. onCreate shows progress and requests VPQ25,
 * and a 200 reply is kept in mVPQ25Data and opens PasswordCheckActivity, first offering
 * registration when the stored password is "0". RESULT_OK from that screen calls requestLocalAuth,
 * which sends VPA01 with the stored otpId, directly below Android 10 and after a TSM check from
 * Android 10 up. mLocalAuthPending lets a password result that arrives before the VPQ25 data wait
 * for it, and the VPQ25 handler then calls requestLocalAuth again. Failure paths show a one-button
 * dialog that finishes the activity.
 */
package com.fensatra.membership.smart.ui.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VPA01Data;
import com.fensatra.membership.smart.network.data.VPQ25Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.setting.PasswordCheckActivity;
import com.fensatra.membership.smart.usim.TSMClientManager;

/**
 * 소액결제 온라인결제 인증 요청 Activity
 * VPQ25 호출로 otpId 를 받아오고, 비밀번호 확인 후 VPA01 로 인증을 요청한다.
 */
public class PaymentSimpleRequestActivity extends BaseActivity {


    /**
     * Set in onCreate before VPQ25 is requested; the launcher callback and the TSM popups use it
     * as their Context.
     */
    private Context mContext = null;

    /**
     * Registered as a field so it exists before the activity starts. RESULT_OK goes on to
     * requestLocalAuth, and any other result shows the online cancel message and finishes.
     */
    ActivityResultLauncher<Intent> startActivityResult_CHECK_password =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            if(result.getResultCode() == Activity.RESULT_OK){
                                //인증에 성공했을 경우
                                requestLocalAuth();
                            } else {
                                //인증에 실패한 경우라면 (취소했다던가, 실패했다던가)
                                //온라인결제를 중단합니다.
                                DialogFactory.newOneButtonDialog(mContext, null, (getString(R.string.payment_online_auth_cancel_msg)), new OnDialogEventListener() {
                                    @Override
                                    public void onDialogButtonClick(int buttonFlag, int type, Object data) {
                                        finish();
                                    }
                                }, false).show();
                            }
                        }
                    });

    /**
     * Set only when VPQ25 returns code 200. requestLocalAuth reads its otpId. If the password
     * result arrives before it is set, requestLocalAuth waits for the VPQ25 response.
     */
    private VPQ25Data		mVPQ25Data;

    /**
     * True when requestLocalAuth ran without VPQ25 data. The 200 VPQ25 handler clears it and calls
     * requestLocalAuth again instead of opening the password screen.
     */
    private boolean		mLocalAuthPending;


    //--------------------------------------------------------------------------------------------
    // Life Cycle
    //--------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        mContext = this;
        setContentView(R.layout.activity_payment_simplepay);

        Intent schemeIntent = getIntent();

        if (schemeIntent == null) {
            finish();
        }

        // VPQ25 takes nothing from the intent, and the progress dialog stays up until its response
        // arrives.
        showProgressDialog(false);
        NetworkController.getInstance().requestVPQ25(this);


        mContext = this;
        // Only the screen view is logged here; no common analytics parameters or click events are
        // set.
        UGoogleAnalytics.with(this).setAppScreenView("소액결제 온라인결제");
    }


    private void requestLocalAuth() {

        // With no VPQ25 data there is no otpId yet, so the call is deferred through the flag and
        // returns before any progress is shown.
        if (mVPQ25Data == null) {
            mLocalAuthPending = true;
            return;
        }
        // Shown here and dismissed by the VPA01 handlers, or by the TSM listener for any result
        // other than 1.
        showProgressDialog(false);
        //Android 10 미만은 바로 인증 요청, 이상은 보안키(TSM) 확인 후 요청
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            NetworkController.getInstance().requestVPA01(PaymentSimpleRequestActivity.this, mVPQ25Data.getOtpId(), "00", "01");
        } else {

            // 보안키지원(TSM)
            TSMClientManager.getInstance().getCompareValue(mContext);
            // Result 1 sends VPA01 with the VPQ25 otpId, 2 offers the proxy install popup, and 0
            // or 3 to 9 clear the progress and show the TSM popup for that code. Values outside 0
            // to 9 leave the progress dialog shown.
            TSMClientManager.getInstance().setCallbackListener(new TSMClientManager.ITSMClientListener() {

                @Override
                public void onTSMClientResult(int result) {

                    switch (result) {
                        case 0:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                            dismissProgressDialog();
                            TSMClientManager.getInstance().showTsmPopUp(mContext, result);
                            break;
                        case 1:
                            //otpId, 전송값(00), 인증타입(01)
                            NetworkController.getInstance().requestVPA01(PaymentSimpleRequestActivity.this, mVPQ25Data.getOtpId(), "00", "01");
                            break;
                        case 2:
                            dismissProgressDialog();
                            TSMClientManager.getInstance().showTsmProxyInstallPopup(mContext);
                            break;
                    }
                }
            });
        }
    }

    //--------------------------------------------------------------------------------------------
    // Network Event
    //--------------------------------------------------------------------------------------------

    @Override
    public void onResponseSuccess(String requestTrCode, Object reserved, Object result) {
        super.onResponseSuccess(requestTrCode, reserved, result);

        if("VPQ25".equals(requestTrCode)) {

            NfcSgwData nfcSgwData = (NfcSgwData) result;
            VPQ25Data vpq25Data = (VPQ25Data) nfcSgwData.getData("VPQ25");

            // Progress is dismissed before branching, and the 200 branch shows it again while the
            // password step runs.
            dismissProgressDialog();
            // A missing VPQ25 section is handled like a non-200 code and ends the activity.
            if(vpq25Data == null) {
                DialogFactory.newOneButtonDialog(this, null, (getString(R.string.payment_online_error_msg)), new OnDialogEventListener() {
                    @Override
                    public void onDialogButtonClick(int buttonFlag, int type, Object data) {
                        finish();
                    }
                }, false).show();
            } else {
                if("200".equals(vpq25Data.getCode())) {

                    showProgressDialog(false);
                    // Stored before the pending check so the resumed requestLocalAuth finds the
                    // otpId.
                    mVPQ25Data = vpq25Data;
                    // A deferred auth resumes here, so the password screen is not opened a second
                    // time.
                    if (mLocalAuthPending) {
                        mLocalAuthPending = false;
                        requestLocalAuth();
                        return;
                    }

                    //인증 실행
                    Intent intent = new Intent(this, PasswordCheckActivity.class);
                    // The intent is built before the prompt so the right-button handler can launch
                    // it later.
                    intent.putExtra("key_password_type", VALUE_PASSWORD_TYPE_SECURE);

                    //앱 비밀번호가 없는 경우에는 비밀번호 등록 유도
                    if("0".equals(UPreference.getInstance().getAppPassword())) {

                        // A stored password of "0" counts as none registered, so the user is first
                        // offered registration through the same password screen.
                        DialogFactory.newTwoButtonDialog(this, null, getString(R.string.app_password_setting_popup_description), R.string.cancel, R.string.app_password_seeting_confirm, new OnDialogEventListener() {
                            @Override
                            public void onDialogButtonClick(int buttonFlag, int type, Object data) {

                                // Only event type 3 launches the password screen. Any other type
                                // clears the progress and launches nothing, and the activity stays open.
                                if (type == DialogConstant.BUTTON_RIGHT) {
                                    startActivityResult_CHECK_password.launch(intent);
                                } else {
                                    dismissProgressDialog();
                                }
                            }
                        }).show();

                    } else {

                          // With a password already set, the password screen opens at once and the
                          // progress dialog stays shown behind it.
                          startActivityResult_CHECK_password.launch(intent);
                    }

                } else if("317".equals(vpq25Data.getCode())) {
                    //서버에서 내려준 메시지로 실패 처리
                    DialogFactory.newOneButtonDialog(PaymentSimpleRequestActivity.this, null, vpq25Data.getMessage(), new OnDialogEventListener() {
                        @Override
                        public void onDialogButtonClick(int buttonFlag, int type, Object data) {
                            finish();
                        }
                    }, false).show();

                } else {
                    //API 에러발생 실패 처리
                    DialogFactory.newOneButtonDialog(PaymentSimpleRequestActivity.this, null, (getString(R.string.payment_online_error_msg)), new OnDialogEventListener() {
                        @Override
                        public void onDialogButtonClick(int buttonFlag, int type, Object data) {
                            finish();
                        }
                    }, false).show();
                }
            }

        } else if("VPA01".equals(requestTrCode)) {

            NfcSgwData nfcSgwData = (NfcSgwData) result;
            VPA01Data vpa01Data = (VPA01Data) nfcSgwData.getData("VPA01");
            // reserved is read as the auth type. Only "00" checks the VPA01 code; any other value
            // finishes at once whatever the reply holds.
            String	authType = (String) reserved;

            dismissProgressDialog();
            if("00".equals(authType)) {

                // A 200 reply finishes with no dialog. Code 669 shows the server message, and
                // anything else, including a missing section, shows the simple-pay error string.
                if(vpa01Data != null && "200".equals(vpa01Data.getCode())) {
                    finish();
                } else {
                    DialogFactory.newOneButtonDialog(PaymentSimpleRequestActivity.this, null,
                            vpa01Data != null && "669".equals(vpa01Data.getCode()) ? vpa01Data.getMessage() : (getString(R.string.payment_simplepay_error_msg)), new OnDialogEventListener() {
                                @Override
                                public void onDialogButtonClick(int buttonFlag, int type, Object data) {
                                    finish();
                                }
                            }, false).show();
                }
            } else {
                finish();
            }
        }
    }

    @Override
    public void onResponseError(String requestTrCode, Object reserved, VolleyError volleyError) {
        super.onResponseError(requestTrCode, reserved, volleyError);

        // Both request codes show the online error message and finish on the button; other
        // transaction codes only lose the progress dialog.
        dismissProgressDialog();

        String authType = (String) reserved;


        if("VPQ25".equals(requestTrCode)) {
            DialogFactory.newOneButtonDialog(this, null, (getString(R.string.payment_online_error_msg)), new OnDialogEventListener() {
                @Override
                public void onDialogButtonClick(int buttonFlag, int type, Object data) {
                    finish();
                }
            }, false).show();

        } else if("VPA01".equals(requestTrCode)) {

            DialogFactory.newOneButtonDialog(this, null, (getString(R.string.payment_online_error_msg)), new OnDialogEventListener() {
                @Override
                public void onDialogButtonClick(int buttonFlag, int type, Object data) {
                    finish();
                }
            }, false).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closes the activity after the base back handling at whatever step the flow is on.
        finish();
    }
}
