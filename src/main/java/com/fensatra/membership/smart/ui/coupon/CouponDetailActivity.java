/*
 * Shows the detail screen for one coupon. On creation it reads intent extras, falls back to the
 * local coupon database for the registration flag and NFC type, and picks a detail view type from
 * the owner code and that flag. A directly registered coupon is drawn at once from the database;
 * every other type is requested from the server. Each tagged response fills shared member fields
 * such as name, store, phone, URLs and barcode, which the click handlers read later, and sets the
 * middle panel through setMiddleLayout, which stores the next action in the main button's tag. A
 * tap on that button issues, uses or copies the coupon, and a success reloads the screen.
 */
package com.fensatra.membership.smart.ui.coupon;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.analytics.data.SelectProductItemVO;
import com.fensatra.membership.smart.barcode.BarcodeManager;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.database.data.MyCouponData;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.network.data.VCQ02Data;
import com.fensatra.membership.smart.network.data.VCQ13Data;
import com.fensatra.membership.smart.network.data.VCQ15Data;
import com.fensatra.membership.smart.network.data.VCS03Data;
import com.fensatra.membership.smart.network.data.VCS08Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BaseLocationActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.custom.BarcodeTextView;
import com.fensatra.membership.smart.ui.custom.IconButtonView;
import com.fensatra.membership.smart.ui.custom.TabPagerAdapter;
import com.fensatra.membership.smart.ui.custom.banner.BannerCouponViewPager;
import com.fensatra.membership.smart.ui.custom.banner.BannerPagerAdapter;
import com.fensatra.membership.smart.ui.data.BannerData;
import com.fensatra.membership.smart.ui.data.CouponInformationData;
import com.fensatra.membership.smart.ui.dialog.BaseDialog;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.dialog.PinInputDialog;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.ui.main.ContentApplySupport;
import com.fensatra.membership.smart.ui.membership.MembershipAgreementActivity;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.TimeUtility;
import com.fensatra.membership.smart.util.ULog;
import com.fensatra.membership.smart.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Listens for its own view clicks, for taps in the recommended-coupon list (OnActionItemListener)
 * and for issue results from ContentApplySupport. The m-prefixed fields hold defaults until the
 * intent, the database or a server response fills them, and the last writer wins. For example,
 * mNfcType can come from the intent, then the database, then a VCQ15 or VCS08 response.
 */
public class CouponDetailActivity extends BaseLocationActivity implements View.OnClickListener, OnActionItemListener, ContentApplySupport.IContentApplySupportListener {
    /**
     * View types 0 to 2 are the only values getDetailViewType returns, so they drive requestData
     * and showDetailPage. Types 3 to 6 are passed only to setMiddleLayout by the response
     * handlers, to pick the used, expired, refunded or expired-unissued panel.
     */
    private final int DETAIL_VIEW_TYPE_ISSUE_YES = 0;
    private final int DETAIL_VIEW_TYPE_ISSUE_NO = 1;
    private final int DETAIL_VIEW_TYPE_DIRECT_REG = 2;
    private final int DETAIL_VIEW_TYPE_ISSUE_YES_AND_USED = 3;
    private final int DETAIL_VIEW_TYPE_EXPIREDATE = 4;
    private final int DETAIL_VIEW_TYPE_GIFTU_REFUND = 5;
    private final int DETAIL_VIEW_TYPE_ISSUE_NO_EXPIRE = 6;
    /**
     * Compared only in the string-message overload of setupCouponViewPager. A FREE value adds a
     * second tab when a detail message is present.
     */
    private final int DETAIL_INFO_TYPE_FREE = 0;
    private final int DETAIL_INFO_TYPE_STORE = 1;
    /**
     * setMiddleLayout stores one of these as the main button's tag and onClick reads it back. Only
     * NOISSUE, CANUSE and COPY have a branch in onClick, so a tap while the tag holds USED,
     * EXPIREDATE or REFUND does nothing.
     */
    private final int ICONBTN_ISSUE_OR_USE_OR_COPY_TAG_NOISSUE = 0;
    private final int ICONBTN_ISSUE_OR_USE_OR_COPY_TAG_CANUSE = 1;
    private final int ICONBTN_ISSUE_OR_USE_OR_COPY_TAG_USED = 2;
    private final int ICONBTN_ISSUE_OR_USE_OR_COPY_TAG_EXPIREDATE = 3;
    private final int ICONBTN_ISSUE_OR_USE_OR_COPY_TAG_COPY = 4;
    private final int ICONBTN_ISSUE_OR_USE_OR_COPY_TAG_REFUND = 5;

    /**
     * Matched against VCQ13Data.getType() to decide whether the first info tab shows the manual
     * text or a detail image. Any other type adds no first tab.
     */
    private final String ORDER_RECOMMEND = "10";
    private final String ORDER_POPULARITY = "20";
    /**
     * The intent extra overwrites this default, and getStringExtra gives null when the extra is
     * absent. The VCS08 response can replace it with the server's coupon id.
     */
    private String mCouponId = "";
    private String mCouponKey = "";
    private String mCouponName = "";
    /**
     * The VCQ15 response overwrites this with the server's NFC type, and the VCS08 response
     * overwrites it with the barcode type. setMiddleLayout checks this field together with the
     * value from the current response.
     */
    private String mNfcType = "";// 30 = 바코드, 40 = 사용하기 버튼, 50 = 쿠폰번호
    /**
     * getDetailViewType reads this. The VCQ15 and VCS08 handlers force it to "10", and the VCQ02
     * handler copies the server's owner value.
     */
    private String mOwner = "";// 쿠폰 소유자 코드 (10 = 나)
    private String mThumbnailUrl = "";
    private String mUsePlaceAddr = "";
    /**
     * When it is "Y" and the owner is "10", the screen shows the directly registered layout.
     */
    private String mRegisterYn = "";
    private String mOrigin = "";
    private String mStoreName = "";
    private String mStoreId = "";
    private String mBarcodeNumber = "";
    private String mBarcodeType = "";
    private String mContentNumber = "";
    private String mTelNum = "";
    private String mWebUrl = "";
    private String mPackageName = "";
    private String mMarketType = "";
    private String mMarketDetail = "";
    private String mEventId = "";
    private String mEventPath = "";
    private String mContentType = "";
    private String mCouponType = "";
    /**
     * Read from the intent with default 0. A value of 0 requests VCQ15 for an issued coupon. Any
     * other value requests VCS08 plus the VCS03 recommendations, and a value of 1 also sets the
     * analytics content type.
     */
    private int mCouponTypeValue = 0;
    /**
     * The barcode enlarge listener reads this field when the tap happens, so the popup shows
     * whichever number initBarcode set last.
     */
    private String mCurrentBarcodeNum = "";
    /**
     * Only the VCS08 handler sets this. onLocation passes it as the key argument of goLocation.
     */
    private String mBrandId = "";
    /** 쿠폰등록/쿠폰발급 처리를 위한 Support 클래스 */
    private ContentApplySupport mContentApplySupport;
    
    /**
     * Working values that setMiddleLayout resets and refills on each issued-state pass. They are
     * compared with the m-prefixed fields to choose the panel.
     */
    private String nfcType = "";
    private String barcodeType = "";
    private String barcode = "";
    private String moveLat = "";
    private String moveLog = "";

    /**
     * Set from the VCQ13 response before responseVCQ13Process reads it. A value of "40" changes
     * the first VGA33 argument from "12" to "24", both when the page loads and when the user taps
     * issue.
     */
    private String mFreeCouponType = "";

    private IconButtonView mMap;
    private IconButtonView mCall;
    private IconButtonView mWeb;
    private IconButtonView mApp;
    private LinearLayout mExpiryDateLayout;
    private TextView mExpiryDateTv, mExpiryDateTvRegOrMms, mExpiryDateTvRegOrDirect;
    private LinearLayout mIssueLi;
    private BarcodeTextView mCouponNum;

    private LinearLayout mBarcodeLi;
    private LinearLayout mBarcodeLiOther;
    /**
     * The shared button for issue, use and copy. setMiddleLayout sets its text, icon, enabled
     * state and tag together.
     */
    private IconButtonView mIconBtn_Issue_or_Use_or_Copy;
    private IconButtonView mDirectEdit;
    private IconButtonView mMmsExpire;

    private CouponHorizontalAdapter mCouponHorizontalAdapter;
    private LinearLayout mRecommendBrandLi;
    /**
     * Rebuilt by each setupCouponViewPager overload. When it is non-null, the direct-registration
     * path and responseInformation update the existing fragments by index instead of rebuilding
     * the tabs.
     */
    private TabPagerAdapter couponDetailAdapter;

    private BannerCouponViewPager mBannerPager;
    private ImageView mDirectImage;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout topLi;
    /**
     * Holds the last VCQ15 response, or the database row loaded by refreshData. updateDbData,
     * copyCouponUse and onApplySuccess read it, and it stays null until one of those sources sets
     * it.
     */
    private VCQ15Data currentData;
    /**
     * Kept as a field so that the VCA08 response or error can dismiss the PIN dialog or clear its
     * input.
     */
    private BaseDialog pinInputDialog;
    /** 핀번호 사용 여부 */
    private String mUsePinNumber = "";
    /**
     * The raw position reported by the banner pager. positionIndicateNow reduces it modulo the
     * real page count to get the dot that loadIndicators highlights.
     */
    private int viewPagerSelectPosition = 0;
    private int positionIndicateNow = 0;
    /**
     * Becomes true once the user taps issue on this screen. After that, responseVCQ13Process stops
     * sending its page VGA33 request on later VCQ13 responses.
     */
    private Boolean issueInPage = false;
    private Context mContext;
    /**
     * The shared analytics parameter map. setDefaultCommonParam rewrites its fixed keys, but the
     * content_type key that click handlers add stays in the map afterwards.
     */
    private HashMap hashMap = new HashMap<>();
    /**
     * setActionBarText runs on every response and refresh, so this flag limits the screen-view
     * event to the first call.
     */
    private boolean isFirstLoad = true;
    /**
     * The try block covers reading the extras. Any string extra that is absent leaves its field
     * null, which later null-safe checks such as TextUtils.isEmpty handle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_detail);
        try {
            Intent in = getIntent();
            this.mCouponId = in.getStringExtra("key_coupon_id");
            this.mCouponKey = in.getStringExtra("key_coupon_key");
            this.mCouponName = in.getStringExtra("key_coupon_name");
            this.mNfcType = in.getStringExtra("key_nfc_type");
            this.mOwner = in.getStringExtra("key_owner");
            this.mRegisterYn = in.getStringExtra("key_register_Yn");
            this.mOrigin = in.getStringExtra("key_origin");
            this.mEventId = in.getStringExtra("key_event_id");
            this.mEventPath = in.getStringExtra("key_event_path");
            this.mCouponTypeValue = in.getIntExtra("key_coupon_type_value", 0);
            // A value of 1 marks the product path, and the analytics content type is set to
            // product detail before any screen event is sent.
            if(this.mCouponTypeValue == 1) {
                UGoogleAnalytics.with(this).setCommonParams("content_type", "제품 상세");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When the intent lacks either flag, both are taken from the first database row for this
        // id and key. A null or empty result leaves them unchanged, and getDetailViewType then
        // falls back on the owner code alone.
        if (TextUtils.isEmpty(mRegisterYn) || TextUtils.isEmpty(mNfcType)) {
            MyCouponData data = new MyCouponData(mCouponId, mCouponKey);

            ArrayList<HashMap<String, String>> couponList = DatabaseManager.getSingleton(CouponDetailActivity.this).requestDataBase(RequestTypeDb.readCoupon, data);
            if (couponList != null && !couponList.isEmpty()) {
                mRegisterYn = couponList.get(0).get("RegisterYn");
                mNfcType = couponList.get(0).get("NfcType");
            }
        }
        // This is a provisional title from the extra. setActionBarText replaces it once data
        // arrives.
        mActionbar.setTitleMode(ActionBarView.ActionBarMode.TITLE_CLOSE, mCouponName);
        initLayout();
        setupBrand();
        // The support object must exist before requestData runs, so that a later issue tap has a
        // listener ready.
        mContentApplySupport = new ContentApplySupport(this);
        mContentApplySupport.setApplyListener(this);
        // mContext must be set before requestData. The direct-registration path reaches
        // setActionBarText and its analytics calls synchronously, and those calls use mContext.
        mContext = this;
        requestData();

    }
    /**
     * Resets the analytics helper's common parameters, then puts the fixed content-group keys plus
     * the current store id and name back into the shared map and applies them. Any other keys
     * already in the map are kept.
     */
    private void setDefaultCommonParam() {
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", mCouponName);//쿠폰명
        hashMap.put("content_group", "쿠폰|쿠폰상세");//쿠폰
        hashMap.put("content_group_level_1", "쿠폰");//쿠폰
        hashMap.put("content_group_level_2", "쿠폰|쿠폰상세");// 쿠폰상세
        hashMap.put("content_group_level_3", "쿠폰|쿠폰상세");
        hashMap.put("content_group_level_4", "쿠폰|쿠폰상세");
        hashMap.put("content_group_level_5", "쿠폰|쿠폰상세");
        hashMap.put("affiliate_id", mStoreId);//브랜드ID
        hashMap.put("affiliate_name", mStoreName);//브랜드명
        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
    }
    /**
     * Receives the result of getLocationInfo, which the map button triggers. NO_MEMBER opens the
     * join popup, SUCCESS opens the location screen, and any other result is ignored. The content
     * type set by the response handlers becomes the category, and mBrandId becomes the key.
     */
    @Override
    protected void onLocation(int reqCode, Result result, Location location) {
        if (Result.NO_MEMBER == result) {
            showJoinPopup();
        } else if (Result.SUCCESS == result) {
            goLocation(this.mContentType, mCouponId, this.mBrandId, "", "");
        }
    }

    /**
     * Passes the arguments through unchanged and adds the fixed flag true and the current store
     * name.
     */
    private void goLocation(String category, String contentId, String key, String nfcType, String cardId) {
        goLocationActivity(category, contentId, key, nfcType, cardId, true, mStoreName);
    }

    /**
     * Builds tabs from plain strings. The first tab always has tab_type 3. A direct, non-MMS
     * coupon gets the memo title with key_type 2. An MMS coupon keeps the info title and also gets
     * key_type 2. A second image tab is added only when the detail type is FREE and detailMsg is
     * non-empty, so the direct path, which passes "" and 0, always gets a single tab.
     */
    private void setupCouponViewPager(String infoMsg, String detailMsg, int nType, int nDetailType, boolean isMms) {
        couponDetailAdapter = new TabPagerAdapter(getSupportFragmentManager(), viewPager.getId());

        Bundle bundle = new Bundle();
        bundle.putInt("tab_type", 3);

        bundle.putString("key_message", infoMsg);
        if (nType == DETAIL_VIEW_TYPE_DIRECT_REG && !isMms) {
            bundle.putInt("key_type", 2);
            couponDetailAdapter.addFragment(CouponDetailInfoFragment.newInstance(bundle), getString(R.string.memo));

        } else {
            if(isMms) {
                bundle.putInt("key_type", 2);
            }
            couponDetailAdapter.addFragment(CouponDetailInfoFragment.newInstance(bundle), getString(R.string.coupon_info));
        }

        Bundle detailInfoBundle = new Bundle();
        if (nDetailType == DETAIL_INFO_TYPE_FREE && !TextUtils.isEmpty(detailMsg)) {
            detailInfoBundle.putInt("tab_type", 4);
            detailInfoBundle.putString("key_message", detailMsg);
            couponDetailAdapter.addFragment(CouponDetailInfoFragment.newInstance(detailInfoBundle), getString(R.string.coupon_detail_info));
        }
        viewPager.setAdapter(couponDetailAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Builds tabs from VCQ13. Type "10" puts the manual into a text tab. Type "20" adds an image
     * tab only when the image URL is non-empty. A caution adds a further text tab. For example,
     * type "20" with an empty image and a caution gives one tab, and that tab has the detail-info
     * title.
     */
    private void setupCouponViewPager(VCQ13Data data) {
        couponDetailAdapter = new TabPagerAdapter(getSupportFragmentManager(), viewPager.getId());

        Bundle bundle = new Bundle();

        if(ORDER_RECOMMEND.equals(data.getType())) {
            bundle.putInt("tab_type", 3);
            bundle.putString("key_message", data.getManual());
            couponDetailAdapter.addFragment(CouponDetailInfoFragment.newInstance(bundle), getString(R.string.coupon_info));

        } else if(ORDER_POPULARITY.equals(data.getType())) {
            if(!TextUtils.isEmpty(data.getImageUrl())) {
                bundle.putInt("tab_type", 4);
                bundle.putString("key_message", data.getImageUrl());
                couponDetailAdapter.addFragment(CouponDetailInfoFragment.newInstance(bundle), getString(R.string.coupon_info));
            }
        }

        if(!TextUtils.isEmpty(data.getCaution())) {
            Bundle detailInfoBundle = new Bundle();
            detailInfoBundle.putInt("tab_type", 3);
            detailInfoBundle.putString("key_message", data.getCaution());
            couponDetailAdapter.addFragment(CouponDetailInfoFragment.newInstance(detailInfoBundle), getString(R.string.coupon_detail_info));
        }
        viewPager.setAdapter(couponDetailAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The info tab always comes first and carries the parcelable information (tab_type 5). The
     * image tab follows only when a detail image URL exists. responseInformation depends on this
     * order, with index 0 as info and index 1 as image.
     */
    private void setupCouponViewPager(VCS08Data data) {
        couponDetailAdapter = new TabPagerAdapter(getSupportFragmentManager(), viewPager.getId());

        CouponInformationData couponInfoData = new CouponInformationData(data);

        Bundle bundle = new Bundle();
        bundle.putInt("tab_type", 5);
        bundle.putParcelable("key_info_data", couponInfoData);
        couponDetailAdapter.addFragment(CouponDetailInfoFragment.newInstance(bundle), getString(R.string.coupon_info));

        if (!TextUtils.isEmpty(data.getDetailImgUrl())) {
            Bundle detailInfoBundle = new Bundle();
            detailInfoBundle.putInt("tab_type", 4);
            detailInfoBundle.putString("key_message", data.getDetailImgUrl());
            couponDetailAdapter.addFragment(CouponDetailInfoFragment.newInstance(detailInfoBundle), getString(R.string.coupon_detail_info));
        }
        viewPager.setAdapter(couponDetailAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Shows progress, then dispatches on the view type. Every value getDetailViewType can return
     * is handled. The direct path sends its VGA33 request here because it never reaches
     * responseVCQ13Process. The activity-result launcher calls this method again after an edit or
     * a membership join.
     */
    private void requestData() {
        showProgressDialog(true);
        switch (getDetailViewType()) {
            case DETAIL_VIEW_TYPE_ISSUE_YES:
                showDetailPage(DETAIL_VIEW_TYPE_ISSUE_YES);
                break;
            case DETAIL_VIEW_TYPE_ISSUE_NO:
                showDetailPage(DETAIL_VIEW_TYPE_ISSUE_NO);
                break;
            case DETAIL_VIEW_TYPE_DIRECT_REG:
                showDetailPage(DETAIL_VIEW_TYPE_DIRECT_REG);
                NetworkController.getInstance().requestVGA33(CouponDetailActivity.this, "12", "10", mCouponId, null,null);
                break;
        }

    }

    /**
     * Reloads the coupon from the database, takes its id and key, and requests the issued detail
     * again. It runs after an issue or use succeeds, and it expects a database row to exist for
     * the current id and key.
     */
    private void refreshData() {
        currentData  = readCouponFromDb();
        mCouponId = currentData.getCouponId();
        mCouponKey = currentData.getCouponKey();
        showDetailPage(DETAIL_VIEW_TYPE_ISSUE_YES);
    }

    /**
     * Wraps the first row of the local query as VCQ15Data. The query must return at least one row,
     * because index 0 is read without a check.
     */
    private VCQ15Data readCouponFromDb() {

        MyCouponData data = new MyCouponData(mCouponId, mCouponKey);
        ArrayList<HashMap<String, String>> couponList = DatabaseManager.getSingleton(CouponDetailActivity.this).requestDataBase(RequestTypeDb.readCoupon, data);

        return new VCQ15Data(couponList.get(0));
    }

    /**
     * The adapter receives this activity as its item listener, so taps on recommended coupons
     * reach onItemClick. The VCS03 response fills the list.
     */
    private void setupBrand() {
        RecyclerView recyclerView = findViewById(R.id.rcv_coupon_brand);

        mCouponHorizontalAdapter = new CouponHorizontalAdapter(this, recyclerView, this);
        recyclerView.setAdapter(mCouponHorizontalAdapter);
    }

    /**
     * The left button only logs a close event. The right button logs the event and also calls
     * finish. Both then reset the common analytics parameters.
     */
    @Override
    public void onActionBarClick(int buttonPosition) {
        if (buttonPosition == ActionBarView.ACTION_EVENT_LEFT) {
            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"", "컨텐츠 : 닫기", "");
            setDefaultCommonParam();
        } else if (buttonPosition == ActionBarView.ACTION_EVENT_RIGHT) {
            //액션이벤트
            hashMap.put("affiliate_id", mStoreId);//브랜드ID
            hashMap.put("affiliate_name", mStoreName);//브랜드명
            hashMap.put("content_type", "제품 상세");
            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"", "컨텐츠 : 쿠폰상세 닫기", "");
            setDefaultCommonParam();
            finish();
        }
    }

    /**
     * The map, call, web and app buttons start disabled, and each response enables them only when
     * the matching data is present. Their click handlers can therefore assume that mTelNum,
     * mWebUrl or mPackageName is set.
     */
    private void initLayout() {
        mMap = (IconButtonView) findViewById(R.id.iv_map);
        mMap.setOnClickListener(this);
        mCall = (IconButtonView) findViewById(R.id.iv_call);
        mCall.setOnClickListener(this);
        mWeb = (IconButtonView) findViewById(R.id.iv_web);
        mWeb.setOnClickListener(this);
        mApp = (IconButtonView) findViewById(R.id.iv_app);
        mApp.setOnClickListener(this);

        mMap.setEnabled(false);
        mCall.setEnabled(false);
        mWeb.setEnabled(false);
        mApp.setEnabled(false);

        mExpiryDateLayout = (LinearLayout) findViewById(R.id.li_expirydate);
        mExpiryDateTv = (TextView) findViewById(R.id.tv_expirydate);
        mExpiryDateTvRegOrMms = (TextView) findViewById(R.id.tv_expirydate_reg_mms);
        mExpiryDateTvRegOrDirect = (TextView) findViewById(R.id.tv_expirydate_reg_direct);


        mIssueLi = (LinearLayout) findViewById(R.id.li_go_issue);

        mCouponNum = (BarcodeTextView) findViewById(R.id.btv_issue_num);
        mBarcodeLi = (LinearLayout) findViewById(R.id.ll_barcode_panel);
        mBarcodeLiOther = (LinearLayout) findViewById(R.id.ll_barcode_panel_other);

        mIconBtn_Issue_or_Use_or_Copy = (IconButtonView) findViewById(R.id.iconbtn_issue_or_use_copy);
        mIconBtn_Issue_or_Use_or_Copy.setOnClickListener(this);

        mDirectEdit = (IconButtonView) findViewById(R.id.iconbtn_direct_edit);
        mDirectEdit.setOnClickListener(this);

        mMmsExpire = (IconButtonView) findViewById(R.id.iconbtn_mms);
        // Stays disabled and is made visible only when an MMS coupon's end date has passed.
        mMmsExpire.setEnabled(false);

        mRecommendBrandLi = (LinearLayout) findViewById(R.id.li_recommend_brand);
        mBannerPager = (BannerCouponViewPager) findViewById(R.id.vp_banner);
        mDirectImage = (ImageView) findViewById(R.id.iv_direct_coupon);

        tabLayout = (TabLayout) findViewById(R.id.tl_coupon_detail_bottom);
        viewPager = (ViewPager) findViewById(R.id.vp_coupon_detail_bottom);

        topLi = (LinearLayout) findViewById(R.id.top);
    }

    /**
     * Stores the number, attaches a tap listener that opens the enlarged barcode popup, draws the
     * barcode image and sets the text. ciType is final because the anonymous listener captures it.
     */
    private void initBarcode(View itemView, ImageView ivBarcode, BarcodeTextView tvBarCode, final String ciType, String ciNumber) {
        mCurrentBarcodeNum = ciNumber;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hashMap.put("affiliate_id", mStoreId);
                hashMap.put("affiliate_name", mStoreName);
                hashMap.put("content_type", "제품 상세");

                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"", "컨텐츠 : "+mCouponName+" 바코드 확대", "");
                showCouponBarcodePopup(mCouponName, mCurrentBarcodeNum, ciType);
                setDefaultCommonParam();

            }
        });

        BarcodeManager manager = new BarcodeManager();
        manager.generateBarcode(ciType, mCurrentBarcodeNum, ivBarcode);

        tvBarCode.setBarcode(mCurrentBarcodeNum);
    }
    //뒤로가기
    @Override
    public void onBackPressed() {
        //액션이벤트
        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"", "컨텐츠 : 닫기", "");
        // Sends a close event before the default back handling finishes the activity.
        super.onBackPressed();
    }

    /**
     * buttonTag is a detail view type. The object argument is read only for ISSUE_YES: a VCQ15Data
     * is used as it is, and anything else is cast to VCS08Data. Callers pass null for the used,
     * expired and refunded states.
     */
    private void setMiddleLayout(int buttonTag, Object object) {

        switch (buttonTag) {
            case DETAIL_VIEW_TYPE_ISSUE_YES:
                nfcType = "";
                barcodeType = "";
                barcode = "";

                if (object instanceof VCQ15Data) {
                    VCQ15Data tmpData = (VCQ15Data) object;
                    nfcType = tmpData.getNfcType();
                    barcodeType = tmpData.getBarcodeType();
                    barcode = tmpData.getBarcode();
                } else {
                    // VCS08 has no NFC type, so "30" sends it to the barcode branch. mNfcType has
                    // already been set to the VCS08 barcode type, however, and a value of "50" or
                    // "40" there is checked first and wins.
                    VCS08Data tmpData = (VCS08Data) object;
                    nfcType = "30";
                    barcodeType = tmpData.getBarcodeType();
                    barcode = tmpData.getBarcode();
                }

                // Each branch checks the stored field or the fresh value, and the first match wins
                // in the order 50, 40, 30. For example, mNfcType "40" with nfcType "50" gives the
                // copy panel.
                if (TextUtils.equals("50", mNfcType) || TextUtils.equals("50", nfcType)) {//쿠폰번호
                    mIssueLi.setVisibility(View.VISIBLE);
                    mBarcodeLi.setVisibility(View.GONE);

                    mCouponNum.setVisibility(View.VISIBLE);
                    // Shows the number as copyable text. The copy action reads mBarcodeNumber,
                    // which the response handler has set to the same barcode.
                    mCouponNum.setCouponCopyBarcode(barcode);

                    mIconBtn_Issue_or_Use_or_Copy.setText(R.string.coupon_number_copy);
                    mIconBtn_Issue_or_Use_or_Copy.setIcon(R.drawable.sel_ic_coupon_copy);
                    mIconBtn_Issue_or_Use_or_Copy.setVisibility(View.VISIBLE);
                    mIconBtn_Issue_or_Use_or_Copy.setTag(ICONBTN_ISSUE_OR_USE_OR_COPY_TAG_COPY);

                } else if(TextUtils.equals("40", mNfcType) || TextUtils.equals("40", nfcType)){ //사용하기
                    mIssueLi.setVisibility(View.VISIBLE);
                    mBarcodeLi.setVisibility(View.GONE);

                    mCouponNum.setVisibility(View.GONE);

                    mIconBtn_Issue_or_Use_or_Copy.setIcon(R.drawable.sel_ic_coupon_check);
                    mIconBtn_Issue_or_Use_or_Copy.setVisibility(View.VISIBLE);
                    mIconBtn_Issue_or_Use_or_Copy.setText(R.string.use_2);
                    mIconBtn_Issue_or_Use_or_Copy.setTag(ICONBTN_ISSUE_OR_USE_OR_COPY_TAG_CANUSE);
                    // The button is enabled here explicitly. The VCQ15 handler enables it again
                    // after this method returns.
                    mIconBtn_Issue_or_Use_or_Copy.setEnabled(true);

                } else if(TextUtils.equals("30", mNfcType) || TextUtils.equals("30", nfcType)){ //바코드
                    mIssueLi.setVisibility(View.GONE);
                    mBarcodeLi.setVisibility(View.VISIBLE);

                    View itemView = findViewById(R.id.li_barcode);
                    ImageView ivBarcode = findViewById(R.id.iv_barcode);
                    BarcodeTextView tvBarCode = findViewById(R.id.tv_barcod);
                    initBarcode(itemView, ivBarcode, tvBarCode, barcodeType, barcode);

                } else {//그 외
                    mIssueLi.setVisibility(View.GONE);
                    mBarcodeLi.setVisibility(View.VISIBLE);

                    View itemView = findViewById(R.id.li_barcode);
                    ImageView ivBarcode = findViewById(R.id.iv_barcode);
                    BarcodeTextView tvBarCode = findViewById(R.id.tv_barcod);
                    initBarcode(itemView, ivBarcode, tvBarCode, barcodeType, barcode);
                }
                break;

            // The unissued state changes only visibility and the tag, so the button keeps the text
            // and icon from the layout or from an earlier pass.
            case DETAIL_VIEW_TYPE_ISSUE_NO:
                mIssueLi.setVisibility(View.VISIBLE);
                mBarcodeLi.setVisibility(View.GONE);

                mCouponNum.setVisibility(View.GONE);

                mIconBtn_Issue_or_Use_or_Copy.setVisibility(View.VISIBLE);
                mIconBtn_Issue_or_Use_or_Copy.setTag(ICONBTN_ISSUE_OR_USE_OR_COPY_TAG_NOISSUE);

                break;

            case DETAIL_VIEW_TYPE_ISSUE_YES_AND_USED:
                mBarcodeLi.setVisibility(View.GONE);
                mIssueLi.setVisibility(View.VISIBLE);
                mCouponNum.setVisibility(View.GONE);
                mIconBtn_Issue_or_Use_or_Copy.setVisibility(View.VISIBLE);
                mIconBtn_Issue_or_Use_or_Copy.setTag(ICONBTN_ISSUE_OR_USE_OR_COPY_TAG_USED);
                mIconBtn_Issue_or_Use_or_Copy.setEnabled(false);
                mIconBtn_Issue_or_Use_or_Copy.setText(R.string.use_complete);
                break;

            case DETAIL_VIEW_TYPE_EXPIREDATE:
                mBarcodeLi.setVisibility(View.GONE);
                mIssueLi.setVisibility(View.VISIBLE);
                mCouponNum.setVisibility(View.GONE);
                mIconBtn_Issue_or_Use_or_Copy.setVisibility(View.VISIBLE);
                mIconBtn_Issue_or_Use_or_Copy.setTag(ICONBTN_ISSUE_OR_USE_OR_COPY_TAG_EXPIREDATE);
                mIconBtn_Issue_or_Use_or_Copy.setEnabled(false);
                mIconBtn_Issue_or_Use_or_Copy.setText(R.string.time_over);
                break;
            case DETAIL_VIEW_TYPE_GIFTU_REFUND:
                mBarcodeLi.setVisibility(View.GONE);
                mIssueLi.setVisibility(View.VISIBLE);
                mCouponNum.setVisibility(View.GONE);
                mIconBtn_Issue_or_Use_or_Copy.setVisibility(View.VISIBLE);
                mIconBtn_Issue_or_Use_or_Copy.setTag(ICONBTN_ISSUE_OR_USE_OR_COPY_TAG_REFUND);
                mIconBtn_Issue_or_Use_or_Copy.setEnabled(false);
                mIconBtn_Issue_or_Use_or_Copy.setText(R.string.refund_done);
                break;
                
            // Uses the EXPIREDATE tag, so onClick finds no branch for it. The text is not changed,
            // and only the disabled state marks the button as unavailable.
            case DETAIL_VIEW_TYPE_ISSUE_NO_EXPIRE:
                mIssueLi.setVisibility(View.VISIBLE);
                mBarcodeLi.setVisibility(View.GONE);
                mCouponNum.setVisibility(View.GONE);
                mIconBtn_Issue_or_Use_or_Copy.setVisibility(View.VISIBLE);
                mIconBtn_Issue_or_Use_or_Copy.setTag(ICONBTN_ISSUE_OR_USE_OR_COPY_TAG_EXPIREDATE);
                mIconBtn_Issue_or_Use_or_Copy.setEnabled(false);
                break;
        }
    }

    /**
     * With a place, the title is the formatted resource string with the name appended; without
     * one, it is the name alone. The method also refreshes the common analytics parameters and
     * logs a screen view on the first call only.
     */
    private void setActionBarText(String place, String name) {
        String title = "";
        if (!TextUtils.isEmpty(place)) {
            title = String.format(getString(R.string.coupon_detail_actionbar_title), place);
            title += name;
        } else {
            title = name;
        }

        mActionbar.setTitle(title);
        mActionbar.setTitleEllipsize();

        setDefaultCommonParam();
        if(isFirstLoad) {
            UGoogleAnalytics.with(mContext).setAppScreenView(mCouponName);
            isFirstLoad = false;
        }
    }

    /**
     * Releases the apply-support helper when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mContentApplySupport.destory();
    }

    /**
     * ISSUE_YES requests VCQ15, or VCS08 plus VCS03 when mCouponTypeValue is non-zero. ISSUE_NO
     * requests VCQ02. For these two types the results arrive in onResponseSuccess. DIRECT_REG
     * draws everything from the database synchronously and dismisses progress itself.
     */
    private void showDetailPage(int detailType) {
        switch (detailType) {
            case DETAIL_VIEW_TYPE_ISSUE_YES:
                if(mCouponTypeValue == 0) {
                    NetworkController.getInstance().requestVCQ15(this, mCouponId, mCouponKey);
                } else {
                    NetworkController.getInstance().requestVCS08(this, mCouponId, mCouponKey);
                    NetworkController.getInstance().requestVCS03(this, "", mCouponId, "20", "");
                }

                break;
            case DETAIL_VIEW_TYPE_ISSUE_NO:
                NetworkController.getInstance().requestVCQ02(this, mCouponId);
                break;
            case DETAIL_VIEW_TYPE_DIRECT_REG: {//직접 등록 쿠폰
                // A directly registered coupon has no server links, banner or issue panel, so
                // those sections are hidden and the dedicated image and barcode area is shown
                // instead.
                tabLayout.setVisibility(View.GONE);
                mExpiryDateLayout.setVisibility(View.GONE);

                findViewById(R.id.panel_link).setVisibility(View.GONE);
                mBannerPager.setVisibility(View.GONE);

                mIssueLi.setVisibility(View.GONE);
                mBarcodeLi.setVisibility(View.GONE);
                mDirectImage.setVisibility(View.VISIBLE);
                mBarcodeLiOther.setVisibility(View.VISIBLE);

                VCQ15Data data = readCouponFromDb();
                if (data != null) {
                    String title = data.getCouponName();
                    String barcodeNumber = data.getBarcode();
                    String barcodeNumberType = data.getBarcodeType();
                    String memo = data.getMemo();
                    String endDate = data.getEndDate();
                    String origin = data.getOrigin();
                    String infoMsg = data.getCouponMenual();
                    String place = data.getUsePlace();

                    int placeHolder = R.drawable.brand_detail_default;
                    setActionBarText(place, title);
                    // Origin "M" uses the MMS barcode panel and its placeholder. Any other origin
                    // uses the direct panel, and its memo replaces the manual text.
                    if (TextUtils.equals(origin, "M")) {
                        findViewById(R.id.li_barcode_back_mms).setVisibility(View.VISIBLE);

                        View directItemView = findViewById(R.id.li_barcode_mms);
                        ImageView ivBarcode = findViewById(R.id.iv_barcode_mms);
                        BarcodeTextView tvBarCode = findViewById(R.id.tv_barcode_mms);
                        initBarcode(directItemView, ivBarcode, tvBarCode, barcodeNumberType, barcodeNumber);

                        // Only the first eight characters of the end date are used, so the end
                        // date must have at least eight characters or substring throws.
                        String date = "~" + TimeUtility.convertToDateYYYYMMDDDirect(endDate.substring(0, 8));
                        mExpiryDateTvRegOrMms.setText(date);

                        TextView tvPlace = findViewById(R.id.tv_use_place_desc);
                        tvPlace.setText(place);

                        // Compares the eight-character end date with TimeUtility.getCurrentDate()
                        // as integers. Only a strictly smaller value counts as expired, so a value
                        // equal to the current date still shows the barcode.
                        if (Integer.parseInt(endDate.substring(0, 8)) < Integer.parseInt(TimeUtility.getCurrentDate())) {
                            View barcode = findViewById(R.id.iv_barcode_mms);
                            barcode.setVisibility(View.GONE);
                            View barcodeText = findViewById(R.id.tv_barcode_mms);
                            barcodeText.setVisibility(View.GONE);
                            mMmsExpire.setVisibility(View.VISIBLE);
                        }
                        placeHolder = R.drawable.img_default_coupon_mms_large;
                    } else {
                        findViewById(R.id.li_barcode_back_direct).setVisibility(View.VISIBLE);

                        View directItemView = findViewById(R.id.li_barcode_direct);
                        ImageView ivBarcode = findViewById(R.id.iv_barcode_direct);
                        BarcodeTextView tvBarCode = findViewById(R.id.tv_barcode_direct);
                        initBarcode(directItemView, ivBarcode, tvBarCode, barcodeNumberType, barcodeNumber);

                        String date = getString(R.string.coupon_term) + " ~ " + TimeUtility.convertToDateYYYYMMDDDirect(endDate.substring(0, 8));
                        mExpiryDateTvRegOrDirect.setText(date);

                        // An expired direct coupon hides its barcode and switches the edit button
                        // to a disabled time-over state.
                        if (Integer.parseInt(endDate.substring(0, 8)) < Integer.parseInt(TimeUtility.getCurrentDate())) {
                            View barcode = findViewById(R.id.li_barcode_direct);
                            barcode.setVisibility(View.GONE);
                            mDirectEdit.setEnabled(false);
                            mDirectEdit.setIcon(R.drawable.sel_ic_coupon_download);
                            mDirectEdit.setText(R.string.time_over);
                        }
                        // For a direct coupon the first tab shows the user's memo, or nothing when
                        // there is no memo, instead of the manual text.
                        if (!TextUtils.isEmpty(memo)) {
                            infoMsg = memo;
                        } else {
                            infoMsg = "";
                        }
                    }

                    // Glide shows the placeholder chosen above when the thumbnail fails to load:
                    // the MMS image for origin "M", otherwise the brand default.
                    Glide.with(this).load(data.getThumbnailUrl()).error(placeHolder).into(mDirectImage);

                    // On a repeat call, such as after an edit returns RESULT_OK, the existing
                    // first fragment's text is updated instead of rebuilding the tabs.
                    if (couponDetailAdapter != null) {
                        CouponDetailInfoFragment infoFragment = (CouponDetailInfoFragment) couponDetailAdapter.getFragment(0);
                        infoFragment.setIntroduction(infoMsg);
                    } else {
                        setupCouponViewPager(infoMsg, "", DETAIL_VIEW_TYPE_DIRECT_REG, 0, TextUtils.equals(origin, "M"));
                    }
                }
                // This path waits for no response before it is done, so the progress dialog
                // started by requestData is closed here.
                dismissProgressDialog();

            }
            break;
        }
    }

    /**
     * 발급됐냐 안됐냐, Direct냐 아니냐로 상세 화면 타입 구분
     */
    private int getDetailViewType() {
        // Owner "10" with RegisterYn "Y" gives DIRECT_REG. Owner "10" with any other flag gives
        // ISSUE_YES. Any other owner, including null, gives ISSUE_NO.
        int detailType = DETAIL_VIEW_TYPE_ISSUE_YES;
        if (mOwner != null && mOwner.equals("10")) {
            if (mRegisterYn != null && TextUtils.equals(mRegisterYn, "Y")) {
                detailType = DETAIL_VIEW_TYPE_DIRECT_REG;
            } else {
                detailType = DETAIL_VIEW_TYPE_ISSUE_YES;
            }
        } else {
            detailType = DETAIL_VIEW_TYPE_ISSUE_NO;
        }
        return detailType;
    }


    /**
     * Each URL becomes a banner, and the page listener reduces the raw position modulo the real
     * count before redrawing the dots. For example, with 3 images, position 7 gives 7 % 3 = 1, so
     * the second dot is highlighted.
     */
    private void setupProductPager(ArrayList<String> coupons) {
        List<BannerData> bannerList = new ArrayList<>();
        for (String thumbImagePath : coupons) {
            bannerList.add(new BannerData(thumbImagePath));
        }
        final BannerPagerAdapter bannerAdapter = new BannerPagerAdapter(getSupportFragmentManager(), bannerList, 3, R.drawable.brand_detail_default, R.color.white, false, 3);

        mBannerPager.setAdapter(bannerAdapter);
        loadIndicators(bannerAdapter.getRealCount());
        mBannerPager.addBannerListener(new BannerCouponViewPager.OnBannerListener() {
            @Override
            public void onPageSelected(int position) {
                viewPagerSelectPosition = position;
                int num = viewPagerSelectPosition % bannerAdapter.getRealCount();
                positionIndicateNow = num;
                loadIndicators(bannerAdapter.getRealCount());
            }
        });
    }

    /**
     * With more than one page it sets the top layout's height from a dimension resource and builds
     * one dot per page. It always clears the old dots first, so a single page shows none. The dots
     * are rebuilt from scratch on every page change.
     */
    private void loadIndicators(int pageCount) {
        LinearLayout indicator = findViewById(R.id.page_indicator);

        List<ImageView> images = new ArrayList<>();
        if (pageCount > 1) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topLi.getLayoutParams();
            params.height = getResources().getDimensionPixelSize(R.dimen.dimen_261dp);
            topLi.setLayoutParams(params);
            for (int i = 0; i < pageCount; i++) {
                ImageView indicatorDot = new ImageView(this);
                indicatorDot.setImageResource(R.drawable.d_banner_title_indi_nor);
                indicatorDot.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                indicatorDot.setLayoutParams(new ViewGroup.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dimen_15dp), ViewGroup.LayoutParams.MATCH_PARENT));
                images.add(indicatorDot);
            }
        }
        indicator.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            ImageView iv = images.get(i);
            iv.setImageResource(i == positionIndicateNow ? R.drawable.d_banner_title_indi_sel : R.drawable.d_banner_title_indi_nor);
            indicator.addView(iv);
        }
    }

    /**
     * Dispatches on the request tag, and each branch acts only on result code "200" except where
     * other codes are handled. The final dismissProgressDialog runs for every tag, including tags
     * with no branch here, such as the VGA33 logging calls.
     */
    @Override
    public void onResponseSuccess(String tag, Object obj, Object resData) {
        super.onResponseSuccess(tag, obj, resData);

        if ("VCQ15".equals(tag)) {//쿠폰상세
            NfcSgwData data = (NfcSgwData) resData;
            ResultData resultData = data.getData("VCQ15");
            if ("200".equals(resultData.getCode())) {
                currentData = (VCQ15Data) resultData;
                ULog.debug(currentData.toString());

                mCouponName = currentData.getCouponName();
                mCouponKey = currentData.getCouponKey();
                mStoreName = currentData.getStoreName();
                mStoreId = currentData.getStoreId();
                mBarcodeNumber = currentData.getBarcode();
                mBarcodeType = currentData.getBarcodeType();
                mContentNumber = currentData.getContentNo();
                mNfcType = currentData.getNfcType();
                mCouponType = currentData.getCouponType();
                // Coupon type "10" maps to content type "05" and every other type maps to "03".
                // onLocation passes this value as the location category.
                mContentType = (currentData.getCouponType().equals("10")) ? "05" : "03";
                // The server has just returned an issued detail, so the owner is set to "10" for
                // any later recalculation.
                mOwner = "10";
                mUsePinNumber = currentData.getIsPin();
                String title = currentData.getCouponName();
                String place = currentData.getUsePlace();
                setActionBarText(place, title);

                // The cast expects getImageUrlList to return an ArrayList.
                ArrayList<String> imgList = (ArrayList<String>) currentData.getImageUrlList();
                mThumbnailUrl = currentData.getThumbnailUrl();
                setupProductPager(imgList);

                // The map button is enabled for every issued coupon. Call, web and app are enabled
                // only when their fields are present.
                mMap.setEnabled(true);
                if (!TextUtils.isEmpty(currentData.getTel())) {
                    mTelNum = currentData.getTel();
                    mCall.setEnabled(true);
                }
                // A web URL is kept and the button enabled only when DisplayUtil.isValidateUrl
                // accepts it.
                if (DisplayUtil.isValidateUrl(currentData.getUrl())) {
                    mWebUrl = currentData.getUrl();
                    mWeb.setEnabled(true);
                }
               
                if (!TextUtils.isEmpty(currentData.getPackageName())) {
                    mPackageName = currentData.getPackageName();
                    mMarketType = currentData.getMarketType();
                    mMarketDetail = currentData.getMarketDetail();
                    mApp.setEnabled(true);
                }

                String date = getString(R.string.coupon_term) + " " + convertDate(currentData.getStartDate(), currentData.getEndDate());
                mExpiryDateTv.setText(date);

                // A used coupon takes priority over expiry. Expiry is checked only when the end
                // date has at least eight characters, and a shorter end date is shown as usable.
                // If parsing fails, the exception is printed and the middle panel is left
                // unchanged.
                if (TextUtils.equals(currentData.getUseYn(), "Y")) {
                    setMiddleLayout(DETAIL_VIEW_TYPE_ISSUE_YES_AND_USED, null);//완료
                } else {
                    if (currentData.getEndDate() != null && currentData.getEndDate().length() >= 8) {
                        try {
                            if (Integer.parseInt(currentData.getEndDate().substring(0, 8)) < Integer.parseInt(TimeUtility.getCurrentDate())) {//기한만료
                                setMiddleLayout(DETAIL_VIEW_TYPE_EXPIREDATE, null);
                            } else {//발급완료
                                setMiddleLayout(DETAIL_VIEW_TYPE_ISSUE_YES, currentData);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        setMiddleLayout(DETAIL_VIEW_TYPE_ISSUE_YES, currentData);
                    }
                }

                // Re-enables the button that the issue tap disabled. In the used or expired states
                // onClick has no branch for the tag, so a tap there does nothing.
                mIconBtn_Issue_or_Use_or_Copy.setEnabled(true);
                // Requests the info-tab content for this coupon id and key. Its response builds
                // the tabs and logs the page view.
                NetworkController.getInstance().requestVCQ13(this, mCouponId, mCouponKey);//쿠폰 정보


            } else {
                mIconBtn_Issue_or_Use_or_Copy.setEnabled(true);//발급받기 버튼을 좀 살려 놓자
                responseFail(resultData);
            }

        } else if ("VCS08".equals(tag)) {
            // Handles the product-detail path. It uses brand fields instead of store fields, and
            // the barcode type also serves as the NFC type.
            NfcSgwData data = (NfcSgwData) resData;
            ResultData resultData = data.getData("VCS08");//제품상세
            if ("200".equals(resultData.getCode())) {
                VCS08Data vcs08 = (VCS08Data) resultData;
                mCouponId = vcs08.getCouponId();
                mCouponName = vcs08.getCouponName();
                mStoreName = vcs08.getBrandName();
                mStoreId = vcs08.getBrandId();
                mBarcodeNumber = vcs08.getBarcode();
                mBarcodeType = vcs08.getBarcodeType();
                mNfcType = vcs08.getBarcodeType();
                mOwner = "10";
                // A product coupon always uses content type "06" as its location category.
                mContentType = "06";
                String title = vcs08.getCouponName();
                // An empty place makes setActionBarText use the coupon name alone.
                String place = "";
                setActionBarText(place, title);

                // Only one thumbnail becomes a banner, so loadIndicators shows no dots and leaves
                // the top height unchanged.
                ArrayList<String> imgList = new ArrayList<String>();
                imgList.add(vcs08.getThumbnailUrl());
                setupProductPager(imgList);

                String date = getString(R.string.coupon_term) + " " + convertDate(vcs08.getStartDate(), vcs08.getEndDate());
                mExpiryDateTv.setText(date);

                // The map button depends on the brand id, because onLocation passes mBrandId as
                // the key.
                if (!TextUtils.isEmpty(vcs08.getBrandId())) {
                    mBrandId = vcs08.getBrandId();
                    mMap.setEnabled(true);
                }
                if (!TextUtils.isEmpty(vcs08.getTel())) {
                    mTelNum = vcs08.getTel();
                    mCall.setEnabled(true);
                }
                if (DisplayUtil.isValidateUrl(vcs08.getWebUrl())) {
                    mWebUrl = vcs08.getWebUrl();
                    mWeb.setEnabled(true);
                }
                // This handler sets no market type. In onClick, a package that is not installed
                // reaches the final branch and starts nothing while mMarketDetail is empty.
                if (!TextUtils.isEmpty(vcs08.getAppPackage())) {
                    mPackageName = vcs08.getAppPackage();
                    mApp.setEnabled(true);
                }

                // Status "40" shows used, "70" shows expired, "50" shows refunded, and any other
                // status shows the usable barcode or number panel.
                String contentStatus = vcs08.getContentStatus();
                if (contentStatus.equals("40")) {
                    setMiddleLayout(DETAIL_VIEW_TYPE_ISSUE_YES_AND_USED, null);//완료
                } else if (contentStatus.equals("70")) {
                    setMiddleLayout(DETAIL_VIEW_TYPE_EXPIREDATE, null);
                } else if (contentStatus.equals("50")) {
                    setMiddleLayout(DETAIL_VIEW_TYPE_GIFTU_REFUND, null);
                } else {
                    setMiddleLayout(DETAIL_VIEW_TYPE_ISSUE_YES, vcs08);
                }
                // Fills or updates the info tabs and sends the product VGA33 request.
                responseInformation(vcs08);
            } else {
                responseFail(resultData);
            }
        } else if ("VCQ02".equals(tag)) {
            // Handles an unissued coupon. The owner comes from the server, so a later call to
            // getDetailViewType reflects it.
            NfcSgwData data = (NfcSgwData) resData;
            ResultData resultData = data.getData("VCQ02");
            if ("200".equals(resultData.getCode())) {
                VCQ02Data vcq02 = (VCQ02Data) resultData;
                mCouponName = vcq02.getCouponName();
                mStoreName = vcq02.getStoreName();
                mStoreId = vcq02.getStoreId();
                mOwner = vcq02.getOwner();
                mUsePlaceAddr = vcq02.getUsePlaceAddr();
                mCouponType = vcq02.getCouponType();
                mContentType = (TextUtils.equals(mCouponType, "10")) ? "05" : "03";
                String title = vcq02.getCouponName();
                String place = vcq02.getUsePlace();

                setActionBarText(place, title);

                ArrayList<String> imgList = (ArrayList<String>) vcq02.getImageUrlList();
                mThumbnailUrl = vcq02.getThumbnailUrl();
                setupProductPager(imgList);

                mMap.setEnabled(true);
                if (!TextUtils.isEmpty(vcq02.getTel())) {
                    mTelNum = vcq02.getTel();
                    mCall.setEnabled(true);
                }
                if (DisplayUtil.isValidateUrl(vcq02.getUrl())) {
                    mWebUrl = vcq02.getUrl();
                    mWeb.setEnabled(true);
                }
                if (!TextUtils.isEmpty(vcq02.getPackageName())) {
                    mPackageName = vcq02.getPackageName();
                    mMarketType = vcq02.getMarketType();
                    mMarketDetail = vcq02.getMarketDetail();
                    mApp.setEnabled(true);
                }
                String date = getString(R.string.coupon_term) + " " + convertDate(vcq02.getStartDate(), vcq02.getEndDate());
                mExpiryDateTv.setText(date);

                // CouponDownYn "Y" shows the issuable button. Any other value shows the disabled
                // state that has no click action.
                if ("Y".equals(vcq02.getCouponDownYn())) {
                    setMiddleLayout(DETAIL_VIEW_TYPE_ISSUE_NO, vcq02);
                } else {
                    setMiddleLayout(DETAIL_VIEW_TYPE_ISSUE_NO_EXPIRE, vcq02);
                }

                // The key is empty because an unissued coupon has no key yet.
                NetworkController.getInstance().requestVCQ13(this, mCouponId, "");

            } else {
                responseFail(resultData);
            }
        } else if ("VCS03".equals(tag)) {
            // The recommendation strip is shown only when the adapter exists and the list is
            // non-empty. Code "400" hides it without a message, and any other failure shows a
            // toast.
            NfcSgwData data = (NfcSgwData) resData;
            ResultData resultData = data.getData("VCS03");
            if ("200".equals(resultData.getCode())) {
                VCS03Data vcs03 = (VCS03Data) resultData;
                if (mCouponHorizontalAdapter != null && !vcs03.getContents().isEmpty()) {
                    mCouponHorizontalAdapter.addList(vcs03);
                    mRecommendBrandLi.setVisibility(View.VISIBLE);
                } else {
                    mRecommendBrandLi.setVisibility(View.GONE);
                }

            } else if ("400".equals(resultData.getCode())) {
                mRecommendBrandLi.setVisibility(View.GONE);
            } else {
                responseFail(resultData);
            }
        } else if ("VCQ13".equals(tag)) {
            NfcSgwData data = (NfcSgwData) resData;
            ResultData resultData = data.getData("VCQ13");
            if ("200".equals(resultData.getCode())) {            
                VCQ13Data vcq13 = (VCQ13Data) resultData;
                // Must be stored before responseVCQ13Process, which reads it to choose the VGA33
                // arguments.
                this.mFreeCouponType = vcq13.getCouponType();                
                responseVCQ13Process(vcq13);
                dismissProgressDialog();
            } else if ("400".equals(resultData.getCode())) {
                dismissProgressDialog();
            } else {
                responseFail(resultData);
            }

        } else if ("VCA08".equals(tag)) {//쿠폰 사용 처리
            // Handles the use request. Code "200" marks the coupon used and closes the PIN dialog.
            // Code "539" keeps the dialog open and clears the entered PIN so the user can try
            // again. Any other code shows a toast and closes the dialog.
            NfcSgwData data = (NfcSgwData) resData;
            ResultData resultData = data.getData("VCA08");
            dismissProgressDialog();
            if ("200".equals(resultData.getCode())) {
                updateDbData();
                if (pinInputDialog != null) {
                    pinInputDialog.dismiss();
                }
            } else if ("539".equals(resultData.getCode())) {
                responseFail(resultData);
                //핀 입력 초기화
                if (pinInputDialog != null) {
                    ((PinInputDialog) pinInputDialog).ClearInput();
                }
            } else {
                responseFail(resultData);
                if (pinInputDialog != null) {
                    pinInputDialog.dismiss();
                }
            }
        }
        // Runs after every branch, so no tag leaves the progress dialog showing.
        dismissProgressDialog();
    }

    /**
     * Marks currentData as used and writes that flag to the database. A non-null result reloads
     * the detail and broadcasts a refresh. The method relies on currentData holding the coupon
     * that was just used.
     */
    private boolean updateDbData() {
        currentData.setUseYn("Y");
        MyCouponData myCouponData = new MyCouponData(currentData);
        ArrayList<HashMap<String, String>> couponList = DatabaseManager.getSingleton(CouponDetailActivity.this).requestDataBase(RequestTypeDb.updateCoupon_UseYN, myCouponData);
        if (couponList != null) {
            dismissProgressDialog();
            refreshData();
            sendUseCouponBroadcast(mCouponId);
            return true;
        } else {
            dismissProgressDialog();
            return false;
        }
    }

    /**
     * Shows the server's message and closes progress.
     */
    private void responseFail(ResultData resultData) {
        showToast(resultData.getMessage());
        dismissProgressDialog();
    }

    /**
     * Handles network-level failures for every tag. A failed use request also closes the PIN
     * dialog so that it is not left waiting.
     */
    @Override
    public void onResponseError(String tag, Object obj, VolleyError volleyError) {
        super.onResponseError(tag, obj, volleyError);
        if ("VCA08".equals(tag)) {//쿠폰 사용 처리
            if (pinInputDialog != null) {
                pinInputDialog.dismiss();
            }
        }
        showToast(NetworkUtil.getErrorMessage(CouponDetailActivity.this, tag, volleyError));
        dismissProgressDialog();
    }

    /**
     * Rebuilds the tabs on each VCQ13 response. The VGA33 page request is sent only while the user
     * has not issued from this screen, with "24" for free type "40" and "12" otherwise.
     */
    private void responseVCQ13Process(VCQ13Data vcq13) {
        if (couponDetailAdapter != null) {
            couponDetailAdapter = null;
        }
        setupCouponViewPager(vcq13);
        if(!issueInPage) {
            if("40".equals(mFreeCouponType)) {
                NetworkController.getInstance().requestVGA33(this, "24", "10", mCouponId, null,null);    
            } else {
                NetworkController.getInstance().requestVGA33(this, "12", "10", mCouponId, null,null);
            }
        }
    }
	
    /**
     * When tabs already exist, updates them in place using the order from
     * setupCouponViewPager(VCS08Data): index 0 is the info tab, and index 1 is touched only when a
     * detail image exists. Otherwise it builds the tabs. In both cases it then sends the VGA33
     * request with "15".
     */
    private void responseInformation(VCS08Data vcs08) {
        CouponInformationData data = new CouponInformationData(vcs08);
        if (couponDetailAdapter != null) {
            CouponDetailInfoFragment infoFragment = (CouponDetailInfoFragment) couponDetailAdapter.getItem(0);
            infoFragment.setIntroduction(data);
            if (!TextUtils.isEmpty(vcs08.getDetailImgUrl())) {
                CouponDetailInfoFragment imageFragment = (CouponDetailInfoFragment) couponDetailAdapter.getItem(1);
                imageFragment.setImage(vcs08.getDetailImgUrl());
            }
        } else {
            setupCouponViewPager(vcs08);
        }
        NetworkController.getInstance().requestVGA33(this, "15", "10", mCouponId, null,null);
    }

    /**
     * Taps are throttled by isButtonClickable. The store keys and the product content_type are
     * written before the dispatch, and the common parameters are reset after it.
     */
    @Override
    public void onClick(View v) {
        if(!isButtonClickable()) {
            return;
        }

        hashMap.put("affiliate_id", mStoreId);//브랜드ID
        hashMap.put("affiliate_name", mStoreName);//브랜드명
        hashMap.put("content_type", "제품 상세");
        switch (v.getId()) {
            case R.id.iv_map: {
                // Starts a location lookup whose result arrives in onLocation.
                getLocationInfo(0);
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"", "컨텐츠 : 지도보기", "");
            }
            break;

            case R.id.iv_call: {//전화
                Uri number = null;
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call. The button is enabled only when a phone number exists.
                number = Uri.parse("tel:" + mTelNum);
                Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                startActivity(callIntent);
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"", "컨텐츠 : 전화하기", "");
            }
            break;

            case R.id.iv_web: {//웹페이지
                // mWebUrl is set only after isValidateUrl accepts it, because that same check
                // enables this button.
                Uri webpage = Uri.parse(mWebUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(intent);
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"", "컨텐츠 : 홈페이지", "");
            }
            break;

            case R.id.iv_app: {//어플리케이션
                Intent intent = null;
                
                if (Utility.isInstalledApplication(this, mPackageName)) {
                    intent = this.getPackageManager().getLaunchIntentForPackage(mPackageName);
                } else if (mMarketType.equals("10")) {//구글마켓
                    Uri uri = Uri.parse("market://details?id=" + mPackageName);
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                } else if (mMarketType.equals("20")) {//원스토어
                    Utility.appstoreLink(this, mMarketDetail, 3, Utility.marketVersionCheck(this));
                } else {//그 외 마켓 링크
                    if( mMarketDetail != null && mMarketDetail.isEmpty() == false){
                        Uri uri = Uri.parse(mMarketDetail);
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                    }
                }

                if( intent != null ) {
                    startActivity(intent);
                }
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"", "컨텐츠 : 앱", "");
            }
            break;

            case R.id.iconbtn_direct_edit: {//쿠폰수정                
                // Opens the edit screen in edit mode 2 through the shared launcher, so a RESULT_OK
                // return reruns requestData.
                Intent in = new Intent(CouponDetailActivity.this, CouponDirectActivity.class);
                in.putExtra("key_coupon_id", mCouponId);
                in.putExtra("key_direct_type", 2);
                startActivityResult_COUPON_MEMEBERSHIP_repfresh.launch(in);
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"", "컨텐츠 : 쿠폰코드직접입력", "");
            }
            break;

            case R.id.iconbtn_issue_or_use_copy: {//쿠폰사용/복사/쿠폰발급
                // Reads the action that setMiddleLayout last stored on the button.
                int tag = (int) mIconBtn_Issue_or_Use_or_Copy.getTag();//버튼눌렀을때 동작
                switch (tag) {
                    case ICONBTN_ISSUE_OR_USE_OR_COPY_TAG_NOISSUE://쿠폰발급받기
                        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"", "컨텐츠 : 발급받기", "");
                        // A user with no membership status is sent to the join popup and no
                        // request is made.
                        if (TextUtils.isEmpty(UPreference.getInstance().getMemberStatus())) {
                            showJoinPopup();
                        } else {
                            showProgressDialog(false);

                            // The button is disabled to stop a double issue. onApplyFail
                            // re-enables it, and so does the VCQ15 response that follows a
                            // successful refresh.
                            mIconBtn_Issue_or_Use_or_Copy.setEnabled(false);
                            mContentApplySupport.requestIssueCoupon(mCouponId);
                            if("40".equals(mFreeCouponType)) {
                                NetworkController.getInstance().requestVGA33(this, "24", "20", mCouponId, null,null);
                            } else {
                                NetworkController.getInstance().requestVGA33(this, "12", "20", mCouponId, null,null);
                            }
                            
                            // From now on, VCQ13 responses on this screen skip their page VGA33
                            // request, because this tap has already logged the issue.
                            issueInPage = true;
                        }
                        break;

                    case ICONBTN_ISSUE_OR_USE_OR_COPY_TAG_CANUSE://쿠폰사용하기
                        // A PIN coupon goes from the confirmation dialog to the PIN dialog.
                        // Otherwise confirming sends the use request directly with a null PIN.
                        if ("Y".equals(mUsePinNumber)) {
                            DialogFactory.newTwoButtonDialog(CouponDetailActivity.this, getString(R.string.guidance),
                                    getString(R.string.coupon_use_popup_noti), R.string.cancel, R.string.coupon_use_crew_confirm, new OnDialogEventListener() {//크루확인요청하기
                                        @Override
                                        public void onDialogButtonClick(int reqeustType, int buttonId, Object button) {
                                            if (buttonId == DialogConstant.BUTTON_RIGHT) {
                                                showPinDialog();
                                                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"", "컨텐츠 : 쿠폰 핀번호 확인", "");
                                            } else {
                                                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"", "컨텐츠 : 쿠폰 핀번호 확인 취소", "");
                                            }
                                        }
                                    }).show();
                        } else {
                            DialogFactory.newTwoButtonDialog(CouponDetailActivity.this, getString(R.string.guidance),
                                    getString(R.string.coupon_use_popup_noti), R.string.cancel, R.string.coupon_use_crew_confirm, new OnDialogEventListener() {//크루확인요청하기
                                        @Override
                                        public void onDialogButtonClick(int reqeustType, int buttonId, Object button) {
                                            if (buttonId == DialogConstant.BUTTON_RIGHT) {
                                                showProgressDialog(true);
                                                NetworkController.getInstance().requestVCA08(CouponDetailActivity.this, mCouponId, mCouponKey, null);
                                                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"", "컨텐츠 : 쿠폰코드확인", "");
                                            } else {
                                                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"", "컨텐츠 : 쿠폰코드확인 취소", "");
                                            }
                                        }
                                    }).show();
                        }

                        break;

                    case ICONBTN_ISSUE_OR_USE_OR_COPY_TAG_COPY://쿠폰코드복사하기
                        // Copies the number that the response handler stored in mBarcodeNumber.
                        copyCouponNumber(mBarcodeNumber);
                        break;
                }
            }
            break;
        }
        setDefaultCommonParam();
    }

    /**
     * Sends a local broadcast inside this app's process so that other screens reload their coupon
     * content. The extra names the kind of refresh.
     */
    private void sendUseCouponBroadcast(String couponId) {
        Intent inte = new Intent("com.fensatra.membership.smart.action.local_broadcast_need_refresh");
        inte.putExtra("key_need_refresh_type", VALUE_NEED_REFRESH_TYPE_CONTENT_UPDATE_COUPON);
        LocalBroadcastManager.getInstance(this).sendBroadcast(inte);
    }

    /**
     * Only ACTION_GO_DETAIL from the recommendation list is handled. It logs the select-item
     * analytics and opens that coupon's shop detail.
     */
    @Override
    public void onItemClick(int id, final Object... objs) {
        if(!isButtonClickable()) {
            return;
        }
        switch (id) {
            case OnActionItemListener.ACTION_GO_DETAIL: {//추천브랜드 쿠폰상세
                VCS03Data.Item item = (VCS03Data.Item) objs[0];

                // An empty or null price stays 0. For example, price "10000" with discount price
                // "3000" gives 10000 - 3000 = 7000 as the reported discounted value.
                double couponPrice = 0;
                double originPrice = 0;

                if (item.getDiscountPrice() != null && !item.getDiscountPrice().equals("")) {
                    couponPrice = Double.valueOf(item.getDiscountPrice());
                }
                if (item.getPrice() != null && !item.getPrice().equals("")) {
                    originPrice = Double.valueOf(item.getPrice());
                }

                SelectProductItemVO vo = new SelectProductItemVO(
                        item.getCouponId(),
                        item.getCouponName(),
                        "",
                        "KRW",
                        (originPrice-couponPrice),//쿠폰적용할인가
                        mStoreName,
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        originPrice,//원가
                        1,//수량
                        "",
                        "이용가능 매장 내 추천상품",
                        0
                );

                hashMap.put("affiliate_id", mStoreId);//브랜드ID
                hashMap.put("affiliate_name", mStoreName);//브랜드명
                hashMap.put("content_type", "제품 상세");
                UGoogleAnalytics.with(mContext).setCommonParams(hashMap);

                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,item.getCouponName(), "컨텐츠 : "+item.getCouponName(), "");
                UGoogleAnalytics.with(mContext).setSelectItem(item.getCouponName(), "", vo);
                UGoogleAnalytics.with(mContext).setContentsClick(item.getCouponName(), item.getCouponName(), item.getCouponName(), "");

                goDetail(item.getCouponId());
            }
            break;
        }

    }

    /**
     * Opens the shop detail screen, not a new instance of this activity.
     */
    private void goDetail(String id) {
        Intent in = new Intent(CouponDetailActivity.this, CouponShopDetailActivity.class);
        in.putExtra("key_coupon_id", id);
        startActivity(in);
    }

    /**
     * Puts the number on the clipboard labelled with the app name, then asks whether to open the
     * approval link. Confirming calls copyCouponUse.
     */
    private void copyCouponNumber(String copyNumber) {

        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(getString(R.string.app_name), copyNumber));

        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,mCouponName, "컨텐츠 : 쿠폰 번호 복사", "");

        DialogFactory.newTwoButtonDialog(CouponDetailActivity.this, null,
                getString(R.string.coupon_number_copy_title) + "\n",
                getString(R.string.coupon_number_copy_success),
                R.string.cancel,
                R.string.confirm,
                new OnDialogEventListener() {
                    @Override
                    public void onDialogButtonClick(int requestType, int buttonId, Object data) {
                        hashMap.put("affiliate_id", mStoreId);
                        hashMap.put("affiliate_name", mStoreName);
                        if(buttonId == DialogConstant.BUTTON_RIGHT) {
                            copyCouponUse();
                        }
                        setDefaultCommonParam();
                    }
                }, DialogConstant.TAG_ID_TWO_BUTTON).show();
    }

    /**
     * Opens the approval link only when currentData exists and provides a non-empty URL. Otherwise
     * nothing happens.
     */
    private void copyCouponUse() {
        String url = currentData != null ? currentData.getApprovalLinkUrl() : null;
        if ( ! TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * Joins the two formatted dates with " ~ " to form the term shown under the title.
     */
    private String convertDate(String startDate, String endDate) {
        StringBuilder sb = new StringBuilder();
        sb.append(TimeUtility.convertToDateYYYYMMDD(startDate)).append(" ~ ").append(TimeUtility.convertToDateYYYYMMDD(endDate));
        return sb.toString();
    }

    /**
     * ContentApplySupport.IContentApplySupportListener 구현
     */
    @Override
    public void onApplySuccess(int refreshType, String resultCode, String message) {
        // Broadcasts the refresh type chosen by the support class, shows its message, and reloads
        // the now-issued coupon from the database. The download analytics event then uses the name
        // of the reloaded currentData.
        Intent inte = new Intent("com.fensatra.membership.smart.action.local_broadcast_need_refresh");
        inte.putExtra("key_need_refresh_type", refreshType);
        LocalBroadcastManager.getInstance(this).sendBroadcast(inte);

        showToast(message);
        refreshData();
        if(currentData != null) {
            UGoogleAnalytics.with(mContext).setAffiliateCouponDownloadComp(currentData.getCouponName(), currentData.getCouponName(), "", "",resultCode);
        }
        dismissProgressDialog();
    }

    @Override
    public void onApplyFail(int requestType, String reqeustKey, int errorCode, String message, Object button) {
        // Error -20 means a membership is needed. The membership id "00030020" only shows a toast,
        // and any other membership opens the join popup with the result map. Error -21 shows an
        // alert dialog, and any other error shows a toast. Every path re-enables the issue button.
        if (errorCode == -20) {
            HashMap<String, String> result = (HashMap<String, String>) button;
            if (TextUtils.equals(result.get("key_membership_id"), "00030020")) {
                dismissProgressDialog();
                String content = getString(R.string.coupon_apply_fail_for_membership);
                showToast(content);
            } else {
                showMemberShipPopup(button);
            }
        } else if (errorCode == -21) {
            DialogFactory.newOneButtonDialog(CouponDetailActivity.this, getString(R.string.alarm), message, null).show();
        } else {
            showToast(message);
        }
        mIconBtn_Issue_or_Use_or_Copy.setEnabled(true);
        dismissProgressDialog();
    }

    /**
     * 멤버십 팝업 출력
     */
    public void showMemberShipPopup(Object button) {
        // Confirming passes the membership and coupon ids from the result map to the agreement
        // screen through the shared launcher. Its RESULT_OK return reruns requestData.
        DialogFactory.newTwoButtonDialog(CouponDetailActivity.this, getString(R.string.membership_connect_dialog_title), getString(R.string.membership_connect_dialog_body), new OnDialogEventListener() {
            @Override
            public void onDialogButtonClick(int requestType, int buttonId, Object data) {
                hashMap.put("affiliate_id", mStoreId);
                hashMap.put("affiliate_name", mStoreName);
                if(buttonId == DialogConstant.BUTTON_RIGHT) {
                    Intent intent = new Intent(CouponDetailActivity.this, MembershipAgreementActivity.class);
                    intent.putExtra("key_membership_id", ((HashMap<String, String>) button).get("key_membership_id"));
                    intent.putExtra("key_coupon_id", ((HashMap<String, String>) button).get("key_coupon_id"));
                    startActivityResult_COUPON_MEMEBERSHIP_repfresh.launch(intent);
                    UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"", "컨텐츠 : 멤버십 가입 허용", "");
                } else {
                    UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"", "컨텐츠 : 멤버십 가입 취소", "");
                }
                setDefaultCommonParam();
            }
        }).show();
    }

    /**
     * Confirming sends the use request with the entered PIN. The dialog stays open until the VCA08
     * response or error closes it or clears its input.
     */
    private void showPinDialog() {
        pinInputDialog = DialogFactory.newPinInputDialog(CouponDetailActivity.this, getString(R.string.crew_confirm_popup_title), getString(R.string.crew_confirm_popup_description), R.string.cancel, R.string.confirm, new OnDialogEventListener() {
            @Override
            public void onDialogButtonClick(int requestType, int buttonId, Object data) {
                if (buttonId == DialogConstant.BUTTON_RIGHT) {
                    showProgressDialog(true);
                    String pinNumber = (String) data;
                    NetworkController.getInstance().requestVCA08(CouponDetailActivity.this, mCouponId, mCouponKey, pinNumber);
                }
            }
        });
        pinInputDialog.show();
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started. Both the edit screen and the membership agreement screen use it,
     * and any RESULT_OK reloads the page.
     */
    ActivityResultLauncher<Intent> startActivityResult_COUPON_MEMEBERSHIP_repfresh = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK) {
                        requestData();
                    }
                }
            });
}
