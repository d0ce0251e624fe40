/*
 * Builds the home tab: onCreateView asks the server (VGQ70) for the order of content blocks, and
 * that response, or its error, rebuilds a vertical layout of blocks in that order. It also fires a
 * set of independent requests. Every response comes back through onResponseSuccess or
 * onResponseError, keyed by request name. Each handler fills or hides its block, updates the side
 * SlideFragment, and stores some results in preferences or the local database, so onResume,
 * requestLnbRefresh and getPaymentData can redraw the wallet price without a new request. Child
 * adapters report clicks through onItemClick, which opens activities and dialogs or starts the
 * payment-agreement chain: password check, local auth, then VPA05. Location updates feed a reverse
 * geocoder whose address goes to the recommended-brand adapter, and a main-looper handler bounds
 * the wait for a fix.
 */
package com.fensatra.membership.smart.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.android.volley.VolleyError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.database.data.MyMembershipData;
import com.fensatra.membership.smart.database.data.MyMicroPayment;
import com.fensatra.membership.smart.localauth.LocalAuthSupport;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.SBrandItem;
import com.fensatra.membership.smart.network.data.VAQ09Data;
import com.fensatra.membership.smart.network.data.VBQ03Data;
import com.fensatra.membership.smart.network.data.VBQ04Data;
import com.fensatra.membership.smart.network.data.VEQ10Data;
import com.fensatra.membership.smart.network.data.VGA20Data;
import com.fensatra.membership.smart.network.data.VGQ05Data;
import com.fensatra.membership.smart.network.data.VGQ54Data;
import com.fensatra.membership.smart.network.data.VGQ62Data;
import com.fensatra.membership.smart.network.data.VGQ63Data;
import com.fensatra.membership.smart.network.data.VGQ70Data;
import com.fensatra.membership.smart.network.data.VGQ71Data;
import com.fensatra.membership.smart.network.data.VGQ73Data;
import com.fensatra.membership.smart.network.data.VMQ07Data;
import com.fensatra.membership.smart.network.data.VMQ29Data;
import com.fensatra.membership.smart.network.data.VMQ44Data;
import com.fensatra.membership.smart.network.data.VPA05Data;
import com.fensatra.membership.smart.network.data.VPQ10Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.brand.BrandDetailActivity;
import com.fensatra.membership.smart.ui.brand.BrandListActivity;
import com.fensatra.membership.smart.ui.center.SelectJoinActvity;
import com.fensatra.membership.smart.ui.common.BaseFragment;
import com.fensatra.membership.smart.ui.common.UiConstants;
import com.fensatra.membership.smart.ui.coupon.CouponActivity;
import com.fensatra.membership.smart.ui.custom.banner.BannerPagerAdapter;
import com.fensatra.membership.smart.ui.custom.banner.BannerViewPager;
import com.fensatra.membership.smart.ui.data.BannerData;
import com.fensatra.membership.smart.ui.data.MembershipData;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.event.EventActivity;
import com.fensatra.membership.smart.ui.kokshop.KokShopLauncher;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.ui.mall.AffiliateMallBridgeActivity;
import com.fensatra.membership.smart.ui.mall.AffiliateMallGuideActivity;
import com.fensatra.membership.smart.ui.map.LocationController;
import com.fensatra.membership.smart.ui.map.LocationHomeActivity;
import com.fensatra.membership.smart.ui.membership.MembershipAgreementActivity;
import com.fensatra.membership.smart.ui.membership.UMembershipActivity;
import com.fensatra.membership.smart.ui.membersshop.MembersShopBridgeActivity;
import com.fensatra.membership.smart.ui.membersshop.MembersShopGuideActivity;
import com.fensatra.membership.smart.ui.partner.DirectDetailActivity;
import com.fensatra.membership.smart.ui.partner.PartnerDetailActivity;
import com.fensatra.membership.smart.ui.payment.PaymentActivity;
import com.fensatra.membership.smart.ui.search.TotalSearchActivity;
import com.fensatra.membership.smart.ui.setting.PasswordCheckActivity;
import com.fensatra.membership.smart.usim.PayBarcodeManager;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.LogicCrypto;
import com.fensatra.membership.smart.util.ULog;
import com.fensatra.membership.smart.util.Utility;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapReverseGeoCoder;

import uplus.membership.util.MembershipUtils;

/**
 * Acts as both the network response listener and the OnActionItemListener passed as `this` to
 * every adapter it creates (wallet, brand, discount, coupon, event). Screen state is spread across
 * many lazily assigned fields that the response handlers fill in whatever order the responses
 * arrive.
 */
public class HomeFragment extends BaseFragment implements OnActionItemListener {

    /**
     * Tag sent with VGQ54 requests made during refreshes. The VGQ54 handler skips the error toast
     * when the tag equals this value, so a failed background refresh of the telecom points stays
     * silent.
     */
    public static final String TAG_REFRESH_INIT = "refresh_init";
    public static final String TAG_EXTRA_BANNER_SUB_ROLLING = "10";
    /**
     * Tag that requestListBanner attaches to VGQ63. onResponseError hides the event block only
     * when the failing VGQ63 call carries this tag.
     */
    public static final String TAG_EXTRA_BANNER_LISTTYPE = "20";

    /**
     * Inflated once in onCreateView. Every later findViewById for the scroll view, welcome text,
     * grade icon, wallet list and banner pager goes through it, so these lookups need onCreateView
     * to have run first.
     */
    private View mRootView;
    /**
     * Container that placedInOrder empties and refills on every rebuild. All home blocks, the ad
     * and the footer live here in display order.
     */
    private LinearLayout mRootLayout;
    /**
     * Inflated once and re-added at the top of mRootLayout on every rebuild, so the same view
     * instance, and any visibility the VMQ07 handler set on it, survives a rebuild.
     */
    private View mWelcomeBlock;
    /**
     * Created only by callInfoData, and only for some member statuses. For "", "46" or an unlisted
     * status it is not replaced, which is why onResume and requestLnbRefresh null-check it before
     * touching the price.
     */
    private MyWalletAdapter mRvMyWalletAdapter;
    /**
     * Display metrics of the device, filled in onCreateView and refilled on every configuration
     * change.
     */
    private DisplayMetrics mDeviceLcdMetrics;
    private Context mContext;
    private RecyclerView mRvMyWallet;

    /**
     * Tag for the VPQ10 request sent from the "check limit" click. Only a response carrying this
     * tag, with agreement not "Y", opens the agree-to-use popup. The tagless VPQ10 from
     * onNeedRefresh therefore never shows it.
     */
    private String PAYMENT_INFO_REQUEST = "payment_info_request";

    // handler message ids
    private final int LOCATION_TIME_OUT = 0;
    /**
     * Message ids for mHandler. Both are sent with a delay and removed when the awaited result
     * arrives first.
     */
    private final int FIND_ADDRESS_TIME_OUT = 1;

    /**
     * Registered in a field initializer because AndroidX requires result launchers to be
     * registered before the fragment is created. The callback receives one boolean per requested
     * permission.
     */
    private final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            new ActivityResultCallback<Map<String, Boolean>>() {
                @Override
                public void onActivityResult(Map<String, Boolean> result) {
                    // Starting location needs any one permission granted. Coarse alone, for
                    // example, is enough; a full denial does nothing.
                    if (result.containsValue(true)) {
                        startLocationManager();
                    }
                }
            });

    /**
     * Uses only the first non-null fix. It stores the coordinates, starts the address lookup,
     * cancels the 20-second LOCATION_TIME_OUT and unsubscribes, so each startLocationManager
     * yields at most one address lookup.
     */
    private LocationCallback locationListener = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            Location lastLocation = locationResult.getLastLocation();
            if (lastLocation != null) {
                mLatitude = lastLocation.getLatitude();
                mLongitude = lastLocation.getLongitude();
                findAddress();
                mHandler.removeMessages(LOCATION_TIME_OUT);
                locationManager.requestRemoveUpdate(locationListener);
            }
        }
    };

    /**
     * Bound to the main looper, so timeouts run on the UI thread alongside the location callbacks.
     * On LOCATION_TIME_OUT it unsubscribes if no fix arrived within the delay.
     * FIND_ADDRESS_TIME_OUT is consumed with no effect; a successful geocode removes it first.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == LOCATION_TIME_OUT) {
                // stop waiting for a location fix
                locationManager.requestRemoveUpdate(locationListener);
            } else if (msg.what == FIND_ADDRESS_TIME_OUT) {
                // address lookup timed out: nothing to do
            }
        }
    };

    /**
     * Second step of the payment-agreement chain, launched by showPopupAgreeToUse with a
     * PasswordCheckActivity intent. Only RESULT_OK continues to popupAuth; a cancel or back press
     * ends the chain.
     */
    ActivityResultLauncher<Intent> checkPasswordForPaymentAgree = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        popupAuth();
                    }
                }
            });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.fragment_tab_home, container, false);
        mRootLayout = mRootView.findViewById(R.id.ll_root);
        mContext = getContext();
        // Must run after mRootView is set, since it looks up the scroll view inside it.
        setupTitleBar();

        //파이어베이스 사용자 정보 셋팅
        UGoogleAnalytics.with(mContext).setUserProperty();

        /**
         * 파이어베이스 애널리틱스
         * 현재 탭 네임 셋팅
         **/
        setDefaultCommonParam();
        UGoogleAnalytics.with(mContext).setTabName("홈 메인");

        // Inflated with no parent so placedInOrder can attach it to mRootLayout, and re-attach it
        // after removeAllViews, on each rebuild.
        mWelcomeBlock = inflater.inflate(R.layout.layout_home_welcome, null, false);

        // Created here rather than in onCreate. onResume, onPause and onDestroy call it, and
        // onPause calls it without a null check, so it must exist before the first pause.
        locationManager = new LocationController(getContext());

        // Filled from the application context's WindowManager via getDefaultDisplay, and
        // recomputed in onConfigurationChanged.
        mDeviceLcdMetrics = new DisplayMetrics();
        ((WindowManager) getActivity().getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(mDeviceLcdMetrics);

        showProgressDialog(true);
        // Starts the whole build. The VGQ70 response (success or error) calls placedInOrder and
        // then requestCommonApi, so every block and side-panel request follows from this one call.
        NetworkController.getInstance().requestVGQ70(this, "MY");

        return mRootView;
    }


    /**
     * Google Analytics 기본 파라미터 셋팅
     */
    private HashMap hashMap = new HashMap<>();

    /**
     * Resets the common analytics parameters, then writes the same home-screen label into seven
     * keys of the shared hashMap field and registers it. Keys are overwritten on each call, so the
     * map never grows. The same map is passed to every setAppAllClick call in this fragment.
     */
    private void setDefaultCommonParam() {
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", "홈 메인");
        hashMap.put("content_group", "홈 메인");
        hashMap.put("content_group_level_1", "홈 메인");
        hashMap.put("content_group_level_2", "홈 메인");
        hashMap.put("content_group_level_3", "홈 메인");
        hashMap.put("content_group_level_4", "홈 메인");
        hashMap.put("content_group_level_5", "홈 메인");
        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);

    }

    /*구글 애드 관련를 위한 Lifecycle 조정*/
    @Override
    public void onResume() {
        super.onResume();
        // Ad view lifecycle is forwarded by hand: resume here, pause in onPause, destroy in
        // onDestroy. The field is null until placedInOrder has added the ad block.
        if (mGoogleMainBanner != null) {
            mGoogleMainBanner.resume();
        }

        // The price is drawn only when all of these hold: the stored agreement is "Y" (trimmed,
        // case-insensitive), the wallet adapter exists, no password check is pending, and the
        // price is not already showing. The value comes from the first locally stored
        // micro-payment row and is formatted through addCommaNumberStr and the won_num string.
        String paymentUseAgreeCheck = UPreference.getInstance().getPaymentUseAgree();
        if (paymentUseAgreeCheck.trim().equalsIgnoreCase("Y")) {
            if (mRvMyWalletAdapter != null) {
                if (!PayBarcodeManager.getInstance().needPasswordCheck()) {
                    if (!mRvMyWalletAdapter.isThePriceShowing()) {

                        MembershipData data = getPaymentData();
                        if (data != null) {
                            String point = DisplayUtil.addCommaNumberStr(data.getPoint());
                            String pointStr = String.format(getContext().getString(R.string.won_num), point);
                            mRvMyWalletAdapter.setPrice(pointStr);

                            // The side panel receives the raw point value, while the wallet gets
                            // the formatted string.
                            SlideFragment slideFragment = getSlideFragment();
                            slideFragment.setPaymentInfo(data.getPoint());
                        }

                    }
                }
            }
        } else {
            // Without agreement, a price that is still showing is hidden, so revoking agreement
            // elsewhere takes effect when the user comes back.
            if (mRvMyWalletAdapter != null && mRvMyWalletAdapter.isThePriceShowing()) {
                mRvMyWalletAdapter.hidePrice();
            }
        }

        // Location restarts on resume only when permission is already held and mBrandAdapter
        // exists. That adapter is created only after a non-empty VBQ04 response, and findAddress's
        // callbacks write into it.
        if (Utility.checkPermission(mContext, UiConstants.LOCATION_PERMS)) {

            if (null != mBrandAdapter) {
                startLocationManager();
            }
        }
    }

    @Override
    public void onPause() {
        // Pauses the ad and stops location before super, undoing what onResume started, so no
        // fixes or timeouts arrive while the fragment is not resumed.
        if (mGoogleMainBanner != null) {
            mGoogleMainBanner.pause();
        }
        endLocationManager();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Final teardown: the ad view is destroyed and the Google location service is ended.
        // onPause already removed the updates.
        if (mGoogleMainBanner != null) {
            mGoogleMainBanner.destroy();
        }
        if (locationManager != null) {
            locationManager.endGoogleService();
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Metrics are re-read for the new configuration before the banner pager is rebuilt.
        mDeviceLcdMetrics = new DisplayMetrics();
        ((WindowManager) getActivity().getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(mDeviceLcdMetrics);
        // Rebuilds only from the last successful VGQ62 list. The one-item default list used on
        // failure is not stored, so it is not rebuilt here.
        if (mainBannerList != null) {
            setupBannerPager(mainBannerList);
        }
        Handler handler = new Handler(Looper.getMainLooper());
        // After 300 ms, the banner and brand adapters are re-set on their views. Setting an
        // adapter again makes the views discard and rebind their children at the new size.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != bannerAdapter) {
                    bannerPager.setAdapter(bannerAdapter);
                }
                if (null != mBrandAdapter) {
                    mRvBrand.setAdapter(mBrandAdapter);
                }
            }
        }, 300);
    }

    public void onNeedRefresh(List<Integer> types) {
        // SYNC_ALL wins over PAYMENT_LIMIT when both are present. It stops banner sliding because
        // VGQ70 will rebuild the layout and the pager with it, then re-checks member status in the
        // side panel.
        if (types.contains(VALUE_NEED_REFRESH_TYPE_SYNC_ALL)) {
            if (null != bannerPager)
                bannerPager.stopAutoSliding();

            getSlideFragment().checkMemberStatus();
            showProgressDialog(true);

            NetworkController.getInstance().requestVGQ70(this, "MY");

        } else if (types.contains(VALUE_NEED_REFRESH_TYPE_PAYMENT_LIMIT)) {
            // Refreshes only the payment limit. This VPQ10 has no tag, so a non-agreed result is
            // ignored instead of opening the agree popup.
            showProgressDialog(true);
            NetworkController.getInstance().requestVPQ10(this);
        }
    }

    /**
     * Refreshes the side panel's membership and telecom-point data. It then redraws the wallet
     * price from the local row, but only when the price is already showing; onResume does the
     * opposite and draws only when it is hidden.
     */
    public void requestLnbRefresh() {

        showProgressDialog(true);
        if (DisplayUtil.isUMembershipUser()) {
            NetworkController.getInstance().requestVMQ07(this, "00030020", "");
        }

        if (DisplayUtil.isMember()) {
            if (DisplayUtil.isTelecomUser()) {
                // Carries TAG_REFRESH_INIT so a failed refresh shows no toast.
                NetworkController.getInstance().requestVGQ54(this, TAG_REFRESH_INIT);
            }
        }

        String paymentUseAgreeCheck = UPreference.getInstance().getPaymentUseAgree();
        if (paymentUseAgreeCheck.trim().equalsIgnoreCase("Y")) {
            if (mRvMyWalletAdapter != null && mRvMyWalletAdapter.isThePriceShowing()) {
                MembershipData data = getPaymentData();
                if (data != null) {
                    String point = DisplayUtil.addCommaNumberStr(data.getPoint());
                    String pointStr = String.format(getContext().getString(R.string.won_num), point);
                    mRvMyWalletAdapter.setPrice(pointStr);

                    SlideFragment slideFragment = getSlideFragment();
                    slideFragment.setPaymentInfo(data.getPoint());
                }
            }
        } else {
            if (mRvMyWalletAdapter != null && mRvMyWalletAdapter.isThePriceShowing()) {
                mRvMyWalletAdapter.hidePrice();
            }
        }
    }

    /**
     * Last VMQ07 content that came back with code "200". The VMQ44 handler needs it and returns
     * early while it is null. The ID_KOK 3002 click reads its barcode.
     */
    private VMQ07Data mVMQ07Data;

    /**
     * While false, the banner layout listener recomputes the bottom margin on every layout change
     * of the pager.
     */
    private boolean adjustMargin = false;
    /**
     * Set only on a successful VGQ62, and reused by onConfigurationChanged to rebuild the pager.
     */
    private List<VGQ62Data.Item> mainBannerList = null;

    /**
     * Sends the requests that don't depend on block order: notices (VGQ05), benefit alerts (VBQ03)
     * and the welcome text (VAQ09) for everyone. VMQ07 goes to one user kind, and VGA20 to
     * members. VGQ54 is added only when the flag is true; every call in this fragment passes
     * false.
     */
    private void requestCommonApi(boolean artTelecom) {
        showProgressDialog(true);

        //공지사항
        NetworkController.getInstance().requestVGQ05(this);
        //혜택 알림
        NetworkController.getInstance().requestVBQ03(this);
        NetworkController.getInstance().requestVAQ09(this);
        if (DisplayUtil.isUMembershipUser()) {
            //멤버십 상세
            NetworkController.getInstance().requestVMQ07(this, "00030020", "");
        }

        if (DisplayUtil.isMember()) {
            NetworkController.getInstance().requestVGA20(this, "", "", "");
            if (artTelecom) {
                if (DisplayUtil.isTelecomUser()) {
                    NetworkController.getInstance().requestVGQ54(this, TAG_REFRESH_INIT);
                }
            }
        }
    }


    /**
     * Resets the outer NestedScrollView to the top. Before onCreateView it does nothing.
     */
    public void scrollTop() {
        if (null != mRootView) {
            NestedScrollView view = mRootView.findViewById(R.id.main_view_scroll);
            view.scrollTo(0, 0);
        }
    }

    /**
     * TitleBar Setting
     */
    private void setupTitleBar() {

        // Every vertical scroll of the home content is forwarded so the host activity can move its
        // bar.
        NestedScrollView scrollView = mRootView.findViewById(R.id.main_view_scroll);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                onMainScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY);
            }
        });
    }

    public void onMainScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Assumes the host activity is HomeTabActivity; any other host fails the cast.
        HomeTabActivity homeTabActivity = (HomeTabActivity) getActivity();
        homeTabActivity.changeBarPostion(scrollY, oldScrollY);
    }

    @Override
    public void onItemClick(int actionId, Object... objects) {
        // BaseFragment's click gate applies to every action, so repeated taps are dropped before
        // any payload is read.
        if (!super.isButtonClickable()) {
            return;
        }

        // Each action id comes with its own varargs payload layout, and the code casts it without
        // checks. For example, ACTION_LOCATION_SELECT expects an SBrandItem and two doubles, and
        // ACTION_ITEM expects a Class.
        switch (actionId) {
            case OnActionItemListener.ACTION_ITEM: {
                // objects[0] is the activity class to open with a plain startActivity.
                Class<?> cls = (Class<?>) objects[0];
                ULog.debug("ACTION_ITEM class : " + cls);
                goMenuPage(getContext(), cls);
                break;
            }

            case OnActionItemListener.ACTION_GO_DETAIL: {
                // Dispatches on the payload's runtime type: MembershipData by its type,
                // SBrandItem, BannerData, then fixed string ids. The string ids are compared with
                // equals, so any other object matches no branch and nothing happens.
                if (objects[0] != null) {
                    if (objects[0] instanceof MembershipData) {
                        MembershipData data = (MembershipData) objects[0];
                        int type = data.getType();
                        // Other MembershipData types that no branch lists do nothing on this
                        // action.
                        if (type == MembershipData.TYPE_MEMBERSHIP_UPLUS) {
                            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 멤버십", "");
                            goMenuPage(getContext(), UMembershipActivity.class);
                        } else if (type == MembershipData.TYPE_MEMBERSHIP_RECOMMEND || type == MembershipData.TYPE_MEMBERSHIP_PARTNER) {
                            Intent intent;
                            // A registerYn other than "Y", including null, opens the partner
                            // detail screen. Only "Y" opens the direct-registration detail. Either
                            // way the data goes in the "key_o_membership_data" extra.
                            if (!"Y".equals(data.getRegisterYn())) {
                                intent = new Intent(getContext(), PartnerDetailActivity.class);
                                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 제휴 멤버십", "");
                            } else {
                                intent = new Intent(getContext(), DirectDetailActivity.class);
                                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 멤버십 직접등록", "");
                            }
                            intent.putExtra("key_o_membership_data", data);
                            startActivity(intent);
                        } else if (type == MembershipData.TYPE_PAYMENT || type == MembershipData.TYPE_PAYMENT_ONLINE || type == MembershipData.TYPE_PAYMENT_BLOCK_SETTING) {
                            Intent intent = new Intent(getContext(), PaymentActivity.class);
                            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 결제하기", "");
                            startActivity(intent);
                        }
                    } else if (objects[0] instanceof SBrandItem) {
                        SBrandItem item = (SBrandItem) objects[0];
                        // Brand type "100" sends VMQ29 with this fragment as listener. Its
                        // response branch opens the members-shop guide or bridge. Non-members get
                        // the join popup from checkLogin instead.
                        if ("100".equals(item.getBrandType())) {
                            if (checkLogin()) {

                                showProgressDialog(false);
                                NetworkController.getInstance().requestVMQ29(this, "SP", "00", null);
                            }
                        } else {
                            // VGA33 calls here and elsewhere pass listeners with empty bodies. The
                            // result is ignored and navigation goes ahead at once, without waiting
                            // for the request.
                            NetworkController.getInstance().requestVGA33(new ResponseListener() {
                                @Override
                                public void onResponseSuccess(String requestName, Object tag, Object response) {

                                }

                                @Override
                                public void onResponseError(String requestName, Object tag, VolleyError error) {

                                }
                            }, "N4", "10", null, null, null);
                            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : " + item.getBrandName(), "추천 제휴처 블록");
                            Intent intent = new Intent(getContext(), BrandDetailActivity.class);
                            intent.putExtra("key_id", item.getBrandId());
                            intent.putExtra("key_title", item.getBrandName());
                            intent.putExtra("KEY_thumb_url", item.getBrandImgUrl());
                            startActivity(intent);
                        }
                    } else if (objects[0] instanceof BannerData) {
                        // Banner taps are routed by target type in targetMove.
                        BannerData bannerData = (BannerData) objects[0];
                        targetMove(getContext(), bannerData);
                    } else if (objects[0].equals("ID_MEMBERSHIP")) {
                        // Before opening the membership screen, sends a VGA33 call with code "M1"
                        // whose result is ignored.
                        NetworkController.getInstance().requestVGA33(new ResponseListener() {
                            @Override
                            public void onResponseSuccess(String requestName, Object tag, Object response) {

                            }

                            @Override
                            public void onResponseError(String requestName, Object tag, VolleyError error) {

                            }
                        }, "M1", "10", null, null, null);
                        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 올해 누적 할인", "");
                        startActivity(new Intent(getContext(), UMembershipActivity.class));
                    } else if (objects[0].equals("ID_PAYMENT")) {
                        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 휴대폰 소액 결제", "");
                        startActivity(new Intent(getContext(), PaymentActivity.class));
                    } else if (objects[0].equals("ID_KOK")) {
                        // objects[1] is the benefit status that the VMQ44 handler wrote into the
                        // row's bundle under "key_benefit_status". 3003 and 3002 also carry that
                        // bundle in objects[2]. The -1 status and any other value do nothing here.
                        int status = (int) objects[1];
                        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 제휴사 선택", "");
                        if (status == 3003) {
                            goMembershipApp(7, (Bundle) objects[2]);
                        } else if (status == 3001) {
                            goMembershipApp(0);
                        } else if (status == 3002) {
                            Bundle extInfo = (Bundle) objects[2];
                            // Uses this fragment's copy of the last VMQ07 response, not the
                            // activity's. It adds the barcode to the row's bundle as "cardNum"
                            // before the hand-off, so the adapter's bundle is changed in place.
                            VMQ07Data vmq07 = mVMQ07Data;
                            if (vmq07 != null) {
                                extInfo.putString("cardNum", vmq07.getBarcode());
                            }
                            goMembershipApp(7, extInfo);
                        } else if (status == 3004) {
                            goMembershipApp(6);
                        }
                    }
                }
                break;
            }

            case OnActionItemListener.ACTION_CARD_BARCODE: {
                // Opens a barcode popup matching the card type. Other MembershipData types show
                // nothing.
                if (objects[0] != null && objects[0] instanceof MembershipData) {
                    MembershipData discountData = (MembershipData) objects[0];
                    switch (discountData.getType()) {
                        case MembershipData.TYPE_MEMBERSHIP_UPLUS_PREVIOUS_USER:
                        case MembershipData.TYPE_MEMBERSHIP_UPLUS: {
                            // The membership popup gets the point value through addCommaNumberStr
                            // and won_num, plus a category string derived from the me-plus code.
                            String point = DisplayUtil.addCommaNumberStr(discountData.getPoint());
                            String pointStr = String.format(getString(R.string.won_num), point);
                            String category = DisplayUtil.getCategoryStr(getContext(), discountData.getMePlusCode());
                            showMembershipBarcodePopup(discountData.getBarcode(), discountData.getBarcodeType(), discountData.getThumbnailUrl(), discountData.getCardLevel(), category, pointStr);
                            break;
                        }

                        case MembershipData.TYPE_MEMBERSHIP_PARTNER: {
                            // Partner points are formatted with the affiliate unit string instead,
                            // with no comma grouping.
                            String point = String.format(getString(R.string.mywallet_affiliate_point_unit), discountData.getPoint());
                            showPartnerBarcodePopup(discountData.getName(), discountData.getBarcode(), discountData.getBarcodeType(), discountData.getBGColor(), discountData.getThumbnailUrl(), discountData.getViewType(), point);
                            break;
                        }

                        case MembershipData.TYPE_PAYMENT: {
                            // A payment barcode is shown only while the one-time barcode is still
                            // valid; otherwise the tap does nothing. A pay type of "10" marks the
                            // payment as one-step.
                            if (PayBarcodeManager.getInstance().isValidOneTimeBarcode()) {
                                String price = String.format(getString(R.string.tail_won_text), Utility.stringToComma(discountData.getPoint()));
                                boolean mIsOneStepPayment = "10".equals(discountData.getPayType());
                                showPaymentBarcodePopup(PayBarcodeManager.getInstance().getOneTimeBarcode(), discountData.getPayType(), price, mIsOneStepPayment);
                            }
                        }
                        break;
                    }
                }
                break;
            }

            case OnActionItemListener.ACTION_MEMBERS_JOIN:
                showJoinPopup();
                break;

            case OnActionItemListener.ACTION_BRAND_MORE: {
                NetworkController.getInstance().requestVGA33(new ResponseListener() {
                    @Override
                    public void onResponseSuccess(String requestName, Object tag, Object response) {

                    }

                    @Override
                    public void onResponseError(String requestName, Object tag, VolleyError error) {

                    }
                }, "N3", "10", null, null, null);
                goMenuPage(getContext(), BrandListActivity.class);
                break;
            }

            // objects[0] is cast to MembershipData without a type check. Members go to the
            // agreement screen with the card id; others get the join popup. The click is logged in
            // both cases.
            case OnActionItemListener.ACTION_ISSUE_CARD: {
                //멤버십 카드 발급
                MembershipData data = (MembershipData) objects[0];
                ULog.debug("ACTION_ISSUE_CARD cardId : " + data.getCardId());
                if (DisplayUtil.isMember()) {
                    //멤버십 카드 발급
                    issueMembershipCard(data.getCardId());
                } else {
                    showJoinPopup();
                }

                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 카드발급", "");
            }

            break;

            case OnActionItemListener.ACTION_LOCATION_SELECT:
                // Users with no membership get a two-button join dialog; only the right button
                // opens the join screen.
                if (DisplayUtil.isMemberNone()) {
                    DialogFactory.newTwoButtonDialog(mContext, null, getString(R.string.members_join_popup_descr), R.string.close, R.string.join_member, new OnDialogEventListener() {

                        @Override
                        public void onDialogButtonClick(int actionId, int buttonId, Object items) {
                            if (buttonId == DialogConstant.BUTTON_RIGHT) {
                                Intent intent = new Intent(mContext, SelectJoinActvity.class);
                                startActivity(intent);
                            }
                        }
                    }).show();
                } else {
                    NetworkController.getInstance().requestVGA33(new ResponseListener() {
                        @Override
                        public void onResponseSuccess(String requestName, Object tag, Object response) {

                        }

                        @Override
                        public void onResponseError(String requestName, Object tag, VolleyError error) {

                        }
                    }, "N2", "10", null, null, null);
                    // Expects an SBrandItem and two doubles. The doubles are unboxed directly, so
                    // another type in those slots fails the cast.
                    SBrandItem item = (SBrandItem) objects[0];
                    double latitude = (double) objects[1];
                    double longitude = (double) objects[2];
                    Intent intent = new Intent(getContext(), LocationHomeActivity.class);
                    intent.putExtra("contentType", "");
                    intent.putExtra("contentId", "");
                    intent.putExtra("brandId", item.getBrandId());
                    // Coordinates are sent as strings built by concatenation, e.g. 37.5 becomes
                    // "37.5". "move" is false.
                    intent.putExtra("lat", "" + latitude);
                    intent.putExtra("lon", "" + longitude);
                    intent.putExtra("move", false);
                    intent.putExtra("title", item.getBrandName());
                    startActivity(intent);
                }
                break;

            case OnActionItemListener.ACTION_PAYMENT_GET_INFO: {
                showProgressDialog(true);
                // Tagged so that a non-agreed response opens the agree-to-use popup.
                NetworkController.getInstance().requestVPQ10(this, PAYMENT_INFO_REQUEST);
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 설정한도 확인", "");
            }
            break;
        }
    }

    /**
     * -1 is the "no request code" value, so this always uses a plain startActivity.
     */
    protected void goMenuPage(Context context, Class<?> cls) {
        goMenuPage(context, cls, -1);
    }

    /**
     * startActivityForResult is used only when the context is an Activity and a code is given. In
     * that case the result goes to the activity, not to this fragment.
     */
    protected void goMenuPage(Context context, Class<?> cls, int request) {
        Intent intent = new Intent(context, cls);
        if (context instanceof Activity && request != -1)
            ((Activity) context).startActivityForResult(intent, request);
        else
            context.startActivity(intent);
    }

    /**
     * The card id goes to the agreement screen under "key_membership_id"; nothing is issued
     * directly here.
     */
    protected void issueMembershipCard(String cardid) {
        Intent intent = new Intent(getContext(), MembershipAgreementActivity.class);
        intent.putExtra("key_membership_id", cardid);
        startActivity(intent);
    }


    /**
     * Routes a banner tap by target type. "10" and "30" open an internal link with call source
     * "2", "20" opens an external link, "40" the members shop via VMQ29, "50" an affiliate mall
     * via VMQ29, and "60" the kok shop. Any other type navigates nowhere but is still logged
     * below.
     */
    private void targetMove(Context context, BannerData bannerData) {
        String targetTypeKey = bannerData.getTargetType();
        if ("10".equals(targetTypeKey) || "30".equals(targetTypeKey)) {
            Bundle extInfo = new Bundle();
            extInfo.putString("key_call_from", "2");
            DisplayUtil.goInternalTargetLink(getContext(), bannerData.getTargetType(), bannerData.getTargetContentType(), bannerData.getTargetContentId(), bannerData.getTargetContentName(), extInfo);
        } else if ("20".equals(targetTypeKey)) {
            DisplayUtil.goExternalTargetLink(getContext(), bannerData.getTargetLinkType(), bannerData.getTargetLinkWebUrl(),
                    bannerData.getTargetLinkAppType(), bannerData.getTargetLinkAppUrl(), bannerData.getTargetLinkAppPackage());
        } else if ("40".equals(targetTypeKey)) {
            // "40", "50" and "60" need membership. checkLogin shows the join popup and returns
            // false for non-members.
            if (checkLogin()) {
                showProgressDialog(false);
                // Uses its own listener instead of this fragment's, so the response skips
                // onResponseSuccess's VMQ29 branch. It opens the guide or bridge with the banner's
                // link channel and URL.
                NetworkController.getInstance().requestVMQ29(new ResponseListener() {
                    @Override
                    public void onResponseSuccess(String requestName, Object tag, Object response) {
                        dismissProgressDialog();
                        if ("VMQ29".equals(requestName)) {
                            VMQ29Data content = (VMQ29Data) ((NfcSgwData) response).getData("VMQ29");
                            if ("200".equals(content.getCode())) {
                                String extCardAble = content.getExtCardAble();
                                // The tag is treated as a Bundle holding ExtCardCode,
                                // LinkChannelType and UrlString, taken from the request parameters
                                // "SP", "20" and the banner's web URL.
                                Bundle body = (Bundle) tag;
                                String ExtCardCode = body.getString("ExtCardCode");
                                String LinkChannelType = body.getString("LinkChannelType");
                                String UrlString = body.getString("UrlString");

                                // Only the "SP" ext card code leads anywhere. extCardAble "00"
                                // opens the guide with sign-up, channel and deep-link extras; any
                                // other value opens the bridge with the user info.
                                if ("SP".equals(ExtCardCode)) {

                                    Intent intent;
                                    if (TextUtils.equals(extCardAble, "00")) {
                                        intent = new Intent(context, MembersShopGuideActivity.class);
                                        intent.putExtra("key_members_shop_guide_url", content.getExtNotiImg());
                                        if (null != content.getChkSubInfo()) {
                                            if ("Y".equals(content.getChkSubInfo())) {
                                                intent.putExtra("key_members_shop_need_signup_info", true);
                                            }
                                        }

                                        intent.putExtra("key_members_shop_linkchannel_type", LinkChannelType);
                                        intent.putExtra("key_members_shop_deep_url", UrlString);
                                    } else {
                                        intent = new Intent(context, MembersShopBridgeActivity.class);
                                        intent.putExtra("key_members_shop_userinfo", content.getUserInfo());
                                    }
                                    context.startActivity(intent);
                                }
                            } else {
                                showToast(content.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onResponseError(String requestName, Object tag, VolleyError error) {
                        dismissProgressDialog();
                    }
                }, "SP", "20", bannerData.getTargetLinkWebUrl());
            }
        } else if ("50".equals(targetTypeKey)) {
            if (checkLogin()) {
                showProgressDialog(false);
                // The ext card code comes from the banner itself, so one branch serves several
                // affiliate malls.
                String extCardCode = bannerData.getExtCardCode();
                NetworkController.getInstance().requestVMQ29(new ResponseListener() {
                    @Override
                    public void onResponseSuccess(String requestName, Object tag, Object response) {
                        dismissProgressDialog();
                        if ("VMQ29".equals(requestName)) {
                            VMQ29Data content = (VMQ29Data) ((NfcSgwData) response).getData("VMQ29");
                            if ("200".equals(content.getCode())) {
                                String extCardAble = content.getExtCardAble();
                                Bundle body = (Bundle) tag;
                                String ExtCardCode = body.getString("ExtCardCode");
                                String LinkChannelType = body.getString("LinkChannelType");
                                String UrlString = body.getString("UrlString");
                                // extCardAble "00" or "40" opens the guide with the full set of
                                // extras. "10" opens the bridge. Any other value shows nothing,
                                // and the progress dialog is already dismissed.
                                if (TextUtils.equals(extCardAble, "00") || TextUtils.equals(extCardAble, "40")) {
                                    Intent intent = new Intent(context, AffiliateMallGuideActivity.class);
                                    intent.putExtra("key_affiliate_mall_extcard_code", ExtCardCode);
                                    intent.putExtra("key_affiliate_mall_guide_url", content.getExtNotiImg());
                                    if (null != content.getChkSubInfo()) {
                                        if ("Y".equals(content.getChkSubInfo())) {
                                            intent.putExtra("key_affiliate_mall_need_signup_info", true);
                                        }
                                    }
                                    intent.putExtra("key_affiliate_mall_linkchannel_type", LinkChannelType);
                                    intent.putExtra("key_affiliate_mall_return_url", UrlString);
                                    intent.putExtra("key_affiliate_mall_need_etc", content.getNeedEtc());
                                    intent.putExtra("key_affiliate_mall_member_status_msg", content.getStatusMessage());
                                    intent.putExtra("key_affiliate_mall_extcard_able", extCardAble);
                                    startActivity(intent);
                                } else if (TextUtils.equals(extCardAble, "10")) {
                                    Intent intent = new Intent(context, AffiliateMallBridgeActivity.class);
                                    intent.putExtra("key_affiliate_mall_userinfo", content.getUserInfo());
                                    intent.putExtra("key_affiliate_mall_extcard_code", ExtCardCode);
                                    startActivity(intent);
                                }
                            } else {
                                showToast(content.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onResponseError(String requestName, Object tag, VolleyError error) {
                        dismissProgressDialog();
                    }
                }, extCardCode, "20", null);
            }
        } else if ("60".equals(targetTypeKey)) {
            if (checkLogin()) {
                KokShopLauncher.goKokShop(context, "KOK_ENTER", null, bannerData.getTargetLinkWebUrl());
            }
        }

        if (DisplayUtil.isMember()) {
            // Members always get a VGA15 log with the banner's event id, whatever the target type
            // and whether or not navigation happened.
            NetworkController.getInstance().requestVGA15(new ResponseListener() {
                @Override
                public void onResponseSuccess(String requestName, Object tag, Object response) {

                }

                @Override
                public void onResponseError(String requestName, Object tag, VolleyError error) {

                }
            }, "40", null, null, null, null, null, bannerData.getEventId(), null, null, null, null, null, null, null, null, null);
        }
    }

    /**
     * Treats a member as logged in. Non-members get the join popup, so callers just return on
     * false.
     */
    private boolean checkLogin() {
        boolean isSuccess = DisplayUtil.isMember();
        if (!isSuccess) {
            showJoinPopup();
            return false;
        }
        return true;
    }

    /**
     * The overload chain fills defaults: kok code "", data index 1, no extra bundle. All of them
     * end in the four-argument form.
     */
    private void goMembershipApp(int linktype) {
        goMembershipApp(linktype, "", 1);
    }

    private void goMembershipApp(int linktype, Bundle extInfo) {
        goMembershipApp(linktype, "", 1, extInfo);
    }

    private void goMembershipApp(int linktype, String kokcode, int datapresentidx) {
        goMembershipApp(linktype, kokcode, datapresentidx, null);
    }

    private void goMembershipApp(int linktype, String kokcode, int datapresentidx, Bundle extInfo) {
        // Reads the VMQ07 copy stored on HomeTabActivity, which the VMQ07 handler sets. If none
        // has arrived yet the tap is silently ignored.
        VMQ07Data vmq07 = ((HomeTabActivity) getActivity()).getUMembershipDetailData();

        if (vmq07 == null) {
            return;
        }

        // Without both the token and the encryption key the hand-off cannot work, so an error
        // dialog is shown instead.
        if (TextUtils.isEmpty(vmq07.getTokenNo()) || TextUtils.isEmpty(vmq07.getEncryptKey())) {
            DialogFactory.newOneButtonDialog(getContext(), getString(R.string.alarm), getString(R.string.membership_response_data_error), null).show();
            return;
        }


        Intent intent = new Intent();
        intent.putExtra("token", vmq07.getTokenNo());
        intent.putExtra("key", vmq07.getEncryptKey());
        intent.putExtra("name", vmq07.getUserName());
        // The phone number is read fresh from the device context, not from the stored membership
        // data.
        intent.putExtra("ctn", Utility.getCtnNormal(getActivity().getApplicationContext()));
        intent.putExtra("linktype", linktype);
        intent.putExtra("kokCode", kokcode);
        intent.putExtra("dataPresentIdx", datapresentidx);

        // The bundle's "kokCode" replaces the kokcode argument set above, since putExtra with the
        // same key overwrites.
        if (null != extInfo) {
            intent.putExtra("coopCode", extInfo.getString("coopCode"));
            intent.putExtra("cardImage", extInfo.getString("cardImage")); //카드 이미지
            intent.putExtra("cardNum", extInfo.getString("cardNum")); //카드번호
            intent.putExtra("avail", extInfo.getString("avail"));
            intent.putExtra("kokCode", extInfo.getString("kokCode"));
        }
        // The server type comes from preferences, so the hand-off targets whichever server the app
        // is configured for.
        MembershipUtils.startMembership(getActivity(), intent, UPreference.getInstance().getMembersServerType());
    }

    private SlideFragment getSlideFragment() {
        // Looks up the side panel by its container id in the activity's fragment manager. Callers
        // use the result without a null check, so the slide fragment must already be attached.
        return (SlideFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fm_slide);
    }

    @Override
    public void onResponseSuccess(String requestName, Object tag, Object response) {
        // Each branch below unwraps the payload with getData(requestName) and acts only on code
        // "200". Branches run in the order the responses arrive, so shared fields such as
        // mVMQ07Data and mWelcomeMessage bridge responses that depend on each other.
        super.onResponseSuccess(requestName, tag, response);

        // Fallback block order used when VGQ70 fails or returns a non-200 code.
        String defaultPlaceOrder = "B1,B2,B3,B4,B5";

        if ("VGQ70".equals(requestName)) {

            // Codes are joined with ", ", so codes B2 and B1 give "B2, B1, ". placedInOrder splits
            // on commas and trims, so the spaces drop out and the trailing empty piece matches no
            // block.
            String placeOrder = "";
            VGQ70Data content = (VGQ70Data) ((NfcSgwData) response).getData("VGQ70");
            if ("200".equals(content.getCode())) {
                List<VGQ70Data.Item> list = content.getContents();
                for (VGQ70Data.Item item : list) {
                    placeOrder += item.getReqCode() + ", ";
                }

                placedInOrder(placeOrder);
                // Common requests go out after the layout exists, because their handlers write
                // into views that placedInOrder created.
                requestCommonApi(false);
            } else {
                placeOrder = defaultPlaceOrder;
                placedInOrder(placeOrder);
                requestCommonApi(false);
            }

        } else if ("VMQ07".equals(requestName)) {

            VMQ07Data content = (VMQ07Data) ((NfcSgwData) response).getData("VMQ07");

            // Success stores the content for VMQ44, shows the accumulated discount, chains VMQ44
            // with the card id, saves the membership locally, and hands the data to the activity
            // and side panel. A failure only hides the welcome block.
            if ("200".equals(content.getCode())) {
                mVMQ07Data = content;
                String accumulateDiscount = getString(R.string.uplus_membership_point_unlimit);

                // A total point of "0" (after trim) keeps the "unlimited" text. Any other value
                // becomes a won amount: "0" shows the unlimited string, while "15000" goes through
                // addCommaNumberStr and won_num.
                if (TextUtils.equals(mVMQ07Data.getTotalPoint().trim(), "0")) {
                } else {
                    String point = DisplayUtil.addCommaNumberStr(mVMQ07Data.getTotalPoint());
                    accumulateDiscount = String.format(getString(R.string.won_num), point);
                }
                mRvMyWalletAdapter.setAccumulatePrice(accumulateDiscount);
                // mVMQ07Data is assigned before VMQ44 is requested, since the VMQ44 handler
                // returns early while it is null.
                showProgressDialog(true);
                NetworkController.getInstance().requestVMQ44(this, content.getCardId());

                if (mWelcomeBlock.getVisibility() == View.GONE)
                    mWelcomeBlock.setVisibility(View.VISIBLE);

                // Writes the membership into the local database; updateMembership suggests this
                // overwrites the previous record.
                MyMembershipData myMembershipData = new MyMembershipData(content);
                DatabaseManager.getSingleton(getActivity().getApplicationContext()).requestDataBase(RequestTypeDb.updateMembership, myMembershipData);

                if (getActivity() instanceof HomeTabActivity) {
                    // A String tag is passed to the activity as its detail tag; any other tag
                    // becomes "".
                    String detailTag = (null != tag && tag instanceof String) ? String.valueOf(tag) : "";

                    HomeTabActivity homeTabActivity = (HomeTabActivity) getActivity();
                    homeTabActivity.setUMembershipDetailData(content, detailTag);
                }

                // The grade icon and the analytics user property both follow the card level text.
                setMemberGradeIcon(content.getCardLevel());
                String memberGuideTxt = "";
                // Without a me-plus code the guide text is just the card level; otherwise the card
                // level and category are formatted together.
                if (TextUtils.isEmpty(content.getMePlusCode())) {
                    memberGuideTxt = content.getCardLevel();
                } else {
                    String category = DisplayUtil.getCategoryStr(getContext(), content.getMePlusCode());
                    memberGuideTxt = String.format(getString(R.string.uplus_lnb_membership_guide), content.getCardLevel(), category);
                }

                SlideFragment slideFragment = getSlideFragment();
                slideFragment.setMembershipGuideInfo(memberGuideTxt);
            } else {
                mWelcomeBlock.setVisibility(View.GONE);
            }

            // VEQ10 is requested whether VMQ07 succeeded or not, so the welcome message is always
            // refreshed.
            NetworkController.getInstance().requestVEQ10(this);

        } else if ("VGQ62".equals(requestName)) {
            VGQ62Data content = (VGQ62Data) ((NfcSgwData) response).getData("VGQ62");
            // Success keeps the list for later rebuilds. Failure shows one default, empty item so
            // the block still appears. A successful but empty list leaves the block hidden,
            // because setupBannerPager returns early.
            if ("200".equals(content.getCode())) {
                mainBannerList = content.getContents();
                setupBannerPager(content.getContents());
            } else {
                List<VGQ62Data.Item> defalutList = new ArrayList<>();
                defalutList.add(new VGQ62Data.Item());
                setupBannerPager(defalutList);
            }

        } else if ("VBQ04".equals(requestName)) {

            VBQ04Data content = (VBQ04Data) ((NfcSgwData) response).getData("VBQ04");

            // A non-empty list shows the block, logs its impression and builds a fresh adapter
            // through setRecommend. An empty list leaves the block hidden. A non-200 code shows
            // the server message.
            if ("200".equals(content.getCode())) {
                VBQ04Data.Attribute attr = content.getAttribute();
                List<SBrandItem> brandList = content.getContents();
                if (brandList.size() > 0) {
                    mRecommendedPartnersBlock.setVisibility(View.VISIBLE);
                    setDefaultCommonParam();
                    UGoogleAnalytics.with(mContext).setModuleImpression("추천 제휴처 블록");

                    setRecommend();

                    // The title code passed to the adapter is derived from the list type and the
                    // brand types in setBrandTitle.
                    String mBrandTitle = setBrandTitle(attr.getBrandListType(), brandList);

                    if (null != mBrandAdapter) {
                        mRvBrand.setVisibility(View.VISIBLE);
                        mRvBrand.scrollToPosition(0);
                        mBrandAdapter.setList(brandList, mBrandTitle);
                    }
                }
            } else {
                showToast(content.getMessage());
            }
        } else if ("VGQ63".equals(requestName)) {
            VGQ63Data content = (VGQ63Data) ((NfcSgwData) response).getData("VGQ63");
            if ("200".equals(content.getCode())) {
                VGQ63Data.Banner banners = content.getBannerList();
                // The event block is shown only when the reported count is non-empty and not "0".
                // Failures keep it hidden from placedInOrder.
                String count = banners.getAttribute().getCount();
                if ((!TextUtils.isEmpty(count)) && (!TextUtils.equals("0", count))) {
                    mEventBlock.setVisibility(View.VISIBLE);
                    setDefaultCommonParam();
                    UGoogleAnalytics.with(mContext).setModuleImpression("이벤트 블록");

                    setEvent();
                    mRvEventAdapter.setList(banners.getContents());
                }
            }
        } else if ("VGQ71".equals(requestName)) {
            VGQ71Data content = (VGQ71Data) ((NfcSgwData) response).getData("VGQ71");
            if ("200".equals(content.getCode())) {
                // An empty ranking list leaves the discount block hidden.
                List<VGQ71Data.List.Item> mRanks = content.getList().getContents();
                if (mRanks.size() > 0) {
                    mDiscountBlock.setVisibility(View.VISIBLE);
                    setDefaultCommonParam();
                    UGoogleAnalytics.with(mContext).setModuleImpression("요금 할인 블록");

                    setDiscount();
                    mRvDiscountAdapter.setList(mRanks);
                }
            }
        } else if ("VGQ73".equals(requestName)) {
            VGQ73Data content = (VGQ73Data) ((NfcSgwData) response).getData("VGQ73");
            // The list and its attribute are read before the code is checked. A missing attribute
            // leaves count empty, which then hides the block.
            VGQ73Data.List mCoupons = content.getList();

            String count = "";
            if (null != mCoupons.getAttribute()) {
                count = mCoupons.getAttribute().getCount();
            }
            // Needs code "200", a non-empty count other than "0", and a non-empty item list. Only
            // failing the first three conditions actively hides the block; an empty list with a
            // valid count just leaves it as it was.
            if ("200".equals(content.getCode()) && (!TextUtils.isEmpty(count)) && (!"0".equals(count))) {
                List<VGQ73Data.List.Item> mContents = mCoupons.getContents();
                if (mContents.size() > 0) {
                    mCouponBlock.setVisibility(View.VISIBLE);
                    setDefaultCommonParam();
                    UGoogleAnalytics.with(mContext).setModuleImpression("쿠폰 블록");

                    setCoupon();
                    // The "view all" button label comes from the server and is shown only when
                    // that label is non-empty.
                    if (null != content.getDetail()) {
                        String moreButtonName = content.getDetail().getMoreButtonName();
                        if (!TextUtils.isEmpty(moreButtonName)) {
                            btnCouponAll.setText(moreButtonName);
                            btnCouponAll.setVisibility(View.VISIBLE);
                        }
                    }
                    mRvCouponAdapter.setList(mContents);
                }
            } else {
                mCouponBlock.setVisibility(View.GONE);
            }
        } else if ("VGA20".equals(requestName)) {

            // For members, VGA20 is the response that closes the progress opened by
            // requestCommonApi.
            dismissProgressDialog();

            VGA20Data content = (VGA20Data) ((NfcSgwData) response).getData("VGA20");

            if ("200".equals(content.getCode())) {

                String mName;
                try {
                    // The user name arrives encrypted. A key is derived from the header token, the
                    // name is decrypted and then URL-decoded as UTF-8. Any failure in these steps
                    // falls back to the generic "customer" string.
                    mName = URLDecoder.decode(LogicCrypto.decrypt(LogicCrypto.makeKeyFromToken(content.getHeaderToken()), content.getUserName()), "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                    mName = getString(R.string.customer);
                }

                if (TextUtils.isEmpty(mName)) {
                    mName = getString(R.string.customer);
                }

                // Stored so the VAQ09 handler and setWelcomeMessage can use the name later without
                // another request.
                UPreference.getInstance().setUserName(mName);

                // mWelcomeMessage is non-empty only when VAQ09 arrived before any name was stored.
                // In that case this branch finishes the deferred welcome text, so the result is
                // the same in either response order.
                if (!TextUtils.isEmpty(mWelcomeMessage)) {
                    String welcomeMsg = String.format(getString(R.string.home_welcome_message), mName, mWelcomeMessage);

                    SlideFragment slideFragment = getSlideFragment();
                    slideFragment.setUserInfo(welcomeMsg);

                    // Only status "46" also writes the welcome text onto the home screen; for
                    // other statuses it goes to the side panel only.
                    if (UPreference.getInstance().getMemberStatus().equals("46")) {
                        TextView TV = mRootView.findViewById(R.id.tv_welcome_message);
                        TV.setText(welcomeMsg);
                    }

                }
            }
        } else if ("VGQ05".equals(requestName)) {
            VGQ05Data content = (VGQ05Data) ((NfcSgwData) response).getData("VGQ05");
            if (null != content && "200".equals(content.getCode())) {
                String newNotice;
                // A new notice version replaces the stored version and read flag with the
                // server's. The same version reuses the stored flag. The side panel marks a new
                // notice when the flag is "N".
                if (!UPreference.getInstance().getNoticeVer().equals(content.getNoticeVer())) {
                    newNotice = content.getNoticeYn();
                    UPreference.getInstance().setNoticeVer(content.getNoticeVer());
                    UPreference.getInstance().setNoticeRead(newNotice);

                } else {
                    newNotice = UPreference.getInstance().getNoticeRead();
                }
                SlideFragment slideFragment = getSlideFragment();
                slideFragment.setNewNotice("N".equals(newNotice));

            }

        } else if ("VBQ03".equals(requestName)) {

            VBQ03Data emp = (VBQ03Data) ((NfcSgwData) response).getData("VBQ03");

            if (null != emp && "200".equals(emp.getCode())) {
                // The side panel shows new benefits whenever the server date differs from the
                // stored one. The server date is handed over as pending rather than stored here.
                String curDate = emp.getBenefitModDate();
                String preDate = UPreference.getInstance().getBenefitModDate();

                SlideFragment slideFragment = getSlideFragment();
                slideFragment.setNewEvent(!preDate.equals(curDate));
                slideFragment.savePendingEventData(curDate);


            }
        } else if ("VGQ54".equals(requestName)) {
            dismissProgressDialog();
            VGQ54Data content = (VGQ54Data) ((NfcSgwData) response).getData("VGQ54");
            if (null != content && "200".equals(content.getCode())) {
                getSlideFragment().setTelecomInfo(content.getMembersPoint());
            } else {
                // Non-200 results show the server message, except for refresh-tagged calls.
                if (!TAG_REFRESH_INIT.equals(tag))
                    showToast(content.getMessage());
            }
        } else if ("VAQ09".equals(requestName)) {
            // Non-members never get VGA20, so for them this response closes the progress dialog.
            if (!DisplayUtil.isMember()) {
                dismissProgressDialog();
            }
            VAQ09Data emp = (VAQ09Data) ((NfcSgwData) response).getData("VAQ09");
            if ("200".equals(emp.getCode())) {
                String welcomeMsg = emp.getWelcomeMsg();
                String status = UPreference.getInstance().getMemberStatus();

                // Empty status: the welcome text uses the generic name and goes onto the home
                // screen. "46": it uses the stored name and goes to both the home screen and the
                // side panel. Any other status: only the side panel. With no stored name yet, the
                // text is kept in mWelcomeMessage for VGA20.
                if (status.equals("")) {
                    String name = getString(R.string.customer);
                    welcomeMsg = String.format(getString(R.string.home_welcome_message), name, welcomeMsg);
                    TextView TV = mRootView.findViewById(R.id.tv_welcome_message);
                    TV.setText(welcomeMsg);
                } else if (status.equals("46")) {
                    String username = UPreference.getInstance().getUserName();
                    if (TextUtils.isEmpty(username)) {
                        mWelcomeMessage = welcomeMsg;
                    } else {
                        welcomeMsg = String.format(getString(R.string.home_welcome_message), username, welcomeMsg);
                        TextView TV = mRootView.findViewById(R.id.tv_welcome_message);
                        TV.setText(welcomeMsg);

                        SlideFragment slideFragment = getSlideFragment();
                        slideFragment.setUserInfo(welcomeMsg);
                    }
                } else {
                    String username = UPreference.getInstance().getUserName();
                    if (TextUtils.isEmpty(username)) {
                        mWelcomeMessage = welcomeMsg;
                    } else {
                        welcomeMsg = String.format(getString(R.string.home_welcome_message), username, welcomeMsg);
                        SlideFragment slideFragment = getSlideFragment();
                        slideFragment.setUserInfo(welcomeMsg);
                    }
                }
            }
        } else if ("VPQ10".equals(requestName)) {
            dismissProgressDialog();
            VPQ10Data emp = (VPQ10Data) ((NfcSgwData) response).getData("VPQ10");
            if (null != emp && "200".equals(emp.getCode())) {
                // Agreement "Y" is persisted, the limit row is stored locally, and the price is
                // redrawn from that stored row. The price shown is read back from the database,
                // not taken directly from this response.
                if (TextUtils.equals(emp.getAgreeYn(), "Y")) {

                    UPreference.getInstance().setPaymentUseAgree(emp.getAgreeYn());

                    MyMicroPayment myMicroPayment = new MyMicroPayment(emp);
                    DatabaseManager.getSingleton(getContext()
                            .getApplicationContext())
                            .requestDataBase(RequestTypeDb.insertMicroPayment, myMicroPayment);

                    MembershipData data = getPaymentData();
                    if (data != null) {
                        String point = DisplayUtil.addCommaNumberStr(data.getPoint());
                        String pointStr = String.format(getContext().getString(R.string.won_num), point);
                        mRvMyWalletAdapter.setPrice(pointStr);

                        SlideFragment slideFragment = getSlideFragment();
                        slideFragment.setPaymentInfo(data.getPoint());
                    }
                } else if (TextUtils.equals(PAYMENT_INFO_REQUEST, (String) tag)) {
                    showPopupAgreeToUse();
                }
            }
        } else if ("VPA05".equals(requestName)) {
            // Last step of the agreement chain, sent by onAuthResult. Success shows a confirmation
            // dialog, draws the price from the local row and stores agreement "Y"; failure shows
            // the server's message in a dialog.
            dismissProgressDialog();
            VPA05Data content = (VPA05Data) ((NfcSgwData) response).getData("VPA05");
            if (null != content && "200".equals(content.getCode())) {
                DialogFactory.newOneButtonDialog(getContext(), null, getString(R.string.payment_use_agree_success), null, false).show();
                MembershipData data = getPaymentData();
                if (data != null) {

                    String point = DisplayUtil.addCommaNumberStr(data.getPoint());
                    String pointStr = String.format(getContext().getString(R.string.won_num), point);
                    mRvMyWalletAdapter.setPrice(pointStr);
                    SlideFragment slideFragment = getSlideFragment();
                    slideFragment.setPaymentInfo(data.getPoint());
                }

                UPreference.getInstance().setPaymentUseAgree("Y");

            } else {
                DialogFactory.newOneButtonDialog(getContext(), null, content.getMessage(), null, false).show();
            }
        } else if ("VMQ44".equals(requestName)) {
            dismissProgressDialog();
            VMQ44Data content = (VMQ44Data) ((NfcSgwData) response).getData("VMQ44");
            // VMQ44 is ignored without a successful payload or a stored VMQ07 result, since the
            // benefit row is built from both.
            if (null == content || !"200".equals(content.getCode()) || null == mVMQ07Data)
                return;

            // onlyCoopCode is true when the trimmed monthAvil equals "0". In that case only the
            // first item's name, icon and code are used; otherwise every item's icon is collected.
            boolean onlyCoopCode = content.getAttribute().getMonthAvil().trim().equals("0") ? true : false;

            String mePlusCode = "";
            String imgUrl = "";
            String coopCode = "";
            String coopName = "";
            ArrayList<String> mAffiliateIconList = new ArrayList<>();

            List<VMQ44Data.Item> list = content.getContents();
            if (onlyCoopCode) {
                coopName = list.get(0).getCoopName();
                imgUrl = list.get(0).getImgUrl();
                coopCode = list.get(0).getCoopCode();

                /**
                 * 파이어베이스 사용자 정보
                 */
                kokName = coopName;
                // The chosen partner name is also recorded as an analytics user property and kept
                // in kokName.
                UGoogleAnalytics.with(mContext).getFirebaseAnalytics().setUserProperty("user_mykok_type", kokName);
                UGoogleAnalytics.with(mContext).setUserProperty();
            } else {
                for (VMQ44Data.Item item : list) {
                    mAffiliateIconList.add(item.getImgUrl());
                }
            }

            // A non-empty me-plus code from VMQ07 is what counts as telecom info below.
            boolean hasTelecomInfo = false;
            if (!TextUtils.isEmpty(mVMQ07Data.getMePlusCode())) {
                mePlusCode = mVMQ07Data.getMePlusCode();
                hasTelecomInfo = true;
            }
            // The old benefit row is removed first, so repeated VMQ44 responses replace the row
            // instead of stacking rows.
            mRvMyWalletAdapter.deleteBenefitRow();

            // The status written here is what the ID_KOK click reads. accessYn "Y" with telecom
            // info gives 3003 (single partner) or 3002 (icon list). accessYn "Y" without telecom
            // info gives 3001. dispYn "Y" gives 3004 with icons. Anything else gives -1, which the
            // click ignores.
            if (mVMQ07Data.getAccessYn().equals("Y")) {
                if (hasTelecomInfo) {
                    if (onlyCoopCode) {
                        Bundle extInfo = new Bundle();
                        extInfo.putInt("key_benefit_status", 3003);
                        extInfo.putString("key_kok_code", mePlusCode);
                        extInfo.putString("key_coop_code", coopCode);
                        extInfo.putString("key_benefit_service", coopName);
                        extInfo.putString("key_benefit_icon", imgUrl);
                        mRvMyWalletAdapter.addRow(new MyWalletAdapter.MyWalletData(1003, "", extInfo));
                    } else {
                        Bundle extInfo = new Bundle();
                        extInfo.putInt("key_benefit_status", 3002);
                        extInfo.putString("key_kok_code", mePlusCode);
                        extInfo.putString("key_coop_code", coopCode);
                        mRvMyWalletAdapter.addRow(new MyWalletAdapter.MyWalletData(1003, "", extInfo));
                        mRvMyWalletAdapter.setAffiliateIconList(mAffiliateIconList);
                    }
                } else {
                    Bundle extInfo = new Bundle();
                    extInfo.putInt("key_benefit_status", 3001);
                    extInfo.putString("key_coop_code", coopCode);

                    mRvMyWalletAdapter.addRow(new MyWalletAdapter.MyWalletData(1003, "", extInfo));
                }
            } else if (mVMQ07Data.getDispYn().equals("Y")) {
                Bundle extInfo = new Bundle();
                extInfo.putInt("key_benefit_status", 3004);
                extInfo.putString("key_kok_code", mePlusCode);
                extInfo.putString("key_coop_code", coopCode);
                mRvMyWalletAdapter.addRow(new MyWalletAdapter.MyWalletData(1003, "", extInfo));
                mRvMyWalletAdapter.setAffiliateIconList(mAffiliateIconList);
            } else {
                Bundle extInfo = new Bundle();
                extInfo.putInt("key_benefit_status", -1);
                extInfo.putString("key_coop_code", coopCode);
                mRvMyWalletAdapter.addRow(new MyWalletAdapter.MyWalletData(1003, "", extInfo));
            }

            // Computes the accumulated discount the same way as the VMQ07 branch and sends it to
            // the side panel with the card level.
            String accumulateDiscount = getString(R.string.uplus_membership_point_unlimit);

            if (TextUtils.equals(mVMQ07Data.getTotalPoint().trim(), "0")) {
            } else {
                String point = DisplayUtil.addCommaNumberStr(mVMQ07Data.getTotalPoint());
                accumulateDiscount = String.format(getString(R.string.won_num), point);
            }

            SlideFragment slideFragment = getSlideFragment();
            slideFragment.setUMembershipInfo(mVMQ07Data.getCardLevel(), "", accumulateDiscount, "", "", "");
        } else if ("VMQ29".equals(requestName)) {
            // Handles the VMQ29 sent from a brand click, which carries no tag bundle, so the link
            // channel is fixed at "00" and no deep URL is passed.
            dismissProgressDialog();
            VMQ29Data content = (VMQ29Data) ((NfcSgwData) response).getData("VMQ29");
            if ("200".equals(content.getCode())) {
                Intent intent;
                if (TextUtils.equals(content.getExtCardAble(), "00")) {
                    intent = new Intent(getContext(), MembersShopGuideActivity.class);
                    intent.putExtra("key_members_shop_guide_url", content.getExtNotiImg());
                    if ("Y".equals(content.getChkSubInfo())) {
                        intent.putExtra("key_members_shop_need_signup_info", true);
                    }
                    intent.putExtra("key_members_shop_linkchannel_type", "00");
                } else {
                    intent = new Intent(getContext(), MembersShopBridgeActivity.class);
                    intent.putExtra("key_members_shop_userinfo", content.getUserInfo());
                }
                startActivity(intent);
            } else {
                showToast(content.getMessage());
            }
        } else if ("VEQ10".equals(requestName)) {
            dismissProgressDialog();
            VEQ10Data content = (VEQ10Data) ((NfcSgwData) response).getData("VEQ10");
            // The event count drives the welcome message. A failure passes "", which
            // setWelcomeMessage turns into "0".
            if ("200".equals(content.getCode()))
                setWelcomeMessage(content.getAttribute().getCount());
            else
                setWelcomeMessage("");
        }
    }

    @Override
    public void onResponseError(String requestName, Object tag, VolleyError error) {
        super.onResponseError(requestName, tag, error);

        // Any error closes the progress dialog, even when other requests are still pending.
        dismissProgressDialog();
        String defaultPlaceOrder = "B1,B2,B3,B4,B5";

        //VGQ70 error시 requestCommonApi handle.
        if ("VGQ70".equals(requestName)) {
            // Builds the default layout anyway, so the screen is usable when the order request
            // fails.
            placedInOrder(defaultPlaceOrder);
            requestCommonApi(false);
        } else if ("VGQ62".equals(requestName)) {
            // On failure the main banner block stays hidden, and no fallback banner is built the
            // way a non-200 VGQ62 success gets one.
            mMainBannerBlock.setVisibility(View.GONE);
        } else if ("VGQ63".equals(requestName)) {
            String mCategory = (String) tag;
            if (TAG_EXTRA_BANNER_LISTTYPE.equals(tag)) {
                mEventBlock.setVisibility(View.GONE);
            }
        } else if ("VEQ10".equals(requestName)) {
            setWelcomeMessage("");
        } else if ("VGQ71".equals(requestName)) {
            mDiscountBlock.setVisibility(View.GONE);
        } else {
            // Errors for requests not listed above show a message derived from the request name
            // and error.
            showToast(NetworkUtil.getErrorMessage(getContext(), requestName, error));
        }
    }

    /**
     * Server가 내려주는 리스트 순서대로 Display
     */

    private void placedInOrder(String order) {
        // Rebuilds from scratch: every block except the welcome block is inflated again. Block
        // fields point to the new views, and each block's request is sent again.
        mRootLayout.removeAllViews();

        LayoutInflater _inflater = LayoutInflater.from(getContext());
        // Other-telecom users get only the main banner and recommended partners; B3 to B5 are
        // skipped.
        boolean isOtherTelecom = DisplayUtil.isOtherTelecomUser();

        mRootLayout.addView(mWelcomeBlock);
        // The wallet rows depend on the member status stored in preferences at the time of the
        // rebuild.
        callInfoData();

        String[] array = order.split(",");
        for (String key : array) {
            // Ids are trimmed, so "B1, B2" works. Unknown or empty ids are ignored. A repeated id
            // inflates a second block and the field keeps only the latest one.
            String id = key.trim();
            switch (id) {
                case "B1": {//Main Banner
                    // The block is added hidden. setupBannerPager shows it once the VGQ62 response
                    // has items. The impression is logged here at inflation, before any content is
                    // shown.
                    mMainBannerBlock = _inflater.inflate(R.layout.layout_home_main_banner, null, false);
                    mRootLayout.addView(mMainBannerBlock);
                    setMainBanner();

                    //FireBase Analytics 모듈 노출
                    setDefaultCommonParam();
                    UGoogleAnalytics.with(mContext).setModuleImpression("메인 배너 블록");
                    mMainBannerBlock.setVisibility(View.GONE);
                    break;
                }
                // Added hidden; the VBQ04 handler reveals it only for a non-empty brand list.
                case "B2": {//추천제휴처
                    mRecommendedPartnersBlock = _inflater.inflate(R.layout.layout_home_recommended_partners, null, false);
                    mRootLayout.addView(mRecommendedPartnersBlock);
                    mRecommendedPartnersBlock.setVisibility(View.GONE);
                    requestBrand();
                    break;
                }
                case "B3": {//요금 할인 혜택
                    // Each of these blocks is inflated, added hidden and requested in the same
                    // step; its response handler decides whether it becomes visible.
                    if (!isOtherTelecom) {
                        mDiscountBlock = _inflater.inflate(R.layout.layout_home_discount, null, false);
                        mRootLayout.addView(mDiscountBlock);
                        mDiscountBlock.setVisibility(View.GONE);
                        NetworkController.getInstance().requestVGQ71(this);
                    }
                    break;
                }
                case "B4": {//쿠폰
                    if (!isOtherTelecom) {
                        mCouponBlock = _inflater.inflate(R.layout.layout_home_coupon, null, false);
                        mRootLayout.addView(mCouponBlock);
                        mCouponBlock.setVisibility(View.GONE);
                        requestCategoryBanner();
                    }
                    break;
                }
                case "B5": {//이벤트
                    if (!isOtherTelecom) {
                        mEventBlock = _inflater.inflate(R.layout.layout_home_event, null, false);
                        mRootLayout.addView(mEventBlock);
                        mEventBlock.setVisibility(View.GONE);
                        requestListBanner();
                    }
                    break;
                }
            }
        }

        // The ad block and footer always follow the ordered blocks, whatever order the server
        // sends.
        View googleAdsBlock = _inflater.inflate(R.layout.layout_home_google_ad, null, false);
        mRootLayout.addView(googleAdsBlock);
        setGoogleAd(googleAdsBlock);

        View footBlock = _inflater.inflate(R.layout.layout_home_footer, null, false);
        mRootLayout.addView(footBlock);
        setFooter(footBlock);


        // Requests a redraw of the rebuilt container.
        mRootLayout.invalidate();
    }

    // HOME_WELCOME_INFO
    private void callInfoData() {

        // The wallet list lives in the welcome block, which is found through mRootView after that
        // block has been re-attached.
        mRvMyWallet = mRootView.findViewById(R.id.rv_info);
        String memberStatus = UPreference.getInstance().getMemberStatus();

        // Picks wallet rows by the stored member status. A new adapter is made per status branch.
        // Statuses "" and "46" hide the list and set the normal grade icon. Other statuses change
        // nothing, so the adapter field keeps whatever it had before.
        switch (memberStatus) {
            case "41":
            case "42":
            case "43": {
                mRvMyWallet.setVisibility(View.VISIBLE);
                mRvMyWalletAdapter = new MyWalletAdapter(getContext(), mRvMyWallet, this);
                mRvMyWallet.setAdapter(mRvMyWalletAdapter);

                // Both rows are added with no bundle, so neither carries a blocking reason.
                mRvMyWalletAdapter.addRow(new MyWalletAdapter.MyWalletData(1001, "", null));
                mRvMyWalletAdapter.addRow(new MyWalletAdapter.MyWalletData(1002, "", null));
            }
            break;

            case "44": {
                mRvMyWallet.setVisibility(View.VISIBLE);
                mRvMyWalletAdapter = new MyWalletAdapter(getContext(), mRvMyWallet, this);
                mRvMyWallet.setAdapter(mRvMyWalletAdapter);
                // The bundle under "key_clogged_reason" carries the text the row shows. "44"
                // attaches it to the second row only; "45" and "47" attach their reasons to both
                // rows.
                Bundle extInfo = new Bundle();
                extInfo.putString("key_clogged_reason", getString(R.string.home_mywallet_clogged_reason_nineteen_age));

                mRvMyWalletAdapter.addRow(new MyWalletAdapter.MyWalletData(1001, "", null));
                mRvMyWalletAdapter.addRow(new MyWalletAdapter.MyWalletData(1002, "", extInfo));
            }
            break;

            case "45": {
                mRvMyWallet.setVisibility(View.VISIBLE);
                mRvMyWalletAdapter = new MyWalletAdapter(getContext(), mRvMyWallet, this);
                mRvMyWallet.setAdapter(mRvMyWalletAdapter);
                Bundle extInfo = new Bundle();
                extInfo.putString("key_clogged_reason", getString(R.string.home_mywallet_clogged_reason_corporation));

                mRvMyWalletAdapter.addRow(new MyWalletAdapter.MyWalletData(1001, "", extInfo));
                mRvMyWalletAdapter.addRow(new MyWalletAdapter.MyWalletData(1002, "", extInfo));
            }
            break;

            case "49": {
                mRvMyWallet.setVisibility(View.VISIBLE);
                mRvMyWalletAdapter = new MyWalletAdapter(getContext(), mRvMyWallet, this);
                mRvMyWallet.setAdapter(mRvMyWalletAdapter);
                Bundle extInfo = new Bundle();
                extInfo.putString("key_clogged_reason", getString(R.string.home_mywallet_clogged_reason_corporation));

                mRvMyWalletAdapter.addRow(new MyWalletAdapter.MyWalletData(1001, "", null));
                mRvMyWalletAdapter.addRow(new MyWalletAdapter.MyWalletData(1002, "", extInfo));
            }
            break;
            case "47": {
                mRvMyWallet.setVisibility(View.VISIBLE);
                mRvMyWalletAdapter = new MyWalletAdapter(getContext(), mRvMyWallet, this);
                mRvMyWallet.setAdapter(mRvMyWalletAdapter);
                Bundle extInfo = new Bundle();
                extInfo.putString("key_clogged_reason", getString(R.string.home_mywallet_clogged_reason_prepaid_phone));

                mRvMyWalletAdapter.addRow(new MyWalletAdapter.MyWalletData(1001, "", extInfo));
                mRvMyWalletAdapter.addRow(new MyWalletAdapter.MyWalletData(1002, "", extInfo));
            }
            break;

            case "":
            case "46": {
                // Without the wallet, the grade icon falls back to the normal level, since
                // level_normal matches none of the named grades.
                mRvMyWallet.setVisibility(View.GONE);
                String memberType = getString(R.string.level_normal);
                setMemberGradeIcon(memberType);
            }
            break;

            default:
                break;
        }
    }

    private void setWelcomeMessage(String message) {
        // An empty count is shown as "0".
        if (TextUtils.isEmpty(message))
            message = "0";

        Spanned htmlText;
        // On API 24 and up, the HTML is parsed in legacy mode; older devices use the
        // single-argument form, which takes no mode flag. The format fills in the stored user name
        // and the count.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            htmlText = Html.fromHtml(String.format(getContext().getString(R.string.apptech_welcome_message), UPreference.getInstance().getUserName(), message), Html.FROM_HTML_MODE_LEGACY);
        } else {
            htmlText = Html.fromHtml(String.format(getContext().getString(R.string.apptech_welcome_message), UPreference.getInstance().getUserName(), message));
        }
        TextView TV = mRootView.findViewById(R.id.tv_welcome_message);
        TV.setText(htmlText);
        // The count is copied into a final local so the click listener captures this call's value,
        // and BenefitActivity receives it as "BENEFIT_COUNT".
        final String mMessage = message;
        TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkController.getInstance().requestVGA33(new ResponseListener() {
                    @Override
                    public void onResponseSuccess(String requestName, Object tag, Object response) {

                    }

                    @Override
                    public void onResponseError(String requestName, Object tag, VolleyError error) {

                    }
                }, "M2", "10", null, null, null);

                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 맞춤혜택", "");
                Intent intent = new Intent(getContext(), BenefitActivity.class);
                intent.putExtra("BENEFIT_COUNT", mMessage);
                startActivity(intent);

            }
        });
    }

    private void setMemberGradeIcon(String memberType) {
        // Records the grade as an analytics user property before picking the icon.
        ImageView iv = mRootView.findViewById(R.id.iv_member_grade);

        /**
         * 파이어베이스 애널리틱스
         * 사용자 정보 - 멤버십 등급
         */
        UGoogleAnalytics.with(mContext).getFirebaseAnalytics().setUserProperty("member_type", memberType);
        UGoogleAnalytics.with(mContext).setUserProperty();


        // Matches exact, case-sensitive strings: "VVIP", "VIP" and "DIAMOND". Anything else,
        // including null-free unknown levels, gets the normal icon.
        switch (memberType) {
            case "VVIP": {
                iv.setImageResource(R.drawable.img_proifile_home_vvip);
                break;
            }
            case "VIP": {
                iv.setImageResource(R.drawable.img_proifile_home_vip);
                break;
            }
            case "DIAMOND": {
                iv.setImageResource(R.drawable.img_proifile_home_dia);
                break;
            }
            default: {
                iv.setImageResource(R.drawable.img_proifile_home_nor);
                break;
            }
        }
    }

    private BannerViewPager bannerPager;
    private View bannerCounterLayer;
    private TextView tvBannerHomePageCounter;
    private TextView btnCouponAll;
    private BannerPagerAdapter bannerAdapter;
    /**
     * Points at the banner block from the latest placedInOrder; setupBannerPager turns it visible.
     */
    private View mMainBannerBlock;

    private void setMainBanner() {
        NetworkController.getInstance().requestVGQ62(this);
    }


    private void setupBannerPager(final List<VGQ62Data.Item> contents) {
        // Null or empty content returns before the block is shown, so it stays hidden.
        if (null == contents || contents.size() == 0)
            return;

        List<BannerData> bannerList = new ArrayList<>();
        mMainBannerBlock.setVisibility(View.VISIBLE);

        for (VGQ62Data.Item item : contents) {
            bannerList.add(new BannerData(item));
        }

        // The pager and counter are found through mRootView, which returns the first matching view
        // in the tree.
        bannerPager = mRootView.findViewById(R.id.vp_banner);
        tvBannerHomePageCounter = mRootView.findViewById(R.id.banner_main_count_text);

        // A new adapter is built on every call, so a configuration change replaces the previous
        // one.
        bannerAdapter = new BannerPagerAdapter(
                getActivity().getSupportFragmentManager(),
                bannerList,
                15,
                0, 0, true, 1);

        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.dimen_8dp));

        bannerCounterLayer = mRootView.findViewById(R.id.ll_main_banner_counter);

        // Below two banners the counter is made invisible but keeps its space. Above nine, the
        // first label is zero-padded, e.g. "01/12"; otherwise it is "1/5".
        int bannerSize = bannerAdapter.getRealCount();
        if (bannerSize < 2) {
            bannerCounterLayer.setVisibility(View.INVISIBLE);
        } else {
            if (bannerSize > 9) {
                bannerCounterLayer.setVisibility(View.VISIBLE);
                tvBannerHomePageCounter.setText("01" + "/" + bannerSize);
            } else {
                bannerCounterLayer.setVisibility(View.VISIBLE);
                tvBannerHomePageCounter.setText("1" + "/" + bannerSize);
            }
        }
        // Sliding is started on every setup. onNeedRefresh stops it before a full rebuild.
        bannerPager.initAutoSliding();
        bannerPager.startAutoSliding();
        bannerPager.setVisibility(View.VISIBLE);

        bannerPager.addBannerListener(new BannerViewPager.BannerListener() {
            @Override
            public void onPageChanged(int position) {
                // bannerSize is captured from this setup, so the counter keeps using that banner
                // count until the pager is set up again.
                HomeFragment.this.onBannerPageChanged(bannerSize, position);
            }
        });


        bannerPager.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (adjustMargin)
                    return;
                // Named as a width, but it holds the 32dp dimension that is divided by the pager's
                // aspect ratio below.
                int screenWidth = getResources().getDimensionPixelSize(R.dimen.dimen_32dp);
                // Skips layouts with no size, where the ratio would divide by zero.
                if (right != 0 && bottom != 0) { // avoid division by zero
                    final float whRatio = (float) right / (float) bottom;

                    // The bottom margin is 20dp minus 32dp divided by width over height, truncated
                    // to int. For example, with 20dp = 60px, 32dp = 96px and a 960x480 pager: the
                    // ratio is 2.0, 96 / 2.0 = 48, and 60 - 48 = 12px.
                    final int pageMargin = (int) (getResources().getDimensionPixelSize(R.dimen.dimen_20dp) - screenWidth / whRatio);

                    // Layout callbacks already run on the main thread, and runOnUiThread runs the
                    // block at once in that case.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            applyBannerBottomMargin(pageMargin);
                        }
                    });
                }
            }

            public void applyBannerBottomMargin(int pageMargin) {
                ConstraintLayout.LayoutParams paramge = (ConstraintLayout.LayoutParams) (bannerPager.getLayoutParams());
                paramge.bottomMargin = pageMargin;
                bannerPager.setLayoutParams(paramge);
            }
        });
    }

    /**
     * position is zero-based. With 12 banners, position 2 shows "03/12"; with 5 banners it shows
     * "3/5".
     */
    public void onBannerPageChanged(int bannerSize, int position) {
        String counterText = "";
        if (bannerSize > 9)
            counterText = String.format("%02d", position + 1) + "/" + bannerSize;
        else
            counterText = (position + 1) + "/" + bannerSize;

        tvBannerHomePageCounter.setText(counterText);
    }

    private RecyclerView mRvBrand;
    /**
     * Created only once a VBQ04 response has brands. Its existence is what lets onResume start
     * location, since the geocoder callbacks write into it.
     */
    private HomeRecommendAdapter mBrandAdapter; // 추천 제휴처 어댑터
    private View mRecommendedPartnersBlock;

    /**
     * Builds a new horizontal adapter on each call. The list stays invisible until the VBQ04
     * handler has set the items and made it visible.
     */
    private void setRecommend() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        mRvBrand = mRecommendedPartnersBlock.findViewById(R.id.rv_brand);
        mRvBrand.setLayoutManager(layoutManager);
        mBrandAdapter = new HomeRecommendAdapter(getContext(), this);
        mRvBrand.setAdapter(mBrandAdapter);
        mRvBrand.setVisibility(View.INVISIBLE);

        // The search button logs a VGA33 call with code "M4", whose result is ignored, and opens
        // total search.
        View searchBtn = mRecommendedPartnersBlock.findViewById(R.id.btn_search);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkController.getInstance().requestVGA33(new ResponseListener() {
                    @Override
                    public void onResponseSuccess(String requestName, Object tag, Object response) {

                    }

                    @Override
                    public void onResponseError(String requestName, Object tag, VolleyError error) {

                    }
                }, "M4", "10", null, null, null);
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 제휴처 검색", "추천 제휴처 블록");
                setDefaultCommonParam();
                Intent intent = new Intent(getContext(), TotalSearchActivity.class);
                startActivity(intent);
            }
        });
    }

    public void requestBrand() {// 추천 제휴처
        // Users with no membership request type "40"; everyone else requests "00".
        String memberType = DisplayUtil.isMemberNone() ? "40" : "00";
        requestBrand(memberType);
    }

    private void requestBrand(String memberType) {
        // Brands are always requested for one fixed default coordinate, never the device fix. The
        // device location only reaches the adapter later, through setAddress.
        Location location = new Location("U+MEMBERS_DEFAULT_LOCATION");
        location.setLatitude(37.5662952); //서울시청
        location.setLongitude(126.9779451);
        requestBrand(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), memberType);
    }

    private void requestBrand(String latitude, String longitude, String memberType) {
        NetworkController.getInstance().requestVBQ04(this, "", latitude, longitude, "", memberType);
    }

    /**
     * The code is returned as given, except for "40". For "40" it becomes "10" when any brand has
     * brand type "10", and "20" otherwise. For example, "40" with brand types ["20", "10"] gives
     * "10", and "00" stays "00".
     */
    private String setBrandTitle(String listType, List<SBrandItem> mBrands) {
        String memberType = listType;
        if ("40".equals(memberType)) {
            boolean isTelecom = false;
            if (null != mBrands) {
                for (SBrandItem info : mBrands) {
                    if ("10".equals(info.getBrandType())) {
                        isTelecom = true;
                        break;
                    }
                }
            }
            if (isTelecom) {
                memberType = "10";
            } else {
                memberType = "20";
            }
        }
        return memberType;
    }

    // 요금혜택
    private HomeDiscountAdapter mRvDiscountAdapter;
    /**
     * Added hidden by placedInOrder; the VGQ71 handler shows it when there are ranks.
     */
    private View mDiscountBlock;

    /**
     * A vertical list inside the outer NestedScrollView. Nested scrolling is off so the outer view
     * does the scrolling. Change animations are off so updated items are not cross-faded.
     */
    private void setDiscount() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRvDiscountAdapter = new HomeDiscountAdapter(getContext(), this);

        RecyclerView rvDiscount = mDiscountBlock.findViewById(R.id.rv_discount);
        rvDiscount.setLayoutManager(layoutManager);
        rvDiscount.setAdapter(mRvDiscountAdapter);
        rvDiscount.setNestedScrollingEnabled(false);

        RecyclerView.ItemAnimator animator = rvDiscount.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    // 쿠폰
    private RecyclerView mRvCoupon;
    /**
     * Created in setCoupon on each VGQ73 success that has items.
     */
    private HomeCouponAdapter mRvCouponAdapter;
    private View mCouponBlock;

    /**
     * A horizontal coupon list, set up like the discount list. btnCouponAll is kept in a field
     * because the VGQ73 handler sets its label and visibility after this runs.
     */
    private void setCoupon() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        mRvCoupon = mCouponBlock.findViewById(R.id.rv_coupon);
        mRvCouponAdapter = new HomeCouponAdapter(getContext(), this);

        mRvCoupon.setLayoutManager(layoutManager);
        mRvCoupon.setAdapter(mRvCouponAdapter);
        mRvCoupon.setNestedScrollingEnabled(false);

        RecyclerView.ItemAnimator animator = mRvCoupon.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        btnCouponAll = mCouponBlock.findViewById(R.id.btn_all);
        btnCouponAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkController.getInstance().requestVGA33(new ResponseListener() {
                    @Override
                    public void onResponseSuccess(String requestName, Object tag, Object response) {

                    }

                    @Override
                    public void onResponseError(String requestName, Object tag, VolleyError error) {

                    }
                }, "N8", "10", null, null, null);
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 신규쿠폰 더보기", "쿠폰 블록");
                Intent couponIntent = new Intent(getContext(), CouponActivity.class);
                couponIntent.putExtra("key_move", 1);
                couponIntent.putExtra("key_page_move", true);
                startActivity(couponIntent);
            }
        });
    }

    // 이벤트
    private View mEventBlock;
    private RecyclerView mRvEvent;
    private EventListHomeAdapter mRvEventAdapter;

    /**
     * Despite the name, this sends the coupon request VGQ73, not a category banner request.
     */
    private void requestCategoryBanner() {
        NetworkController.getInstance().requestVGQ73(this);
    }

    /**
     * A vertical event list, without nested scrolling or change animations. Its "all" button logs
     * a VGA33 call with code "N5", whose result is ignored, and opens the event screen.
     */
    private void setEvent() {
        mRvEvent = mEventBlock.findViewById(R.id.rv_event);
        mRvEvent.setNestedScrollingEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRvEvent.setLayoutManager(layoutManager);
        mRvEventAdapter = new EventListHomeAdapter(getContext(), this);
        mRvEvent.setAdapter(mRvEventAdapter);

        RecyclerView.ItemAnimator animator = mRvEvent.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        View btnAll = mEventBlock.findViewById(R.id.btn_all);
        btnAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkController.getInstance().requestVGA33(new ResponseListener() {
                    @Override
                    public void onResponseSuccess(String requestName, Object tag, Object response) {

                    }

                    @Override
                    public void onResponseError(String requestName, Object tag, VolleyError error) {

                    }
                }, "N5", "10", null, null, null);
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 이벤트 더보기", "이벤트 블록");


                Intent intent = new Intent(getContext(), EventActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Tagged with the list-type value so an error for this call hides the event block.
     */
    private void requestListBanner() {
        NetworkController.getInstance().requestVGQ63(this, TAG_EXTRA_BANNER_LISTTYPE);
    }

    /**
     * Null until placedInOrder adds the ad block, which is why the lifecycle methods null-check
     * it.
     */
    private AdManagerAdView mGoogleMainBanner;

    private void setGoogleAd(View googleAdsBlock) {
        mGoogleMainBanner = googleAdsBlock.findViewById(R.id.home_google_ad_view);
        loadGoogleBanner();
    }


    /**
     * Holds the VAQ09 welcome text while no user name is stored yet; the VGA20 handler completes
     * it.
     */
    private String mWelcomeMessage = "";

    /**
     * The listener only logs load success or failure. A failed ad leaves the block in place, with
     * no retry.
     */
    private void loadGoogleBanner() {
        mGoogleMainBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                ULog.debug("GOOGLE AD : onAdLoaded()");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                ULog.debug("GOOGLE AD : onAdFailedToLoad");
            }
        });
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        mGoogleMainBanner.loadAd(adRequest);
    }


    /**
     * Third step of the agreement chain. Blocked environments get a dialog and stop here. A
     * password value of "0" first asks the user to set one up, and only the right button
     * continues. authFromLocal runs with cert type "15", and the result comes back in
     * onAuthResult.
     */
    public void popupAuth() {

        if (!Utility.isAccessAllowdEnv()) {
            DialogFactory.newOneButtonDialog(getContext(), getString(R.string.emul_prohibited_use_agree), null).show();
            return;
        }

        if ("0".equals(UPreference.getInstance().getAppPassword())) {
            DialogFactory.newTwoButtonDialog(getContext(), null, getString(R.string.app_password_setting_popup_description), R.string.cancel, R.string.app_password_seeting_confirm, new OnDialogEventListener() {
                @Override
                public void onDialogButtonClick(int actionId, int buttonId, Object items) {
                    if (buttonId == DialogConstant.BUTTON_RIGHT) {
                        ((HomeTabActivity) getActivity()).authFromLocal("REQUESTER_HOME", "15", false, -1);
                    }
                }
            }).show();
        } else {
            ((HomeTabActivity) getActivity()).authFromLocal("REQUESTER_HOME", "15", false, -1);
        }
    }

    public void onAuthResult(int resultCode, Object obj) {
        // Only a completed auth with cert type "15" sends VPA05 with the OTP id from the bundle.
        // Other results or types end the chain silently.
        if (resultCode == LocalAuthSupport.RESULT_AUTH_COMPLETE) {
            Bundle mBundle = (Bundle) obj;

            String otpId = mBundle.getString("key_otpid"); //OTPID 값을 획득하고
            String authType = mBundle.getString("key_cert_type");


            ULog.debug("HomeFragement - LocalAuthSupport.RESULT_AUTH_COMPLETE:");
            if (TextUtils.equals(authType, "15")) {
                NetworkController.getInstance().requestVPA05(this, otpId);
                ULog.debug("HomeFragement-request payment agree");
            }

        }

    }

    private void setFooter(View footerBlock) {
    }

    /**
     * Returns the first locally stored micro-payment row wrapped as MembershipData with the type
     * 562, or null when the table is empty. Several price redraws depend on this stored row.
     */
    private MembershipData getPaymentData() {
        List<HashMap<String, String>> dataList = DatabaseManager.getSingleton(getContext()
                .getApplicationContext())
                .requestDataBase(RequestTypeDb.readMicroPayment, null);
        if (dataList != null && !dataList.isEmpty()) {
            return new MembershipData(dataList.get(0), 562);
        }
        return null;
    }

    private LocationController locationManager;
    /**
     * Coordinates of the last accepted fix, written by the location callback and read by
     * findAddress.
     */
    private double mLatitude;
    private double mLongitude;
    /**
     * Name of the single partner from the last VMQ44 result that had only one, also sent to
     * analytics.
     */
    private String kokName = "";

    /**
     * Starts the Google service before asking for a fix; requestCurrentLocation may instead show
     * an update dialog.
     */
    public void startLocationManager() {
        locationManager.startGoogleService();
        requestCurrentLocation();
    }

    public void endLocationManager() {
        // The timeout is removed first, so a pending LOCATION_TIME_OUT cannot fire after updates
        // have stopped.
        mHandler.removeMessages(LOCATION_TIME_OUT);
        requestRemoveLocation();
        locationManager.endGoogleService();
    }

    public void requestCurrentLocation() {
        // A checkPlayServices result of 2 shows an update dialog that opens the store, and
        // requests no location. Any other result arms a 20000 ms (20 s) timeout and then
        // subscribes.
        if (locationManager.checkPlayServices() == 2) {
            // Google Play services needs an update
            DialogFactory.newTwoButtonDialog(getContext(), getString(R.string.update), getString(R.string.google_play_services_update_text), new OnDialogEventListener() {
                @Override
                public void onDialogButtonClick(int actionId, int buttonId, Object items) {
                    if (buttonId == DialogConstant.BUTTON_RIGHT) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            }).show();
        } else {
            Message message = new Message();
            message.what = LOCATION_TIME_OUT;
            mHandler.sendMessageDelayed(message, 20000);
            locationManager.requestUpdateLocation(locationListener);
        }
    }

    private void requestRemoveLocation() {
        locationManager.requestRemoveUpdate(locationListener);
    }

    private void findAddress() {
        Message message = new Message();
        message.what = FIND_ADDRESS_TIME_OUT;
        // Arms a 5-second FIND_ADDRESS_TIME_OUT. The handler does nothing with it, and a found
        // address removes it.
        mHandler.sendMessageDelayed(message, 5000);
        findAddress(mLatitude, mLongitude);
    }

    private void findAddress(final double lat, final double lon) {
        // The geocode starts only while the fragment is attached, since getString and getActivity
        // are needed below and a late fix may arrive after detach.
        if (!isAdded() || getActivity() == null || mContext == null) return;

        MapPoint mapPoint = MapPoint.mapPointWithGeoCoord(lat, lon);
        MapReverseGeoCoder mapReverseGeoCoder = new MapReverseGeoCoder(getString(R.string.daum_api_key), mapPoint, new MapReverseGeoCoder.ReverseGeoCodingResultListener() {
            @Override
            public void onReverseGeoCoderFoundAddress(MapReverseGeoCoder mapReverseGeoCoder, String s) {
                // A found address and its coordinates go to the brand adapter. A failed lookup
                // sends "" and 0.0 for both coordinates.
                mHandler.removeMessages(FIND_ADDRESS_TIME_OUT);
                mBrandAdapter.setAddress(s, lat, lon);
            }

            @Override
            public void onReverseGeoCoderFailedToFindAddress(MapReverseGeoCoder mapReverseGeoCoder) {
                mBrandAdapter.setAddress("", 0.0, 0.0);
            }
        }, getActivity());
        mapReverseGeoCoder.startFindingAddress();
    }

    /**
     * First step of the agreement chain, shown only for the tagged VPQ10. On confirm, a password
     * of "0" first asks for setup; then the secure password check is launched, and RESULT_OK
     * continues to popupAuth.
     */
    private void showPopupAgreeToUse() {
        DialogFactory.newTwoButtonDialog(getActivity(), null, getString(R.string.payment_popup_use_agree),
                R.string.payment_popup_use_agree_cancel, R.string.payment_popup_use_agree_ok, new OnDialogEventListener() {
                    @Override
                    public void onDialogButtonClick(int actionId, int buttonId, Object items) {
                        if (buttonId == DialogConstant.BUTTON_RIGHT) {
                            if ("0".equals(UPreference.getInstance().getAppPassword())) {
                                DialogFactory.newTwoButtonDialog(mContext, null, getString(R.string.app_password_setting_popup_description),
                                        R.string.cancel, R.string.app_password_seeting_confirm, new OnDialogEventListener() {
                                            @Override
                                            public void onDialogButtonClick(int actionId, int buttonId, Object items) {
                                                if (buttonId == DialogConstant.BUTTON_RIGHT) {
                                                    checkPasswordForPaymentAgree.launch(getLockCheckIntent(VALUE_PASSWORD_TYPE_SECURE));
                                                }
                                            }
                                        }).show();
                            } else {
                                checkPasswordForPaymentAgree.launch(getLockCheckIntent(VALUE_PASSWORD_TYPE_SECURE));
                            }
                        }
                    }
                }).show();
    }

    private Intent getLockCheckIntent(int type) {
        String appPassword = UPreference.getInstance().getAppPassword();
        boolean appPasswordNeedAuth = UPreference.getInstance().getAppPasswordNeedAuth();
        Intent intent = new Intent(mContext, PasswordCheckActivity.class);
        // The normal type is chosen only when the requested type is not secure and the user is not
        // in a payment status. Every call here passes the secure type, so the secure type is
        // always sent.
        if (type != VALUE_PASSWORD_TYPE_SECURE && !DisplayUtil.isPaymentUserStatus()) {
            intent.putExtra("key_password_type", VALUE_PASSWORD_TYPE_NORMAL);
        } else {
            intent.putExtra("key_password_type", VALUE_PASSWORD_TYPE_SECURE);
        }
        // When no extra auth is flagged and the password is "0", the check screen is opened in
        // password-setting mode.
        if (!appPasswordNeedAuth && "0".equals(appPassword)) {
            intent.putExtra("key_verification_type", VERIFICATION_TYPE_PASSWORD_SETTING);
        }
        return intent;
    }

    /**
     * Block ids matching the case labels that placedInOrder switches on; that switch compares
     * against the same literals directly.
     */
    private final String BLOCK_MAIN_BANNER = "B1";
    private final String BLOCK_RECOMMENDED_PARTNERS = "B2";
    private final String BLOCK_DISCOUNT = "B3";
    private final String BLOCK_COUPON = "B4";
    private final String BLOCK_EVENT = "B5";
}
