/*
 * Shows the screen for ending the payment receipt service. The confirm button stays disabled until
 * the agreement box is checked, and a two-button dialog then asks again before requestUnregister
 * shows a progress dialog and calls requestVRA01 on the shared NetworkController. The response
 * handlers act only on the VRA01 tag: they show a success dialog that returns RESULT_OK, a failure
 * dialog, or a toast built by NetworkUtil. Analytics parameters are set once in onCreate and kept
 * in hashMap, which each click event sends along. Back and the action bar's left button both go
 * through activityFinish, so the close click is logged.
 */
package com.fensatra.membership.smart.ui.payment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;

import java.util.HashMap;

public class PaymentReceiptUnregisterActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private CheckBox mCbAgree;
    private Button mBtnConfirm;
    private Context mContext;
    /**
     * Holds the same screen and content-group values that setDefaultCommonParam passes to
     * setCommonParams, so each setAppAllClick call carries them.
     */
    private HashMap hashMap = new HashMap();;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment_receipt_unregister);
        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, R.string.payment_receipt);
        mCbAgree = (CheckBox) findViewById(R.id.cb_agree);
        mCbAgree.setOnCheckedChangeListener(this);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(this);
        // Starts disabled so the unregister flow cannot begin until onCheckedChanged sees the
        // agreement box checked.
        mBtnConfirm.setEnabled(false);
        // Must be set before setDefaultCommonParam and the screen-view call below, since both pass
        // mContext to UGoogleAnalytics.with.
        mContext = this;
        setDefaultCommonParam();
		UGoogleAnalytics.with(mContext).setAppScreenView("전자영수증");
    }

    /**
     * 분석 공통 코드 설정.
     */
    private void setDefaultCommonParam() {
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", "전자영수증");
        hashMap.put("content_group", "설정|전자영수증 설정");
        hashMap.put("content_group_level_1", "설정");
        hashMap.put("content_group_level_2", "설정|전자영수증 설정");
        hashMap.put("content_group_level_3", "설정|전자영수증 설정");
        hashMap.put("content_group_level_4", "설정|전자영수증 설정");
        hashMap.put("content_group_level_5", "설정|전자영수증 설정");

        UGoogleAnalytics.with(mContext).setCommonParams("screen_info", "전자영수증");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group", "설정|전자영수증 설정");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1", "설정");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2", "설정|전자영수증 설정");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3", "설정|전자영수증 설정");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4", "설정|전자영수증 설정");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5", "설정|전자영수증 설정");
    }

    @Override
    public void onActionBarClick(int position) {
        switch (position) {
        // Only the left button is handled; any other position is ignored.
        case ActionBarView.ACTION_EVENT_LEFT:
            activityFinish();
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling so the close click is logged before the activity
        // finishes.
        activityFinish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_confirm:
            // Logs the click, then only opens the confirmation dialog; no request is sent until
            // that dialog's right button is pressed.
            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 전자영수증 해지 안내", "");
            showUnregisterPopup();
            break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking the box disables the button again, so the button follows the box in both
        // directions.
        mBtnConfirm.setEnabled(isChecked);
    }

    @Override
    public void onResponseSuccess(String tag, Object obj, Object result) {
        super.onResponseSuccess(tag, obj, result);
        // Dismisses the progress dialog for every tag, before the VRA01 check.
        dismissProgressDialog();
        if ("VRA01".equals(tag)) {
            // Casts the result to NfcSgwData and reads the code of its VRA01 entry. Only the
            // string 200 counts as success, and any other code goes to the failure dialog.
            String rtnCode = ((NfcSgwData) result).getData("VRA01").getCode();
            // 전자영수증 해지 성공
            if ("200".equals(rtnCode)) {
                DialogFactory.newOneButtonDialog(this, getString(R.string.popup_payment_receipt_unregister_success), new OnDialogEventListener() {
                    @Override
                    public void onDialogButtonClick(int dialogId, int index, Object object) {
                        // RESULT_OK is set only here, so the caller sees success only after the
                        // user presses the success dialog's button.
                        setResult(RESULT_OK);
                        finish();
                    }
                }).show();
            }
            // 전자영수증 해지 실패
            else {
                // With a null listener the dialog only informs, and this screen stays open for
                // another attempt.
                DialogFactory.newOneButtonDialog(this, getString(R.string.popup_payment_receipt_unregister_fail), null).show();
            }
        }
    }

    @Override
    public void onResponseError(String tag, Object obj, VolleyError error) {
        super.onResponseError(tag, obj, error);
        dismissProgressDialog();
        if ("VRA01".equals(tag)) {
            // Errors show a toast instead of a dialog and leave the screen open.
            showToast(NetworkUtil.getErrorMessage(this,tag,error));
        }
    }

    private void activityFinish() {
        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 닫기", "");
        finish();
    }

    public void requestUnregister() {
        // The progress dialog stays up until onResponseSuccess or onResponseError dismisses it.
        showProgressDialog(true);
        NetworkController.getInstance().requestVRA01(this);
    }

    public void showUnregisterPopup() {
        DialogFactory.newTwoButtonDialog(this, null, getString(R.string.popup_payment_receipt_unregister), R.string.cancel, R.string.confirm, new OnDialogEventListener() {
            @Override
            public void onDialogButtonClick(int dialogId, int index, Object object) {
                switch (index) {
                // Only the right (confirm) button logs and sends the request; any other index
                // sends nothing.
                case DialogConstant.BUTTON_RIGHT:
                    UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 전자영수증 해지", "");
                    requestUnregister();
                    break;
                }
            }
        }).show();
    }
}
