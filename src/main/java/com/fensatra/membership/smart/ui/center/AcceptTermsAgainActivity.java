/*
 * Runs the terms re-agreement screen. The key_re_agree extra selects the flow: "10" fetches terms
 * with VIQ11 and "20" with VIQ25, while any other value fetches with VIQ24 and shows the
 * hide-next-time panel. On submit, "30" sends VIA20, "20" sends VIA16 and anything else sends
 * VIA14, and in flow "30" checkbox changes don't re-evaluate the confirm button. The fetched list
 * lives in AcceptTermsAgainAdapter, which reports checkbox changes back through onItemClick; the
 * activity reads the adapter to enable confirm, sync the all-agree box and build the submit
 * strings. The result is RESULT_CANCELED only when back or cancel leaves required terms unagreed;
 * every other exit through finish() sets RESULT_OK.
 */
package com.fensatra.membership.smart.ui.center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.network.data.VIQ11Data;
import com.fensatra.membership.smart.network.data.VIQ24Data;
import com.fensatra.membership.smart.network.data.VIQ25Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.data.AgreementItem;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.ULog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class AcceptTermsAgainActivity extends BaseActivity implements View.OnClickListener, OnActionItemListener {
    private Context mContext;

    private TextView mTvReason;
    private TextView mTvAllAgreeAllTermsTitle;
    private CheckBox mCbAgreeAllTerms;
    private RecyclerView termListView;

    private LinearLayout mPanelHideNextTime;
    private CheckBox mCbHideNextTime;

    private Button mBtnCancel;
    private Button mBtnConfirm;

    /**
     * Terms version id from the last successful VIQ11, VIQ24 or VIQ25 reply. It is sent with the
     * submit request and stored by the hide-next-time checkbox, and it stays null until a fetch
     * succeeds.
     */
    private String mTermVerId;

    private AcceptTermsAgainAdapter mTermsAdapter;
    /**
     * Flow code taken from the key_re_agree extra. It may be null, and null takes the default
     * branch in every comparison.
     */
    private String mIsTermsAgreeAagin;

    /**
     * Analytics parameters are built once in setDefaultCommonParam and reused for every click
     * event.
     */
    private HashMap hashMap = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android 8.0: java.lang.IllegalStateException: Only fullscreen activities can request orientation
        try {
            // Request portrait orientation
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = getIntent();
        mIsTermsAgreeAagin = intent.getStringExtra("key_re_agree"); // 각 API 별 구분자

        setContentView(R.layout.activity_accept_terms_again);

        mTvReason = findViewById(R.id.tv_change_reason);
        mTvAllAgreeAllTermsTitle = findViewById(R.id.tv_all_agree_title);
        mCbAgreeAllTerms = findViewById(R.id.cb_all_agree);

        termListView = findViewById(R.id.list);
        mPanelHideNextTime = (LinearLayout) findViewById(R.id.panel_hide_next_time);

        mCbHideNextTime = findViewById(R.id.cb_hide_next_time);

        mBtnCancel = findViewById(R.id.bt_accept_terms_cancel);
        mBtnConfirm = findViewById(R.id.bt_accept_terms_confirm);

        mCbAgreeAllTerms.setOnClickListener(this);
        mCbHideNextTime.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);

        // Confirm stays disabled until a successful fetch, or (outside flow "30") a checkbox
        // change, finds no required term left unagreed.
        mBtnConfirm.setEnabled(false);

        // 약관 동의 리스트
        mTermsAdapter = new AcceptTermsAgainAdapter(this);
        termListView.setAdapter(mTermsAdapter);
        mTermsAdapter.setOnActionItemListener(this);

        // Both response callbacks dismiss this dialog first.
        showProgressDialog(true);

        // 약관 조회 API
        if ("10".equals(mIsTermsAgreeAagin)) {
            mPanelHideNextTime.setVisibility(View.GONE);
            NetworkController.getInstance().requestVIQ11(this, "");
        } else if ("20".equals(mIsTermsAgreeAagin)) {
            mPanelHideNextTime.setVisibility(View.GONE);
            NetworkController.getInstance().requestVIQ25(this);
        } else {
            mPanelHideNextTime.setVisibility(View.VISIBLE);
            NetworkController.getInstance().requestVIQ24(this);
        }

        // mContext is assigned only here, after the fetch request is sent. The analytics calls
        // below and in every click handler use it.
        mContext = this;
        setDefaultCommonParam();
        UGoogleAnalytics.with(mContext).setAppScreenView("약관 재동의");
    }

    private void setDefaultCommonParam() {
        UGoogleAnalytics.with(mContext).setCommonParams();

        hashMap.put("screen_info","약관 재동의");
        hashMap.put("content_group","고객센터|약관 재동의");
        hashMap.put("content_group_level_1","고객센터");
        hashMap.put("content_group_level_2","고객센터|약관 재동의");
        hashMap.put("content_group_level_3","고객센터|약관 재동의");
        hashMap.put("content_group_level_4","고객센터|약관 재동의");
        hashMap.put("content_group_level_5","고객센터|약관 재동의");

        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
    }

    @Override
    public void onBackPressed() {
        // Back reports RESULT_CANCELED only while the adapter still holds unagreed required terms.
        // Otherwise it reports RESULT_OK so the caller can continue.
        if (mTermsAdapter != null) {
            if (mTermsAdapter.existRequiredTerms()) {
                setResult(Activity.RESULT_CANCELED);
            } else {
                setResult(Activity.RESULT_OK);
            }
        } else {
            setResult(Activity.RESULT_OK);
        }
        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 닫기", "");
        finish();
    }

    @Override
    public void onResponseSuccess(String command, Object obj, Object response) {
        // Each fetch reply with code "200" fills the reason text, the version id and the adapter.
        // If the list is empty, setDescriptonAndBtnSet returns false and the screen closes with
        // RESULT_OK, as it also does after the toast for a non-200 fetch.
        dismissProgressDialog();
        // VIQ11 reads getTermsVerDescription, while the other two fetches read getChangeReason.
        // This check stands alone, so the VIQ25 check and the else-if chain below still run, but
        // none of them matches "VIQ11".
        if ("VIQ11".equals(command)) {
            NfcSgwData sgwData = (NfcSgwData) response;
            VIQ11Data resultData = (VIQ11Data) sgwData.getData("VIQ11");
            if ("200".equals(resultData.getCode())) {
                mTvReason.setText(resultData.getDetail().getTermsVerDescription());
                mTermVerId = resultData.getDetail().getTermsVerId();
                mTermsAdapter.setData(resultData);
                boolean isUnknownError = setDescriptonAndBtnSet();
                if (!isUnknownError) {
                    setResult(RESULT_OK);
                    finish();
                }
            } else {
                showToast(resultData.getMessage());
                setResult(RESULT_OK);
                finish();
            }
        }
        if ("VIQ25".equals(command)) {
            NfcSgwData sgwData = (NfcSgwData) response;
            VIQ25Data resultData = (VIQ25Data) sgwData.getData("VIQ25");
            if ("200".equals(resultData.getCode())) {
                mTvReason.setText(resultData.getDetail().getChangeReason());
                mTermVerId = resultData.getDetail().getTermsVerId();
                mTermsAdapter.setData(resultData);
                boolean isUnknownError = setDescriptonAndBtnSet();
                if (!isUnknownError) {
                    setResult(RESULT_OK);
                    finish();
                }
            } else {
                showToast(resultData.getMessage());
                setResult(RESULT_OK);
                finish();
            }
        } else if ("VIQ24".equals(command)) {
            NfcSgwData sgwData = (NfcSgwData) response;
            VIQ24Data resultData = (VIQ24Data) sgwData.getData("VIQ24");
            if ("200".equals(resultData.getCode())) {
                mTvReason.setText(resultData.getDetail().getChangeReason());
                mTermVerId = resultData.getDetail().getTermsVerId();
                mTermsAdapter.setData(resultData);
                boolean isUnknownError = setDescriptonAndBtnSet();
                if (!isUnknownError) {
                    setResult(RESULT_OK);
                    finish();
                }
            } else {
                showToast(resultData.getMessage());
                setResult(RESULT_OK);
                finish();
            }
        } else if ("VIA14".equals(command)) {
            NfcSgwData sgwData = (NfcSgwData) response;
            ResultData data = sgwData.getData("VIA14");
            if ("200".equals(data.getCode())) {
                setResult(RESULT_OK);
                finish();
            } else {
                showToast(data.getMessage());
            }
        } else if ("VIA16".equals(command)) {
            NfcSgwData sgwData = (NfcSgwData) response;
            ResultData data = sgwData.getData("VIA16");
            if ("200".equals(data.getCode())) {
                setResult(RESULT_OK);
                finish();
            } else {
                showToast(data.getMessage());
            }
        } else if ("VIA20".equals(command)) {
            NfcSgwData sgwData = (NfcSgwData) response;
            ResultData data = sgwData.getData("VIA20");
            if ("200".equals(data.getCode())) {
                setResult(RESULT_OK);
                finish();
            } else {
                showToast(data.getMessage());
            }
        }
    }

    @Override
    public void onResponseError(String command, Object obj, VolleyError error) {
        dismissProgressDialog();
        // Failures of either a fetch or a submit only show a toast. The screen stays open and the
        // confirm button keeps its current state.
        showToast(NetworkUtil.getErrorMessage(this, command, error));
    }

    /**
     * 타이틀 및 버튼활성화 여부 셋팅 (약관 리스트가 비어 있으면 false)
     */
    private boolean setDescriptonAndBtnSet() {
        // Example: a list with one unagreed required term and no optional terms disables confirm
        // and titles the box with all_terms_agree. Returning true tells the caller to keep the
        // screen open.
        int adapterItemCount = mTermsAdapter.getItemCount();
        if (adapterItemCount > 0) {
            // 미동의 필수약관이 있으면 버튼 비활성화
            if (mTermsAdapter.existRequiredTerms()) {
                mBtnConfirm.setEnabled(false);
            } else {
                mBtnConfirm.setEnabled(true);
            }
            if (mTermsAdapter.existOptionalTerms()) {
                mTvAllAgreeAllTermsTitle.setText(getString(R.string.all_terms_agree_again));
            } else {
                mTvAllAgreeAllTermsTitle.setText(getString(R.string.all_terms_agree));
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_all_agree:
                // 전체 선택 클릭
                mTermsAdapter.updateAllTermYn(mCbAgreeAllTerms.isChecked());
                mCbAgreeAllTerms.setChecked(mCbAgreeAllTerms.isChecked());
                if (!"30".equals(mIsTermsAgreeAagin)) {
                    mBtnConfirm.setEnabled(mTermsAdapter.isAllRequiredTermsSelected());
                }
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 모든약관 동의 " + convertYN(mCbAgreeAllTerms.isChecked()), "");
                break;
            case R.id.cb_hide_next_time:
                // Checking stores the hide flag together with the current mTermVerId; unchecking
                // clears the flag with an empty id. Neither action closes the screen.
                if (mCbHideNextTime.isChecked()) {
                    // 7일간 보지 않기 버튼 체크 시
                    UPreference preference = UPreference.getInstance();
                    preference.setAppendYackHide(true, mTermVerId);
                    UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 7일간 다시보지 않음 ON", "");
                } else {
                    // 7일간 보지 않기 버튼 언체크 시
                    UPreference preference = UPreference.getInstance();
                    preference.setAppendYackHide(false, "");
                    UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 7일간 다시보지 않음 OFF", "");
                }

                break;
            case R.id.bt_accept_terms_cancel:
                // 취소 버튼 클릭
                if (mTermsAdapter.existRequiredTerms()) {
                    setResult(Activity.RESULT_CANCELED);
                } else {
                    setResult(Activity.RESULT_OK);
                }

                finish();
                break;
            case R.id.bt_accept_terms_confirm:
                // 확인 버튼 클릭
                boolean isADAgreement = false;
                // isADAgreement becomes true if any item of service type "30" is agreed. With
                // several such items, one agreed item is enough.
                List<AgreementItem> termsList = mTermsAdapter.getTermsList();

                for (AgreementItem item : termsList) {
                    // 광고성 수신동의 약관(30)의 동의 여부 확인
                    if ("30".equals(item.getServiceTermsType())) {
                        if (item.isUserTermsYn()) {
                            isADAgreement = true;
                        }
                    }
                }

                // When the adapter reports advertising terms, a one-button dialog first states
                // today's date and whether the user agreed. processAgreement runs only after its
                // center button is pressed; otherwise it runs at once.
                if (mTermsAdapter.isHasADTerms()) {
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    // Calendar.MONTH is zero-based, so 1 is added. For example, month index 2 and
                    // day 7 are formatted below as ".03.07" after the year.
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int date = calendar.get(Calendar.DATE);

                    String today = String.format("%d.%02d.%02d", year, month, date);
                    String description;

                    if (isADAgreement) {
                        // 수신동의 '동의' 일때
                        description = String.format(getString(R.string.ads_agreement_popup_1), today);
                        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : U_멤버스 광고 수신 동의 ON", "");
                    } else {
                        // 수신동의 '비동의' 일때
                        description = String.format(getString(R.string.ads_agreement_popup_2), today);
                        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : U_멤버스 광고 수신 동의 OFF", "");
                    }

                    DialogFactory.newOneButtonDialog(this, null, description, new OnDialogEventListener() {
                        @Override
                        public void onDialogButtonClick(int dialogId, int buttonId, Object obj) {
                            if (buttonId == DialogConstant.BUTTON_CENTER) {
                                processAgreement(); //다시 동의 프로세스 시작
                            }
                        }
                    }).show();
                } else {
                    processAgreement(); //다시 동의 프로세스 시작
                }
                break;
        }
    }

    @Override
    public void onItemClick(int what, Object... params) {
        // Callbacks from the adapter after a row or checkbox tap. Each check case resyncs the
        // all-agree box from isAllTermsSelected.
        switch (what) {
            // A required-term change also re-evaluates confirm, except in flow "30".
            case OnActionItemListener.ACTION_REQUIRED_CHECK: // 선택버튼 클릭
                mCbAgreeAllTerms.setChecked(mTermsAdapter.isAllTermsSelected());
                if (!"30".equals(mIsTermsAgreeAagin)) {
                    mBtnConfirm.setEnabled(mTermsAdapter.isAllRequiredTermsSelected());
                }
                break;
            case OnActionItemListener.ACTION_GO_DETAIL:
                // 약관 상세 화면으로 이동
                AgreementItem item = (AgreementItem) params[0];
                Intent intent = new Intent(this, AgreementDetailActivity.class);
                intent.putExtra("key_id", item.getTermsId());
                intent.putExtra("key_title", item.getTermsName());
                intent.putExtra("key_type", item.getTermsType());
                startActivity(intent);
                break;
            case OnActionItemListener.ACTION_SUBTERM_CHECK:
                // 하위 약관 선택
                AgreementItem i = (AgreementItem) params[0];
                if(i.isSubTermsAllN()){
                    if (i.isUserTermsYn()) {
                        mTermsAdapter.updateTermYn(i.getTermsId());
                    }
                }else{
                    if (!i.isUserTermsYn()) {
                        mTermsAdapter.updateTermYn(i.getTermsId(), (Integer) params[1]);
                    }
                }
                ULog.debug("TAG","TEST");
                mCbAgreeAllTerms.setChecked(mTermsAdapter.isAllTermsSelected());
                break;
            case OnActionItemListener.ACTION_OPTIONAL_CHECK:
                // Optional terms never affect confirm, so only the all-agree box is resynced.
                mCbAgreeAllTerms.setChecked(mTermsAdapter.isAllTermsSelected());
                break;
        }
    }

    /**
     * 약관 재동의 프로세스 시작
     */
    private void processAgreement() {
        final List<AgreementItem> termsList = mTermsAdapter.getTermsList();

        // A null list stops here with a toast before any dialog or request.
        if (termsList == null) {
            showToast(R.string.empty_data);
            return;
        }

        // Builds two parallel pipe-separated strings in list order. For example, ids 1 (agreed), 2
        // (not) and 3 (agreed) give "1|2|3" and "Y|N|Y". No separator follows the last item, and
        // an empty list gives two empty strings.
        StringBuffer termsIds = new StringBuffer();
        StringBuffer termsYns = new StringBuffer();

        int size = termsList.size();
        for (int i = 0; i < size; i++) {
            // 약관 아이디 정보
            termsIds.append(termsList.get(i).getTermsId());

            // 동의, 비동의 정보
            if (termsList.get(i).isUserTermsYn()) {
                termsYns.append("Y");
            } else {
                termsYns.append("N");
            }

            if (i != size - 1) {
                termsIds.append("|");
                termsYns.append("|");
            }
        }

        // Dismissed by whichever response callback handles the submit reply.
        showProgressDialog(false);

        //광고수신여부를 넘김
        String AdSubTermsUseYn = mTermsAdapter.getAdSubTermUserYn();

        // The flow code picks the submit API. VIA14 takes an extra "10" argument and puts
        // AdSubTermsUseYn last, while VIA20 and VIA16 take it before a trailing null.
        if ("30".equals(mIsTermsAgreeAagin)) {
            NetworkController.getInstance().requestVIA20(this, mTermVerId, termsIds.toString(), termsYns.toString(),AdSubTermsUseYn, null);
        } else if ("20".equals(mIsTermsAgreeAagin)) {
            NetworkController.getInstance().requestVIA16(this, mTermVerId, termsIds.toString(), termsYns.toString(), AdSubTermsUseYn, null);
        } else {
            NetworkController.getInstance().requestVIA14(this, mTermVerId, termsIds.toString(), termsYns.toString(), null, "10",AdSubTermsUseYn);
        }

    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Every orientation request on API 26 is dropped, including the one from onCreate, so the
        // activity follows the default orientation there. Other versions pass the request to the
        // framework.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // Android 8.0 오류(java.lang.IllegalStateException: Only fullscreen opaque activities can request orientation) 회피
            return;
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    private String convertYN(boolean isY) {
        // Turns checkbox state into the ON/OFF suffix used in analytics labels.
        return isY ? "ON" : "OFF";
    }
}
