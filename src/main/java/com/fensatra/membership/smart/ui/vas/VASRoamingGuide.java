/*
 * Shows the international roaming guide and lets the member apply for the service or withdraw it,
 * depending on the status passed in the starting intent. onCreate reads that status and the option
 * service code from the extras, fills four description texts from HTML string resources, and calls
 * setLayout to choose the button label and visibility. A status of "10" is treated as already
 * applied: the main button asks for confirmation and then sends a VOA02 request, whose result is
 * handled in onResponseSuccess. Any other status, including a missing extra, opens VASRoamingApply
 * with the same code once the member confirms. The contents button opens VASRoamingApplyContents.
 */
package com.fensatra.membership.smart.ui.vas;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.UPayApplication;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.RequestParams;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;

/**
 * 나의 부가서비스 > 국제로밍
 *
 * 국제 로밍 가이드 화면
 * 서비스 미가입 회원의 경우 서비스 신청, 서비스가입된 회원의 경우 서비스 해지
 *
 * 1. 서비스미신청 회원 - 해지로밍 신청
 * 2. 서비스 가입된 회원 - VOA02 해지로밍 신청 취소
 */
public class VASRoamingGuide extends BaseActivity implements View.OnClickListener {

    TextView mTvInfo;
    TextView mTvBill;
    TextView mTvUsage;
    TextView mTvCaution;

    // 해지로밍 신청서 보기
    Button mServiceApplyShowContentsBtn;
    // 해지로밍 신청/신청취소
    Button mServiceApplyCancelBtn;


    /**
     * The "" start value is replaced in onCreate by getStringExtra, which returns null when the
     * extra is absent; null then takes the not-applied branches, because every check is
     * "10".equals(status).
     */
    String mServiceStatus = ""; // 서비스 상태 정보
    /**
     * Sent as the OptSvcCode body field of VOA02 and handed on to VASRoamingApply; it may be null
     * when the extra is missing.
     */
    String mOptSvcCode = "";    // OPT_SVC_CD
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mServiceStatus = getIntent().getStringExtra("key_vas_roaming_apply_state");
        mOptSvcCode = getIntent().getStringExtra("key_vas_optsvc_code");

        setContentView(R.layout.activity_vas_roaming_guide);
        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, R.string.vas_roaming_service_guide_title);
        mTvInfo = (TextView)findViewById(R.id.tv_vas_service_roaming_info_description);
        mTvBill = (TextView)findViewById(R.id.tv_vas_service_roaming_bill_description);
        mTvUsage = (TextView)findViewById(R.id.tv_vas_service_roaming_usage_description);
        mTvCaution = (TextView)findViewById(R.id.tv_vas_service_roaming_cation_description);

        mServiceApplyCancelBtn = (Button)findViewById(R.id.btn_vas_apply_cancel);
        mServiceApplyCancelBtn.setOnClickListener(this);

        mServiceApplyShowContentsBtn = (Button)findViewById(R.id.btn_vas_apply_show_contents);
        mServiceApplyShowContentsBtn.setOnClickListener(this);

        // The two-argument fromHtml exists only from API 24, so older devices use the one-argument
        // form; both render the same HTML resource strings.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N){ // Nougat 이전
            mTvInfo.setText(Html.fromHtml(getString(R.string.vas_service_roaming_info_description)));
            mTvBill.setText(Html.fromHtml(getString(R.string.vas_service_roaming_bill_description)));
            mTvUsage.setText(Html.fromHtml(getString(R.string.vas_service_roaming_usage_description)));
            mTvCaution.setText(Html.fromHtml(getString(R.string.vas_service_roaming_cation_description)));
        }else{ // Nougat 부터
            mTvInfo.setText(Html.fromHtml(getString(R.string.vas_service_roaming_info_description),
                    Html.FROM_HTML_MODE_LEGACY));
            mTvBill.setText(Html.fromHtml(getString(R.string.vas_service_roaming_bill_description),
                    Html.FROM_HTML_MODE_LEGACY));
            mTvUsage.setText(Html.fromHtml(getString(R.string.vas_service_roaming_usage_description),
                    Html.FROM_HTML_MODE_LEGACY));
            mTvCaution.setText(Html.fromHtml(getString(R.string.vas_service_roaming_cation_description),
                    Html.FROM_HTML_MODE_LEGACY));
        }

        // The layout has to run after the status is read and both buttons are found, because it
        // changes their label and visibility.
        setLayout(mServiceStatus);
    }

    @Override
    public void onClick(View v) {


        switch (v.getId()){

            case R.id.btn_vas_apply_cancel : // 해지로밍신청/해지로밍신청취소 버튼
                // The same button withdraws when the status is "10" and applies otherwise, which
                // matches the label setLayout gave it.
                if("10".equals(mServiceStatus)) { // VOA02 - 해지로밍 신청 취소
                    DialogFactory.newTwoButtonDialog(this
                            , null
                            , getString(R.string.vas_roaming_popup_withdrawal_request)
                            , R.string.cancel
                            , R.string.confirm
                            , new OnDialogEventListener() {
                                @Override
                                public void onDialogButtonClick(int _dialogId, int _buttonId, Object _object) {
                                    // Only the right-hand confirm button sends the request, and it
                                    // is skipped when no option service code was passed in, so the
                                    // dialog simply closes.
                                    if (_buttonId == DialogConstant.BUTTON_RIGHT && mOptSvcCode != null) {
                                        // Dismissed in onResponseSuccess, which runs before the
                                        // request name is checked.
                                        showProgressDialog(true);
                                        RequestParams params = new RequestParams(UPayApplication.getContext());
                                        params.addBody("OptSvcCode", mOptSvcCode);
                                        NetworkController.getInstance().requestVOA02(VASRoamingGuide.this, params);
                                    }
                                }
                            }).show();

                }else{                            // 해지로밍 신청
                    DialogFactory.newTwoButtonDialog(this
                            , null
                            , getString(R.string.vas_roaming_popup_signup_request)
                            , R.string.cancel
                            , R.string.confirm
                            , new OnDialogEventListener() {
                                @Override
                                public void onDialogButtonClick(int _dialogId, int _buttonId, Object _object) {
                                    if (_buttonId == DialogConstant.BUTTON_RIGHT) {
                                        // The guide finishes after starting the application
                                        // screen, so going back from it does not return here.
                                        Intent serviceApplyIntent = new Intent(VASRoamingGuide.this, VASRoamingApply.class);
                                        serviceApplyIntent.putExtra("key_vas_optsvc_code", mOptSvcCode);
                                        startActivity(serviceApplyIntent);
                                        finish();
                                    }
                                }
                            }).show();

                }

                break;
            case R.id.btn_vas_apply_show_contents : // 해지로밍 신청서 보기 버튼
                Intent intentVasRoamingApplyContents = new Intent(this, VASRoamingApplyContents.class);
                // This button is visible only in the applied state, so the contents query runs
                // only for an existing application.
                startActivity(intentVasRoamingApplyContents);
                break;
        }
    }

    @Override
    public void onResponseSuccess(String _callFrom, Object _cookie, Object _response) {
        super.onResponseSuccess(_callFrom, _cookie, _response);
        // Dismissed for every successful reply, including replies to requests other than VOA02.
        dismissProgressDialog();

        if("VOA02".equals(_callFrom)) {


            NfcSgwData json = (NfcSgwData)_response;
            ResultData res = json.getData("VOA02");
            // 코드가 200 이면 통신 성공.
            if("200".equals(res.getCode())) {

                DialogFactory.newOneButtonDialog(this
                        , null
                        , getString(R.string.vas_roaming_popup_withdrawal_success)
                        , new OnDialogEventListener() {
                            @Override
                            public void onDialogButtonClick(int _dialogId, int _buttonId, Object _object) {
                                finish();
                            }
                        }, false)
                        .show();
            } else { // 코드가 정상이 아닌경우
                // Any other code shows the server message with no listener, so the member stays on
                // the guide and can try again.
                DialogFactory.newOneButtonDialog(this
                , null
                , res.getMessage(), null, false).show();
            }
        }
    }

    @Override
    public void onResponseError(String _callFrom, Object _cookie, VolleyError _error) {
        super.onResponseError(_callFrom, _cookie, _error);
        // The screen stays open after a network error; the request name is passed so the message
        // can depend on which request failed.
        showToast(NetworkUtil.getErrorMessage(this, _callFrom, _error));

    }


    /**
     * The status decides two things together: whether the contents button is shown and whether the
     * main button is labelled as withdrawal or as application.
     */
    private void setLayout(String _serviceStatus) {

        if("10".equals(_serviceStatus)){ // 신청된 화면
            mServiceApplyShowContentsBtn.setVisibility(View.VISIBLE);
            mServiceApplyCancelBtn.setText(R.string.vas_service_withdrawal);
        }else{ // 미신청된 화면
            mServiceApplyShowContentsBtn.setVisibility(View.GONE);
            mServiceApplyCancelBtn.setText(R.string.vas_service_apply);
        }
    }
}
