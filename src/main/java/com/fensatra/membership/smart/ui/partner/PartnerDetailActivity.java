/*
 * Shows the detail screen for one partner membership card, built from a MembershipData parcel in
 * the launching intent and then completed by server responses. Setup first renders local state:
 * the issued or unissued panel, and the barcode and point read from the local database. It then
 * sends network requests whose results all come back through onResponseSuccess, dispatched by
 * transaction id. mMembershipData and mIssuedCard are the shared state that every render reads.
 * Widget launches hold back tabs, detail, brands and banners until a session check (VAQ01 or
 * tagged VGA33) answers. Issuance results, refresh broadcasts and action bar taps change that
 * state and trigger a re-render or a re-fetch.
 */
package com.fensatra.membership.smart.ui.partner;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.tabs.TabLayout;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.barcode.BarcodeManager;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.database.data.MyMembershipData;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.network.data.SBrandItem;
import com.fensatra.membership.smart.network.data.VBQ05Data;
import com.fensatra.membership.smart.network.data.VGQ51Data;
import com.fensatra.membership.smart.network.data.VMQ02Data;
import com.fensatra.membership.smart.network.data.VMQ07Data;
import com.fensatra.membership.smart.network.data.VMQ29Data;
import com.fensatra.membership.smart.network.data.VOQ01Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.brand.CommonBrandAdapter;
import com.fensatra.membership.smart.ui.brand.TotalBrandListActivity;
import com.fensatra.membership.smart.ui.common.BaseLocationActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.custom.BarcodeTextView;
import com.fensatra.membership.smart.ui.custom.NumberImageView;
import com.fensatra.membership.smart.ui.custom.TabPagerAdapter;
import com.fensatra.membership.smart.ui.custom.banner.BannerPagerAdapter;
import com.fensatra.membership.smart.ui.custom.banner.BannerViewPager;
import com.fensatra.membership.smart.ui.data.BannerData;
import com.fensatra.membership.smart.ui.data.MembershipData;
import com.fensatra.membership.smart.ui.data.MembershipDetailData;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.ui.mall.AffiliateMallBridgeActivity;
import com.fensatra.membership.smart.ui.mall.AffiliateMallGuideActivity;
import com.fensatra.membership.smart.ui.membership.MembershipAgreementActivity;
import com.fensatra.membership.smart.ui.membersshop.MembersShopBridgeActivity;
import com.fensatra.membership.smart.ui.membersshop.MembersShopGuideActivity;
import com.fensatra.membership.smart.ui.vas.VASRoamingGuide;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every tappable view on the screen is routed through onClick, including the four link icons,
 * which fall into its default branch. The OnActionItemListener callback does nothing here.
 */
public class PartnerDetailActivity extends BaseLocationActivity implements View.OnClickListener, OnActionItemListener {

    /**
     * Compared against the card's market type in actionMenuLink to pick a store link;
     * MARKET_TYPE_GOOGLE is also sent as an argument with the VGQ51 and VGA33 requests.
     */
    public static final String MARKET_TYPE_GOOGLE = "10";
    public static final String MARKET_TYPE_LGU = "20";

    /**
     * These are array indices into mLinkMenu, not view ids; actionMenuLink switches on view ids
     * instead. Each index must stay below LINK_MAX_CNT, which sizes the array.
     */
    private final int LINK_MAX_CNT = 4;
    private final int LINK_MAP = 0;
    private final int IV_CALL = 1;
    private final int LINK_WEB = 2;
    private final int LINK_APP = 3;

    /**
     * Indices into mPanel; setDefaultValue makes exactly one of the two visible, chosen by
     * mIssuedCard.
     */
    private final int PANEL_MAX_CNT = 2;
    private final int PANEL_ISSUED = 0;                     //발급된 카드
    private final int PANEL_UNISSUED = 1;                   //발급전 카드

    private View[] mLinkMenu;
    private View[] mPanel;

    private View vUpopBanner;

    private LinearLayout mLinkPannel;
    private LinearLayout mPannelBarcode;
    private LinearLayout mPannelBarcodeOnline;
    private LinearLayout mPanelPoint;
    private TabPagerAdapter mPagerAdapter;
    private ViewPager mTabViewPager;
    /**
     * Seeded from the intent parcel, then merged with server data by updateMembership on VMQ07 or
     * VMQ02 success. Fields such as tel, url and package name exist only after that merge.
     */
    private MembershipDetailData mMembershipData = new MembershipDetailData();

    private Context mContext;

    private CommonBrandAdapter brandAdapter;
    /**
     * Static, so one value is shared by every instance of this activity in the process; it is
     * overwritten on each onCreate and onNewIntent.
     */
    private static boolean fromWidget;
    private ImageView mIvCard;
    private NumberImageView mNivPoint;
    private ImageView mIvBarcode;
    private BarcodeTextView mTvBarcode;
    private TextView mTvCardLevel;
    private TextView mTvAccumulate;

    /**
     * Chooses VMQ07 over VMQ02, the issued panel and the favorite/refresh title mode. It can
     * change from false to true after the issuance result or a refresh broadcast, but never back
     * to false.
     */
    private boolean mIssuedCard = false;                                //MembershipData type 5 이면 발급된 카드
    /**
     * Set only when VBQ05 returns a non-empty brand list; until then a tap on the more-brands row
     * does nothing.
     */
    private boolean enableMoreBrand = false;

    private LinearLayout mMall;
    /**
     * Cached by setCardData from the detail response; the roaming banner tap checks it before
     * sending VOQ01.
     */
    private String mExtCardCode;

    private View vRoamingBanner;

    private BannerViewPager mBannerPager;
    /**
     * Last total point shown. It is seeded from the database row in setDefaultValue and compared
     * in setCardData to decide whether to broadcast a point refresh.
     */
    private String mPoint = "";

    /**
     * Read from the intent only in onCreate; onNewIntent uses its own local flag instead.
     */
    boolean isShowBarcodePopup = false;

    /**
     * Analytics common parameters, filled once in setDefaultCommonParam and passed along with
     * every click event this screen logs.
     */
    private HashMap hashMap = new HashMap();

    /**
     * Launches the agreement screen from the issue button. On RESULT_OK the card counts as issued,
     * and refreshData re-renders the issued panel and requests VMQ07. It is created as a field
     * initializer because registerForActivityResult must be called before the activity reaches
     * STARTED.
     */
    ActivityResultLauncher<Intent> startActivityResult_ISSUE_membership_card = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == RESULT_OK) {

                mIssuedCard = true;
                refreshData();

            }
        }
    });

    /**
     * On RESULT_OK from the POP guide, the usage history tab is re-evaluated;
     * refreshUsageHistoryTab adds it only if it is still missing.
     */
    ActivityResultLauncher<Intent> startActivityResult_POP_guide = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == RESULT_OK) {
                refreshUsageHistoryTab();
            }
        }
    });


    @Override
    public void onBackPressed() {
        // Logs the close event before super, because super.onBackPressed may finish the activity.
        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "",
                "컨텐츠 : 닫기",
                "");

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_detail);

        // Without the card parcel there is nothing to show, so the activity finishes at once and
        // skips all setup.
        MembershipData mem = null;
        if (getIntent() != null) {
            mem = getIntent().getParcelableExtra("key_o_membership_data");
            isShowBarcodePopup = getIntent().getBooleanExtra("key_is_external_link", false);
            fromWidget = getIntent().getBooleanExtra("key_is_WIDGET_CALL", false);
        }

        if (mem == null) {
            finish();
            return;
        }

        // True only when the parcel's type equals TYPE_MEMBERSHIP_PARTNER.
        mIssuedCard = mem.getType() == MembershipData.TYPE_MEMBERSHIP_PARTNER ? true : false;

        String id = mem.getCardId();

        // Only these fields come from the parcel; contact, link, point and favorite data arrive
        // later through the detail response.
        mMembershipData.setCardId(id);
        mMembershipData.setCardName(mem.getName());
        mMembershipData.setBarcode(mem.getBarcode());
        mMembershipData.setBarcodeType(mem.getBarcodeType());
        mMembershipData.setImageUrl(mem.getThumbnailUrl());
        mMembershipData.setLogImgPath(mem.getLogImgPath());
        mMembershipData.setViewType(mem.getViewType());
        mMembershipData.setBGColor(mem.getBGColor());

        // The title is set from intent data right away; setCardData sets it again once the server
        // data is merged.
        setupDefaultTitle(mem.getName(), mem.getLogImgPath(), mMembershipData.getBGColor(), mIssuedCard);

        mPanel = new View[PANEL_MAX_CNT];
        mPanel[PANEL_ISSUED] = findViewById(R.id.panel_issued);
        mPanel[PANEL_UNISSUED] = findViewById(R.id.panel_unissued);

        mIvCard = (ImageView) findViewById(R.id.iv_card);
        mNivPoint = (NumberImageView) findViewById(R.id.niv_point);
        mIvBarcode = (ImageView) findViewById(R.id.iv_barcode);
        mTvBarcode = (BarcodeTextView) findViewById(R.id.tv_barcode);
        mTvCardLevel = (TextView) findViewById(R.id.tv_card_level);

        mPannelBarcodeOnline = (LinearLayout) findViewById(R.id.v_barcode_online);
        mPannelBarcode = (LinearLayout) findViewById(R.id.v_barcode);
        mPanelPoint = (LinearLayout) findViewById(R.id.panel_point);
        mLinkPannel = (LinearLayout) findViewById(R.id.panel_link);

        mTvAccumulate = (TextView) findViewById(R.id.tv_accumulate_point);

        mLinkMenu = new View[LINK_MAX_CNT];
        mLinkMenu[LINK_MAP] = findViewById(R.id.iv_map);
        mLinkMenu[IV_CALL] = findViewById(R.id.iv_call);
        mLinkMenu[LINK_WEB] = findViewById(R.id.iv_web);
        mLinkMenu[LINK_APP] = findViewById(R.id.iv_app);

        // All four link icons start disabled, and setupLinkBtn enables them only after a detail
        // response supplies tel, url and package name.
        for (View v : mLinkMenu) {
            v.setEnabled(false);
            v.setOnClickListener(this);
        }

        findViewById(R.id.v_barcode).setOnClickListener(this);

        mMall = (LinearLayout) findViewById(R.id.rl_mall);
        mMall.setOnClickListener(this);
        mMall.setOnClickListener(this);
        findViewById(R.id.rl_brand_more).setOnClickListener(this);
        findViewById(R.id.btn_issue).setOnClickListener(this);

        // setDefaultValue also sends the detail request, but not on the widget path, where the
        // session-check handlers send it instead.
        setDefaultValue(fromWidget);
        setupBrandList();

        if (!fromWidget) {
            setupTabViewPager();

            // View type "99" uses the online barcode panel, so no popup is shown for it. Here the
            // popup uses intent data only, since no detail response has arrived yet.
            if(isShowBarcodePopup && !TextUtils.equals(mMembershipData.getViewType(), "99")){
                showBarcodePopup();
            }
            requestBrand();
            // VGQ51 supplies the event banners, which setupBannerViewPager shows only when the
            // list is non-empty.
            NetworkController.getInstance().requestVGQ51(this, mMembershipData.getCardId(), MARKET_TYPE_GOOGLE);

            if (DisplayUtil.isMember()) {
                NetworkController.getInstance().requestVGA33(this, "11", MARKET_TYPE_GOOGLE, id, null, null);
            }

        }else{

            // Widget path: no tabs or content requests are sent here. With an empty MSP, VAQ01
            // runs first. Otherwise a VGA33 tagged with "extra_call_session_stat" runs, and its
            // handler either falls back to VAQ01 on code "307" or does the full setup.
            if (TextUtils.isEmpty(UPreference.getInstance().getMsp())) {
                //Call session이 없는 경우 세션 체크 후 설정 하거나, 기본 페이지 호출
                NetworkController.getInstance().requestVAQ01(this);
            } else {
                //Call session을 설정 하고, 기본 페이지 호출
                NetworkController.getInstance().requestVGA33(this, "13", MARKET_TYPE_GOOGLE, mMembershipData.getCardId(), null, null, "extra_call_session_stat");
            }
            if(isShowBarcodePopup && !TextUtils.equals(mMembershipData.getViewType(), "99")){
                showBarcodePopup();
            }
        }

        // The receiver delivers onNeedRefresh callbacks; onDestroy unregisters it.
        registerRefreshReceiver();

        // Assigned here, before setDefaultCommonParam and the screen-view call, which both read
        // it. Click and page listeners read it later.
        mContext = this;
        setDefaultCommonParam();
        UGoogleAnalytics.with(mContext).setAppScreenView(mMembershipData.getCardName());
    }

    /**
     * Must run after mMembershipData has the card name, because that name becomes screen_info in
     * every later click event.
     */
    private void setDefaultCommonParam() {
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", mMembershipData.getCardName());
        hashMap.put("content_group", "추천 멤버십 카드|멤버십 상세");
        hashMap.put("content_group_level_1", "추천 제휴처");
        hashMap.put("content_group_level_2", "추천 멤버십 카드|멤버십 상세");
        hashMap.put("content_group_level_3", "추천 멤버십 카드|멤버십 상세");
        hashMap.put("content_group_level_4", "추천 멤버십 카드|멤버십 상세");
        hashMap.put("content_group_level_5", "추천 멤버십 카드|멤버십 상세");
        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
    }

    /**
     * Reuses this activity instance for a new card and repeats the onCreate setup for it. The mall
     * view and its listener, mContext and the analytics map keep the values set in onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent below would still return the intent that first created the
        // activity.
        setIntent(intent);

        MembershipData mem = null;
        boolean isShowPopup = false;
        if (getIntent() != null) {
            mem = getIntent().getParcelableExtra("key_o_membership_data");
            isShowPopup = getIntent().getBooleanExtra("key_is_external_link", false);
            fromWidget = getIntent().getBooleanExtra("key_is_WIDGET_CALL", false);
        }

        if (mem == null) {
            finish();
            return;
        }

        mIssuedCard = mem.getType() == MembershipData.TYPE_MEMBERSHIP_PARTNER ? true : false;

        String id = mem.getCardId();

        mMembershipData.setCardId(id);
        mMembershipData.setCardName(mem.getName());
        mMembershipData.setBarcode(mem.getBarcode());
        mMembershipData.setBarcodeType(mem.getBarcodeType());
        mMembershipData.setBGColor(mem.getBGColor());
        mMembershipData.setImageUrl(mem.getThumbnailUrl());
        mMembershipData.setLogImgPath(mem.getLogImgPath());
        mMembershipData.setViewType(mem.getViewType());
        mMembershipData.setBGColor(mem.getBGColor());

        setupDefaultTitle(mem.getName(), mem.getLogImgPath(), mMembershipData.getBGColor(), mIssuedCard);

        // Views are looked up again and the brand adapter is rebuilt, so data from the previous
        // card is replaced.
        mPanel = new View[PANEL_MAX_CNT];
        mPanel[PANEL_ISSUED] = findViewById(R.id.panel_issued);
        mPanel[PANEL_UNISSUED] = findViewById(R.id.panel_unissued);

        mIvCard = (ImageView) findViewById(R.id.iv_card);
        mNivPoint = (NumberImageView) findViewById(R.id.niv_point);
        mIvBarcode = (ImageView) findViewById(R.id.iv_barcode);
        mTvBarcode = (BarcodeTextView) findViewById(R.id.tv_barcode);
        mTvCardLevel = (TextView) findViewById(R.id.tv_card_level);
        mTvAccumulate = (TextView) findViewById(R.id.tv_accumulate_point);
        mLinkPannel = (LinearLayout) findViewById(R.id.panel_link);

        mLinkMenu = new View[LINK_MAX_CNT];
        mLinkMenu[LINK_MAP] = findViewById(R.id.iv_map);
        mLinkMenu[IV_CALL] = findViewById(R.id.iv_call);
        mLinkMenu[LINK_WEB] = findViewById(R.id.iv_web);
        mLinkMenu[LINK_APP] = findViewById(R.id.iv_app);

        for (View v : mLinkMenu) {
            v.setEnabled(false);
            v.setOnClickListener(this);
        }

        findViewById(R.id.v_barcode).setOnClickListener(this);
        findViewById(R.id.rl_brand_more).setOnClickListener(this);
        findViewById(R.id.btn_issue).setOnClickListener(this);

        setDefaultValue(fromWidget);
        setupBrandList();

        if (!fromWidget) {
            setupTabViewPager();

            if(isShowPopup && !TextUtils.equals(mMembershipData.getViewType(), "99")) {
                showBarcodePopup();
            }
            requestBrand();
            NetworkController.getInstance().requestVGQ51(this, mMembershipData.getCardId(), MARKET_TYPE_GOOGLE);

            if (DisplayUtil.isMember()) {
                NetworkController.getInstance().requestVGA33(this, "11", MARKET_TYPE_GOOGLE, id, null, null);
            }

        }else{

            if (TextUtils.isEmpty(UPreference.getInstance().getMsp())) {
                //Call session이 없는 경우 세션 체크 후 설정 하거나, 기본 페이지 호출
                NetworkController.getInstance().requestVAQ01(this);
            } else {
                //Call session을 설정 하고, 기본 페이지 호출
                NetworkController.getInstance().requestVGA33(this, "13", MARKET_TYPE_GOOGLE, mMembershipData.getCardId(), null, null, "extra_call_session_stat");
            }

            if(isShowPopup && !TextUtils.equals(mMembershipData.getViewType(), "99")) {
                showBarcodePopup();
            }
        }

        registerRefreshReceiver();
    }

    /**
     * Receives the result of getLocationInfo(0), sent from the map link. A non-member gets the
     * join popup, success opens the location screen for this card, and any other result is
     * ignored.
     */
    @Override
    protected void onLocation(int what, Result result, Location location) {

        if (Result.NO_MEMBER == result) {
            showJoinPopup();
        } else if (Result.SUCCESS == result) {
            goLocation("01", mMembershipData.getCardId(), "", "", "", mMembershipData.getCardName());
        }
    }

    /**
     * Forwards to the base class's goLocationActivity with an empty category and true as the sixth
     * argument.
     */
    private void goLocation( String favType, String cardId, String category, String searchKetword, String url, String partnerName) {
        goLocationActivity(favType, cardId, "", searchKetword, url, true, partnerName);
    }

    /**
     * Renders from local data before any server response. For an issued card, the view type picks
     * the panels: "99" shows only the online barcode, "81" shows the barcode without points, and
     * any other type shows the barcode and points. The database row then fills in the barcode
     * image, barcode text and point. An unissued card shows only its image. The detail request is
     * skipped for widget launches.
     */
    private void setDefaultValue(boolean fromWidget) {
        if (mIssuedCard) {
            mPanel[PANEL_ISSUED].setVisibility(View.VISIBLE);
            mPanel[PANEL_UNISSUED].setVisibility(View.GONE);

            // TextUtils.equals tolerates a null view type; a null value falls to the else branch
            // and shows the barcode and point panels.
            if (TextUtils.equals(mMembershipData.getViewType(), "99")) {
                mPannelBarcodeOnline.setVisibility(View.VISIBLE);
                mPannelBarcode.setVisibility(View.GONE);
                mPanelPoint.setVisibility(View.GONE);
                mLinkPannel.setVisibility(View.GONE);
            } else if (TextUtils.equals(mMembershipData.getViewType(), "81")){
                mPannelBarcode.setVisibility(View.VISIBLE);
                mPannelBarcodeOnline.setVisibility(View.GONE);
                mPanelPoint.setVisibility(View.GONE);
            }else {
                mPannelBarcodeOnline.setVisibility(View.GONE);
                mPannelBarcode.setVisibility(View.VISIBLE);
                mPanelPoint.setVisibility(View.VISIBLE);
            }

            // A missing row leaves the barcode views and mPoint unchanged, for example when the
            // card is flagged issued before the local sync has stored it.
            MembershipData membershipData = getMembershipDB(mMembershipData.getCardId());

            if (membershipData != null) {
                BarcodeManager barcodeManager = new BarcodeManager();
                barcodeManager.generateBarcode(membershipData.getBarcodeType(), membershipData.getBarcode(), mIvBarcode);
                mTvBarcode.setBarcode(membershipData.getBarcode());

                mNivPoint.setPoint(11, membershipData.getPoint());
                // Seeding mPoint from the stored point lets setCardData broadcast only when the
                // server total differs from what is stored.
                mPoint = membershipData.getPoint();
            }

        } else {
            mPanel[PANEL_ISSUED].setVisibility(View.GONE);
            mPanel[PANEL_UNISSUED].setVisibility(View.VISIBLE);
            mPanelPoint.setVisibility(View.GONE);

            setCardImage();
        }

        if (!fromWidget)
            requestMembershipDetail();

    }

    /**
     * Reads the readMembership query for this card id and converts the first row. It returns null
     * for a null or empty result, and callers treat a non-null row as proof that the card is
     * issued.
     */
    private MembershipData getMembershipDB(String id) {
        List list = DatabaseManager.getSingleton(getApplicationContext()).requestDataBase(RequestTypeDb.readMembership, id);
        if (list != null && !list.isEmpty()) {
            return new MembershipData((HashMap) list.get(0), 559);
        } else {
            return null;
        }
    }

    @Override
    public void onNeedRefresh(List<Integer> list) {
        // A full sync, or an issuance event while the card is still unissued, re-renders as issued
        // only if the database now holds the row. The else-if means a favorite/lockscreen event in
        // the same list is not handled when the first condition matched, even if no row was found.
        if (list.contains(VALUE_NEED_REFRESH_TYPE_SYNC_ALL) || (!mIssuedCard && list.contains(VALUE_NEED_REFRESH_TYPE_CONTENT_ISSUE_MEMBERSHIP))) {
            if (getMembershipDB(mMembershipData.getCardId()) != null) {
                mIssuedCard = true;
                refreshData();
            }
        } else if (list.contains(VALUE_NEED_REFRESH_TYPE_FAVORITE_MEMBERSHIP_LOCKSCREEN)) {
            requestMembershipDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterRefreshReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mBannerPager stays null until VGQ51 returns banners, so both slide helpers do nothing
        // before then.
        startAutoBannerSliding();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopAutoBannerSliding();
    }

    /**
     * Issued cards get favorite and refresh buttons in the title. A non-empty bgColor must be a
     * string Color.parseColor accepts, such as "#RRGGBB", or it throws IllegalArgumentException;
     * an empty value uses the default partner color.
     */
    private void setupDefaultTitle(String name, String logImg, String bgColor, boolean issuedCard) {
        ActionBarView.ActionBarMode mode = issuedCard ? ActionBarView.ActionBarMode.BACK_LOGO_FAVORITE_REFRESH : ActionBarView.ActionBarMode.BACK_LOGO;

        if (!TextUtils.isEmpty(bgColor)) {
            mActionbar.setTitleMode(mode, name, logImg, bgColor);
            findViewById(R.id.panel_header_bg).setBackgroundColor(Color.parseColor(bgColor));
        } else {
            mActionbar.setTitleMode(mode, name, logImg, R.color.color_bg_partner_membership);
            findViewById(R.id.panel_header_bg).setBackgroundColor(ContextCompat.getColor(this, R.color.color_bg_partner_membership));
        }

    }

    private void requestBrand() {
        // The response is handled in the VBQ05 branch of onResponseSuccess, which fills the
        // usable-brand list.
        NetworkController.getInstance().requestVBQ05(this, "20", mMembershipData.getCardId(), "00", null, "");
    }

    private void requestMembershipDetail() {
        requestMembershipDetail(true);
    }

    /**
     * Both responses are merged into mMembershipData and rendered by setCardData, and each branch
     * dismisses the dialog. The widget path passes false so no dialog appears during the
     * session-driven setup.
     */
    private void requestMembershipDetail(boolean showDialog) {
        if (showDialog) showProgressDialog(true);

        if (mIssuedCard) {
            NetworkController.getInstance().requestVMQ07(this, mMembershipData.getCardId());
        } else {
            NetworkController.getInstance().requestVMQ02(this, mMembershipData.getCardId());
        }
    }

    /**
     * Builds two tabs, usage guide and notice; refreshUsageHistoryTab may add a third. This can
     * run again on the widget path, so the old page listener is cleared first and a new adapter
     * replaces the old one. A page limit of 3 keeps all three tabs alive.
     */
    private void setupTabViewPager() {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tl_partner_detail);
        mTabViewPager = (ViewPager) findViewById(R.id.vp_partner_detail_pager);
        mTabViewPager.clearOnPageChangeListeners();
        mPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), mTabViewPager.getId());
        mPagerAdapter.addFragment(CardGuideFragment.newInstance(1, mMembershipData.getCardId()), getString(R.string.usage_guide));
        mPagerAdapter.addFragment(CardNoticeFragment.newInstance(mMembershipData.getCardId()), getString(R.string.notice));
        mTabViewPager.setOffscreenPageLimit(3);
        mTabViewPager.setAdapter(mPagerAdapter);
        tabLayout.setupWithViewPager(mTabViewPager);

        mTabViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Logs the selected tab's title. mContext is read when the page changes, not when
                // the listener is built.
                String title = mTabViewPager.getAdapter().getPageTitle(position).toString();

                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "",
                        "컨텐츠 : " + title,
                        "");
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Adds a third usage history tab only for issued cards. The getCount() < 3 guard keeps
     * repeated calls from adding duplicates; these come after every detail response and after the
     * POP guide result. Tab choice: "40" gives CardHistoryTabFragment type 1, "41" gives type 2,
     * "81" gives the web view fragment, "50" and "99" add nothing, and any other type gives
     * CardHistoryFragment. A null view type would make the string switch throw
     * NullPointerException.
     */
    private void refreshUsageHistoryTab() {
        if (!mIssuedCard) {
            return;
        }

        switch (mMembershipData.getViewType()) {

            case "40":
                if (mPagerAdapter.getCount() < 3) {
                    mPagerAdapter.addFragment(CardHistoryTabFragment.newInstance(1, mMembershipData.getCardId()), getString(R.string.use_list));
                    mPagerAdapter.notifyDataSetChanged();
                }
                break;
            case "41":
                if (mPagerAdapter.getCount() < 3) {
                    mPagerAdapter.addFragment(CardHistoryTabFragment.newInstance(2, mMembershipData.getCardId()), getString(R.string.use_list));
                    mPagerAdapter.notifyDataSetChanged();
                }
                break;

            case "50":
            case "99":
                // 이용내역 탭 없음
                break;
            case "81":
                if (mPagerAdapter.getCount() < 3) {
                    mPagerAdapter.addFragment(CardHistoryWebViewFragment.newInstance(1, mMembershipData.getCardId()), getString(R.string.use_list));
                    mPagerAdapter.notifyDataSetChanged();
                }
                break;

            default:
                if (mPagerAdapter.getCount() < 3) {
                    mPagerAdapter.addFragment(CardHistoryFragment.newInstance(1, mMembershipData.getCardId()), getString(R.string.use_list));
                    mPagerAdapter.notifyDataSetChanged();
                }
                break;

        }
    }

    private void refreshData() {
        // Passes false so the detail request is always sent, whatever fromWidget holds.
        setDefaultValue(false);
    }

    /**
     * A null or empty list leaves the pager hidden and mBannerPager null. setCardData checks the
     * same pair of banners the other way round, so the UPOP margin is applied whichever response
     * arrives second.
     */
    private void setupBannerViewPager(List<VGQ51Data.Item> contents) {
        if (contents == null || contents.size() == 0) {
            return;
        }

        List<BannerData> info = new ArrayList<>();
        for (VGQ51Data.Item i : contents) {
            info.add(new BannerData(i));
        }
        mBannerPager = (BannerViewPager) findViewById(R.id.bvp_event_pager);
        BannerPagerAdapter adapter = new BannerPagerAdapter(getSupportFragmentManager(), info, 3, 0, 4);
        mBannerPager.setAdapter(adapter);
        mBannerPager.initAutoSliding();
        mBannerPager.startAutoSliding();
        mBannerPager.setVisibility(View.VISIBLE);

        // UPOP 배너 레이아웃 사이즈 조정
        if (vUpopBanner != null && vUpopBanner.getVisibility() == View.VISIBLE) {
            setUpopBannerLayoutMargin();
        }
    }

    // UPOP 배너 레이아웃 사이즈 조정
    private void setUpopBannerLayoutMargin() {
        View vUpopBannerPanel = findViewById(R.id.v_upop_banner_panel);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vUpopBannerPanel.getLayoutParams();
        int marginLeftRight = getResources().getDimensionPixelSize(R.dimen.dimen_10dp);
        int margintop = getResources().getDimensionPixelSize(R.dimen.dimen_5dp);
        layoutParams.setMargins(marginLeftRight, margintop, marginLeftRight, 0);
        vUpopBannerPanel.setLayoutParams(layoutParams);
    }

    private void startAutoBannerSliding() {
        if (mBannerPager != null) {
            mBannerPager.startAutoSliding();
        }
    }

    private void stopAutoBannerSliding() {
        if (mBannerPager != null) {
            mBannerPager.stopAutoSliding();
        }
    }

    private void setupBrandList() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_usable_brand);
        // Starts with no items; the VBQ05 success branch fills it later through resetItemList.
        brandAdapter = new CommonBrandAdapter(this, null, 1);
        brandAdapter.enableDefaultListener();
        recyclerView.setAdapter(brandAdapter);
    }

    /**
     * Main render after a detail response. Issued state or colors may have changed, so the title
     * is set again. It then draws the barcode and points, lays out panels by view type, syncs
     * favorite state, decides on a point broadcast, shows mall, roaming and UPOP banners, and
     * finally updates tabs and link buttons.
     */
    private void setCardData() {

        setupDefaultTitle(mMembershipData.getCardName(), mMembershipData.getLogImgPath(), mMembershipData.getBGColor(), mIssuedCard);

        if (mIssuedCard) {

            // equals is called on the view type, so it must be non-null here once the server data
            // is merged.
            if (!mMembershipData.getViewType().equals("99")) {
                BarcodeManager barcodeManager = new BarcodeManager();
                barcodeManager.generateBarcode(mMembershipData.getBarcodeType(), mMembershipData.getBarcode(), mIvBarcode);
                mTvBarcode.setBarcode(mMembershipData.getBarcode());
                mNivPoint.setPoint(11, mMembershipData.getTotalPoint());
            }

            // "41" shows the card level and then falls through into default, which shows the
            // accumulated point with a "P" suffix: "1200" becomes "1200P". Placing "81" after
            // default does not affect matching; only the "41" fall-through depends on the order.
            switch (mMembershipData.getViewType()) {
                case "99":

                    findViewById(R.id.panel_point).setVisibility(View.GONE);
                    findViewById(R.id.v_barcode).setVisibility(View.GONE);
                    findViewById(R.id.v_barcode_online).setVisibility(View.VISIBLE);
                    // The refresh button is disabled for "99" and is not re-enabled by this
                    // method.
                    findViewById(R.id.btn_actionbar_right_refresh).setEnabled(false);
                    break;

                case "50":
                    findViewById(R.id.panel_accumulate_point).setVisibility(View.GONE);
                    break;

                case "41":
                    mTvCardLevel.setVisibility(View.VISIBLE);
                    mTvCardLevel.setText(mMembershipData.getCardLevel());
                    // 등급 표시 후 적립 포인트도 표시 (fall through)

                default:
                    findViewById(R.id.panel_accumulate_point).setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(mMembershipData.getAccumulatePoint()))
                        mTvAccumulate.setText(mMembershipData.getAccumulatePoint() + "P");
                    break;

                case "81":
                    mPanelPoint.setVisibility(View.GONE);
                    break;
            }

            // The favorite icon follows the server flag; only "Y" turns it on.
            mActionbar.setFavorite("Y".equals(mMembershipData.getIsFavContentYn()));

            if (!TextUtils.equals(mMembershipData.getViewType(), "99")) {
                // Broadcasts when there is no previous value or the total changed. For example,
                // mPoint "500" from the database and a server total of "700" sends one broadcast
                // and stores "700"; an identical second response sends nothing.
                if (TextUtils.isEmpty(mPoint) || !TextUtils.equals(mPoint, mMembershipData.getTotalPoint())) {
                    sendBroadcastRefreshPoint();
                }

                mPoint = mMembershipData.getTotalPoint();
            }
        } else {
            setCardImage();
        }

        mExtCardCode = mMembershipData.getExtCardCode();
        // The mall row is hidden first, so a later response without an ext card code hides it
        // again.
        mMall.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mExtCardCode)) {
            if(!TextUtils.equals(mExtCardCode, "GSPOP") && !TextUtils.equals(mExtCardCode, "RP") ) {
                mMall.setVisibility(View.VISIBLE);

                // The roaming banner needs carrier "L", a non-other-telecom user, ext code "A2"
                // and optional services "Y". Once shown, it is never hidden by this method.
                if ("L".equals(UPreference.getInstance().getCarrier()) && !DisplayUtil.isOtherTelecomUser() && "A2".equals(mExtCardCode)) {

                    if ("Y".equals(mMembershipData.getOptServicesYn())) {
                        vRoamingBanner = findViewById(R.id.v_roaming_service_banner);
                        vRoamingBanner.setVisibility(View.VISIBLE);
                        vRoamingBanner.setOnClickListener(this);
                    }
                }
            }
        }

        String galleriaCardCode = mMembershipData.getViewType();
        // View type "50" shows the UPOP banner, with margins adjusted when the event banner pager
        // is already visible.
        if ("50".equals(galleriaCardCode)) {
            vUpopBanner = findViewById(R.id.v_upop_banner);
            vUpopBanner.setOnClickListener(this);
            vUpopBanner.setVisibility(View.VISIBLE);

            // UPOP 배너 레이아웃 사이즈 조정
            if (mBannerPager != null && mBannerPager.getVisibility() == View.VISIBLE) {
                setUpopBannerLayoutMargin();
            }
        }

        // viewType 99: 온라인 바코드 패널만 표시
        if (TextUtils.equals(mMembershipData.getViewType(), "99")) {
            // The "99" switch case does not touch the link panel, so this step is what hides it
            // after a server response.
            mPannelBarcodeOnline.setVisibility(View.VISIBLE);
            mPannelBarcode.setVisibility(View.GONE);
            mPanelPoint.setVisibility(View.GONE);
            mLinkPannel.setVisibility(View.GONE);
        }

        // These run last because they read the view type, tel, url and package name just merged
        // from the server.
        refreshUsageHistoryTab();
        setupLinkBtn();
    }

    private void setCardImage() {
        if (mMembershipData != null) {
            // Glide delivers the bitmap asynchronously, so the image may appear after the rest of
            // the screen; a failed load shows the default card image.
            Glide.with(this).asBitmap().load(mMembershipData.getImageUrl()).into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadCleared(Drawable placeholder) {
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    mIvCard.setImageResource(R.drawable.img_default_membership);
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (resource != null) {
                        //보더색상
                        int color = ContextCompat.getColor(PartnerDetailActivity.this, R.color.color_bg_partner_membership);

                        if (!TextUtils.isEmpty(mMembershipData.getBGColor())) {
                            color = Color.parseColor(mMembershipData.getBGColor());
                        }

                        // Integer math scales the corner radius with the bitmap width: 182 px
                        // gives 7 + 4 = 11, 364 px gives 14 + 4 = 18, and 100 px gives 700 / 182 =
                        // 3, plus 4 = 7.
                        int radius = resource.getWidth() * 7 / 182 + 4;
                        Bitmap roundImg = DisplayUtil.getRoundedCornerBitmap(PartnerDetailActivity.this, resource, color, radius);
                        mIvCard.setImageBitmap(roundImg);
                    } else {
                        mIvCard.setImageResource(R.drawable.img_default_membership);
                    }
                }
            });
        } else {
            mIvCard.setImageResource(R.drawable.img_default_membership);
        }
    }

    /**
     * Every icon is disabled first, so a later response that lacks a field turns its link off
     * again. Map is always enabled; call, web and app depend on a non-empty tel, a URL passing
     * isValidateUrl, and a non-empty package name. Disabled views do not fire their click
     * listener.
     */
    private void setupLinkBtn() {
        for (View v : mLinkMenu) {
            v.setEnabled(false);
        }

        mLinkMenu[LINK_MAP].setEnabled(true);
        if (!TextUtils.isEmpty(mMembershipData.getTel())) {
            mLinkMenu[IV_CALL].setEnabled(true);
        }
        if (DisplayUtil.isValidateUrl(mMembershipData.getUrl())) {
            mLinkMenu[LINK_WEB].setEnabled(true);
        }
        if (!TextUtils.isEmpty(mMembershipData.getPackageName())) {
            mLinkMenu[LINK_APP].setEnabled(true);
        }
    }

    /**
     * Takes a view id, not a LINK_* index.
     */
    private void actionMenuLink(int v) {
        Intent intent = null;

        switch (v) {
            case R.id.iv_map:

                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, " "+mMembershipData.getCardName(),
                        "컨텐츠 : 주변매장 "+mMembershipData.getCardName(),
                        "");

                // The result arrives asynchronously in onLocation, which opens the location screen
                // or the join popup.
                getLocationInfo(0);
                break;
            case R.id.iv_call:

                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, " "+mMembershipData.getCardName(),
                        "컨텐츠 : 전화하기 "+mMembershipData.getCardName(),
                        "");

                Uri uri = Uri.parse("tel:" + mMembershipData.getTel());
                // ACTION_DIAL only fills in the dialer, so no call permission is needed.
                intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
                break;
            case R.id.iv_web:

                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "",
                        "컨텐츠 : 홈페이지 "+mMembershipData.getCardName(),
                        "");

                uri = Uri.parse(mMembershipData.getUrl());
                intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            case R.id.iv_app:

                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "",
                        "컨텐츠 : 앱 "+mMembershipData.getCardName(),
                        "");

                String packageName = mMembershipData.getPackageName();
                String marketType = mMembershipData.getMarketType();
                String marketUrl = mMembershipData.getMarketDetail();
                // An installed app is launched directly; getLaunchIntentForPackage returns null
                // when it has no launcher activity, and the null check below then skips
                // startActivity.
                if (Utility.isInstalledApplication(this, packageName)) {
                    intent = getPackageManager().getLaunchIntentForPackage(packageName);
                } else if (marketType.equals(MARKET_TYPE_GOOGLE)) {
                    uri = Uri.parse("market://details?id=" + packageName);
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                } else if (marketType.equals(MARKET_TYPE_LGU)) {
                    // Utility.appstoreLink handles this case itself and intent stays null, so
                    // nothing more is started below.
                    Utility.appstoreLink(this, marketUrl, 3, Utility.marketVersionCheck(this));
                } else {
                    if (marketUrl != null && !marketUrl.isEmpty()) {
                        uri = Uri.parse(marketUrl);
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                    } else {
                        showToast(R.string.no_url);
                    }
                }

                if ((intent) != null) {
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActionBarClick(int actionId) {
        // super runs first so the base class handles the action bar event before this screen logs
        // or requests anything.
        super.onActionBarClick(actionId);

        switch (actionId) {

            case ActionBarView.ACTION_EVENT_LEFT:
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "",
                        "컨텐츠 : 닫기",
                        "");
                break;

            case ActionBarView.ACTION_EVENT_RIGHT_FAVORITE:
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "",
                        "컨텐츠 : 즐겨찾기",
                        "");
                showProgressDialog(true);
                // The server is asked for the opposite of the current flag; the local flag and
                // icon change only when VMA17 succeeds.
                boolean beingFavorite = "Y".equals(mMembershipData.getIsFavContentYn());
                NetworkController.getInstance().requestVMA17(this, "10", beingFavorite ? "N" : "Y", mMembershipData.getCardId());
                break;

            case ActionBarView.ACTION_EVENT_RIGHT_REFRESH:

                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "",
                        "컨텐츠 : 새로고침",
                        "");
                requestMembershipDetail();
                break;
        }
    }

    @Override
    public void onResponseSuccess(String trId, Object extra, Object response) {

        super.onResponseSuccess(trId, extra, response);
        // Two separate if-chains follow. VGA33 and VMQ07 responses are also checked against the
        // second chain starting at VMQ02, and reach its final else, which dismisses the progress
        // dialog.
        if ("VGA33".equals(trId)) {
            ResultData data = ((NfcSgwData) response).getData("VGA33");

            // Only the tagged session-check VGA33 is acted on; the untagged "11" and "13" calls
            // pass through. Code "307" falls back to VAQ01, and any other code runs the full setup
            // without a dialog.
            if (extra != null && extra instanceof String && "extra_call_session_stat".equals(extra)) {

                if ("307".equals(data.getCode())) { //Call Session 이 없는 경우

                    //Call session을 설정 하고, 기본 페이지 호출
                    NetworkController.getInstance().requestVAQ01(this);
                } else {
                    //기본 페이지 호출
                    setupTabViewPager();
                    requestMembershipDetail(false);
                    requestBrand();
                    NetworkController.getInstance().requestVGQ51(this, mMembershipData.getCardId(), MARKET_TYPE_GOOGLE);

                    if (DisplayUtil.isMember()) {
                        NetworkController.getInstance().requestVGA33(this, "11", MARKET_TYPE_GOOGLE, mMembershipData.getCardId(), null, null);
                    }
                }
            }
        } else if ("VMQ07".equals(trId)) {
            VMQ07Data data = (VMQ07Data) ((NfcSgwData) response).getData("VMQ07");
            if ("200".equals(data.getCode())) {

                // For this one card id, the Clv value from the response is also saved to
                // preferences.
                if ("00030020".equals(data.getCardId())) {
                    UPreference.getInstance().setClv(data.getClv());
                }

                // The merge happens before rendering, and the database write comes after it, so
                // the local row matches what is shown. A later getMembershipDB call then finds
                // this card.
                mMembershipData.updateMembership(data);
                setCardData();
                DatabaseManager.getSingleton(getApplicationContext()).requestDataBase(RequestTypeDb.updateMembership, new MyMembershipData(data));
            } else {
                showToast(data.getMessage());
            }
            dismissProgressDialog();
        }

        if ("VMQ02".equals(trId)) {
            // Unissued cards have no local row, so no database write follows.
            VMQ02Data data = (VMQ02Data) ((NfcSgwData) response).getData("VMQ02");
            if ("200".equals(data.getCode())) {
                mMembershipData.updateMembership(data);
                setCardData();
            } else {
                showToast(data.getMessage());
            }
            dismissProgressDialog();
        } else if (trId.equals("VBQ05")) {
            VBQ05Data data = (VBQ05Data) ((NfcSgwData) response).getData("VBQ05");
            if ("200".equals(data.getCode())) {
                // data.getList() is assumed to be non-null on code "200". An empty list leaves the
                // section hidden and the more-brands tap disabled.
                List<SBrandItem> list = data.getList().getContents();
                if (list != null && list.size() > 0) {
                    enableMoreBrand = true;
                    findViewById(R.id.rl_favorite_brand).setVisibility(View.VISIBLE);
                    brandAdapter.resetItemList(list);
                }
            }
        } else if ("VGQ51".equals(trId)) {
            VGQ51Data data = (VGQ51Data) ((NfcSgwData) response).getData("VGQ51");
            if ("200".equals(data.getCode())) {
                setupBannerViewPager(data.getContents());
            }
        } else if ("VMA17".equals(trId)) {
            ResultData data = ((NfcSgwData) response).getData("VMA17");
            if ("200".equals(data.getCode())) {
                // Flips the local flag to match the request sent: "Y" becomes "N", the icon turns
                // off and the removal message shows. setResult(RESULT_OK) lets the caller know
                // favorites changed.
                boolean isFav = "Y".equals(mMembershipData.getIsFavContentYn());
                mMembershipData.setIsFavContentYn(isFav ? "N" : "Y");
                mActionbar.setFavorite(!isFav);
                if (!isFav) {
                    showToast(String.format(getString(R.string.add_favorite_msg_name), mMembershipData.getCardName()));
                } else {
                    showToast(String.format(getString(R.string.remove_favorite_msg_name), mMembershipData.getCardName()));
                }
                setResult(RESULT_OK);
            } else {
                showToast(data.getMessage());
            }
            dismissProgressDialog();
        } else if ("VAQ01".equals(trId)) {
            ResultData data = ((NfcSgwData) response).getData("VAQ01");
            if ("200".equals(data.getCode())) {
                // This VGA33 has no tag, so its response does not loop back into the session
                // check. A non-200 VAQ01 response does nothing, leaving the widget screen with
                // local data only.
                NetworkController.getInstance().requestVGA33(this, "13", MARKET_TYPE_GOOGLE, mMembershipData.getCardId(), null, null);

                setupTabViewPager();
                requestMembershipDetail(false);
                requestBrand();
                NetworkController.getInstance().requestVGQ51(this, mMembershipData.getCardId(), MARKET_TYPE_GOOGLE);

                if (DisplayUtil.isMember()) {
                    NetworkController.getInstance().requestVGA33(this, "11", MARKET_TYPE_GOOGLE, mMembershipData.getCardId(), null, null);
                }
            }
        }

        else if ("VMQ29".equals(trId)) { //회원 가입여부 조회 및 해당 사이트 URL조회
            // The extra is read as a Bundle with ExtCardCode, LinkChannelType and UrlString; a
            // non-Bundle extra would throw ClassCastException here.
            dismissProgressDialog();
            VMQ29Data data = (VMQ29Data) ((NfcSgwData) response).getData("VMQ29");
            if ("200".equals(data.getCode())) {
                String extCardAble = data.getExtCardAble();
                Bundle bundle = (Bundle) extra;
                String extCardCode = bundle.getString("ExtCardCode");
                String linkChannelType = bundle.getString("LinkChannelType");
                String returnUrl = bundle.getString("UrlString");

                // Ext code "SP" with ext card able "00" opens the members shop guide with its
                // image, signup flag, channel and deep URL; any other value opens the bridge with
                // user info. Other codes open the affiliate mall guide for "00" or "40", and the
                // affiliate bridge otherwise.
                if("SP".equals(extCardCode)) {
                    Intent intent = null;

                    if (TextUtils.equals(extCardAble, "00")) {
                        intent = new Intent(this, MembersShopGuideActivity.class);
                        intent.putExtra("key_members_shop_guide_url", data.getExtNotiImg());
                        if (data.getChkSubInfo() != null && "Y".equals(data.getChkSubInfo())) {
                            intent.putExtra("key_members_shop_need_signup_info", true);
                        }
                        intent.putExtra("key_members_shop_linkchannel_type", linkChannelType);
                        intent.putExtra("key_members_shop_deep_url", returnUrl);
                    } else {
                        //멤버스샵 가이드 대신 브릿지 페이지 호출
                        intent = new Intent(this, MembersShopBridgeActivity.class);
                        intent.putExtra("key_members_shop_userinfo", data.getUserInfo());
                    }

                    startActivity(intent);
                }else{
                    Intent intent;
                    if(TextUtils.equals(extCardAble, "00") || TextUtils.equals(extCardAble, "40")){
                        intent = new Intent(this, AffiliateMallGuideActivity.class);
                        intent.putExtra("key_affiliate_mall_extcard_code", extCardCode);
                        intent.putExtra("key_affiliate_mall_guide_url", data.getExtNotiImg());

                        if (data.getChkSubInfo() != null && "Y".equals(data.getChkSubInfo())) {
                            intent.putExtra("key_affiliate_mall_need_signup_info", true);
                        }
                        intent.putExtra("key_affiliate_mall_linkchannel_type", linkChannelType);
                        intent.putExtra("key_affiliate_mall_return_url", returnUrl);
                        intent.putExtra("key_affiliate_mall_need_etc", data.getNeedEtc());
                        intent.putExtra("key_affiliate_mall_member_status_msg", data.getStatusMessage());
                        intent.putExtra("key_affiliate_mall_extcard_able", extCardAble);
                    }else{
                        intent = new Intent(this, AffiliateMallBridgeActivity.class);
                        intent.putExtra("key_affiliate_mall_userinfo", data.getUserInfo());
                        intent.putExtra("key_affiliate_mall_extcard_code", extCardCode);
                    }
                    startActivity(intent);
                }
            } else {
                showToast(data.getMessage());
            }
        }

        else if ("VOQ01".equals(trId)) {    	//로밍 가입여부 조회
            dismissProgressDialog();
            VOQ01Data data = (VOQ01Data) ((NfcSgwData) response).getData("VOQ01");
            if ("200".equals(data.getCode())) {

                // Only opt service states "00" or "10" open the roaming guide; any other state
                // does nothing. The extra is passed on as the option code.
                if("00".equals(data.getOptSvcAble()) || "10".equals(data.getOptSvcAble())) {
                    Intent intent = new Intent(this, VASRoamingGuide.class);
                    intent.putExtra("key_vas_roaming_apply_state", data.getOptSvcAble());
                    intent.putExtra("key_vas_optsvc_code", (String) extra);
                    startActivity(intent);
                }
            } else {
                // Unlike the other branches, a failure here shows a one-button dialog instead of a
                // toast.
                DialogFactory.newOneButtonDialog(this, null, data.getMessage(), null, false).show();
            }
        }else {
            // Reached for every transaction not matched in this chain, including VGA33 and VMQ07.
            dismissProgressDialog();
        }

    }

    @Override
    public void onResponseError(String trId, Object extra, VolleyError error) {
        super.onResponseError(trId, extra, error);
        // The dialog is always dismissed, but only user-triggered requests show a toast. VGA33,
        // VAQ01, VBQ05 and VGQ51 fail silently, so a failed VAQ01 on the widget path leaves the
        // screen without tabs or detail.
        dismissProgressDialog();
        if ("VMQ07".equals(trId) ||
                "VMQ02".equals(trId) ||
                "VMA17".equals(trId) ||
                "VMQ29".equals(trId) ||
                "VOQ01".equals(trId)) {
            showToast(NetworkUtil.getErrorMessage(this, trId, error));
        }
    }

    @Override
    public void onClick(View v) {

        // The base class's isButtonClickable check runs first and can drop the tap before any
        // analytics or navigation.
        if(!isButtonClickable()){
            return;
        }

        switch (v.getId()) {

            case R.id.v_upop_banner:
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "",
                        "컨텐츠 : POP 서비스",
                        "");

                // Only members reach the POP guide; its RESULT_OK is handled by
                // startActivityResult_POP_guide.
                if (DisplayUtil.isMember()) {

                    Intent intent = new Intent(this, PopGuideActivity.class);
                    startActivityResult_POP_guide.launch(intent);

                } else {
                    showJoinPopup();
                }
                break;

            case R.id.v_roaming_service_banner:
                if (DisplayUtil.isMember()) {
                    // The roaming check is sent only when the cached ext card code is "A2", which
                    // is also the only code for which setCardData shows this banner.
                    if("A2".equals(mExtCardCode)) {
                        showProgressDialog(false);
                        NetworkController.getInstance().requestVOQ01(this, "S1");
                    }
                } else {
                    showJoinPopup();
                }
                break;

            case R.id.rl_mall: // 제휴몰
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "",
                        "컨텐츠 : 브랜드샵",
                        "");

                if (DisplayUtil.isMember()) {
                    showProgressDialog(false);
                    //회원 가입여부 조회 및 해당 사이트 URL조회
                    NetworkController.getInstance().requestVMQ29(this, mMembershipData.getExtCardCode());
                } else {
                    showJoinPopup();
                }
                break;


            case R.id.btn_issue:    //발급하기
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "",
                        "컨텐츠 : 발급받기",
                        "");

                // Issuance checks for an empty member status, while the other gated actions use
                // DisplayUtil.isMember. The agreement result goes to
                // startActivityResult_ISSUE_membership_card.
                if (TextUtils.isEmpty(UPreference.getInstance().getMemberStatus())) {
                    showJoinPopup();
                } else {
                    Intent intent = new Intent(this, MembershipAgreementActivity.class);
                    intent.putExtra("key_membership_id", mMembershipData.getCardId());
                    startActivityResult_ISSUE_membership_card.launch(intent);
                }
                break;

            case R.id.v_barcode:
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "",
                        "컨텐츠 : 바코드 "+mMembershipData.getCardName(),
                        "");

                showBarcodePopup();
                break;

            case R.id.rl_brand_more:

                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "",
                        "컨텐츠 : 이용 가능한 매장",
                        "");

                // A tap before VBQ05 returns a non-empty list is ignored.
                if (enableMoreBrand) {
                    Intent brandList = new Intent(this, TotalBrandListActivity.class);
                    brandList.putExtra("key_more_brand_type", 2);
                    brandList.putExtra("key_membership_id", mMembershipData.getCardId());
                    startActivity(brandList);
                }
                break;

            default:
                // Every view not matched above is one of the four link icons, handled by view id
                // in actionMenuLink.
                actionMenuLink(v.getId());
                break;
        }
    }

    private void showBarcodePopup() {
        // Nothing is shown when the barcode is empty. The point text uses the total point merged
        // from the server, so it depends on whether a detail response has arrived yet.
        if (!TextUtils.isEmpty(mMembershipData.getBarcode())) {
            String point = String.format(getString(R.string.mywallet_affiliate_point_unit), mMembershipData.getTotalPoint());
            showPartnerBarcodePopup(mMembershipData.getCardName(), mMembershipData.getBarcode(), mMembershipData.getBarcodeType(), mMembershipData.getBGColor(), mMembershipData.getThumbnailUrl(), mMembershipData.getViewType(), point);
        }
    }

    @Override
    public void onItemClick(int action, Object... objects) {

    }

    /** 파트너 멤버쉽 포인트 refresh */
    private void sendBroadcastRefreshPoint() {

        // Sent through LocalBroadcastManager, so only receivers in this process that are
        // registered for this exact action string receive it, including receivers registered
        // through registerRefreshReceiver.
        Intent intent = new Intent("com.fensatra.membership.smart.action.local_broadcast_need_refresh");

        intent.putExtra("key_need_refresh_type", VALUE_NEED_REFRESH_TYPE_REFRESH_MEMBERSHIP);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

}
