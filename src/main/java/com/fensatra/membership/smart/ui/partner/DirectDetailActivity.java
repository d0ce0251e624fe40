/*
 * Shows one membership card's detail screen, built from a MembershipData parcel carried by the
 * launching Intent: a header in the card's colour, a barcode image and text, and a memo tab. Each
 * launch or new Intent rebuilds the view, may open the barcode popup, and fires network requests.
 * Their replies return by tag through onResponseSuccess and onResponseError: the VMQ36 reply sets
 * the favourite star, and a VMA17 reply confirms a favourite toggle started from the action bar. A
 * refresh broadcast reloads the card from the local database, and clicks, back presses and screen
 * views go to analytics using the common parameters kept in hashMap.
 */
package com.fensatra.membership.smart.ui.partner;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.barcode.BarcodeManager;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.network.data.VMQ36Data;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.custom.BarcodeTextView;
import com.fensatra.membership.smart.ui.data.MembershipData;
import com.fensatra.membership.smart.util.DisplayUtil;

import java.util.HashMap;
import java.util.List;

public class DirectDetailActivity extends BaseActivity implements View.OnClickListener{
	private MembershipData membershipData;
	/**
	 * Read again from "key_is_WIDGET_CALL" on every onCreate and onNewIntent; being static, one
	 * value is shared by all instances of this activity.
	 */
	private static boolean fromWidget = false;

	/**
	 * Filled by setDefaultCommonParam and passed with every click event as that event's parameter
	 * map.
	 */
	private HashMap hashMap = new HashMap();
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_direct_detail);
		boolean useBarcode = false;
		if(getIntent() != null){
			membershipData = getIntent().getParcelableExtra("key_o_membership_data");
			useBarcode = getIntent().getBooleanExtra("key_is_external_link", false);
			fromWidget = getIntent().getBooleanExtra("key_is_WIDGET_CALL", false);
		}
		// Without a card nothing can be drawn, so the screen closes before setupUI would
		// dereference it, and the return skips all the remaining setup.
		if(membershipData == null){
			finish();
			return;
		}
		setupUI();

		// Only one memo tab is added here; onNewIntent checks the tab count so it never adds a
		// second one.
		TabLayout tabLayout = ((TabLayout) findViewById(R.id.tl_detail));
		tabLayout.addTab(tabLayout.newTab().setText(R.string.memo));

		findViewById(R.id.v_barcode).setOnClickListener(this);
		findViewById(R.id.btn_edit).setOnClickListener(this);
		registerRefreshReceiver();

		// An external link opens the popup at once, but showBarcodePopup does nothing when the
		// card has no barcode.
		if(useBarcode){
			showBarcodePopup();
		}

		// On a normal launch the progress dialog covers the VMQ36 request. This VGA33 is sent with
		// a null identifier, so onResponseSuccess takes no action on its reply.
		if(!fromWidget) {
			showProgressDialog(true);
			NetworkController.getInstance().requestVMQ36(this, membershipData.getCardId());
			if (DisplayUtil.isMember() && "L".equals(membershipData.getDirectMembershipType())) {
				NetworkController.getInstance().requestVGA33(this, "11", "10", membershipData.getCardId(), null, null, null);
			}
		}else{
			// A widget launch skips the isMember check and the progress dialog. An "L" card sends
			// only this tagged VGA33, and the normal requests are chained from its response in
			// onResponseSuccess; any other card asks VMQ36 at once.
			if ("L".equals(membershipData.getDirectMembershipType())) {
				NetworkController.getInstance().requestVGA33(this, "11", "10", membershipData.getCardId(), null, null,"extra_call_session_stat");
			}else{
				NetworkController.getInstance().requestVMQ36(this, membershipData.getCardId());
			}
		}

		// mContext is first set here, and every analytics call in this class uses it, including
		// those made from onNewIntent.
		mContext = this;
		setDefaultCommonParam();
		UGoogleAnalytics.with(mContext).setAppScreenView(membershipData.getName());
	}

	/**
	 * Sets the library's default common parameters, then writes the same seven keys twice: into
	 * hashMap for click events and as analytics common parameters. It is called again on each new
	 * Intent, so screen_info follows the current card's name.
	 */
	private void setDefaultCommonParam(){
		UGoogleAnalytics.with(mContext).setCommonParams();

		hashMap.put("screen_info", membershipData.getName());
		hashMap.put("content_group", "추천 멤버십 카드|멤버십 상세");
		hashMap.put("content_group_level_1", "추천 멤버십 카드");
		hashMap.put("content_group_level_2", "추천 멤버십 카드|멤버십 상세");
		hashMap.put("content_group_level_3", "추천 멤버십 카드|멤버십 상세");
		hashMap.put("content_group_level_4", "추천 멤버십 카드|멤버십 상세");
		hashMap.put("content_group_level_5", "추천 멤버십 카드|멤버십 상세");

		UGoogleAnalytics.with(mContext).setCommonParams("screen_info", membershipData.getName());
		UGoogleAnalytics.with(mContext).setCommonParams("content_group", "추천 멤버십 카드|멤버십 상세");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1", "추천 멤버십 카드");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2", "추천 멤버십 카드|멤버십 상세");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3", "추천 멤버십 카드|멤버십 상세");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4", "추천 멤버십 카드|멤버십 상세");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5", "추천 멤버십 카드|멤버십 상세");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes the getIntent calls below read the new Intent rather than the one that
		// first created the activity.
		setIntent(intent);
		boolean useBarcode = false;
		if(getIntent() != null){
			membershipData = getIntent().getParcelableExtra("key_o_membership_data");
			useBarcode = getIntent().getBooleanExtra("key_is_external_link", false);
			fromWidget = getIntent().getBooleanExtra("key_is_WIDGET_CALL", false);
		}
		if(membershipData == null){
			finish();
			return;
		}
		setupUI();

		TabLayout tabLayout = ((TabLayout) findViewById(R.id.tl_detail));
		// The activity instance and its layout are reused here, so the memo tab may already exist.
		if(tabLayout.getTabCount() == 0) {
			tabLayout.addTab(tabLayout.newTab().setText(R.string.memo));
		}

		findViewById(R.id.v_barcode).setOnClickListener(this);
		findViewById(R.id.btn_edit).setOnClickListener(this);
		registerRefreshReceiver();
		if(useBarcode){
			showBarcodePopup();
		}

		if(!fromWidget) {
			showProgressDialog(true);
			NetworkController.getInstance().requestVMQ36(this, membershipData.getCardId());
			if (DisplayUtil.isMember() && "L".equals(membershipData.getDirectMembershipType())) {
				NetworkController.getInstance().requestVGA33(this, "11", "10", membershipData.getCardId(), null, null);
			}
		}else{
			if ("L".equals(membershipData.getDirectMembershipType())) {
				NetworkController.getInstance().requestVGA33(this, "11", "10", membershipData.getCardId(), null, null,"extra_call_session_stat");
			}else{
				NetworkController.getInstance().requestVMQ36(this, membershipData.getCardId());
			}
		}

		setDefaultCommonParam();
		UGoogleAnalytics.with(mContext).setAppScreenView(membershipData.getName());
	}

	/**
	 * Needs a non-null membershipData. Color.parseColor throws IllegalArgumentException if the
	 * card's colour string cannot be parsed. The barcode is generated anew on each call, so
	 * onNeedRefresh can call this repeatedly.
	 */
	private void setupUI(){
		if(mActionbar != null) {
			mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_LOGO_FAVORITE, membershipData.getName(), "" , membershipData.getBGColor());
			findViewById(R.id.panel_header_bg).setBackgroundColor(Color.parseColor(membershipData.getBGColor()));
			mActionbar.setTitleEllipsize();
		}

		ImageView iv_barcode = (ImageView) findViewById(R.id.iv_barcode);
		BarcodeTextView tv_barcode = (BarcodeTextView) findViewById(R.id.tv_barcode);

		BarcodeManager manager = new BarcodeManager();
		manager.generateBarcode(membershipData.getBarcodeType(), membershipData.getBarcode(), iv_barcode);
		tv_barcode.setBarcode(membershipData.getBarcode());

		TextView tv_memo = (TextView) findViewById(R.id.tv_memo);
		tv_memo.setText(membershipData.getMemo());
	}

	@Override
	public void onNeedRefresh(List<Integer> refreshList) {
		if(refreshList.contains(VALUE_NEED_REFRESH_TYPE_CONTENT_DIRECT_MEMBERSHIP)){
			MembershipData temp = getMyMembershipInfo(membershipData.getCardId());
			if(temp != null){
				membershipData = temp;
				setupUI();
			}
		}
	}

	/**
	 * Returns the first row that readMembership gives for cardId, wrapped as MembershipData. A
	 * null or empty result gives null.
	 */
	private MembershipData getMyMembershipInfo(String cardId){
		List items = DatabaseManager.getSingleton(getApplicationContext()).requestDataBase(RequestTypeDb.readMembership, cardId);
		if(items != null && !items.isEmpty()){
			return new MembershipData((HashMap) items.get(0), 503);
		}else{
			return null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unRegisterRefreshReceiver();
	}

	@Override
	public void onActionBarClick(int position) {
		super.onActionBarClick(position);
		switch (position){
			case ActionBarView.ACTION_EVENT_LEFT:
				//Google 통계
				UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 닫기", "");
				break;
			case ActionBarView.ACTION_EVENT_RIGHT:
				showProgressDialog(true);
				// Requests the opposite of the current flag: "Y" becomes "N", and anything else,
				// null included, becomes "Y".
				String isFavYn = "Y".equals(membershipData.getIsFavContentYn()) ? "N" : "Y";
				NetworkController.getInstance().requestVMA17(this, "10", isFavYn, membershipData.getCardId());
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.v_barcode:
				UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 바코드", "");
				showBarcodePopup();
				break;
			case R.id.btn_edit:
				// The card's type is set to 2 before it is put into the Intent for
				// DirectEditActivity.
				membershipData.setType(2);
				//Google 통계
				UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 수정", "");
				Intent intent = new Intent(this, DirectEditActivity.class);
				intent.putExtra("key_direct_data", membershipData);
				startActivity(intent);
				break;
		}
	}

	@Override
	public void onBackPressed() {
		UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 닫기", "");
		super.onBackPressed();
	}

	private void showBarcodePopup() {
		if(!TextUtils.isEmpty(membershipData.getBarcode())){
			// Point text comes from formatting the card's point value with the point-unit string
			// resource.
			String point = String.format(getString(R.string.mywallet_affiliate_point_unit), membershipData.getPoint());
			showPartnerBarcodePopup(membershipData.getName(), membershipData.getBarcode(), membershipData.getBarcodeType(),
					membershipData.getBGColor(), null, null, point);
		}
	}



	@Override
	public void onResponseSuccess(String tag, Object identifier, Object response) {
		super.onResponseSuccess(tag, identifier, response);
		// A VGA33 reply is handled only when it carries the "extra_call_session_stat" identifier,
		// which happens only on a widget launch of an "L" card.
		if("VGA33".equals(tag)) {
			ResultData resultData = ((NfcSgwData) response).getData("VGA33");
			if (identifier != null && identifier instanceof String) {
				if ("extra_call_session_stat".equals(identifier)) {
					// For example, a reply code of "307" sends VAQ01 first, and only VAQ01's "200"
					// reply below goes on to issue VMQ36. Any other code issues the normal
					// requests at once.
					if("307".equals(resultData.getCode())){
						NetworkController.getInstance().requestVAQ01(this);
					}else{
						// Mirrors the non-widget path of onCreate, but without a progress dialog.
						// The VGA33 sent here has no identifier, so its reply cannot loop back
						// into this branch.
						NetworkController.getInstance().requestVMQ36(this, membershipData.getCardId());
						if (DisplayUtil.isMember() && "L".equals(membershipData.getDirectMembershipType())) {
							NetworkController.getInstance().requestVGA33(this, "11", "10", membershipData.getCardId(), null, null);
						}
					}
				}
			}
		}else if("VMQ36".equals(tag)) {
			dismissProgressDialog();
			ResultData resultData = ((NfcSgwData) response).getData("VMQ36");
			// Assumes the VMQ36 payload is a VMQ36Data; on code "200" its favourite flag sets both
			// the stored card and the action-bar star.
			VMQ36Data favoriteData = (VMQ36Data) resultData;
			if ("200".equals(resultData.getCode())) {
				membershipData.setIsFavContentYn(favoriteData.getFavYn());
				mActionbar.setFavorite("Y".equals(membershipData.getIsFavContentYn()));
			}else{
				showToast(resultData.getMessage());
			}

			dismissProgressDialog();
		}else if("VMA17".equals(tag)) {
			ResultData resultData = ((NfcSgwData) response).getData("VMA17");
			if("200".equals(resultData.getCode())){
				// Flips the local flag only after the server accepts the change. Example: a card
				// marked "Y" becomes "N", the star is cleared, and the removal message names the
				// card.
				boolean isFavoriteBefore = "Y".equals(membershipData.getIsFavContentYn());
				membershipData.setIsFavContentYn(isFavoriteBefore ? "N" : "Y");
				mActionbar.setFavorite(!isFavoriteBefore);
				if(!isFavoriteBefore){
					showToast(String.format(getString(R.string.add_favorite_msg_name), membershipData.getName()));
				} else{
					showToast(String.format(getString(R.string.remove_favorite_msg_name), membershipData.getName()));
				}
				// RESULT_OK lets the calling screen know that the favourite state changed.
				setResult(RESULT_OK);
			}else{
				showToast(resultData.getMessage());
			}
			dismissProgressDialog();
		}else if("VAQ01".equals(tag)) {
			ResultData resultData = ((NfcSgwData) response).getData("VAQ01");
			// A VAQ01 reply with any code other than "200" is dropped without a message, so the
			// card's requests are never sent.
			if("200".equals(resultData.getCode())){
				showProgressDialog(true);
				NetworkController.getInstance().requestVMQ36(this, membershipData.getCardId());
				if (DisplayUtil.isMember() && "L".equals(membershipData.getDirectMembershipType())) {
					NetworkController.getInstance().requestVGA33(this, "11", "10", membershipData.getCardId(), null, null);
				}
			}
		}
	}

	@Override
	public void onResponseError(String tag, Object identifier, VolleyError error) {
		super.onResponseError(tag, identifier, error);
		// Only VMQ36 and VMA17 failures show a toast and close the dialog here. VGA33 and VAQ01
		// failures get nothing beyond what the base class does.
		if("VMQ36".equals(tag) || "VMA17".equals(tag)) {
			showToast(NetworkUtil.getErrorMessage(this, tag, error));
			dismissProgressDialog();
		}
	}
}
