/*
 * Shows one month's telecom bill discount, with buttons that step the month back or forward. Each
 * month change clears the shared item lists and sends a VPQ21 request for that month. The success
 * callback either shows a "not yet charged" layout or fills in the received total, the
 * received-item rows and the charged amount. calIndex holds the month offset between calls, and
 * reciItems is the same list object the adapter draws from. The three tooltip buttons use their
 * selected state as an open/closed flag, which onTipDismissed resets and onStop clears by
 * dismissing all tips.
 */
package com.fensatra.membership.smart.ui.telecom;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.tomergoldst.tooltips.ToolTip;
import com.tomergoldst.tooltips.ToolTipsManager;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VPQ21Data;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.custom.NumberImageView;
import com.fensatra.membership.smart.ui.data.TelecomPointData;
import com.fensatra.membership.smart.util.TimeUtility;
import com.fensatra.membership.smart.util.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class TelecomUseDetailActivity extends BaseActivity implements View.OnClickListener, ToolTipsManager.TipListener {
	/**
	 * Fully qualified because the tooltips library's own ToolTipsManager is imported for the
	 * TipListener interface this activity implements.
	 */
	private com.fensatra.membership.smart.ui.dialog.ToolTipsManager mToolTipsManager;
	private RelativeLayout rootLayout;

	private int tooltipOffsetX;
	private int tooltipOffsetY;
	private Button calNextBtn;
	/**
	 * Month offset from the current month. It starts at -1, so the screen opens on the previous
	 * month. It never goes above 0, because changeDate disables the next button once the offset
	 * reaches 0.
	 */
	private int calIndex = -1;
	private TextView calText;
	private NumberImageView recipientNiv;
	private NumberImageView chargeNiv;
	private TextView chargedMonthText;
	private TextView discountDateText;
	private Button recipientTooltip;
	private Button chargeTooltip;
	private View recipientListLayout;
	private ListAdapter recipientAdapter;
	/**
	 * The adapter holds this exact list object, so rows change only by mutating it in place and
	 * then calling notifyDataSetChanged.
	 */
	private List<TelecomPointData> reciItems = new ArrayList<TelecomPointData>();
	private List<TelecomPointData> totalUseItems = new ArrayList<TelecomPointData>();
	private Button recipientBtn;
	private ListView recipientList;
	private String currentDate;
	private TextView nextChargeText;
	private Button useTooltip;
	private View saveRowDivider;
	private LinearLayout recipientLayout;
	private LinearLayout chargeLayout;
	private Context mContext;
	private LinearLayout chargeNotYetLayout;
	/**
	 * Raw map of the analytics screen and content-group values, passed with every click event in
	 * onClick.
	 */
	private HashMap hashMap = new HashMap();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_telecom_use_detail);
		
		mToolTipsManager = new com.fensatra.membership.smart.ui.dialog.ToolTipsManager(this);// 툴팁 객체 선언
		mToolTipsManager.setAnimationDuration(200);
		// Both offsets are negated pixel values applied to every tooltip built in onClick. For
		// example, 15dp on a 480dpi screen gives 45px, stored as -45.
		tooltipOffsetX = convertDpToPixel(15, this)*-1;
		tooltipOffsetY = convertDpToPixel(7, this)*-1;

		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
		mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, R.string.telecom_discount_detail);

		findViewById(R.id.cal_left_btn).setOnClickListener(this);
		calNextBtn = (Button) findViewById(R.id.cal_right_btn);
		calNextBtn.setOnClickListener(this);

		calText = (TextView) findViewById(R.id.cal_text);

		chargedMonthText = (TextView) findViewById(R.id.charged_month);
		discountDateText = (TextView) findViewById(R.id.discount_date);

		// Runs before recipientAdapter is created further down, which is why requestData
		// null-checks the adapter.
		changeDate(calIndex);

		recipientLayout = (LinearLayout) findViewById(R.id.recipient_layout);
		recipientTooltip = (Button) findViewById(R.id.recipient_tooltip);
		recipientTooltip.setOnClickListener(this);
		recipientNiv = (NumberImageView) findViewById(R.id.niv_recipient_price);
		saveRowDivider = findViewById(R.id.save_row_devider);

		recipientListLayout = findViewById(R.id.recipient_list_layout);
		recipientBtn = (Button) findViewById(R.id.btn_recipient);
		recipientBtn.setOnClickListener(this);

		LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		recipientList = (ListView) findViewById(R.id.recipient_list); 
		
		View empty = vi.inflate(R.layout.view_telecom_save_detail_empty , (ViewGroup) findViewById(R.id.recipient_list_empty_con), true);
		recipientList.setEmptyView(empty);
		
		recipientAdapter = new ListAdapter(this, R.layout.row_telecom_use_detail, reciItems, 0);
		recipientList.setAdapter(recipientAdapter);

		chargeLayout = (LinearLayout) findViewById(R.id.charge_layout);

		useTooltip = (Button) findViewById(R.id.use_tooltip);
		useTooltip.setOnClickListener(this);

		chargeTooltip = (Button) findViewById(R.id.charge_tooltip);
		chargeTooltip.setOnClickListener(this);

		chargeNiv = (NumberImageView) findViewById(R.id.niv_charge_price);

		chargeNotYetLayout = (LinearLayout) findViewById(R.id.charged_not_yet_layout);
		
		mContext = this;
		
		setDefaultCommonParam() ;
		
		UGoogleAnalytics.with(mContext).setAppScreenView("통신료 할인 내역") ;
	}

	/**
	 * 기본 Custom Dimension 값 설정
	 */
	private void setDefaultCommonParam ()
	{
		UGoogleAnalytics.with(this).setCommonParams() ;
		// Fills the click-event map with the same keys and values that the calls below register as
		// common params.
		hashMap.put("screen_info","통신료 할인 내역");hashMap.put("content_group","앱테크|통신료 할인 내역");hashMap.put("content_group_level_1","앱테크");hashMap.put("content_group_level_2","앱테크|통신료 할인 내역");hashMap.put("content_group_level_3","앱테크|통신료 할인 내역");hashMap.put("content_group_level_4","앱테크|통신료 할인 내역");hashMap.put("content_group_level_5","앱테크|통신료 할인 내역");
		UGoogleAnalytics.with(this).setCommonParams("screen_info", "통신료 할인 내역") ;
		UGoogleAnalytics.with(this).setCommonParams("content_group", "앱테크|통신료 할인 내역") ;
		UGoogleAnalytics.with(this).setCommonParams("content_group_level_1", "앱테크") ;
		UGoogleAnalytics.with(this).setCommonParams("content_group_level_2", "앱테크|통신료 할인 내역") ;
		UGoogleAnalytics.with(this).setCommonParams("content_group_level_3", "앱테크|통신료 할인 내역") ;
		UGoogleAnalytics.with(this).setCommonParams("content_group_level_4", "앱테크|통신료 할인 내역") ;
		UGoogleAnalytics.with(this).setCommonParams("content_group_level_5", "앱테크|통신료 할인 내역") ;
	}

	/**
	 * Clamps any index of 0 or more to 0 and disables the next button, so the current month is the
	 * last one reachable. For example, with index -1 during January, calendar rolls back to
	 * December of the prior year. chargedCalendar uses index + 1 = 0 and stays in January, so the
	 * charged month is always one month after the shown month.
	 */
	private void changeDate(int index) {
		if (index >= 0) {
			calNextBtn.setEnabled(false);
			index = 0;
		} else {
			calNextBtn.setEnabled(true);
		}

		Calendar calendar = Calendar.getInstance();
		Calendar chargedCalendar = Calendar.getInstance();

		calendar.add(Calendar.MONTH, index);
		int year = (calendar.get(Calendar.YEAR));
		int month = (calendar.get(Calendar.MONTH)) + 1;
		// getActualMaximum gives the real length of the chosen month, so the range ends on 28, 29,
		// 30 or 31.
		int lastDayOfMonth = (calendar.getActualMaximum(Calendar.DAY_OF_MONTH));

		// 현재 날짜
		currentDate = String.format("%d.%02d", year, month);

		chargedCalendar.add(Calendar.MONTH, index + 1);
		int chargedYear = (chargedCalendar.get(Calendar.YEAR));
		int chargedMonth = (chargedCalendar.get(Calendar.MONTH)) + 1;

		calText.setText(currentDate);

		chargedMonthText.setText(String.format(getString(R.string.charged_month_format), (chargedYear), chargedMonth));
		// The year is printed as its last two digits (year % 100), giving a range of the
		// form "yy.MM.01 ~ yy.MM.last".
		discountDateText.setText(String.format("%d.%02d.01 ~ %d.%02d.%d", (year % 100), month, year % 100, month, lastDayOfMonth));

		// The same month is used as both start and end, so each request covers exactly one month.
		requestData(currentDate, currentDate, "0");
	}

	/**
	 * Shows the progress dialog, which the response callbacks dismiss. The lists are emptied
	 * before the request, so the previous month's rows disappear while loading. Dots are stripped,
	 * turning a "yyyy.MM" value into "yyyyMM".
	 */
	private void requestData(String startMon, String endMon, String chargeYn) {
		super.showProgressDialog(false);

		reciItems.clear();
		totalUseItems.clear();
		if (recipientAdapter != null) {
			recipientAdapter.notifyDataSetChanged();
		}
		NetworkController.getInstance().requestVPQ21(this, startMon.replaceAll("\\.", ""), endMon.replaceAll("\\.", ""), chargeYn);
	}

	/**
	 * 통신요금 할인 정보 띄우기 
	 */
	private void setTelecomData(VPQ21Data vpq21) {

		Integer totalReqPoint = 0;
		
		// When the response flags the current month, both amount sections are hidden. Their totals
		// are left untouched and the lists stay empty from requestData's clear.
		if (TextUtils.equals(vpq21.getDetail().getCurrentMonthYn(), "Y"))
		{
			recipientLayout.setVisibility(View.GONE);
			chargeLayout.setVisibility(View.GONE);
			chargeNotYetLayout.setVisibility(View.VISIBLE);
		}else{
			
		recipientLayout.setVisibility(View.VISIBLE);
		chargeLayout.setVisibility(View.VISIBLE);
		chargeNotYetLayout.setVisibility(View.GONE);
		
		// Records whether the base request total was positive before save points are added. Only
		// then does a summary row for it go into the list.
		Boolean requestYn = false;
		totalReqPoint = Utility.convertStrToInt(vpq21.getDetail().getTotalReqPoint());

		if (totalReqPoint > 0)
			requestYn = true;

		Integer savePoint = 0;
		// Example: a request total of 3000 with count 2 and a total save point of 1500 shows 4500.
		// The list then holds a type "10" row for 3000 plus the two content rows.
		Integer count = Utility.convertStrToInt(vpq21.getExtList().getAttribute().getCount());
		if (count > 0) {
			savePoint = Utility.convertStrToInt(vpq21.getExtList().getAttribute().getTotalSavePooint());
			totalReqPoint += savePoint;
		}

		recipientNiv.setWon(3, String.valueOf(totalReqPoint));

		if (requestYn){
			TelecomPointData itemData = new TelecomPointData();
			itemData.setPointType("10");
			itemData.setSavePointName(getString(R.string.ad_event_category_title));
			itemData.setSavePoint(vpq21.getDetail().getTotalReqPoint());
			reciItems.add(itemData);
		}

		// Every content item is added without checking count, so the rows come only from
		// getContents.
		List<VPQ21Data.ExtList.Item> rewItems = vpq21.getExtList().getContents();
		for (VPQ21Data.ExtList.Item item : rewItems) {
			TelecomPointData carrierItem = new TelecomPointData(item);
			reciItems.add(carrierItem);
		}
		android.view.ViewGroup.LayoutParams params;
		params = recipientList.getLayoutParams();
		// Sets the list height to one 35dp row per item, so the list shows every row at full
		// height instead of scrolling on its own. For example, three items give three times the
		// 35dp dimension.
		params.height = getResources().getDimensionPixelSize(R.dimen.dimen_35dp) * reciItems.size();
		recipientList.setLayoutParams(params);
		recipientAdapter.notifyDataSetChanged();

		chargeNiv.setWon(3, vpq21.getDetail().getTotalResPoint());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.cal_left_btn://직전 달
				UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 통신요금 할인내역 이전", "");
				// Pre-decrement, so changeDate gets the new offset and calIndex stays in step with
				// the shown month.
				changeDate(--calIndex);
				break;
			case R.id.cal_right_btn://다음 달
				UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 통신요금 할인내역 다음", "");
				// Reachable only while calIndex is below 0, because changeDate disables this
				// button at offset 0.
				changeDate(++calIndex);
				break;
			case R.id.charge_tooltip://청구 금액 툴팁
				// The selected state records whether this button's tip is open, so each tap
				// toggles between dismissing and showing it.
				if(v.isSelected()) { //현재 선택된 상태
					mToolTipsManager.dismiss(R.id.charge_tooltip);
					v.setSelected(false);
				} else {
					//그 외 선택되지 않았을때
					v.setSelected(true);
					ToolTip.Builder builder = new ToolTip.Builder(TelecomUseDetailActivity.this, chargeTooltip, rootLayout, getString(R.string.telecom_tootip_1), 0);
					builder.setBackgroundColor(ContextCompat.getColor(TelecomUseDetailActivity.this, R.color.color_463e56));
					builder.setGravity(1);
					builder.setAlign(1);
					builder.setOffsetX(tooltipOffsetX);
					builder.setOffsetY(tooltipOffsetY);
					builder.setTextAppearance(R.style.TooltipTextAppearance);
					mToolTipsManager.show(builder.build());
				} 
				break;
			case R.id.recipient_tooltip: //통신요금 수령... 툴팁
				if(v.isSelected()) { //현재 선택된 상태
					mToolTipsManager.dismiss(R.id.recipient_tooltip);
					v.setSelected(false);
				} else {
					//그 외 선택되지 않았을때
					v.setSelected(true);
					ToolTip.Builder builder = new ToolTip.Builder(TelecomUseDetailActivity.this, recipientTooltip, rootLayout, getString(R.string.telecom_tootip_2), 0);
					builder.setBackgroundColor(ContextCompat.getColor(TelecomUseDetailActivity.this, R.color.color_463e56));
					builder.setGravity(1);
					builder.setTextAppearance(R.style.TooltipTextAppearance);
					builder.setAlign(1);
					builder.setOffsetX(tooltipOffsetX);
					builder.setOffsetY(tooltipOffsetY);
					mToolTipsManager.show(builder.build());
				}
				break;
			case R.id.use_tooltip: //통신요금 사용... 툴팁
				if(v.isSelected()) { //현재 선택된 상태
					mToolTipsManager.dismiss(R.id.use_tooltip);
					v.setSelected(false);
				} else {
					//그 외 선택되지 않았을때
					v.setSelected(true);
					ToolTip.Builder builder = new ToolTip.Builder(TelecomUseDetailActivity.this, useTooltip, rootLayout, getString(R.string.telecom_tootip_3), 0);
					builder.setBackgroundColor(ContextCompat.getColor(TelecomUseDetailActivity.this, R.color.color_463e56));
					builder.setGravity(1);
					builder.setAlign(1);
					builder.setOffsetX(tooltipOffsetX);
					builder.setOffsetY(tooltipOffsetY);
					builder.setTextAppearance(R.style.TooltipTextAppearance);
					mToolTipsManager.show(builder.build());
				}

				break;
			case R.id.btn_recipient://통신요금 수령 내역Show, Hide
				// Toggles the list, its divider and the arrow drawable together, so all three
				// always match.
				if( recipientListLayout.getVisibility() == View.GONE ){
					recipientBtn.setBackgroundResource(R.drawable.sel_btn_ad_arrow_up);
					recipientListLayout.setVisibility(View.VISIBLE);
					saveRowDivider.setVisibility(View.VISIBLE);
				} else {
					recipientBtn.setBackgroundResource(R.drawable.sel_btn_ad_arrow_down);
					recipientListLayout.setVisibility(View.GONE);
					saveRowDivider.setVisibility(View.GONE);
				}
				break;
		}
	}

	@Override
	public void onTipDismissed(View view, int anchorViewId, boolean byUser) {
		if(anchorViewId == R.id.recipient_tooltip) {
			recipientTooltip.setSelected(false);
		} else if(anchorViewId == R.id.charge_tooltip) {
			chargeTooltip.setSelected(false);
		} else if(anchorViewId == R.id.use_tooltip) {
			useTooltip.setSelected(false);
		}
	}

	@Override
	protected void onStop() {
		// Removes any open tips before the activity stops.
		mToolTipsManager.dismissAll();
		super.onStop();
	}

	/** 
	 * 요청 성공 응답을 처리한다.
	 */
	@Override
	public void onResponseSuccess(String reqTag, Object requestInfo, Object response) {
		super.onResponseSuccess(reqTag, requestInfo, response);

		// The response is cast to NfcSgwData for this tag. A missing VPQ21 payload shows nothing,
		// and any code other than "200" shows the server message as a toast.
		if ("VPQ21".equals(reqTag)) {
			VPQ21Data vpq21Data = (VPQ21Data) ((NfcSgwData) response).getData("VPQ21");

			if (vpq21Data != null && "200".equals(vpq21Data.getCode())) {
				setTelecomData(vpq21Data);
			} else if (vpq21Data != null) {
				showToast(vpq21Data.getMessage());
			}
		}

		// Runs for every tag, so the dialog shown by requestData is closed on each success.
		dismissProgressDialog();
	}

	/**
	 * 에러를 처리한다.
	 */
	@Override
	public void onResponseError(String reqTag, Object requestInfo, VolleyError error) {
		super.onResponseError(reqTag, requestInfo, error);

		// The error toast is shown only for VPQ21, but the progress dialog is dismissed for any
		// failed request.
		if ("VPQ21".equals(reqTag)) {
			showToast(NetworkUtil.getErrorMessage(this, error));
		}

		dismissProgressDialog();
	}


	/**
	 * dp를 디바이스별 pixel로 변경
	 */
	public static int convertDpToPixel(float dp, Context context){
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Scales by densityDpi over the 160dpi baseline, then the cast truncates. For example, 7dp
		// at 420dpi gives 18.375, returned as 18.
		float px = dp * (metrics.densityDpi / 160f);
		return (int)px;
	}


	/**
	 * The base ArrayAdapter is built without data, so getCount and getView read the items field
	 * directly. In this file it is constructed only with type 0.
	 */
	private class ListAdapter extends ArrayAdapter<Object> {
		private LayoutInflater mInflater;
		private int type = 0;
		private List<TelecomPointData> items = new ArrayList<>();
		private  int resource;

		/**
		 * @param type 0 : 통신요금 수령, 1: 통신요금 사용
		 */
		public ListAdapter(Context context, int viewResourceId, List<TelecomPointData> items, int type) {
			// The list is not handed to super, which is why getCount is overridden to report the
			// size of the shared list.
			super(context, viewResourceId);
			resource = viewResourceId;
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.items = items;
			this.type = type;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call and ignores convertView, so no row view is
			// recycled.
			convertView = mInflater.inflate(resource , parent, false);
			
			LinearLayout recipientLayout = (LinearLayout)convertView.findViewById(R.id.recipient_item);
			LinearLayout useItem  = (LinearLayout)convertView.findViewById(R.id.use_item);
			LinearLayout useItemheader  = (LinearLayout)convertView.findViewById(R.id.use_item_header);

            if( type == 0 ){
            	TelecomPointData item = items.get(position);
        		recipientLayout.setVisibility(View.VISIBLE);
        		useItem.setVisibility(View.GONE);
            	
                TextView categoryText = (TextView) convertView.findViewById(R.id.recipient_category_text);
                TextView titleText = (TextView) convertView.findViewById(R.id.recipient_title_text);
                TextView priceText = (TextView) convertView.findViewById(R.id.recipient_price_text);
 
                // Only point type "30" gets the alliance label. Every other type, including the
                // "10" summary row from setTelecomData, gets the ad-event label.
                if(item.getPointType().equals("30") ){
                	categoryText.setText(getString(R.string.alliance_point));
                }
                else
                	categoryText.setText(getString(R.string.ad_event_category));
                
				titleText.setText(item.getSavePointName());
				// Amounts are comma-grouped and suffixed with the won sign, for example "1500"
				// becomes "1,500원".
				priceText.setText(Utility.stringToComma(item.getSavePoint()) + "원");  
            }else if( type == 1){
            	TelecomPointData item = items.get(position);
        		recipientLayout.setVisibility(View.GONE);
        		useItem.setVisibility(View.VISIBLE);
            	
                TextView dateText = (TextView) convertView.findViewById(R.id.use_date_text);
                TextView titleText = (TextView) convertView.findViewById(R.id.use_title_text);
                TextView priceText = (TextView) convertView.findViewById(R.id.use_price_text);
                
                // The header is shown only above the first row, so it appears once at the top of
                // the list.
                if( position == 0 ){
                	useItemheader.setVisibility(View.VISIBLE);
                }
                else
                	useItemheader.setVisibility(View.GONE);
                
				dateText.setText(TimeUtility.formatDateYyyyMmDd(item.getSavePointDate()));
				titleText.setText(item.getSavePointName());
				priceText.setText(Utility.stringToComma(item.getSavePoint()) + "원");          	            	            	
            }
			return convertView;
		}
	}

}
