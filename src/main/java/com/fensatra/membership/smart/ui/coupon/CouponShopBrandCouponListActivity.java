/*
 * Lists one brand's coupons page by page and opens a coupon's detail screen when one is tapped.
 * onCreate reads the brand id, title and category name from the intent, builds the list and
 * requests the first page with an empty key, then sets up analytics. Each VCS03 response stores
 * the continuation key and whether more pages exist. On a reset page the rows are replaced or the
 * empty view is shown; otherwise the new rows are appended. One map of analytics parameters is
 * built once and reused by the click handler.
 */
package com.fensatra.membership.smart.ui.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.analytics.data.SelectProductItemVO;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VCS03Data;
import com.fensatra.membership.smart.ui.common.BasePagingActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;

import java.util.HashMap;

public class CouponShopBrandCouponListActivity extends BasePagingActivity implements OnActionItemListener, ResponseListener {

	private RecyclerView mListView;
	private CouponShopBrandCouponDetailAdapter mCouponShopBrandCouponDetailAdapter;

	private String mBrandId = "";
	private String mBrandName = "";

	private Context mContext;
	/**
	 * mCategoryName is used only in the analytics content-group paths.
	 */
	private String  mCategoryName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_shop_brand_coupon_list);

		try {
			Intent intent = getIntent();
			mBrandId = intent.getStringExtra("key_brand_id");
			mBrandName = intent.getStringExtra("key_title");
			mCategoryName = intent.getStringExtra("key_category_name");
		} catch (Exception e) {
			e.printStackTrace();
		}

		mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, mBrandName);

		initLayout();
		// The first request passes an empty key. Later pages pass the key stored from the previous
		// response through requestPaging.
		requestData("");

		// mContext is assigned only here, so this line must come before setDefaultCommonParam and
		// any analytics call, since they all pass mContext.
		mContext = this;
		setDefaultCommonParam();
		UGoogleAnalytics.with(mContext).setAppScreenView(mBrandName);
	}

	/**
	 * This raw map holds the analytics parameters. setDefaultCommonParam fills it, and onItemClick
	 * adds "content_type" to it before sending click events.
	 */
	private HashMap hashMap = new HashMap();
	private void setDefaultCommonParam(){
		UGoogleAnalytics.with(mContext).setCommonParams();

		hashMap.put("screen_info", mBrandName);
		// For example, a category "Food" and a brand "Cafe" give "쿠폰|쿠폰상점|항목별보기|Food|Cafe 쿠폰 리스트".
		// This is the same string as level 5.
		hashMap.put("content_group", "쿠폰|쿠폰상점|항목별보기|" + mCategoryName + "|" + mBrandName + " 쿠폰 리스트");
		hashMap.put("content_group_level_1", "쿠폰");
		hashMap.put("content_group_level_2", "쿠폰|쿠폰상점");
		hashMap.put("content_group_level_3", "쿠폰|쿠폰상점|항목별보기");
		hashMap.put("content_group_level_4", "쿠폰|쿠폰상점|항목별보기|" + mCategoryName);
		hashMap.put("content_group_level_5", "쿠폰|쿠폰상점|항목별보기|" + mCategoryName + "|" + mBrandName + " 쿠폰 리스트");

		hashMap.put("affiliate_id", mBrandId);
		hashMap.put("affiliate_name", mBrandName);
		UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
	}

	private void initLayout() {
		mListView = (RecyclerView) findViewById(R.id.rcv_brand_coupon_list);
		setupPaging(mListView);

		mCouponShopBrandCouponDetailAdapter = new CouponShopBrandCouponDetailAdapter(this, mListView, this);
		mListView.setAdapter(mCouponShopBrandCouponDetailAdapter);

		// This registers the empty-list message and image that the response handlers show when
		// there are no coupons.
		setDefaultNoItemUI(R.string.coupon_buy_empty, R.drawable.img_noimg_buy);
	}

	private void requestData(String contKey) {
		// The brand id and the continuation key are both taken from this activity's state and the
		// caller.
		NetworkController.getInstance().requestVCS03(this, mBrandId, "", "20", contKey);

	}

	@Override
	public void requestPaging(String contKey) {
		requestData(contKey);
	}

	@Override
	public void onItemClick(int actionId, Object... args) {
		// Taps are dropped while isButtonClickable() returns false.
		if (!isButtonClickable()) {
			return;
		}

		switch (actionId) {
			case OnActionItemListener.ACTION_GO_DETAIL: {
				VCS03Data.Item item = (VCS03Data.Item) args[0];

				// A null or empty price string counts as 0. A non-numeric string makes
				// Double.valueOf throw NumberFormatException.
				double discountPrice1  = 0;
				if(item.getDiscountPrice() != null && !item.getDiscountPrice().equals("")) {
					discountPrice1 = Double.valueOf(item.getDiscountPrice()).doubleValue();
				}
				double discountPrice2 = 0;
				if(item.getPrice() != null && !item.getPrice().equals("")) {
					discountPrice2 = Double.valueOf(item.getPrice()).doubleValue();
				}

				// For example, price "10000" and discountPrice "8000" pass 10000 − 8000 = 2000 as
				// the fifth argument and 10000.0 as the price argument. With no discount price,
				// the difference equals the full price.
				SelectProductItemVO vo = new SelectProductItemVO(
						item.getCouponId(),
						item.getCouponName(),
						"",
						"KRW",
						(discountPrice2 - discountPrice1),
						mBrandName,
						"",
						"",
						"",
						"",
						"",
						"",
						discountPrice2,
						1L,
						"",
						"대박 인기상품",
						0L);

				// content_type is written into the shared map and stays there for every later
				// click event.
				hashMap.put("content_type", "제품 상세");
				UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, item.getCouponName(), "컨텐츠 : " + item.getCouponName(), "");
				UGoogleAnalytics.with(mContext).setSelectItem(item.getCouponName(), "", vo);
				UGoogleAnalytics.with(mContext).setContentsClick(item.getCouponName(), item.getCouponName(), item.getCouponName(), "");
				Intent intent = new Intent(this, CouponShopDetailActivity.class);
				// Only the coupon id is passed, so the detail screen has to look the coupon up by
				// that id.
				intent.putExtra("key_coupon_id", item.getCouponId());
				startActivity(intent);
			} break;
		}
	}

	@Override
	public void onResponseSuccess(String tag, Object request, Object response) {
		super.onResponseSuccess(tag, request, response);

		// Responses with any other tag are ignored entirely, including the dialog dismissal below.
		if ("VCS03".equals(tag)) {
			VCS03Data data = (VCS03Data) ((NfcSgwData) response).getData("VCS03");
			VCS03Data.Attribute attribute = data.getAttribute();
			if ("200".equals(data.getCode())) {
				// The key and the has-next flag are stored before the rows change, so the next
				// requestPaging uses this response's key. contYn "Y" in any letter case means more
				// pages exist.
				setContKey(attribute.getContKey());
				setHasNextPaging("Y".equalsIgnoreCase(attribute.getContYn()));

				if (isReset()) {
					// A reset page with no contents shows the empty view instead of calling
					// setList.
					if (null != data && !data.getContents().isEmpty()) {
						showNoItemUI(false);
						mCouponShopBrandCouponDetailAdapter.setList(data.getContents(), attribute.getBrandName());
					} else {
						showNoItemUI(true, R.string.coupon_buy_empty, R.drawable.img_noimg_buy);
					}
				} else {
					// Later pages are appended, and the response's brand name replaces the name
					// shown on every row.
					mCouponShopBrandCouponDetailAdapter.addList(data.getContents(), attribute.getBrandName());
				}
			} else if ("400".equals(data.getCode())) {
				// Code "400" on a reset request clears the rows, shows the empty view and resets
				// paging. On a later page it changes nothing.
				if (isReset()) {
					if (null != mCouponShopBrandCouponDetailAdapter) {
						mCouponShopBrandCouponDetailAdapter.setList(null, attribute.getBrandName());
						showNoItemUI(true, R.string.coupon_buy_empty, R.drawable.img_noimg_buy);
						resetPaging();
					}
				}
			} else {
				// Any code other than "200" or "400" shows the server's message as a toast.
				showToast(data.getMessage());
			}
			// This runs for every code, so the next page can be requested and the dialog closes.
			setWaitNext(false);
			dismissProgressDialog();
		}
	}

	@Override
	public void onResponseError(String tag, Object request, VolleyError error) {
		super.onResponseError(tag, request, error);

		// Errors are shown as a toast only for a reset request. A failed later page just releases
		// the wait flag.
		if (isReset()) {
			showToast(NetworkUtil.getErrorMessage(this, tag, error));
		}
		setWaitNext(false);
		dismissProgressDialog();
	}
}
