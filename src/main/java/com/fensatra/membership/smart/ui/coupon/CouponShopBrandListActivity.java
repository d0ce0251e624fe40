/*
 * Lists the brands in a coupon category and lets the user switch category or open a brand's coupon
 * list. onCreate reads the category id and the category list from the intent, passes both to the
 * adapter and requests VCS02 for that category. ACTION_ITEM_SELECT resets paging and requests the
 * chosen category. ACTION_GO_DETAIL starts CouponShopBrandCouponListActivity with the brand id,
 * brand name and current category name. The analytics paths are kept in a map for click events and
 * are also set one key at a time, then rebuilt after every accepted click.
 */
package com.fensatra.membership.smart.ui.coupon;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VCS02Data;
import com.fensatra.membership.smart.ui.common.BasePagingActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.data.CouponCategoryData;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;

import java.util.ArrayList;
import java.util.HashMap;

public class CouponShopBrandListActivity extends BasePagingActivity implements OnActionItemListener, ResponseListener {

	private RecyclerView mListView;
	private CouponShopBrandListAdapter mCouponShopBrandListAdapter;

	private String mCategoryId = "";

	private String mCategoryName = "";
	private Context mContext;
	/**
	 * This list is used for lookups in getCategoryName and is handed to the adapter. The intent's
	 * list replaces this empty default.
	 */
	private ArrayList<CouponCategoryData> categoryList = new ArrayList<CouponCategoryData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_shop_brand_list);

		mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, getString(R.string.coupon_category));

		try {
			Intent intent = getIntent();
			mCategoryId = intent.getStringExtra("key_category_id");
			categoryList = intent.getParcelableArrayListExtra("key_category_list");
		} catch (Exception e) {
			e.printStackTrace();
		}

		initLayout();
		// The first request uses the category id from the intent.
		requestData(mCategoryId);

		mContext = this;
		setDefaultCommonParam();

		// The category id and list must be read before setDefaultCommonParam, which derives the
		// category name from them.
		UGoogleAnalytics.with(mContext).setAppScreenView("항목별 보기");
	}

	private HashMap hashMap = new HashMap();

	/**
	 * This is a linear search where the first matching id wins, and an unknown id gives "". For
	 * example, with entries {id "1", name "A"} and {id "2", name "B"}, the id "2" returns "B".
	 */
	private String getCategoryName(String cateId){
		for(int i=0; i<categoryList.size(); i++){
			if(categoryList.get(i).getCategoryId().equals(cateId)){
				return categoryList.get(i).getCategoryName();
			}
		}
		return "";
	}
	private void setDefaultCommonParam(){
		UGoogleAnalytics.with(mContext).setCommonParams();

		// The name is recomputed on every call, so the analytics paths always follow the current
		// mCategoryId.
		mCategoryName = getCategoryName(mCategoryId);
		hashMap.put("screen_info", "항목별 보기");
		// content_group, level 4 and level 5 all hold the same category path ending in "|리스트".
		hashMap.put("content_group", "쿠폰|쿠폰상점|항목별보기|" + mCategoryName + "|리스트");
		hashMap.put("content_group_level_1", "쿠폰");
		hashMap.put("content_group_level_2", "쿠폰|쿠폰상점");
		hashMap.put("content_group_level_3", "쿠폰|쿠폰상점|항목별보기");
		hashMap.put("content_group_level_4", "쿠폰|쿠폰상점|항목별보기|" + mCategoryName + "|리스트");
		hashMap.put("content_group_level_5", "쿠폰|쿠폰상점|항목별보기|" + mCategoryName + "|리스트");

		// The same values that go into hashMap are also set here one key at a time. hashMap itself
		// is sent only with click events.
		UGoogleAnalytics.with(mContext).setCommonParams("screen_info", "항목별 보기");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group", "쿠폰|쿠폰상점|항목별보기|" + mCategoryName + "|리스트");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1", "쿠폰");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2", "쿠폰|쿠폰상점");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3", "쿠폰|쿠폰상점|항목별보기");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4", "쿠폰|쿠폰상점|항목별보기|" + mCategoryName + "|리스트");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5", "쿠폰|쿠폰상점|항목별보기|" + mCategoryName + "|리스트");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);
		// Redraw the list shortly after the configuration change
		Handler handler = new Handler(Looper.getMainLooper());
		// The delay is 300 ms on the main looper, and the adapter field is used when the runnable
		// fires.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mCouponShopBrandListAdapter.notifyDataSetChanged();
			}
		}, 300L);
	}

	private void initLayout() {
		mListView = (RecyclerView) findViewById(R.id.list);
		setupPaging(mListView);
		// The adapter gets this activity as its listener, along with the category list and the
		// current category id.
		mCouponShopBrandListAdapter = new CouponShopBrandListAdapter(this, this, categoryList, mCategoryId);
		mListView.setAdapter(mCouponShopBrandListAdapter);
	}

	private void requestData(String mCategoryId) {
		// The progress dialog shown here is closed by the VCS02 branch of onResponseSuccess or by
		// onResponseError.
		showProgressDialog(true);
		NetworkController.getInstance().requestVCS02(this, mCategoryId);
	}

	@Override
	public void requestPaging(String contKey) {
		// The paging key is forwarded as a category id, because requestData takes only that one
		// value.
		requestData(contKey);
	}

	@Override
	public void onItemClick(int actionId, Object... args) {
		if (!isButtonClickable()) {
			return;
		}

		switch (actionId) {
			case OnActionItemListener.ACTION_GO_DETAIL: {
				// args[0] must be a VCS02Data.Item, or the cast throws ClassCastException.
				VCS02Data.Item item = (VCS02Data.Item) args[0];

				Intent intent = new Intent(this, CouponShopBrandCouponListActivity.class);
				intent.putExtra("key_brand_id", item.getBrandId());
				intent.putExtra("key_title", item.getBrandName());
				// The current category name is passed on so the child screen can build its
				// analytics paths.
				intent.putExtra("key_category_name", mCategoryName);
				startActivity(intent);

				// The three category paths are rewritten from the current mCategoryName before the
				// click event is sent with the map.
				hashMap.put("content_group", "쿠폰|쿠폰상점|항목별보기|" + mCategoryName + "|리스트");
				hashMap.put("content_group_level_4", "쿠폰|쿠폰상점|항목별보기|" + mCategoryName + "|리스트");
				hashMap.put("content_group_level_5", "쿠폰|쿠폰상점|항목별보기|" + mCategoryName + "|리스트");
				UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : " + item.getBrandName(), "");

			} break;
			case OnActionItemListener.ACTION_ITEM_SELECT: {
				resetPaging();
				// For this action, args[0] must be the selected category id as a String.
				String cateId = (String) args[0];
				mCategoryId = cateId;
				// For example, selecting id "2" with the list above gives "B", so the paths become
				// "쿠폰|쿠폰상점|항목별보기|B|리스트".
				mCategoryName = getCategoryName(cateId);
				hashMap.put("content_group", "쿠폰|쿠폰상점|항목별보기|" + mCategoryName + "|리스트");
				hashMap.put("content_group_level_4", "쿠폰|쿠폰상점|항목별보기|" + mCategoryName + "|리스트");
				hashMap.put("content_group_level_5", "쿠폰|쿠폰상점|항목별보기|" + mCategoryName + "|리스트");

				UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : " + mCategoryName, "");

				requestData(cateId);
			} break;
		}
		// This runs after every accepted click, whichever action. It recomputes mCategoryName from
		// mCategoryId, which case 12 sets to the selected category.
		setDefaultCommonParam();
	}

	@Override
	public void onResponseSuccess(String tag, Object request, Object response) {
		super.onResponseSuccess(tag, request, response);

		if ("VCS02".equals(tag)) {
			VCS02Data data = (VCS02Data) ((NfcSgwData) response).getData("VCS02");
			if ("200".equals(data.getCode())) {
				// Every successful VCS02 response turns paging off, so a category's whole brand
				// list arrives in one response.
				setHasNextPaging(false);

				if (isReset()) {
					// A first page replaces the current rows, even when it is empty.
					if (null != data) {
						mCouponShopBrandListAdapter.setList(data.getContents());
					}
				} else {
					// Appended contents go to addList as they are, with no null check.
					mCouponShopBrandListAdapter.addList(data.getContents());
				}
			} else if ("400".equals(data.getCode())) {
				if (isReset()) {
					if (null != mCouponShopBrandListAdapter) {
						// Code "400" on a reset request clears the rows and resets paging. Unlike
						// the brand coupon list, it shows no empty view here.
						mCouponShopBrandListAdapter.setList(null);
						resetPaging();
					}
				}
			} else {
				// Any other code shows the server's message as a toast.
				showToast(data.getMessage());
			}
			setWaitNext(false);
			dismissProgressDialog();
		}
	}

	@Override
	public void onResponseError(String tag, Object request, VolleyError error) {
		super.onResponseError(tag, request, error);

		// Only a reset request shows the error toast. The wait flag and dialog are cleared for
		// every error.
		if (isReset()) {
			showToast(NetworkUtil.getErrorMessage(this, tag, error));
		}
		setWaitNext(false);
		dismissProgressDialog();
	}
}
