/*
 * Shows the POP service terms for the "GSPOP" code and records the user's agreement. onCreate
 * sends VMQ30, and its success response fills the AgreementAdapter. The adapter's check events
 * (onItemClick) and the all-agree box keep the confirm button and the all-agree box in step.
 * Confirm either shows PopUserInfoFragment in panel_fragment, when key_need_user_info is set, or
 * sends VMA19 with the agreed term ids. A VMA19 success sets RESULT_OK and, after a dialog, may
 * open BrandDetailActivity. Every request shows a progress dialog that onResponseSuccess or
 * onResponseError dismisses, and both dispatch on the request tag.
 */
package com.fensatra.membership.smart.ui.partner;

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
import com.fensatra.membership.smart.ui.brand.BrandDetailActivity;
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

public class PopAgreementActivity extends BaseActivity implements View.OnClickListener, OnActionItemListener, CompoundButton.OnCheckedChangeListener {
	private LinearLayout mMainBodyPanel, mNoneTypePanel;
	private View mUserInfoBodyPanel;
	private TextView mTvTermDesc;
	private CheckBox mCbAllAgree;
	private Button mBtnConfirm;
	/**
	 * Holds the last successful VMQ30 response; it is set only in refreshAgreementList.
	 */
	private VMQ30Data mTermData;
	private AgreementAdapter mAdapter;
	/**
	 * isMoveBrand decides whether a successful join opens the brand screen; mNeedSubInfo decides
	 * whether confirm shows the user info form instead of requesting at once.
	 */
	private boolean isMoveBrand, mNeedSubInfo;

	private Context mContext;
	/**
	 * Filled once by setDefaultCommonParam and passed as the flag map to every setAppAllClick call
	 * in this activity.
	 */
	private HashMap hashMap =new HashMap<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_agreement);

		mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, R.string.uplus_pop_service_agreement);
		// A missing extra means move to the brand screen (true) and no user info form (false).
		isMoveBrand = getIntent().getBooleanExtra("key_move", true);
		mNeedSubInfo = getIntent().getBooleanExtra("key_need_user_info", false);

		mUserInfoBodyPanel = findViewById(R.id.panel_fragment);
		// Stays hidden until showInputUserInfo; activityFinish uses its visibility to decide
		// between asking for confirmation and closing at once.
		mUserInfoBodyPanel.setVisibility(View.GONE);

		mMainBodyPanel = (LinearLayout) findViewById(R.id.panel_main_body);
		mMainBodyPanel.setVisibility(View.VISIBLE);

		mTvTermDesc = (TextView) findViewById(R.id.tv_term_desc);

		mNoneTypePanel = (LinearLayout) findViewById(R.id.panel_type_0);
		mCbAllAgree = (CheckBox) findViewById(R.id.cb_all_agree);
		mBtnConfirm = (Button) findViewById(R.id.btn_confirm);

		findViewById(R.id.btn_cancel).setOnClickListener(this);
		// Confirm stays disabled until the adapter or the all-agree box reports that the required
		// terms are agreed.
		mBtnConfirm.setEnabled(false);
		mCbAllAgree.setOnCheckedChangeListener(this);
		mBtnConfirm.setOnClickListener(this);

		RecyclerView list = (RecyclerView) findViewById(R.id.list);
		// The adapter starts with no data; refreshAgreementList supplies it once VMQ30 succeeds.
		list.setAdapter(mAdapter = new AgreementAdapter(this, null, 0));
		mAdapter.setOnActionItemListener(this);
		mAdapter.setShowSummary(false);

		// The progress dialog is dismissed in onResponseSuccess or onResponseError, whichever
		// handles the VMQ30 reply.
		showProgressDialog(true);
		NetworkController.getInstance().requestVMQ30(this, "GSPOP");


		/*구글 애널리틱스 사용*/

		mContext =this;

		// mContext must be assigned before this call, because setDefaultCommonParam and every
		// later analytics call use it.
		setDefaultCommonParam();

        UGoogleAnalytics.with(mContext).setAppScreenView("POP서비스 안내 및 통합약관");

    }

	/**
	 * Puts the same seven key/value pairs into hashMap and registers each as a common analytics
	 * parameter, so screen and click events share them.
	 */
	private void setDefaultCommonParam() {

		                          //기본 패러미터 세팅값
		                          UGoogleAnalytics.with(mContext).setCommonParams();

								  hashMap.put("screen_info", "POP서비스 안내 및 통합약관");        //페이지 명칭 screen_info
		                          hashMap.put("content_group", "휴대폰 소액 결제|POP 서비스");    //컨텐츠 그룹
								  hashMap.put("content_group_level_1", "휴대폰 소액 결제");     //컨텐츠 대그룹
								  hashMap.put("content_group_level_2", "휴대폰 소액 결제|POP 서비스");    //컨텐츠 중그룹
								  hashMap.put("content_group_level_3","휴대폰 소액 결제|POP 서비스");
								  hashMap.put("content_group_level_4", "휴대폰 소액 결제|POP 서비스");
								  hashMap.put("content_group_level_5", "휴대폰 소액 결제|POP 서비스");

								UGoogleAnalytics.with(mContext).setCommonParams("screen_info", "POP서비스 안내 및 통합약관");
								UGoogleAnalytics.with(mContext).setCommonParams("content_group", "휴대폰 소액 결제|POP 서비스");
								UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1", "휴대폰 소액 결제");
								UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2", "휴대폰 소액 결제|POP 서비스");
								UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3", "휴대폰 소액 결제|POP 서비스");
								UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4", "휴대폰 소액 결제|POP 서비스");
								UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5", "휴대폰 소액 결제|POP 서비스");
	}


	@Override
	public void onActionBarClick(int action) {
		if (action == ActionBarView.ACTION_EVENT_LEFT) {
			activityFinish();
		}
	}

	@Override
	public void onBackPressed() {
		activityFinish();
	}

	/**
	 * Both the action bar back button and the back key end here. While the user info form is
	 * visible, closing needs confirmation through showCancelPopup; otherwise the close is logged
	 * and the activity finishes.
	 */
	private void activityFinish() {
		if (mUserInfoBodyPanel.getVisibility() == View.VISIBLE) {
			showCancelPopup();
		} else {
			UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,//플레그
					"",//누적분류
					"컨텐츠 : 닫기",//이벤트 그룹
					"");//이벤트 하위
			finish();
		}
	}

	/**
	 * getAllAgreedList returns an array whose first two entries go to VMA19 as the term ids and
	 * the agree values; the reply is handled in the VMA19 branch of onResponseSuccess.
	 */
	public void requestAgreement() {
		showProgressDialog(true);

		String[] result = mAdapter.getAllAgreedList();
		ULog.debug("Terms ID = " +result[0]);
		ULog.debug("Terms agree = " +result[1]);
		NetworkController.getInstance().requestVMA19(this, "GSPOP", result[0], result[1]);
	}

	/**
	 * Uses the detail block for the action bar title and the description text, then hands the
	 * whole response to the adapter to build its rows.
	 */
	private void refreshAgreementList(VMQ30Data data) {
		mTermData = data;

		mActionbar.setTitle(mTermData.getDetail().getTermsVerName());
		mTvTermDesc.setText(mTermData.getDetail().getTermsVerDescription());

		mTermData.getList();
		mAdapter.setupListData(data);

	}

	/**
	 * The title's tag holds the term id, which onClick reads back in its tv_term_name case to
	 * request that term's detail.
	 */
	private View getRowView(VMQ30Data.Item.ContentsItem item, String action) {
		View row = getLayoutInflater().inflate(R.layout.row_term_none_agree_item, null);

		TextView tvTitle = (TextView) row.findViewById(R.id.tv_term_name);
		tvTitle.setText(item.getTermsName());
		tvTitle.setOnClickListener(this);
		tvTitle.setTag(item.getTermsId());

		return row;
	}

	/**
	 * 회원 정보 입력창 표시
	 */
	private void showInputUserInfo() {
		// Once this panel is visible, back and the action bar back ask for confirmation instead of
		// finishing at once.
		mUserInfoBodyPanel.setVisibility(View.VISIBLE);
		mActionbar.setTitle(R.string.additional_info);

		final String TAG = PopUserInfoFragment.TAG;
		// An existing fragment with this tag is reused, so pressing confirm again does not build a
		// second form.
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG);
		if (fragment == null) {
			fragment = PopUserInfoFragment.newInstance();
		}

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.panel_fragment, fragment, TAG);
		transaction.commit();
	}

	/**
	 * 회원 정보 입력 취소 확인 표시
	 */
	public void showCancelPopup() {
		// Only the right button finishes the activity; any other button id does nothing here.
		final String msg = getString(R.string.popup_input_email_cancel);

		DialogFactory.newTwoButtonDialog(this, null, msg,
				R.string.cancel, R.string.confirm,
				new OnDialogEventListener() {

					@Override
					public void onDialogButtonClick(int nDialogID, int nBtnID, Object object) {
						if (nBtnID == DialogConstant.BUTTON_RIGHT) {
							UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,//플레그
									"",//누적분류
									"컨텐츠 : 닫기",//이벤트 그룹
									"");//이벤트 하위
							finish();
						}
					}
				}).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_term_name:
				String tId = (String) v.getTag();
				requestTermDetail(tId);
				break;

			case R.id.btn_confirm:
				// With the form required, requestAgreement is not called from this click.
				if(mNeedSubInfo) {
					showInputUserInfo();
				} else {
					requestAgreement();
				}
				UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,//플레그
                        "약관동의",//누적분류
                        "컨텐츠 : 약관동의",//이벤트 그룹
                        "");//이벤트 하위
				break;

			case R.id.btn_cancel:
				finish();

				UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,//플레그
                        "약관동의 취소",//누적분류
                        "컨텐츠 : 약관동의 취소",//이벤트 그룹
                        "");//이벤트 하위
				break;
		}
	}

	@Override
	public void onItemClick(int id, Object... args) {
		// Events from AgreementAdapter; each check event recomputes the all-agree box from the
		// adapter's state.
		switch (id) {
			case OnActionItemListener.ACTION_GO_DETAIL:
				requestTermDetail(((AgreementItem) args[0]).getTermsId());
				UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,//플레그
                        "",//누적분류
                        "컨텐츠 : 약관 전체보기",//이벤트 그룹
                        "");//이벤트 하위
				break;

			case OnActionItemListener.ACTION_MORE:
				UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,//플레그
                        "",//누적분류
                        "컨텐츠 : 요약보기",//이벤트 그룹
                        "");//이벤트 하위
				String url =  String.format(getString(R.string.mobileWeb_usimwallet_provision_summary_view_page), RestApi.getServerUrl(this));

				DialogFactory.newWebViewDialog(this, getString(R.string.alarm), url, null).show();
				break;

			case OnActionItemListener.ACTION_REQUIRED_HEADER_CHECK:
				// For the required header, args[0] carries the new checked state, and it directly
				// becomes the confirm button's enabled state.
				mBtnConfirm.setEnabled((Boolean) args[0]);
				setAllCheckBox(mAdapter.isAllTermYn());
				break;

			case OnActionItemListener.ACTION_REQUIRED_CHECK:
				// Confirm is enabled only while every required term is agreed, whatever the
				// optional ones are.
				mBtnConfirm.setEnabled(mAdapter.isAllRequiredTermYn());
				setAllCheckBox(mAdapter.isAllTermYn());
				break;

			case OnActionItemListener.ACTION_OPTIONAL_CHECK:
				setAllCheckBox(mAdapter.isAllTermYn());
				break;
		}
	}

	private void requestTermDetail(String termsId) {
		showProgressDialog(true);
		NetworkController.getInstance().requestVMQ33(this, termsId);
	}

	/**
	 * The listener is detached while setting the box so onCheckedChanged does not push the state
	 * back. Example: with all terms checked, unchecking one optional term makes isAllTermYn false;
	 * with the listener attached, updateAllTermYn(false) would then clear every term.
	 */
	private void setAllCheckBox(boolean checked) {
		mCbAllAgree.setOnCheckedChangeListener(null);
		mCbAllAgree.setChecked(checked);
		mCbAllAgree.setOnCheckedChangeListener(this);

		UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,//플레그
                "",//누적분류
                "컨텐츠 : 약관동의",//이벤트 그룹
                "");//이벤트 하위
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
			case R.id.cb_all_agree:
				// Checking the box marks every term agreed and enables confirm; unchecking clears
				// them all and disables it.
				mAdapter.updateAllTermYn(isChecked);
				mBtnConfirm.setEnabled(isChecked);

				break;
		}
	}

	/**
	 * Opens BrandDetailActivity with the brand id and a fixed title only when isMoveBrand is set;
	 * this screen finishes in both cases.
	 */
	private void gotoGSBrand(String brandId) {
		if(isMoveBrand) {

			UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,//플레그
                    "약관동의",//누적분류
                    "컨텐츠 : 브랜드 상세",//이벤트 그룹
                    "");//이벤트 하위
			Intent intent = new Intent(this, BrandDetailActivity.class);
			intent.putExtra("key_id", brandId);
			intent.putExtra("key_title", "GS25");
			startActivity(intent);
		}

		finish();
	}

	@Override
	public void onResponseSuccess(String tag, Object request, Object response) {
		super.onResponseSuccess(tag, request, response);
		dismissProgressDialog();

		// For every tag, only the code "200" counts as success.
		if ("VMQ30".equals(tag)) {
			VMQ30Data data = (VMQ30Data) ((NfcSgwData) response).getData("VMQ30");
			if ("200".equals(data.getCode())) {
				refreshAgreementList(data);
			} else {
				String okMsg = data.getMessage();
				// Without terms there is nothing to show, so the failure dialog closes the
				// activity when dismissed.
				DialogFactory.newOneButtonDialog(this, getString(R.string.alarm), okMsg, new OnDialogEventListener() {

					@Override
					public void onDialogButtonClick(int nDialogID, int nBtnID, Object object) {
						finish();
					}
				}, false).show();
			}
		} else if ("VMQ33".equals(tag)) {
			VMQ33Data data = (VMQ33Data) ((NfcSgwData) response).getData("VMQ33");
			if ("200".equals(data.getCode())) {
				// Shows the single term's name and text in a detail dialog; a failure only shows a
				// toast and keeps the list open.
				DialogFactory.newAgreementDetailDialog(this, getString(R.string.alarm), data.getSubTermsName(), data.getSubTermsDescription(), null).show();
			} else {
				showToast(data.getMessage());
			}
		} else if ("VMA19".equals(tag)) {
			dismissProgressDialog();

			VMA19Data data = (VMA19Data) ((NfcSgwData) response).getData("VMA19");
			if ("200".equals(data.getCode())) {
				// The result is set before the dialog so the calling screen receives RESULT_OK
				// whichever way this activity then finishes.
				setResult(RESULT_OK);

				final String brandId = data.getBrandId();

				DialogFactory.newOneButtonDialog(this,
						getString(R.string.uplus_pop_join_success),
						getString(R.string.uplus_pop_join_success_message),
						new OnDialogEventListener() {

							@Override
							public void onDialogButtonClick(int nDialogID, int nBtnID, Object object) {
								// brandId is captured as final so the listener can pass it on
								// after the dialog closes.
								gotoGSBrand(brandId);
							}
						}, false).show();
			} else {
				DialogFactory.newOneButtonDialog(this,
						getString(R.string.uplus_pop_join_fail),
						data.getMessage(),
						new OnDialogEventListener() {

							@Override
							public void onDialogButtonClick(int nDialogID, int nBtnID, Object object) {
								// No result is set on this path, so the caller receives
								// RESULT_CANCELED, Android's default.
								finish();
							}
						}, false).show();
			}

		}
	}

	@Override
	public void onResponseError(String tag, Object request, VolleyError error) {
		super.onResponseError(tag, request, error);
		dismissProgressDialog();
		// Any failed request only shows a toast; the screen stays open and the user can try again.
		showToast(NetworkUtil.getErrorMessage(this, tag, error));
	}
}
