/*
 * Shows the user's wallet as a draggable list, built from local database reads, and handles every
 * action the list's adapter reports back. refreshMembership turns database rows into
 * MembershipData items in an optional U+ section and a partner section, each under a header, and
 * hands them to MyWalletAdapter as index-keyed pairs. onItemClick receives adapter callbacks and
 * opens detail screens, shows barcode popups, starts point refresh, reorder, delete and issue
 * flows. Network replies come back through onResponseSuccess and onResponseError, keyed by request
 * id strings. Deletion keeps its target in mDeleteCardId and mDeletePosition between the confirm
 * dialog and the reply, and changes are announced through local need-refresh broadcasts.
 */
package com.fensatra.membership.smart.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.core.util.Pair;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.UPayApplication;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.database.data.MyCardOrderData;
import com.fensatra.membership.smart.database.data.MyMembershipData;
import com.fensatra.membership.smart.database.data.MyMicroPayment;
import com.fensatra.membership.smart.localauth.LocalAuthSupport;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.network.data.VMQ32Data;
import com.fensatra.membership.smart.network.data.VPQ10Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.custom.IconButtonView;
import com.fensatra.membership.smart.ui.data.MembershipData;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.ui.membership.MembershipAgreementActivity;
import com.fensatra.membership.smart.ui.membership.UMembershipActivity;
import com.fensatra.membership.smart.ui.partner.DirectDetailActivity;
import com.fensatra.membership.smart.ui.partner.PartnerDetailActivity;
import com.fensatra.membership.smart.ui.partner.PartnerListActivity;
import com.fensatra.membership.smart.ui.payment.PaymentSettingActivity;
import com.fensatra.membership.smart.usim.PayBarcodeManager;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.ULog;
import com.fensatra.membership.smart.util.Utility;
import com.woxthebox.draglistview.DragListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the adapter's OnActionItemListener and as the click listener for the add button, so list
 * actions and the add click both come back to this activity.
 */
public class MyWalletListActivity extends BaseActivity implements OnActionItemListener, View.OnClickListener {

	/**
	 * Drag-enabled list view; the adapter is attached to it again after a configuration change.
	 */
	DragListView rvMyWalletMembership;
	private MyWalletAdapter myWalletAdapter;
	private DatabaseManager dbManager;

	/**
	 * Card id of the membership awaiting deletion. ACTION_DELETE sets it, the confirm dialog sends
	 * it, and the VMA13/VMA14 reply deletes its database row. Only one pending delete is tracked,
	 * so a later ACTION_DELETE overwrites it.
	 */
	private String mDeleteCardId;
	/**
	 * Adapter position of the pending delete, used after a successful reply to remove the row or
	 * read its thumbnail.
	 */
	private int mDeletePosition;
	/**
	 * Pay type taken from a VPQ10 reply or from goNextPaymentPopup, then passed to the payment
	 * barcode popup in onPayBarcodeResult.
	 */
	private String mPayType;
	private Context mContext;
	/**
	 * Analytics screen parameters filled in setDefaultCommonParam and passed with each
	 * setAppAllClick event from this screen.
	 */
	private HashMap hashMap = new HashMap();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mywallet_list);
		if(mActionbar != null) {
			mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, R.string.my_wallet_title);
		}

		rvMyWalletMembership = (DragListView) findViewById(R.id.rv_drag_mywallet_membership);
		// The activity is passed as the listener, so adapter actions arrive in onItemClick.
		myWalletAdapter = new MyWalletAdapter(this, rvMyWalletMembership, this);
		rvMyWalletMembership.setAdapter(myWalletAdapter, true);
		// Must be assigned before refreshMembership, because its helper readers query dbManager.
		dbManager = DatabaseManager.getSingleton(getApplicationContext());

		IconButtonView btnCardAdd = (IconButtonView) findViewById(R.id.btn_card_add);
		btnCardAdd.setOnClickListener(this);

		// Needs both myWalletAdapter and dbManager, so it has to run after they are set.
		refreshMembership();

		// Paired with unRegisterRefreshReceiver in onDestroy.
		registerRefreshReceiver();

		// Must be set before setDefaultCommonParam and the analytics call below, which read
		// mContext.
		mContext = this;

		setDefaultCommonParam();

		UGoogleAnalytics.with(mContext).setAppScreenView("내 지갑 멤버십 목록");

	}

	/**
	 * Stores one value under seven keys twice: in the local hashMap used by click events, and as
	 * analytics common parameters. The no-argument setCommonParams call runs first.
	 */
	private void setDefaultCommonParam() {
		// screen_info
		// content_group
		// content_group_level_1
		// content_group_level_2
		// content_group_level_3
		// content_group_level_4
		// content_group_level_5
		UGoogleAnalytics.with(mContext).setCommonParams();

		hashMap.put("screen_info", "내지갑");
		hashMap.put("content_group", "내지갑");
		hashMap.put("content_group_level_1", "내지갑");
		hashMap.put("content_group_level_2", "내지갑");
		hashMap.put("content_group_level_3", "내지갑");
		hashMap.put("content_group_level_4", "내지갑");
		hashMap.put("content_group_level_5", "내지갑");


		UGoogleAnalytics.with(mContext).setCommonParams("screen_info", "내지갑");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group", "내지갑");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1", "내지갑");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2", "내지갑");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3", "내지갑");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4", "내지갑");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5", "내지갑");
	}

	/**
	 * Rebuilds the list only for these four refresh types. DELETE_MEMBERSHIP and PAYMENT_LIMIT,
	 * which this activity broadcasts itself, are not among them and cause no rebuild here.
	 */
	@Override
	public void onNeedRefresh(List<Integer> listNeedRefresh) {

		if(listNeedRefresh.contains(VALUE_NEED_REFRESH_TYPE_SYNC_ALL)
				|| listNeedRefresh.contains(VALUE_NEED_REFRESH_TYPE_CONTENT_DIRECT_MEMBERSHIP)
				|| listNeedRefresh.contains(VALUE_NEED_REFRESH_TYPE_CONTENT_ISSUE_MEMBERSHIP)
				|| listNeedRefresh.contains(VALUE_NEED_REFRESH_TYPE_REFRESH_MEMBERSHIP)) {
			refreshMembership();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Re-attaches the same adapter 300 ms later on the main thread so the list lays out again
		// for the new configuration. The null check covers a callback that fires before the
		// adapter exists.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				if(myWalletAdapter != null) {
					rvMyWalletMembership.setAdapter(myWalletAdapter, true);
				}
			}
		}, 300);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Balances the registerRefreshReceiver call made in onCreate.
		unRegisterRefreshReceiver();
	}

	/**
	 * Builds the full item order. If the regular list has items, an UPLUS header comes first with
	 * the U+ item and then the payment item. A PARTNER header always follows, with partner
	 * memberships, or up to five recommendations when there are none. Example: a member with U+,
	 * payment and three partner cards gives [HEADER_UPLUS, uplus, payment, HEADER_PARTNER, p1, p2,
	 * p3], with headerCnt1 = 2, headerCnt2 = 3 and recommend off.
	 */
	private void refreshMembership() {

		showProgressDialog(false);

		List<MembershipData> listRegular = new ArrayList<MembershipData>();
		List<MembershipData> listDanjang = new ArrayList<MembershipData>();
		List<MembershipData> listMembership = new ArrayList<MembershipData>();

		// Non-members skip all database-backed memberships, so their partner section falls through
		// to recommendations.
		if(DisplayUtil.isMember()) {

			if(DisplayUtil.isUMembershipUser()) {
				// getUPlusMembership returns a bare TYPE_MEMBERSHIP_UPLUS item when its query
				// gives no row.
				MembershipData myData = getUPlusMembership();
				if(myData != null) {
					listRegular.add(myData);
				}
			}

			// The payment item is added only when both the VIP check and the status check pass.
			if(DisplayUtil.isPaymentVipUser() && DisplayUtil.isPaymentUserStatus()) {
				MembershipData paymentData = getPayment();
				if(paymentData != null) {
					listRegular.add(paymentData);
				}
			}

			if(!listRegular.isEmpty()) {
				listMembership.add(new MembershipData(MembershipData.TYPE_HEADER_UPLUS));
				listMembership.addAll(listRegular);
				// Count of items in the first section, excluding its header. ACTION_DRAG_ITEM uses
				// it to find where the partner section starts.
				myWalletAdapter.setHeaderCnt1(listRegular.size());
			}

			listDanjang = getPartnerMembership();

		}

		listMembership.add(new MembershipData(MembershipData.TYPE_HEADER_PARTNER));

		if(listDanjang.isEmpty()) {
			// Fallback used when the member has no partner cards or the user is not a member.
			listDanjang = getRecommendMembership();
			if(listDanjang != null && listDanjang.size() > 5) {
				// Caps recommendations at five; subList returns a view over the first five items.
				listDanjang = listDanjang.subList(0,5);
			}
			// Tells the adapter whether the partner section holds recommendations or the user's
			// own cards.
			myWalletAdapter.setRecommend(true);
		} else {
			myWalletAdapter.setRecommend(false);
		}

		listMembership.addAll(listDanjang);
		// The partner section size; the delete reply decrements it or triggers a rebuild when it
		// reaches one.
		myWalletAdapter.setHeaderCnt2(listDanjang.size());

		//adapter entity 생성
		if(!listMembership.isEmpty()) {

			List<Pair<Long, MembershipData>> mItemList = new ArrayList<>();
			// Each item is keyed by its position as a long, so keys run 0 to n-1 in build order.
			for (int i=0; i<listMembership.size(); i++) {
				MembershipData data = listMembership.get(i);
				mItemList.add(new Pair<>((long)i, data));
			}

			//set item
			myWalletAdapter.setItemList(mItemList);
		}

		dismissProgressDialog();
	}


	@Override
	public void onClick(View v) {

		switch(v.getId()) {
		case R.id.btn_card_add: {
			//멤버십 추가

			UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"", "컨텐츠 : 멤버십 추가", "");

			Intent i = new Intent(this, PartnerListActivity.class);
			startActivity(i);
			break;
		}
		}
	}

	/**
	 * When UPayApplication still needs payment info, returns a bare TYPE_PAYMENT item without
	 * touching the database. Otherwise it builds the item from the first readMicroPayment row, if
	 * any. The local hashMap hides the field of the same name.
	 */
	private MembershipData getPayment() {

		HashMap<String, String> hashMap = null;
		MembershipData memberData = new MembershipData(MembershipData.TYPE_PAYMENT);

		if(!UPayApplication.isNeedToRequestPaymentInfo()) {
			List<HashMap<String, String>> list = (List<HashMap<String, String>>)dbManager.requestDataBase(RequestTypeDb.readMicroPayment, null);

			if(list != null && !list.isEmpty()) {
				hashMap = list.get(0);
				memberData = new MembershipData(hashMap, RequestTypeDb.readMicroPayment);
			}
		}
		return memberData;
	}

	/**
	 * Builds the item from the first readUPlusMembership row, or returns a bare
	 * TYPE_MEMBERSHIP_UPLUS item when there is none.
	 */
	private MembershipData getUPlusMembership() {
		HashMap<String, String> hashMap = null;
		MembershipData memberData = new MembershipData(MembershipData.TYPE_MEMBERSHIP_UPLUS);
		List<HashMap<String, String>> list = (List<HashMap<String, String>>)dbManager.requestDataBase(RequestTypeDb.readUPlusMembership, null);

		if(list != null && !list.isEmpty()) {
			hashMap = list.get(0);
			memberData = new MembershipData(hashMap, RequestTypeDb.readUPlusMembership);
		}

		return memberData;
	}

	/**
	 * Maps each wallet membership row to one partner item, keeping the order the query returns.
	 */
	private List<MembershipData> getPartnerMembership() {
	
		List<HashMap<String, String>> listStand = (List<HashMap<String, String>>)dbManager.requestDataBase(RequestTypeDb.readMyWalletMembershipTabListNew, null);

		List<MembershipData> listMembership = new ArrayList<MembershipData>();

		for(HashMap<String, String> pairData : listStand) {
			MembershipData memberData = new MembershipData(pairData, RequestTypeDb.readMyWalletMembershipTabListNew);
			listMembership.add(memberData);
		}

		return listMembership;
	}

	private List<MembershipData> getRecommendMembership() {

		// The "M" argument is passed to the recommended-contents query as its parameter.
		List<HashMap<String, String>> listRecommend = (List<HashMap<String, String>>)dbManager.requestDataBase(RequestTypeDb.readRecommendConents, "M");

		List<MembershipData> listMembership = new ArrayList<MembershipData>();

		for(HashMap<String, String> pairData : listRecommend) {
			MembershipData memberData = new MembershipData(pairData, RequestTypeDb.readRecommendConents);
			listMembership.add(memberData);
		}

		return listMembership;
	}

	/**
	 * Passes -1 as userData. updateDBMyMembershipPoint then fails its pos > 0 test and matches
	 * rows by card id.
	 */
	private void requestMembershipPoint(String cardIds) {
		requestMembershipPoint(cardIds, -1);
	}

	private void requestMembershipPoint(String cardIds, Object userData) {
		// userData comes back unchanged in the VMQ32 reply and is cast to Integer there.
		NetworkController.getInstance().requestVMQ32(this, cardIds, userData);
	}

	@Override
	public void onResponseSuccess(String requestID, Object userData, Object obj) {
		// Every branch below dismisses the progress dialog once its reply is handled.
		super.onResponseSuccess(requestID, userData, obj);

		if("VMQ32".equals(requestID)) {

			VMQ32Data responseData = (VMQ32Data) ((NfcSgwData)obj).getData("VMQ32");

			if("200".equals(responseData.getCode())) {

				// userData is the adapter position, or -1 for card-id matching; both
				// requestMembershipPoint overloads pass a non-null value.
				if(userData != null) {
					updateDBMyMembershipPoint(responseData.getContents(), (Integer) userData);
				}
			} else {
				showToast(responseData.getMessage());
			}

			dismissProgressDialog();
		} else if("VPQ10".equals(requestID)) {

			VPQ10Data responseData = (VPQ10Data) ((NfcSgwData)obj).getData("VPQ10");

			if("200".equals(responseData.getCode())) {


				// With payment use agreed, the reply's detail is stored as the micro payment row.
				// The payment row at the userData position is then refreshed from the database,
				// and a payment broadcast goes out only if the adapter reports a change.
				if(TextUtils.equals(UPreference.getInstance().getPaymentUseAgree(), "Y")) {
					mPayType = responseData.getDetail().getPayType();
					dbManager.requestDataBase(RequestTypeDb.insertMicroPayment, new MyMicroPayment(responseData));

					if(myWalletAdapter != null && userData != null) {
						if(myWalletAdapter.updatePayment(getPayment(), (Integer) userData)) {
							sendBroadcastToUpdatePayment();
						}
					}
				} else {
					// Without agreement, asks for consent. The right button calls getPayment and
					// starts local authentication with "15".
					DialogFactory.newTwoButtonDialog(this, null, getString(R.string.payment_popup_use_agree),
							R.string.payment_popup_use_agree_cancel, R.string.payment_popup_use_agree_ok, new OnDialogEventListener() {
								@Override
								public void onDialogButtonClick(int index, int id, Object data) {
									if (id == DialogConstant.BUTTON_RIGHT) {
										getPayment();
										authFromLocal("15", false, -1);
									}
								}
							}).show();
				}
			} else {
				showToast(responseData.getMessage());
			}

			dismissProgressDialog();
		} else if("VMA13".equals(requestID) || "VMA14".equals(requestID)) {

			ResultData responseData = ((NfcSgwData)obj).getData(requestID);

			if("200".equals(responseData.getCode())) {

				// The server removed the card, so the local row is deleted next, and other screens
				// are told through a DELETE_MEMBERSHIP broadcast.
				dbManager.requestDataBase(RequestTypeDb.deleteMembership, mDeleteCardId);

				Intent intent = new Intent("com.fensatra.membership.smart.action.local_broadcast_need_refresh");
				intent.putExtra("key_need_refresh_type", VALUE_NEED_REFRESH_TYPE_CONTENT_DELETE_MEMBERSHIP);
				LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

				if(myWalletAdapter != null) {

					// For registered (VMA14) cards of direct type "R", the thumbnail URL is
					// treated as a local file path and the file is deleted. This must run before
					// removeItem, because it reads the item still at mDeletePosition.
					if("VMA14".equals(requestID)) {
						MembershipData data = myWalletAdapter.getItem(mDeletePosition);
						if("R".equals(data.getDirectMembershipType())) {
							String thumUrl = data.getThumbnailUrl();

							if(!TextUtils.isEmpty(thumUrl)) {
								File file = new File(thumUrl);
								if(file.exists()) {
									file.delete();
								}
							}
						}
					}


					// Removing the last partner card triggers a full rebuild, so the section
					// switches to recommendations. Otherwise the count drops by one (for example 3
					// to 2) and the row is removed in place.
					if(myWalletAdapter.getHeaderCnt2() == 1) {
						refreshMembership();
					} else {
						myWalletAdapter.setHeaderCnt2(myWalletAdapter.getHeaderCnt2() - 1);
						myWalletAdapter.removeItem(mDeletePosition);
						myWalletAdapter.updateRefreshBtn();
					}
				}
			} else {
				showToast(responseData.getMessage());
			}

			dismissProgressDialog();
		}
	}

	@Override
	public void onResponseError(String requestID, Object userData, VolleyError error) {
		super.onResponseError(requestID, userData, error);

		// Only these four request ids get an error toast and a dialog dismissal here; other ids
		// are left to the superclass.
		if("VMQ32".equals(requestID) || "VPQ10".equals(requestID)
				|| "VMA13".equals(requestID) || "VMA14".equals(requestID)) {
			showToast(NetworkUtil.getErrorMessage(this, requestID, error));
			dismissProgressDialog();
		}
	}

	/**
	 * Each returned item whose search result is not "200" has its points blanked before it is
	 * written. The empty total then reaches both the database and the adapter. Matching is by
	 * position when pos > 0, and by card id otherwise; position 0 always holds a header in the
	 * built list. A single refresh broadcast follows the loop if any adapter row changed.
	 */
	private void updateDBMyMembershipPoint(List<VMQ32Data.Item> listItem, int pos) {
		if (listItem != null && !listItem.isEmpty()) {

			boolean needBroadCast = false;
			for (VMQ32Data.Item item : listItem) {

				if(!"200".equals(item.getSearchResult())) {
					//조회 실패
					item.setAccumulatePoint("");
					item.setTotalPoint("");
				}

				DatabaseManager.getSingleton(getApplicationContext()).requestDataBase(RequestTypeDb.updateMembershipPoint,
						new MyMembershipData(item));

				if(myWalletAdapter != null) {

					boolean result = false;
					if(pos > 0) {
						result = myWalletAdapter.updatePoint(pos, item.getCardId(), item.getTotalPoint());
					} else {
						result = myWalletAdapter.updatePoint(item.getCardId(), item.getTotalPoint());
					}

					if (result) {
						needBroadCast = result;
					}
				}
			}

			if (needBroadCast) {
				sendBroadcastRefreshMembership();
			}
		}
	}

	@Override
	public void onItemClick(int action, Object... args) {
		switch(action) {
			case OnActionItemListener.ACTION_GO_DETAIL: {

				MembershipData data = (MembershipData)args[0];

				Intent intent = null;
				// Any type not listed here leaves intent null, so nothing opens. The payment item
				// opens PartnerDetailActivity without extras.
				switch(data.getType()) {
					case MembershipData.TYPE_MEMBERSHIP_UPLUS: {
						intent = new Intent(this, UMembershipActivity.class);
						break;
					}
					case MembershipData.TYPE_MEMBERSHIP_RECOMMEND:
					case MembershipData.TYPE_MEMBERSHIP_PARTNER: {

						// Cards not registered ("Y") go to PartnerDetailActivity and registered
						// ones to DirectDetailActivity; both receive the item as an extra.
						if(!"Y".equals(data.getRegisterYn())) {
							intent = new Intent(this, PartnerDetailActivity.class);
						} else {
							intent = new Intent(this, DirectDetailActivity.class);
						}

						intent.putExtra("key_o_membership_data", data);
						break;
					}
					case MembershipData.TYPE_PAYMENT: {
						intent = new Intent(this, PartnerDetailActivity.class);
						break;
					}
				}

				if(intent != null) {
					startActivity(intent);
				}
				break;
			}
			case OnActionItemListener.ACTION_CARD_BARCODE: {

				MembershipData data = (MembershipData)args[0];
				switch(data.getType()) {
					case MembershipData.TYPE_MEMBERSHIP_UPLUS: {

						// The popup is shown only when a barcode exists. The name comes from the
						// category code, and the point gets comma grouping and the currency
						// format.
						if(!TextUtils.isEmpty(data.getBarcode())) {
							String preName = DisplayUtil.getCategoryStr(this, data.getMePlusCode());

							String menberName = String.format(getString(R.string.mywallet_kok_format), preName);

							String point = DisplayUtil.addCommaNumberStr(data.getPoint());
							String pointStr = String.format(getString(R.string.won_num), point);

							showMembershipBarcodePopup(data.getBarcode(), data.getBarcodeType(),
									data.getThumbnailUrl(), data.getCardLevel(), menberName, pointStr);
						}

						break;
					}
					case MembershipData.TYPE_MEMBERSHIP_PARTNER: {

						String pointStr = String.format(getString(R.string.mywallet_affiliate_point_unit), data.getPoint());
						showPartnerBarcodePopup(data.getName(), data.getBarcode(), data.getBarcodeType(),
								data.getBGColor(), data.getThumbnailUrl(), data.getViewType(), pointStr);

						break;
					}
					case MembershipData.TYPE_PAYMENT: {
						// getPayment always returns an item, built either from the database or as
						// a bare one.
						MembershipData pair = getPayment();

						if(pair != null) {
							// An empty agreement value starts VPQ10, whose reply handles consent.
							// "N" does nothing, and any other value proceeds to the payment popup.
							if(UPreference.getInstance().getPaymentUseAgree().isEmpty()) {
								NetworkController.getInstance().requestVPQ10(this);
							} else {
								if(!TextUtils.equals(UPreference.getInstance().getPaymentUseAgree(), "N")) {
									goNextPaymentPopup(pair);
								}
							}
						}
						break;
					}
				}
				break;
			}
			case OnActionItemListener.ACTION_REFRESH_POINT: {

				if(myWalletAdapter == null) {
					return;
				}

				// args[0] is the view type of the header whose refresh button was pressed.
				int viewType = (int)args[0];
				switch(viewType) {
					case MembershipData.TYPE_HEADER_UPLUS: {
						showProgressDialog(true);

						// Each position is -1 when that row is absent from the list, and that
						// request is then skipped.
						int uMembershipPosition = myWalletAdapter.getUMembershipPosition();
						int paymentPosition = myWalletAdapter.getPaymentPosition();

						//통신사 멤버십
						if(uMembershipPosition != -1) {
							// The carrier membership point is always requested with this fixed card id.
							requestMembershipPoint("00030020", uMembershipPosition);
						}

						// Payment
						if(paymentPosition != -1) {
							NetworkController.getInstance().requestVPQ10(this, paymentPosition);
						}
						break;
					}
					case MembershipData.TYPE_HEADER_PARTNER: {

						// The adapter supplies the partner card ids to refresh as one string. When
						// it is empty, no request is sent and no progress dialog is shown.
						String customerOrgList = myWalletAdapter.getRefreshPointCardIds();

						if(!TextUtils.isEmpty(customerOrgList)) {
							showProgressDialog(true);
							requestMembershipPoint(customerOrgList);
						}
						break;
					}
				}
				break;
			}
			case OnActionItemListener.ACTION_DRAG_ITEM: {

				showProgressDialog(false);

				int startPos = (int)args[0];
				int endPos = (int)args[1];

				// Converts list positions into partner-section order numbers. headerCnt counts the
				// U+ items plus their header, and recommendCnt counts the partner header. Example:
				// headerCnt1 = 2 gives an offset of 3 + 1 = 4, so a drag from 5 to 7 becomes 1 to
				// 3.
				int headerCnt = (myWalletAdapter.getHeaderCnt1() > 0) ? myWalletAdapter.getHeaderCnt1() + 1 : 0;
				int recommendCnt = 1;

				startPos = (startPos - (headerCnt + recommendCnt));
				endPos = (endPos - (headerCnt + recommendCnt));

				int min = startPos < endPos ? startPos : endPos;
				int max = startPos < endPos ? endPos : startPos;

				List<MyCardOrderData> listOrder = new ArrayList<MyCardOrderData>();

				String cardId;
				List<Pair<Long, MembershipData>> mItemList = myWalletAdapter.getItemList();
				// Only the moved range is rewritten. Each card id is read from the adapter's
				// current list at its list position, and i is stored as its new order: positions 5
				// to 7 get orders 1 to 3.
				for(int i = min; i <= max; i++) {
					cardId = mItemList.get(i + headerCnt + recommendCnt).second.getCardId();

					listOrder.add(new MyCardOrderData(cardId, String.valueOf(i)));
				}

				//sort 정보 업데이트(cardId, order)
				dbManager.requestDataBase(RequestTypeDb.updateMyOrderAllListNew, listOrder);

				dismissProgressDialog();

				// Announces the new order so views listening for REFRESH_MEMBERSHIP rebuild.
				sendBroadcastRefreshMembership();
				break;
			}
			case OnActionItemListener.ACTION_DELETE: {

				MembershipData data = (MembershipData)args[0];
				// Kept in fields because the confirm dialog and the later network reply both need
				// them.
				mDeletePosition = (int)args[1];

				mDeleteCardId = data.getCardId();

				// Without a card id there is nothing to delete on the server, so no dialog is
				// shown.
				if(!TextUtils.isEmpty(mDeleteCardId)) {
					showDeletePopup(data.getRegisterYn());
				}
				break;
			}
			case OnActionItemListener.ACTION_ISSUE_CARD: {

				MembershipData data = (MembershipData)args[0];
				ULog.debug("ACTION_ISSUE_CARD cardId : " + data.getCardId());

				// Members go to the agreement screen with the card id; others get the join popup.
				if(DisplayUtil.isMember()) {
					issueMembershipCard(data.getCardId());
				} else {
					showJoinPopup();
				}
				break;
			}
		}
	}

	private void issueMembershipCard(String cardId) {
		Intent i = new Intent(this, MembershipAgreementActivity.class);
		i.putExtra("key_membership_id", cardId);
		startActivity(i);
	}

	/**
	 * registerYn "Y" sends VMA14 and anything else sends VMA13, both with mDeleteCardId. The reply
	 * is handled in onResponseSuccess.
	 */
	private void showDeletePopup(String registerYn) {
		DialogFactory.newTwoButtonDialog(this, getString(R.string.alarm), getString(R.string.mywallet_delete_descr),
				R.string.no, R.string.yes, new OnDialogEventListener() {
					@Override
					public void onDialogButtonClick(int index, int id, Object data) {
						if (id == DialogConstant.BUTTON_RIGHT) {
							showProgressDialog(true);
							UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"", "컨텐츠 : 멤버십 삭제", "");

							if("Y".equals(registerYn)) {
								NetworkController.getInstance().requestVMA14(MyWalletListActivity.this, mDeleteCardId);
							} else {
								NetworkController.getInstance().requestVMA13(MyWalletListActivity.this, mDeleteCardId);
							}
						}
					}
				}).show();
	}

	@Override
	public void onLocalAuthResult(int result, Object data) {
		super.onLocalAuthResult(result, data);

		// On success the OTP id from the result bundle requests a one-time barcode. Any other
		// result only closes the progress dialog.
		if(result == LocalAuthSupport.RESULT_AUTH_COMPLETE) { //인증성공
			String otpid = ((Bundle)data).getString("key_otpid");
			requestOneTimeBarcode(otpid); //일회용바코드 요청
		}
		else {
			dismissProgressDialog();
		}
	}

	@Override
	public void onPayBarcodeResult(int result, String errCode, String barcode) {
		super.onPayBarcodeResult(result, errCode, barcode);

		if (result == PayBarcodeManager.RESULT_SUCCESS) { //일회용 바코드 생성 성공

			String point;
			MembershipData pair = getPayment();
			// A missing point is shown as "0" in the same currency format.
			if (!TextUtils.isEmpty(pair.getPoint())) {
				point = String.format(getString(R.string.tail_won_text), Utility.stringToComma(pair.getPoint()));
			} else {
				point = String.format(getString(R.string.tail_won_text), "0");
			}

			// The card is marked active only when the stored pay type is "10".
			boolean isCardActive = "10".equals(pair.getPayType());

			showPaymentBarcodePopup(barcode, mPayType, point, isCardActive);

		} else {

			// On failure, the payment row is refreshed from the database, with a broadcast only if
			// it changed, and the payment settings screen opens.
			if(myWalletAdapter != null) {
				if(myWalletAdapter.updatePayment(getPayment(), myWalletAdapter.getPaymentPosition())) {
					sendBroadcastToUpdatePayment();
				}
			}

			//결제 설정 화면 바로 이동
			startActivity(new Intent(this, PaymentSettingActivity.class));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Restarts local authentication with "20" whatever the result code, once the proxy-install
		// screen returns.
		if(requestCode == REQUEST_CD_TSM_PROXY_INSTALL) {
			authFromLocal("20", false, -1);
		}
	}

	private void sendBroadcastRefreshMembership() {
		Intent intent = new Intent("com.fensatra.membership.smart.action.local_broadcast_need_refresh");
		// REFRESH_MEMBERSHIP is one of the types onNeedRefresh rebuilds on.
		intent.putExtra("key_need_refresh_type", VALUE_NEED_REFRESH_TYPE_REFRESH_MEMBERSHIP);
		LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
	}

	private void sendBroadcastToUpdatePayment() {
		Intent intent = new Intent("com.fensatra.membership.smart.action.local_broadcast_need_refresh");
		// PAYMENT_LIMIT is not among the types onNeedRefresh reacts to.
		intent.putExtra("key_need_refresh_type", VALUE_NEED_REFRESH_TYPE_PAYMENT_LIMIT);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	/**
	 * A payment with denyYn "Y" goes straight to settings. A still-valid one-time barcode is shown
	 * at once. Otherwise local authentication starts, preceded by a prompt when the stored app
	 * password is "0". Authentication success continues in onLocalAuthResult.
	 */
	private void goNextPaymentPopup(MembershipData item) {
		if ("Y".equals(item.getDenyYn())) { //결제서비스 사용 중지중(denyYn)
			startActivity(new Intent(this, PaymentSettingActivity.class));
		} else {

            // Stored so the popup shown later from onPayBarcodeResult uses this item's pay type.
            mPayType = item.getPayType();

            if (PayBarcodeManager.getInstance().isValidOneTimeBarcode()) { //일회용 바코드 유효한 경우

                String point;
                if (!TextUtils.isEmpty(item.getPoint())) {
                    point = String.format(getString(R.string.tail_won_text), Utility.stringToComma(item.getPoint()));
                } else {
                    point = String.format(getString(R.string.tail_won_text), "0");
                }

                boolean isCardActive = "10".equals(item.getPayType());
                showPaymentBarcodePopup(PayBarcodeManager.getInstance().getOneTimeBarcode(), mPayType, point, isCardActive);
            }
            else { //일회용 바코드 유효하지 않을 때,

                if ("0".equals(UPreference.getInstance().getAppPassword())) { //간편비밀번호 등록되지 않은 경우, 간편비밀번호 등록 Alert
                    DialogFactory.newTwoButtonDialog(this, null, getString(R.string.app_password_setting_popup_description),
                            R.string.cancel, R.string.app_password_seeting_confirm,
                            new OnDialogEventListener() {
                                @Override
                                public void onDialogButtonClick(int index, int id, Object data) {
                                    if (id == DialogConstant.BUTTON_RIGHT) {
                                       authFromLocal("20", false, -1);
                                    }
                                }
                            }).show();
                }
                else {
                    authFromLocal("20", false, -1);
                }
            }
        }
    }
}
