/*
 * Shows the user's terms agreements and lets them change optional ones, reporting each change to
 * the server. On start it requests the VIQ22 list and fills the adapter from the reply. A tap on
 * an optional item, on an ad sub-term or on the all-agree checkbox opens a confirm dialog where
 * needed and then sends a VIA16 request. The VIA16 request carries a Bundle of terms ids, which
 * returns as the request object in onResponseSuccess and decides how the reply updates the list,
 * the checkbox and the stored preferences. Every request shows a progress dialog, and both
 * response callbacks dismiss it.
 */
package com.fensatra.membership.smart.ui.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.network.data.VIQ11Data;
import com.fensatra.membership.smart.network.data.VIQ22Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.data.AgreementItem;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AgreementSettingActivity extends BaseActivity implements OnActionItemListener, View.OnClickListener {

	/**
	 * Bundle keys for VIA16 requests; the same Bundle comes back as the request object in
	 * onResponseSuccess.
	 */
	private String VIA16_TERMS = "via16_terms";
	private String VIA16_AD_SUB_TERMS = "via16_ad_sub_term";

	private Context mContext;
	private LinearLayout mNoneTypePanel;
	private TextView mTvTermDesc;
	private CheckBox mCbAllAgree;

	/**
	 * Latest VIQ22 reply with code "200", or null before one arrives; its terms version id goes
	 * with every VIA16 request.
	 */
	private VIQ22Data mTermData;
	private AgreementAdapter mAdapter;
	private HashMap hashMap = new HashMap() ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement_setting);
		mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, R.string.terms);
		mContext = this;
		RecyclerView list = (RecyclerView) findViewById(R.id.list);
		mNoneTypePanel = (LinearLayout) findViewById(R.id.panel_type_0);
		mTvTermDesc = (TextView) findViewById(R.id.tv_term_desc);
		mCbAllAgree = (CheckBox) findViewById(R.id.cb_all_agree);
		// The adapter starts with no data and is filled later by refreshAgreementList.
		mAdapter = new AgreementAdapter(this, null, 1);
		list.setAdapter(mAdapter);
		mAdapter.setOnActionItemListener(this);
		mCbAllAgree.setOnClickListener(this);
		// Common analytics params are set before the screen view is logged, so the view carries
		// them.
		setDefaultCommonParam() ;
		UGoogleAnalytics.with(mContext).setAppScreenView("이용약관") ;
		requestAgreementList();
	}

	private void setDefaultCommonParam() {
		UGoogleAnalytics.with(mContext).setCommonParams() ;
		hashMap.put("screen_info", getString(R.string.terms)) ;
		hashMap.put("content_group","고객센터|이용약관") ;
		hashMap.put("content_group_level_1","고객센터") ;
		hashMap.put("content_group_level_2","고객센터|이용약관") ;
		hashMap.put("content_group_level_3","고객센터|이용약관") ;
		hashMap.put("content_group_level_4","고객센터|이용약관") ;
		hashMap.put("content_group_level_5","고객센터|이용약관") ;
		UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
	}

	/**
	 * The reply arrives in onResponseSuccess or onResponseError, and both dismiss the progress
	 * dialog shown here.
	 */
	private void requestAgreementList() {
		showProgressDialog(false) ;
		NetworkController.getInstance().requestVIQ22(this);
	}

	/**
	 * Sends the opposite of the item's current state. A type "30" item also sets all four
	 * sub-terms to that value, so "Y|Y|Y|Y" when agreeing. Other types send the adapter's current
	 * sub-term string unchanged. mTermData must already be set, which holds once items are listed.
	 */
	private void requestAgreement(AgreementItem param) {
		showProgressDialog(false) ;
		String planTermsVerId = mTermData.getDetail().getTermsVerId();
		String termsId = param.getTermsId();
		// For example, an item that is agreed now (true) sends "N".
		final String termsUseYn = !param.isUserTermsYn() ? "Y" : "N";
		Bundle bundle = new Bundle() ;
		bundle.putString(VIA16_TERMS, termsId) ;
		if("30".equals(param.getServiceTermsType())){
			String termsDetailAgreeYn = !param.isUserTermsYn() ? "Y|Y|Y|Y" : "N|N|N|N" ;
			NetworkController.getInstance().requestVIA16(this, planTermsVerId, termsId, termsUseYn, termsDetailAgreeYn, bundle);
		} else {
			NetworkController.getInstance().requestVIA16(this, planTermsVerId, termsId, termsUseYn, mAdapter.getAllAdSubTermsUseYn(), bundle);
		}
	}


	/**
	 * Sends one sub-term change for the item. The sub-term string comes from the adapter's
	 * temporary state for this index. The whole term counts as agreed if any slot is "Y", so
	 * "N|Y|N|N" gives "Y" and "N|N|N|N" gives "N". The index is put in the Bundle so the reply can
	 * update that sub-term.
	 */
	private void requestAgreementSub(AgreementItem param, int index) {
		showProgressDialog(false) ;
		String planTermsVerId = mTermData.getDetail().getTermsVerId();
		String termsId = param.getTermsId();
		String termsDetailAgreeYn = mAdapter.getAllAdSubTermsUseYnTmp(index);
		String termsUseYn = termsDetailAgreeYn.contains("Y") ? "Y" : "N";
		Bundle bundle = new Bundle() ;
		bundle.putString(VIA16_TERMS, termsId) ;
		bundle.putInt(VIA16_AD_SUB_TERMS, index) ;
		NetworkController.getInstance().requestVIA16(this, planTermsVerId, termsId, termsUseYn, termsDetailAgreeYn, bundle);
	}

	/**
	 * Agrees to or withdraws every item in the optional sections in one request. If the checkbox
	 * is checked now, all items are set to "N"; otherwise to "Y".
	 */
	private void requetAllAgreement() {
		if(mTermData == null)
			return;
		showProgressDialog(false) ;
		String termsUseYn = "Y";
		if(mCbAllAgree.isChecked())
			termsUseYn = "N";

		// Ids and values are built in parallel, so three items A, B and C give "A|B|C" and
		// "Y|Y|Y".
		StringBuffer termsIds = new StringBuffer() ;
		StringBuffer termsUseYns = new StringBuffer() ;
		Iterator iterator = mAdapter.getSections().iterator() ;
		while(iterator.hasNext()) {
			AgreementSection sectionItem = (AgreementSection) iterator.next();
			if(sectionItem.getType() == AgreementSection.TYPE_OPTIONAL) {
				List<AgreementItem> list = sectionItem.getChild() ;
				int size = list.size() ;
				for(int i=0; i<size; i++) {
					AgreementItem item = list.get(i) ;
					termsIds.append(item.getTermsId()) ;
					termsUseYns.append(termsUseYn) ;
					if(i != (size - 1)) {
						termsIds.append("|") ;
						termsUseYns.append("|") ;
					}
				}
			}
		}

		String planTermsVerId = mTermData.getDetail().getTermsVerId();
		Bundle bundle = new Bundle() ;
		// The joined ids go into the Bundle; the VIA16 reply treats a "|" in them as the mark of
		// this all-agreement request.
		bundle.putString(VIA16_TERMS, termsIds.toString()) ;

		String termsDetailAgreeYn ;
		if(termsUseYn.equals("Y")) {
			termsDetailAgreeYn = "Y|Y|Y|Y" ;
		} else {
			termsDetailAgreeYn = "N|N|N|N" ;
		}
		NetworkController.getInstance().requestVIA16(this, planTermsVerId,
				termsIds.toString(), termsUseYns.toString(), termsDetailAgreeYn, bundle);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cb_all_agree :
				// A CheckBox has already toggled itself before onClick runs, so this puts back its
				// earlier state. The box then changes only after the server confirms, in
				// onResponseSuccess.
				mCbAllAgree.setChecked(!mCbAllAgree.isChecked());
				String message;
				// After the restore, isChecked is the state before the tap. A box that was checked
				// gets the withdrawal prompt.
				if(mCbAllAgree.isChecked())
					message = getString(R.string.all_agreement_popup_2);
				else
					message = getString(R.string.all_agreement_popup_1);
				// Only the right (confirm) button sends the request; cancel leaves the checkbox
				// and the terms as they were.
				DialogFactory.newTwoButtonDialog(this, null, message, R.string.cancel, R.string.confirm, new OnDialogEventListener() {
					@Override
					public void onDialogButtonClick(int action, int button, Object data) {
						switch (button) {
						case DialogConstant.BUTTON_RIGHT :
							String action_yn = getString(R.string.ga_checked);
							if(mCbAllAgree.isChecked())
								action_yn = getString(R.string.ga_unchecked);
							requetAllAgreement();
							break;
						}
					}
				}).show();
				break;

			case R.id.tv_term_name :
				// The view's tag holds the terms id and its text holds the name shown.
				String termsId = (String) v.getTag();
				String termsName = ((TextView) v).getText().toString() ;
				showTermDetail(termsId, termsName);
				break;
		}
	}

	@Override
	public void onItemClick(int action, Object... params) {
		// params[0] is always the tapped item; ACTION_SUBTERM_CHECK also passes the sub-term index
		// in params[1].
		final AgreementItem item = (AgreementItem) params[0];
		final HashMap hashMap = new HashMap() ;
		UGoogleAnalytics.with(mContext).setCommonParams();

		switch (action) {
			case OnActionItemListener.ACTION_GO_DETAIL :
				showTermDetail(item.getTermsId(), item.getTermsName());
				break;

			case OnActionItemListener.ACTION_SUBTERM_CHECK :
				final int index = (int) params[1];

				String checked;
				if (index == 0) {
					checked = getString(R.string.ads_agreemnt_sub1);
				} else if (index == 1) {
					checked = getString(R.string.ads_agreemnt_sub2);
				} else if (index == 2) {
					checked = getString(R.string.ads_agreemnt_sub3);
				} else if (index == 3) {
					checked = getString(R.string.ads_agreemnt_sub4);
				}

				// Sub-term checks are acted on only for type "30" items. When
				// isSubTermAllNAfter(index) is false the user must confirm first; when it is true
				// the request goes out at once.
				if("30".equals(item.getServiceTermsType())) {
					if(!item.isSubTermAllNAfter(index)) {
						DialogFactory.newTwoButtonDialog(this, null, String.format(getString(R.string.agreement_popup_1), item.getTermsName()), R.string.cancel, R.string.confirm,
								new OnDialogEventListener() {
									@Override
									public void onDialogButtonClick(int action, int button, Object data) {
										switch (button) {
											case DialogConstant.BUTTON_RIGHT :
												requestAgreementSub(item, index);
												break;
										}
									}
								}).show();
					} else {
						requestAgreementSub(item, index);
					}
				}
				break;

			case OnActionItemListener.ACTION_OPTIONAL_CHECK :
				String message;
				// An item that is agreed now gets the withdrawal prompt (popup_2); one that is not
				// gets popup_1.
				if(item.isUserTermsYn())
					message = String.format(getString(R.string.agreement_popup_2), item.getTermsName());
				else
					message = String.format(getString(R.string.agreement_popup_1), item.getTermsName());
				DialogFactory.newTwoButtonDialog(this, null, message, R.string.cancel, R.string.confirm, new OnDialogEventListener() {
					@Override
					public void onDialogButtonClick(int action, int button, Object data) {
						switch (button) {
						case DialogConstant.BUTTON_RIGHT :
							requestAgreement(item) ;
							break;
						}
					}
				}).show();
				break;
		}
	}

	/**
	 * AgreementDetailActivity reads the id and title from the "key_id" and "key_title" extras.
	 */
	private void showTermDetail(String termsId, String termsName) {
		Intent detail = new Intent(this, AgreementDetailActivity.class);
		detail.putExtra("key_id", termsId);
		detail.putExtra("key_title", termsName);
		startActivity(detail);
	}

	/**
	 * The checkbox is set from the adapter after loading, so it is checked only when every
	 * optional term is agreed.
	 */
	private void refreshAgreementList(VIQ22Data data) {
		mTermData = data;
		mTvTermDesc.setText(data.getDetail().getTermsVerDescription());
		mAdapter.setupListData(data);
		mCbAllAgree.setChecked(mAdapter.isAllOptionalTermYn());
	}

	private View getRowView(VIQ11Data.Item.ContentsItem content, String on_off) {
		View view = getLayoutInflater().inflate(R.layout.row_term_none_agree_item, null) ;
		TextView termName = (TextView) view.findViewById(R.id.tv_term_name);
		termName.setText(content.getTermsName());
		termName.setOnClickListener(this);
		termName.setTag(content.getTermsId());
		return view;
	}

	@Override
	public void onResponseSuccess(String serviceType, Object request, Object response) {
		super.onResponseSuccess(serviceType, request, response);
		if("VIQ22".equals(serviceType)) {
			dismissProgressDialog() ;
			// The reply is an NfcSgwData that holds each service's data under its service name.
			VIQ22Data data = (VIQ22Data) ((NfcSgwData) response).getData("VIQ22");
			// Only code "200" counts as success; any other code shows the server's message and
			// changes nothing.
			if("200".equals(data.getCode())) {
				refreshAgreementList(data);
			} else {
				showToast(data.getMessage());
			}
		} else if("VIA16".equals(serviceType)) {
			dismissProgressDialog() ;
			ResultData data = ((NfcSgwData) response).getData("VIA16");
			if("200".equals(data.getCode())) {
				// This is the Bundle built in the request method that sent the call.
				Bundle extra = (Bundle) request;
				String termId = extra.getString(VIA16_TERMS);
				// pipe-joined ids mean the request was the all-agreement toggle
				if (termId.contains("|")) {
					// This flips the checkbox that was restored on click to its new state, then
					// applies that state to every item in the adapter.
					mCbAllAgree.setChecked(!mCbAllAgree.isChecked());
					mAdapter.updateAllTermYn(mCbAllAgree.isChecked());
					final String useYn;
					if(mCbAllAgree.isChecked()){
						showToast(R.string.all_agreement_complete_1);
						useYn = "Y";
					}else{
						showToast(R.string.all_agreement_complete_2);
						useYn = "N";
					}
					//브랜드홈 갱신을 위해 상태값 변경 필요
					UPreference.getInstance().setLocationServiceYackYN(useYn);
					UPreference.getInstance().setAdsAgreeYackYN(useYn);
					sendBrandHomeBroadcast();
				} else {
					// The value is -1 when the Bundle has no sub-term index, which is the case for
					// requests from requestAgreement.
					int adSubIndex = extra.getInt(VIA16_AD_SUB_TERMS, -1) ;
					// The adapter applies the change for this id and sub-term and returns the item
					// it updated, so the messages below use its new state.
					AgreementItem item = mAdapter.updateTermYn(termId, adSubIndex);
					mCbAllAgree.setChecked(mAdapter.isAllOptionalTermYn());
					String message ;
					if("30".equals(item.getServiceTermsType())) {
						Calendar calendar = Calendar.getInstance();
						int year = calendar.get(Calendar.YEAR);
						// Calendar.MONTH is zero-based, so January (0) becomes 1 and is printed as
						// "01" by the "%02d" format.
						int month = calendar.get(Calendar.MONTH) + 1;
						int day = calendar.get(Calendar.DAY_OF_MONTH);

						String date =  String.format("%d.%02d.%02d", year, month, day);
						if(item.isUserTermsYn()) {
							message = String.format(getString(R.string.ads_agreement_popup_1), date);
						} else {
							message = String.format(getString(R.string.ads_agreement_popup_2), date);
						}
						DialogFactory.newOneButtonDialog(this, null, message, null).show();
					} else {
						if(item.isUserTermsYn()){
							message = String.format(getString(R.string.agreement_complete_1), item.getTermsName()) ;
						} else {
							message = String.format(getString(R.string.agreement_complete_2), item.getTermsName()) ;
						}
						showToast(message);
					}
					// A type "40" change updates the location preference and refreshes the brand
					// home. A type "30" change updates only the ads preference, with no broadcast.
					if ("40".equals(item.getServiceTermsType())) {
						UPreference.getInstance().setLocationServiceYackYN(item.isUserTermsYn() ? "Y" : "N");
						sendBrandHomeBroadcast();
					}
					if("30".equals(item.getServiceTermsType())) {
						UPreference.getInstance().setAdsAgreeYackYN(item.isUserTermsYn() ? "Y" : "N");
					}
				}
			} else {
				showToast(data.getMessage());
			}
		}
	}

	/**
	 * Any network failure dismisses the progress dialog and shows a message from NetworkUtil; the
	 * list and the checkbox stay as they were.
	 */
	@Override
	public void onResponseError(String serviceType, Object request, VolleyError error) {
		super.onResponseError(serviceType, request, error) ;
		dismissProgressDialog() ;
		String message = NetworkUtil.getErrorMessage(this, serviceType, error) ;
		showToast(message) ;
	}

	/**
	 * The local broadcast asks the favorite brand home to refresh, and RESULT_OK tells the calling
	 * screen that agreements changed.
	 */
	private void sendBrandHomeBroadcast() {
		Intent intent = new Intent("com.fensatra.membership.smart.action.local_broadcast_need_refresh");
		intent.putExtra("key_need_refresh_type", VALUE_NEED_REFRESH_TYPE_FAVORITE_BRAND_HOME);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		setResult(RESULT_OK);
	}
}
