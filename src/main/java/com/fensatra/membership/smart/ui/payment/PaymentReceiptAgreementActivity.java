/*
 * Lets the user agree to the terms for the receipt service (type "RP") and then opens the receipt
 * screen. onCreate requests the term list with VMQ30, whose answer fills an AgreementAdapter. The
 * adapter's item callbacks and the all-agree checkbox keep the confirm button and the checkbox in
 * step with the required and optional choices. Confirm sends the agreed IDs with VMA19, a
 * successful join chains into VGQ59, and the ctn and receipt number from VGQ59 open
 * MicroPaymentReceiptActivity. Tapping a term requests VMQ33 and shows its text in a dialog, while
 * each click also logs an analytics event carrying the screen parameters held in hashMap.
 */
package com.fensatra.membership.smart.ui.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.RestApi;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VGQ59Data;
import com.fensatra.membership.smart.network.data.VMA19Data;
import com.fensatra.membership.smart.network.data.VMQ30Data;
import com.fensatra.membership.smart.network.data.VMQ33Data;
import com.fensatra.membership.smart.ui.center.AgreementAdapter;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.data.AgreementItem;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.ui.main.MicroPaymentReceiptActivity;
import com.fensatra.membership.smart.util.ULog;

import java.util.HashMap;

public class PaymentReceiptAgreementActivity extends BaseActivity implements View.OnClickListener, OnActionItemListener, CompoundButton.OnCheckedChangeListener {
    private LinearLayout mMainBodyPanel;
    private LinearLayout mLayoutTermDesc;
    private LinearLayout mNoneTypePanel;
    private View mUserInfoBodyPanel; // 회원정보 fragment
    private CheckBox mCbAllAgree;
    private Button mBtnConfirm;
    /**
     * Last successful VMQ30 answer, stored by refreshAgreementList.
     */
    private VMQ30Data mTermData;
    /**
     * Holds the term rows and their checked state; it is created with no data and filled only when
     * VMQ30 returns 200.
     */
    private AgreementAdapter mAdapter;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        
        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, R.string.payment_receipt);
        mUserInfoBodyPanel = findViewById(R.id.panel_fragment);
        // Only the main body with the term list is used here, so the member info panel and the
        // term description area of the layout are hidden.
        mUserInfoBodyPanel.setVisibility(View.GONE);

        mMainBodyPanel = (LinearLayout) findViewById(R.id.panel_main_body);
        mMainBodyPanel.setVisibility(View.VISIBLE);

        mLayoutTermDesc = (LinearLayout)findViewById(R.id.layout_term_desc);
        mLayoutTermDesc.setVisibility(View.GONE);

        mNoneTypePanel = (LinearLayout) findViewById(R.id.panel_type_0);

        mCbAllAgree = (CheckBox) findViewById(R.id.cb_all_agree);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        View view = findViewById(R.id.btn_cancel);
        view.setOnClickListener(this);
        // Confirm starts disabled and becomes enabled only once every required term is agreed,
        // through onItemClick or onCheckedChanged.
        mBtnConfirm.setEnabled(false);
        mCbAllAgree.setOnCheckedChangeListener(this);

        mBtnConfirm.setOnClickListener(this);

        RecyclerView rcView = (RecyclerView) findViewById(R.id.list);
        mAdapter = new AgreementAdapter(this, null, 0);
        rcView.setAdapter(mAdapter);
        mAdapter.setOnActionItemListener(this);
        mAdapter.setShowSummary(false);

        // This progress dialog is dismissed by the VMQ30 response or by onResponseError.
        showProgressDialog(true);
        NetworkController.getInstance().requestVMQ30(this, "RP");
        mContext = this;
        // hashMap already exists at this point, even though it is declared further down, because
        // field initializers run at construction, before onCreate.
        setDefaultCommonParam();
        UGoogleAnalytics.with(mContext).setAppScreenView("전자영수증");
    }

    /**
     * Fills hashMap, which every click event in this activity sends. It also registers the same
     * seven screen and content-group keys as common analytics parameters, with identical values.
     */
    private void setDefaultCommonParam(){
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
    public void onActionBarClick(int id) {
        switch (id) {
            case ActionBarView.ACTION_EVENT_LEFT:
                // The action bar back button and the system back both log the same close event
                // before finishing.
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 닫기", "");
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 닫기", "");
        finish();
    }

    /**
     * 약관동의 요청
     */
    public void requestAgreement(){
        // This progress dialog stays up across VMA19 and, on success, across the VGQ59 request
        // that follows. Only the VGQ59 answer, a VMA19 failure or a network error dismisses it.
        showProgressDialog(true);

        // The adapter returns the agreed terms as two strings: index 0 holds the term IDs and
        // index 1 their agreement values, and both are sent with VMA19. An array with fewer than
        // two elements would throw here.
        String[] agreement = mAdapter.getAllAgreedList();
        ULog.debug("Terms ID = " + agreement[0]);
        ULog.debug("Terms agree = " + agreement[1]);
        NetworkController.getInstance().requestVMA19(this, "RP", agreement[0], agreement[1]);
    }

    /**
     * 약관동의 리스트 표시
     * @param data
     */
    private void refreshAgreementList(VMQ30Data data){
        mTermData = data;
        // The action bar title switches from the fixed receipt title to the terms version name in
        // the response detail.
        mActionbar.setTitle(mTermData.getDetail().getTermsVerName());
        mTermData.getList();
        mAdapter.setupListData(data);
    }

    /**
     * Builds a term-name row whose tag holds the term ID, so the tv_term_name case in onClick can
     * read the ID back and request that term's detail.
     */
    private View getRowView(VMQ30Data.Item.ContentsItem item, String termId) {
        View view = getLayoutInflater().inflate(R.layout.row_term_none_agree_item, null);
        TextView tvTermName = (TextView) view.findViewById(R.id.tv_term_name);
        tvTermName.setText(item.getTermsName());
        tvTermName.setOnClickListener(this);
        tvTermName.setTag(item.getTermsId());
        return view;
    }

    /**
     * Raw map of analytics parameters, filled once by setDefaultCommonParam and passed unchanged
     * with every click event.
     */
    private HashMap hashMap = new HashMap<>();
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_confirm:
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 확인", "");
                requestAgreement();
                break;
            case R.id.btn_cancel:
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 취소", "");
                finish();
                break;
            case R.id.tv_term_name:
                // The term ID stored as the view's tag is passed to VMQ33.
                requestTermDetail((String)v.getTag());
                break;
        }
    }


    /**
     * 약관 상세 표시
     * @param subTermId
     */
    private void requestTermDetail(String subTermId) {
        showProgressDialog(true);
        NetworkController.getInstance().requestVMQ33(this, subTermId);
    }

    @Override
    public void onItemClick(int type, Object... args) {
        switch (type) {
            case OnActionItemListener.ACTION_MORE:
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 요약 보기", "");
                // The server base URL from RestApi is substituted into the summary page address
                // format, and a web view dialog then loads that page.
                String url = String.format(getString(R.string.mobileWeb_usimwallet_provision_summary_view_page), RestApi.getServerUrl(this));
                DialogFactory.newWebViewDialog(this, getString(R.string.alarm), url, null).show();
                break;

            case OnActionItemListener.ACTION_GO_DETAIL:
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 약관 전체 보기: ", "");
                AgreementItem item = (AgreementItem)args[0];
                requestTermDetail(item.getTermsId());
                break;

            case OnActionItemListener.ACTION_REQUIRED_CHECK:
                // Confirm follows the required terms only, while the all-agree box follows every
                // term. For example, with all required terms checked but one optional term
                // unchecked, confirm is enabled and the all-agree box is unchecked.
                mBtnConfirm.setEnabled(mAdapter.isAllRequiredTermYn());
                setAllCheckBox(mAdapter.isAllTermYn());
                break;

            case OnActionItemListener.ACTION_REQUIRED_HEADER_CHECK:
                // The Boolean in args[0] sets confirm directly, without asking the adapter.
                mBtnConfirm.setEnabled((Boolean)args[0]);
                setAllCheckBox(mAdapter.isAllTermYn());
                break;

            case OnActionItemListener.ACTION_OPTIONAL_CHECK:
                setAllCheckBox(mAdapter.isAllTermYn());
                break;
        }


    }

    private void setAllCheckBox(boolean check){
        // The listener is removed during the sync so this programmatic change does not reach
        // onCheckedChanged. That handler would push the value to every term and overwrite the
        // user's individual choices.
        mCbAllAgree.setOnCheckedChangeListener(null);
        mCbAllAgree.setChecked(check);
        mCbAllAgree.setOnCheckedChangeListener(this);
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (compoundButton.getId()) {
            case R.id.cb_all_agree:
                mAdapter.updateAllTermYn(checked);
                // Checking all agrees to every required term, so confirm is enabled; unchecking
                // all clears them, so confirm is disabled.
                mBtnConfirm.setEnabled(checked);
                break;
        }
    }

    @Override
    public void onResponseSuccess(String tr_id, Object request_data, Object response_data) {
        super.onResponseSuccess(tr_id, request_data, response_data);
        if ("VMQ30".equals(tr_id)) {
            dismissProgressDialog();
            VMQ30Data data = (VMQ30Data) ((NfcSgwData) response_data).getData("VMQ30");

            // Without a 200 term list there is nothing to agree to, so the message is shown as a
            // toast and the screen closes.
            if ("200".equals(data.getCode())) {
                refreshAgreementList(data);

            } else {
                showToast(data.getMessage());
                finish();
            }

        } else if ("VMA19".equals(tr_id)) {
            VMA19Data data = (VMA19Data) ((NfcSgwData) response_data).getData("VMA19");

            // On a successful join the progress dialog is kept, and VGQ59 is requested next for
            // the receipt data.
            if ("200".equals(data.getCode())) {
                showToast(R.string.payment_receipt_join_success);
                NetworkController.getInstance().requestVGQ59(this);

            } else {
                dismissProgressDialog();
                DialogFactory.newOneButtonDialog(this, getString(R.string.payment_receipt_join_fail), data.getMessage(), null, false).show();
            }
        } else if("VGQ59".equals(tr_id)){
            dismissProgressDialog();
            VGQ59Data data = (VGQ59Data) ((NfcSgwData) response_data).getData("VGQ59");
            // The receipt screen receives the ctn and receipt number as extras, and this activity
            // finishes so back does not return to the agreement.
            if ("200".equals(data.getCode())) {
                String receiptNo = data.getReceiptNo();
                String ctn = data.getCtn();
                Intent intent = new Intent(this, MicroPaymentReceiptActivity.class);
                intent.putExtra("key_ctn", ctn);
                intent.putExtra("key_receipt_no", receiptNo);
                startActivity(intent);
                finish();
            } else {
                // On failure the activity stays open behind the message dialog.
                DialogFactory.newOneButtonDialog(this, data.getMessage(),  null).show();
            }
        } else if ("VMQ33".equals(tr_id)) {
            dismissProgressDialog();
            VMQ33Data data = (VMQ33Data) ((NfcSgwData) response_data).getData("VMQ33");

            if ("200".equals(data.getCode())) {
                DialogFactory.newAgreementDetailDialog(this, getString(R.string.alarm), data.getSubTermsName(), data.getSubTermsDescription(), null).show();

            } else {
                showToast(data.getMessage());
            }
        }
    }

    @Override
    public void onResponseError(String tr_id, Object request_data, VolleyError error) {
        super.onResponseError(tr_id, request_data, error);
        dismissProgressDialog();
        // Any failed request shows a message built from the transaction ID and the error, and the
        // screen stays open.
        showToast(NetworkUtil.getErrorMessage(this, tr_id, error));
    }
}
