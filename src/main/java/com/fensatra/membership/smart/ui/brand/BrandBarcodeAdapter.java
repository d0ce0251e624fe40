/*
 * Shows a brand's membership and payment cards, a coupon header, and coupon or gift rows in a
 * RecyclerView, all from one list of VBQ12Data items. getItemViewType maps each item's content
 * type to a layout, ViewHolder looks up only the views of that layout, and onBindViewHolder fills
 * them and wires click callbacks to the OnActionItemListener. Barcode bitmaps are read from
 * BarcodeCache. On a miss, the adapter asks BarcodeManager to generate one, tagged with the
 * adapter position and recorded in barcodeQueue, and onGenerateBarcode later rebinds that row so
 * the cache is checked again. setList and clear reset the queue, because queued positions refer to
 * the old list. updatePaymentPoint and updateMembershipPoint change an item's price in place and
 * redraw.
 */
package com.fensatra.membership.smart.ui.brand;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.barcode.BarcodeCache;
import com.fensatra.membership.smart.barcode.BarcodeManager;
import com.fensatra.membership.smart.network.data.VBQ12Data;
import com.fensatra.membership.smart.network.data.VPQ10Data;
import com.fensatra.membership.smart.ui.custom.BarcodeTextView;
import com.fensatra.membership.smart.ui.custom.NumberImageView;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.TimeUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BrandBarcodeAdapter extends RecyclerView.Adapter<BrandBarcodeAdapter.ViewHolder>
		implements BarcodeManager.OnBarcodeListener {
	/**
	 * setList stores the caller's list object itself, so clear() empties that same list, and the
	 * update methods change its items in place.
	 */
	private List<VBQ12Data.List.Item> list = new ArrayList<>();
	/**
	 * Adapter positions whose barcode generation is in flight. These entries only mean something
	 * while the list is unchanged.
	 */
	private List<Integer> barcodeQueue = new ArrayList<>();
	/**
	 * Must be an Activity: onGenerateBarcode casts it to one to check isFinishing.
	 */
	public Context mContext;

	private static final int TYPE_MEMBERSHIP = 1;
	private static final int TYPE_COUPON_HEADER = 2;
	private static final int TYPE_COUPON = 3;
	private OnActionItemListener listener;

	private String moduleName = "";
	/**
	 * Base analytics parameters, filled once by setDefaultCommonParam. Each membership row sends a
	 * copy with its own affiliate fields added.
	 */
	private HashMap hashMap = new HashMap<> ();

	private BarcodeManager mBarcodeManager;
	/**
	 * Matches the literal "1000" used in getItemViewType and onBindViewHolder. updatePaymentPoint
	 * uses it to find the payment row.
	 */
	public static final String CONTENTTYPE_PAYMENT = "1000";
	public static final String CONTENTTYPE_COUPON_HEADER = "2000";

	/**
	 * 생성자
	 */
	public BrandBarcodeAdapter(Context context, OnActionItemListener listener) {
		mContext = context;
		this.listener = listener;
		// Passing this as the listener makes generation results arrive in onGenerateBarcode.
		mBarcodeManager = new BarcodeManager(this);
		setDefaultCommonParam();
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		// Any layout manager the caller set is replaced by a vertical, non-reversed one when the
		// adapter is attached.
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);	//# 값 변경시 애니메이션 제거. 지저분함.
	}

	@Override
	public int getItemViewType(int position) {
		// Throws IndexOutOfBoundsException if position is outside the list. RecyclerView only
		// passes positions below getItemCount.
		VBQ12Data.List.Item item = list.get(position);
		// Only content types 10, 1000, 20, 40 and 2000 get a view type. Any other type returns the
		// default 0, for which onCreateViewHolder builds an empty view that is not bound.
		if("10".equals(item.getContentType()) || "1000".equals(item.getContentType())){
			return TYPE_MEMBERSHIP;
		}else if("20".equals(item.getContentType()) || "40".equals(item.getContentType())){ 	// 20 쿠폰, 40 선물
			return TYPE_COUPON;
		}else if("2000".equals(item.getContentType())){
			return TYPE_COUPON_HEADER;
		}
		return super.getItemViewType(position);
	}

	/**
	 * Writes the same seven key/value pairs twice: into hashMap for per-row click events, and as
	 * global common params through UGoogleAnalytics. The no-argument setCommonParams call runs
	 * before the keyed values are set.
	 */
	private void setDefaultCommonParam(){
		moduleName = "제휴처 상세";
		UGoogleAnalytics.with(mContext).setCommonParams();
		hashMap.put("screen_info", moduleName);
		hashMap.put("content_group", "추천 제휴처|제휴사 상세");
		hashMap.put("content_group_level_1", "추천 제휴처");
		hashMap.put("content_group_level_2", "추천 제휴처|제휴사 상세");
		hashMap.put("content_group_level_3", "추천 제휴처|제휴사 상세");
		hashMap.put("content_group_level_4", "추천 제휴처|제휴사 상세");
		hashMap.put("content_group_level_5", "추천 제휴처|제휴사 상세");
		UGoogleAnalytics.with(mContext).setCommonParams("screen_info", moduleName);
		UGoogleAnalytics.with(mContext).setCommonParams("content_group", "추천 제휴처|제휴사 상세");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1", "추천 제휴처");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2", "추천 제휴처|제휴사 상세");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3", "추천 제휴처|제휴사 상세");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4", "추천 제휴처|제휴사 상세");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5", "추천 제휴처|제휴사 상세");
	}

	/**
	 * ViewHolder 생성, row 인플레이션
	 */
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = null;
		// The default case gives a bare View. Its ViewHolder leaves every field null, so
		// onBindViewHolder has no case for it, and the margin step skips it because vRow is null.
		switch(viewType){
			case TYPE_MEMBERSHIP:
				itemView = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.row_brand_membership_barcode, parent, false);
				break;
			case TYPE_COUPON_HEADER:
				itemView = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.row_brand_coupon_header, parent, false);
				break;
			case TYPE_COUPON:
				itemView = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.row_brand_coupon_barcode, parent, false);
				break;
			default:
				itemView = new View(parent.getContext());
				break;
		}

		return new ViewHolder(itemView, viewType);
	}

	@Override
	public void onBindViewHolder(BrandBarcodeAdapter.ViewHolder holder, int position) {
		// Uses the type stored in the holder when it was created, so the fields it touches are
		// exactly the ones ViewHolder looked up for that type.
		switch(holder.getItemViewType()){
			case TYPE_COUPON_HEADER:
				break;
			case TYPE_COUPON:
				final VBQ12Data.List.Item item = list.get(position);
				holder.tvName.setText(item.getContentName());
				// Start and end dates are each formatted by TimeUtility and joined with " ~ ".
				final String dateRange = TimeUtility.convertToDateYYMMDD(item.getStartDate()) + " ~ " +
						TimeUtility.convertToDateYYMMDD(item.getEndDate());
				holder.tvDate.setText(dateRange);

				// 선물(40)만 금액 표시
				if("40".equals(item.getContentType())){
					holder.nivPoint.setVisibility(View.VISIBLE);
					// Only gifts ("40") show an amount. Coupons hide nivPoint so a recycled gift
					// holder does not keep its value.
					holder.nivPoint.setWon(3, item.getPrice());
				}else{
					holder.nivPoint.setVisibility(View.GONE);
				}

				// 바코드
				setBarcodeView(position, holder, item);

				// 딤
				if("20".equals(item.getContentType())){
					// A used coupon is dimmed first. Only unused coupons are checked for expiry.
					if("Y".equals(item.getUseYn())){
						holder.vDim.setVisibility(View.VISIBLE);
						holder.vStatus.setVisibility(View.VISIBLE);
						holder.tvStatus.setText(R.string.use_complete);
						holder.vBarcode.setOnClickListener(null);
					}else{
						// Compares the first eight characters of the end date with the current
						// date as integers, so both strings must use the same digit layout. An end
						// date shorter than eight characters throws
						// StringIndexOutOfBoundsException. Non-digit text throws
						// NumberFormatException.
						if(!TextUtils.isEmpty(item.getEndDate()) && Integer.parseInt(item.getEndDate().substring(0, 8)) <
								Integer.parseInt(TimeUtility.getCurrentDate())){ // 유효기간 지남
							holder.vDim.setVisibility(View.VISIBLE);
							holder.vStatus.setVisibility(View.VISIBLE);
							holder.tvStatus.setText(R.string.time_over);
							holder.vBarcode.setOnClickListener(null);
						}else{
							// A valid coupon keeps the barcode click listener that setBarcodeView
							// attached.
							holder.vDim.setVisibility(View.GONE);
							holder.vStatus.setVisibility(View.GONE);
						}
					}
				}else if("40".equals(item.getContentType())){ // 선물
					// Gift status "40", "50" and "70" dim the row with their own label. Any other
					// status clears the dim.
					if("40".equals(item.getContentStatus())){ // 소진완료[사용 완료]
						holder.vDim.setVisibility(View.VISIBLE);
						holder.vStatus.setVisibility(View.VISIBLE);
						holder.tvStatus.setText(R.string.use_complete);
						holder.vBarcode.setOnClickListener(null);
					}else if("50".equals(item.getContentStatus())){ // 선물 환불 완료
						holder.vDim.setVisibility(View.VISIBLE);
						holder.vStatus.setVisibility(View.VISIBLE);
						holder.tvStatus.setText(R.string.refund_done);
						holder.vBarcode.setOnClickListener(null);
					}else if("70".equals(item.getContentStatus())){ // 소진완료[유효기간 만료]
						holder.vDim.setVisibility(View.VISIBLE);
						holder.vStatus.setVisibility(View.VISIBLE);
						holder.tvStatus.setText(R.string.time_over);
						holder.vBarcode.setOnClickListener(null);
					}else{
						holder.vDim.setVisibility(View.GONE);
						holder.vStatus.setVisibility(View.GONE);
					}
				}

				// Set on every bind, so a recycled holder always opens the item now bound to it.
				holder.tvName.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(listener != null){
							listener.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, item);
						}
					}
				});
				break;
			case TYPE_MEMBERSHIP:
				final VBQ12Data.List.Item membershipItem = list.get(position);

				holder.tvName.setText(membershipItem.getContentName());
				// The icon comes from memType. The branch below chooses on owner and content type.
				holder.ivIcon.setBackgroundResource(getMembershipIconResId(membershipItem.getMemType()));
				// Each row sends its own copy of hashMap, so the affiliate fields match the row clicked.
				final HashMap rowHashMap = new HashMap<>(hashMap);
				rowHashMap.put("screen_info", "제휴사 상세");
				rowHashMap.put("affiliate_id", membershipItem.getStoreId());
				rowHashMap.put("affiliate_name", membershipItem.getShopName());

				// 멤버십 콘텐츠이거나 결제 콘텐츠인 경우
				if(("10".equals(membershipItem.getOwner()) || "1000".equals(membershipItem.getContentType()))){
					holder.nivPoint.setVisibility(View.VISIBLE);
					holder.btnIssue.setVisibility(View.GONE);
					//잔액, 리워드 노출
					if(!TextUtils.isEmpty(membershipItem.getPrice())) {
						holder.nivPoint.setVisibility(View.VISIBLE);

						// Payment rows are formatted with setWon and memType "10" rows with
						// setPoint, each with its own leading argument.
						if ("1000".equals(membershipItem.getContentType())) {
							holder.nivPoint.setWon(3, membershipItem.getPrice());
							holder.vMembershipBarcodePannelTopDummy.setVisibility(View.GONE);
							holder.tvValueDescription.setText(R.string.payment_usable_value);
							holder.tvValueDescription.setVisibility(View.VISIBLE);
						} else if (TextUtils.equals(membershipItem.getMemType(), "10")) {
							holder.nivPoint.setPoint(6, membershipItem.getPrice());
							holder.vMembershipBarcodePannelTopDummy.setVisibility(View.GONE);
							//리워드 금액이 0일 경우 리워드와 서브 텍스트 모두 감추기
							if(TextUtils.equals(membershipItem.getPrice(), "0")){
								holder.tvValueDescription.setVisibility(View.GONE);
								holder.vMembershipBarcodePannelTopDummy.setVisibility(View.VISIBLE);
							}else{
								holder.tvValueDescription.setText(R.string.year_use_benefit);
								holder.tvValueDescription.setVisibility(View.VISIBLE);
							}
						}
					}else{
						holder.nivPoint.setVisibility(View.GONE);
					}

					// Payment rows never show a barcode. useYn "Y" shows the deny-setting panel
					// with the settings button, and anything else shows the request button. Both
					// send ACTION_CARD_BARCODE but log different analytics labels.
					if("1000".equals(membershipItem.getContentType())){
						holder.vBarcode.setVisibility(View.GONE);
						holder.vBarcodeOnline.setVisibility(View.GONE);
						if("Y".equals(membershipItem.getUseYn())) {
							holder.vPayDenySetting.setVisibility(View.VISIBLE);
							holder.btnReqBarcode.setVisibility(View.GONE);
							holder.btnPaySetting.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if(listener != null) {
										listener.onItemClick(OnActionItemListener.ACTION_CARD_BARCODE, membershipItem);
										UGoogleAnalytics.with(mContext).setAppAllClick(rowHashMap,"", "컨텐츠 : " + membershipItem.getContentName() + " 바코드", "");
									}
								}
							});
						}else{
							holder.btnReqBarcode.setVisibility(View.VISIBLE);
							holder.vPayDenySetting.setVisibility(View.GONE);
							holder.btnReqBarcode.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if(listener != null) {
										listener.onItemClick(OnActionItemListener.ACTION_CARD_BARCODE, membershipItem);
										UGoogleAnalytics.with(v.getContext()).setAppAllClick(rowHashMap,"", "컨텐츠 : 결제하기", "");
									}
								}
							});
						}
					}else if("99".equals(membershipItem.getViewType())){
						holder.nivPoint.setVisibility(View.GONE);
						holder.vBarcode.setVisibility(View.GONE);
						holder.vBarcodeOnline.setVisibility(View.VISIBLE);
						holder.btnReqBarcode.setVisibility(View.GONE);
						holder.vPayDenySetting.setVisibility(View.GONE);
					}else {
						holder.vBarcodeOnline.setVisibility(View.GONE);
						holder.vBarcode.setVisibility(View.VISIBLE);
						holder.btnReqBarcode.setVisibility(View.GONE);
						holder.vPayDenySetting.setVisibility(View.GONE);
						// Every other membership row gets a barcode, from the cache or by a
						// generation request.
						setBarcodeView(position, holder, membershipItem);
					}
				}else if("30".equals(membershipItem.getOwner())){
					// Issue-only rows hide every value and barcode view.
					holder.vBarcode.setVisibility(View.GONE);
					holder.vBarcodeOnline.setVisibility(View.GONE);
					holder.nivPoint.setVisibility(View.GONE);
					holder.btnReqBarcode.setVisibility(View.GONE);
					holder.vPayDenySetting.setVisibility(View.GONE);
					holder.btnIssue.setVisibility(View.VISIBLE);
					holder.btnIssue.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(listener != null){
								listener.onItemClick(OnActionItemListener.ACTION_ISSUE_CARD, membershipItem);
							}
						}
					});
				}

				if(!TextUtils.isEmpty(membershipItem.getDescription())){
					holder.tvBenefits.setText(membershipItem.getDescription());
					holder.btnBenefit.setVisibility(View.VISIBLE);
					// 토글 버튼
					toggleBtn(holder, membershipItem);
					holder.btnBenefit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							membershipItem.setOpen(!membershipItem.isOpen()); // toggle
							// Updates the captured holder directly, without notifying the adapter.
							toggleBtn(holder, membershipItem);
							UGoogleAnalytics.with(mContext).setAppAllClick(rowHashMap,"혜택보기", "컨텐츠 : 혜택보기", "");
						}
					});
				}else{
					holder.btnBenefit.setVisibility(View.GONE);
					holder.vBenefitsDesc.setVisibility(View.GONE);
				}

				holder.vTitlePanel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(listener != null) {
							listener.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, membershipItem);
						}
					}
				});
				break;
		}

		// vRow is null for header and default rows, so only membership and coupon rows get
		// margins. For three rows: position 0 gets top 10dp and bottom 5dp, position 1 gets 5dp
		// and 5dp, and position 2 gets 5dp and 0dp; all sides get 10dp. A single row matches
		// position 0 first, so it keeps a 5dp bottom.
		if(holder.vRow != null){
			if(position == 0){ // 첫번째 상단 여백
				setLayoutMargin(holder.vRow, R.dimen.dimen_10dp, R.dimen.dimen_5dp, R.dimen.dimen_10dp);
			}else if(position == getItemCount()-1){// 마지막 하단 여백
				setLayoutMargin(holder.vRow, R.dimen.dimen_5dp, R.dimen.dimen_0dp, R.dimen.dimen_10dp);

			}else{
				setLayoutMargin(holder.vRow, R.dimen.dimen_5dp, R.dimen.dimen_5dp, R.dimen.dimen_10dp);
			}
		}
	}

	/**
	 * The cache key is built from the barcode text and the fixed pixel size, so every row with the
	 * same barcode shares one bitmap. Does nothing to the image when the barcode is empty, apart
	 * from clearing the text and click listener.
	 */
	private void setBarcodeView(int position, ViewHolder holder, final VBQ12Data.List.Item item){
		if(!TextUtils.isEmpty(item.getBarcode())) {
				int width = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_barcode_case_2_w);
				int height = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_barcode_case_2_h);
				String key = BarcodeCache.getInstance().getKey(item.getBarcode(), width, height, -1);
				Bitmap bmp = BarcodeCache.getInstance().getBitmapFromMemCache(key);
				if (bmp == null) {
					// Clears a recycled holder's previous barcode so it does not show while the
					// new one is generated.
					holder.ivBarcode.setImageBitmap(null);

					// 같은 위치의 바코드 생성 중복 요청 방지
					if(!barcodeQueue.contains(position)){
						barcodeQueue.add(position);
						// The position is the userInfo that onGenerateBarcode gets back.
						mBarcodeManager.generateBarcode(item.getBarcodeType(), item.getBarcode(), width, height, position);
					}
				} else {
					// Found in the cache: the position may ask again once the bitmap is evicted.
					barcodeQueue.remove(Integer.valueOf(position));
					holder.ivBarcode.setImageBitmap(bmp);
				}

			// The barcode text is shown right away, even while the bitmap is still pending.
			holder.tvBarcode.setBarcode(item.getBarcode());
			holder.vBarcode.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(listener != null) {

						listener.onItemClick(OnActionItemListener.ACTION_CARD_BARCODE, item);
					}
				}
			});
		}else{
			holder.tvBarcode.setBarcode("");
			holder.vBarcode.setOnClickListener(null);
		}
	}

	/**
	 * "10" gives the members icon, "20" or "30" the partnership icon, and anything else, including
	 * null, the payment icon.
	 */
	private int getMembershipIconResId(String type){
		return "10".equals(type) ? R.drawable.brand_detail_card_ic_members
				: "20".equals(type) || "30".equals(type) ? R.drawable.brand_detail_card_ic_partnership : R.drawable.brand_detail_card_ic_payment;
	}

	/**
	 * Syncs the description panel and the button label with the item's open flag.
	 */
	private void toggleBtn(ViewHolder holder, VBQ12Data.List.Item item){
		holder.vBenefitsDesc.setVisibility(item.isOpen() ? View.VISIBLE : View.GONE);
		int resId = item.isOpen() ? R.string.fold : R.string.show_benefits;
		holder.btnBenefit.setText(mContext.getString(resId));
	}
	/***
	 * 아이템 개수 반환
	 */
	@Override
	public int getItemCount() {
		// setList ignores null, but this still returns 0 if list is null.
		return list == null ? 0 : list.size();
	}

	/***
	 * ViewHolder
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		protected TextView tvBenefits;
		protected TextView btnBenefit;
		protected ImageView ivIcon;
		protected TextView tvName, tvStatus, tvDate;
		protected BarcodeTextView tvBarcode;
		protected ImageView ivBarcode;
		protected View vDim;
        protected TextView tvValueDescription;
		protected View vRow, vBenefitsDesc, vBarcode, vStatus, vPayDenySetting;
		protected View vBarcodeOnline, btnIssue, btnReqBarcode, btnPaySetting;
        protected View vTitlePanel;
        protected View vMembershipBarcodePannelTopDummy;
		protected NumberImageView nivPoint;
		/**
		 * ViewHolder 생성
		 */
		public ViewHolder(View itemView, int viewType) {
			super(itemView);

			switch(viewType){
				case TYPE_MEMBERSHIP:
					vRow = itemView.findViewById(R.id.v_row);
					vBenefitsDesc = itemView.findViewById(R.id.ll_benefits_layout);
					nivPoint = itemView.findViewById(R.id.niv_point);
					tvBarcode = itemView.findViewById(R.id.tv_barcode);
					ivIcon = itemView.findViewById(R.id.iv_icon);
					ivBarcode = itemView.findViewById(R.id.iv_barcode);
					tvName = itemView.findViewById(R.id.tv_name);
					tvBenefits = itemView.findViewById(R.id.tv_benefits);
					btnBenefit = itemView.findViewById(R.id.tv_btn_benefits);
					vBarcode = itemView.findViewById(R.id.v_barcode);
					vBarcodeOnline = itemView.findViewById(R.id.v_barcode_online);
					btnIssue = itemView.findViewById(R.id.ibv_btn_issue);
					btnReqBarcode = itemView.findViewById(R.id.ibv_btn_request_barcode);
					btnPaySetting = itemView.findViewById(R.id.ibv_btn_payment_setting);
					vPayDenySetting = itemView.findViewById(R.id.v_deny_setting_panel);
					vTitlePanel = itemView.findViewById(R.id.v_title_panel);
                    tvValueDescription = itemView.findViewById(R.id.payment_umembership_value_description);
                    vMembershipBarcodePannelTopDummy = itemView.findViewById(R.id.brand_membership_barcode_top_dummy_view);
					break;
				case TYPE_COUPON:
					vRow = itemView.findViewById(R.id.v_row);
					nivPoint = itemView.findViewById(R.id.niv_point);
					tvBarcode = itemView.findViewById(R.id.tv_barcode);
					ivBarcode = itemView.findViewById(R.id.iv_barcode);
					tvName = itemView.findViewById(R.id.tv_name);
					tvDate = itemView.findViewById(R.id.tv_date);
					vBarcode = itemView.findViewById(R.id.v_barcode);
					vDim = itemView.findViewById(R.id.v_dim);
					vStatus = itemView.findViewById(R.id.v_status);
					tvStatus = itemView.findViewById(R.id.tv_status);
					break;
				case TYPE_COUPON_HEADER:
					break;
			}
		}
	}

	/**
	 * A null argument is ignored and the current list stays. The queue is cleared first, because
	 * its positions point into the list being replaced.
	 */
	public void setList(List<VBQ12Data.List.Item> _list){
		if(_list != null) {
			barcodeQueue.clear();
			list = _list;
			notifyDataSetChanged();
		}
	}

	/**
	 * Calls clear() on the stored list object.
	 */
	public void clear(){
		barcodeQueue.clear();
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public void onGenerateBarcode(Object userInfo, Bitmap bmp) {
		// A failed generation frees the position, so the next bind asks again.
		if(bmp == null) barcodeQueue.remove(userInfo);
		// 끝났으면 UI업데이트
		if(mContext != null && !((Activity) mContext).isFinishing() && list != null){
			if(bmp != null) {
				int position = (int) userInfo;
				notifyItemChanged(position);
			}
		}
	}

	/**
	 * Maps (top, bottom, side) to setMargins(side, top, side, bottom). The view's layout params
	 * must be RelativeLayout.LayoutParams, or the cast throws ClassCastException.
	 */
	private void setLayoutMargin(View view, int top, int bottom, int side){
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
		layoutParams.setMargins(mContext.getResources().getDimensionPixelSize(side),
				mContext.getResources().getDimensionPixelSize(top), mContext.getResources().getDimensionPixelSize(side),
				mContext.getResources().getDimensionPixelSize(bottom));
		view.setLayoutParams(layoutParams);
	}

	/**
	 * Updates only the first item with content type "1000", and data.getDetail() must be non-null.
	 * Returns true only if the new amount is non-null and differs: a price of "5000" updated to
	 * "3000" returns true, and "5000" to "5000" returns false. The price is stored even when it is
	 * null. Returns false when there is no payment row.
	 */
	public boolean updatePaymentPoint(VPQ10Data data) {
		boolean isUpdate = false;

		if(list != null){
			for(VBQ12Data.List.Item item : list){
				if(item != null && CONTENTTYPE_PAYMENT.equals(item.getContentType())){
					VPQ10Data.Item detail = data.getDetail();
					if(detail.getMnlyRmndLmtAmt() != null) {
						isUpdate = !detail.getMnlyRmndLmtAmt().equals(item.getPrice());
					}
					item.setPrice(detail.getMnlyRmndLmtAmt());
					// Redraws the whole list, not just the changed row.
					notifyDataSetChanged();
					break;
				}
			}
		}

		return isUpdate;
	}

	/**
	 * Same rules as updatePaymentPoint, but matched by content id. contentId must be non-null once
	 * a non-null item is reached, since equals is called on it. A null newPoint is stored and
	 * returns false.
	 */
	public boolean updateMembershipPoint(String contentId, String newPoint){
		boolean isUpdate = false;

		if(list != null){
			for(VBQ12Data.List.Item item : list){
				if(item != null && contentId.equals(item.getContentId())){
					if(newPoint != null) {
						isUpdate = !newPoint.equals(item.getPrice());
					}
					item.setPrice(newPoint);
					notifyDataSetChanged();
					break;
				}
			}
		}

		return isUpdate;
	}
}
