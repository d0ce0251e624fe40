/*
 * Shows a pending payment request fetched from the server and lets the user approve or decline it.
 * onCreate sends a VPQ25 request, and its response fills the detail panel through
 * setRequestProductData and stores mVPQ25Data, which later steps read for the OTP id and cert
 * type. Approving may first pass through PasswordCheckActivity, then checks the USIM component
 * (TsmUtil below Android Q, TSMClientManager otherwise) before sending VPA01 with process type
 * "00"; declining sends VPA01 with "01". refreshLayout moves the screen between request, complete
 * and fail states kept in mCurrentStep, and a local payment-result broadcast closes the screen at
 * any point.
 */
package com.fensatra.membership.smart.ui.payment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.VolleyError;
import com.lguplus.usimlib.TsmUtil;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VPA01Data;
import com.fensatra.membership.smart.network.data.VPQ25Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.NumberImageView;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.setting.PasswordCheckActivity;
import com.fensatra.membership.smart.usim.TSMClientManager;
import com.fensatra.membership.smart.util.TimeUtility;
import com.fensatra.membership.smart.util.ULog;
import com.fensatra.membership.smart.util.Utility;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Handles clicks for its own cancel, confirm and call buttons, and receives network results
 * through the onResponseSuccess and onResponseError overrides of BaseActivity.
 */
public class PaymentRequestActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Screen states passed to refreshLayout; the three in-progress values share one branch there
     * that only hides the buttons and hint.
     */
    enum PAYMENT_PROGRESS {
        PAYMENT_REQUEST,
        PAYMENT_PROGRESS,
        PAYMENT_PROGRESS_CONFIRM_AUTH,
        PAYMENT_PROGRESS_CONFIRM_SERVER,
        PAYMENT_COMPLETE,
        PAYMENT_FAIL
    }

    private Context mContext;
    private View mBtnCancel;
    private View mBtnConfirm;
    private ImageView mIvIcon;
    private TextView mTvHeaderResult;
    private TextView mTvHeaderDesc;
    private View mPanelRequest;
    private View mPanelDiscountPop;
    private View mPanelDiscountMembership;
    private TextView mTvInfoTime;
    private NumberImageView mNivTotalCost;

    private TextView mTvInfoName;
    private TextView mTvOriginCost;
    private TextView mTvPopDiscount;
    private TextView mTvMembershipDiscount;

    private TextView mTvRequestHint;

    private View mPanelTimeLimit;
    private TextView mTvFailReason;

    /**
     * Written only by refreshLayout; onClick and onBackPressed read it to decide whether confirm
     * or back means approve, decline or close.
     */
    private PAYMENT_PROGRESS mCurrentStep;
    private AutoCloseReceiver localReceiver;

    /**
     * Stays null until a VPQ25 response with code "200" arrives, so the cancel button uses null to
     * tell a failed load apart from a request that can be declined.
     */
    private VPQ25Data mVPQ25Data;

    // 이벤트 분석 공통 파라미터
    private HashMap hashMap = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_payment_request);

        if(null == getIntent()) {   //비정상 접근
            finish();
        }

        initLayout();
        refreshLayout(PAYMENT_PROGRESS.PAYMENT_REQUEST);

        // The dialog stays up until onResponseSuccess or onResponseError dismisses it for the
        // VPQ25 reply.
        showProgressDialog(false);
        NetworkController.getInstance().requestVPQ25(this);

        // Registered on LocalBroadcastManager, so only broadcasts sent inside this app process
        // reach it; onDestroy unregisters the same instance.
        localReceiver = new AutoCloseReceiver();
        IntentFilter localFilter = new IntentFilter();
        localFilter.addAction("com.fensatra.membership.smart.action.receiver.ACTION_PAYMENT_PUSH_RESULT");
        LocalBroadcastManager.getInstance(this).registerReceiver(localReceiver, localFilter);

        // Screen View set
        mContext = this;
        // Runs after mContext is set because every analytics call inside it is built from
        // mContext.
        setDefaultCommonParam();
        UGoogleAnalytics.with(mContext).setAppScreenView("결제 요청");
    }


    // 전체 공통 파라미터 정의
    private void setDefaultCommonParam()  {
        // Registers the analytics common parameters, and also keeps copies in hashMap so each
        // click event in onClick can send the same screen and content group values.
        UGoogleAnalytics.with(mContext).setCommonParams();

        String screenInfo = "결제 요청";
        String contentGroup = "쿠폰|쿠폰상점|결제하기";
        String contentGroupLevel1 = "쿠폰";
        String contentGroupLevel2 = "쿠폰|쿠폰상점";
        String contentGroupLevel3 = "쿠폰|쿠폰상점|결제하기";
        String contentGroupLevel4 = "쿠폰|쿠폰상점|결제하기";
        String contentGroupLevel5 = "쿠폰|쿠폰상점|결제하기";

        // 클릭 이벤트용 파라미터 저장
        hashMap.put("screen_info", screenInfo);
        hashMap.put("content_group", contentGroup);
        hashMap.put("content_group_level_1", contentGroupLevel1);
        hashMap.put("content_group_level_2", contentGroupLevel2);
        hashMap.put("content_group_level_3", contentGroupLevel3);
        hashMap.put("content_group_level_4", contentGroupLevel4);
        hashMap.put("content_group_level_5", contentGroupLevel5);

        // 등록
        UGoogleAnalytics.with(mContext).setCommonParams("screen_info", screenInfo);
        UGoogleAnalytics.with(mContext).setCommonParams("content_group", contentGroup);
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1", contentGroupLevel1);
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2", contentGroupLevel2);
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3", contentGroupLevel3);
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4", contentGroupLevel4);
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5", contentGroupLevel5);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; clearing the field afterwards drops the
        // receiver instance.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver);
        localReceiver = null;
    }

    private void initLayout() {
        mBtnCancel = findViewById(R.id.cancel);
        mBtnConfirm = findViewById(R.id.confirm);
        mBtnCancel.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);

        // 결과, 설명
        mIvIcon = (ImageView) findViewById(R.id.iv_payment_ic);
        mTvHeaderResult = (TextView) findViewById(R.id.tv_header_result);
        mTvHeaderDesc = (TextView) findViewById(R.id.tv_header_desc);

        // 요청 정보
        mPanelRequest = findViewById(R.id.panel_payment_request_body);
        mPanelDiscountPop = findViewById(R.id.panel_pop_discount);
        mPanelDiscountMembership = findViewById(R.id.panel_membership_discount);
        mTvInfoTime = (TextView) findViewById(R.id.tv_payment_info_time);
        mNivTotalCost = (NumberImageView) findViewById(R.id.niv_payment_total_cost);

        // 상세 정보
        mTvInfoName = (TextView) findViewById(R.id.tv_payment_info_name);
        mTvOriginCost = (TextView) findViewById(R.id.tv_payment_original_cost);
        mTvPopDiscount = (TextView) findViewById(R.id.tv_pop_discount);
        mTvMembershipDiscount = (TextView) findViewById(R.id.tv_membership_discount);

        // 요청사항
        mTvRequestHint = (TextView) findViewById(R.id.tv_payment_request_hint);

        // 시간초과
        mPanelTimeLimit = findViewById(R.id.panel_payment_fail_time_limit);
        mTvFailReason = (TextView) findViewById(R.id.tv_fail_reason);

        // This button is only found by id here and not kept in a field; onClick routes it to the
        // phone dialer.
        findViewById(R.id.btn_connect_center).setOnClickListener(this);
    }

    // 레이아웃 갱신
    private void refreshLayout(PAYMENT_PROGRESS step) {

        // Recorded before any view change so click and back handling always match the state on
        // screen.
        mCurrentStep = step;

        // Hidden first on every call so that only the PAYMENT_FAIL branch shows it again.
        mPanelTimeLimit.setVisibility(View.GONE);

        switch (step) {
            case PAYMENT_REQUEST:
                mTvHeaderResult.setVisibility(View.GONE);
                mTvHeaderDesc.setVisibility(View.VISIBLE);
                mPanelRequest.setVisibility(View.VISIBLE);
                mTvRequestHint.setVisibility(View.VISIBLE);
                mBtnCancel.setVisibility(View.VISIBLE);
                mBtnConfirm.setVisibility(View.VISIBLE);
                mIvIcon.setBackgroundResource(R.drawable.payment_ic_01);

                // The hint follows the same pay-password setting that onClick checks, so the text
                // matches whether confirming will open the password screen.
                boolean enablePayPassword = UPreference.getInstance().getSettingPayPasswordUse();
                mTvRequestHint.setText(enablePayPassword ?
                        R.string.hint_payment_request_notice : R.string.hint_payment_request_notice2);

                break;

            // Hiding both buttons while a request is running keeps the user from sending a second
            // approve or decline.
            case PAYMENT_PROGRESS:
            case PAYMENT_PROGRESS_CONFIRM_AUTH:
            case PAYMENT_PROGRESS_CONFIRM_SERVER:
                mTvRequestHint.setVisibility(View.GONE);
                mBtnCancel.setVisibility(View.GONE);
                mBtnConfirm.setVisibility(View.GONE);
                break;

            case PAYMENT_COMPLETE:
                mTvHeaderResult.setVisibility(View.VISIBLE);
                mTvHeaderDesc.setVisibility(View.VISIBLE);
                mTvRequestHint.setVisibility(View.VISIBLE);
                mBtnCancel.setVisibility(View.GONE);
                mBtnConfirm.setVisibility(View.VISIBLE);
                mIvIcon.setBackgroundResource(R.drawable.payment_ic_02);

                mTvHeaderResult.setTextColor(ContextCompat.getColor(this, R.color.color_1eb8b3));
                mTvHeaderResult.setText(R.string.payment_request_success);
                // getStringResOnOff reads mVPQ25Data, so this branch relies on a VPQ25 response
                // having been stored earlier.
                String desc = String.format(getString(R.string.check_payment_request), getStringResOnOff());
                mTvHeaderDesc.setText(desc);

                // Cert type "03" picks the offline hint; any other value, null included, picks the
                // online hint.
                boolean isOffline = "03".equals(mVPQ25Data.getCertType());
                mTvRequestHint.setText(isOffline ? R.string.hint_payment_request_notice_offline : R.string.hint_payment_request_notice_online);

                break;

            case PAYMENT_FAIL:
                mTvHeaderResult.setVisibility(View.VISIBLE);
                mTvHeaderDesc.setVisibility(View.VISIBLE);
                // The request panel is hidden only on failure; the complete state leaves the
                // payment details visible.
                mPanelRequest.setVisibility(View.GONE);
                mPanelTimeLimit.setVisibility(View.VISIBLE);
                mTvRequestHint.setVisibility(View.GONE);
                mBtnCancel.setVisibility(View.GONE);
                mBtnConfirm.setVisibility(View.VISIBLE);
                mIvIcon.setBackgroundResource(R.drawable.payment_ic_03);

                mTvHeaderResult.setTextColor(ContextCompat.getColor(this, R.color.color_e95365));
                mTvHeaderResult.setText(R.string.payment_result_fail);
                mTvHeaderDesc.setText(R.string.confirm_payment_fail_reason);
                break;
        }

    }

    private void setFailData(String reason) {
        mTvFailReason.setText(reason);
    }

    private String getStringResOnOff() {
        // Same rule as the complete branch: "03" gives the offline label, anything else the online
        // label.
        return getString(("03".equals(mVPQ25Data.getCertType())) ? R.string.offline : R.string.online);
    }

    // 요청 정보 설정
    private void setRequestProductData(VPQ25Data data) {

        // Stored first because getStringResOnOff at the end of this method reads the field.
        mVPQ25Data = data;

        // 결제 시간
        mTvInfoTime.setText(TimeUtility.formatDateYyyyMmDdHhMm(data.getStartDttm()));

        // 가게이름
        mTvInfoName.setText(mVPQ25Data.getPShopName());

        // 원금액 계산
        String strTotal = data.getPMoney();
        int popDiscount = 0;
        int membershipDiscount = 0;

        if (!TextUtils.isEmpty(data.getMemDiscAmt()))
            membershipDiscount = Integer.parseInt(data.getMemDiscAmt());

        if (!TextUtils.isEmpty(data.getSelDiscAmt()))
            popDiscount = Integer.parseInt(data.getSelDiscAmt());

        // Integer.parseInt throws NumberFormatException for an empty or non-numeric PMoney, while
        // the two discounts are guarded by isEmpty and stay 0 when blank.
        int intTotalCost = Integer.parseInt(strTotal);

        // 결제금액
        mNivTotalCost.setWon(20, mVPQ25Data.getPMoney());

        // 할인 정보
        if (membershipDiscount > 0) {
            // Example: PMoney "9000", MemDiscAmt "1000", SelDiscAmt "500" gives an original cost
            // of 10500, with 1000 and 500 shown as the two discount lines.
            intTotalCost += membershipDiscount;
            setFormatWon(mTvMembershipDiscount, String.valueOf(membershipDiscount));
        } else {
            // A zero or negative discount hides its whole row instead of showing 0 won.
            mPanelDiscountMembership.setVisibility(View.GONE);
        }


        if (popDiscount > 0) {
            intTotalCost += popDiscount;
            setFormatWon(mTvPopDiscount, String.valueOf(popDiscount));
        } else {
            mPanelDiscountPop.setVisibility(View.GONE);
        }

        // 전체금액
        setFormatWon(mTvOriginCost, String.valueOf(intTotalCost));

        // 설명문
        String desc = String.format(getString(R.string.check_detail_payment), getStringResOnOff());
        mTvHeaderDesc.setText(desc);
    }

    // 가격표시 포멧
    private void setFormatWon(TextView textView, String cost) {
        // An empty amount is shown as zero won.
        if (TextUtils.isEmpty(cost))
            cost = "0";

        // The amount gets thousands separators from Utility.stringToComma and is then placed into
        // the won suffix format string.
        textView.setText(String.format(getString(R.string.tail_won_text), Utility.stringToComma(cost)));
    }

    /**
     * Registered as a field initializer, so it exists before the activity starts, as the Activity
     * Result API requires.
     */
    ActivityResultLauncher<Intent> startActivityResult_CHECK_password = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Only RESULT_OK continues; a cancelled password check leaves the screen in
                    // the request step with its buttons still usable.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent intent = result.getData();
                        // The auth type from the password screen defaults to -1 when the extra is
                        // missing, and requestLocalAuth later maps it to a VPA01 auth code.
                        int type = intent.getIntExtra("key_password_auth_type", -1);
                        requestPayment(true, type);
                    }
                }
            });

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.cancel: // 이벤트 분석 컨텐츠 : 결제 취소 click
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 결제 취소", "");
                // Without a loaded request there is nothing to decline on the server, so the
                // screen just closes.
                if (null != mVPQ25Data) {   //요청 단계
                    denyPaymentRequest();
                } else {                    //실패시 바로 닫기
                    finish();
                }
                break;

            case R.id.confirm: // 이벤트 분석 컨텐츠 : 결제 click
                // The same button approves in the request step and closes the screen once a result
                // is shown; in the in-progress steps it is hidden.
                if (mCurrentStep == PAYMENT_PROGRESS.PAYMENT_REQUEST) {
                    UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 결제", "");
                    boolean enablePayPassword = UPreference.getInstance().getSettingPayPasswordUse();

                    // With the pay password on, payment continues in the launcher callback above,
                    // not here.
                    if (enablePayPassword) {
                        Intent intent = new Intent(this, PasswordCheckActivity.class);
                        intent.putExtra("key_password_type", VALUE_PASSWORD_TYPE_SECURE);
                        startActivityResult_CHECK_password.launch(intent);
                    } else {
                        requestPayment(false, -1);
                    }

                } else if (mCurrentStep == PAYMENT_PROGRESS.PAYMENT_COMPLETE || mCurrentStep == PAYMENT_PROGRESS.PAYMENT_FAIL) {
                    finish();
                }

                break;

            case R.id.btn_connect_center: // 이벤트 분석 컨텐츠 : 전화문의 click
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 전화문의", "");
                // Opens the dialer through Utility.gotoOEMDial with the support number.
                Utility.gotoOEMDial(PaymentRequestActivity.this, "000-0000");
                break;
        }

    }

    // 결제 거절
    private void denyPaymentRequest() {

        // The dialog stays up until the VPA01 reply arrives or the TSM result branch dismisses it.
        showProgressDialog(false);

        // Below Android Q the decline goes straight to VPA01 with process type "01" and auth "00";
        // from Q on, the TSM client check must first return 1.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            NetworkController.getInstance().requestVPA01(this, mVPQ25Data.getOtpId(), "01", "00");

        } else {
            TSMClientManager.getInstance().getCompareValue(this);
            // Result 1 sends the decline, 2 offers installation, and 0 or 3 through 9 show a popup
            // for that number; any other value leaves the progress dialog up.
            TSMClientManager.getInstance().setCallbackListener(new TSMClientManager.ITSMClientListener() {
                @Override
                public void onTSMClientResult(int resultNumber) {
                    switch (resultNumber) {
                        case 2:
                            dismissProgressDialog();
                            TSMClientManager.getInstance().showTsmProxyInstallPopup(mContext);
                            break;

                        case 0:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                            dismissProgressDialog();
                            TSMClientManager.getInstance().showTsmPopUp(mContext, resultNumber);
                            break;

                        case 1:
                            NetworkController.getInstance().requestVPA01(PaymentRequestActivity.this, mVPQ25Data.getOtpId(), "01", "00");
                            break;
                    }
                }
            });
        }
    }

    /**
     * Kept in fields because requestLocalAuth runs later from an asynchronous callback and takes
     * no parameters.
     */
    private boolean usePassword;
    private int authType;

    // 결제 요청
    private void requestPayment(boolean usePassword, int authType) {

        this.usePassword = usePassword;
        this.authType = authType;

        showProgressDialog(false);

        // Approval checks the USIM component in one of two ways depending on the OS version, and
        // both paths end in requestLocalAuth on success.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

            TsmUtil.VersionCheckListener versionCheckListener = new TsmUtil.VersionCheckListener() {
                @Override
                public void onVersionCheck(JSONObject resultObj) {
                    // The dialog is dismissed first and shown again only on the path that goes on
                    // to send VPA01.
                    dismissProgressDialog();
                    try {
                        int resultCode = resultObj.getInt("resultCode");
                        ULog.debug("onVersionCheck, resultCode: " + resultCode);
                        // Codes 1000, 1001 and 1003 continue to the request, 1002 and 1004 offer
                        // installation, and any other code stops with no message.
                        switch (resultCode) {
                            case 1000:
                            case 1001:
                            case 1003:
                                showProgressDialog(false);
                                requestLocalAuth();
                                break;

                            case 1002:
                            case 1004:
                                showTsmProxyInstallPopup();
                                break;

                            default:
                                break;
                        }
                    } catch (Exception e) {
                        // A missing or non-integer resultCode does not stop the payment; it goes
                        // on to the request as if the check passed.
                        showProgressDialog(false);
                        requestLocalAuth();
                    }
                }
            };

            // Any non-zero server type preference selects version check server type 2, and zero
            // selects 0.
            TsmUtil.setVersionCheckServerType(UPreference.getInstance().getTsmServerType() != 0 ? 2 : 0);
            TsmUtil.requestVersionCheck(this, versionCheckListener);

        } else {
            TSMClientManager.getInstance().getCompareValue(this);
            // Same result handling as the decline path, except that result 1 continues with
            // requestLocalAuth.
            TSMClientManager.getInstance().setCallbackListener(new TSMClientManager.ITSMClientListener() {
                @Override
                public void onTSMClientResult(int resultNumber) {
                    switch (resultNumber) {
                        case 2:
                            dismissProgressDialog();
                            TSMClientManager.getInstance().showTsmProxyInstallPopup(mContext);
                            break;

                        case 0:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                            dismissProgressDialog();
                            TSMClientManager.getInstance().showTsmPopUp(mContext, resultNumber);
                            break;

                        case 1:
                            requestLocalAuth();
                            break;
                    }
                }
            });
        }
    }

    /**
     * Example: a password check with authType 1 sends "01"; authType 2, or -1 from a missing
     * extra, sends "02" whenever usePassword is true. Process type "00" marks approval, and
     * onResponseSuccess reads it back from requestData.
     */
    private void requestLocalAuth() {
        // 인증 방식: 비밀번호 미사용 "00", 비밀번호 인증 "01", 그 외 인증 "02"
        String authType = usePassword ? this.authType == 1 ? "01" : "02" : "00";

        NetworkController.getInstance().requestVPA01(this, mVPQ25Data.getOtpId(), "00", authType);
    }

    /**
     * Only the right-hand button starts the USIM agent install; the left one just closes the
     * dialog.
     */
    private void showTsmProxyInstallPopup(){
        DialogFactory.newTwoButtonDialog(this,
                getString(R.string.alarm), getString(R.string.need_usim_lib), R.string.cancel, R.string.confirm, new OnDialogEventListener() {
                    @Override
                    public void onDialogButtonClick(int dialogId, int which, Object object) {
                        if (which == DialogConstant.BUTTON_RIGHT) {
                            TsmUtil.installUsimAgent(PaymentRequestActivity.this);
                        }
                    }
                }).show();
    }

    @Override
    public void onResponseSuccess(final String requestName, Object requestData, final Object responseData) {
        // The super call runs first, so BaseActivity handling happens before this screen reacts.
        super.onResponseSuccess(requestName, requestData, responseData);

        if ("VPQ25".equals(requestName)) {
            // The response wrapper holds its payload under the request name, so the same key is
            // used to pull it out.
            VPQ25Data vpq25Data = (VPQ25Data) ((NfcSgwData) responseData).getData("VPQ25");
            dismissProgressDialog();

            // A missing payload fails without a reason text, unlike a non-200 code, which also
            // shows the server message.
            if (null == vpq25Data) {
                refreshLayout(PAYMENT_PROGRESS.PAYMENT_FAIL);

            } else if ("200".equals(vpq25Data.getCode())) {
                // Only this branch stores mVPQ25Data, so after any VPQ25 failure the cancel button
                // simply closes the screen.
                setRequestProductData(vpq25Data);

            } else {
                refreshLayout(PAYMENT_PROGRESS.PAYMENT_FAIL);
                setFailData(vpq25Data.getMessage());
                // 서버에서 전달한 메시지 표시
                DialogFactory.newOneButtonDialog(this, vpq25Data.getMessage(), null).show();
            }

        } else if ("VPA01".equals(requestName)) {
            VPA01Data vpa01Data = (VPA01Data) ((NfcSgwData) responseData).getData("VPA01");
            // requestData carries the process type given to requestVPA01: "00" for approve, "01"
            // for decline.
            String processType = (String) requestData;
            dismissProgressDialog();

            if ("00".equals(processType)) {
                if (null == vpa01Data) {
                    refreshLayout(PAYMENT_PROGRESS.PAYMENT_FAIL);
                } else if ("200".equals(vpa01Data.getCode())) {
                    refreshLayout(PAYMENT_PROGRESS.PAYMENT_COMPLETE);
                } else {
                    refreshLayout(PAYMENT_PROGRESS.PAYMENT_FAIL);
                    setFailData(vpa01Data.getMessage());
                }

            } else { // 거절한 경우 바로 닫기
                // After a decline the screen closes whatever the response code.
                finish();
            }

        }
    }

    @Override
    public void onResponseError(String requestName, Object requestData, VolleyError volleyError) {
        super.onResponseError(requestName, requestData, volleyError);
        dismissProgressDialog();

        // A failed decline closes quietly, while every other error shows the fail state with the
        // message from NetworkUtil.
        String processType = (String) requestData;

        // 결제요청 처리 거절 경우는 응답값 무시 종료
        if ("VPA01".equals(requestName) && TextUtils.equals("01", processType)) {
            finish();
        } else {
            refreshLayout(PAYMENT_PROGRESS.PAYMENT_FAIL);
            setFailData(NetworkUtil.getErrorMessage(this, requestName, volleyError));
        }
    }

    @Override
    public void onBackPressed() {
        // Back in the request step declines the request on the server instead of leaving it
        // pending; in any other step it just closes.
        if (mCurrentStep == PAYMENT_PROGRESS.PAYMENT_REQUEST) {
            denyPaymentRequest();
        } else {
            finish();
        }
    }

    // 결제 결과 푸시 수신 시 자동 종료
    private class AutoCloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter in onCreate registers only this
            // one action.
            String action = intent.getAction();

            if ("com.fensatra.membership.smart.action.receiver.ACTION_PAYMENT_PUSH_RESULT".equals(action)) {
                finish();
            }
        }
    }
}
