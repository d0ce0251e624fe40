/*
 * Shows the members-shop service terms and records the user's consent. onCreate reads three intent
 * extras, sets up the agreement list adapter and requests the terms with VMQ30, whose response
 * fills the adapter. Checkbox changes flow back through onItemClick and onCheckedChanged, which
 * keep the all-agree box and the confirm button in step with the adapter. Confirm either opens an
 * extra user-info fragment or sends the agreed terms with VMA19, and a successful reply carrying
 * user info hands off to MembersShopBridgeActivity. All three requests return through
 * onResponseSuccess, which dispatches on the response ID, and the progress dialog shown before
 * each request is dismissed by the response handlers.
 */
package com.fensatra.membership.smart.ui.membersshop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.RestApi;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VMA19Data;
import com.fensatra.membership.smart.network.data.VMQ30Data;
import com.fensatra.membership.smart.network.data.VMQ33Data;
import com.fensatra.membership.smart.ui.center.AgreementAdapter;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.data.AgreementItem;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.ULog;

import java.util.HashMap;

/**
 * Acts as the click, adapter-action and checkbox listener for its own views, and receives network
 * replies through the onResponse overrides because it passes itself to NetworkController.
 */
public class MembersShopAgreementActivity extends BaseActivity implements View.OnClickListener, OnActionItemListener
        , CompoundButton.OnCheckedChangeListener
{
    /**
     * Container for the user-info fragment; it starts hidden, and its visibility is what
     * activityFinish checks to decide whether leaving needs confirmation.
     */
    private View mUserInfoBodyPanel;
    private LinearLayout mMainBodyPanel;

    private TextView mTvTermDesc;

    private LinearLayout mNoneTypePanel;
    private CheckBox mCbAllAgree;
    private Button mBtnConfirm;

    private VMQ30Data mTermData;
    /**
     * Both are passed through unchanged as the last two arguments of the VMA19 request; either is
     * null when its extra is missing.
     */
    private String mWhereToGo;
    private String mEventId;
    private AgreementAdapter mAdapter;

    private Context mContext;
    private HashMap hashMap = new HashMap();

    /**
     * When true, confirm shows the user-info fragment instead of sending the agreement right away.
     */
    private boolean mNeedSubInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mNeedSubInfo = getIntent().getBooleanExtra("key_members_shop_need_signup_info", false);
        mWhereToGo = getIntent().getStringExtra("key_members_shop_linkchannel_type");
        mEventId = getIntent().getStringExtra("key_members_shop_deep_url");

        setContentView(R.layout.activity_agreement);
        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, R.string.membersshop_service_agreement);
        mUserInfoBodyPanel = findViewById(R.id.panel_fragment);
        mUserInfoBodyPanel.setVisibility(View.GONE);
        mMainBodyPanel = (LinearLayout)findViewById(R.id.panel_main_body);
        mMainBodyPanel.setVisibility(View.VISIBLE);
        mTvTermDesc = (TextView)findViewById(R.id.tv_term_desc);
        mNoneTypePanel = (LinearLayout)findViewById(R.id.panel_type_0);

        mCbAllAgree = (CheckBox)findViewById(R.id.cb_all_agree);
        mBtnConfirm = (Button)findViewById(R.id.btn_confirm);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        // Confirm stays disabled until the adapter reports every required term agreed or the
        // all-agree box is checked.
        mBtnConfirm.setEnabled(false);

        mCbAllAgree.setOnCheckedChangeListener(this);
        mBtnConfirm.setOnClickListener(this);

        RecyclerView rvList = (RecyclerView)findViewById(R.id.list);
        // The adapter starts with no data; rows appear only after the VMQ30 response reaches
        // refreshAgreementList.
        rvList.setAdapter(mAdapter = new AgreementAdapter(this, null, 0));
        mAdapter.setOnActionItemListener(this);
        mAdapter.setShowSummary(false);
        // The progress dialog shown here is dismissed in onResponseSuccess or onResponseError; the
        // same "SP" argument is later sent with VMA19.
        showProgressDialog(true);
        NetworkController.getInstance().requestVMQ30(this, "SP");

        mContext = this;
        //공통 파라미터 설정
        setDefaultCommonParam();

        UGoogleAnalytics.with(mContext).setAppScreenView("멤버스 쇼핑 서비스 이용약관");

    }

    //공통 파라미터 작업
    private void setDefaultCommonParam()
    {
        //commonParam 세팅 작업
        UGoogleAnalytics.with(mContext).setCommonParams();

        // The same label goes both into the shared map, which is later passed with click events,
        // and into the common parameters one key at a time below.
        hashMap.put("screen_info", "멤버스 쇼핑 서비스 이용약관");
        hashMap.put("content_group", "멤버스 쇼핑 서비스 이용약관");

        hashMap.put("content_group_level_1", "멤버스 쇼핑 서비스 이용약관");
        hashMap.put("content_group_level_2", "멤버스 쇼핑 서비스 이용약관");
        hashMap.put("content_group_level_3", "멤버스 쇼핑 서비스 이용약관");
        hashMap.put("content_group_level_4", "멤버스 쇼핑 서비스 이용약관");
        hashMap.put("content_group_level_5", "멤버스 쇼핑 서비스 이용약관");
        UGoogleAnalytics.with(mContext).setCommonParams("screen_info", "멤버스 쇼핑 서비스 이용약관");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group", "멤버스 쇼핑 서비스 이용약관");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1", "멤버스 쇼핑 서비스 이용약관");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2", "멤버스 쇼핑 서비스 이용약관");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3", "멤버스 쇼핑 서비스 이용약관");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4", "멤버스 쇼핑 서비스 이용약관");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5", "멤버스 쇼핑 서비스 이용약관");

    }

    @Override
    public void onActionBarClick(int actionID) {
        // Only the left button is handled, and it takes the same exit path as the system back key.
        switch(actionID) {
            case ActionBarView.ACTION_EVENT_LEFT:
                activityFinish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        activityFinish();
    }

    private void activityFinish(){
        // While the user-info panel is visible, leaving needs confirmation through
        // showCancelPopup; otherwise the close is logged and the screen ends.
        if(mUserInfoBodyPanel.getVisibility() == View.VISIBLE) {
            showCancelPopup();
        } else {
            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 닫기", "");
            finish();
        }
    }

    public void requestAgreement() {
        showProgressDialog(true);
        // Index 0 is sent as the terms IDs and index 1 as the agree values, as the debug logs
        // label them, so the adapter's array must hold at least two entries.
        String[] data = mAdapter.getAllAgreedList();
        ULog.debug("Terms ID = " + data[0]);
        ULog.debug("Terms agree = " + data[1]);
        NetworkController.getInstance().requestVMA19(this, "SP", data[0], data[1], mWhereToGo, mEventId);
    }

    private void refreshAgreementList(VMQ30Data data) {
        mTermData = data;
        // Title and description come from the response's detail block; the adapter then builds its
        // rows from the whole response.
        mActionbar.setTitle(mTermData.getDetail().getTermsVerName());
        mTvTermDesc.setText(mTermData.getDetail().getTermsVerDescription());
        mTermData.getList();
        mAdapter.setupListData(data);
    }

    private View getRowView(VMQ30Data.Item.ContentsItem item, String termId ) {
        View convertView = getLayoutInflater().inflate(R.layout.row_term_none_agree_item, null);
        TextView tvName = (TextView)convertView.findViewById(R.id.tv_term_name);
        tvName.setText(item.getTermsName());
        tvName.setOnClickListener(this);
        tvName.setTag(item.getTermsId());
        return convertView;
    }

    private void showInputUserInfo() {
        mUserInfoBodyPanel.setVisibility(View.VISIBLE);
        mActionbar.setTitle(R.string.membersshop_additional_info);
        // Reusing a fragment found by tag keeps a second confirm tap from creating another
        // instance, and replace keeps only one in panel_fragment.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(MembersShopUserInfoFragment.TAG);
        if(fragment == null) {
            fragment = MembersShopUserInfoFragment.newInstance();
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.panel_fragment, fragment, MembersShopUserInfoFragment.TAG);
        transaction.commit();
    }

    public void showCancelPopup(){
        DialogFactory.newTwoButtonDialog(this, null, getString(R.string.membersshop_additional_info_set_cancel)
                , R.string.cancel, R.string.confirm
                , new OnDialogEventListener() {
                    @Override
                    public void onDialogButtonClick(int dialogID, int buttonID, Object data) {
                        // Only the right button, labelled with the confirm string, logs the close
                        // and finishes; the other button leaves the screen open.
                        if(buttonID == DialogConstant.BUTTON_RIGHT) {
                            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 닫기", "");
                            finish();
                        }
                    }
                }).show();
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.btn_confirm:
                // With mNeedSubInfo set, the agreement is not sent here; the user-info fragment
                // takes over.
                if(mNeedSubInfo) {
                    showInputUserInfo();
                } else {
                    requestAgreement();
                }
                break;
            case R.id.tv_term_name:
                // The tag holds the terms ID set when the row view was built, so tapping a name
                // opens that term's detail.
                String termID = (String)view.getTag();
                requestTermDetail(termID);
                break;
            case R.id.btn_cancel:
                // Cancel finishes directly, without the confirmation popup or the close analytics
                // that back uses.
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(int viewId, Object ...params) {
        // isOn is the adapter's all-terms state, read once before the switch; it is what the
        // analytics labels below report as ON or OFF, not the tapped item's own state.
        boolean isOn = mAdapter.isAllTermYn();
        // mAgreementItem is null when the first parameter is not an AgreementItem, as for
        // ACTION_REQUIRED_HEADER_CHECK, whose first parameter is a boolean.
        AgreementItem mAgreementItem = params[0] instanceof AgreementItem ? (AgreementItem) params[0] : null;

        switch (viewId){
            case OnActionItemListener.ACTION_GO_DETAIL:
                AgreementItem agreementItem = (AgreementItem)params[0];
                requestTermDetail(agreementItem.getTermsId());
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : " + agreementItem.getTermsName() + " 전체보기", "");
                break;
            case OnActionItemListener.ACTION_MORE:
                String url = String.format(getString(R.string.mobileWeb_usimwallet_provision_summary_view_page), RestApi.getServerUrl(this));
                DialogFactory.newWebViewDialog(this, getString(R.string.alarm), url, null).show();

                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : " + mAgreementItem.getTermsName() + " 요약보기", "");
                break;
            case OnActionItemListener.ACTION_REQUIRED_HEADER_CHECK:       // 필수 항목 체크 관련
                // For this action the first parameter is the boolean that directly decides whether
                // confirm is enabled.
                boolean isAllAgree = (boolean)params[0];
                mBtnConfirm.setEnabled(isAllAgree);
                setAllCheckBox(mAdapter.isAllTermYn());
                break;
            case OnActionItemListener.ACTION_REQUIRED_CHECK:   // 전체 체크 관련
                // Confirm follows whether every required term is agreed, while the all-agree box
                // follows whether every term is. For example, all required terms checked with one
                // optional term clear enables confirm but leaves the box unchecked.
                mBtnConfirm.setEnabled(mAdapter.isAllRequiredTermYn());
                setAllCheckBox(mAdapter.isAllTermYn());
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : " + mAgreementItem.getTermsName() + " " + convertYN(isOn), "");
                break;
            case OnActionItemListener.ACTION_OPTIONAL_CHECK:
                setAllCheckBox(mAdapter.isAllTermYn());
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : " + mAgreementItem.getTermsName() + " " + convertYN(isOn), "");
                break;
        }
    }

    private void requestTermDetail(final String termID) {
        showProgressDialog(true);
        NetworkController.getInstance().requestVMQ33(this, termID);
    }

    private void setAllCheckBox(boolean check) {
        // Detaching the listener while setting the box stops onCheckedChanged from firing, which
        // would push the value back through updateAllTermYn and overwrite the user's individual
        // choices.
        mCbAllAgree.setOnCheckedChangeListener(null);
        mCbAllAgree.setChecked(check);
        mCbAllAgree.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        switch(compoundButton.getId()) {
            case R.id.cb_all_agree:
                mAdapter.updateAllTermYn(b);
                // Checking all-agree satisfies every required term, so b alone decides confirm;
                // unchecking clears all terms and disables it.
                mBtnConfirm.setEnabled(b);
                break;
        }
    }

    private void gotoUShopBridge(String userInfo) {
        Intent intent = new Intent(this, MembersShopBridgeActivity.class);
        intent.putExtra("key_members_shop_userinfo", userInfo);
        startActivity(intent);
        // finish removes this screen, so going back from the bridge does not return to the terms.
        finish();
    }

    @Override
    public void onResponseSuccess(String responseID, Object request, Object response) {
        super.onResponseSuccess(responseID, request, response);
        // Dismissed once for every response, before dispatching on the response ID.
        dismissProgressDialog();
        if("VMQ30".equals(responseID)){
            VMQ30Data result = (VMQ30Data) ((NfcSgwData)response).getData("VMQ30");
            String code = result.getCode();
            // Any code other than "200" shows the server message in a dialog whose button closes
            // the screen.
            if("200".equals(code)) {
                refreshAgreementList(result);
            } else {
                DialogFactory.newOneButtonDialog(this, getString(R.string.alarm), result.getMessage()
                        , new OnDialogEventListener() {
                            @Override
                            public void onDialogButtonClick(int dialogID, int buttonID, Object data) {
                                finish();
                            }
                        }, false).show();
            }
        } else if ("VMQ33".equals(responseID)) {
            VMQ33Data result = (VMQ33Data) ((NfcSgwData)response).getData("VMQ33");
            String code = result.getCode();
            if("200".equals(code)) {
                DialogFactory.newAgreementDetailDialog(this, getString(R.string.alarm), result.getSubTermsName()
                        , result.getSubTermsDescription(), null).show();
            } else {
                // A failed detail lookup only shows a toast, and the terms screen stays usable.
                showToast(result.getMessage());
            }
        } else if("VMA19".equals(responseID)){
            dismissProgressDialog();
            VMA19Data result = (VMA19Data) ((NfcSgwData)response).getData("VMA19");
            if(result != null && "200".equals(result.getCode())) {
                // RESULT_OK is set whenever the code is "200", but the hand-off to the bridge
                // happens only when user info is present; otherwise the screen stays open.
                setResult(RESULT_OK);
                if(result.getUserInfo() != null) {
                    gotoUShopBridge(result.getUserInfo());
                }
            } else {
                // A null result still reaches this dialog, with a null message; closing the dialog
                // finishes the screen.
                DialogFactory.newOneButtonDialog(this, getString(R.string.membersshop_join_fail), result != null ? result.getMessage() : null
                        , new OnDialogEventListener() {
                            @Override
                            public void onDialogButtonClick(int dialogID, int buttonID, Object data) {
                                finish();
                            }
                        }, false).show();
            }
        }
    }

    @Override
    public void onResponseError(String responseID, Object request, VolleyError error) {
        super.onResponseError(responseID, request, error);
        dismissProgressDialog();
        // Every failed request ends here: the progress dialog is dismissed and a toast is built
        // from the response ID and the Volley error, leaving the screen open.
        showToast(NetworkUtil.getErrorMessage(this, responseID, error));
    }

    /**
     * Maps the boolean to the ON or OFF suffix used in the analytics labels.
     */
    private String convertYN(boolean isOn) {
        if(isOn) {
            return "ON";
        } else {
            return "OFF";
        }

    }
}
