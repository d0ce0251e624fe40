/*
 * Runs a payment authentication launched by a deep link. onCreate checks the runtime environment,
 * reads payToken and payTradeNo from the launching URI and requests VPQ26 with them. A 200 VPQ26
 * reply stores otpId in a field and sends the user to PasswordCheckActivity, first offering
 * password registration when the stored app password is "0". A RESULT_OK from that screen calls
 * requestAuth, which sends VPA01 with otpId, directly below Android 10 and after a TSM check from
 * Android 10 up. Each failure path shows a one-button dialog whose button finishes the activity,
 * and a 200 VPA01 reply finishes it with no dialog.
 */
package com.fensatra.membership.smart.ui.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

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
import com.fensatra.membership.smart.network.data.VPQ26Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.setting.PasswordCheckActivity;
import com.fensatra.membership.smart.usim.TSMClientManager;
import com.fensatra.membership.smart.util.ULog;
import com.fensatra.membership.smart.util.Utility;

import java.util.HashMap;

/**
 * 간편결제 인증 Activity (Scheme 딥링크를 통해서 들어오는 Activity)
 * ---------------------------------------------------------------------
 * 1) Scheme URI 의 payToken, payTradeNo 파라미터를 확인
 * 2) VPQ26 호출로 otpId 를 받아옴
 * 3) 비밀번호 확인(PasswordCheckActivity) 후 간편결제 인증 VPA01 호출
 * ---------------------------------------------------------------------
 */
public class PaymentSimplePayActivity extends BaseActivity {

    /**
     * Set to this in onCreate before any request is sent, so dialogs, analytics and TSM calls made
     * from later callbacks can use it as their Context.
     */
    private Context mContext = null;

    /**
     * Overwritten by checkSimpPaySchemData from the payToken query parameter, and null when that
     * parameter is absent, a case the check rejects.
     */
    private String simpleToken = "";
    /**
     * Overwritten from payTradeNo in the same check and passed to requestVPQ26 ahead of the token.
     */
    private String simpleTrade = "";
    /**
     * Stays empty until a 200 VPQ26 reply; requestAuth sends whatever it holds as the VPA01 otpId.
     */
    private String otpId = "";
    /**
     * Raw map of analytics screen and content-group values, filled once by setDefaultCommonParam
     * and passed with each password click event.
     */
    private HashMap hashMap = new HashMap();


    /**
     * Registered as a field initializer so the launcher exists before the activity starts. Only
     * RESULT_OK moves on to requestAuth; any other result, including the default canceled result,
     * shows the cancel message and finishes.
     */
    ActivityResultLauncher<Intent> startActivityResult_CHECK_password =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            if(result.getResultCode() == Activity.RESULT_OK){
                                //인증에 성공했을 경우
                                requestAuth();
                            } else {
                                //인증에 실패한 경우라면 (취소했다던가, 실패했다던가)
                                //모바일 간편결제를 중단합니다.
                                DialogFactory.newOneButtonDialog(mContext, null, (getString(R.string.payment_simplepay_auth_cancel_msg)), new OnDialogEventListener() {
                                    @Override
                                    public void onDialogButtonClick(int buttonFlag, int type, Object data) {
                                        finish();
                                    }
                                }, false).show();
                            }
                        }
                    });



    //--------------------------------------------------------------------------------------------
    // Life Cycle
    //--------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        try {
            // Goes through the override at the end of the class; any exception here is only
            // printed and setup continues.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (IllegalStateException iese) { iese.printStackTrace(); } catch (Exception e) { e.printStackTrace(); }

        mContext = this;
        setContentView(R.layout.activity_payment_simplepay);

        Intent schemeIntent = getIntent();

        //허용되지 않은 실행 환경 접근금지
        if ( Utility.isAccessAllowdEnv() != true) {
            // When the environment check fails, onCreate returns after showing this dialog, so the
            // URI is never read, no request is sent and analytics are not set.
            DialogFactory.newOneButtonDialog(this,
                    getString(R.string.emul_prohibited_use_pay_online_simple),
                    new OnDialogEventListener() {
                        @Override
                        public void onDialogButtonClick(int buttonFlag, int type, Object data) {
                            finish();
                        }
                    }).show();
            return;
        }

        //Scheme Intent의 정보를 받아와서 대입하는 프로세스
        if (checkSimpPaySchemData(schemeIntent)) {

            // The progress dialog stays up until onResponseSuccess or onResponseError dismisses
            // it.
            showProgressDialog(false);
            NetworkController.getInstance().requestVPQ26(this, simpleTrade, simpleToken);

        }else {
            // A missing intent or URI, or an empty payToken or payTradeNo, ends up here: no
            // request is made and the dialog button is the only way out.
            DialogFactory.newOneButtonDialog(this, null, (getString(R.string.payment_simplepay_error_msg)), new OnDialogEventListener() {
                @Override
                public void onDialogButtonClick(int buttonFlag, int type, Object data) {
                    finish();
                }
            }, false).show();
        }

        mContext = this;
        // Analytics setup runs after both the request branch and the error branch, but not after
        // the environment-check return above.
        setDefaultCommonParam();
        UGoogleAnalytics.with(mContext).setAppScreenView("간편결제");
    }

    // 공통변수 Setting
    private void setDefaultCommonParam(){
        // The same seven keys and values go into hashMap for later click events and into the
        // common analytics parameters, so a change to one block needs the same change in the
        // other.
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", "간편결제");
        hashMap.put("content_group", "추천 제휴처|멤버십 별|소액결제 + U+멤버십");
        hashMap.put("content_group_level_1", "추천 제휴처");
        hashMap.put("content_group_level_2", "추천 제휴처|멤버십 별");
        hashMap.put("content_group_level_3", "추천 제휴처|멤버십 별|소액결제 + U+멤버십");
        hashMap.put("content_group_level_4", "추천 제휴처|멤버십 별|소액결제 + U+멤버십");
        hashMap.put("content_group_level_5", "추천 제휴처|멤버십 별|소액결제 + U+멤버십");

        UGoogleAnalytics.with(mContext).setCommonParams("screen_info", "간편결제");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group", "추천 제휴처|멤버십 별|소액결제 + U+멤버십");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1", "추천 제휴처");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2", "추천 제휴처|멤버십 별");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3", "추천 제휴처|멤버십 별|소액결제 + U+멤버십");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4", "추천 제휴처|멤버십 별|소액결제 + U+멤버십");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5", "추천 제휴처|멤버십 별|소액결제 + U+멤버십");
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Turns off the transition animation whenever the activity pauses, including when the
        // password screen opens on top of it.
        overridePendingTransition(0, 0);
    }

    //--------------------------------------------------------------------------------------------
    // Network Event
    //--------------------------------------------------------------------------------------------

    @Override
    public void onResponseSuccess(String requestTrCode, Object reserved, Object result) {
        // Every response for this activity arrives here keyed by transaction code, and the
        // progress dialog is dismissed first whichever request it was.
        super.onResponseSuccess(requestTrCode, reserved, result);

        dismissProgressDialog();

        if("VPQ26".equals(requestTrCode)) {

            // The result is cast to NfcSgwData and its VPQ26 section is taken out by key.
            NfcSgwData nfcSgwData = (NfcSgwData) result;
            VPQ26Data vpq26Data = (VPQ26Data) nfcSgwData.getData("VPQ26");

            // Code 200 means an otpId was issued. Code 317 shows the server's own message, and any
            // other code shows the generic error. Each failure dialog finishes the activity on its
            // button.
            if("200".equals(vpq26Data.getCode())) {
                // Saved before the password screen opens so requestAuth can read it after
                // RESULT_OK.
                otpId = vpq26Data.getOtpId();

                //앱 비밀번호가 없는 경우에는 비밀번호 등록 유도
                if("0".equals(UPreference.getInstance().getAppPassword())) {

                    // A stored app password of "0" counts as none registered, so the user is
                    // offered registration through the same password screen, whose result still
                    // reaches the launcher callback.
                    DialogFactory.newTwoButtonDialog(this, null, getString(R.string.app_password_setting_popup_description), R.string.cancel, R.string.app_password_seeting_confirm, new OnDialogEventListener() {
                        @Override
                        public void onDialogButtonClick(int buttonFlag, int type, Object data) {

                            // Only event type 3 opens the password screen. Any other type ends
                            // the activity.
                            if(type == DialogConstant.BUTTON_RIGHT) {
                                // Logs the registration click with the shared hashMap before the
                                // launch.
                                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 비밀번호 등록", "");

                                Intent intent = new Intent(PaymentSimplePayActivity.this, PasswordCheckActivity.class);
                                // VALUE_PASSWORD_TYPE_SECURE is an inherited constant that selects
                                // the password screen mode under key_password_type.
                                intent.putExtra("key_password_type", VALUE_PASSWORD_TYPE_SECURE);
                                startActivityResult_CHECK_password.launch(intent);
                            } else {
                                finish();
                            }
                        }
                    }).show();

                } else {

                    // With a password already set, the confirmation click is logged and the
                    // password screen opens at once.
                    UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 비밀번호 확인", "");

                    Intent intent = new Intent(PaymentSimplePayActivity.this, PasswordCheckActivity.class);
                    intent.putExtra("key_password_type", VALUE_PASSWORD_TYPE_SECURE);

                    startActivityResult_CHECK_password.launch(intent);
                }
            } else if("317".equals(vpq26Data.getCode())) {
                //서버에서 내려준 메시지로 실패 처리
                DialogFactory.newOneButtonDialog(PaymentSimplePayActivity.this, null, vpq26Data.getMessage(), new OnDialogEventListener() {
                    @Override
                    public void onDialogButtonClick(int buttonFlag, int type, Object data) {
                        finish();
                    }
                }, false).show();

            } else {
                //API 에러발생 실패 처리
                DialogFactory.newOneButtonDialog(PaymentSimplePayActivity.this, null, (getString(R.string.payment_simplepay_error_msg)), new OnDialogEventListener() {
                    @Override
                    public void onDialogButtonClick(int buttonFlag, int type, Object data) {
                        finish();
                    }
                }, false).show();
            }

        } else if("VPA01".equals(requestTrCode)) {

            NfcSgwData nfcSgwData = (NfcSgwData) result;
            // vpa01Data is null-checked before both code comparisons, so a missing section falls
            // through to the generic error message.
            VPA01Data vpa01Data = (VPA01Data) nfcSgwData.getData("VPA01");

            // A 200 reply ends the flow with no dialog.
            if(vpa01Data != null && "200".equals(vpa01Data.getCode())) {
                finish();
            } else {
                // Code 669 shows the server message. Any other code, or a missing section, shows
                // the generic simple-pay error.
                DialogFactory.newOneButtonDialog(PaymentSimplePayActivity.this, null,
                        vpa01Data != null && "669".equals(vpa01Data.getCode()) ? vpa01Data.getMessage() : (getString(R.string.payment_simplepay_error_msg)), new OnDialogEventListener() {
                    @Override
                    public void onDialogButtonClick(int buttonFlag, int type, Object data) {
                        finish();
                    }
                }, false).show();
            }
        }
    }

    @Override
    public void onResponseError(String requestTrCode, Object reserved, VolleyError volleyError) {
        // A transport failure on either request shows the same generic message and finishes on the
        // button; any other transaction code only loses the progress dialog.
        super.onResponseError(requestTrCode, reserved, volleyError);

        dismissProgressDialog();

        if("VPQ26".equals(requestTrCode)) {

            DialogFactory.newOneButtonDialog(this, null, (getString(R.string.payment_simplepay_error_msg)), new OnDialogEventListener() {
                @Override
                public void onDialogButtonClick(int buttonFlag, int type, Object data) {
                    finish();
                }
            }, false).show();

        } else if("VPA01".equals(requestTrCode)) {

             DialogFactory.newOneButtonDialog(this, null, (getString(R.string.payment_simplepay_error_msg)), new OnDialogEventListener() {
                 @Override
                 public void onDialogButtonClick(int buttonFlag, int type, Object data) {
                     finish();
                 }
             }, false).show();
        }
    }


    //--------------------------------------------------------------------------------------------
    // Etc Event
    //--------------------------------------------------------------------------------------------

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles the password screen when it was started with REQUEST_CD_CHECK_PASSWORD, with the
        // same outcome as the launcher callback: RESULT_OK calls requestAuth, and anything else
        // shows the cancel message and finishes.
        if(requestCode == REQUEST_CD_CHECK_PASSWORD) {

            if(resultCode == Activity.RESULT_OK) {

                requestAuth();

            } else {
                //모바일 간편결제를 중단합니다.
                DialogFactory.newOneButtonDialog(PaymentSimplePayActivity.this, null, (getString(R.string.payment_simplepay_auth_cancel_msg)), new OnDialogEventListener() {
                    @Override
                    public void onDialogButtonClick(int buttonFlag, int type, Object data) {
                        finish();
                    }
                }, false).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calls finish after the base back handling so the activity closes at whatever step the
        // flow is on.
        finish();
    }

    /**
     * 비밀번호 확인에 성공하면 간편결제 인증 api VPA01 을 호출한다.
     */
    private void requestAuth() {

        // Shown here and dismissed by the response handlers, or by the TSM listener on any result
        // other than 1.
        showProgressDialog(false);

        //Android 10 미만은 바로 인증 요청, 이상은 보안키(TSM) 확인 후 요청
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

            // Below Android 10, VPA01 is sent at once with otpId followed by "00" and "01".
            NetworkController.getInstance().requestVPA01(PaymentSimplePayActivity.this, otpId, "00", "01");

        } else {

            // 보안키지원(TSM)
            TSMClientManager.getInstance().getCompareValue(mContext);
            // The callback on the shared TSM manager picks the next step. Result 1 sends VPA01, 2
            // offers the proxy install popup, and 0 or 3 to 9 show the TSM popup for that code.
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
                            // Progress is cleared before each popup because no VPA01 response will
                            // come to clear it.
                            dismissProgressDialog();
                            TSMClientManager.getInstance().showTsmPopUp(mContext, result);
                            break;
                        case 1:
                            //otpId, 전송값(00), 인증타입(01)
                            NetworkController.getInstance().requestVPA01(PaymentSimplePayActivity.this, otpId, "00", "01");
                            break;
                        // Values outside 0 to 9 match no case and leave the progress dialog shown.
                        case 2:
                            dismissProgressDialog();
                            TSMClientManager.getInstance().showTsmProxyInstallPopup(mContext);
                            break;
                    }
                }
            });
        }
    }


    //Intent에 건너온 경우에 여기가 들어옴
    boolean checkSimpPaySchemData(Intent intent) {

        // Returns true only when the intent has a data URI carrying both a non-empty payToken and
        // a non-empty payTradeNo, and both fields are overwritten even when the check fails. For
        // example, ?payToken=a&payTradeNo=7 passes, while ?payToken=a fails and leaves simpleTrade
        // null.
        boolean isCheck = false;

        if (intent != null) {
            // Scheme 정보
            Uri dataUri = intent.getData();

            if (dataUri != null) {

                ULog.debug("Scheme uri : " + dataUri.toString());
                simpleToken = dataUri.getQueryParameter("payToken");
                simpleTrade = dataUri.getQueryParameter("payTradeNo");

                if (!TextUtils.isEmpty(simpleToken) && !TextUtils.isEmpty(simpleTrade)) {

                    isCheck = true;
                }
            }
        }

        return isCheck;
    }

    /**
     * Android 8.0(API 26)에서는 setRequestedOrientation 을 호출하지 않음
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26 the request is dropped, so the portrait lock in onCreate has no effect there;
        // every other API level passes it on to the framework.
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            super.setRequestedOrientation(requestedOrientation);
        }
    }
}
