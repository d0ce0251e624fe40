/*
 * A membership withdrawal screen. The user picks a reason in a radio-list dialog, which either
 * fills the detail text or unlocks it for typing, ticks an agreement box, and then confirms
 * through a two-button dialog that sends a VIA18 request through NetworkController. The confirm
 * button is enabled only while a reason is chosen and the box is ticked. On a "200" result the
 * local database and preferences are wiped, with a fixed set of device and server settings carried
 * over, and then a success dialog finishes the activity with RESULT_OK. Back, the action-bar back
 * and cancel all go through a confirmation dialog, and click events carry the screen parameters
 * from hashMap.
 */
package com.fensatra.membership.smart.ui.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.UPayApplication;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.zenvitec.ZenvitecManager;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.custom.ButtonDropDown;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.ListRadioDialog;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.main.SyncDataController;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WithdrawalActivity extends BaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Used only as the denominator of the counter text, so 37 typed characters show as "37/200".
     */
    private static final int REASON_TEXT_MAX_LENGTH = 200;


    private ButtonDropDown mDropReason;
    private TextView mTvReasonLimit;
    private EditText mEtDetail;
    private CheckBox mCbAgree;
    private Button mBtnCancel;
    private Button mBtnConfirm;
    private Context mContext;

    /**
     * -1 means no reason has been chosen, and enableConfirmButton keeps confirm disabled while it
     * stays -1. Any other value is a position in the reason array and is passed as the dialog's
     * preselected item.
     */
    private int mReasonIndex = -1;
    private HashMap hashMap = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);
        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, R.string.withdrawal);

        mDropReason = (ButtonDropDown) findViewById(R.id.drop_reason);
        mTvReasonLimit = (TextView) findViewById(R.id.tv_reason_limit);
        mEtDetail = (EditText) findViewById(R.id.et_detail);

        mCbAgree = (CheckBox) findViewById(R.id.cb_agree);

        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);

        // The watcher refreshes the counter on every change, including the setText calls made from
        // the reason dialog.
        mEtDetail.addTextChangedListener(reasonWatcher);

        mCbAgree.setOnCheckedChangeListener(this);
        mBtnCancel.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mDropReason.setOnClickListener(this);

        // mContext must be set before setDefaultCommonParam runs, because that method hands it to
        // the analytics helper.
        mContext = this;
        setDefaultCommonParam();

        UGoogleAnalytics.with(mContext).setAppScreenView("회원탈퇴");
    }

    /**
     * Fills hashMap for click events and registers the same screen keys as common analytics
     * params.
     */
    private void setDefaultCommonParam() {
        // 기본값 설정
        UGoogleAnalytics.with(mContext).setCommonParams();

        hashMap.put("screen_info","회원탈퇴");
        hashMap.put("content_group","고객센터|회원탈퇴");
        hashMap.put("content_group_level_1","고객센터");
        hashMap.put("content_group_level_2","고객센터|회원탈퇴");
        hashMap.put("content_group_level_3","고객센터|회원탈퇴");
        hashMap.put("content_group_level_4","고객센터|회원탈퇴");
        hashMap.put("content_group_level_5","고객센터|회원탈퇴");

        UGoogleAnalytics.with(mContext).setCommonParams("screen_info","회원탈퇴");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group","고객센터|회원탈퇴");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1","고객센터");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2","고객센터|회원탈퇴");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3","고객센터|회원탈퇴");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4","고객센터|회원탈퇴");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5","고객센터|회원탈퇴");
    }

    @Override
    public void onActionBarClick(int id) {
        switch (id) {
            case ActionBarView.ACTION_EVENT_LEFT:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Every way out of the screen goes through this dialog, so the activity finishes only when
        // the user confirms in the popup.
        showCacnelPopup();
    }

    @Override
    public void onClick(final View v) {
        // This local map refers to the field, so click events sent from this method carry the
        // screen parameters.
        final HashMap hashMap = WithdrawalActivity.this.hashMap;
        UGoogleAnalytics.with(mContext).setCommonParams();

        switch (v.getId()) {
            case R.id.drop_reason:
                showDropReasonDialog();
                break;
            case R.id.btn_cancel:
                onBackPressed();

                // The popup is shown without blocking, so this click is logged before the user
                // answers it.
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 회원탈퇴 취소", "");
                break;
            case R.id.btn_confirm:
                // For a preset reason the field already holds the reason text, so in practice this
                // check stops a confirm when the last reason is chosen and nothing has been typed.
                if (mEtDetail.getText().length() == 0) {
                    showToast(getString(R.string.withdrawal_reason_empty));
                    return;
                }

                DialogFactory.newTwoButtonDialog(this, null, getString(R.string.withdrawal_request_comfirm), R.string.cancel, R.string.confirm, new OnDialogEventListener() {
                    @Override
                    public void onDialogButtonClick(int requestCode, int buttonId, Object data) {
                        // Only the right button starts the withdrawal; any other button only logs
                        // a click.
                        if (buttonId == DialogConstant.BUTTON_RIGHT) {
                            processConfirm();
                        } else {
                            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 회원탈퇴", "");
                        }
                    }
                }).show();
                break;
        }
    }

    /**
     * Only the right button logs and finishes; any other button just dismisses the dialog and the
     * screen stays open.
     */
    private void showCacnelPopup() {
        DialogFactory.newTwoButtonDialog(this, null, getString(R.string.withdrawal_cancel_comfirm), R.string.cancel, R.string.confirm, new OnDialogEventListener() {
            @Override
            public void onDialogButtonClick(int requestCode, int buttonId, Object data) {
                switch (buttonId) {
                    case DialogConstant.BUTTON_RIGHT:
                        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 닫기", "");
                        finish();
                        break;
                }
            }
        }).show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        final String content = buttonView.getText().toString();
        String contents = isChecked ? getString(R.string.ga_checked) : getString(R.string.ga_unchecked);
        // Each toggle of the agreement box re-checks whether confirm may be enabled.
        enableConfirmButton();
    }

    private TextWatcher reasonWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            mTvReasonLimit.setText(s.length() + "/" + REASON_TEXT_MAX_LENGTH);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void processConfirm() {
        // The progress dialog stays up until a response arrives. It is dismissed on error, on a
        // non-200 code, or at the end of clearDatabaseAndPreference on success.
        showProgressDialog(false);
        requestWithdrawal(mEtDetail.getText().toString());
        // The analytics label includes the raw detail text that was sent.
        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 회원 탈퇴 " + mEtDetail.getText().toString(), "");
    }

    private void enableConfirmButton() {
        boolean agree = mCbAgree.isChecked();
        // Both conditions are needed: for example, a reason at index 2 with the box unticked still
        // leaves confirm disabled.
        mBtnConfirm.setEnabled(mReasonIndex != -1 && agree);
    }

    private void showDropReasonDialog() {
        final String[] reasons = getResources().getStringArray(
                R.array.array_withdrawal_reason);
        final List<ListRadioDialog.Item> items = new ArrayList<ListRadioDialog.Item>();
        int size = reasons.length;
        for (int i = 0; i < size; i++) {
            // Every reason becomes one item with the flag set to true, in resource array order, so
            // item positions match mReasonIndex.
            items.add(new ListRadioDialog.Item(reasons[i], true));
        }

        // The current mReasonIndex is passed as the preselected position, which is -1 before any
        // choice.
        DialogFactory
                .newRadioListTwoButtonDialog(this,
                        getString(R.string.withdrawal_reason_title), items,
                        mReasonIndex, new OnDialogEventListener() {
                            @Override
                            public void onDialogButtonClick(int requestCode,
                                                            int buttonId, Object data) {
                                if (buttonId == DialogConstant.BUTTON_RIGHT) {
                                    // data holds the selected position. Only a changed choice
                                    // updates the label and clears the detail text, so confirming
                                    // the same last reason again keeps what the user typed.
                                    if (mReasonIndex != (Integer) data) {
                                        mReasonIndex = (Integer) data;
                                        mDropReason.setText(items.get(
                                                mReasonIndex).getContents());
                                        mEtDetail.setText("");
                                    }
                                    // The last item is the free-text reason: the field is enabled
                                    // and focused, and the keyboard is shown 200 ms later on the
                                    // main looper. Any other reason locks the field and copies the
                                    // reason text into it, so that text becomes what is sent.
                                    if (mReasonIndex == items.size() - 1) {
                                        mEtDetail.setEnabled(true);
                                        mEtDetail.requestFocus();
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                DisplayUtil.showKeyboard(WithdrawalActivity.this, mEtDetail);
                                            }
                                        }, 200);
                                    } else {
                                        mEtDetail.setEnabled(false);
                                        mEtDetail.setText(items.get(
                                                mReasonIndex).getContents());
                                    }
                                    String contents = mEtDetail.getText().toString();

                                    if (mReasonIndex == items.size() - 1) {
                                        contents = getString(R.string.withdrawal_reason_6);

                                    }
                                }

                                // Runs for any button, so the confirm state is re-checked even
                                // when the dialog is cancelled.
                                enableConfirmButton();
                            }

                        }).show();
    }

    private void requestWithdrawal(String contents) {
        // contents is the detail field's text: either what the user typed or the copied reason
        // text.
        NetworkController.getInstance().requestVIA18(this, contents);
    }

    @Override
    public void onResponseSuccess(String requestId, Object requestData,
                                  Object responseData) {
        super.onResponseSuccess(requestId, requestData, responseData);
        // Only VIA18 responses are handled here; other request ids are left to the base class.
        if ("VIA18".equals(requestId)) {
            NfcSgwData data = (NfcSgwData) responseData;
            ResultData result = data.getData("VIA18");

            // Only code "200" counts as success. Any other code dismisses progress, shows the
            // server's message and leaves stored data untouched.
            if ("200".equals(result.getCode())) {
                // Cleanup runs before the dialog is shown, so the data is already gone even if the
                // user never taps the button.
                clearDatabaseAndPreference();
                ZenvitecManager.getInstance().setUserInfo(false);
                DialogFactory.newOneButtonDialog(this, null, getString(R.string.withdrawal_request_success), new OnDialogEventListener() {
                    @Override
                    public void onDialogButtonClick(int requestCode, int buttonId, Object data) {
                        // Runs when the dialog button is tapped: clv is cleared, and RESULT_OK is
                        // set so the caller can tell that withdrawal succeeded.
                        UPreference.getInstance().setClv("");
                        setResult(RESULT_OK);
                        finish();
                    }
                }).show();
            } else {
                dismissProgressDialog();
                DialogFactory.newOneButtonDialog(this, null, result.getMessage(), null).show();
            }
        }
    }

    @Override
    public void onResponseError(String requestId, Object requestData,
                                VolleyError error) {
        super.onResponseError(requestId, requestData, error);
        // Failures for any request id end the progress dialog and show a toast; no stored data is
        // cleared.
        dismissProgressDialog();
        String message = NetworkUtil.getErrorMessage(this, requestId, error);
        showToast(message);
    }

    /**
     * Each kept value is read before the wipe and written back after clearAllPref, so any
     * preference not listed here is lost on withdrawal. To keep a new setting, read it before
     * clearAllPref and set it again afterwards.
     */
    private void clearDatabaseAndPreference() {
        UPreference pref = UPreference.getInstance();
        boolean convertFlag = pref.getConvertFlag();
        String compareValue = pref.getCompareValue();
        String baseValueUuid = pref.getBaseValueUuid();
        String msp = pref.getMsp();
        String newestAppVersion = pref.getNewestAppVersion();         //최신 애플리케이션 버전
        String mCarrier = pref.getCarrier(); //이통사 CARRIER
        boolean isFirstPermissionCheck = pref.isFirstCheckPermission();
        boolean mLowVersionPermissionCheck = pref.getLowVersionPermissionCheck();
        boolean isFirstRun = pref.isFirstRun();
        int membersServerType = UPreference.getInstance().getMembersServerType();         //멤버십 서버 type
        int tsmServerType     = UPreference.getInstance().getTsmServerType();             //TSM 서버 type
        int giftUServerType   = UPreference.getInstance().getGiftUServerType();           //Gift 서버 type
        int membersShopServerType = UPreference.getInstance().getMembersShopServerType(); //Members 서버 type
        boolean isAppletStatus = pref.isAppletStatus();
        String tsmServiceYn = pref.getTsmServiceYn();
        boolean isPaymentNotSupported = pref.isPaymentNotSupported();
        String uiccId = pref.getUiccId();
        // Resets all database tables through the initTableAll request type.
        DatabaseManager.getSingleton(this).requestDataBase(RequestTypeDb.initTableAll, null);
        pref.clearAllPref();
        UPayApplication.setOtherValue(null);
        pref.setConvertFlag(convertFlag);
        pref.setCompareValue(compareValue);
        pref.setBaseValueUuid(baseValueUuid);
        // msp is restored with the second argument false, unlike the other setters, which take the
        // value alone.
        pref.setMsp(msp, false);
        pref.setNewestAppVersion(newestAppVersion);
        pref.setCarrier(mCarrier);
        pref.setFirstCheckPermission(isFirstPermissionCheck);
        pref.setLowVersionPermissionCheck(mLowVersionPermissionCheck);
        pref.setFirstRun(isFirstRun);
        pref.setMembersServerType(membersServerType);
        pref.setTsmServerType(tsmServerType);
        pref.setGiftUServerType(giftUServerType);
        pref.setMembersShopServerType(membersShopServerType);
        pref.setAppletStatus(isAppletStatus);
        pref.setTsmServiceYn(tsmServiceYn);
        pref.setPaymentNotSupported(isPaymentNotSupported);
        pref.setUiccId(uiccId);
        // This local broadcast, with the sync-all refresh type, tells receivers registered in the
        // app that their data must be refreshed after the wipe.
        Intent intent = new Intent("com.fensatra.membership.smart.action.local_broadcast_need_refresh");
        intent.putExtra("key_need_refresh_type", VALUE_NEED_REFRESH_TYPE_SYNC_ALL);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        File thumbnailDirectory = new File(Utility.setIneffaceableThumbNailDirPath(this));
        // The thumbnail cache is deleted only when the directory exists.
        if (thumbnailDirectory.exists()) {
            SyncDataController.deleteThumbnialCache(thumbnailDirectory);
        }
        // Ends the progress dialog started in processConfirm, just before the success dialog is
        // shown.
        dismissProgressDialog();
    }
}
