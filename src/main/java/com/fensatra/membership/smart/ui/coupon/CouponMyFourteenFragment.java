/*
 * Shows the user's free coupons from the local database in a RecyclerView as one header followed
 * by rows, with a sort/filter choice and deletion. On first visibility and on refresh,
 * setMyWalletCouponTypeData rebuilds everything: it clears both lists, lets getFourteenCoupon fill
 * freeCouponList, and then makeTotalList hands dataList to the adapter and toggles the empty view.
 * Deletion runs in two stages: a confirm dialog sends the VCA09 network request, and only a "200"
 * result deletes the local row and rebuilds the list with the current mOrderType. The rebuild uses
 * the adapter and the empty view created in onCreateView, so onCreateView must have run first.
 */
package com.fensatra.membership.smart.ui.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.database.data.MyCouponData;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.TimeUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CouponMyFourteenFragment  extends CouponFourteenBaseFragment implements OnActionItemListener, ResponseListener {

	public static final String TAG = "CouponMyFourteenFragment";

	/**
	 * dataList is what the adapter receives. freeCouponList is built first and then appended to it
	 * in makeTotalList.
	 */
	private List<CouponListSectionOrRow> dataList						= 	new ArrayList<CouponListSectionOrRow>();
	private List<CouponListSectionOrRow> freeCouponList					= 	new ArrayList<CouponListSectionOrRow>();
	
	private RecyclerView		mRecyclerView;

	private View				mRootView;
	private CouponListAdapter	mCouponListAdapter;

	/**
	 * Used only to call createSection and createRow; its own fields are never read.
	 */
	private CouponListSectionOrRow				mCouponListSectionOrRow = new CouponListSectionOrRow();
	/**
	 * Last chosen sort/filter, from 0 to 4. refreshCouponData and the rebuild after a deletion
	 * reuse it, so the user's choice survives both.
	 */
	private int									mOrderType=0;
	/**
	 * Set on ACTION_DELETE and read only after the dialog and the server reply. A second delete
	 * tap before the reply replaces the pending item.
	 */
	private CouponListSectionOrRow 				mDeleteItem = new CouponListSectionOrRow();
	private int									mdeleteItemPosition	 = -1;
	private View								mEmptyView;
	
	public static Fragment newInstance(final Bundle args) {
		final CouponMyFourteenFragment fragment = new CouponMyFourteenFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onFragmentFirstVisible(View rootView) {
		initCouponData();
	}

	@Override
	public void needRefresh() {
		refreshCouponData();
	}

	/**
	 * Always starts with sort 0, whatever mOrderType holds.
	 */
	private void initCouponData() {
		setMyWalletCouponTypeData(0);
	}

	private void refreshCouponData() {
		setMyWalletCouponTypeData(mOrderType);
	}
	
	/**
	 * 사용하지 않았고 유효기간이 지난 쿠폰인지 확인
	 */
	private boolean checkExpiryData(HashMap<String, String> couponData) {
		String endDate = couponData.get("EndDate");
		String OrderItemType = couponData.get("OrderItemType");
		String useYn = couponData.get("UseYn");
		
		// Takes the first eight characters of EndDate, parses them as an integer, and compares
		// them with the current date string parsed the same way. A non-numeric prefix throws
		// NumberFormatException. A null or shorter EndDate gives false here and in
		// checkNotUseData, so such coupons match neither check.
		if(TextUtils.equals(OrderItemType,"C") && TextUtils.equals(useYn, "N") && endDate != null && endDate.length() >= 8
				&& Integer.parseInt(endDate.substring(0, 8)) < Integer.parseInt(TimeUtility.getCurrentDate())){
			return true;
		}
		
		return false;
	}
	
	/**
	 * 사용한 쿠폰인지 확인
	 */
	private boolean checkUseData(HashMap<String, String> couponData) {
		String OrderItemType = couponData.get("OrderItemType");
		String useYn = couponData.get("UseYn");
		// Counts as used whenever UseYn is "Y", whatever the end date is.
		if(TextUtils.equals(OrderItemType,"C") && TextUtils.equals(useYn, "Y")){
			return true;
		}
		
		return false;
	}
	
	/**
	 * 사용하지 않았고 유효기간이 남은 쿠폰인지 확인
	 */
	private boolean checkNotUseData(HashMap<String, String> couponData) {
		String endDate = couponData.get("EndDate");
		String OrderItemType = couponData.get("OrderItemType");
		String useYn = couponData.get("UseYn");
		
		// Uses >= where checkExpiryData uses <, so a coupon ending on the current day counts as
		// still valid, and the two checks never both match.
		if(TextUtils.equals(OrderItemType,"C") && TextUtils.equals(useYn, "N") && endDate != null && endDate.length() >= 8
				&& Integer.parseInt(endDate.substring(0, 8)) >= Integer.parseInt(TimeUtility.getCurrentDate())){
			return true;
		}
		
		return false;
	}
	
	private void setMyWalletCouponTypeData(int sortType) {
		
		if (dataList != null) {
			dataList.clear();
			freeCouponList.clear();
		}
		
		// Only the resource entry equal to the coupon_free string loads anything. If that entry
		// appeared twice, getFourteenCoupon would run twice and add a second header.
		String couponKind[] = getActivity().getResources().getStringArray(R.array.array_coupon_kind_list);
		
		ArrayList<String> couponKindList = new ArrayList<String>();
		
		for(String couponString: couponKind){
			couponKindList.add(couponString);
		}
		
		for(int i = 0; i < couponKindList.size(); i++){
			
			if(TextUtils.equals(couponKindList.get(i), getString(R.string.coupon_free))) {
				// Sort 4 loads nothing, so the list ends empty and the empty view is shown.
				if(sortType != 4) {
					// 404 is passed through as the database request type that filters 1 to 3 run
					// for each matching coupon.
					getFourteenCoupon(404, sortType);
				}
			}
		}
		
		makeTotalList();
		
	}
	
	private void makeTotalList(){
		dataList.addAll(freeCouponList);
		mCouponListAdapter.addList(dataList);
		
		// The empty view depends on dataList as a whole. A single header alone never gets this
		// far, because getFourteenCoupon clears it.
		if(dataList.isEmpty()){
			mEmptyView.setVisibility(View.VISIBLE);
		}else{
			mEmptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView 			= 	inflater.inflate(R.layout.fragment_coupon_my_fourteen, container, false);
		mRecyclerView 		= 	(RecyclerView) mRootView.findViewById(R.id.list);
		mEmptyView			= 	mRootView.findViewById(R.id.panel_empty_list);
		((TextView)mEmptyView.findViewById(R.id.tv_empty)).setText(getString(R.string.coupon_empty));
		mCouponListAdapter 	= 	new CouponListAdapter(getActivity(), mRecyclerView, this);
		mRecyclerView.setAdapter(mCouponListAdapter);
		super.onCreateViewInit(mRootView);
		return mRootView;
	}
	
	@Override
	public void onItemClick(int what, Object... params) {
		
		// Ignores taps while the base class reports buttons as not clickable.
		if (!isButtonClickable()) {
			return;
		}
		
		switch (what) {		

			case OnActionItemListener.ACTION_GO_DETAIL:				//쿠폰 디테일이동
				goCouponDetail((CouponListSectionOrRow)params[0]);
				break;
				
			case OnActionItemListener.ACTION_DELETE:				//쿠폰 삭제
				// The adapter must pass the item as params[0] and an Integer position as
				// params[1]; any other types throw ClassCastException.
				mDeleteItem = (CouponListSectionOrRow)params[0];
				mdeleteItemPosition = ((Integer)params[1]).intValue();
				checkConfirmPopup(mdeleteItemPosition);
				break;
				
			case OnActionItemListener.ACTION_ORDER_CHANGE:				//정렬 변경
				
				int sort_type = ((Integer)params[0]).intValue();
				
				// Values outside 0 to 4 fall through every case and leave mOrderType and the list
				// unchanged.
				switch (sort_type) {
					case 0://최신순
						mOrderType = 0;
						setMyWalletCouponTypeData(mOrderType);
						break;
					case 1 :
						mOrderType = 1;
						setMyWalletCouponTypeData(mOrderType);
						break;
					case 2:
						mOrderType = 2;
						setMyWalletCouponTypeData(mOrderType);
						break;
						
					case 3:
						mOrderType = 3;
						setMyWalletCouponTypeData(mOrderType);
						break;
						
					case 4:
						mOrderType = 4;
						setMyWalletCouponTypeData(mOrderType);
				}
				
				break;
				
		}
	}
	
	private void checkConfirmPopup(int position) {
		DialogFactory.newTwoButtonDialog(getActivity(), null, getActivity().getString(R.string.coupon_delete_confirm), R.string.cancel, R.string.confirm,
				new OnDialogEventListener() {
					@Override
					public void onDialogButtonClick(int requestCode, int which, Object obj) {
						// Only the right (confirm) button deletes; cancel or dismissal leaves
						// mDeleteItem pending and does nothing.
						if (which == DialogConstant.BUTTON_RIGHT) {
							deleteCoupon();
						}
					}
				}, true).show();
	}
	
	private void deleteCoupon(){
		// Only rows that carry MyCouponData can be deleted. The progress dialog opened here is
		// closed in whichever response callback runs.
		if(mDeleteItem.getMyCouponDataRow() != null){
			showProgressDialog(true);
			NetworkController.getInstance().requestVCA09(this, mDeleteItem.getMyCouponDataRow().getCouponId(), mDeleteItem.getMyCouponDataRow().getCouponKey());
		}
	}
	
	private void goCouponDetail(CouponListSectionOrRow item){
		
		MyCouponData couponData = null;
		
		// Every row this fragment builds carries MyCouponData, so that is the only record kind
		// read here.
		couponData = item.getMyCouponDataRow();
		
		Intent intent = new Intent(getActivity(), CouponDetailActivity.class);
		intent.putExtra("key_coupon_id", couponData.getCouponId());
		intent.putExtra("key_coupon_key", couponData.getCouponKey());
		intent.putExtra("key_coupon_name", couponData.getCouponName());
		intent.putExtra("key_nfc_type", couponData.getNfcType());
		intent.putExtra("key_register_Yn", couponData.getRegisterYn());
		intent.putExtra("key_coupon_type_value", 0);
		intent.putExtra("key_owner", "10");
		startActivity(intent);
	}

	private ArrayList<HashMap<String, String>> getCouponTabData() {
		// Each map holds one coupon keyed by column name, such as EndDate, UseYn and
		// OrderItemType, which the check methods read.
		return DatabaseManager.getSingleton(getActivity()).requestDataBase(RequestTypeDb.readMyWalletCouponTabList_Desc, null);
	}
	
	private void getFourteenCoupon(int request_type, int sortType) {
		
		ArrayList<HashMap<String, String>> allCouponData = getCouponTabData();		
		MyCouponData myCouponData = null;
		CouponListSectionOrRow sectionItem = null;
		
		// With no stored coupons, not even a header is added, so freeCouponList stays empty.
		if(allCouponData == null || allCouponData.isEmpty()){
			return;
		}
		
		// The header goes in first with subcount 0; the real count is set at the end.
		sectionItem = mCouponListSectionOrRow.createSection(getString(R.string.coupon_free), 1, 0);
		freeCouponList.add(sectionItem);
		
		for(int i=0 ; i < allCouponData.size(); i++){
			
			HashMap<String, String> couponData = allCouponData.get(i);
			
			switch (sortType) {
			// Sort 0 takes every coupon without the type or date checks. All four cases skip
			// coupons whose Origin is "M" or whose RegisterYn is "Y".
			case 0://최신순
				myCouponData = new MyCouponData(couponData);
				
				if(!TextUtils.equals(myCouponData.getOrigin(), "M") && !TextUtils.equals(myCouponData.getRegisterYn(), "Y")){
					CouponListSectionOrRow sectionOrRow = mCouponListSectionOrRow.createRow(myCouponData, 1);
					freeCouponList.add(sectionOrRow);
				}
				break;
			case 1 :	//사용 가능한 쿠폰
				if(checkNotUseData(couponData)){			
					// In filters 1 to 3, each coupon that passes the check is also sent to the
					// database with request_type before its row is built.
					DatabaseManager.getSingleton(getActivity()).requestDataBase(request_type, couponData);
					
					myCouponData = new MyCouponData(couponData);
					
					if(!TextUtils.equals(myCouponData.getOrigin(), "M") && !TextUtils.equals(myCouponData.getRegisterYn(), "Y")){
						CouponListSectionOrRow sectionOrRow = mCouponListSectionOrRow.createRow(myCouponData, 1);
						freeCouponList.add(sectionOrRow);
					}
				}
				break;
			case 2://사용한 쿠폰
				
				if(checkUseData(couponData)){			
					DatabaseManager.getSingleton(getActivity()).requestDataBase(request_type, couponData);
					
					myCouponData = new MyCouponData(couponData);
					
					if(!TextUtils.equals(myCouponData.getOrigin(), "M") && !TextUtils.equals(myCouponData.getRegisterYn(), "Y")){
						CouponListSectionOrRow sectionOrRow = mCouponListSectionOrRow.createRow(myCouponData, 1);
						freeCouponList.add(sectionOrRow);
					}
				}
				break;
			case 3://기간 만료된 쿠폰
				
				if(checkExpiryData(couponData)){						
					DatabaseManager.getSingleton(getActivity()).requestDataBase(request_type, couponData);
					
					myCouponData = new MyCouponData(couponData);
					
					if(!TextUtils.equals(myCouponData.getOrigin(), "M") && !TextUtils.equals(myCouponData.getRegisterYn(), "Y")){
						CouponListSectionOrRow sectionOrRow = mCouponListSectionOrRow.createRow(myCouponData, 1);
						freeCouponList.add(sectionOrRow);
					}
				}
				break;
			}
		}
		

		// If only the header is left, it is removed so no empty section is shown.
		if(!freeCouponList.isEmpty() && freeCouponList.size() == 1) {
			freeCouponList.clear();
		} else {
			List<CouponListSectionOrRow> resultCouponList = new ArrayList<CouponListSectionOrRow>();
			List<CouponListSectionOrRow> bakFreeCouponList = new ArrayList<CouponListSectionOrRow>();
			bakFreeCouponList.addAll(freeCouponList);
			// Regroups the rows as unused and still valid, then used, then unused and expired,
			// keeping the header first. For example, rows [used A, valid B, expired C] become
			// [header, B, A, C]. A row that fits no group, such as UseYn "N" with a short EndDate,
			// is dropped.
			if(sortType == 0) {
				resultCouponList.add(0, bakFreeCouponList.get(0));
				bakFreeCouponList.remove(0);

				// 최신순의 경우 : 사용가능 하고 유효기간 남은 쿠폰 > 사용한 쿠폰 > 기간 만료된 쿠폰 순으로 정렬
				for(int j=0;j<bakFreeCouponList.size();j++) {
					CouponListSectionOrRow mCouponList = bakFreeCouponList.get(j);
					if(mCouponList.getMyCouponDataRow().getUseYn().equals("N")) {
						if (mCouponList.getMyCouponDataRow().getEndDate() != null
								&& mCouponList.getMyCouponDataRow().getEndDate().length() >= 8
								&& Integer.parseInt(mCouponList.getMyCouponDataRow().getEndDate().substring(0, 8)) >= Integer.parseInt(TimeUtility.getCurrentDate())) { //날짜가 현재 날짜 이후라면 쓸수 있는 쿠폰
							resultCouponList.add(mCouponList);
						}
					}
				}

				for(int j=0;j<bakFreeCouponList.size();j++){ // 사용한 쿠폰 추가
					CouponListSectionOrRow mCouponList = bakFreeCouponList.get(j);
					if(mCouponList.getMyCouponDataRow().getUseYn().equals("Y")){
						resultCouponList.add(mCouponList);
					}
				}

				for(int j=0;j<bakFreeCouponList.size();j++){ // 기간만료된 쿠폰 추가
					CouponListSectionOrRow mCouponList = bakFreeCouponList.get(j);
					if (mCouponList.getMyCouponDataRow().getEndDate() != null
							&& mCouponList.getMyCouponDataRow().getEndDate().length() >= 8
							&& Integer.parseInt(mCouponList.getMyCouponDataRow().getEndDate().substring(0, 8)) < Integer.parseInt(TimeUtility.getCurrentDate())) {
						if(mCouponList.getMyCouponDataRow().getUseYn().equals("N")) {
							resultCouponList.add(mCouponList);
						}
					}
				}

				freeCouponList.clear();
				freeCouponList.addAll(resultCouponList);
			}
			if(sectionItem != null){
				// Counts rows without the header: a header plus 3 rows gives 3.
				sectionItem.setSubcount(freeCouponList.size() - 1);
			}
		}
	}
	
	private void couponDeleteDb(){
		String itemId = null;
		if(mDeleteItem != null){
			itemId = mDeleteItem.getMyCouponDataRow().getItemId();
			
			// The list is rebuilt only when the database call returns a non-null result.
			if(DatabaseManager.getSingleton(getActivity()).requestDataBase(RequestTypeDb.deleteCoupon, itemId) != null){
				setMyWalletCouponTypeData(mOrderType);
			}
		}
	}

	@Override
	public void onResponseSuccess(String command, Object request, Object response) {
		super.onResponseSuccess(command, request, response);
		
		// Any code other than "200" leaves the local data untouched and only closes the progress
		// dialog.
		if("VCA09".equals(command)) {
			String resultCode = ((NfcSgwData)response).getData(command).getCode();
			if("200".equals(resultCode)){
				couponDeleteDb();
			}
		}

		// Runs for every command, so the progress dialog from deleteCoupon always closes.
		dismissProgressDialog();
	}
	
	@Override
	public void onResponseError(String command, Object request, VolleyError error) {
		super.onResponseError(command, request, error);
		// Shows the message NetworkUtil builds for the command and error, then closes the progress
		// dialog.
		showToast(NetworkUtil.getErrorMessage(getActivity(), command, error));
		dismissProgressDialog();
	}
}
