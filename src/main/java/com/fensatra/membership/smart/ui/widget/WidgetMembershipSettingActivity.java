/*
 * Lets the user choose which membership cards appear on the home-screen widget, reorder them, and
 * pick the widget background colour and opacity. onCreate restores the saved opacity and colour
 * from UPreference, then checkItem shows a loading dialog while getMembership and
 * getPartnerMembership query the content provider at uri synchronously and fill mItemArray for the
 * drag adapter. The slider, radio and item callbacks only update the preview and enable the save
 * button. Saving writes the choices to preferences and to the provider, broadcasts a widget
 * refresh and closes. When isFlag reads "N", rows are defaulted to shown.
 */
package com.fensatra.membership.smart.ui.widget;

import android.appwidget.AppWidgetManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.database.DatabaseProvider;
import com.fensatra.membership.smart.database.data.MyCardOrderData;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.UiConstants;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.custom.Slider;
import com.fensatra.membership.smart.ui.data.MembershipData;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.LoadingDialog;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.ui.partner.PartnerListActivity;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.woxthebox.draglistview.DragListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WidgetMembershipSettingActivity extends AppCompatActivity implements ActionBarView.OnActionBarListener
	, View.OnClickListener, OnActionItemListener, RadioGroup.OnCheckedChangeListener {

	protected ActionBarView mActionbar;
	private LoadingDialog mLoadingDialog;
	private int mAppWidgetId;

	/**
	 * Rows of the drag list in display order; each Pair holds the row id given to the adapter and
	 * either a header or a card, and saveWidgetDB walks it in this same order.
	 */
	private ArrayList<Pair<Long, MembershipData>> mItemArray = new ArrayList();
	private DragListView dragListView;
	private View noneListView;

	private WidgetMembershipDragAdapter widgetMembershipDragAdapter;

	private Slider slider;
	private TextView percentText;
	private View alphaView;
	/**
	 * Opacity in percent, divided by 100 for View alpha, so 40 becomes 0.4f.
	 */
	private int progressValue;
	private Button saveBtn;

	private RadioGroup colorRadioGroup;
	private RadioButton whiteRadioButton;
	private RadioButton blackRadioButton;

	/**
	 * Holds TYPE_BG_COLOR_WHITE or TYPE_BG_COLOR_BLACK and is saved as is to UPreference.
	 */
	private int colorValue;

	private UPreference preference;
	/**
	 * Widget-loaded preference value, read once in onCreate; "N" makes rows with no stored choice
	 * default to shown.
	 */
	private String isFlag;

	private ContentResolver cr;
	private Uri uri;

	public static final int TYPE_BG_COLOR_WHITE = 0;
	public static final int TYPE_BG_COLOR_BLACK = 1;

	private Context mContext;
	/**
	 * Common analytics parameters, filled by setDefaultCommonParam and passed with every click
	 * event.
	 */
	private HashMap hashMap = new HashMap();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_widget_setting_membership);

		cr = getContentResolver();
		uri = Uri.parse("content://com.fensatra.membership.smart.ui.database");
		preference = UPreference.getInstance();
		isFlag = preference.getMembersWidgetLoaded();

		mActionbar = (ActionBarView) findViewById(R.id.action_bar);
		mActionbar.setActionBarListener(this);
		mActionbar.setTitleMode(ActionBarView.ActionBarMode.TITLE_CLOSE
			, R.string.main_widget_membership_setting_title);

		try {
			// When the extra is missing, getIntExtra returns INVALID_APPWIDGET_ID.
			mAppWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}

		findViewById(R.id.btn_add_membership).setOnClickListener(this);

		colorRadioGroup = (RadioGroup) findViewById(R.id.rg_color);
		colorRadioGroup.setOnCheckedChangeListener(this);

		whiteRadioButton = (RadioButton) findViewById(R.id.rb_white);
		blackRadioButton = (RadioButton) findViewById(R.id.rb_black);

		saveBtn = (Button) findViewById(R.id.btn_save_setting);
		saveBtn.setOnClickListener(this);
		// Stays disabled until the user changes something, so an untouched screen cannot save.
		saveBtn.setEnabled(false);

		alphaView = findViewById(R.id.v_alpha);
		percentText = (TextView) findViewById(R.id.tv_alpha);
		slider = (Slider) findViewById(R.id.sl_alpha);

		progressValue = UPreference.getInstance().getWidgetBGMembershipOpacity();
		colorValue = UPreference.getInstance().getWidgetBGMembershipColor();

		percentText.setText(progressValue + "%");
		slider.setProgress(progressValue);

		// Any stored value other than TYPE_BG_COLOR_WHITE is shown as black.
		if(colorValue == TYPE_BG_COLOR_WHITE) {
			alphaView.setBackgroundResource(R.drawable.bg_ffffff_radius_12);
			whiteRadioButton.setChecked(true);
		} else {
			alphaView.setBackgroundResource(R.drawable.bg_000000_radius_12);
			blackRadioButton.setChecked(true);
		}

		alphaView.setAlpha(progressValue / 100.0f);

		// The listener is attached after the initial setProgress, so restoring the saved value
		// does not enable the save button.
		slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				progressValue = progress;
				alphaView.setAlpha(progressValue / 100.0f);
				percentText.setText(progressValue + "%");
				saveBtn.setEnabled(true);
			}

			@Override public void onStartTrackingTouch(SeekBar seekBar) {}
			@Override public void onStopTrackingTouch(SeekBar seekBar) {}
		});

		dragListView = (DragListView) findViewById(R.id.dv_list);
		noneListView = findViewById(R.id.li_no_list);

		checkItem();

		// mContext has to be set before setDefaultCommonParam and the analytics calls, which pass
		// it to UGoogleAnalytics.with.
		mContext = this;

		setDefaultCommonParam();

		UGoogleAnalytics.with(mContext)
				.setAppScreenView("즐겨찾는 멤버십 위젯 설정");
	}

	private void setDefaultCommonParam(){

//        기본 파라미터 초기화
		UGoogleAnalytics.with(mContext).setCommonParams();
		hashMap.put("screen_info", "즐겨찾는 멤버십 위젯 설정");
		hashMap.put("content_group", "위젯");
		hashMap.put("content_group_level_1", "위젯");
		hashMap.put("content_group_level_2", "위젯");
		hashMap.put("content_group_level_3", "위젯");
		hashMap.put("content_group_level_4", "위젯");
		hashMap.put("content_group_level_5", "위젯");
		UGoogleAnalytics.with(mContext).setCommonParams(hashMap);

	}

	/**
	 * Builds the first group: a TYPE_HEADER_UPLUS header with id 0, then cards with ids 1 to n,
	 * then an optional payment row; the partner group is appended afterwards.
	 */
	private void getMembership() {
		List<MembershipData> itemList = new ArrayList<>();

		// ### U+ Membership.
		if(DisplayUtil.isUMembershipUser()) {
			Bundle uBundle = DatabaseProvider.makeBundle(559, "");
			// The provider call runs synchronously and returns a Bundle whose "responseData" entry
			// is the row list.
			List<HashMap> infoList = (List<HashMap>) cr.call(uri, "query", null, uBundle).getSerializable("responseData");
			for (HashMap map : infoList) {
				MembershipData data = new MembershipData(map, RequestTypeDb.readUPlusMembership);
				itemList.add(data);
			}
		}

		if(!itemList.isEmpty()) {
			mItemArray.add(new Pair(0L, new MembershipData(MembershipData.TYPE_HEADER_UPLUS)));

			String widgetShow = UPreference.getInstance().getUMembershipWidgetShow();
			// A stored "F", or a widget that has never been saved, is treated as shown.
			if("F".equals(widgetShow) ||"N".equals(isFlag)){
				widgetShow = "Y";
			}

			for (int i = 0; i < itemList.size(); i++) {
				MembershipData data = itemList.get(i);
				// Every card in this group gets the same flag, because a single preference stores
				// it.
				data.setIsWidgetShow(widgetShow);
				mItemArray.add(new Pair(1L + i, data));
			}
		}

		// ### U+ Payment.
		if (DisplayUtil.isPaymentVipUser() && DisplayUtil.isPaymentUserStatus()) {
			MembershipData paymentData = new MembershipData(MembershipData.TYPE_PAYMENT);

			List infoList = DatabaseManager.getSingleton(getApplicationContext())
					.requestDataBase(RequestTypeDb.readMicroPayment,null);

			if (infoList != null && !infoList.isEmpty()) {
				// If the table has a row, it replaces the bare payment item; otherwise the item
				// built from TYPE_PAYMENT is used.
				paymentData = new MembershipData( (HashMap)infoList.get(0), 562);
			}

			paymentData.setName(getString(R.string.mobile_payment));

			String widgetshow =UPreference.getInstance().getPaymentWidgetShow();
			if("F".equals(widgetshow)|| "N".equals(isFlag)){
				widgetshow = "Y";
			}
			paymentData.setIsWidgetShow(widgetshow);

			// More than one row means the header and at least one card already exist, so the
			// payment row joins that group. With two cards the size is 3, so payment gets id 3.
			// Otherwise it opens the group itself with ids 0 and 1.
			if(mItemArray.size() > 1){
				mItemArray.add(new Pair((long) mItemArray.size(), paymentData));
			}else {
				mItemArray.add(new Pair(0L, new MembershipData(MembershipData.TYPE_HEADER_UPLUS)));
				mItemArray.add(new Pair(1L, paymentData));
			}


		}

		getPartnerMembership();

		// This closes the dialog shown in checkItem, after the synchronous queries have finished.
		dismissProgressDialog();
	}

	/**
	 * 제휴사 가져오는 함수
	 */
	private void getPartnerMembership() {
		// A partner header is added only when the query returns rows. Partner cards keep their
		// stored show flag unless it is empty and isFlag is "N".
		Bundle bundle = DatabaseProvider.makeBundle(538, "");
		List<HashMap> infoList = (List<HashMap>) cr.call(uri, "query", null, bundle).getSerializable("responseData");

		if(!infoList.isEmpty())
			mItemArray.add(new Pair((long) mItemArray.size(), new MembershipData(MembershipData.TYPE_HEADER_PARTNER)));

		for (int i = 0; i < infoList.size(); i++) {
			HashMap map = infoList.get(i);
			MembershipData data = new MembershipData(map, RequestTypeDb.readMyWalletMembershipTabListNew);

			if("N".equals(isFlag)&& TextUtils.isEmpty(data.getIsWidgetShow())) {
				data.setIsWidgetShow("Y");
			}

			mItemArray.add(new Pair((long) mItemArray.size() + i, data));
		}

		// The list is shown if either group produced rows; otherwise the empty placeholder view is
		// shown.
		if(mItemArray.size() > 0) {
			dragListView.setVisibility(View.VISIBLE);
			noneListView.setVisibility(View.GONE);

			setupDragList(isFlag);

		}else {
			dragListView.setVisibility(View.GONE);
			noneListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 위젯 드레그 컨트롤 셋팅
	 * @param widgetLoadedFlag
	 */
	private void setupDragList(String widgetLoadedFlag) {
		// The adapter is created once and bound with the item listener; later calls only replace
		// its items.
		if(widgetMembershipDragAdapter == null) {
			widgetMembershipDragAdapter = new WidgetMembershipDragAdapter(WidgetMembershipSettingActivity.this
					, dragListView, this, widgetLoadedFlag);
			dragListView.setAdapter(widgetMembershipDragAdapter, true);
		}

		widgetMembershipDragAdapter.setItemList(mItemArray);
	}

	private void checkItem() {
		showProgressDialog();
		getMembership();
	}

	/**
	 * 선택된 멤버십 DB 저장
	 */
	private void saveWidgetDB() {
		// Flags for the first group and for payment go to preferences. Only partner rows go to the
		// provider, each with orderIndex equal to its position among partner rows. For [header,
		// card, payment, header, A, B], A gets "0" and B gets "1", which stores the dragged order.
		// Header rows take none of the three branches.
		if(mItemArray.size() > 0) {
			List<MyCardOrderData> list = new ArrayList<>();
			for(int i = 0; i < mItemArray.size(); i++) {
				MembershipData membershipData = mItemArray.get(i).second;
				String isShow = membershipData.getIsWidgetShow();

				if(membershipData.getType() == MembershipData.TYPE_MEMBERSHIP_UPLUS) {
					// Each card of this type writes the same preference, so the last one in the
					// list wins.
					UPreference.getInstance().setUMembershipWidgetShow(isShow);
				}else if(membershipData.getType() == MembershipData.TYPE_PAYMENT) {
					UPreference.getInstance().setPaymentWidgetShow(isShow);
				}else if(membershipData.getType() == MembershipData.TYPE_MEMBERSHIP_PARTNER) {
					MyCardOrderData data = new MyCardOrderData();

					data.setItemId(membershipData.getCardId());
					data.setOrderIndex(list.size() + "");
					data.setOrderItemType("M");
					data.setOrderItemShow(isShow);
					list.add(data);
				}
			}

			if(!list.isEmpty()) {
				Bundle extra = DatabaseProvider.makeBundleAddList(321, list);
				cr.call(uri, "query", null, extra);
			}

			// After this save the widget-loaded preference is updated, which changes isFlag on
			// later reads.
			preference.setMembersWidgetLoaded();

		}
	}

	/**
	 * 위젯 업데이트
	 */
	public void widgetUpdate() {
		// Sends an in-process broadcast tagged with the membership-widget refresh type, so a
		// registered receiver can redraw the widget.
		Intent localBroadcastIntent = new Intent("com.fensatra.membership.smart.action.local_broadcast_need_refresh");
		localBroadcastIntent.putExtra("key_need_refresh_type", UiConstants.VALUE_NEED_REFRESH_TYPE_WIDGET_MEMBERSHIP_BACKGROUND);
		LocalBroadcastManager.getInstance(this).sendBroadcast(localBroadcastIntent);

		finish();
	}

	//#### Actionbar callback.
	@Override
	public void onActionBarClick(int actionbarItemId) {
		if(actionbarItemId == ActionBarView.ACTION_EVENT_RIGHT){
			UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"","컨텐츠 : 닫기","");
			finish();
		}
	}

	//#### Back callback.
	@Override
	public void onBackPressed() {
		UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"","컨텐츠 : 닫기","");
		super.onBackPressed();
	}

	//#### onClick callback.
	@Override
	public void onClick(View view) {
		switch (view.getId()) {

			case R.id.btn_add_membership:
				UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"","컨텐츠 : 멤버십 발급","");
				Intent i = new Intent(this, PartnerListActivity.class);
				// The partner list starts in a new task and this screen closes, so unsaved changes
				// are dropped.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				finish();
				break;
			case R.id.btn_save_setting:
				UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"","컨텐츠 : 저장","");
				// Preferences are written before saveWidgetDB and widgetUpdate, so the refresh
				// already sees the new colour and opacity.
				UPreference.getInstance().setWidgetBGMembershipOpacity(progressValue);
				UPreference.getInstance().setWidgetBGMembershipColor(colorValue);
				saveWidgetDB();
				widgetUpdate();
				finish();
				break;

		}
	}

	//#### onItem callback.
	@Override
	public void onItemClick(int type, Object... params) {
		// The drag adapter reports each row change through this callback; any call counts as a
		// change to save.
		saveBtn.setEnabled(true);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if(checkedId == R.id.rb_white){
			alphaView.setBackgroundResource(R.drawable.bg_ffffff_radius_12);
			colorValue = TYPE_BG_COLOR_WHITE;
		}else {
			alphaView.setBackgroundResource(R.drawable.bg_000000_radius_12);
			colorValue = TYPE_BG_COLOR_BLACK;
		}
		alphaView.setAlpha(progressValue / 100.0f);
		saveBtn.setEnabled(true);
	}

	//서버롬로딩 show ///
	public void showProgressDialog() {
		// If a dialog is already showing, it is reused; otherwise any stale instance is cleared
		// before a new one is made.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			return;
		}

		dismissProgressDialog();

		mLoadingDialog = (LoadingDialog) DialogFactory.newLoadingDialog(this, false);
		mLoadingDialog.show();
	}

	//서버롬로딩 hide ///
	public void dismissProgressDialog() {
		if (this.mLoadingDialog != null) {
			this.mLoadingDialog.dismiss();
			this.mLoadingDialog = null;
		}
	}
}
