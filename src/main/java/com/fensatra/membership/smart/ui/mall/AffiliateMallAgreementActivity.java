/*
 * Shows the terms for joining an affiliate membership, collects the user's agreement and sends it
 * to the server, then opens the affiliate mall bridge screen with the URL the server returns.
 * onCreate reads the launch extras, sets up the list adapter and requests the term list (VMQ30).
 * Every server reply comes back through onResponseSuccess or onResponseError and is routed by its
 * request tag. The adapter's checkbox callbacks and the all-agree box keep each other and the
 * confirm button in step. Confirm either opens the user-info fragment or sends the agreement
 * (VMA19), and a successful join may run a membership-link sync before the same hand-off to
 * gotoMallBridge.
 */
package com.fensatra.membership.smart.ui.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.data.AffiliateMallAgreementItem;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.ui.main.SyncDataController;
import com.fensatra.membership.smart.util.ULog;

import java.util.HashMap;

public class AffiliateMallAgreementActivity extends BaseActivity
        implements View.OnClickListener, OnActionItemListener, CompoundButton.OnCheckedChangeListener, SyncDataController.ISyncDataListener{

    private LinearLayout mNoneTypePanel;

    private CheckBox mCbAllAgree;

    /**
     * Holds the last VMQ30 reply accepted by refreshAgreementList; the title and description come
     * from its detail section.
     */
    private VMQ30Data mTermData;
    private Button mBtnConfirm;

    private AffiliateMallAgreementAdapter mAdapter;

    /**
     * Extra-input code from the intent: the values "50", "51", "60" and "61" make confirm open the
     * user-info fragment instead of sending the agreement at once. It is also passed to that
     * fragment.
     */
    private String mNeedEtc;

    private Boolean mNeedSubInfo;

    private LinearLayout mMainBodyPanel;
    /**
     * Container for the user-info fragment. It starts hidden and is shown only by
     * showInputNeedEtc.
     */
    private View mUserInfoBodyPanel;

    private TextView mTvTermDesc;

    /**
     * Passed unchanged to the VMA19 request, as is mReturnURL.
     */
    private String mWhereToGo;

    private String mReturnURL;

    /**
     * When this is "40", confirm shows mMemberStatusMsg in a dialog and sends nothing.
     */
    private String mExtCardAble;

    private String mMemberStatusMsg;

    /**
     * Identifies the affiliate card in the VMQ30 and VMA19 requests, and is handed on to the
     * user-info fragment and the bridge screen.
     */
    private String mExtCardCode;

    /**
     * User-info URL from a successful VMA19 reply. It is kept in a field because the sync
     * callbacks run later and still need it for gotoMallBridge.
     */
    private String mallFullUrl;

    /**
     * Read from the Bundle that comes back with the VMA19 reply; when true, a success dialog is
     * shown before the bridge screen opens.
     */
    boolean isIdUnifiedFlag = false;
    private Context mContext;
    private String moduleName = "";
    /**
     * Analytics parameters built once in setDefaultCommonParam and passed to every click event
     * logged on this screen.
     */
    private HashMap hashMap = new HashMap();


    /**
     * Syncs the membership link after joining when the server asks for it
     */
    private SyncDataController mSyncDataController;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras are read before the layout is set. A missing string extra stays null, and the
        // later "40".equals and mNeedEtc null checks accept that.
        mNeedSubInfo = getIntent().getBooleanExtra("key_affiliate_mall_need_signup_info", false);

        mExtCardCode = getIntent().getStringExtra("key_affiliate_mall_extcard_code");

        mNeedEtc = getIntent().getStringExtra("key_affiliate_mall_need_etc");

        mWhereToGo = getIntent().getStringExtra("key_affiliate_mall_linkchannel_type");

        mReturnURL = getIntent().getStringExtra("key_affiliate_mall_return_url");

        mExtCardAble = getIntent().getStringExtra("key_affiliate_mall_extcard_able");

        mMemberStatusMsg = getIntent().getStringExtra("key_affiliate_mall_member_status_msg");

        setContentView(R.layout.activity_agreement);

        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, "");

        mUserInfoBodyPanel = findViewById(R.id.panel_fragment);
        mUserInfoBodyPanel.setVisibility(View.GONE);

        mMainBodyPanel = (LinearLayout) findViewById(R.id.panel_main_body);
        mMainBodyPanel.setVisibility(View.VISIBLE);

        mTvTermDesc = (TextView) findViewById(R.id.tv_term_desc);
        mNoneTypePanel = (LinearLayout) findViewById(R.id.panel_type_0);
        mCbAllAgree = (CheckBox) findViewById(R.id.cb_all_agree);

        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);

        View btnCancel = findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);

        // Confirm starts disabled. Only the adapter's required-term callbacks or the all-agree box
        // enable it.
        mBtnConfirm.setEnabled(false);
        mCbAllAgree.setOnCheckedChangeListener(this);
        mBtnConfirm.setOnClickListener(this);

        RecyclerView rvList  = findViewById(R.id.list);
        // The adapter starts with no data and is filled when the VMQ30 reply reaches
        // refreshAgreementList.
        rvList.setAdapter(mAdapter = new AffiliateMallAgreementAdapter(this, null));
        mAdapter.setOnActionItemListener(this);
        mAdapter.setShowSummary(false);

        // The progress dialog is dismissed when the VMQ30 reply arrives in onResponseSuccess, or
        // in onResponseError.
        showProgressDialog(true);
        NetworkController.getInstance().requestVMQ30(this, mExtCardCode);

        // mContext must be set before setDefaultCommonParam, which passes it to the analytics
        // calls.
        mContext = this;
        setDefaultCommonParam();
        UGoogleAnalytics.with(mContext).setAppScreenView("\uc81c\ud734\uc0ac \uba64\ubc84\uc2ed \uc57d\uad00 \ub3d9\uc758");

    }

    /**
     * screen_info is set to moduleName, and levels 2 to 5 of the content group repeat one value
     * joined with "|". The finished map is then registered as the common params.
     */
    private void setDefaultCommonParam(){
        moduleName = "\uc81c\ud734\uc0ac \uba64\ubc84\uc2ed \uc57d\uad00 \ub3d9\uc758";
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", moduleName);
        hashMap.put("content_group", "\ucd94\ucc9c \uc81c\ud734\ucc98|"+"\uc81c\ud734\uc0ac \uba64\ubc84\uc2ed \uc57d\uad00 \ub3d9\uc758");
        hashMap.put("content_group_level_1","\ucd94\ucc9c \uc81c\ud734\ucc98");
        hashMap.put("content_group_level_2","\ucd94\ucc9c \uc81c\ud734\ucc98|"+"\uc81c\ud734\uc0ac \uba64\ubc84\uc2ed \uc57d\uad00 \ub3d9\uc758");
        hashMap.put("content_group_level_3","\ucd94\ucc9c \uc81c\ud734\ucc98|"+"\uc81c\ud734\uc0ac \uba64\ubc84\uc2ed \uc57d\uad00 \ub3d9\uc758");
        hashMap.put("content_group_level_4","\ucd94\ucc9c \uc81c\ud734\ucc98|"+"\uc81c\ud734\uc0ac \uba64\ubc84\uc2ed \uc57d\uad00 \ub3d9\uc758");
        hashMap.put("content_group_level_5","\ucd94\ucc9c \uc81c\ud734\ucc98|"+"\uc81c\ud734\uc0ac \uba64\ubc84\uc2ed \uc57d\uad00 \ub3d9\uc758");
        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
    }

    @Override
    public void onActionBarClick(int id) {
        if(id == ActionBarView.ACTION_EVENT_LEFT)
            activityFinish();
    }

    @Override
    public void onBackPressed() {
        activityFinish();
    }


    /**
     * Both the back key and the action-bar back arrow end up here, so a close event is logged
     * before the activity finishes.
     */
    private void activityFinish(){
        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"","\ucee8\ud150\uce20 : \ub2eb\uae30","");
        if(mUserInfoBodyPanel.getVisibility() == View.VISIBLE){
            finish();
        }else{
            finish();
        }
    }

    public void requestAgreement(){
        requestAgreement(null);
    }

    /**
     *
     * @param data - id/email entered in the user info screen, or null
     */
    public void requestAgreement(Bundle data){
        showProgressDialog(true);
        String[] termsArray = mAdapter.getAffiliateMallAgreedList();
        String[] membershipArray = mAdapter.getAffiliateMembershipAgreedList();
        String userInfo = "";

        // user info is sent as "id" or "id|email"
        if(data != null){

            String id = data.getString("key_vma19_id");
            String email = data.getString("key_vma19_email");

            if(!TextUtils.isEmpty(id)){

                userInfo = id;
                if(!TextUtils.isEmpty(email))
                    userInfo = id + "|" + email;
            }
        }

        ULog.debug("Terms ID = " + termsArray[0]);
        ULog.debug("Terms agree = " + termsArray[1]);

        ULog.debug("Membership Terms ID = " + membershipArray[0]);
        ULog.debug("Membership Terms agree = " + membershipArray[1]);

        boolean needUserInfo = !TextUtils.isEmpty(userInfo);

        // The reply comes back tagged "VMA19", and onResponseSuccess reads its obj as a Bundle to
        // get the id-unify flag.
        NetworkController.getInstance().requestVMA19(this,
                mExtCardCode,
                termsArray[0], termsArray[1],
                mWhereToGo, mReturnURL,
                membershipArray[0], membershipArray[1],
                userInfo, needUserInfo);
    }


    /**
     * Stores the reply, sets the action-bar title and description text from its detail section,
     * and hands the whole reply to the adapter to build the rows.
     */
    private void refreshAgreementList(VMQ30Data data){
        mTermData = data;

        mActionbar.setTitle(mTermData.getDetail().getTermsVerName());

        mTvTermDesc.setText(mTermData.getDetail().getTermsVerDescription());

        mTermData.getList();

        mAdapter.setupListData(data);
    }

    /**
     * The term id is stored as the view tag. onClick reads that tag back and requests the term
     * detail with a null mode.
     */
    private View getRowView(VMQ30Data.Item.ContentsItem item){
        View rowView = getLayoutInflater().inflate(R.layout.row_term_none_agree_item, null);
        TextView tvTermName = (TextView) rowView.findViewById(R.id.tv_term_name);
        tvTermName.setText(item.getTermsName());
        tvTermName.setOnClickListener(this);
        tvTermName.setTag(item.getTermsId());

        return rowView;
    }


    /**
     * A fragment already found by its tag is reinitialised with the current card code and need-etc
     * code instead of creating a new one. replace then puts it into the container.
     */
    private void showInputNeedEtc(){

        mUserInfoBodyPanel.setVisibility(View.VISIBLE);

        mActionbar.setTitle(R.string.require_maill_id_title);

        Fragment f = getSupportFragmentManager().findFragmentByTag(AffiliateMallUserInfoFragment.TAG);
        if(f == null){
            f = AffiliateMallUserInfoFragment.newInstance(mExtCardCode, mNeedEtc);
        }else{
            ((AffiliateMallUserInfoFragment) f).initAdditionInfoLayout(mExtCardCode, mNeedEtc);
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.panel_fragment, f, AffiliateMallUserInfoFragment.TAG);
        ft.commit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Rows built by getRowView land here, carrying their term id as the view tag.
            case R.id.tv_term_name:
                requestTermDetail((String) view.getTag(), null);
                break;
            case R.id.btn_confirm:
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"","\ucee8\ud150\uce20 : \ud655\uc778",moduleName);

                // "40": member status does not allow joining
                if("40".equals(mExtCardAble)){
                    DialogFactory.newOneButtonDialog(this, null, mMemberStatusMsg, null).show();
                }else{
                    // Only these four need-etc codes ask for extra user input first; any other
                    // value, including null, sends the agreement with no user info.
                    if(mNeedEtc != null && ("50".equals(mNeedEtc) || "51".equals(mNeedEtc) || "60".equals(mNeedEtc) || "61".equals(mNeedEtc)))
                        showInputNeedEtc();
                    else
                        requestAgreement();
                }
                break;
            case R.id.btn_cancel:
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"","\ucee8\ud150\uce20 : \ucde8\uc18c",moduleName);
                // Cancel logs its own event and finishes directly, so activityFinish's close event
                // is not logged for it.
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(int what, Object... args) {
        switch (what){
            // The item's yack type is sent as the detail mode, whereas rows from getRowView send
            // null.
            case OnActionItemListener.ACTION_GO_DETAIL:
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"","\ucee8\ud150\uce20 : \uc804\uccb4\ubcf4\uae30",moduleName);
                AffiliateMallAgreementItem item = (AffiliateMallAgreementItem) args[0];

                requestTermDetail(item.getTermsId(), item.getYackType());
                break;
            case OnActionItemListener.ACTION_REQUIRED_CHECK:
                // After a required term changes, confirm is enabled only if the adapter reports
                // every required term agreed. The all-agree box then reflects whether every term
                // is agreed.
                mBtnConfirm.setEnabled(mAdapter.isAllRequiredTermYn());
                setAllCheckBox(mAdapter.isAllTermYn());

                break;
            case OnActionItemListener.ACTION_REQUIRED_HEADER_CHECK:
                // The header callback passes the new required state as its first argument, and
                // that value drives confirm directly.
                mBtnConfirm.setEnabled((Boolean)args[0]);
                setAllCheckBox(mAdapter.isAllTermYn());

                break;
            case OnActionItemListener.ACTION_OPTIONAL_CHECK:
                setAllCheckBox(mAdapter.isAllTermYn());

                break;
            case OnActionItemListener.ACTION_MORE:
                // The summary page URL comes from formatting a string resource with the server
                // URL, and it is shown in a web-view dialog.
                String url = String.format(getString(R.string.mobileWeb_usimwallet_provision_summary_view_page), RestApi.getServerUrl(this));
                DialogFactory.newWebViewDialog(this, getString(R.string.alarm), url, null).show();
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"","\ucee8\ud150\uce20 : \uc694\uc57d\ubcf4\uae30",moduleName);
                break;
        }
    }


    /**
     * The VMQ33 reply is shown as a detail dialog on success, or as a toast with the server
     * message otherwise.
     */
    private void requestTermDetail(String termId, String mode){
        showProgressDialog(true);
        NetworkController.getInstance().requestVMQ33(this, termId, mode);
    }

    /**
     * With the listener detached, onCheckedChanged also does not overwrite the confirm state the
     * caller has just set.
     */
    private void setAllCheckBox(boolean b){
        // detach the listener so the adapter isn't updated again
        mCbAllAgree.setOnCheckedChangeListener(null);

        mCbAllAgree.setChecked(b);

        mCbAllAgree.setOnCheckedChangeListener(this);
    }

    /**
     * Only a user toggle reaches here, since setAllCheckBox detaches this listener. Every term is
     * set to match, and confirm is enabled exactly when the box is checked.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()){
            case R.id.cb_all_agree:
                mAdapter.updateAllTermYn(b);
                mBtnConfirm.setEnabled(b);
                break;
        }
    }

    /**
     * The activity finishes right after starting the bridge screen, so going back does not return
     * to the agreement screen.
     */
    private void gotoMallBridge(String url){
        Intent i = new Intent(this, AffiliateMallBridgeActivity.class);
        i.putExtra("key_affiliate_mall_extcard_code", mExtCardCode);
        i.putExtra("key_affiliate_mall_userinfo", url);
        startActivity(i);
        finish();
    }

    /**
     * A new controller is made for each sync, and its result arrives through onSyncSuccess or
     * onSyncFail.
     */
    private void requestSyncMembership(){
        showProgressDialog(false);
        mSyncDataController = new SyncDataController(this, this);
        mSyncDataController.syncMembershipLink();
    }

    /**
     * Each reply is wrapped in NfcSgwData and unwrapped with the same key as its tag. A code of
     * "200" counts as success.
     */
    @Override
    public void onResponseSuccess(String requestTag, Object obj, Object result) {
        super.onResponseSuccess(requestTag, obj, result);
        dismissProgressDialog();
        if("VMQ30".equals(requestTag)){
            NfcSgwData nfcSgwData = (NfcSgwData) result;

            final VMQ30Data data = (VMQ30Data) nfcSgwData.getData("VMQ30");

            if ("200".equals(data.getCode())){
                refreshAgreementList(data);
            }
            else{
                // The dialog cannot be cancelled, and its button finishes the activity, so a
                // failed term-list load leaves the screen.
                DialogFactory.newOneButtonDialog(this, getString(R.string.alarm), data.getMessage(), new OnDialogEventListener() {
                    @Override
                    public void onDialogButtonClick(int tagId, int resultType, Object data) {
                        finish();
                    }
                }, false).show();
            }

        }else if("VMQ33".equals(requestTag)){
            NfcSgwData nfcSgwData = (NfcSgwData) result;

            final VMQ33Data data = (VMQ33Data) nfcSgwData.getData("VMQ33");

            if ("200".equals(data.getCode())){
                DialogFactory.newAgreementDetailDialog(this, getString(R.string.alarm), data.getSubTermsName(), data.getSubTermsDescription(), null).show();
            }else{
                showToast(data.getMessage());
            }
        }else if("VMA19".equals(requestTag)){
            dismissProgressDialog();

            NfcSgwData nfcSgwData = (NfcSgwData) result;

            VMA19Data vma19Data = (VMA19Data) nfcSgwData.getData("VMA19");

            // A missing VMA19 payload or a non-"200" code shows the server message, or none, and
            // closes the screen when the button is pressed.
            if(vma19Data == null || !"200".equals(vma19Data.getCode())){
                DialogFactory.newOneButtonDialog(this, null, vma19Data != null ? vma19Data.getMessage() : null, new OnDialogEventListener() {
                    @Override
                    public void onDialogButtonClick(int tagId, int resultType, Object data) {
                        finish();
                    }
                }, false).show();
            }else{
                // A non-empty status message stops the flow here: the dialog is shown and the user
                // stays on the screen with no hand-off.
                if(!TextUtils.isEmpty(vma19Data.getStatusMessage())){
                    DialogFactory.newOneButtonDialog(this, null, vma19Data.getStatusMessage(), null).show();
                    return;
                }

                if(vma19Data != null && vma19Data.getUserInfo() != null){
                    Bundle data = (Bundle) obj;
                    if(data != null)
                        isIdUnifiedFlag = data.getBoolean("key_vma19_id_unify");

                    mallFullUrl = vma19Data.getUserInfo();

                    // sync the membership link first when the server asks for it
                    if (TextUtils.equals(vma19Data.getNeedMembershipSync(), "Y")) {
                        requestSyncMembership();
                    }else{
                        // The result is set before gotoMallBridge finishes the activity, so the
                        // caller receives RESULT_OK.
                        setResult(RESULT_OK);
                        if(isIdUnifiedFlag)
                            DialogFactory.newOneButtonDialog(this, null, getString(R.string.affiliate_mall_join_success_with_id), new OnDialogEventListener() {
                                @Override
                                public void onDialogButtonClick(int tagId, int resultType, Object data) {
                                    gotoMallBridge(mallFullUrl);
                                }
                            }).show();
                        else
                            gotoMallBridge(mallFullUrl);
                    }
                }else{
                    // With no user-info URL there is nowhere to go, so only a toast is shown and
                    // the screen stays open.
                    showToast(getString(R.string.affiliate_mall_url_error));
                }
            }

        }
    }

    /**
     * Every request tag shares this path: the progress dialog closes and a toast shows the message
     * NetworkUtil gives for the tag and error.
     */
    @Override
    public void onResponseError(String requestTag, Object obj, VolleyError error) {
        super.onResponseError(requestTag, obj, error);
        dismissProgressDialog();
        showToast(NetworkUtil.getErrorMessage(this, requestTag, error));
    }

    /**
     * Ends the same way as the path with no sync: RESULT_OK, then the optional success dialog,
     * then the bridge screen.
     */
    @Override
    public void onSyncFail(String action) {
        dismissProgressDialog();

        // the join itself succeeded, so continue to the mall even if the sync failed
        setResult(RESULT_OK);
        if(isIdUnifiedFlag)
            DialogFactory.newOneButtonDialog(this, null, getString(R.string.affiliate_mall_join_success_with_id), new OnDialogEventListener() {
                @Override
                public void onDialogButtonClick(int tagId, int resultType, Object data) {
                    gotoMallBridge(mallFullUrl);
                }
            }).show();
        else
            gotoMallBridge(mallFullUrl);
    }

    /**
     * Sends a local broadcast asking listeners to refresh membership-issue content, then ends like
     * the path with no sync.
     */
    @Override
    public void onSyncSuccess() {
        dismissProgressDialog();
        Intent i = new Intent("com.fensatra.membership.smart.action.local_broadcast_need_refresh");
        i.putExtra("key_need_refresh_type", VALUE_NEED_REFRESH_TYPE_CONTENT_ISSUE_MEMBERSHIP);
        LocalBroadcastManager.getInstance(this).sendBroadcast(i);
        setResult(RESULT_OK);
        if(isIdUnifiedFlag)
            DialogFactory.newOneButtonDialog(this, null, getString(R.string.affiliate_mall_join_success_with_id), new OnDialogEventListener() {
                @Override
                public void onDialogButtonClick(int tagId, int resultType, Object data) {
                    gotoMallBridge(mallFullUrl);
                }
            }).show();
        else
            gotoMallBridge(mallFullUrl);
    }

    /**
     * Only closes the progress dialog; the bridge hand-off is left to onSyncSuccess and
     * onSyncFail.
     */
    @Override
    public void onSyncMMSFinish(boolean isSuccess) {
        dismissProgressDialog();
    }
}
