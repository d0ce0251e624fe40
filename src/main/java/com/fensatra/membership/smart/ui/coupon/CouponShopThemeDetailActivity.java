/*
 * Shows a paged list of coupons for one theme, whose id and name arrive as Intent extras. onCreate
 * builds the RecyclerView and adapter, then asks NetworkController for the first page with an
 * empty key. Later pages come through requestPaging, using the key saved from the previous
 * response. onResponseSuccess replaces the list for a reset page and appends for other pages, and
 * it shows the empty-state view when the theme has no coupons. A tapped row comes back through
 * onItemClick, which logs analytics through the shared parameter map and opens
 * CouponShopDetailActivity.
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
import com.fensatra.membership.smart.network.data.VCS05Data;
import com.fensatra.membership.smart.ui.common.BasePagingActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;

import java.util.HashMap;

public class CouponShopThemeDetailActivity extends BasePagingActivity implements OnActionItemListener, ResponseListener{
	private Context mContext;
	private CouponShopThemeDetailAdapter mCouponShopThemeDetailAdapter;
	private RecyclerView mListView;

	/**
	 * These defaults are replaced by the extras in onCreate, and getStringExtra yields null when
	 * an extra is absent.
	 */
	private String mThemeId = "";
	private String mThemeName = "";
	/**
	 * Analytics parameters shared by screen setup and click logging; setDefaultCommonParam
	 * rewrites its keys each time it runs.
	 */
	private java.util.HashMap hashMap = new java.util.HashMap();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_shop_theme_detail_list);

		// The title stays blank until a response arrives and onResponseSuccess sets it to the
		// theme name.
		mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, "");

		try{
			Intent intent = getIntent();
			mThemeId = intent.getStringExtra("key_theme_id");	
			mThemeName = intent.getStringExtra("key_theme_name");
		}catch (Exception e){
			e.getStackTrace();
		}
		
		// initLayout must run before requestData, because the response handler writes into the
		// adapter created there.
		initLayout();

		requestData("");

		// mContext is assigned before the analytics calls that use it, both here and in
		// onItemClick.
		mContext = this;
		setDefaultCommonParam();
		UGoogleAnalytics.with(mContext).setAppScreenView(mThemeName);

	}
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	// 애널리틱스 구현
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	private void setDefaultCommonParam() {

		UGoogleAnalytics.with(mContext).setCommonParams();

		// The theme name is appended to the deepest content group, so the map is rebuilt whenever
		// these defaults are restored.
		hashMap.put("screen_info", mThemeName);
		hashMap.put("content_group", "쿠폰|쿠폰상점|나만의 상품 골라보기|테마별|"+mThemeName);
		hashMap.put("content_group_level_1", "쿠폰");
		hashMap.put("content_group_level_2", "쿠폰|쿠폰상점");
		hashMap.put("content_group_level_3", "쿠폰|쿠폰상점|나만의 상품 골라보기");
		hashMap.put("content_group_level_4", "쿠폰|쿠폰상점|나만의 상품 골라보기|테마별");
		hashMap.put("content_group_level_5", "쿠폰|쿠폰상점|나만의 상품 골라보기|테마별|"+mThemeName);
		UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
	}
	
	private void initLayout() {

		mListView = findViewById(R.id.rcv_theme_detail_list);

		// 페이징 설정 (리스트 설정 전에 먼저 호출)
		setupPaging(mListView);

		mCouponShopThemeDetailAdapter = new CouponShopThemeDetailAdapter(this, mListView, this);
		mListView.setAdapter(mCouponShopThemeDetailAdapter);

		// Data가 없을 때 설정
		setDefaultNoItemUI(R.string.coupon_buy_empty, R.drawable.img_noimg_buy);
	}

	/**
	 * 테마별리스트 호출
	 * @param contKey		페이지 Key (없으면 첫페이지)
	 */
	private void requestData(String contKey) {

		// 프로그래스바 설정
		showProgressDialog(true);

		// An empty contKey requests the first page; a non-empty one continues from the key the
		// last response stored through setContKey.
		NetworkController.getInstance().requestVCS05(this, mThemeId, "20", contKey);
	}

	/**
	 * Called by the paging base class with the continuation key, so each further page goes through
	 * the same request and response path.
	 */
	@Override
	public void requestPaging(String contKey) {
		requestData(contKey);
 	}
	
	/**
	 * ActionBar Title 설정
	 */
	private void setActionBarText(String text) {
		mActionbar.setTitle(text);
	}

	@Override
	public void onItemClick(int type, Object... params) {

		// Rapid repeated taps are ignored, so one tap opens only one detail screen.
		if(!isButtonClickable()) {
			return;
		}

		// 상품상세
		if(type == OnActionItemListener.ACTION_GO_DETAIL) {
			VCS05Data.Item selectedItem = ((VCS05Data.Item) params[0]);
			// Blank or null prices count as 0; for example, price "5000" and discount "4000" give
			// 1000.0 as the difference and 5000.0 as the price. A non-numeric string makes
			// Double.valueOf throw NumberFormatException.
			double disCountPrice = (selectedItem.getDiscountPrice() != null && !selectedItem.getDiscountPrice().equals("")) ? Double.valueOf(selectedItem.getDiscountPrice()) : 0;
			double price = (selectedItem.getPrice() != null   && !selectedItem.getPrice().equals("")) ? Double.valueOf(selectedItem.getPrice()) : 0;
			SelectProductItemVO selectProductItemVO = new SelectProductItemVO(selectedItem.getCouponId(),selectedItem.getCouponName(),"","KRW",
					price-disCountPrice,selectedItem.getBrandName(),"","","","","", "", price,  1L,"","이용가능 매장 내 추천상품",0L);
			// content_type stays in hashMap afterwards, because setDefaultCommonParam only
			// overwrites its own keys.
			hashMap.put("content_type", "제품 상세");
			UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,selectedItem.getCouponName(),"컨텐츠 : "+ selectedItem.getCouponName(),"");
			UGoogleAnalytics.with(mContext).setSelectItem(selectedItem.getCouponName(),"",selectProductItemVO);
			UGoogleAnalytics.with(mContext).setContentsClick(selectedItem.getCouponName(),selectedItem.getCouponName(),selectedItem.getCouponName(),"");
			// Restores the screen's default parameters after the click events have been sent.
			setDefaultCommonParam();
			goDetail(((VCS05Data.Item) params[0]).getCouponId());
		}
	}

	/**
	 * 쿠폰상세보기
	 *
	 * @param couponId 쿠폰Id
	 */
	private void goDetail(String couponId) {
		Intent intent = new Intent(CouponShopThemeDetailActivity.this, CouponShopDetailActivity.class);
		intent.putExtra("key_coupon_id", couponId);
		startActivity(intent);
	}

	@Override
	public void onResponseSuccess(String requestType, Object obj, Object result) {
		super.onResponseSuccess(requestType, obj, result);
		
		// The title is set on every successful response, before the request type is checked.
		setActionBarText(mThemeName);

		if ( "VCS05".equals(requestType) ) {
			NfcSgwData nfcSgwData = (NfcSgwData)result;

			VCS05Data itemData = (VCS05Data)nfcSgwData.getData("VCS05");
			
			if ( "200".equals(itemData.getCode()) ) {
				VCS05Data.Attribute attr = itemData.getAttribute();
				
				// Paging state is stored before the list changes, so the next requestPaging uses
				// this response's key and continuation flag.
				setContKey(attr.getContKey());
				setHasNextPaging("Y".equalsIgnoreCase(attr.getContYn()));
				
				// On a reset, the adapter's contents are replaced; otherwise the new page is
				// appended to the rows already shown.
				if ( isReset() ) {
					if ( itemData != null && !itemData.getContents().isEmpty() ) {
						showNoItemUI(false);
						
						mCouponShopThemeDetailAdapter.setList(itemData.getContents());
					} else {
						showNoItemUI(true, R.string.coupon_buy_empty, R.drawable.img_noimg_buy);
					}
				} else {
					// more 호출 시 사용
					mCouponShopThemeDetailAdapter.addList(itemData.getContents());
				}

			} else if("400".equals(itemData.getCode())) {
				//콘텐츠가 없습니다
				if ( isReset() ) {
					// A code of "400" on a reset clears the list, shows the empty view and resets
					// paging. On a later page it changes nothing except the wait flag and the
					// progress dialog.
					if (mCouponShopThemeDetailAdapter != null) {
						mCouponShopThemeDetailAdapter.setList(null);
						//컨텐츠가 없다면 화면에 콘텐츠없음 레이아웃 출력
						showNoItemUI(true, R.string.coupon_buy_empty, R.drawable.img_noimg_buy);
						//현재 페이지 수를 초기화
						resetPaging();
					}
				}
			} else {
				// Any other code shows the server's message and leaves the current list as it is.
				showToast(itemData.getMessage());
			}

			// This runs for all three outcomes of a VCS05 response, so paging can ask for the next
			// page again.
			setWaitNext(false);

			dismissProgressDialog();
		}
	}

	@Override
	public void onResponseError(String requestType, Object obj, VolleyError error) {
		super.onResponseError(requestType, obj, error);

		// Errors show a toast only for a reset request; failures on later pages only clear the
		// wait flag and the dialog.
		if ( isReset() ) {
			showToast(NetworkUtil.getErrorMessage(this, requestType, error));
		}

		setWaitNext(false);

		dismissProgressDialog();
	}

}
