/*
 * Runs a mobile identity confirmation screen. Its text and buttons follow a four-state PROGRESS
 * value kept in mProgress, which also decides what confirm, cancel and back do. In the request
 * state, confirm calls the inherited authFromPush, and onLocalAuthResult moves the screen to
 * complete, a generic failure, or a failure showing a server message. Cancel, or back while still
 * requesting, declines: below Android Q it sends a VPA01 request directly, while on Q and later it
 * first queries TSMClientManager and sends VPA01 only when onTSMClientResult reports code 1. A
 * VPA01 answer or a network error closes the activity, after a message dialog when the response
 * code is "669".
 */
package com.fensatra.membership.smart.ui.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.localauth.LocalAuthSupport;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VPA01Data;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.usim.TSMClientManager;

public class PaymentAuthActivity extends BaseActivity implements View.OnClickListener, TSMClientManager.ITSMClientListener {
    /**
     * Screen states. REQEST is the starting state and the only one in which confirm starts
     * authentication and back declines instead of just closing.
     */
    enum PROGRESS {
        REQEST, COMPLETE, FAIL, FAIL_669
    }

    private PROGRESS mProgress = PROGRESS.REQEST;
    private Button mBtnCancel;
    private Button mBtnConfirm;
    private TextView mTvMessage;
    /**
     * Value of the "key_optid" extra, sent with each VPA01 decline request.
     */
    private String mOptId;
    /**
     * Value of the "key_id" extra. On confirm in the complete state, the values "04", "05", "06"
     * and "12" also open PaymentSettingActivity.
     */
    private String mCertType;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_auth);

        mCertType = getIntent().getStringExtra("key_id");
        mOptId = getIntent().getStringExtra("key_optid");

        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, R.string.progress_usim_auth);
        mBtnCancel = findViewById(R.id.cancel);
        mBtnConfirm = findViewById(R.id.confirm);
        mTvMessage = findViewById(R.id.tv_message);

        mBtnCancel.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);

        changeScreen(PROGRESS.REQEST, null);

        mContext = this;
        UGoogleAnalytics.with(this).setAppScreenView("휴대폰 본인인증");
    }

    /**
     * Progress 상태 변환
     *
     * @param progress
     */
    private void changeScreen(PROGRESS progress, String error_msg) {
        mProgress = progress;

        // Only REQEST shows the cancel button; every other state hides it. error_msg is read only
        // for FAIL_669.
        switch (mProgress) {
            case REQEST:
                mBtnCancel.setVisibility(View.VISIBLE);
                mActionbar.setTitle(R.string.progress_usim_auth);
                mTvMessage.setText(R.string.progress_usim_auth_message);
                break;
            case COMPLETE:
                mBtnCancel.setVisibility(View.GONE);
                mActionbar.setTitle(R.string.complete_usim_auth);
                mTvMessage.setText(R.string.complete_usim_auth_message);
                break;
            case FAIL:
                mBtnCancel.setVisibility(View.GONE);
                mActionbar.setTitle(R.string.fail_usim_auth);
                mTvMessage.setText(R.string.fail_usim_auth_message);
                break;

            case FAIL_669:
                mBtnCancel.setVisibility(View.GONE);
                mActionbar.setTitle(R.string.fail_usim_auth);
                // An empty server message, for example when the error data's text is "", falls
                // back to the generic failure text.
                if (TextUtils.isEmpty(error_msg)) {
                    mTvMessage.setText(R.string.fail_usim_auth_message);
                } else {
                    mTvMessage.setText(error_msg);
                }
                break;
        }
    }

    /**
     * Payment 정보 갱신
     */
    private void sendBroadcastToUpdatePayment() {
        // Local broadcast within this app asking listeners to refresh, typed by the extra as a
        // payment-limit refresh; it is sent after a completed authentication.
        Intent intent = new Intent("com.fensatra.membership.smart.action.local_broadcast_need_refresh");
        intent.putExtra("key_need_refresh_type", VALUE_NEED_REFRESH_TYPE_PAYMENT_LIMIT);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel always declines, whatever the state, while confirm's effect depends on mProgress.
        switch (id) {
            case R.id.cancel:
                denyPaymentAuth();
                break;

            case R.id.confirm:
                switch (mProgress) {
                    case REQEST:
                        authFromPush();
                        break;
                    case COMPLETE:
                        // Only these cert types continue to the payment settings screen on
                        // completion; for others the activity just broadcasts and closes.
                        if ("04".equals(mCertType) || "05".equals(mCertType) || "06".equals(mCertType) || "12".equals(mCertType)) {
                            Intent intent = new Intent(this, PaymentSettingActivity.class);
                            startActivity(intent);
                        }

                        // The broadcast is sent for every cert type before finish, so listeners
                        // are told to refresh either way.
                        sendBroadcastToUpdatePayment();
                        finish();
                        break;
                    case FAIL:
                    case FAIL_669:
                        finish();
                        break;
                }
                break;
        }
    }

    /**
     * 본인인증 거부
     */
    private void denyPaymentAuth() {
        // The progress dialog stays up until it is dismissed by a VPA01 response, a network error,
        // or a TSM result other than 1.
        showProgressDialog(false);
        // Before Android Q the decline goes straight to the server. From Q on, TSMClientManager is
        // asked first, and its answer arrives in onTSMClientResult because this activity is
        // registered as the listener.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            NetworkController.getInstance().requestVPA01(this, mOptId, "01", "00");
        } else {
            TSMClientManager.getInstance().getCompareValue(this);
            TSMClientManager.getInstance().setCallbackListener(this);
        }
    }

    @Override
    public void onLocalAuthResult(int result_code, Object result_data) {
        dismissProgressDialog();
        // Maps the result code to a screen. Complete goes to COMPLETE, a server error goes to
        // FAIL_669 with a message, and any other code goes to the generic FAIL.
        if (result_code == LocalAuthSupport.RESULT_AUTH_COMPLETE) {
            changeScreen(PROGRESS.COMPLETE, null);

        } else if (result_code == LocalAuthSupport.RESULT_SERVER_ERROR) {
            String errorMessage = "";
            // With no error data the common network failure message is shown; otherwise the data's
            // toString text is passed to FAIL_669.
            if (result_data == null) {
                errorMessage = getString(R.string.msg_fail_network_common);
            } else {
                errorMessage = result_data.toString();
            }
            changeScreen(PROGRESS.FAIL_669, errorMessage);

        } else {
            changeScreen(PROGRESS.FAIL, null);
        }
    }

    @Override
    public void onResponseSuccess(String tr_id, Object request_data, Object response_data) {
        super.onResponseSuccess(tr_id, request_data, response_data);
        // Only VPA01, the decline request, is handled here; other transaction IDs get only the
        // base class handling.
        if ("VPA01".equals(tr_id)) {
            dismissProgressDialog();
            VPA01Data data = (VPA01Data) ((NfcSgwData) response_data).getData("VPA01");
            // A "669" code keeps the activity open until the one-button dialog with the server
            // message is tapped. A null payload or any other code closes the activity at once.
            if (data != null && "669".equals(data.getCode())) {
                DialogFactory.newOneButtonDialog(this, null, data.getMessage(), new OnDialogEventListener() {
                    @Override
                    public void onDialogButtonClick(int dlg_tag, int which, Object msg) {
                        PaymentAuthActivity.this.finish();
                    }
                }, false).show();

            } else {
                finish();
            }
        }
    }

    @Override
    public void onResponseError(String tr_id, Object request_data, VolleyError error) {
        // Every failed request, whatever its ID, ends the activity.
        super.onResponseError(tr_id, request_data, error);
        dismissProgressDialog();
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back in the request state runs the same decline path as cancel; after a result it only
        // closes.
        if (PROGRESS.REQEST == mProgress) {
            denyPaymentAuth();
        } else {
            finish();
        }
    }

    @Override
    public void onTSMClientResult(int errorCode) {
        // Code 1 continues the decline by sending VPA01 and keeps the progress dialog up. Code 2
        // offers the proxy install popup, and 0 and 3 to 9 show the manager's popup for that code.
        // Any other code does nothing, so the progress dialog stays showing.
        switch (errorCode) {
            case 0:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                dismissProgressDialog();
                TSMClientManager.getInstance().showTsmPopUp(this, errorCode);
                break;
            case 1:
                NetworkController.getInstance().requestVPA01(this, mOptId, "01", "00");
                break;
            case 2:
                dismissProgressDialog();
                TSMClientManager.getInstance().showTsmProxyInstallPopup(this);
                break;
        }
    }
}
