/*
 * Runs the phone micro-payment screen. It shows the cached payment record from the local database,
 * refreshes that record and related data over the network, and switches between five mutually
 * exclusive top panels based on agreement, block status, VIP status and whether a one-time barcode
 * is valid. onCreate binds views, renders stored data through setDbData, then sends VPQ27, VBQ10,
 * an optional VGA33 and VPQ10. Replies arrive in onResponseSuccess or onResponseError, keyed by
 * request id. Barcode creation runs from popupAuth or showOneTimeBarcode through local auth, then
 * onLocalAuthResult and requestOneTimeBarcode, and finally onPayBarcodeResult, with
 * onPayBarcodeTimer counting the barcode down. A single usage-history tab is filtered by period
 * and month dialogs.
 */
package com.fensatra.membership.smart.ui.payment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;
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
import com.fensatra.membership.smart.network.data.SBrandItem;
import com.fensatra.membership.smart.network.data.VBQ10Data;
import com.fensatra.membership.smart.network.data.VPA05Data;
import com.fensatra.membership.smart.network.data.VPQ10Data;
import com.fensatra.membership.smart.network.data.VPQ27Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.brand.TotalBrandListActivity;
import com.fensatra.membership.smart.ui.center.ServiceInfoActivity;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.custom.BarcodeTextView;
import com.fensatra.membership.smart.ui.custom.TabPagerAdapter;
import com.fensatra.membership.smart.ui.custom.banner.BannerPagerAdapter;
import com.fensatra.membership.smart.ui.custom.banner.BannerViewPager;
import com.fensatra.membership.smart.ui.data.BannerData;
import com.fensatra.membership.smart.ui.data.DateItem;
import com.fensatra.membership.smart.ui.data.MembershipData;
import com.fensatra.membership.smart.ui.dialog.BaseDialog;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.ListRadioDialog;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.partner.UsageHistoryFragment;
import com.fensatra.membership.smart.usim.PayBarcodeManager;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.Utility;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 휴대폰 소액결제
 */
public class PaymentActivity extends BaseActivity implements View.OnClickListener, DialogInterface.OnDismissListener {

	/**
	 * Set to true only when VBQ10 returns code "200" with at least one brand item, and never
	 * reset; until then the available-store button does nothing.
	 */
	private boolean enableMoreBrand = false ;

    /**
     * Exactly one of these five panels is visible at a time, chosen by showBarcodePanel.
     */
    private View mBarcodePanelGuide;
    private View mBarcodePanel;
    private View mBarcodePanelFail;
    private View mBarcodePanelBlock;
    private View mBarcodePanelOnlyOnline;

    /**
     * Usage-history filters; the date button and mDivider are hidden together when the total
     * period is chosen.
     */
    private LinearLayout mBtnPeriod;
    private TextView mTvPeriod;
    private LinearLayout mBtnDate;
    private TextView mTvDate;
    private View mDivider;
    /**
     * Shows the remaining barcode lifetime as m:ss, updated from onPayBarcodeTimer.
     */
    private TextView mTvTimer;

    private String mPayType;

    /**
     * Read from the intent extra "key_is_external_link", defaulting to false.
     */
    private boolean isShowBarcodePopup = false;

    /**
     * Derived in setDbData from denyYn equal to "Y"; for VIP users it selects the BLOCK panel.
     */
    private boolean blockToUse = false;
    /**
     * True unless the stored agreement preference is "Y"; when true, setDbData hides the used and
     * available amount panels.
     */
    private boolean notAgreeToUse = false;

    private LinearLayout mLayoutCheckBox;
    private ImageView mCheckBoxWithMembership;
    private BannerViewPager eventPager;
    private DatabaseManager dbManager;

    /**
     * Holds a single UsageHistoryFragment at position 0, which the period and month dialogs cast
     * and drive.
     */
    private TabPagerAdapter cardAdapter;

    private String mSelectedDate;

    private String mSelectedPeriod;

    /**
     * Passed as reqData with VPQ10 so the success handler continues to the agree or auth flow
     * instead of only refreshing the screen.
     */
    private String PAYMENT_INFO_REQUEST = "payment_info_request";
    // analytics
    private HashMap hashMap = new HashMap();
    /**
     * Assigned in onCreate just before analytics starts; the click handlers and dialogs rely on it
     * being set by then.
     */
    private Context mContext ;

	/**
	 * All views are bound before setDbData runs, because setDbData and showBarcodePanel use them;
	 * showBarcodePanel silently does nothing if any panel is null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_micro_payment);

        // 액션바 초기화
		mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE_BUTTON_NO_LINE_TYPE_2, R.string.payment_title);
        // The right action-bar button routes to PaymentSettingActivity through onActionBarClick.
        mActionbar.setRightBtnText(R.string.setting);

		if (getIntent() != null)
			isShowBarcodePopup = getIntent().getBooleanExtra("key_is_external_link", false);
		
        // 이벤트 배너
        eventPager = (BannerViewPager) findViewById(R.id.bvp_event_pager);

        // 상단 패널      
        mBarcodePanelGuide = findViewById(R.id.panel_barcode_guide);
        mBarcodePanel = findViewById(R.id.panel_barcode);
        mBarcodePanelFail = findViewById(R.id.panel_barcode_fail);
        mBarcodePanelBlock = findViewById(R.id.panel_barcode_block);
        mBarcodePanelOnlyOnline = findViewById(R.id.panel_barcode_only_online);

        // 하위 로그 날짜선택
        mBtnPeriod = (LinearLayout)findViewById(R.id.btn_period);
        mTvPeriod = (TextView)findViewById(R.id.tv_period);
        mBtnDate = (LinearLayout)findViewById(R.id.btn_date);
        mTvDate = (TextView)findViewById(R.id.tv_date);
        mDivider = findViewById(R.id.divider);
        // 타이머
        mTvTimer = (TextView) findViewById(R.id.tv_timer);
        // 멤버십 할인 적용하기 체크박스
        mCheckBoxWithMembership = (ImageView) findViewById(R.id.checkbox);
        mLayoutCheckBox = (LinearLayout) findViewById(R.id.ll_checkbox);
        // The checkbox is toggled optimistically. Turning it off first asks for confirmation in
        // showDiscountPopup. Turning it on selects it at once and sends VGA36 with "10". The VGA36
        // reply either keeps the change and stores it, or flips the box back; for example,
        // unselected becomes selected, and an error reply returns it to unselected.
        mLayoutCheckBox.setOnClickListener(v -> {
            if(mCheckBoxWithMembership.isSelected()) {
                showDiscountPopup();
            } else {
                showProgressDialog(true);
                boolean isNegative = true;
                mCheckBoxWithMembership.setSelected(isNegative);
                NetworkController.getInstance().requestVGA36(this, "10");
            }
        });
        //신청
        findViewById(R.id.btn_payment).setOnClickListener(this);
        //소액결제 사용안내
        findViewById(R.id.btn_info).setOnClickListener(this);
        //이용 가능한 매장
        findViewById(R.id.btn_available_store).setOnClickListener(this);
        //소액결제 차단 해제 버튼
        findViewById(R.id.ibv_btn_unblock).setOnClickListener(this);
        //바코드
        findViewById(R.id.iv_barcode).setOnClickListener(this);

        // 바코드 실패뷰 클릭 시 재조회
        mBarcodePanelFail.setOnClickListener(this);

        // Kept as a field for the VPQ10 insert and the payType updates made in the response
        // handlers.
        dbManager = DatabaseManager.getSingleton(getApplicationContext());

		setupTabViewPager((TabLayout) findViewById(R.id.tl_umembership), (ViewPager) findViewById(R.id.vp_umembership));
        setPeriodDialog();


        // 사용동의 유무 확인 후에 설정
        String paymentUseAgree = UPreference.getInstance().getPaymentUseAgree();
        // Trims and ignores case, so " y" counts as agreed; this assumes the preference getter
        // returns a non-null string.
        notAgreeToUse = paymentUseAgree.trim().equalsIgnoreCase("Y") ? false : true;

        // The cached record is drawn first so the panels have content while VPQ10 is still
        // pending.
        MembershipData paymentData = getPaymentData();
        // 저장된 값이 있으면 화면에 반영
        if(paymentData != null) {
            setDbData(paymentData);
        }

        // 최신값 갱신
        showProgressDialog(true);
        NetworkController.getInstance().requestVPQ27(this);
        // 이용 가능한 매장 조회
        NetworkController.getInstance().requestVBQ10(this, "10", "");
        // VGA33 is sent only for members, and its errors are deliberately not shown in
        // onResponseError.
        if(DisplayUtil.isMember())
            NetworkController.getInstance().requestVGA33(this, "26", "10", null, null, null);

        // Paired with unRegisterRefreshReceiver in onDestroy; refresh requests arrive through
        // onNeedRefresh.
        registerRefreshReceiver();

        // Sent without reqData, so its success takes the refresh branch and redraws the screen
        // from the database.
        NetworkController.getInstance().requestVPQ10(this);

        // analytics
        mContext = this ;
        // Fills the shared hashMap that every later setAppAllClick call sends with its event.
        setDefaultCommonParam();
        UGoogleAnalytics.with(mContext).setAppScreenView("휴대폰 소액 결제");
	}

    /**
     * Registers the common analytics parameters and then the screen-specific content-group values;
     * the same map is reused for all clicks on this screen.
     */
    private void setDefaultCommonParam() {
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", "휴대폰 소액 결제");
        hashMap.put("content_group", "휴대폰 소액 결제|서브메인");
        hashMap.put("content_group_level_1", "휴대폰 소액 결제");
        hashMap.put("content_group_level_2", "휴대폰 소액 결제|서브메인");
        hashMap.put("content_group_level_3", "휴대폰 소액 결제|서브메인");
        hashMap.put("content_group_level_4", "휴대폰 소액 결제|서브메인");
        hashMap.put("content_group_level_5", "휴대폰 소액 결제|서브메인");
        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);

    }

    /**
     * Banner auto-sliding runs only while the activity is resumed, and onPause stops it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startAutoBannerSliding();
    }

    @Override
	protected void onPause() {
		super.onPause();
        stopAutoBannerSliding();
    }
	
	/**
	 * Unregisters the refresh receiver registered in onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
        unRegisterRefreshReceiver();
	}

    /**
     * When used as a dismiss listener, re-syncs the discount checkbox with the stored payType.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        refreshCheckboxWithMembership();
    }

    /**
     * Guards against a missing pager view before starting the slide.
     */
    private void startAutoBannerSliding() {
        if (eventPager != null) {
            eventPager.startAutoSliding();
        }
    }

    private void stopAutoBannerSliding() {
        if (eventPager != null) {
            eventPager.stopAutoSliding();
        }
    }

	/**
	 * 인증 시도
	 */
    public void popupAuth(String cetType) {
		// 에뮬 차단
		if(!Utility.isAccessAllowdEnv()) {
            // In a disallowed environment only a one-button notice is shown, and no authentication
            // starts.
            DialogFactory.newOneButtonDialog(this, this.getString(R.string.emul_prohibited_use_paybarcode), null).show();
            return;
        }
		
		// An app password of "0" triggers a setup prompt first; only the right button continues to
		// authFromLocal with the same cetType, and cancel ends the flow.
		String appPassword = UPreference.getInstance().getAppPassword();
        if ("0".equals(appPassword)) {
        	// 미사용
            DialogFactory.newTwoButtonDialog(this, null, getString(R.string.app_password_setting_popup_description),
                    R.string.cancel, R.string.app_password_seeting_confirm, new OnDialogEventListener() {
                        @Override
                        public void onDialogButtonClick(int type, int button, Object extra) {
                            if (button == DialogConstant.BUTTON_RIGHT) {
                                // onLocalAuthResult later branches on a key_cert_type of "15" or
                                // "20", the same values callers pass to popupAuth.
                                authFromLocal(cetType, false, -1);
                            }
                        }
                    }).show();
        } else {
        	// 사용 중
            authFromLocal(cetType, false, -1);
        }
    }

    /**
     * 이벤트(운영중) 처리
     */
    private void setupBannerPager(VPQ27Data data) {

        // With no data the pager keeps its current visibility and adapter.
        if(data == null)
            return;

        VPQ27Data.List list = data.getList();
        VPQ27Data.BannerList bannerContent = data.getBannerList();
        List<VPQ27Data.List.Item> contents = list.getContents();
        List<VPQ27Data.BannerList.Item> bannerContents = bannerContent.getContents();
        // Returns early when both lists are null or empty, leaving the pager unchanged.
        if ((contents == null || contents.size() == 0) && (bannerContents == null || bannerContents.size() == 0)) {
            return;
        }

        // Campaign items are added before banner items, and this order is the display order in the
        // pager.
        List<BannerData> itemList = new ArrayList<>();
        if(contents != null && contents.size() != 0) {
            for (VPQ27Data.List.Item item: contents) {
                BannerData bannerData = new BannerData();
                bannerData.setEventId(item.getCmpgnSeq());
                bannerData.setEventName(item.getCmpgnNm());
                bannerData.setImageUrl(item.getCmpgnImgUrlMembers1());
                bannerData.setTargetLinkWebUrl(item.getCmpgnUrl());
                bannerData.setEndDate(item.getCmpgnEDt());
                // Each campaign entry gets a fixed target type "20" and link type "10"; banner
                // entries take their values from BannerData(item) instead.
                bannerData.setTargetType("20");
                bannerData.setTargetLinkType("10");
                itemList.add(bannerData);
            }
        }

        if(bannerContents != null && bannerContents.size() != 0) {
            for (VPQ27Data.BannerList.Item item: bannerContents) {
                BannerData bannerData = new BannerData(item);
                itemList.add(bannerData);
            }
        }

        // The adapter is built fresh on every successful VPQ27 reply, replacing any earlier one.
        BannerPagerAdapter pagerAdapter = new BannerPagerAdapter(getSupportFragmentManager(), itemList, 10, 0, 4);
        eventPager.setAdapter(pagerAdapter);
        // Sliding is initialised before it starts, and the pager is made visible only after its
        // adapter is set.
        eventPager.initAutoSliding();
        eventPager.startAutoSliding();

        eventPager.setVisibility(View.VISIBLE);
    }

    /**
     * Only the payment-limit refresh type triggers a reload; the VPQ10 reply then redraws the
     * screen through setDbData.
     */
    @Override
    public void onNeedRefresh(List<Integer> types) {
        if(types.contains(VALUE_NEED_REFRESH_TYPE_PAYMENT_LIMIT)) {
            showProgressDialog(false);
            NetworkController.getInstance().requestVPQ10(this);
        }
    }

    /**
     * The base class handles the click first, and this override only adds analytics and the
     * settings screen.
     */
    @Override
    public void onActionBarClick(int id) {
        super.onActionBarClick(id);

        switch (id) {
            case ActionBarView.ACTION_EVENT_LEFT:
                // 닫기 버튼
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 닫기", "");
                break;
            case ActionBarView.ACTION_EVENT_RIGHT:
                // 소액결제 설정
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 소액결제 설정", "");
                startActivity(new Intent(this, PaymentSettingActivity.class));
                break;
        }
    }

    /**
     * Logs the close event before the default back handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 닫기", "");
        super.onBackPressed();
    }

    /**
     * Every case logs its own analytics event, except the barcode-fail retry.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // There are three agreement states. An empty preference fetches VPQ10 tagged
            // PAYMENT_INFO_REQUEST and decides in the reply. "N" shows the agree popup. Any other
            // value calls popupAuth("20"). For example, "Y" leads to popupAuth("20"), then to
            // onLocalAuthResult, then to requestOneTimeBarcode.
            case R.id.btn_payment:
                // 휴대폰 소액결제 바코드 생성하기
                String paymentUseAgree = UPreference.getInstance().getPaymentUseAgree();

                if(TextUtils.isEmpty(paymentUseAgree)) {
                    // 버튼 누르면 요청
                    NetworkController.getInstance().requestVPQ10(this, PAYMENT_INFO_REQUEST);
                } else {
                    if(TextUtils.equals(paymentUseAgree, "N")) {
                        showPopupAgreeToUse();
                    } else {
                        popupAuth("20");
                    }
                }
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 휴대폰 소액결제 바코드 생성하기", "");
                break;

            case R.id.btn_available_store:
                // 이용 가능한 매장(제휴혜택)
				if(enableMoreBrand){
					// analytics
					UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 이용 가능한 매장", "");
					Intent intent = new Intent(this, TotalBrandListActivity.class);
					// The brand list screen is opened with brand type 3.
					intent.putExtra("key_more_brand_type", 3);
					startActivity(intent);
				}
                break;

            case R.id.btn_info:
                // 소액결제 사용안내
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 소액결제 사용안내", "");
                startActivity(new Intent(this, ServiceInfoActivity.class));
                break;

            case R.id.ibv_btn_unblock:
                // 소액결제 차단 해제
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 소액결제 차단 해제", "");
                startActivity(new Intent(this, PaymentSettingActivity.class));
                break;

            // In a disallowed environment the return leaves onClick early, so no analytics event
            // is logged.
            case R.id.iv_barcode:
                // 바코드 보기
				if(!Utility.isAccessAllowdEnv()) {
			        DialogFactory.newOneButtonDialog(PaymentActivity.this, PaymentActivity.this.getString(R.string.emul_prohibited_use_paybarcode), null).show();
			        return;
			    }

                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 소액결제 바코드 결제", "");
                showOneTimeBarcode();
                break;
            // The retry uses reqData "Agree", which is not PAYMENT_INFO_REQUEST, so a successful
            // reply only refreshes the panels.
            case R.id.panel_barcode_fail:
                showProgressDialog(true);
                NetworkController.getInstance().requestVPQ10(this, "Agree");
                break;
        }
    }

    
    /**
     * Only the right button deselects the box and sends VGA36 with "20"; cancel leaves the box
     * selected.
     */
    private void showDiscountPopup() {
        DialogFactory.newTwoButtonDialog(PaymentActivity.this, "", getString(R.string.membership_discount_off_desc),
                R.string.cancel, R.string.confirm, new OnDialogEventListener() {
            @Override
            public void onDialogButtonClick(int type, int button, Object extra) {
                if (button == DialogConstant.BUTTON_RIGHT) {
                    showProgressDialog(true);
                    mCheckBoxWithMembership.setSelected(false);
                    UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : U+멤버십 할인 함께 받기 끄기", "");
                    NetworkController.getInstance().requestVGA36(PaymentActivity.this, "20");
                }
            }
        }).show();
    }

    /**
     * A stored payType of "10" means checked. The value is written back normalised: "10" stays
     * "10" and anything else, including null, is stored as "20".
     */
    public void refreshCheckboxWithMembership() {
        MembershipData paymentData = getPaymentData();
        if(paymentData != null) {
            // 할인 유무 체크 true : 할인 체크됨
            boolean isCheck = "10".equals(paymentData.getPayType());
            mCheckBoxWithMembership.setSelected(isCheck);
            String payType = (!isCheck) ? "20" : "10";
            DatabaseManager.getSingleton(getApplicationContext()).requestDataBase(RequestTypeDb.updatePaymentPayType, payType);
        }
    }

	/**
     * 원타임 바코드 보기
     */
    private void showOneTimeBarcode() {
        // 이미 생성된 바코드가 있는 경우
        if(PayBarcodeManager.getInstance().isValidOneTimeBarcode()) {
        	// A still-valid barcode is shown again in a popup without new authentication; a
        	// missing payment record shows nothing.
        	MembershipData paymentData = getPaymentData();
        	if(paymentData == null)
        		return;

            // 결제금액 표시
        	String strPoint = String.format(getString(R.string.tail_won_text), Utility.stringToComma(paymentData.getPoint()));

            boolean isCheck = "10".equals(paymentData.getPayType());

        	// 팝업 표시
            showPaymentBarcodePopup(PayBarcodeManager.getInstance().getOneTimeBarcode(), mPayType, strPoint, isCheck);
        }
        // 바코드 생성을 위해 인증 시도
        else {
        	// This mirrors popupAuth("20") without the environment check, which the iv_barcode
        	// click handler has already done.
        	String appPassword = UPreference.getInstance().getAppPassword();
            if ("0".equals(appPassword)) {
            	// 미사용
                DialogFactory.newTwoButtonDialog(this, null, getString(R.string.app_password_setting_popup_description),
                        R.string.cancel, R.string.app_password_seeting_confirm, new OnDialogEventListener() {
                            @Override
                            public void onDialogButtonClick(int type, int button, Object extra) {
                                if (button == DialogConstant.BUTTON_RIGHT) {
                                    authFromLocal("20", false, -1);
                                }
                            }
                        }).show();
            } else {
            	// 사용 중
                authFromLocal("20", false, -1);
            }
        }
    }

	/**
	 * Replies are routed by request id; each branch casts the NfcSgwData payload to its own data
	 * type.
	 */
	@Override
	public void onResponseSuccess(String reqId, Object reqData, Object resData) {
		super.onResponseSuccess(reqId, reqData, resData);

		if("VPQ10".equals(reqId)) {
            // 소액결제 기본정보 조회
            dismissProgressDialog();
            VPQ10Data nfcSgwData = (VPQ10Data) ((NfcSgwData) resData).getData("VPQ10");
            // Only code "200" counts as success; any other code shows the FAIL panel and the
            // server's message.
            if("200".equals(nfcSgwData.getCode())) {
                MyMicroPayment myMicroPayment = new MyMicroPayment(nfcSgwData);
                // The fresh record is inserted before either branch reads it back with
                // getPaymentData.
                dbManager.requestDataBase(RequestTypeDb.insertMicroPayment, myMicroPayment);
                if(TextUtils.equals((String) reqData, PAYMENT_INFO_REQUEST)) {
                    if(TextUtils.equals(nfcSgwData.getAgreeYn(), "Y")) {
                        // The preference is stored only for "Y". For "N" it stays empty, so the
                        // next payment tap fetches VPQ10 again before showing the agree popup.
                        UPreference.getInstance().setPaymentUseAgree(nfcSgwData.getAgreeYn());
                        // 사용동의완료 (Y) : 인증 진행
                        popupAuth("15");
                    } else {
                        // 사용동의완료 (N) : 미동의 팝업 제공
                        showPopupAgreeToUse();
                    }
                } else {
                    // 사용동의 상태 반영 후 화면 갱신
                    String paymentUseAgree = UPreference.getInstance().getPaymentUseAgree();
                    // This compares "Y" exactly, unlike the trimmed, case-insensitive check in
                    // onCreate.
                    notAgreeToUse= (TextUtils.equals(paymentUseAgree, "Y")) ? false :true;
                    MembershipData paymentData = getPaymentData();
                    if(paymentData != null) {
                        setDbData(paymentData);
                    }
                }
            } else {
                showBarcodePanel(BarcodePanel.FAIL);
                showToast(nfcSgwData.getMessage());
            }
        } else if("VPQ27".equals(reqId)) {
            VPQ27Data nfcSgwData = (VPQ27Data) ((NfcSgwData) resData).getData("VPQ27");
            // A non-200 reply leaves the banner pager untouched.
            if("200".equals(nfcSgwData.getCode())) {
                setupBannerPager(nfcSgwData);
            }

        } else if("VBQ10".equals(reqId)) {
            VBQ10Data nfcSgwData = (VBQ10Data) ((NfcSgwData) resData).getData("VBQ10");
            if("200".equals(nfcSgwData.getCode())) {
                List<SBrandItem> brandItems = nfcSgwData.getContents();
                if(brandItems != null && brandItems.size() > 0) {
                    // A later empty reply does not turn enableMoreBrand off.
                    enableMoreBrand = true;
                }
            }
        } else if("VGA36".equals(reqId)) {
            // The checkbox was already flipped before the request. On success it is kept and its
            // payType stored; on failure it is flipped back and the reverted state stored. For
            // example, checking the box sends "10", and a failure turns it off and stores "20".
            dismissProgressDialog();
            ResultData nfcSgwData = ((NfcSgwData) resData).getData("VGA36");
            if("200".equals(nfcSgwData.getCode())) {
                // 할인정보 변경
                boolean isChecked = mCheckBoxWithMembership.isSelected();
                showToast(isChecked ? getString(R.string.membership_discount_on_toast) : getString(R.string.membership_discount_off_toast));
                String payType = (!isChecked) ? "20" : "10";
                dbManager.requestDataBase(RequestTypeDb.updatePaymentPayType, payType);
            } else {
                // 할인정보 원복
                mCheckBoxWithMembership.setSelected(!mCheckBoxWithMembership.isSelected());
                showToast(nfcSgwData.getMessage());
                String payType = (!mCheckBoxWithMembership.isSelected()) ? "20" : "10";
                dbManager.requestDataBase(RequestTypeDb.updatePaymentPayType, payType);
            }
        } else if("VPA05".equals(reqId)) {
            // On success the agreement is recorded in preferences and notAgreeToUse is cleared; a
            // null payload shows nothing.
            dismissProgressDialog();
            VPA05Data vpA05Data = (VPA05Data) ((NfcSgwData) resData).getData("VPA05");
            if(vpA05Data != null && "200".equals(vpA05Data.getCode())) {
                DialogFactory.newOneButtonDialog(this, null, getString(R.string.payment_use_agree_success), null, false).show();
                UPreference.getInstance().setPaymentUseAgree("Y");
                notAgreeToUse= false;
            } else if(vpA05Data != null) {
                DialogFactory.newOneButtonDialog(this, null, vpA05Data.getMessage(), null, false).show();
            }
        }
	}

	/**
	 * The progress dialog is dismissed for every failed request before the id-specific handling.
	 */
	@Override
	public void onResponseError(String requestId, Object requestData, VolleyError error) {
		super.onResponseError(requestId, requestData, error);

		dismissProgressDialog();
		// VPQ10 and VMQ07 failures show only the FAIL panel, which can be tapped to retry, and no
		// toast.
		if("VPQ10".equals(requestId) || "VMQ07".equals(requestId)) {
			showBarcodePanel(BarcodePanel.FAIL);
        } else if("VGA33".equals(requestId)) { 
            // VGA33 오류는 표시하지 않음
        } else {
            // 에러메시지 출력
            showToast(NetworkUtil.getErrorMessage(this, requestId, error));
            // This undoes the optimistic checkbox toggle made before the VGA36 request.
            if("VGA36".equals(requestId)) {
                // 할인정보 원복
                mCheckBoxWithMembership.setSelected(!mCheckBoxWithMembership.isSelected());
            }
        }
	}

    /**
     * On completion the bundle supplies the OTP id and cert type: "15" sends VPA05 for use
     * agreement, "20" requests a one-time barcode, and other types do nothing. Any other result
     * only dismisses the progress dialog.
     */
    @Override
    public void onLocalAuthResult(int result, Object object) {
        super.onLocalAuthResult(result, object);

        if(result == LocalAuthSupport.RESULT_AUTH_COMPLETE) {

            Bundle bundle = (Bundle) object; 
            String otpId = bundle.getString("key_otpid");
            String certType = bundle.getString("key_cert_type");

            // 사용동의 데이터 호출
            if(TextUtils.equals(certType, "15")) {
                NetworkController.getInstance().requestVPA05(this, otpId);
            } 
            else if(TextUtils.equals(certType, "20")) { 
            	requestOneTimeBarcode(otpId);
            }
        } else {
            dismissProgressDialog();
        }
    }

    /**
     * On success the barcode text is set at once, while the image may arrive later through the
     * listener. The listener ignores a finishing activity or a null bitmap. A failure returns to
     * the GUIDE panel.
     */
    @Override
    public void onPayBarcodeResult(int result, String otpId, String barcode) {
        super.onPayBarcodeResult(result, otpId, barcode);
        if(result == PayBarcodeManager.RESULT_SUCCESS) {

            final ImageView ivBarcode = (ImageView)findViewById(R.id.iv_barcode);
            setBarcodeView(ivBarcode, "20", barcode, new BarcodeManager.OnBarcodeListener() {
                @Override
                public void onGenerateBarcode(Object cookie, Bitmap barcodeBitmap) {

                    if(isFinishing())
                        return;

                    if(ivBarcode == null || barcodeBitmap == null)
                        return;
                    
                    ivBarcode.setImageBitmap(barcodeBitmap);
                }
            }, R.dimen.dimen_barcode_case_6_h);
            
            ((BarcodeTextView)findViewById(R.id.tv_barcode)).setBarcode(barcode);

            showBarcodePanel(BarcodePanel.SHOW);
        } else {
            // 실패 시 안내 화면 표시
            showBarcodePanel(BarcodePanel.GUIDE);
        }
    }
    
    /**
     * A call with 0 seconds ends the barcode: it shows GUIDE and clears the image. Any other value
     * makes sure the barcode panel is visible and prints the time; for example, 125 gives min 2
     * and sec 5, shown as "2:05". Exceptions while updating views are swallowed.
     */
    @Override
	public void onPayBarcodeTimer(int second) {
		super.onPayBarcodeTimer(second);

		try {
			if(second == 0) {
				// 타이머 종료
				showBarcodePanel(BarcodePanel.GUIDE);
				((ImageView)findViewById(R.id.iv_barcode)).setImageResource(0);
				return;
			} else {
				// 타이머 시작
				if(mBarcodePanel.getVisibility() != View.VISIBLE)
					showBarcodePanel(BarcodePanel.SHOW);
			}

			// 남은 시간 표시 (분:초)
			int min =  (second == 0 ? 0 : second/60);
			int sec = (second == 0 ? 0 : second%60);
			String strTime = String.format("%d:%02d", min, sec);
			mTvTimer.setText(strTime);
		} catch(Exception e) { }
	}

    /**
     * Sends a local broadcast asking listeners to refresh the payment limit; setDbData calls this
     * at the end of every redraw.
     */
    private void sendBroadcastToUpdatePayment() {
        Intent intent = new Intent("com.fensatra.membership.smart.action.local_broadcast_need_refresh");
        intent.putExtra("key_need_refresh_type", VALUE_NEED_REFRESH_TYPE_PAYMENT_LIMIT);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Uses only the first row; returns null when the read returns null or no rows.
     */
    private MembershipData getUPlusMembership() {
        List<HashMap<String, String>> uPlusRstList = DatabaseManager.getSingleton(this).requestDataBase(RequestTypeDb.readUPlusMembership, null);
        if(uPlusRstList != null && !uPlusRstList.isEmpty()) {
            return new MembershipData(uPlusRstList.get(0), 559);
        }
        return null;
    }

    /**
     * Uses only the first row of the micro-payment table; returns null when nothing is stored,
     * which callers treat as "no data".
     */
    private MembershipData getPaymentData() {
        List<HashMap<String, String>> paymentRstList = DatabaseManager.getSingleton(this).requestDataBase(RequestTypeDb.readMicroPayment, null);
        if(paymentRstList != null && !paymentRstList.isEmpty()) {
            return new MembershipData(paymentRstList.get(0), 562);
        }
        return null;
    }

    /**
     * Needs the laid-out width of panel_barcode_full. At width 0 it retries once after the next
     * layout pass and gives up if the width is still 0. The width is the panel width minus the
     * dimen_104dp padding; for example, a 1080px panel with 312px padding gives 768px. A cache hit
     * sets the image directly without calling the listener. A miss starts BarcodeManager, which
     * delivers the bitmap to the listener.
     */
    public void setBarcodeView(final ImageView ivBarcode, String barcodeType, String barcodeText, final BarcodeManager.OnBarcodeListener listener, int rHeightResId) {

        if(ivBarcode == null)
            return;

        final View panelFull = findViewById(R.id.panel_barcode_full);
        if(panelFull.getWidth() == 0) {
            panelFull.post(() -> {
                if(panelFull.getWidth() > 0)
                    setBarcodeView(ivBarcode, barcodeType, barcodeText, listener, rHeightResId);
            });
            return;
        }

        int rPadding = getResources().getDimensionPixelSize(R.dimen.dimen_104dp);
        int resultWidth = findViewById(R.id.panel_barcode_full).getWidth() - rPadding;
        int resultHeight = getResources().getDimensionPixelSize(rHeightResId);
        int barcodeBackgroundColor = ContextCompat.getColor(this, R.color.color_f2f3f8);

        // The cache key includes text, size and background colour, so any change in one of them
        // builds a new bitmap.
        final String cacheKey = BarcodeCache.getInstance().getKey(barcodeText, resultWidth, resultHeight, barcodeBackgroundColor);
        final Bitmap barcodeBitmap = BarcodeCache.getInstance().getBitmapFromMemCache(cacheKey);

        if(barcodeBitmap == null) {
            BarcodeManager barcodeManager = new BarcodeManager(listener);
            barcodeManager.setBackgroundColor(barcodeBackgroundColor);
            barcodeManager.generateBarcode(barcodeType, barcodeText, resultWidth, resultHeight, null);
        } else {
            ivBarcode.setImageBitmap(barcodeBitmap);
        }
    }

    /**
     * Works in a set order: block flag, used amount, available amount, maximum limit, then panel
     * choice, then the refresh broadcast.
     */
    private void setDbData(MembershipData membershipData) {
        if(membershipData != null) {
            blockToUse = "Y".equals(membershipData.getDenyYn());
            // 사용 금액
            if(notAgreeToUse) {
                findViewById(R.id.panel_used).setVisibility(View.GONE);
                findViewById(R.id.line_used).setVisibility(View.GONE);
            } else {
                findViewById(R.id.panel_used).setVisibility(View.VISIBLE);
                findViewById(R.id.line_used).setVisibility(View.VISIBLE);

                // -1 marks a failed parse, which leaves tv_used unchanged. For example, limit
                // "300000" and point "120000" give 180000 in tv_used, while tv_available shows the
                // point value itself.
                int availableMnlyAmt = -1;
                try {
                    availableMnlyAmt = Integer.parseInt(membershipData.getMnlyLmtAmt()) - Integer.parseInt(membershipData.getPoint());
                } catch(Exception e) { }
                if(availableMnlyAmt != -1) {
                    String strLimit = String.format(getString(R.string.tail_won_text), Utility.stringToComma(String.valueOf(availableMnlyAmt)));
                    ((TextView) findViewById(R.id.tv_used)).setText(strLimit);
                }
            }

            // 사용 가능 금액
            if(notAgreeToUse) {

                findViewById(R.id.panel_available).setVisibility(View.GONE);
                findViewById(R.id.line_available).setVisibility(View.GONE);
            } else {
                findViewById(R.id.panel_available).setVisibility(View.VISIBLE);
                findViewById(R.id.line_available).setVisibility(View.VISIBLE);

                String strAmt = String.format(getString(R.string.tail_won_text), Utility.stringToComma(membershipData.getPoint()));
                ((TextView) findViewById(R.id.tv_available)).setText(strAmt);
            }

            // 최대 한도
            String strAmt = String.format(getString(R.string.tail_won_text), Utility.stringToComma(membershipData.getMaxMnlyLmtAmt()));
            ((TextView)findViewById(R.id.tv_maximum)).setText(strAmt);

            // Only VIP payment users get the barcode panels; all others see ONLY_ONLINE.
            if(DisplayUtil.isPaymentVipUser()) {
                // 소액결제 서비스 차단 상태 : 결제차단 해제 버튼
                if(blockToUse) {   // true면 차단
                    showBarcodePanel(BarcodePanel.BLOCK);
                } else {
                    // 생성했던 바코드 정보를 가져와서 셋팅
                    if(PayBarcodeManager.getInstance().isValidOneTimeBarcode()) {
                        String barcodeText = PayBarcodeManager.getInstance().getOneTimeBarcode();
                        if (!TextUtils.isEmpty(barcodeText)) {
                            final ImageView ivBarcode = (ImageView) findViewById(R.id.iv_barcode);
                            setBarcodeView(ivBarcode, "20", barcodeText, new BarcodeManager.OnBarcodeListener() {
                                @Override
                                public void onGenerateBarcode(Object cookie, Bitmap barcodeBitmap) {

                                    if (isFinishing())
                                        return;

                                    if (ivBarcode == null || barcodeBitmap == null)
                                        return;

                                    ivBarcode.setImageBitmap(barcodeBitmap);
                                }
                            }, R.dimen.dimen_barcode_case_6_h);
                            ((BarcodeTextView) findViewById(R.id.tv_barcode)).setBarcode(barcodeText);
                        }
                    }
                    // 할인 유무 체크 true : 할인 체크됨
                    boolean isCheck = "10".equals(membershipData.getPayType());
                    mCheckBoxWithMembership.setSelected(isCheck);

                    // 화면 전환
                    if(PayBarcodeManager.getInstance().isValidOneTimeBarcode()) {
                        showBarcodePanel(BarcodePanel.SHOW);
                    } else {
                        showBarcodePanel(BarcodePanel.GUIDE);
                    }
                }
            } else {
                // 통신사 멤버 소액결제 사용자 아님 : 온라인에서 처리
                showBarcodePanel(BarcodePanel.ONLY_ONLINE);
            }
        } else {
            // A null record shows FAIL, and the refresh broadcast is still sent.
            showBarcodePanel(BarcodePanel.FAIL);
        }
        sendBroadcastToUpdatePayment();
    }

    /**
     * If any panel view is missing, nothing changes; otherwise each case makes only its own panel
     * visible.
     */
    private void showBarcodePanel(BarcodePanel type) {
        if(mBarcodePanelGuide == null || mBarcodePanel == null || mBarcodePanelFail == null || mBarcodePanelBlock == null || mBarcodePanelOnlyOnline == null) {
            return;
        }
        switch(type) {
            case GUIDE :
                mBarcodePanelGuide.setVisibility(View.VISIBLE);
                mBarcodePanel.setVisibility(View.GONE);
                mBarcodePanelFail.setVisibility(View.GONE);
                mBarcodePanelBlock.setVisibility(View.GONE);
                mBarcodePanelOnlyOnline.setVisibility(View.GONE);
                break;

            case SHOW :
                mBarcodePanelGuide.setVisibility(View.GONE);
                mBarcodePanel.setVisibility(View.VISIBLE);
                mBarcodePanelFail.setVisibility(View.GONE);
                mBarcodePanelBlock.setVisibility(View.GONE);
                mBarcodePanelOnlyOnline.setVisibility(View.GONE);
                break;

            case FAIL :
                mBarcodePanelGuide.setVisibility(View.GONE);
                mBarcodePanel.setVisibility(View.GONE);
                mBarcodePanelFail.setVisibility(View.VISIBLE);
                mBarcodePanelBlock.setVisibility(View.GONE);
                mBarcodePanelOnlyOnline.setVisibility(View.GONE);
                break;

            case BLOCK :
                mBarcodePanelGuide.setVisibility(View.GONE);
                mBarcodePanel.setVisibility(View.GONE);
                mBarcodePanelFail.setVisibility(View.GONE);
                mBarcodePanelBlock.setVisibility(View.VISIBLE);
                mBarcodePanelOnlyOnline.setVisibility(View.GONE);
                break;

            case ONLY_ONLINE :
                mBarcodePanelGuide.setVisibility(View.GONE);
                mBarcodePanel.setVisibility(View.GONE);
                mBarcodePanelFail.setVisibility(View.GONE);
                mBarcodePanelBlock.setVisibility(View.GONE);

                mBarcodePanelOnlyOnline.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    /**
     * Only the right button continues to popupAuth("15"); after auth this leads to VPA05 in
     * onLocalAuthResult.
     */
    private void showPopupAgreeToUse() {
        DialogFactory.newTwoButtonDialog(this, null, getString(R.string.payment_popup_use_agree), R.string.payment_popup_use_agree_cancel, R.string.payment_popup_use_agree_ok,new OnDialogEventListener() {
            @Override
            public void onDialogButtonClick(int type, int button, Object extra) {
                if(button == DialogConstant.BUTTON_RIGHT) {
                    UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 이요통계 정보 제공 및 활용 동의", "");
                    popupAuth("15");
                }
            }
        }).show();
    }

    /**
     * Builds both dialogs once. The month list comes from getDateList, newest first, and tv_date
     * starts at index 0, the current month.
     */
    private void setPeriodDialog() {

        final ArrayList<ListRadioDialog.Item> typeList = new ArrayList<>();
        typeList.add(new ListRadioDialog.Item(getString(R.string.mymembership_usage_history_period_month)));
        typeList.add(new ListRadioDialog.Item(getString(R.string.mymembership_usage_history_period_total)));
        DateItem dateItem = getDateList();
        final ArrayList<ListRadioDialog.Item> dateList = new ArrayList<>(dateItem.getTitle());
        mTvDate.setText(dateList.get(0).getContents());
        // 월/전체 구분
        final BaseDialog periodDialog = DialogFactory.newRadioListTwoButtonDialog(this, getString(R.string.use_history_period),
                typeList, 0, (type, button, extra) -> {
                    if(button == DialogConstant.BUTTON_RIGHT && extra != null) {
                        int idx = (int)extra;
                        mSelectedPeriod = typeList.get(idx).getContents();
                        mTvPeriod.setText(mSelectedPeriod);

                        // Compares against the resource text, so both branches depend on typeList
                        // holding exactly those two strings.
                        if(mSelectedPeriod.equals(getString(R.string.mymembership_usage_history_period_total))){
                            mBtnDate.setVisibility(View.GONE);
                            mDivider.setVisibility(View.GONE);
                            mSelectedDate = getString(R.string.mymembership_usage_history_period_total);
                            showProgressDialog(true);
                            ((UsageHistoryFragment)cardAdapter.getFragment(0)).setListener(code -> dismissProgressDialog());
                            ((UsageHistoryFragment)cardAdapter.getFragment(0)).searchDate6Month(mSelectedDate);
                        } else {
                            mBtnDate.setVisibility(View.VISIBLE);
                            mDivider.setVisibility(View.VISIBLE);
                            String text = dateList.get(0).getContents();
                            mTvDate.setText(text);
                            mSelectedDate = text;
                            showProgressDialog(true);
                            ((UsageHistoryFragment)cardAdapter.getFragment(0)).setListener(code -> dismissProgressDialog());
                            ((UsageHistoryFragment)cardAdapter.getFragment(0)).searchDate1Month();
                        }
                    }

        });
        // 특정 월 선택
        final BaseDialog dateDialog = DialogFactory.newRadioListTwoButtonDialog(this, getString(R.string.use_history_select_month),
                dateList, 0, (type, button, extra) -> {
                    if(button == DialogConstant.BUTTON_RIGHT && extra != null) {
                        int idx = (int)extra;
                        mSelectedDate = dateList.get(idx).getContents();
                        mTvDate.setText(mSelectedDate);
                        showProgressDialog(true);
                        ((UsageHistoryFragment)cardAdapter.getFragment(0)).setListener(code -> dismissProgressDialog());
                        ((UsageHistoryFragment)cardAdapter.getFragment(0)).searchDateSpecificMonth(mSelectedDate, dateItem.getYear()[idx], dateItem.getMonth()[idx]);
                    }

                });

        // Both buttons log the same analytics event before opening their dialog.
        mBtnPeriod.setOnClickListener(view -> {
            UGoogleAnalytics.with(this).setAppAllClick(hashMap, "", "컨텐츠 : 월별 사용내역 조회", "");
            periodDialog.show();
        });
        mBtnDate.setOnClickListener(view -> {
            UGoogleAnalytics.with(this).setAppAllClick(hashMap, "", "컨텐츠 : 월별 사용내역 조회", "");
            dateDialog.show();
        });
    }

    /**
     * Builds six entries with index 0 as the current month and index 5 as five months earlier.
     * Calendar handles the year rollover; for example, going back five months from month 2 gives
     * month 9 of the previous year. One is added to the month because Calendar.MONTH starts at 0.
     * The titles are prepended, so the list ends newest first. The year and month arrays must hold
     * at least six slots.
     */
    private DateItem getDateList() {
        String dateFormat = getString(R.string.mymembership_usage_history_date);
        DateFormat df = new SimpleDateFormat(dateFormat, Locale.KOREAN);

        DateItem dateList = new DateItem();
        // 이번 달을 포함한 최근 6개월 목록 생성
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -5);
        ListRadioDialog.Item item = new ListRadioDialog.Item();
        item.setContents(df.format(cal.getTime()));
        dateList.getTitle().add(item);
        dateList.getYear()[5] = cal.get(Calendar.YEAR);
        dateList.getMonth()[5] = cal.get(Calendar.MONTH) + 1;
        for(int i = 4; i >= 0; i--) {
            cal.add(Calendar.MONTH, 1);
            item = new ListRadioDialog.Item();
            item.setContents(df.format(cal.getTime()));
            dateList.getTitle().add(0, item);
            dateList.getYear()[i] = cal.get(Calendar.YEAR);
            dateList.getMonth()[i] = cal.get(Calendar.MONTH) + 1;
        }
        return dateList;
    }

    /**
     * The five exclusive states of the top panel, chosen by showBarcodePanel.
     */
    enum BarcodePanel {GUIDE, SHOW, FAIL, BLOCK, ONLY_ONLINE}

    /**
     * Sets up a single tab holding the usage-history fragment; cardAdapter must exist before any
     * period or month dialog is confirmed.
     */
    private void setupTabViewPager(TabLayout tabLayout, final ViewPager viewPager) {

        cardAdapter = new TabPagerAdapter(getSupportFragmentManager(), viewPager.getId());
        cardAdapter.addFragment(UsageHistoryFragment.newInstance(2, "00030020"), getString(R.string.use_list));
        viewPager.setAdapter(cardAdapter);
        tabLayout.setupWithViewPager(viewPager);
   }
}
