/*
 * Builds the wallet tab: a membership card with its barcode, a phone micropayment area handled by
 * MyWalletPaymentLayout, and a list of partner membership cards read from the local database.
 * setLayout rebuilds the whole content column from the stored member status. refreshMembership
 * then fills the membership card from server VMQ07 data once that arrives, or from the database
 * row until then. A payment goes from progressPayment through local authentication on the
 * HomeTabActivity host and comes back in onAuthResult, which either requests a pay barcode or
 * sends the usage agreement. Network replies arrive in onResponseSuccess and onResponseError,
 * matched by request name, and the host's refresh signals arrive in onNeedRefresh.
 */
package com.fensatra.membership.smart.ui.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.barcode.BarcodeCache;
import com.fensatra.membership.smart.barcode.BarcodeManager;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.database.data.MyMicroPayment;
import com.fensatra.membership.smart.localauth.LocalAuthSupport;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.network.data.VMQ07Data;
import com.fensatra.membership.smart.network.data.VPA05Data;
import com.fensatra.membership.smart.network.data.VPQ10Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BaseFragment;
import com.fensatra.membership.smart.ui.custom.BarcodeTextView;
import com.fensatra.membership.smart.ui.data.MembershipData;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.main.HomeTabActivity;
import com.fensatra.membership.smart.ui.membership.UMembershipActivity;
import com.fensatra.membership.smart.ui.partner.DirectDetailActivity;
import com.fensatra.membership.smart.ui.partner.PartnerDetailActivity;
import com.fensatra.membership.smart.ui.partner.PartnerListActivity;
import com.fensatra.membership.smart.ui.payment.PaymentSettingActivity;
import com.fensatra.membership.smart.usim.PayBarcodeManager;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyWalletFragment extends BaseFragment
{

	/**
	 * Keys of the map that getPartnerMembership returns: the card list and the joined card-id
	 * string.
	 */
	private static final String KEY_PARTNER_LIST = "key_partner_list";
	private static final String KEY_PARTNER_CARD_ID = "key_partner_card_id";

	private Context mContext;
	private View mRootView;
	private LinearLayout mContentView;
	private MyWalletPaymentLayout mPaymentLayout;
	/**
	 * True while a pay barcode timer is still counting; onPayBarcodeTimer sets it, and
	 * onCreateView and onResume read it to decide whether the payment checkbox needs a refresh.
	 */
	private boolean mIsViewPayment = false;
	private View mMembershipView;
	private View mCardView;
	private LinearLayout mLlGuide = null;
	private RecyclerView mRvAffiliate = null;
	private MyWalletAffiliateAdapter mAffiliateAdapter = null;
	/**
	 * Latest VMQ07 reply with code "200". While it is null, refreshMembership falls back to the
	 * database row.
	 */
	private VMQ07Data mVMQ07Data;
	/**
	 * Member status read from UPreference. The empty string and "46" each get their own layout
	 * branch in setLayout, and both skip the VMQ07 request.
	 */
	private String mMemberStatus;
	private boolean mIsPaymentBlocked;
	/**
	 * Reference tag for a VPQ10 request sent from progressPayment. It lets onResponseSuccess tell
	 * that reply apart from one sent by requestPayment, which has no tag.
	 */
	private String PAYMENT_INFO_REQUEST = "payment_info_request";

	public DatabaseManager dbManager;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		dbManager = DatabaseManager.getSingleton(getActivity().getApplicationContext());
		mContext = getContext();
	}

	/**
	 * Analytics parameters passed with every click event; setDefaultCommonParam fills them in.
	 */
	private HashMap hashMap = new HashMap();
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		mRootView = inflater.inflate(R.layout.fragment_mywallet, container, false);

		mContentView = (LinearLayout) mRootView.findViewById(R.id.ll_contents);
		// The payment layout must exist before setLayout runs, because setLayout calls showGuide,
		// showNotice and setVisibility on it.
		mPaymentLayout = new MyWalletPaymentLayout(this, mContentView);

		mMemberStatus = UPreference.getInstance().getMemberStatus();

		mIsPaymentBlocked = mPaymentLayout.isPaymentBlocked();
		// The view is new, so the layout is always built. While a pay barcode is on screen, the new
		// payment area draws the still valid barcode, the timer's next tick shows it, and the
		// checkbox is refreshed here.
		setLayout(mIsPaymentBlocked);
		if (mIsViewPayment) {
			mPaymentLayout.refreshCheckboxWithMembership();
		}

		// Skips the VMQ07 request for an empty status and for "46", the two cases where setLayout
		// inflates no membership view for the reply to fill.
		if (!mMemberStatus.equals("") && !"46".equals(mMemberStatus)) {
			NetworkController.getInstance().requestVMQ07(this, "00030020", "");
		}

		setDefaultCommonParam();

		return mRootView;
	}

	/**
	 * Fills the click-event map with screen and content-group values and also registers the
	 * content-group values as common analytics parameters. The map's screen_info value differs
	 * from the common one.
	 */
	private void setDefaultCommonParam(){
		UGoogleAnalytics.with(mContext).setCommonParams();

		hashMap.put("screen_info","홈 메인");
		hashMap.put("content_group","내지갑");
		hashMap.put("content_group_level_1","내지갑");
		hashMap.put("content_group_level_2","내지갑");
		hashMap.put("content_group_level_3","내지갑");
		hashMap.put("content_group_level_4","내지갑");
		hashMap.put("content_group_level_5","내지갑");

		UGoogleAnalytics.with(mContext).setCommonParams("screen_info", "내지갑");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group", "내지갑");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1", "내지갑");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2", "내지갑");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3", "내지갑");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4", "내지갑");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5", "내지갑");
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// The payment area is already in place here, so only the checkbox is refreshed while a pay
		// barcode is showing.
		if (mIsViewPayment) {
			mPaymentLayout.refreshCheckboxWithMembership();
		}
	}

	/**
	 * Only the first matching refresh type is handled, in this order: payment limit, full sync,
	 * card deleted or issued, card refreshed or direct card. For example, a list holding both the
	 * sync-all and delete types only rebuilds the layout. The context passed in replaces the
	 * stored one.
	 */
	public void onNeedRefresh(Context context, List<Integer> list)
	{
		mContext = context;

		if (list.contains(VALUE_NEED_REFRESH_TYPE_PAYMENT_LIMIT)) {
			requestPayment();
		} else if (list.contains(VALUE_NEED_REFRESH_TYPE_SYNC_ALL) ) {
			mMemberStatus = UPreference.getInstance().getMemberStatus();
			mIsPaymentBlocked = mPaymentLayout.isPaymentBlocked();
			setLayout(mIsPaymentBlocked);
			if (!TextUtils.equals("", mMemberStatus) && !TextUtils.equals("46", mMemberStatus)) {
				NetworkController.getInstance().requestVMQ07(this, "00030020", "");
			}

		} else if (list.contains(VALUE_NEED_REFRESH_TYPE_CONTENT_DELETE_MEMBERSHIP)
				|| list.contains(VALUE_NEED_REFRESH_TYPE_CONTENT_ISSUE_MEMBERSHIP) ) {
			// Rebuilds the adapter on the existing card section, because an issued or deleted card
			// changes the list itself.
			addAffiliateCard(mCardView);
		} else if (list.contains(VALUE_NEED_REFRESH_TYPE_REFRESH_MEMBERSHIP)
				|| list.contains(VALUE_NEED_REFRESH_TYPE_CONTENT_DIRECT_MEMBERSHIP) ) {
			// Keeps the adapter and only swaps its data.
			refreshAffiliateList();
		}
	}

	/**
	 * Sends VPQ10 with no reference value, so a successful reply rebuilds the layout and applies
	 * the payment info, and a failed one shows the refresh control.
	 */
	private void requestPayment()
	{
		showProgressDialog(true);
		NetworkController.getInstance().requestVPQ10(this);
	}

	/**
	 * Clears the content column and adds, from top to bottom, either a join guide (empty status)
	 * or the membership card with the payment area's state (any status except "46"), and then
	 * always the partner card section. Calling it again repeats this from an empty column.
	 */
	private void setLayout(boolean isPaymentBlocked)
	{
		LayoutInflater inflater = LayoutInflater.from(mContext);

		// Without this, each call would stack a second copy of every section under the first.
		mContentView.removeAllViews();

		if (mMemberStatus.equals("")) {
			View userView = inflater.inflate(R.layout.layout_mywallet_exception, mContentView, false);
			String guideString = getString(R.string.mywallet_exception_guide_nouser);
			View noticeView = userView.findViewById(R.id.cl_notice);
			noticeView.setVisibility(View.GONE);
			View guideView = userView.findViewById(R.id.cl_guide);
			guideView.setVisibility(View.VISIBLE);

			TextView textGuide = (TextView) userView.findViewById(R.id.tv_guide);
			textGuide.setText(guideString);

			TextView textButton = (TextView) userView.findViewById(R.id.btn_guide);
			textButton.setText(getString(R.string.join_member));
			// The status is read again at click time, so the join popup opens only if the member
			// is still without a status when the button is pressed.
			textButton.setOnClickListener(v -> {
				if (TextUtils.isEmpty(mMemberStatus)) {
					UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"","컨텐츠 : 내지갑 인증하기","");
					showJoinPopup();
				}
			});

			mContentView.addView(userView);

		} else if (!"46".equals(mMemberStatus)) {
			mMembershipView = inflater.inflate(R.layout.layout_mywallet_membership, mContentView, false);
			mContentView.addView(mMembershipView);
			refreshMembership(mMembershipView);

			// For payment users, the first matching case sets the payment area: blocked shows a
			// guide to settings, decide-phone "20" or an unsupported device shows a notice, VIP
			// users get the barcode-creation guide, and everyone else has the area hidden.
			if (DisplayUtil.isPaymentUser()) {
				if (isPaymentBlocked) {
					mPaymentLayout.showGuide(getString(R.string.mywallet_exception_guide_block),
							getString(R.string.mywallet_exception_guide_block_button), v -> {
								final Intent intent = new Intent(mContext, PaymentSettingActivity.class);
								startActivity(intent);
					});

				} else if ("20".equals(UPreference.getInstance().getDecidePhone())) {
					mPaymentLayout.showNotice(getString(R.string.mywallet_decide_device));
				} else if (UPreference.getInstance().isPaymentNotSupported()) {
					mPaymentLayout.showNotice(getString(R.string.mywallet_not_support_device));
				}

				else if (DisplayUtil.isPaymentVipUser()) {
					mPaymentLayout.showGuide(getString(R.string.mywallet_micropayment_payment_guide),
							getString(R.string.mywallet_micropayment_payment), v -> {
								UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"",
										"컨텐츠 : 내지갑 휴대폰 소액결제 바코드 생성하기","");

								progressPayment();
					});
				} else {
					mPaymentLayout.setVisibility(View.GONE);
				}

			} else if ("44".equals(mMemberStatus)) {
				mPaymentLayout.setVisibility(View.GONE);

			} else if ("45".equals(mMemberStatus)) {
				// Statuses "45" and "47" replace the membership card with a notice text and hide
				// both the more button and the payment area.
				mMembershipView.findViewById(R.id.btn_show_more).setVisibility(View.GONE);

				mMembershipView.findViewById(R.id.cl_membership).setVisibility(View.GONE);
				mMembershipView.findViewById(R.id.cl_notice).setVisibility(View.VISIBLE);
				((TextView) mMembershipView.findViewById(R.id.tv_notice)).
						setText(getString(R.string.mywallet_not_available_corporation_desc_01));
				mPaymentLayout.setVisibility(View.GONE);

			} else if ("47".equals(mMemberStatus)) {
				mMembershipView.findViewById(R.id.btn_show_more).setVisibility(View.GONE);

				mMembershipView.findViewById(R.id.cl_membership).setVisibility(View.GONE);
				mMembershipView.findViewById(R.id.cl_notice).setVisibility(View.VISIBLE);
				((TextView) mMembershipView.findViewById(R.id.tv_notice)).
						setText(getString(R.string.mywallet_exception_guide_prepaid));
				mPaymentLayout.setVisibility(View.GONE);

			} else if ("49".equals(mMemberStatus)) {
				mPaymentLayout.setVisibility(View.GONE);
			}
		}

		// Added for every status, including "46", so the partner cards always end the column.
		mCardView = inflater.inflate(R.layout.layout_mywallet_affiliate, mContentView, false);
		mContentView.addView(mCardView);
		addAffiliateCard(mCardView);
	}

	/**
	 * The stored agreement flag decides the path: "Y" goes straight to authentication with cert
	 * type "20", "N" shows the agreement popup, and any other value asks VPQ10 first, whose tagged
	 * reply chooses between those two.
	 */
	public void progressPayment()
	{
		String paymentUseAgree = UPreference.getInstance().getPaymentUseAgree();

		if (TextUtils.equals(paymentUseAgree, "Y")) {
			popupAuth("20");
		} else if (TextUtils.equals(paymentUseAgree, "N")) {
			mPaymentLayout.showPopupAgreeToUse();
		} else {
			showProgressDialog(true);
			NetworkController.getInstance().requestVPQ10(this, PAYMENT_INFO_REQUEST);
		}
	}

	/**
	 * Returns the first row of the stored membership table as MembershipData, or null when the
	 * table is empty or cannot be read.
	 */
	private MembershipData getUPlusMembership()
	{
		List<HashMap<String, String>> list = null;

		list = (List<HashMap<String, String>>) dbManager.requestDataBase(RequestTypeDb.readUPlusMembership, null);
		if (list == null || list.isEmpty()) {
			return null;
		}

		return new MembershipData(list.get(0), 559);
	}

	/**
	 * Fills the membership card in view. With VMQ07 data, the benefit, reservation and divider
	 * visibility follow the access flag first, then the display flag. Without it, the database row
	 * is used, and the method returns before setting the more-button listener if there is no row.
	 */
	private void refreshMembership(View view)
	{
		String kokText = "";//추가 정보 노출 영역 Text
		String cateName = "";

		if(mVMQ07Data != null) {
			if(mVMQ07Data.getAccessYn().trim().equals("Y")){
				cateName = DisplayUtil.getCategoryStr(mContext,  mVMQ07Data.getMePlusCode());

				kokText = String.format(getString(R.string.mywallet_kok_format) ,cateName);

				// With an empty category name the three texts keep whatever visibility they had
				// before.
				if(cateName!=null && !cateName.equals("")) {
					mRootView.findViewById(R.id.tv_benefit).setVisibility(View.VISIBLE);
					mRootView.findViewById(R.id.tv_reservation).setVisibility(View.GONE);
					mRootView.findViewById(R.id.reservation_line).setVisibility(View.GONE);

					((TextView) view.findViewById(R.id.tv_benefit)).setText(kokText);
				}
			} else if(mVMQ07Data.getDispYn().trim().equals("Y")){
				cateName = DisplayUtil.getCategoryStr(mContext,  mVMQ07Data.getMePlusCode());

				kokText = String.format(getString(R.string.mywallet_kok_format) ,cateName);

				if(cateName!=null && !cateName.equals("")) {
					mRootView.findViewById(R.id.tv_benefit).setVisibility(View.VISIBLE);
					mRootView.findViewById(R.id.tv_reservation).setVisibility(View.VISIBLE);
					mRootView.findViewById(R.id.reservation_line).setVisibility(View.VISIBLE);

					((TextView) view.findViewById(R.id.tv_benefit)).setText(kokText);
				}

			} else {
				//모두 해당 안 될시 텍스트 안보이게
				mRootView.findViewById(R.id.tv_benefit).setVisibility(View.GONE);
				mRootView.findViewById(R.id.tv_reservation).setVisibility(View.GONE);
				mRootView.findViewById(R.id.reservation_line).setVisibility(View.GONE);
			}

			ImageView imageView = (ImageView) view.findViewById(R.id.iv_icon);

			setMemberGradeIcon((ImageView) view.findViewById(R.id.iv_level), mVMQ07Data.getCardLevel());
			Glide.with(this).load(mVMQ07Data.getThumbnailUrl())
					.error(R.drawable.img_card_s_other_cu_copy)
					.into(imageView);

			TextView tvDiscount = (TextView) view.findViewById(R.id.tv_cumulative_discount);
			// A total of "0" shows the unlimited text; any other value is formatted through
			// DisplayUtil.addCommaNumberStr into the won string.
			if (TextUtils.equals(mVMQ07Data.getTotalPoint(), "0")) {
				tvDiscount.setText(getString(R.string.uplus_membership_point_unlimit));
			} else {
				String formatString = DisplayUtil.addCommaNumberStr(mVMQ07Data.getTotalPoint());
				tvDiscount.setText(String.format(getString(R.string.won_num), formatString));
			}

			BarcodeTextView tvBarcode = (BarcodeTextView) view.findViewById(R.id.tv_barcode);
			tvBarcode.setBarcode(mVMQ07Data.getBarcode());

			ImageView ivBarcode = (ImageView) view.findViewById(R.id.iv_barcode);

			setBarcodeView(ivBarcode, mVMQ07Data.getBarcodeType(), mVMQ07Data.getBarcode(), new BarcodeManager.OnBarcodeListener()
			{
				@Override
				public void onGenerateBarcode(Object tag, Bitmap bitmap)
				{
					// The barcode is built off the calling path, so the listener checks that the
					// fragment is not finishing before setting the bitmap.
					if (!isFinishing() && null != ivBarcode && null != bitmap) {
						ivBarcode.setImageBitmap(bitmap);
					}
				}
			}, R.dimen.dimen_barcode_case_6_h);

			// Holds kokText, which is empty when neither the access flag nor the display flag is
			// "Y"; the popup then gets no category line.
			String finalCateName = kokText;

			ivBarcode.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					((HomeTabActivity) getActivity()).showMembershipBarcodeTabPopup(mVMQ07Data.getBarcode(),
							mVMQ07Data.getBarcodeType(), mVMQ07Data.getThumbnailUrl(),
							mVMQ07Data.getCardLevel(), finalCateName, tvDiscount.getText().toString());

					((HomeTabActivity) getActivity()).closeMyWalletPage();
				}
			});

		} else {
			// Without VMQ07 data, the database row supplies the level, image, points and barcode,
			// and the category line is always formatted.
			MembershipData mMembershipData = getUPlusMembership();
			if ( mMembershipData == null ) {
				return;
			}

			ImageView imageView = (ImageView) view.findViewById(R.id.iv_icon);

			setMemberGradeIcon((ImageView) view.findViewById(R.id.iv_level), mMembershipData.getCardLevel());

			Glide.with(this).load(mMembershipData.getThumbnailUrl())
					.error(R.drawable.img_card_s_other_cu_copy)
					.into(imageView);

			TextView tvDiscount = (TextView) view.findViewById(R.id.tv_cumulative_discount);
			if (TextUtils.equals(mMembershipData.getPoint(), "0")) {
				tvDiscount.setText(getString(R.string.uplus_membership_point_unlimit));
			} else {
				String formatString = DisplayUtil.addCommaNumberStr(mMembershipData.getPoint());
				tvDiscount.setText(String.format(getString(R.string.won_num), formatString));
			}

			BarcodeTextView tvBarcode = (BarcodeTextView) view.findViewById(R.id.tv_barcode);
			tvBarcode.setBarcode(mMembershipData.getBarcode());

			ImageView ivBarcode = (ImageView) view.findViewById(R.id.iv_barcode);

			setBarcodeView(ivBarcode, mMembershipData.getBarcodeType(), mMembershipData.getBarcode(), new BarcodeManager.OnBarcodeListener()
			{
				@Override
				public void onGenerateBarcode(Object tag, Bitmap bitmap)
				{
					if (!isFinishing() && null != ivBarcode && null != bitmap) {
						ivBarcode.setImageBitmap(bitmap);
					}
				}
			}, R.dimen.dimen_barcode_case_6_h);

			cateName = DisplayUtil.getCategoryStr(mContext, mMembershipData.getMePlusCode());
			String finalCateName = String.format(getString(R.string.mywallet_kok_format), cateName);

			ivBarcode.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					((HomeTabActivity) getActivity()).showMembershipBarcodeTabPopup(mMembershipData.getBarcode(),
							mMembershipData.getBarcodeType(), mMembershipData.getThumbnailUrl(),
							mMembershipData.getCardLevel(), finalCateName, tvDiscount.getText().toString());

					((HomeTabActivity) getActivity()).closeMyWalletPage();
				}
			});
		}

		// Reached only when one of the two sources above had data.
		view.findViewById(R.id.btn_show_more).setOnClickListener(v -> {
			startActivity(new Intent(mContext, UMembershipActivity.class));

			UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"","컨텐츠 : U+멤버십 더보기","");
		});
	}

	/**
	 * For members only, reads the wallet card rows. It returns every card as MembershipData, plus
	 * the ids of cards whose register flag is not "Y" joined with "|". For example, cards A (flag
	 * N), B (Y) and C (no flag) give "A|C". Non-members get an empty list and "".
	 */
	private Map<String, Object> getPartnerMembership()
	{
		Map<String, Object> map = new HashMap<>();
		List<MembershipData> list = new ArrayList<>();
		List<HashMap<String, String>> rawData;

		String cardIdString = "";
		if (DisplayUtil.isMember() == true) {
			rawData = (List<HashMap<String, String>>) dbManager.requestDataBase(RequestTypeDb.readMyWalletMembershipTabListNew, null);
			for (HashMap<String, String> hashMap : rawData) {
				MembershipData membershipData = new MembershipData(hashMap, RequestTypeDb.readMyWalletMembershipTabListNew);
				list.add(membershipData);
				if (!"Y".equals(membershipData.getRegisterYn())) {
					if (cardIdString.length() > 0 ) {
						cardIdString += "|" + membershipData.getCardId() ;
					} else {
						cardIdString =  membershipData.getCardId() ;
					}
				}
			}
		}

		map.put(KEY_PARTNER_LIST, list);
		map.put(KEY_PARTNER_CARD_ID, cardIdString);

		return map;
	}

	/**
	 * Stores the guide and list views for refreshAffiliateList. It then shows either the add-card
	 * guide or a new adapter, and wires the section's more button for members or the join popup.
	 */
	private void addAffiliateCard (View cardView)
	{
		mLlGuide = (LinearLayout) cardView.findViewById(R.id.ll_guide);
		mRvAffiliate = (RecyclerView) cardView.findViewById(R.id.rv_affiliate_card);

		Map<String, Object> map = getPartnerMembership();

		List<MembershipData> list = (List<MembershipData>) map.get(KEY_PARTNER_LIST);
		String cardIdString = (String) map.get(KEY_PARTNER_CARD_ID);

		TextUtils.isEmpty(cardIdString);

		if (list == null || list.isEmpty()) {
			mLlGuide.setVisibility(View.VISIBLE);
			mRvAffiliate.setVisibility(View.GONE);
			mLlGuide.findViewById(R.id.btn_add_card).setOnClickListener(v -> {
				startActivity(new Intent(mContext, PartnerListActivity.class));

				UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"","컨텐츠 : 내지갑 카드추가","");
			});

		} else {
			mLlGuide.setVisibility(View.GONE);
			mRvAffiliate.setVisibility(View.VISIBLE);

			// Action 1 opens the card's detail screen and action 2 its barcode popup. A callback
			// without card data does nothing.
			mAffiliateAdapter = new MyWalletAffiliateAdapter(mContext, list, (action, params) -> {
				MembershipData data = (MembershipData) params[0];
				if (data == null) {
					return;
				}

				switch (action) {
					// detail
					case 1:

						UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"","컨텐츠 : 내지갑 " + data.getName() + " 상세보기","");

						Intent detailIntent = null;
						// Cards whose register flag is not "Y" open the partner detail screen; the
						// others open the direct detail screen.
						if (!"Y".equals(data.getRegisterYn())) {
							detailIntent = new Intent(mContext, PartnerDetailActivity.class);
						} else {
							detailIntent = new Intent(mContext, DirectDetailActivity.class);
						}
						detailIntent.putExtra("key_o_membership_data", data);
						startActivity(detailIntent);
						break;

					// barcode
					case 2:
						// Puts the card's point value into the affiliate point-unit string before
						// passing it to the popup.
						String pointData = String.format(getString(R.string.mywallet_affiliate_point_unit), data.getPoint());

						// Other-telecom users get the fragment's own popup; everyone else gets the
						// host tab popup. The wallet page is closed in both cases.
						if (DisplayUtil.isOtherTelecomUser()) {
							showPartnerBarcodePopup(data.getName(), data.getBarcode(), data.getBarcodeType(), data.getBGColor(), data.getThumbnailUrl(), data.getViewType(), pointData);
						} else {
							((HomeTabActivity) getActivity()).showPartnerBarcodeTabPopup(data.getName(), data.getBarcode(), data.getBarcodeType(), data.getBGColor(), data.getThumbnailUrl(), data.getViewType(), pointData);
						}

						((HomeTabActivity) getActivity()).closeMyWalletPage();
						break;
				}
			});

			mRvAffiliate.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
			mRvAffiliate.setAdapter(mAffiliateAdapter);

			// Turns off the change animation so that item updates from setData redraw in place
			// without a cross-fade.
			RecyclerView.ItemAnimator animator = mRvAffiliate.getItemAnimator();
			if (animator instanceof SimpleItemAnimator) {
				((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
			}
		}
		cardView.findViewById(R.id.btn_show_more).setOnClickListener(v -> {
			UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"","컨텐츠 : 내지갑 카드관리","");

			if (DisplayUtil.isMember()) {
				startActivity(new Intent(mContext, MyWalletListActivity.class));
			} else {
				showJoinPopup();
			}
		});
	}

	/**
	 * Does nothing until addAffiliateCard has created an adapter. After that it only toggles the
	 * guide and list and swaps the adapter's data.
	 */
	private void refreshAffiliateList() {
		if (mLlGuide == null || mRvAffiliate == null || mAffiliateAdapter == null) {
			return;
		}

		Map<String, Object> map = getPartnerMembership();
		List<MembershipData> list = (List<MembershipData>) map.get(KEY_PARTNER_LIST);
		if (list == null || list.isEmpty()) {
			mLlGuide.setVisibility(View.VISIBLE);
			mRvAffiliate.setVisibility(View.GONE);
			mLlGuide.findViewById(R.id.btn_add_card).setOnClickListener(v -> {
				startActivity(new Intent(mContext, PartnerListActivity.class));
			});
		} else {
			mLlGuide.setVisibility(View.GONE);
			mRvAffiliate.setVisibility(View.VISIBLE);

			mAffiliateAdapter.setData(list);
		}
	}

	/**
	 * Stops with a dialog when Utility.isAccessAllowdEnv reports the environment as not allowed.
	 * Without an app password, the confirm button starts local auth with cert type "20". Otherwise
	 * it starts local auth with certType, and the result comes back through onAuthResult.
	 */
	public void popupAuth(String certType)
	{
		if (!Utility.isAccessAllowdEnv()) {
			DialogFactory.newOneButtonDialog(mContext, getString(R.string.emul_prohibited_use_paybarcode), null)
					.show();

			return;
		}

		// 앱 비밀번호 미설정
		if ("0".equals(UPreference.getInstance().getAppPassword())) {
			// The right-hand button opens local authentication to set the password. The cancel
			// button does nothing.
			DialogFactory.newTwoButtonDialog(mContext, null, getString(R.string.app_password_setting_popup_description), R.string.cancel, R.string.app_password_seeting_confirm,
					new OnDialogEventListener()
					{
						@Override
						public void onDialogButtonClick(int id, int type, Object object)
						{
							if (type == DialogConstant.BUTTON_RIGHT) {
								((HomeTabActivity) getActivity()).authFromLocal("REQUESTER_MY_WALLET", "20", false, -1);
							}
						}
					}).show();
		} else {
			// Holds the wallet slide for one time only when a password check is needed and either
			// the force check is on or app lock is off.
			if (PayBarcodeManager.getInstance().isForceCheck() == true || UPreference.getInstance().getSettingAppLockUse() == false) {
				if (PayBarcodeManager.getInstance().needPasswordCheck()) {
					((HomeTabActivity) getActivity()).holdMyWalletSlideOneTime();
				}
			}
			((HomeTabActivity) getActivity()).authFromLocal("REQUESTER_MY_WALLET", certType, false, -1);
		}
	}

	/**
	 * Asks for the secure lock password before the usage agreement. Without an app password, a
	 * confirm dialog comes first. A passed check continues in checkPasswordForPaymentAgree.
	 */
	public void passwordPopupForPaymentAgree()
	{
		if ("0".equals(UPreference.getInstance().getAppPassword())) {
			DialogFactory.newTwoButtonDialog(mContext, null, getString(R.string.app_password_setting_popup_description), R.string.cancel, R.string.app_password_seeting_confirm,
					new OnDialogEventListener() {
				@Override
				public void onDialogButtonClick(int id, int type, Object object)
				{
					if (type == DialogConstant.BUTTON_RIGHT) {
						((HomeTabActivity) getActivity()).holdMyWalletSlideOneTime();
						checkPasswordForPaymentAgree.launch(getLockCheckIntent(mContext,
								VALUE_PASSWORD_TYPE_SECURE));
					}
				}
			}).show();
		} else {
			((HomeTabActivity) getActivity()).holdMyWalletSlideOneTime();
			checkPasswordForPaymentAgree.launch(getLockCheckIntent(mContext, VALUE_PASSWORD_TYPE_SECURE));
		}
	}

	/**
	 * zipHeight is a dimension resource id, not pixels. Nothing happens for a null image view.
	 */
	public void setBarcodeView(final ImageView v, String strBarcodeType, final String strBarcode, final BarcodeManager.OnBarcodeListener onBarcodeListener, final int zipHeight)
	{
		if (null == v) {
			return;
		}

		// On each layout pass of the content column, it measures the column and draws the barcode
		// at that size. This waits for a layout pass because the width is zero before one.
		mContentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				// Width is the column width minus the 136dp dimension. Height comes from the given
				// dimension resource.
				int width = mContentView.getWidth() - getResources().getDimensionPixelSize(R.dimen.dimen_136dp);
				int height = getResources().getDimensionPixelSize(zipHeight);

				String key = BarcodeCache.getInstance().getKey(strBarcode, width, height, -1);
				Bitmap bitmap = BarcodeCache.getInstance().getBitmapFromMemCache(key);

				// A cache hit is shown at once. A miss builds the barcode through BarcodeManager
				// and delivers it to onBarcodeListener.
				if (null == bitmap) {
					BarcodeManager manager = new BarcodeManager(onBarcodeListener);
					manager.generateBarcode(strBarcodeType, strBarcode, width, height, null);
				} else {
					v.setImageBitmap(bitmap);
				}
			}
		});
	}

	public void onAuthResult(int resultCode, Object param)
	{
		// Only result code 0 is handled. Cert type "15" sends the payment-use agreement (VPA05)
		// with the OTP id, and "20" requests a one-time pay barcode; any other type is ignored.
		if (resultCode == LocalAuthSupport.RESULT_AUTH_COMPLETE) {
			// param must be a Bundle carrying the OTP id and the cert type.
			Bundle bundle = (Bundle) param;
			String otpId = bundle.getString("key_otpid");
			String certType = bundle.getString("key_cert_type");
			if (TextUtils.equals(certType, "15")) {
				NetworkController.getInstance().requestVPA05(this, otpId);
			} else if (TextUtils.equals(certType, "20")){
				PayBarcodeManager.getInstance().requestOneTimeBarcode(otpId);
			}
		}
	}

	/**
	 * Hands the pay barcode outcome to the payment layout and stores the context that came with
	 * it.
	 */
	public void onPayBarcodeResult(Context context, int result, String barcode, String payNo) {
		mContext = context;
		mPaymentLayout.onPayBarcodeResult(result, barcode, payNo);
	}

	public void onPayBarcodeTimer(Context context, int remainTime) {
		mContext = context;
		// A remaining time of 0 means the pay barcode is gone; once this flag is clear, the next
		// onCreateView builds the layout without refreshing the checkbox.
		mIsViewPayment = remainTime != 0;
		mPaymentLayout.onPayBarcodeTimer(remainTime);
	}

	/**
	 * The progress dialog is closed for every reply, then the request name chooses the handler.
	 * Each handler reads the part of the NfcSgwData reply that has its own name.
	 */
	@Override
	public void onResponseSuccess(String requestName, Object referenceValue, Object response)
	{
		super.onResponseSuccess(requestName, referenceValue, response);
		dismissProgressDialog();
		if ("VPQ10".equals(requestName)) {
			VPQ10Data data = (VPQ10Data) ((NfcSgwData) response).getData("VPQ10");
			// On code "200", the payment info is stored as a MyMicroPayment row before any UI
			// decision. Any other code shows the refresh control.
			if ("200".equals(data.getCode())) {
				MyMicroPayment myMicroPayment = new MyMicroPayment(data);
				dbManager.requestDataBase(RequestTypeDb.insertMicroPayment, myMicroPayment);

				// A tagged reply only picks the next step: authentication if the server says the
				// user agreed, or the agreement popup otherwise.
				if(TextUtils.equals((String)referenceValue, PAYMENT_INFO_REQUEST) ){
					if(TextUtils.equals(data.getAgreeYn(), "Y")) {
						popupAuth("20");
					} else {
						mPaymentLayout.showPopupAgreeToUse();
					}
				} else {
					mMemberStatus = UPreference.getInstance().getMemberStatus();
					mIsPaymentBlocked = mPaymentLayout.isPaymentBlocked();
					// The layout is rebuilt first so that refreshPaymentInfo fills the new payment
					// area and not one that was just cleared.
					setLayout(mIsPaymentBlocked);
					mPaymentLayout.refreshPaymentInfo(data);
				}
			} else {
				mPaymentLayout.showRefresh();
			}

		} else if ("VGA36".equals(requestName)) {
			// The VGA36 result sets the membership checkbox. On error, onResponseError toggles the
			// checkbox instead.
			ResultData data = ((NfcSgwData) response).getData("VGA36");
			mPaymentLayout.setCheckBoxWithMembership(data);
		} else if ("VPA05".equals(requestName)) {
			dismissProgressDialog();
			VPA05Data data = (VPA05Data) ((NfcSgwData) response).getData("VPA05");
			// Success also records the agreement locally, so the next progressPayment goes
			// straight to authentication. A failure shows the server's message. A missing VPA05
			// part shows nothing.
			if(data != null && "200".equals(data.getCode())) {
				UPreference.getInstance().setPaymentUseAgree("Y");

				DialogFactory.newOneButtonDialog(mContext, null, getString(R.string.payment_use_agree_success), null, false)
						.show();
			} else if( data != null){
				DialogFactory.newOneButtonDialog(mContext, null, data.getMessage(), null, false)
						.show();
			}
		} else if ("VMQ07".equals(requestName)) {
			VMQ07Data data = (VMQ07Data) ((NfcSgwData) response).getData("VMQ07");
			// Only a "200" reply replaces the stored data and redraws the membership card.
			if("200".equals(data.getCode())) {
				mVMQ07Data = data;
				refreshMembership(mMembershipView);
			}
		}
	}

	@Override
	public void onResponseError (String requestName, Object referenceValue, VolleyError error)
	{
		super.onResponseError(requestName, referenceValue, error);
		dismissProgressDialog();
		showToast(NetworkUtil.getErrorMessage(mContext, requestName, error));
		if ("VPQ10".equals(requestName)) {
			// The refresh control appears only for a VPQ10 request sent with no reference, such as
			// requestPayment's. A failed tagged request from progressPayment only shows the toast.
			boolean isNoReference = referenceValue == null;
			if (!"Agree".equals(referenceValue) & isNoReference) {
				mPaymentLayout.showRefresh();
			}
		} else if ("VGA36".equals(requestName)) {
			mPaymentLayout.toggleCheckBoxWithMembership();
		}
	}

	/**
	 * Runs only if onCreateView has already created the payment layout.
	 */
	public void onDismiss()
	{
		if (mPaymentLayout != null) {
			mPaymentLayout.refreshCheckboxWithMembership();
		}
	}

	/**
	 * Maps the DIAMOND, VIP and VVIP grades to their tags and any other grade to the normal tag. A
	 * null grade throws, because a switch on a String calls hashCode.
	 */
	private void setMemberGradeIcon(ImageView imageView, String grade) {
		switch (grade) {
			case "DIAMOND":
				imageView.setImageResource(R.drawable.tag_16_dia);
				break;
			case "VIP":
				imageView.setImageResource(R.drawable.tag_16_vip);
				break;
			case "VVIP":
				imageView.setImageResource(R.drawable.tag_16_vvip);
				break;
			default:
				imageView.setImageResource(R.drawable.tag_16_nor);
				break;
		}
	}

	/**
	 * Makes the inherited progress dialog callable from outside this fragment.
	 */
	public void showProgress(boolean show) {
		showProgressDialog(show);
	}

	/**
	 * Registered in a field initializer because AndroidX requires registerForActivityResult to run
	 * before the fragment is created.
	 */
	ActivityResultLauncher<Intent> checkPasswordForPaymentAgree = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
			new ActivityResultCallback<ActivityResult>()
			{
				@Override
				public void onActivityResult(ActivityResult aResult)
				{
					// Only a passed password check continues, into authentication with cert type
					// "15". onAuthResult then turns that into the VPA05 agreement request.
					if (aResult.getResultCode() == Activity.RESULT_OK) { //RESULT_CANCELED or RESULT_OK
						popupAuth("15");
					}
				}
			});
}
