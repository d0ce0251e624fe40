/*
 * Lets the user choose how to verify: open the phone verification screen directly, or log in
 * through an external ID activity. That login returns a Base64 redirect URL, which is parsed for a
 * result code, a user id and an SSO key. A successful login sends a VIQ28 request, and the reply
 * is decrypted with a key made from its header token. The decrypted values must match this
 * device's carrier and phone number. Depending on the verification type, a passing check opens the
 * agreement screen with the profile as request header and body, or resets the app password and
 * opens password setup.
 */
package com.fensatra.membership.smart.ui.center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.android.volley.VolleyError;
import com.wellevel.mylgid.activity.ActivityMyLgId;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.RequestParams;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VIQ28Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.main.IntroActivity;
import com.fensatra.membership.smart.ui.setting.PasswordSettingActivity;
import com.fensatra.membership.smart.usim.PayBarcodeManager;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.LogicCrypto;
import com.fensatra.membership.smart.util.ULog;
import com.fensatra.membership.smart.util.Utility;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class SelectJoinActvity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the launching intent, with VERIFICATION_TYPE_JOIN as the default; processNextStep
     * uses it to choose between the agreement screen and password setup.
     */
    private int mVerificationType;

    /**
     * Assigned by makeParam each time it builds the join request; processNextStep reads the
     * returned object through a local variable of the same name.
     */
    private RequestParams params;
    /**
     * Taken from the login callback URL and passed to requestVIQ28; both stay empty until a login
     * returns rt "00000".
     */
    String userId = "";
    String sso = "";
    private Context mContext;

    /**
     * Shared by the click handler and the agreement callback, which write the same screen_info and
     * content_group keys, so the values sent depend on which of them ran last.
     */
    private HashMap hashMap = new HashMap();	//구글 애널리틱스 내용 추가

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_join);

        mContext = this;
        mVerificationType = getIntent().getIntExtra("key_verification_type", VERIFICATION_TYPE_JOIN);

        findViewById(R.id.lg_id_join).setOnClickListener(this);
        findViewById(R.id.join).setOnClickListener(this);

        mContext = this;
        // Runs before setAppScreenView, so this screen's common parameters are already set when
        // the screen view call is made.
        setDefaultCommonParam();
        UGoogleAnalytics.with(mContext).setAppScreenView("본인인증 선택");
    }

    /**
     * Resets the analytics common parameters, then writes this screen's name and all five
     * content-group levels into hashMap and passes the map on. It runs again on every click, so
     * values left by the agreement callback are replaced.
     */
    private void setDefaultCommonParam() {
        //공통적용 값
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", "본인인증 선택");
        hashMap.put("content_group", "인증하기|인증 방법 선택");
        hashMap.put("content_group_level_1", "인증하기");
        hashMap.put("content_group_level_2", "인증하기|인증 방법 선택");
        hashMap.put("content_group_level_3", "인증하기|인증 방법 선택");
        hashMap.put("content_group_level_4", "인증하기|인증 방법 선택");
        hashMap.put("content_group_level_5", "인증하기|인증 방법 선택");

        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
    }

    @Override
    public void onClick(View view) {
        // Restores this screen's values in the map before the click event below sends it.
        setDefaultCommonParam();
        switch (view.getId()) {
            case R.id.join:  // U+멤버스 휴대폰 인증 하기

                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : U+멤버스 휴대폰 인증하기", "");
                UGoogleAnalytics.with(mContext).setGoToLogin("U+멤버스 휴대폰 인증하기");

                // This screen is finished as phone verification opens, so leaving JoinActivity
                // does not come back here.
                startActivity(new Intent(this, JoinActivity.class));
                finish();

                break;

            case R.id.lg_id_join:  // My LG ID로 인증하기

                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : My LG ID로 인증하기", "");
                UGoogleAnalytics.with(mContext).setGoToLogin("My LG ID로 인증하기");
                // The login activity receives the URL as an extra and reports back through
                // startActivityResult_DAS_login, while this screen stays open.
                Intent intent = new Intent(getApplicationContext(), ActivityMyLgId.class);

                intent.putExtra("MYLGID_URL", getMyLgIdLoginUrl());
                startActivityResult_DAS_login.launch(intent);
                break;

        }
    }

    private String getMyLgIdLoginUrl() {
        String URL;
        // 0이면 운영이다.
        if (UPreference.getInstance().getMembersServerType() == 0) {
            URL = getString(R.string.das_server_real);
        } else {
            URL = getString(R.string.das_server_stage);
        }

        String path = getString(R.string.das_login_for_members);
        Uri baseUri = Uri.parse(URL);

        Uri.Builder builder = baseUri.buildUpon()
                .path(path)
                .appendQueryParameter("serviceCd", "B09")
                .appendQueryParameter("returnUrl", "das://callback");

        return builder.build().toString();
    }


    /**
     * Shows msg as HTML in a two-button dialog. Only the right button does anything: it opens
     * phone verification and finishes this screen, so any other choice leaves the user here to
     * pick again.
     */
    private void showDasJoinErrorPopup(String msg) {

        DialogFactory.newTwoButtonHtmlDialog(this, null, msg, R.string.cancel, R.string.my_lg_id_goto_sms_auth, new OnDialogEventListener() {
            @Override
            public void onDialogButtonClick(int dialogType, int clickEventType, Object object) {
                if (clickEventType == DialogConstant.BUTTON_RIGHT) {
                    startActivity(new Intent(SelectJoinActvity.this, JoinActivity.class));
                    finish();
                }
            }
        }, false).show();

    }

    /**
     * Both callbacks first dismiss the progress dialog shown before requestVIQ28. The result is
     * cast to NfcSgwData and its "VIQ28" entry is read. Only code "200" moves on to
     * processNextStep; any other code, or a network error, shows das_noti_error.
     */
    ResponseListener listener = new ResponseListener() {

        @Override
        public void onResponseSuccess(String requestTag, Object requestData, Object resultData) {
            dismissProgressDialog();

            NfcSgwData sgwData = (NfcSgwData) resultData;
            VIQ28Data data = (VIQ28Data) sgwData.getData("VIQ28");

            if ("200".equals(data.getCode())) {
                //최종 인증 절차 처리
                processNextStep(data);
            } else {
                //부가 정보가 없는 경우 실패처리
                ULog.debug("부가정보 조회 실패 ");
                showDasJoinErrorPopup(getString(R.string.das_noti_error));
            }
        }

        @Override
        public void onResponseError(String requestTag, Object requestData, VolleyError error) {
            dismissProgressDialog();
            //부가 정보가 없는 경우 실패처리
            ULog.debug("부가정보 조회 실패 ");
            showDasJoinErrorPopup(getString(R.string.das_noti_error));
        }
    };


    /**
     * startActivityResult_DAS_login 연합 회원 인증 결과
     **/
    ActivityResultLauncher<Intent> startActivityResult_DAS_login = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {

                @Override
                public void onActivityResult(ActivityResult result) {
                    // Only RESULT_OK is handled; any other result code returns without a dialog
                    // and leaves this screen unchanged.
                    int resultCode = result.getResultCode();
                    Intent data = result.getData();

                    if (resultCode == Activity.RESULT_OK) {
                        //회원인증 성공 시
                        String redirectUrl = data.getStringExtra("redirect_url");

                        // redirect_url holds a UTF-8 URL encoded as Base64 without line wraps, and
                        // its rt query parameter picks the branch. "00000" starts the VIQ28
                        // request with oneidEmailAddr and ssoKey, and "00014" shows
                        // das_noti_fourteen_age_lg. Any other value, including a missing rt
                        // (TextUtils.equals gives false for null), shows das_noti_error.
                        if (!TextUtils.isEmpty(redirectUrl)) {
                            try {
                                String dasCallbackUrl = new String(Base64.decode(redirectUrl, Base64.NO_WRAP), "UTF-8");
                                Uri parseUrl = Uri.parse(dasCallbackUrl);

                                if (TextUtils.equals("00000", parseUrl.getQueryParameter("rt"))) {
                                    userId = parseUrl.getQueryParameter("oneidEmailAddr");
                                    sso = parseUrl.getQueryParameter("ssoKey");

                                    // The progress dialog opened here is dismissed in both
                                    // listener callbacks, on success and on error.
                                    showProgressDialog(false);
                                    NetworkController.getInstance().requestVIQ28(listener, userId, sso);
                                } else if (TextUtils.equals("00014", parseUrl.getQueryParameter("rt"))) {
                                    ULog.debug("14세 미만");
                                    showDasJoinErrorPopup(getString(R.string.das_noti_fourteen_age_lg));

                                } else {
                                    ULog.debug("인증이 잘못됨");
                                    //이 경우 인증이 잘 못 된것이므로 더이상 인증 절차 불가
                                    showDasJoinErrorPopup(getString(R.string.das_noti_error));
                                }


                            } catch (UnsupportedEncodingException e) {
                                // Required because new String(bytes, charsetName) declares this
                                // checked exception; it ends in the same generic error dialog.
                                e.printStackTrace();
                                ULog.debug("데이터 오류!!!!");
                                showDasJoinErrorPopup(getString(R.string.das_noti_error));
                            }
                        } else {
                            //예상치 못한 경우로 재시도 또는 선택 페이지로 이동.
                            ULog.debug("반환값 비었음!!!!!");
                            showDasJoinErrorPopup(getString(R.string.das_noti_error));
                        }
                    }

                }
            });


    /**
     * startActivityResult_INTEGRATION_agreement 통합회원 가입화면 결과.
     **/
    ActivityResultLauncher<Intent> startActivityResult_INTEGRATION_agreement = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {

                @Override
                public void onActivityResult(ActivityResult result) {
                    // Any result code except -10 is handled as a finished join followed by a
                    // login; -10 returns with no action.
                    int resultCode = result.getResultCode();

                    if (resultCode != -10) { // 회원가입 부분일 경우 로그인 처리

                        // Switches the shared map to the ID-login content group before the login
                        // event; the next click sets it back through setDefaultCommonParam.
                        UGoogleAnalytics.with(mContext).setCommonParams();
                        hashMap.put("screen_info", "MY LG ID로 인증");
                        hashMap.put("content_group", "인증하기|MY LG ID로 인증하기");
                        hashMap.put("content_group_level_1", "인증하기");
                        hashMap.put("content_group_level_2", "인증하기|MY LG ID로 인증하기");
                        hashMap.put("content_group_level_3", "인증하기|MY LG ID로 인증하기");
                        hashMap.put("content_group_level_4", "인증하기|MY LG ID로 인증하기");
                        hashMap.put("content_group_level_5", "인증하기|MY LG ID로 인증하기");

                        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);

                        UGoogleAnalytics.with(mContext).setLogin("MY LG ID로 인증");
                        // When the data sync state is false, the user must acknowledge
                        // sync_fail_message. The dialog's button restarts the app through
                        // launchApp and records the login type in analytics and preferences. When
                        // the state is true, this screen simply finishes.
                        if (!UPreference.getInstance().getDataSyncState()) {
                            DialogFactory.newOneButtonDialog(mContext, mContext.getString(R.string.sync_fail_message), new OnDialogEventListener() {

                                @Override
                                public void onDialogButtonClick(int key, int buttonIndex, Object value) {
                                    launchApp();
                                    UGoogleAnalytics.with(mContext).setUserProperty("login_type", "MyLG");
                                    UPreference.getInstance().setLoginType("MyLG");
                                }
                            }).show();

                        } else {
                            finish();
                        }

                    }

                }

            });


    /**
     * Decrypts the phone number and carrier from the VIQ28 data with a key made from its header
     * token. A carrier that fails Utility.isMatchTelco shows das_noti_mismatch_telco and returns.
     * A number that differs from Utility.getCtnParam shows das_noti_mismatch_ctn and returns. Only
     * when both checks pass does the verification type pick the next screen.
     */
    private void processNextStep(VIQ28Data data) {
        //복호화 처리
        String userCtn = LogicCrypto.decrypt(LogicCrypto.makeKeyFromToken(data.getHeaderToken()), data.getLGID_CTN());
        String userTelco =
                LogicCrypto.decrypt(LogicCrypto.makeKeyFromToken(data.getHeaderToken()), data.getLGID_TELECOM());

        boolean matchTelco = Utility.isMatchTelco(this, userTelco);

        if (!matchTelco) {
            //통신사 불일치 처리
            showDasJoinErrorPopup(getString(R.string.das_noti_mismatch_telco));
            return;
        }

        String ctnparam = Utility.getCtnParam(this);
        // TextUtils.equals is null-safe, so a null on only one side counts as a mismatch, while
        // two nulls count as equal.
        if (!TextUtils.equals(ctnparam, userCtn)) {
            showDasJoinErrorPopup(getString(R.string.das_noti_mismatch_ctn));
            return;
        }

        //인증 절차가 완료 되었음.
        if (mVerificationType == VERIFICATION_TYPE_JOIN) {
            //통합회원 동의로
            Intent intent = new Intent(this, AgreementActivity.class);
            RequestParams params = makeParam(data);

            // The header is cast to Serializable to use that putExtra overload. The body goes as
            // its own extra, and the agreement screen reports back to
            // startActivityResult_INTEGRATION_agreement.
            intent.putExtra("key_join_user_info_header", (Serializable) params.getHeader());
            intent.putExtra("key_join_user_info_body", params.getBody());

            startActivityResult_INTEGRATION_agreement.launch(intent);

        } else {
            //패스워드 설정 페이지
            PayBarcodeManager.getInstance().clear();
            UPreference.getInstance().setAppPassword("0");

            Intent intent = new Intent(this, PasswordSettingActivity.class);

            // Users in payment status get the secure password type; everyone else gets the normal
            // one.
            if (DisplayUtil.isPaymentUserStatus()) {
                intent.putExtra("key_password_type", VALUE_PASSWORD_TYPE_SECURE);
            } else {
                intent.putExtra("key_password_type", VALUE_PASSWORD_TYPE_NORMAL);
            }

            intent.putExtra("key_verification_type", VERIFICATION_TYPE_PASSWORD_RESET);
            intent.putExtra("key_must_set_passwrod", true);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Builds the join request keyed by msp. The device's phone number is encrypted with a key made
     * from msp, while carrier, nationality and gender are decrypted with the header-token key.
     * Name and birthday are copied as received, DasloginYn is fixed to "Y", and DasKey and
     * DasSsoKey are copied from the reply.
     */
    private RequestParams makeParam(VIQ28Data data) {
        String msp = UPreference.getInstance().getMsp();

        String encryptCtn = LogicCrypto.encrypt(LogicCrypto.makeKeyFromToken(msp),
                Utility.getCtnNormal(this));

        String userTelco = LogicCrypto.decrypt(LogicCrypto.makeKeyFromToken(data.getHeaderToken()), data.getLGID_TELECOM());
        String userNation = LogicCrypto.decrypt(LogicCrypto.makeKeyFromToken(data.getHeaderToken()), data.getLGID_NATION());
        String userGender =
                LogicCrypto.decrypt(LogicCrypto.makeKeyFromToken(data.getHeaderToken()), data.getLGID_GENDER());


        params = new RequestParams(this, msp);

        params.addBody("Name", data.getLGID_NAME());
        params.addBody("PhoneNo", encryptCtn);
        params.addBody("PhoneCorp", userTelco);
        params.addBody("Birth", data.getLGID_BIRTHDAY());
        params.addBody("Gender", userGender);
        params.addBody("Nation", userNation);
        params.addBody("DasloginYn", "Y");
        params.addBody("DasKey", data.getDasKey());
        params.addBody("DasSsoKey", data.getDasSsoKey());

        return params;
    }

    /**
     * Starts IntroActivity in a fresh task. NEW_TASK combined with CLEAR_TASK removes every
     * activity in the current task, including this one, so no finish call is needed.
     * action_clear_launch is passed as key_action.
     */
    private void launchApp() {

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setClass(this, IntroActivity.class);
        intent.putExtra("key_action", "action_clear_launch");

        startActivity(intent);
    }

}
