/*
 * Shows a monthly attendance calendar with banners and lets the user check in for today. On
 * creation it requests the event info (VEQ06). A successful reply first builds the grid cells,
 * then fills the title, button, date range, legend images and banners. The check-in button sends
 * VEA01 with the event id from that stored reply, so the info reply must have arrived first. The
 * check-in result marks today's cell, updates the button, shows a dialog and sends a local refresh
 * broadcast, and every banner or more-button tap navigates away and finishes the screen.
 */
package com.fensatra.membership.smart.ui.event.attendance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VEA01Data;
import com.fensatra.membership.smart.network.data.VEQ06Data;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.custom.ExpandableHeightGridView;
import com.fensatra.membership.smart.ui.data.BannerData;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.event.EventActivity;
import com.fensatra.membership.smart.util.DateUtil;
import com.fensatra.membership.smart.util.DisplayUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class AttendanceEventActivity extends BaseActivity implements View.OnClickListener{
	
	private AttendanceGridAdapter mAdapter;
	private ExpandableHeightGridView mGridView;
	private TextView mEventDate;
	private TextView mEvnetMonth;
	private View mCalendarBlock;
	private View mBannerBlock;
	private View mEventBannerBlock;
	private Button mEventBtn;
	private ImageView mTodaySmall;
	private ImageView mStampSmall;
	private ImageView mDotSmall;
	private ImageView mAdBanner;
	private ImageView mEventBanner1;
	private ImageView mEventBanner2;
	private View mEventMoreBtn;
	/**
	 * Latest info reply, assigned only when a VEQ06 reply arrives; requestAttendance reads its
	 * event id from here.
	 */
	private VEQ06Data mData;
	private List<BannerData> mAdBannerList;
	private List<BannerData> mEventBannerList;
	private Context mContext;
	/**
	 * Banner type codes compared with each banner item's type in updateView; items with any other
	 * type go into neither list.
	 */
	private static String AD_BANNER_TYPE = "10";
	private static String EVENT_BANNER_TYPE = "20";
	/**
	 * Compared with the attend-info result code in updateView, and matched by the VEA01 result
	 * branch for the same code, to show the button as already done.
	 */
	private static String PARTICIPATION_STATUS__DONE = "32"; // 출석 이벤트 참여 완료

	/**
	 * Shared analytics parameters: filled by setDefaultCommonParam and updateView, then passed to
	 * every click event sent from this screen.
	 */
	private HashMap hashMap = new HashMap();

	private String mScreenInfo = "";
    private String mAttendceEventId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attendance_event);
		mActionbar.setTitleMode(ActionBarView.ActionBarMode.TITLE_CLOSE, "");
		connectComponent();
		requestInfoData();
		mContext = this;
	}

	/**
	 * Writes the content-group entries into the shared map and applies it as analytics common
	 * parameters; updateView calls it while mScreenInfo can still be empty, which is why
	 * updateView writes screen_info again right after.
	 */
	private void setDefaultCommonParam() {
		UGoogleAnalytics.with(mContext).setCommonParams();

		hashMap.put("screen_info", mScreenInfo);
		hashMap.put("content_group", "앱테크|출석체크하기");
		hashMap.put("content_group_level_1", "앱테크");
		hashMap.put("content_group_level_2", "앱테크|출석체크하기");
		hashMap.put("content_group_level_3", "앱테크|출석체크하기");
		hashMap.put("content_group_level_4", "앱테크|출석체크하기");
		hashMap.put("content_group_level_5", "앱테크|출석체크하기");

		UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
	}

	private void connectComponent() {
		mCalendarBlock = findViewById(R.id.calendar_block);
		mGridView = (ExpandableHeightGridView) findViewById(R.id.attendance_grid_view);
		mAdapter = new AttendanceGridAdapter(this);
		mGridView.setAdapter(mAdapter);
		
		mEventDate = (TextView) findViewById(R.id.event_date);
		mEvnetMonth = (TextView) findViewById(R.id.event_month);
		mEventBtn = (Button) findViewById(R.id.event_btn);
		mEventBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logs the tap through VGA33 with a listener that ignores the reply, so check-in
				// goes ahead whether or not that call succeeds.
				NetworkController.getInstance().requestVGA33(new ResponseListener() {
					@Override
					public void onResponseSuccess(String tag, Object request, Object response) {

					}

					@Override
					public void onResponseError(String tag, Object request, VolleyError error) {

					}
				}, "A8", "10", null, null, null);

				UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 출석체크 하기", "");
				// Check-in is sent at once, without waiting for the VGA33 reply.
				requestAttendance();
			}
		});
		
		mTodaySmall = (ImageView) findViewById(R.id.today_small);
		mStampSmall = (ImageView) findViewById(R.id.stamp_small);
		mDotSmall = (ImageView) findViewById(R.id.dot_small);
		
		mBannerBlock = findViewById(R.id.banner_block);
		mAdBanner = (ImageView) findViewById(R.id.ad_banner);
		
		mEventBannerBlock = findViewById(R.id.event_banner_block);
		mEventBanner1 = (ImageView) findViewById(R.id.event_banner1);
		mEventBanner2 = (ImageView) findViewById(R.id.event_banner2);
		
		mEventMoreBtn = findViewById(R.id.attendance_event_more);
		mEventMoreBtn.setOnClickListener(this);
	}

	@Override
	public void onActionBarClick(int position) {
		// Only the right action-bar button closes; it calls the superclass back handling directly,
		// so the close analytics in this class's onBackPressed is not sent on this path.
		if (position == ActionBarView.ACTION_EVENT_RIGHT) {
			super.onBackPressed();
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 닫기", "");
		super.onBackPressed();
	}

	private void requestAttendance() {
		// The progress dialog is dismissed by onResponseSuccess or onResponseError when the reply
		// returns.
		showProgressDialog(false);
		NetworkController.getInstance().requestVEA01(this, mData.getDetail().getEventId());
	}

	private void requestInfoData() {
		showProgressDialog(false);
		NetworkController.getInstance().requestVEQ06(this);
	}
	
	@Override
	public void onResponseSuccess(String tag, Object request, Object response) {
		super.onResponseSuccess(tag, request, response);
		dismissProgressDialog();
		// Replies are told apart by tag: VEQ06 is the month info, VEA01 the check-in result.
		if("VEQ06".equals(tag)) {
			NfcSgwData result = (NfcSgwData) response;
			mData = (VEQ06Data) result.getData(tag);
			// Code 200 means success: grid cells are built first, then the rest of the screen is
			// filled. Any other code leaves the screen unfilled and only shows the server message.
			if("200".equals(mData.getCode())) {
				makeCalendarData(mData);
				updateView(mData);
			} else {
				DialogFactory.newOneButtonDialog(this, mData.getMessage(), null).show();
			}
		} else if("VEA01".equals(tag)) {
			NfcSgwData result = (NfcSgwData) response;
			VEA01Data attendanceData = (VEA01Data) result.getData(tag);
			if("200".equals(attendanceData.getCode())) {
				// Result 10 is a successful check-in: only the first cell flagged today is marked
				// attended, so its stamp replaces the today marker without reloading the month.
				if(attendanceData.getResultCode().equals("10")) {
					//출석성공
					for (AttendanceData data : mAdapter.getData()) {
						if(data.isToday()) {
							data.setAttendance(true);
							break;
						} 
					}
					mAdapter.notifyDataSetChanged();
					mEventBtn.setEnabled(false);
					mEventBtn.setText(R.string.text_attendance_done);
					//출석 이벤트 참여 
					UGoogleAnalytics.with(mContext).setEventSubmit("출석체크 하기", mScreenInfo, "", "", mAttendceEventId);
					// The popup text is shown when the server sent one, otherwise the general
					// message; the other branches below use the same choice.
					DialogFactory.newOneButtonDialog(this, null, TextUtils.isEmpty(attendanceData.getPopupMsg())?attendanceData.getMessage():attendanceData.getPopupMsg(), null).show();
				} else if(attendanceData.getResultCode().equals("31") || attendanceData.getResultCode().equals("30") ||
						attendanceData.getResultCode().equals("20") || attendanceData.getResultCode().equals("21")) {
					// These result codes only show a message and leave the button and grid
					// unchanged.
					DialogFactory.newOneButtonDialog(this, TextUtils.isEmpty(attendanceData.getPopupMsg())?attendanceData.getMessage():attendanceData.getPopupMsg(), null).show();
				} else if(attendanceData.getResultCode().equals("32")) {
					//참여완료
					mEventBtn.setEnabled(false);
					// Result 32 disables the button as done but, unlike 10, does not mark today's
					// cell.
					mEventBtn.setText(R.string.text_attendance_done);
					DialogFactory.newOneButtonDialog(this, TextUtils.isEmpty(attendanceData.getPopupMsg())?attendanceData.getMessage():attendanceData.getPopupMsg(), null).show();
				} else {
					// Any other result code shows the message only.
					DialogFactory.newOneButtonDialog(this, null, TextUtils.isEmpty(attendanceData.getPopupMsg())?attendanceData.getMessage():attendanceData.getPopupMsg(), null).show();
				}
			} else {
				DialogFactory.newOneButtonDialog(this, attendanceData.getMessage(), null).show();
			}
			// Sent after every VEA01 reply, whatever its code, so receivers of the refresh action
			// can reload the attendance status.
			sendBroadcastToUpdateAttendaceStatus();
		}
	}

	@Override
	public void onResponseError(String tag, Object request, VolleyError error) {
		super.onResponseError(tag, request, error);
		// A failed request leaves the screen as it was; the progress dialog closes and the error
		// text is shown as a toast.
		showToast(NetworkUtil.getErrorMessage(this, tag, error));
		dismissProgressDialog();
	}
	
	private void updateView(VEQ06Data data) {
		String eventName = data.getDetail().getEventName();
		mActionbar.setTitle(eventName);
		// Content-group params are applied before screen_info is known; the next lines store the
		// event name and write it into both the map and the common params.
		setDefaultCommonParam();
		mScreenInfo = data.getDetail().getEventName();
        mAttendceEventId = data.getDetail().getEventId();
		hashMap.put("screen_info", mScreenInfo);
		UGoogleAnalytics.with(mContext).setCommonParams("screen_info", mScreenInfo);

		UGoogleAnalytics.with(mContext).setAppScreenView(mScreenInfo);

		mAdBannerList = new ArrayList<BannerData>();
		mEventBannerList = new ArrayList<BannerData>();
		// A matching attend-info code starts the button disabled with the done text; any other
		// code enables it.
		if (TextUtils.equals(PARTICIPATION_STATUS__DONE, data.getAttendInfo().getResultCode()))
		{
			mEventBtn.setEnabled(false);
			mEventBtn.setText(R.string.text_attendance_done);
		} else
		{
			mEventBtn.setEnabled(true);
			mEventBtn.setText(R.string.text_attendance);
		}

		
		//date view
		Calendar calender = Calendar.getInstance();
		
		try {
			// eventMonth starts with four year digits then two month digits; the month is reduced
			// by 1 because Calendar months count from 0, and day 1 is set so getActualMaximum
			// gives that month's length. If parsing throws, the calendar keeps the current date
			// and time.
			calender.set(Integer.valueOf(data.getDetail().getEventMonth().substring(0, 4)), 
				Integer.valueOf(data.getDetail().getEventMonth().substring(4, 6))-1, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		int year = calender.get(Calendar.YEAR);
		int month = calender.get(Calendar.MONTH) + 1;
		int endDay = calender.getActualMaximum(Calendar.DAY_OF_MONTH);
		
		// For month 2 of a leap year Y this prints Y.02.01~Y.02.29.
		mEventDate.setText(
				String.format("%d.%02d.01~%d.%02d.%02d", year, month , year, month, endDay)
				);
		
		// The month label comes from the device clock, not from eventMonth.
		Date today = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy년 M월", Locale.KOREAN);
		String todayDate = sdf.format(today);
		mEvnetMonth.setText(todayDate);
		
		//dot, stamp
        if (!TextUtils.isEmpty(data.getDetail().getStampImg())) {
			Glide.with(this).load(data.getDetail().getStampImg()).into(mStampSmall);
		}
		if (!TextUtils.isEmpty(data.getDetail().getSpecialImg())) {
			Glide.with(this).load(data.getDetail().getSpecialImg()).into(mDotSmall);
		}
		
		//banner view
		if((data.getAttendBannerList() == null || data.getAttendBannerList().size() == 0)) {
			mBannerBlock.setVisibility(View.GONE);
		} else {
			//리스트를 만든다
			for (VEQ06Data.AttendBannerItem attendItem : data.getAttendBannerList()) {
				if(TextUtils.equals(attendItem.getBannerType(), AD_BANNER_TYPE)) {
					//ad
					mAdBannerList.add(new BannerData(attendItem));
				} else if(TextUtils.equals(attendItem.getBannerType(), EVENT_BANNER_TYPE)) {
					//event
					mEventBannerList.add(new BannerData(attendItem));
				}
			}
			//광고배너
			if(mAdBannerList.size() > 0) {
				mAdBanner.setVisibility(View.VISIBLE);
				Glide.with(this).load(mAdBannerList.get(0).getImageUrl()).error(R.drawable.img_home_sub_rolling_banner_default).into(mAdBanner);
				mAdBanner.setOnClickListener(this);
			} else {
				mAdBanner.setVisibility(View.GONE);
			}
			//이벤트배너
			int size = mEventBannerList.size();
			if(size == 0) {
				mEventBannerBlock.setVisibility(View.GONE);
			} else {
				mEventBannerBlock.setVisibility(View.VISIBLE);
				if(size == 1) {
					//1개
					mEventBanner2.setVisibility(View.GONE);
					mEventBanner1.setVisibility(View.VISIBLE);
					Glide.with(this).load(mEventBannerList.get(0).getImageUrl()).error(R.drawable.img_home_category_banner_default).into(mEventBanner1);
					mEventBanner1.setOnClickListener(this);
				} else if(size > 1) {
					//2개 이상
					mEventBanner1.setVisibility(View.VISIBLE);
					mEventBanner2.setVisibility(View.VISIBLE);
					Glide.with(this).load(mEventBannerList.get(0).getImageUrl()).error(R.drawable.img_home_category_banner_default).into(mEventBanner1);
					Glide.with(this).load(mEventBannerList.get(1).getImageUrl()).error(R.drawable.img_home_category_banner_default).into(mEventBanner2);
					mEventBanner1.setOnClickListener(this);
					mEventBanner2.setOnClickListener(this);
				}
			}
		}
	}
	
	/**
	 * Builds one cell per grid position: dayOfWeek leading blank cells, then one cell per day. A
	 * day is placed at index day-1+dayOfWeek, the day number being the characters from index 6 of
	 * each date string. For example, with dayOfWeek 3 and lastDay 30 there are 33 cells, cell 3 is
	 * day 1, and a string whose substring(6) is 15 marks cell 17.
	 */
	private void makeCalendarData(VEQ06Data data) {
		int lastDay = DateUtil.getLastDay(data.getDetail().getEventMonth());
		int dayOfWeek = DateUtil.getDayOfWeek(data.getDetail().getEventMonth());
		int today = Integer.valueOf(data.getDetail().getToday().substring(6));
		ArrayList<AttendanceData> items = new ArrayList<AttendanceData>();
		for (int i = 0; i < (lastDay+dayOfWeek); i++) {
			AttendanceData item = new AttendanceData();
			if(dayOfWeek <= i) {
				item.setDate(i-dayOfWeek+1);
			}
			// Cells 0 to 6 form the first grid row; the adapter hides their top margin.
			if(i <= 6) {
				item.setFirstWeek(true);
			}
			items.add(item);
		}
		for (String attend : data.getList().getAttendList()) {
			items.get(Integer.valueOf(attend.substring(6))-1+dayOfWeek).setAttendance(true);
		}
		items.get(today-1+dayOfWeek).setToday(true);
		
		for (String special : data.getList().getSpecialList()) {
			items.get(Integer.valueOf(special.substring(6))-1+dayOfWeek).setSpecialDay(true);
		}
		
		// Every cell before today's, blank ones included, is marked passed; the loop stops at
		// today, which the line above always sets, so today and later days stay unmarked.
		for (AttendanceData item : items) {
			if(item.isToday()) {
				break;
			} else {
				item.setPassedDay(true);
			}
		}
		
		// The adapter copies the items into its own list, and notifyDataSetChanged redraws the
		// grid.
		mAdapter.setSpecialUrl(data.getDetail().getSpecialImg());
		mAdapter.setStampUrl(data.getDetail().getStampImg());
		mAdapter.setData(items);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Opens a banner's target by its type: 10 and 30 go through an internal link with a call-from
	 * value of 5 in the bundle, 20 through an external link. Any other type opens nothing, though
	 * the caller still finishes the screen.
	 */
	private void targetMove(BannerData banner) {
		// 타겟팅에 따른 딥링크 처리
		Bundle bundle;
		String targetType = banner.getTargetType();
		if("10".equals(targetType) || "30".equals(targetType)) { // "10", "30" 내부 링크
			bundle = new Bundle();
			bundle.putString("key_call_from", "5");
			DisplayUtil.goInternalTargetLink(this, banner.getTargetType(), banner.getTargetContentType(), banner.getTargetContentId(), banner.getTargetContentName(), bundle);
			UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : "+banner.getEventName(), "출석체크 화면 배너");
            UGoogleAnalytics.with(mContext).setGoToEvent(banner.getEventName(), banner.getEventName(),banner.getTargetType(), banner.getEndDate(),banner.getEventId(), "");
		} else if("20".equals(targetType)) { // "20" 외부링크
			DisplayUtil.goExternalTargetLink(this, banner.getTargetLinkType(), banner.getTargetLinkWebUrl(), banner.getTargetLinkAppType(), banner.getTargetLinkAppUrl(), banner.getTargetLinkAppPackage());
			UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : "+banner.getEventName(), "출석체크 화면 배너");
            UGoogleAnalytics.with(mContext).setGoToEvent(banner.getEventName(), banner.getTargetLinkWebUrl(),banner.getTargetLinkType(), banner.getEndDate(),banner.getEventId(), "");
		}
	}

	@Override
	public void onClick(View v) {
		// Each banner tap logs its own VGA33 code, whose reply is ignored, then opens the target
		// and closes this screen. The list index matches the banner shown, because listeners are
		// set only on banners that were filled.
		switch (v.getId()) {
			case R.id.ad_banner:
				NetworkController.getInstance().requestVGA33(new ResponseListener() {
					@Override
					public void onResponseSuccess(String tag, Object request, Object response) {

					}

					@Override
					public void onResponseError(String tag, Object request, VolleyError error) {

					}
				}, "B4", "10", null, null, null);
				targetMove(mAdBannerList.get(0));
				finish();
				break;
			case R.id.event_banner1:
				NetworkController.getInstance().requestVGA33(new ResponseListener() {
					@Override
					public void onResponseSuccess(String tag, Object request, Object response) {

					}

					@Override
					public void onResponseError(String tag, Object request, VolleyError error) {

					}
				}, "B2", "10", null, null, null);
				targetMove(mEventBannerList.get(0));
				finish();
				break;
			case R.id.event_banner2:
				NetworkController.getInstance().requestVGA33(new ResponseListener() {
					@Override
					public void onResponseSuccess(String tag, Object request, Object response) {

					}

					@Override
					public void onResponseError(String tag, Object request, VolleyError error) {

					}
				}, "B3", "10", null, null, null);
				targetMove(mEventBannerList.get(1));
				finish();
				break;
			case R.id.attendance_event_more:
				UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 이벤트 더보기", "출석체크 화면 배너");
				// Opens the event list and closes this screen.
				startActivity(new Intent(this, EventActivity.class));
				finish();
				break;
		}
	}

	/**
	 * The refresh-type extra is an inherited constant; LocalBroadcastManager delivers the intent
	 * only inside this app's process.
	 */
	private void sendBroadcastToUpdateAttendaceStatus() {
		Intent intent = new Intent("com.fensatra.membership.smart.action.local_broadcast_need_refresh");
		intent.putExtra("key_need_refresh_type", VALUE_NEED_REFRESH_TYPE_ATTENDACE_STATUS);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}
}
