/*
 * Shows coupons near a location and lets the user change that location by device position, map or
 * region list. On creation it builds a one-section adapter and asks the hosting
 * BaseLocationActivity for a location with an event code. The result comes back through
 * setLocation, which stores coordinates, sets the address title by reverse geocoding and requests
 * VCQ23 coupon pages. Adapter actions come back through onItemClick. A region picked in the select
 * screen comes back through the result launcher and restarts paging from that point. currentLat
 * and currentLon are shared by refresh, paging and every new request, while hashMap carries
 * analytics parameters that each click may change and then restores.
 */
package com.fensatra.membership.smart.ui.coupon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VCQ23Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BaseLocationActivity;
import com.fensatra.membership.smart.ui.custom.IconButtonView;
import com.fensatra.membership.smart.ui.custom.expandable.model.Section;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.LocationUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.daum.mf.map.api.MapReverseGeoCoder;

public class CouponReceiveLocationTypeFragment extends CouponBaseChildFragment implements View.OnClickListener, MapReverseGeoCoder.ReverseGeoCodingResultListener, OnActionItemListener {

	public final static String TAG = "CouponReceiveLocationTypeFragment";

	/**
	 * Event codes handed to BaseLocationActivity and received back as what in setLocation, where
	 * they choose the branch.
	 */
	private static final int EVENT_COUPON_LOCATION = 1;
	private static final int EVENT_COUPON_LOCATION_MOVE = 2;
	private static final int EVENT_COUPON_LOCATION_NO_MEMBER = 3;

	private View mRootView;
	private IconButtonView mCouponDirectEnrollment;
	private CouponReceiveLocationAdapter mCouponReceiveLocationAdapter;
	private Context mContext;

	/**
	 * Coordinates kept as strings and empty until a location or region arrives; needRefresh and
	 * requestPaging reuse them so later pages follow the last chosen point.
	 */
	private String currentLat = "";
	private String currentLon = "";
	private String selectLocationName = "";
	/**
	 * Coordinates from the region picker; when moveMap is true the map screen opens at this point
	 * instead of the device location.
	 */
	private String resultLat = "";
	private String resultLon = "";
	private boolean moveMap = false;
	private Location mLocation;
	/**
	 * Analytics parameters shared by every click event; onItemClick overwrites the content group
	 * keys for one event and setDefaultCommonParam puts the region defaults back.
	 */
	private HashMap hashMap = new HashMap();

	public static Fragment newInstance(Bundle params) {
		CouponReceiveLocationTypeFragment fragment = new CouponReceiveLocationTypeFragment();
		fragment.setArguments(params);
		return fragment;
	}

	@Override
	public void onFragmentFirstVisible(View rootView) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_coupon_location_type, container, false);
		onCreateViewInit(mRootView);

		mContext = getContext();
		mListView.setLayoutManager(new LinearLayoutManager(getActivity()));

		mCouponDirectEnrollment = mRootView.findViewById(R.id.icb_coupon_direct_enrollment);
		mCouponDirectEnrollment.setOnClickListener(this);

		setDefaultNoItemUI(R.string.coupon_download_empty, R.drawable.img_noimg_buy);

		// The adapter exists before any location arrives, so the geocoder title and the first
		// response always have a target.
		makeSimpleHeaderSectionList();

		((BaseLocationActivity)getActivity()).getNoTermsLocationInfo(EVENT_COUPON_LOCATION_NO_MEMBER);

		setDefaultCommonParam();

		return mRootView;
	}

	private void setDefaultCommonParam() {

		UGoogleAnalytics.with(mContext).setCommonParams();
		hashMap.put("screen_info",  "쿠폰");
		hashMap.put("content_group",  "쿠폰|무료쿠폰|지역별 쿠폰");
		hashMap.put("content_group_level_1", "쿠폰");
		hashMap.put("content_group_level_2", "쿠폰|무료쿠폰");
		hashMap.put("content_group_level_3", "쿠폰|무료쿠폰|지역별 쿠폰");
		hashMap.put("content_group_level_4", "쿠폰|무료쿠폰|지역별 쿠폰");
		hashMap.put("content_group_level_5", "쿠폰|무료쿠폰|지역별 쿠폰");
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reattaches the same adapter on the main looper 300 ms after a configuration change;
		// nothing happens if the adapter was never built.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(mCouponReceiveLocationAdapter != null) {
					mListView.setAdapter(mCouponReceiveLocationAdapter);
				}
			}
		}, 300);
	}

	@Override
	public void onFragmentResume() {
		super.onFragmentResume();
	}

	@Override
	public void needRefresh() {
		// Skipped until a device location has been stored; a region pick alone sets currentLat but
		// not mLocation.
		if(mLocation != null) {
			requestData("", currentLat, currentLon);
		}
	}

	@Override
	public void requestPaging(String contKey) {
		requestData(contKey, currentLat, currentLon);
	}

	public void setLocation(int what, BaseLocationActivity.Result result, Location location) {
		// For map moves the stored point is left unchanged so the list keeps the point it was
		// loaded for; every other event overwrites it from location.
		if (what != EVENT_COUPON_LOCATION_MOVE) {
			mLocation = location;
			currentLat = String.valueOf(mLocation.getLatitude());
			currentLon = String.valueOf(mLocation.getLongitude());
		}

		switch (what) {
			case EVENT_COUPON_LOCATION:
				if (BaseLocationActivity.Result.NO_MEMBER == result) {
					showJoinPopup();
				} else if (BaseLocationActivity.Result.SUCCESS == result) {
					setLocationName(currentLat, currentLon);
					resetPaging();
					requestData("", currentLat, currentLon);
				}

				break;
			case EVENT_COUPON_LOCATION_MOVE:
				if (BaseLocationActivity.Result.NO_MEMBER == result) {
					showJoinPopup();
				} else if (BaseLocationActivity.Result.SUCCESS == result) {
					// After a region pick the map opens at that picked point; otherwise it opens
					// at the location just delivered.
					if(moveMap) {
						goLocation("07", "", "", resultLat, resultLon);
					} else {
						goLocation("07", "", "", String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
					}
				}

				break;
			// Loads the list whatever the result value, without resetting paging.
			case EVENT_COUPON_LOCATION_NO_MEMBER:
				setLocationName(currentLat, currentLon);
				requestData("", currentLat, currentLon);

				break;
		}
	}

	private void goLocation(String typeCode, String benefitCode, String gdsCode, String latitude, String longitude) {
		((BaseLocationActivity)getActivity()).goLocationActivity(typeCode, benefitCode, gdsCode, latitude, longitude, true);
	}

	private void makeSimpleHeaderSectionList() {
		ArrayList<Section> sectionList = new ArrayList<>();
		sectionList.add(new Section(null));

		mCouponReceiveLocationAdapter = new CouponReceiveLocationAdapter(getActivity(), sectionList, true
				, CouponReceiveLocationTypeFragment.this);

		mListView.setAdapter(mCouponReceiveLocationAdapter);
	}

	/**
	 * Type "01" and flag "Y" are fixed; an empty contKey asks for the first page and a stored key
	 * asks for the next one.
	 */
	private void requestData(String contKey, String latitude, String longitude) {
		showProgressDialog(true);
		// 쿠폰 조회
		NetworkController.getInstance().requestVCQ23(this
				, ""
				, "01"
				, ""
				, ""
				, latitude
				, longitude
				, "Y"
				, contKey
		);
	}

	@Override
	public void onResponseSuccess(String actionId, Object extraData, Object responseData) {
		super.onResponseSuccess(actionId, extraData, responseData);

		if ("VCQ23".equals(actionId)) {
			NfcSgwData nfcSgwData = (NfcSgwData) responseData;
			VCQ23Data data = (VCQ23Data) nfcSgwData.getData("VCQ23");

			// On "200" the next key and the more-pages flag come from the attribute, where contYn
			// "Y" means another page exists; a reset replaces the list or shows the empty view,
			// and a later page is appended.
			if ("200".equals(data.getCode())) {
				List<VCQ23Data.Item> items = data.getContents();

				VCQ23Data.Attribute attribute = data.getAttribute();
				setContKey(attribute.getContKey());
				setHasNextPaging("Y".equalsIgnoreCase(attribute.getContYn()));

				if (isReset()) {
					if (data != null && !data.getContents().isEmpty()) {
						showNoItemUI(false);
						mCouponReceiveLocationAdapter.setList(items);
					} else {
						showNoItemUI(true, R.string.coupon_download_empty, R.drawable.img_noimg_buy);
					}
				} else {
					mCouponReceiveLocationAdapter.addList(items);
				}
			} else if ("400".equals(data.getCode())) {
				if (isReset() && mCouponReceiveLocationAdapter != null) {
					mCouponReceiveLocationAdapter.setList(null);
					showNoItemUI(true, R.string.coupon_download_empty, R.drawable.img_noimg_buy);
					resetPaging();
				}
			} else {
				showToast(data.getMessage());
			}

			// Every code path clears the waiting flag and closes the progress dialog so the next
			// page can be requested.
			setWaitNext(false);
			dismissProgressDialog();
		}
	}

	@Override
	public void onResponseError(String actionId, Object extraData, VolleyError volleyError) {
		super.onResponseError(actionId, extraData, volleyError);

		if ("VCQ23".equals(actionId)) {
			// An error on the first page shows the empty view, while an error on a later page
			// keeps the items already shown.
			if(isReset()) {
				showNoItemUI(true, R.string.coupon_download_empty, R.drawable.img_noimg_buy);
			}

			showToast(NetworkUtil.getErrorMessage(getContext(), actionId, volleyError));

			setWaitNext(false);
			dismissProgressDialog();
		}
	}

	@Override
	public void onClick(View view) {
		if (!isButtonClickable())
			return;

		switch (view.getId()) {
			case R.id.icb_coupon_direct_enrollment:
				// An empty member status is treated as not joined, so the join popup appears
				// instead of the enrollment screen.
				if (TextUtils.isEmpty(UPreference.getInstance().getMemberStatus())) {
					showJoinPopup();
				} else {
					Intent intent = new Intent(getActivity(), CouponDirectActivity.class);
					startActivity(intent);
					UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "", "컨텐츠 : 쿠폰 직접등록하기", "");
				}
				break;
		}
	}

	private void setLocationName(String latitude, String longitude) {
		LocationUtility.findAddress(getActivity(), Double.parseDouble(latitude), Double.parseDouble(longitude), this);
	}

	@Override
	public void onReverseGeoCoderFoundAddress(MapReverseGeoCoder mapReverseGeoCoder, String s) {
		// An empty address is ignored and the previous title stays.
		if (TextUtils.isEmpty(s)) return;
		mCouponReceiveLocationAdapter.setMyLocationTitle(s);
	}

	@Override
	public void onReverseGeoCoderFailedToFindAddress(MapReverseGeoCoder mapReverseGeoCoder) {}


	/**
	 * Registered as a field so the launcher exists before the fragment starts, as the Activity
	 * Result API requires.
	 */
	ActivityResultLauncher<Intent> startActivityResult_CD_select_location = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
		@Override
		public void onActivityResult(ActivityResult result) {
			if(result.getResultCode() == Activity.RESULT_OK) {
				Intent data = result.getData();
				moveMap = true;
				resultLat = data.getStringExtra("key_latitude");
				resultLon = data.getStringExtra("key_longitude");
				// The picked point becomes the current point, so refresh and paging follow it, and
				// moveMap makes the next map move open there.
				currentLat = resultLat;
				currentLon = resultLon;
				selectLocationName = data.getStringExtra("key_select_location");

				// The name from the picker is preferred; without one the title comes from reverse
				// geocoding the picked coordinates.
				if (!TextUtils.isEmpty(selectLocationName)) {
					mCouponReceiveLocationAdapter.setMyLocationTitle(selectLocationName);
				} else {
					setLocationName(currentLat, currentLon);
				}

				resetPaging();
				requestData("", currentLat, currentLon);
			}
		}
	});

	@Override
	public void onItemClick(int actionId, Object... data) {
		if (!isButtonClickable())
			return;

		switch (actionId) {
			// coupon item selected
			case OnActionItemListener.ACTION_GO_DETAIL:
				VCQ23Data.Item selectItem = (VCQ23Data.Item) data[0];

				goDetailActivity(selectItem.getCouponId());

				// The content group is switched to the detail screen for this event only;
				// setDefaultCommonParam at the end restores it.
				hashMap.put("content_group",  "쿠폰|무료쿠폰|쿠폰 상세");
				hashMap.put("content_group_level_3", "쿠폰|무료쿠폰|쿠폰 상세");
				hashMap.put("content_group_level_4", "쿠폰|무료쿠폰|쿠폰 상세");
				hashMap.put("content_group_level_5", "쿠폰|무료쿠폰|쿠폰 상세");

				UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "", "컨텐츠 : " + selectItem.getCouponName(), "");
				break;

			// coupon download button
			case OnActionItemListener.ACTION_ISSUE_CARD:
				VCQ23Data.Item item = (VCQ23Data.Item) data[0];

				// Logged before the membership check, so taps by users who have not joined are
				// recorded too.
				UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "", "컨텐츠 : " + item.getCouponName() + " 쿠폰다운로드 버튼", "");

				if (TextUtils.isEmpty(UPreference.getInstance().getMemberStatus())) {
					showJoinPopup();
				} else {
					mCallback.requestIssueCoupon(item.getCouponId(), 30);
				}
				break;

			// current location
			case OnActionItemListener.ACTION_LOCATION_DETAIL:
				// Clears moveMap so later map moves open at the fresh device location instead of
				// an old region pick.
				moveMap = false;
				((BaseLocationActivity)getActivity()).getLocationInfo(EVENT_COUPON_LOCATION);
				break;

			// select location on map
			case OnActionItemListener.ACTION_LOCATION_MOVE_MAP:
				((BaseLocationActivity)getActivity()).getLocationInfo(EVENT_COUPON_LOCATION_MOVE);

				hashMap.put("content_group",  "쿠폰|무료쿠폰|지역별 쿠폰");
				hashMap.put("content_group_level_3", "쿠폰|무료쿠폰|지역별 쿠폰");
				hashMap.put("content_group_level_4", "쿠폰|무료쿠폰|지역별 쿠폰");
				hashMap.put("content_group_level_5", "쿠폰|무료쿠폰|지역별 쿠폰");

				UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "", "컨텐츠 : 지역선택(지도)", "");
				break;

			// select location by region
			case OnActionItemListener.ACTION_LOCATION_SELECT:
				startActivityResult_CD_select_location.launch(new Intent(getActivity(), CouponReceiveLocationSelectActivity.class));

				hashMap.put("content_group",  "쿠폰|무료쿠폰|지역별 쿠폰");
				hashMap.put("content_group_level_3", "쿠폰|무료쿠폰|지역별 쿠폰");
				hashMap.put("content_group_level_4", "쿠폰|무료쿠폰|지역별 쿠폰");
				hashMap.put("content_group_level_5", "쿠폰|무료쿠폰|지역별 쿠폰");

				UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "", "컨텐츠 : 지역선택(지역)", "");
				break;
		}

		// Runs after every action, including ignored ones, so the next event starts from the
		// default region parameters.
		setDefaultCommonParam();
	}

	/**
	 * The detail screen receives the coupon id under key_coupon_id.
	 */
	private void goDetailActivity(String couponId) {
		Intent intent = new Intent(getActivity(), CouponDetailActivity.class);
		intent.putExtra("key_coupon_id", couponId);
		startActivity(intent);
	}

}
