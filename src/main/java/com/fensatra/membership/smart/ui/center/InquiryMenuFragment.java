/*
 * Shows the 1:1 inquiry menu and sends each tapped item to its own screen, web page or server
 * check, logging an analytics click for every tap. onCreateView wires all five buttons to this
 * fragment's onClick and hides some items for one member status. A base set of analytics
 * parameters is built once per view into the hashMap field, and each click logs with a copy of it.
 * The members shop item is the only one that waits for the server: onClick starts a VMQ29 request
 * with this fragment as listener, and onResponseSuccess then opens either a signup prompt or the
 * bridge screen.
 */
package com.fensatra.membership.smart.ui.center;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VMQ29Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BaseChildFragment;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.membersshop.MembersShopBridgeActivity;
import com.fensatra.membership.smart.ui.membersshop.MembersShopGuideActivity;
import com.fensatra.membership.smart.util.ULog;

import java.util.HashMap;

/**
 * <pre>
 * 1:1 문의하기 메뉴에 나오는 항목들을 화면에 표시해주는 Fragment 클래스
 * </pre>
 */
public class InquiryMenuFragment extends BaseChildFragment implements
		View.OnClickListener, ResponseListener {

	/**
	 * Base analytics parameters, filled by setDefaultCommonParam and never changed after that;
	 * onClick copies them for each event.
	 */
	private HashMap hashMap = new HashMap();
	private Context mContext;

	public static InquiryMenuFragment newInstance() {
		return new InquiryMenuFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getArguments();

	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_inquiry_menu, container,
				false);

		View.OnClickListener onClickListener = this;
		view.findViewById(R.id.btn_umembers_consultation).setOnClickListener(
				onClickListener);
		view.findViewById(R.id.btn_use_mail_consultation).setOnClickListener(
				onClickListener);
		view.findViewById(R.id.btn_use_chatbot_consultation)
				.setOnClickListener(onClickListener);
		view.findViewById(R.id.btn_ad_inquiry).setOnClickListener(
				onClickListener);
		view.findViewById(R.id.btn_members_shop).setOnClickListener(
				onClickListener);

		// 회원 상태가 46이면 메일/챗봇 상담, 광고 및 멤버스샵 항목 숨김
		if ("46".equals(UPreference.getInstance().getMemberStatus())) {
			view.findViewById(R.id.btn_use_mail_consultation).setVisibility(
					(View.GONE));
			view.findViewById(R.id.btn_use_chatbot_consultation).setVisibility(
					(View.GONE));
			view.findViewById(R.id.tv_ads_desc).setVisibility(View.GONE);
			view.findViewById(R.id.btn_ad_inquiry).setVisibility(View.GONE);
			view.findViewById(R.id.inquire_members_shop_section).setVisibility(
					View.GONE);
			view.findViewById(R.id.btn_members_shop).setVisibility(View.GONE);
		}

		// Must be set before setDefaultCommonParam, which passes mContext to the analytics helper.
		mContext = getContext();
		setDefaultCommonParam();

		// Handed to the base class only after every listener and visibility change is in place.
		super.onCreateViewInit(view);
		return view;
	}

	private void setDefaultCommonParam() {
		UGoogleAnalytics.with(mContext).setCommonParams();
		hashMap.put("screen_info", "고객센터");
		hashMap.put("content_group", "고객센터|문의하기|1:1문의");
		hashMap.put("content_group_level_1", "고객센터");
		hashMap.put("content_group_level_2", "고객센터|문의하기");
		hashMap.put("content_group_level_3", "고객센터|문의하기|1:1문의");
		hashMap.put("content_group_level_4", "고객센터|문의하기|1:1문의");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.fensatra.membership.smart.ui.common.BaseChildFragment#onFragmentFirstVisible
	 * (android.view.View)
	 */
	@Override
	public void onFragmentFirstVisible(View rootView) {
		super.onFragmentFirstVisible(rootView);
		ULog.debug("InquiryMenuFragment##onFragmentFirstVisible");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.fensatra.membership.smart.ui.common.BaseChildFragment#
	 * onFragmentResume()
	 */
	@Override
	public void onFragmentResume() {
		ULog.debug("InquiryMenuFragment##onFragmentResume");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.fensatra.membership.smart.ui.common.BaseChildFragment#
	 * onFragmentPause()
	 */
	@Override
	public void onFragmentPause() {
		ULog.debug("InquiryMenuFragment##onFragmentPause");
	}

	@Override
	public void onClick(View v) {
		// Stays empty for an id not matched below, so the click is still logged, with just the
		// "컨텐츠 : " prefix.
		String str = "";
		// Shadows the field, so the analytics call below gets a fresh copy on each click and the
		// base map stays as it was filled.
		HashMap hashMap = new HashMap(this.hashMap);
		
		switch (v.getId()) {
		case R.id.btn_umembers_consultation:
			str = getString(R.string.umembers_consultation_e);
			Intent intent = new Intent(getActivity(),
					InquiryRequestActivity.class);
			// Value 1 makes InquiryRequestActivity show and require the inquiry type dropdown.
			intent.putExtra("key_id", 1);
			startActivity(intent);
			break;
		case R.id.btn_use_mail_consultation:
			str = getString(R.string.membership_mail_consultation);
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(getString(R.string.customer_mail_consultation_url))));
			break;
		case R.id.btn_use_chatbot_consultation:
			str = getString(R.string.membership_chatbot_consultation);
			
			// The response is ignored by both empty callbacks, and the chatbot page opens at once
			// without waiting for it.
			NetworkController.getInstance().requestVGA33(new ResponseListener() {
				
				@Override
				public void onResponseSuccess(String apiId, Object tag, Object result) {
				}
				@Override
				public void onResponseError(String apiId, Object tag, VolleyError error) {
				}
			}, "39", "10", null, null, null);
			
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(getString(R.string.customer_chatbot_consultation_url))));
			break;
		case R.id.btn_ad_inquiry:
			str = getString(R.string.ads_earning_inquiry);
			startActivity(new Intent(getActivity(), ADInquiryActivity.class));
			break;
		case R.id.btn_members_shop:
			str = getString(R.string.members_shop_inquiry);
			// Shown here and dismissed in onResponseSuccess, which VMQ29 reaches because this
			// fragment is passed as its listener.
			showProgressDialog(false);
			NetworkController.getInstance().requestVMQ29(this, "SP", "10", null); // SP는 멤버스샵 조회 시 쓰임
			break;
		}
		
		// Runs after the switch for every click, including ids the switch does not handle.
		UGoogleAnalytics.with(getContext())
				.setAppAllClick(hashMap, "", "컨텐츠 : " + str,"");
	}

	@Override
	public void onResponseSuccess(String apiId, Object tag, Object result) {
		// Dismissed before the apiId check, so any successful response closes the dialog started
		// in onClick.
		dismissProgressDialog();
		if ("VMQ29".equals(apiId)) {
			// Assumes the result is an NfcSgwData holding a VMQ29Data under the "VMQ29" key; any
			// other type would throw here.
			VMQ29Data data = (VMQ29Data) ((NfcSgwData) result)
					.getData("VMQ29");
			String resultCode = data.getCode();
			if ("200".equals(resultCode)) {
				String extCardAble = data.getExtCardAble(); 
				// The tag is read as a Bundle carrying ExtCardCode, LinkChannelType and UrlString
				// for this request.
				Bundle b = (Bundle) tag;
				String extCardCode = b.getString("ExtCardCode");
				// Only the "SP" card code, the one requested in onClick, leads anywhere; any other
				// code finishes without a screen or message.
				if ("SP".equals(extCardCode)) {
					final String linkChannelType = b.getString("LinkChannelType");
					final String returnDeepUrl = b.getString("UrlString");
					// TextUtils.equals accepts null, so a missing extCardAble takes the else
					// branch and opens the bridge screen.
					if (TextUtils.equals(extCardAble, "00")) {
						final String needMoreInfo = data.getChkSubInfo(); // 추가정보가 필요한지 (Y: 필요)
						final String membersShopGuideImgUrl = data.getExtNotiImg(); // mShop 가입 GuideImg URL
						// 가입 안내 및 유도 팝업
						DialogFactory.newTwoButtonDialog(getContext(), null, getString(R.string.members_shop_inquiry_service_signup_guide), R.string.close, R.string.go_sign, new OnDialogEventListener() {
							@Override
							public void onDialogButtonClick(int dialogId, int buttonId, Object addData) {
								// Only the right button, "go_sign", continues; closing the dialog
								// does nothing more.
								if (buttonId == DialogConstant.BUTTON_RIGHT) {
									// 멤버스샵 가입 안내 화면 호출
									Intent intent = new Intent(getActivity(), MembersShopGuideActivity.class);
									intent.putExtra("key_members_shop_guide_url", membersShopGuideImgUrl);
									// The extra is set only for "Y", so in every other case, null
									// included, the guide screen gets no value under this key.
									if (needMoreInfo != null && "Y".equals(needMoreInfo)) {
										intent.putExtra("key_members_shop_need_signup_info", true);
									}
									intent.putExtra("key_members_shop_linkchannel_type", linkChannelType);
									intent.putExtra("key_members_shop_deep_url", returnDeepUrl);
									startActivity(intent);
								}
							}
						}).show();
					} else {
						// userInfo 전달
						Intent intent = new Intent(getActivity(), MembersShopBridgeActivity.class);
						intent.putExtra("key_members_shop_userinfo", data.getUserInfo());
						startActivity(intent);
					}
				}
			} else {
				// A non-200 code shows the server's own message instead of opening a screen.
				showToast(data.getMessage());
			}
		}
	}

	@Override
	public void onResponseError(String apiId, Object paramObject,
			VolleyError paramVolleyError) {
		super.onResponseError(apiId, paramObject, paramVolleyError);
	}
}
