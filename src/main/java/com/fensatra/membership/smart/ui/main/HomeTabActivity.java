/*
 * Runs the main tabbed screen: it swaps three tab fragments in one container by showing and hiding
 * them, and keeps a wallet bottom sheet, a barcode popup frame, a side drawer and a title bar that
 * slides with scrolling. onCreate wires these views and then sends the startup requests; their
 * answers all come back through onResponseSuccess and onResponseError and are sorted by apiId. Tab
 * changes go through navigation clicks, onResume and onNewIntent, which all share the static
 * navPosition. mMovePage holds a tab move that is put off until the wallet sheet hides or a dialog
 * is dismissed. One hashMap of analytics parameters is rewritten before each logged event.
 * setupBottomTabLayout must run before setupMyWalletLayout, because it assigns mFragmentManager.
 */
package com.fensatra.membership.smart.ui.main;

import com.fensatra.membership.smart.database.RequestTypeDb;
import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.zenvitec.ZenvitecManager;
import com.fensatra.membership.smart.database.data.MyRecommContentsData;
import com.fensatra.membership.smart.localauth.LocalAuthSupport;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.SBrandItem;
import com.fensatra.membership.smart.network.data.VAQ06Data;
import com.fensatra.membership.smart.network.data.VAQ08Data;
import com.fensatra.membership.smart.network.data.VAQ12Data;
import com.fensatra.membership.smart.network.data.VBQ03Data;
import com.fensatra.membership.smart.network.data.VGA20Data;
import com.fensatra.membership.smart.network.data.VGQ05Data;
import com.fensatra.membership.smart.network.data.VGQ26Data;
import com.fensatra.membership.smart.network.data.VGQ52Data;
import com.fensatra.membership.smart.network.data.VGQ54Data;
import com.fensatra.membership.smart.network.data.VGQ61Data;
import com.fensatra.membership.smart.network.data.VMQ07Data;
import com.fensatra.membership.smart.network.data.VPA01Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.brand.BrandDetailActivity;
import com.fensatra.membership.smart.ui.brand.BrandListActivity;
import com.fensatra.membership.smart.ui.center.SelectJoinActvity;
import com.fensatra.membership.smart.ui.common.BarcodeTabPopup;
import com.fensatra.membership.smart.ui.custom.CustomNavigation;
import com.fensatra.membership.smart.ui.data.MembershipData;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.dialog.TutorialDialog;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.ui.membership.UMembershipActivity;
import com.fensatra.membership.smart.ui.partner.DirectDetailActivity;
import com.fensatra.membership.smart.ui.partner.PartnerDetailActivity;
import com.fensatra.membership.smart.ui.payment.PaymentActivity;
import com.fensatra.membership.smart.ui.payment.PaymentAuthActivity;
import com.fensatra.membership.smart.ui.payment.PaymentSimpleRequestActivity;
import com.fensatra.membership.smart.ui.wallet.MyWalletFragment;
import com.fensatra.membership.smart.usim.PayBarcodeManager;
import com.fensatra.membership.smart.usim.TSMClientManager;
import com.fensatra.membership.smart.util.Base64Util;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.LogicCrypto;
import com.fensatra.membership.smart.util.ULog;
import com.fensatra.membership.smart.util.Utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Receives item clicks from child screens through OnActionItemListener, TSM payment check results
 * through ITSMClientListener, and dialog dismissals through OnDismissListener, which can run a tab
 * move that was put off.
 */
public class HomeTabActivity extends BaseHomeActivity implements OnActionItemListener, TSMClientManager.ITSMClientListener, DialogInterface.OnDismissListener {

    /**
     * Static, so its value outlives any one instance and is shared by them. onResume reselects
     * this tab. onCreate, onNewIntent, setMoveHomeTab and the exit path reset it to home;
     * moveTabPage sets it to each tab it switches to.
     */
    private static String navPosition = "NAVIGATION_HOME";

    /**
     * TAG_REFRESH_INIT is passed as inputParam with VGQ54 requests. Both response handlers compare
     * against it, so a failure of this background request shows no toast.
     */
    public static final String TAG_REFRESH_INIT = "refresh_init";
    public static final String TAG_REFRESH_LNB = "refresh_lnb";
    public static final String TAG_REFRESH_MOVE_KOK = "refresh_move_kok";
    public static final String TAG_REFRESH_MOVE_VIP_KOK = "refresh_move_vip_kok";
    public static final String TAG_REFRESH_MOVE_THANKYOU = "refresh_move_thank";
    public static final String TAG_REFRESH_CARD = "refresh_card";

    private ImageView btnNotification;
    private CustomNavigation navigation;

    /**
     * Home is created in setupBottomTabLayout. AppTech and subscribe are created in moveTabPage on
     * first use, so their fields and getters stay null until then.
     */
    private Fragment mFragment_home;
    private Fragment mFragment_apptech;
    private SubscribeFragment mFragment_subscribe;

    private ConstraintLayout mTitlebar;
    private ImageView img_Logo;
    private ImageView iv_btn_lnb;
    private ImageView iv_btn_noti_new;
    private ImageView iv_btn_chatbot;


    private Context mContext;
    /** MyWallet Fragment */
    private Fragment mFragment_wallet;
    /** MyWallet Fragment Tag */
    private final String TAG_WALLET_SLIDE = "TAG_WALLET_SLIDE";

    /**
     * Stored and handed back as given for other screens that need the membership detail.
     */
    private VMQ07Data mUMembershipDetailData;
    private FragmentManager mFragmentManager;
    /**
     * Makes openLnb send the VGQ54 point request only on the first drawer opening of this
     * instance.
     */
    private boolean isFirstLnbClick;
    /**
     * Read from the launch intent in initRequestApi. It is written to preferences only after a
     * VGQ52 response that has recommended memberships, so until that happens each launch requests
     * VGQ52 again.
     */
    private String mMyWalletRecommendDate;
    /** 인증 희망 요청자 */
    private String authRequester = "";
    /** Google Analytics common parameters */
    private HashMap hashMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupMyWalletLayout reads mFragmentManager, which setupBottomTabLayout assigns, so these
        // two calls must keep this order. setupTitleBar must run before anything calls
        // changeBarPostion, because it fills the title bar view fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_tab);

        mContext = this;
        navPosition = "NAVIGATION_HOME";
        setDefaultCommonParam();

        setupDrawerLayout();
        setupBottomTabLayout();
        setupMyWalletLayout();
        setBottomLayoutForThirdPartyMember();
        setupTitleBar();
        initRequestApi();
        requestSplashData();
        startTokenRefresh();
        registerRefreshReceiver();
    }

    /**
     * Puts the same fixed home label into every analytics key. The barcode popup methods call this
     * after they log, so that later events do not carry the wallet label.
     */
    private void setDefaultCommonParam(){
        hashMap.put("screen_info", "홈 메인");
        hashMap.put("content_group", "홈 메인");
        hashMap.put("content_group_level_1", "홈 메인");
        hashMap.put("content_group_level_2", "홈 메인");
        hashMap.put("content_group_level_3", "홈 메인");
        hashMap.put("content_group_level_4", "홈 메인");
        hashMap.put("content_group_level_5", "홈 메인");
    }


    @Override
    protected void onResume() {

        super.onResume();
        // Zenvitec user info is updated only when the app lock flag is 0, and telecom users take
        // precedence over the not-supported path.
        if(UPreference.getInstance().getLockAppFlag() == 0) {
            if (DisplayUtil.isTelecomUser()) {
                ZenvitecManager.getInstance().setUserInfo(true);
            } else if (DisplayUtil.isUserDoNotUseScreenLockSVC()) {
                ZenvitecManager.getInstance().setNotSpportedUserInfo();
            }
        }

        // navigation is assigned in setupBottomTabLayout during onCreate. The null check only
        // matters if onResume could run before that.
        if (navigation != null) {
            navigation.initNavigation();

            // A non-member is always sent back to home, whatever navPosition says, because the
            // other tabs need a login.
            if (!DisplayUtil.isMember()) {
                navPosition = "NAVIGATION_HOME";
                navigation.setSelectedTab("NAVIGATION_HOME", true);
            } else {
                // The saved tab is reselected because onNewIntent or other callers may have
                // changed navPosition while paused. Subscribe is refreshed here explicitly because
                // moveTabPage returns early when the subscribe tab is already shown.
                navigation.setSelectedTab(navPosition, true);

                if ("NAVIGATION_SUBSCRIBE".equals(navPosition)) {
                    if (mFragment_subscribe != null) {
                        mFragment_subscribe.reFresh();
                    }
                }
            }
        }

        // The badge follows the saved flag, which the VAQ12 response handler updates. So a badge
        // change made elsewhere while this screen was paused shows up on return.
        boolean hasNotification = UPreference.getInstance().getNewNotificationMessage();
        if (hasNotification) {
            findViewById(R.id.iv_btn_noti_new).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.iv_btn_noti_new).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        // Turns off the transition animation when another activity covers this one.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Clears the shared pay barcode manager before the screen goes away, so no one-time
        // barcode state or timer is left in the singleton.
        PayBarcodeManager.getInstance().clear(true);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Sets the drawer panel width back to the 320dp resource after a rotation or size change,
        // then runs the drawer setup again.
        ViewGroup.LayoutParams params = slideFragment.getLayoutParams();
        params.width = getResources().getDimensionPixelSize(R.dimen.dimen_320dp);
        slideFragment.setLayoutParams(params);

        setupDrawerLayout();
    }

    @Override
    public void onBackPressed() {

        // Back closes the top layer first, in this order: drawer, then an open wallet sheet, then
        // a visible barcode popup. Only when none of these is open does it ask the server with
        // VAQ06 whether to show a closing popup before exiting. Its handlers either show that
        // popup or call the base back action.
        if(isOpenLnb()) {
            closeLnb();

        } else if(mFragment_wallet != null && mFragment_wallet.isVisible() && currentBottomSheetState != BottomSheetBehavior.STATE_HIDDEN) {
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        } else  if(mBarcodeTabPopup != null && mBarcodeTabPopup.isVisible()) {
            mBarcodeTabPopup.closeAnimation();

        } else {
            showProgressDialog(false);
            NetworkController.getInstance().requestVAQ06(this, "20");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Reset first, so a plain new intent leaves the app on home when onResume reselects
        // navPosition. An app-top intent can override this below.
        navPosition = "NAVIGATION_HOME";

        ULog.debug("LOADING : HomeTabActivity - onNewIntent()");
        // A join-page request takes priority and skips all link handling for this intent.
        if (intent != null && intent.getExtras() != null && intent.getExtras().getBoolean("key_is_move_join_page", false)) {
            goMenuPage(this, SelectJoinActvity.class);
            return;
        }

        if(intent != null && intent.getExtras() != null) {
            // The tab is not switched here. navPosition is only recorded, and onResume, which
            // follows onNewIntent, selects it. An empty tab_type leaves home in place.
            if(intent.getBooleanExtra("key_app_top", false)) {
                String tabType = intent.getStringExtra("tab_type");

                if(!TextUtils.isEmpty(tabType)) {
                    navPosition = tabType;
                }

            } else {
                // Any other intent, including one with no extras, is checked for external link
                // data.
                checkExternalLinkData(intent);
            }
        } else {
            checkExternalLinkData(intent);
        }
    }

    @Override
    public void onNeedRefresh(List<Integer> refreshList) {
        if(refreshList.contains(VALUE_NEED_REFRESH_TYPE_SYNC_ALL) || refreshList.contains(VALUE_NEED_REFRESH_TYPE_CONTENT_ISSUE_MEMBERSHIP) ||
                refreshList.contains(VALUE_NEED_REFRESH_TYPE_CONTENT_DIRECT_MEMBERSHIP) || refreshList.contains(VALUE_NEED_REFRESH_TYPE_CONTENT_DELETE_MEMBERSHIP)) {

            if(refreshList.contains(VALUE_NEED_REFRESH_TYPE_SYNC_ALL)) {
                // Only the first queued popup is checked, and only when it is a TutorialDialog.
                // Other popup types stay queued.
                if(!mPopupQueue.isEmpty() && mPopupQueue.get(0) != null && mPopupQueue.get(0) instanceof TutorialDialog) {
                    mPopupQueue.get(0).dismiss();
                    showNextServicePopup();
                }
            }
            setBottomLayoutForThirdPartyMember();
        }

        if(mFragment_home != null) {
            ((HomeFragment)mFragment_home).onNeedRefresh(refreshList);
        }

        if(mFragment_apptech != null) {
            ((AppTechFragment)mFragment_apptech).onNeedRefresh(refreshList);
        }

        if(mFragment_subscribe != null) {
            mFragment_subscribe.onNeedRefresh(refreshList);
        }

        if(mFragment_wallet != null) {
            ((MyWalletFragment)mFragment_wallet).onNeedRefresh(mContext, refreshList);
        }
    }

    @Override
    public void moveTab(String tab) {
        // Child screens reach the same tab switching that the navigation click handler uses, but
        // without the analytics and wallet checks.
        moveTabPage(tab);
    }

    @Override
    public void openLnb() {
        // The first opening sends VGQ54 with TAG_REFRESH_INIT, so a failure shows no toast. It
        // only does so for members on the telecom path. The flag is set even when no request was
        // sent.
        if(!isFirstLnbClick) {
            if(DisplayUtil.isMember() && DisplayUtil.isTelecomUser()) {
                NetworkController.getInstance().requestVGQ54(HomeTabActivity.this, TAG_REFRESH_INIT);
            }

            isFirstLnbClick = true;
        }

        // Every analytics key is set to the current tab name before the drawer opening is logged,
        // so the event is filed under the tab the user was on.
        String screen_info = UGoogleAnalytics.with(mContext).getTabName();

        hashMap.put("screen_info", screen_info);
        hashMap.put("content_group", screen_info);
        hashMap.put("content_group_level_1", screen_info);
        hashMap.put("content_group_level_2", screen_info);
        hashMap.put("content_group_level_3", screen_info);
        hashMap.put("content_group_level_4", screen_info);
        hashMap.put("content_group_level_5", screen_info);
        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : lnb menu 열기", "헤더");

        super.openLnb();
    }

    private void setupTitleBar() {
        mTitlebar = findViewById(R.id.title_bar);

        img_Logo = findViewById(R.id.img_Logo);
        iv_btn_noti_new = findViewById(R.id.iv_btn_noti_new);
        iv_btn_lnb = findViewById(R.id.iv_btn_lnb);

        // consume touches so they don't reach the content below the title bar
        mTitlebar.setOnTouchListener((view, motionEvent) -> true);

        findViewById(R.id.iv_btn_lnb).setOnClickListener(v -> {
            openLnb();
        });

        btnNotification = findViewById(R.id.iv_btn_noti);
        btnNotification.setOnClickListener(v -> {
            // Only members open the notification list. For others, checkLogin shows the join popup
            // and nothing else happens.
            if (checkLogin()) {
                // Sent without waiting: both listener callbacks are empty, so neither success nor
                // failure changes anything here. The same pattern is used for the chatbot button
                // and in moveTabPage.
                NetworkController.getInstance().requestVGA33(new ResponseListener() {
                    @Override
                    public void onResponseError(String apiId, Object inputParam, VolleyError error) {}
                    @Override
                    public void onResponseSuccess(String apiId, Object inputParam, Object object) {}
                }, "C2", "10",null, null, null);

                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 알림", "헤더");
                Intent intent = new Intent(this, NotificationActivity.class);
                startActivity(intent);
            }
        });
        iv_btn_chatbot = findViewById(R.id.iv_btn_chatbot);
        iv_btn_chatbot.setOnClickListener(v -> {

            NetworkController.getInstance().requestVGA33(new ResponseListener() {
                @Override
                public void onResponseError(String apiId, Object inputParam, VolleyError error) {}
                @Override
                public void onResponseSuccess(String apiId, Object inputParam, Object object) {}
            }, "39", "10",null, null, null);

            // Opens the chatbot address from a string resource with an ACTION_VIEW intent, so an
            // app outside this one handles it. Unlike the notification button, there is no login
            // check.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.customer_chatbot_consultation_url))));

            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 챗봇", "헤더");
        });

        // The saved lookup time goes out with VAQ12. The handler turns a positive searchCnt into
        // the new-notification badge.
        String lookupdate = UPreference.getInstance().getNotificationLookupTime();


        NetworkController.getInstance().requestVAQ12(this, lookupdate);

    }


    public ConstraintLayout getTitleBar() {
        return mTitlebar;
    }

    /**
     * titleBarY is the bar's vertical offset in pixels: 0 means fully shown and the negative bar
     * height means fully hidden. titleBarAlpha is the icon opacity used while the bar is off its
     * resting place.
     */
    private int titleBarY = 0;
    private float titleBarAlpha = 0.55f;

    /**
     * scrollY is the new scroll position and oldScrollY the previous one. The bar moves by their
     * difference and stays between -height and 0. Example with height 150: from 0, scrolling from
     * 0 to 40 puts the bar at -40. Once it reaches -148 or lower it snaps to -150. Scrolling back
     * up, any value above -2 snaps to 0.
     */
    public void changeBarPostion(int scrollY, int oldScrollY) {

        // Scrolling down moves the bar up by the scroll distance and makes it translucent. Every
        // further downward event snaps it back to exactly minus the height once it is within 2px
        // of that.
        if (scrollY > oldScrollY) {
            titleBarY = titleBarY - (scrollY -oldScrollY);
            mTitlebar.setBackgroundResource(R.color.white_opacity_95);
            img_Logo.setAlpha(titleBarAlpha);
            iv_btn_chatbot.setAlpha(titleBarAlpha);
            btnNotification.setAlpha(titleBarAlpha);
            findViewById(R.id.iv_btn_noti_new).setAlpha(titleBarAlpha);
            findViewById(R.id.iv_btn_lnb).setAlpha(titleBarAlpha);
            // With height 150 and titleBarY -145, a scroll from 300 to 304 gives -149. Since -150
            // >= -151, the bar snaps to -150.
            if (-mTitlebar.getHeight() >= titleBarY -2) {
                titleBarY = -mTitlebar.getHeight();
            }

        } else if (scrollY < oldScrollY) {
            // Scrolling up subtracts a negative difference, so the bar moves down. From -150, a
            // scroll from 100 to 60 gives -150 - (60 - 100) = -110. The solid look comes back only
            // once the value passes -2.
            titleBarY = titleBarY - (scrollY -oldScrollY);
            if (titleBarY > -2) {
                titleBarY = 0;
                mTitlebar.setBackgroundResource(R.color.white);
                mTitlebar.setAlpha(1f);
                img_Logo.setAlpha(1f);
                iv_btn_chatbot.setAlpha(1f);
                btnNotification.setAlpha(1f);
                findViewById(R.id.iv_btn_noti_new).setAlpha(1f);
                findViewById(R.id.iv_btn_lnb).setAlpha(1f);
            }

        }

        // Applied on every call, so the bar follows the scroll even when neither branch ran
        // because the positions were equal.
        mTitlebar.setY(titleBarY);

    }

    /**
     * Places the bar at an absolute offset instead of a change. A value above -2 (for example -1)
     * snaps to 0 with the solid look. Anything lower (for example -50) keeps that offset with
     * translucent icons. There is no lower limit.
     */
    public void changeBarPostionY(int y) {
        titleBarY = y;
        if (titleBarY > -2) {
            titleBarY = 0;
            mTitlebar.setBackgroundResource(R.color.white);
            mTitlebar.setAlpha(1f);
            img_Logo.setAlpha(1f);
            iv_btn_chatbot.setAlpha(1f);
            btnNotification.setAlpha(1f);
            findViewById(R.id.iv_btn_noti_new).setAlpha(1f);
            findViewById(R.id.iv_btn_lnb).setAlpha(1f);
        } else {
            mTitlebar.setBackgroundResource(R.color.white_opacity_95);
            img_Logo.setAlpha(titleBarAlpha);
            iv_btn_chatbot.setAlpha(titleBarAlpha);
            btnNotification.setAlpha(titleBarAlpha);
            findViewById(R.id.iv_btn_noti_new).setAlpha(titleBarAlpha);
            findViewById(R.id.iv_btn_lnb).setAlpha(titleBarAlpha);
        }

        mTitlebar.setY(titleBarY);
    }

    public void setTitleBarVisibility(boolean view) {
        if (view) {
            // Both branches go through runOnUiThread, so callers on any thread can change the
            // visibility.
            runOnUiThread(() -> mTitlebar.setVisibility(View.VISIBLE));

        } else {
            runOnUiThread(() -> mTitlebar.setVisibility(View.GONE));
        }
    }

    public void setTitleBarBackgroundColor(int colorId) {
        // colorId is a color resource id, not a color value. It is resolved with the application
        // context before it is set.
        mTitlebar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), colorId));

    }

    @Override
    public boolean isNeedRefresh(int refreshType) {
        return super.isNeedRefresh(refreshType);
    }


    /**
     * Only the data is stored; the id argument is not kept.
     */
    public void setUMembershipDetailData(VMQ07Data uMembershipDetailData, String id) {
        this.mUMembershipDetailData = uMembershipDetailData;
    }

    public VMQ07Data getUMembershipDetailData() {
        return mUMembershipDetailData;
    }


    /** MY WALLET SETTING ====================================================================================================================*/

    private BottomSheetBehavior behavior;
    /**
     * True only while the sheet's last settled state was fully expanded. The barcode button uses
     * it to choose between opening and closing.
     */
    private boolean isWalletExpanded = false;
    /**
     * One-shot flag from holdMyWalletSlideOneTime. The next tab click while the sheet is open
     * clears it instead of hiding the sheet.
     */
    private boolean isItByOnResume = false;
    /**
     * Updated only by the state callback, for the hidden, expanded and half-expanded states.
     * Dragging and settling leave the last settled value.
     */
    private int currentBottomSheetState = BottomSheetBehavior.STATE_HALF_EXPANDED;
    private View mBgDim;
    /**
     * The tab a navigation click asked for, kept while a wallet sheet or popup closes first. The
     * hidden-state callback and onDismiss use it, and moveTabPage clears it.
     */
    private String mMovePage = "";
    private final String TAG_BARCODE_SLIDE = "TAG_BARCODE_SLIDE";
    private BarcodeTabPopup mBarcodeTabPopup;

    private void setupMyWalletLayout() {
        /** MyWallet fragmeng init */
        mFragment_wallet = new MyWalletFragment();
        // Tagged so the wallet fragment can be found again. It is placed with replace, so any
        // earlier wallet fragment in that frame is removed.
        mFragmentManager.beginTransaction().replace(R.id.frame_wallet, mFragment_wallet, TAG_WALLET_SLIDE).commit();

        //MyWallet open
        View btnMyWalletSlide = findViewById(R.id.btn_mywallet_slide);
        btnMyWalletSlide.setOnClickListener(view -> {
            // Expanding hides the slide button and dims the background. The button only comes back
            // in the hidden-state callback, with an animation.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            String screen_info = UGoogleAnalytics.with(mContext).getTabName();
            hashMap.put("screen_info", screen_info);
            hashMap.put("content_group", screen_info);
            hashMap.put("content_group_level_1", screen_info);
            hashMap.put("content_group_level_2", screen_info);
            hashMap.put("content_group_level_3", screen_info);
            hashMap.put("content_group_level_4", screen_info);
            hashMap.put("content_group_level_5", screen_info);
            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 내지갑 슬라이드 열기", "");

            setBgDim(true);
            btnMyWalletSlide.setVisibility(View.GONE);
        });
        //MyWallet open / close toggle
        findViewById(R.id.btn_barcode).setOnClickListener(view -> {
            if (isWalletExpanded) {
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);


                String screen_info = UGoogleAnalytics.with(mContext).getTabName();
                hashMap.put("screen_info", screen_info);
                hashMap.put("content_group", screen_info);
                hashMap.put("content_group_level_1", screen_info);
                hashMap.put("content_group_level_2", screen_info);
                hashMap.put("content_group_level_3", screen_info);
                hashMap.put("content_group_level_4", screen_info);
                hashMap.put("content_group_level_5", screen_info);
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 내지갑 슬라이드 닫기", "");
            } else {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                String screen_info = UGoogleAnalytics.with(mContext).getTabName();
                hashMap.put("screen_info", screen_info);
                hashMap.put("content_group", screen_info);
                hashMap.put("content_group_level_1", screen_info);
                hashMap.put("content_group_level_2", screen_info);
                hashMap.put("content_group_level_3", screen_info);
                hashMap.put("content_group_level_4", screen_info);
                hashMap.put("content_group_level_5", screen_info);
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 내지갑 슬라이드 열기", "");
            }

        });
        mBgDim = findViewById(R.id.ll_bg_dim);
        // Tapping the dim layer hides the sheet. setBgDim switches its clickable state on and off
        // as the dim appears and fades.
        mBgDim.setOnClickListener(v -> behavior.setState(BottomSheetBehavior.STATE_HIDDEN));

        View lineScrollDivider = findViewById(R.id.line_scroll_divider);
        NestedScrollView walletScrollView = findViewById(R.id.sv_mywallet_slide);
        walletScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The divider is shown only when the wallet list is scrolled away from its top.
            if(scrollY > 0) {
                lineScrollDivider.setVisibility(View.VISIBLE);
            } else {
                lineScrollDivider.setVisibility(View.GONE);
            }
        });

        behavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet));
        // The sheet starts half expanded. Because collapsed is skipped, dragging down goes
        // straight to hidden.
        behavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
        behavior.setSkipCollapsed(true);
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_HIDDEN :
                        behavior.setFitToContents(true);
                        currentBottomSheetState = BottomSheetBehavior.STATE_HIDDEN;
                        isWalletExpanded = false;
                        setBgDim(false);
                        View mywallet = findViewById(R.id.btn_mywallet_slide);
                        mywallet.setVisibility(View.VISIBLE);
                        mywallet.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_slide_in_bottom_50));

                        // A tab click that waited for the sheet to close is carried out here. It
                        // only runs if the navigation's previous and current selected positions
                        // differ.
                        if (!TextUtils.isEmpty(mMovePage)) {
                            ULog.debug("TAB: moveTabPage : setupMyWalletLayout - onStateChanged");
                            if (navigation.getPreSelectedPosition() != navigation.getSelectedPosition()) {
                                moveTabPage(mMovePage);
                            }
                        }
                        break;

                    case BottomSheetBehavior.STATE_EXPANDED:
                        behavior.setFitToContents(true);
                        currentBottomSheetState = BottomSheetBehavior.STATE_EXPANDED;
                        isWalletExpanded = true;
                        break;
                    case BottomSheetBehavior.STATE_HALF_EXPANDED:
                        currentBottomSheetState = BottomSheetBehavior.STATE_HALF_EXPANDED;
                        isWalletExpanded = false;
                        break;
                    case BottomSheetBehavior.STATE_DRAGGING:
                    case BottomSheetBehavior.STATE_SETTLING:
                        break;
                }
            }
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });
        // replay the wallet icon animation every 10 seconds
        LottieAnimationView barcodeIcon = findViewById(R.id.lottie_mywallet_slide);
        // The first playback waits 10000 ms. After that, each time the animation ends the next one
        // is scheduled, so the loop keeps going every 10 seconds after each finish.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                barcodeIcon.playAnimation();
            }
        }, 10000);

        barcodeIcon.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        barcodeIcon.playAnimation();
                    }
                }, 10000);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Animates the dim layer's background between the transparent and dim colors over 300 ms with
     * ARGB blending. The two colors swap depending on whether the dim turns on or off.
     */
    private void setBgDim(boolean isDim) {
        int from;
        int to;
        if(isDim) {
            mBgDim.setClickable(true);
            from = getResources().getColor(R.color.white_opacity_0);
            to = getResources().getColor(R.color.color_bg_dim);
        } else {
            mBgDim.setClickable(false);
            from = getResources().getColor(R.color.color_bg_dim);
            to = getResources().getColor(R.color.white_opacity_0);
        }

        ValueAnimator valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), from, to);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(animation -> {
            mBgDim.setBackgroundColor((int)animation.getAnimatedValue());
        });
        valueAnimator.start();
    }

    public void closeMyWalletPage() {
        // Hiding goes through the same state callback as a drag, so the slide button, the dim
        // layer and any pending tab move are handled there.
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }



    /** myWallet Barcode UMem set data anc Call PopUp */
    public void showMembershipBarcodeTabPopup(String barcodeData, String barcodeType, String me_thumbnailUrl, String me_cardLevel, String me_name, String me_point) {
        // Replaces whatever is in the barcode frame under the barcode tag, so only one popup
        // exists at a time. Its analytics event sets only the six content-group keys to the wallet
        // label; screen_info keeps its earlier value.
        mBarcodeTabPopup = BarcodeTabPopup.newInstance(0, null, null, barcodeData, barcodeType, null, me_thumbnailUrl,
                null, null, me_cardLevel, me_name, me_point, false);
        mBarcodeTabPopup.setCancelable(false);
        mFragmentManager.beginTransaction().replace(R.id.frame_barcode, mBarcodeTabPopup, TAG_BARCODE_SLIDE).commit();
        hashMap.put("content_group", "내지갑");
        hashMap.put("content_group_level_1", "내지갑");
        hashMap.put("content_group_level_2", "내지갑");
        hashMap.put("content_group_level_3", "내지갑");
        hashMap.put("content_group_level_4", "내지갑");
        hashMap.put("content_group_level_5", "내지갑");
        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 내지갑 U+멤버십 바코드", "");

        // Resets all keys to the fixed home labels, whichever tab is showing.
        setDefaultCommonParam();


    }

    /** myWallet PartnerBarcode set data anc Call PopUp */
    public void showPartnerBarcodeTabPopup(String name, String barcodeData, String barcodeType, String bGColor, String thumbnailUrl, String viewType, String point) {
        // Same flow as the membership popup. Here the partner name is put into the logged action
        // text.
        mBarcodeTabPopup = BarcodeTabPopup.newInstance(2, name, null,  barcodeData, barcodeType, bGColor,
                thumbnailUrl, null, viewType, null, null, point, false);
        mBarcodeTabPopup.setCancelable(false);
        mFragmentManager.beginTransaction().replace(R.id.frame_barcode, mBarcodeTabPopup, TAG_BARCODE_SLIDE).commit();
        hashMap.put("content_group", "내지갑");
        hashMap.put("content_group_level_1", "내지갑");
        hashMap.put("content_group_level_2", "내지갑");
        hashMap.put("content_group_level_3", "내지갑");
        hashMap.put("content_group_level_4", "내지갑");
        hashMap.put("content_group_level_5", "내지갑");
        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 내지갑 "+name+" 바코드", "");

        setDefaultCommonParam();
    }

    /** myWallet showPaymentBarcodePopup set data anc Call PopUp */
    public void showPaymentBarcodeTabPopup(String barcodeData, String code, String point, boolean isFreqPayYn) {
        // The barcode type is always "20" here. isFreqPayYn is passed on to the popup unchanged.
        mBarcodeTabPopup = BarcodeTabPopup.newInstance(1, null, null, barcodeData, "20", null,
                null, code, null, null, null, point, isFreqPayYn);
        mBarcodeTabPopup.setCancelable(false);
        mFragmentManager.beginTransaction().replace(R.id.frame_barcode, mBarcodeTabPopup, TAG_BARCODE_SLIDE).commit();
        hashMap.put("content_group", "내지갑");
        hashMap.put("content_group_level_1", "내지갑");
        hashMap.put("content_group_level_2", "내지갑");
        hashMap.put("content_group_level_3", "내지갑");
        hashMap.put("content_group_level_4", "내지갑");
        hashMap.put("content_group_level_5", "내지갑");
        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 내지갑 소액결제 바코드", "");

        setDefaultCommonParam();
    }


    /**
     * Called before an action that would otherwise close the open wallet sheet through the next
     * tab click handler.
     */
    public void holdMyWalletSlideOneTime() {
        isItByOnResume = true;
    }

    private void setupBottomTabLayout() {
        // Initialize fragments
        // 1. Initialize fragment manager
        mFragmentManager = getSupportFragmentManager();

        // 2. Initialize Home fragment.
        // Homefragment object할당.
        mFragment_home = new HomeFragment();
        // Homefragment add.
        mFragmentManager.beginTransaction().replace(R.id.frame, mFragment_home).commit();

        // 3. Initialize bottom navigattion view (Home or AppTech or Subscribe).
        navigation = findViewById(R.id.navigation);


        // 4. Set listener to handle navigation item select events.
        navigation.setOnItemClickListener((actionType, params) -> {
            switch (actionType) {
                // Only action type 5 is handled. params[0] is the target tab name and params[1] is
                // a rollback flag; when the flag is true, the click event is not logged.
                case 5:
                    mMovePage = (String) params[0];
                    boolean isRooback = (boolean) params[1];

                    String screen_info = UGoogleAnalytics.with(mContext).getTabName();
                    hashMap.put("screen_info", screen_info);
                    hashMap.put("content_group", screen_info);
                    hashMap.put("content_group_level_1", screen_info);
                    hashMap.put("content_group_level_2", screen_info);
                    hashMap.put("content_group_level_3", screen_info);
                    hashMap.put("content_group_level_4", screen_info);
                    hashMap.put("content_group_level_5", screen_info);
                    if(mMovePage.equals("NAVIGATION_HOME")) {
                        // isFirstLoad suppresses click logging for the first selection, which
                        // comes from setup rather than the user. The screen view and tab name are
                        // still recorded.
                        if(isFirstLoad) {
                            isFirstLoad = false;
                        } else {
                            if(!isRooback) {
                                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 홈 메인 이동", "탭");
                            }
                        }
                        setGAContentGroup("홈 메인");
                        UGoogleAnalytics.with(mContext).setAppScreenView("홈 메인");
                        UGoogleAnalytics.with(mContext).setTabName("홈 메인");
                    } else if(mMovePage.equals("NAVIGATION_APPTECH")) {

                        // When the app tech tab was opened from the slide menu, the click is
                        // logged with the menu as its source, and the slide menu flag is then
                        // cleared.
                        boolean slideIsOpened = UGoogleAnalytics.with(mContext).getSlideMenu();
                        if(slideIsOpened) {
                            if(isFirstLoad) {
                                isFirstLoad = false;
                            } else {
                                if(!isRooback) {
                                    UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 앱테크", "lnb menu");
                                }
                            }
                            UGoogleAnalytics.with(mContext).setSlideMenu(false);
                        } else {
                            if(isFirstLoad) {
                                isFirstLoad = false;
                            } else {
                                if(!isRooback) {
                                    UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 앱테크 이동", "탭");
                                }
                            }
                        }
                        setGAContentGroup("앱테크");
                        UGoogleAnalytics.with(mContext).setAppScreenView("앱테크");
                        UGoogleAnalytics.with(mContext).setTabName("앱테크");
                    } else if(mMovePage.equals("NAVIGATION_SUBSCRIBE")) {
                        if(isFirstLoad) {
                            isFirstLoad = false;
                        } else {
                            if(!isRooback) {
                                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 구독 이동", "탭");
                            }
                        }
                        setGAContentGroup("구독");
                        UGoogleAnalytics.with(mContext).setAppScreenView("구독");
                        UGoogleAnalytics.with(mContext).setTabName("구독");
                    }

                    // An open wallet sheet is hidden first, and its hidden-state callback makes
                    // the move using mMovePage. A visible barcode popup is closed, with mMovePage
                    // left for onDismiss. Only when neither is open does the tab switch at once.
                    // With isItByOnResume set, neither hiding nor moving happens for this click.
                    if(mFragment_wallet != null && mFragment_wallet.isVisible() && currentBottomSheetState != BottomSheetBehavior.STATE_HIDDEN) {
                        if(isItByOnResume) {
                            isItByOnResume = false;
                        } else {
                            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                        }
                    } else if(mBarcodeTabPopup != null && mBarcodeTabPopup.isVisible()) {
                        mBarcodeTabPopup.closeAnimation();
                    } else {
                        moveTabPage(mMovePage);
                    }
                    break;
            } //end switch
        });
    }

    /**
     * Puts the tab label into all seven keys and registers the map as common parameters, so later
     * events carry this tab's label.
     */
    private void setGAContentGroup(String tabName) {
        hashMap.put("screen_info", tabName);
        hashMap.put("content_group", tabName);
        hashMap.put("content_group_level_1", tabName);
        hashMap.put("content_group_level_2", tabName);
        hashMap.put("content_group_level_3", tabName);
        hashMap.put("content_group_level_4", tabName);
        hashMap.put("content_group_level_5", tabName);
        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
    }

    /**
     * Lets code outside this class send the next onResume to home without holding an instance.
     */
    public static void setMoveHomeTab() {
        navPosition = "NAVIGATION_HOME";
    }

    /**
     * tab page move
      * @param position
     */
    public void moveTabPage(String position) {
        // Fragments are shown and hidden rather than replaced, so each keeps its state. Each one
        // being hidden is scrolled to the top first, so it opens at its top next time. AppTech and
        // subscribe need a login; without one, rollbackHome gets the requested tab name.
        ULog.debug("TAB: moveTabPage (" + position + ")");

        switch (position){
            case "NAVIGATION_HOME":
                navPosition = "NAVIGATION_HOME";
                /** home is first Privet Object Check */
                if (mFragment_home == null) {
                    mFragment_home = new HomeFragment();
                    /** Home add */
                    mFragmentManager.beginTransaction().add(R.id.frame, mFragment_home).commit();
                }
                /** Home show */
                if (mFragment_home != null) {
                    mFragmentManager.beginTransaction().show(mFragment_home).commit();
                }
                /** AppTech Top moving */
                if (mFragment_apptech != null) {
                    ((AppTechFragment)mFragment_apptech).scrollTop();
                    /** AppTech hidden */
                    mFragmentManager.beginTransaction().hide(mFragment_apptech).commit();
                }
                /** Subscribe Top moving */
                if (mFragment_subscribe != null) {
                    mFragment_subscribe.scrollTop();
                    /** Subscribe hidden */
                    mFragmentManager.beginTransaction().hide(mFragment_subscribe).commit();
                }
                break;

            case "NAVIGATION_APPTECH" :
                if (checkLogin() == true) {
                    navPosition = "NAVIGATION_APPTECH";
                    /** AppTech is first Privet Object Check*/
                    if (mFragment_apptech == null) {
                        mFragment_apptech = new AppTechFragment();
                        /** AppTech add */
                        mFragmentManager.beginTransaction().add(R.id.frame, mFragment_apptech).commit();
                    }
                    /** Home Top moving */
                    if (mFragment_home != null) {
                        ((HomeFragment)mFragment_home).scrollTop();
                        /** Home hidden */
                        mFragmentManager.beginTransaction().hide(mFragment_home).commit();

                    }
                    /** Apptech show */
                    if (mFragment_apptech != null) {
                        mFragmentManager.beginTransaction().show(mFragment_apptech).commit();
                    }
                    /** Subscribe Top moving */
                    if (mFragment_subscribe != null) {
                        mFragment_subscribe.scrollTop();
                        /** Subscribe hidden */
                        mFragmentManager.beginTransaction().hide(mFragment_subscribe).commit();
                    }
                } else {
                    navigation.rollbackHome("NAVIGATION_APPTECH");
                }
                break;

            case "NAVIGATION_SUBSCRIBE":
                if (checkLogin() == true) {


                    // When subscribe is already showing, nothing is switched. The break only
                    // leaves the switch, so mMovePage is still cleared and the log request is
                    // still sent.
                    if ("NAVIGATION_SUBSCRIBE".equals(navPosition) && mFragment_subscribe != null && !mFragment_subscribe.isHidden()) {
                        break;
                    }

                    if (mFragment_subscribe != null) {
                        // An existing subscribe fragment is refreshed before it is shown. A
                        // fragment created just below is not refreshed.
                        mFragment_subscribe.reFresh();
                    }


                    navPosition = "NAVIGATION_SUBSCRIBE";
                    /** MySubscribe is first Privet Object Check */
                    if (mFragment_subscribe == null) {
                        mFragment_subscribe = new SubscribeFragment();
                        /** MySubscribe add */
                        mFragmentManager.beginTransaction().add(R.id.frame, mFragment_subscribe).commit();
                    }
                    /** Home Top moving */
                    if (mFragment_home != null) {
                        ((HomeFragment)mFragment_home).scrollTop();
                        /** Home hidden */
                        mFragmentManager.beginTransaction().hide(mFragment_home).commit();
                    }
                    /** AppTech Top moving */
                    if (mFragment_apptech != null) {
                        ((AppTechFragment)mFragment_apptech).scrollTop();
                        /** AppTech hidden */
                        mFragmentManager.beginTransaction().hide(mFragment_apptech).commit();
                    }
                    /** Subscribe show */
                    if (mFragment_subscribe != null) {
                        mFragmentManager.beginTransaction().show(mFragment_subscribe).commit();
                    }
                } else {
                    navigation.rollbackHome("NAVIGATION_SUBSCRIBE");
                }
                break;
        }
        /** move page init */
        mMovePage = "";

        NetworkController.getInstance().requestVGA33(new ResponseListener() {
            @Override
            public void onResponseError(String apiId, Object inputParam, VolleyError error) {}
            @Override
            public void onResponseSuccess(String apiId, Object inputParam, Object object) {}
        }, "C3", "10",null, null, null);
    }


    /** BOTTOM LAYOUT SETTING ====================================================================================================================*/
    private void setBottomLayoutForThirdPartyMember() {
        // Every call applies the same fixed bottom margins: 56dp under the tab content, 68dp under
        // the wallet slide button and 56dp under the wallet list. Membership state is not read.
        // The casts need the layout's parents to be RelativeLayout and LinearLayout.
        View frame = findViewById(R.id.frame);
        RelativeLayout.LayoutParams frameLayoutParams = (RelativeLayout.LayoutParams)frame.getLayoutParams();
        frameLayoutParams.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dimen_56dp));
        frame.setLayoutParams(frameLayoutParams);


        LinearLayout btnMywalletSlide = findViewById(R.id.btn_mywallet_slide);
        RelativeLayout.LayoutParams btnMywalletLayoutParams = (RelativeLayout.LayoutParams)btnMywalletSlide.getLayoutParams();
        btnMywalletLayoutParams.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dimen_68dp));
        btnMywalletSlide.setLayoutParams(btnMywalletLayoutParams);

        NestedScrollView scrollHeader = findViewById(R.id.sv_mywallet_slide);
        LinearLayout.LayoutParams scrollLayoutParams = (LinearLayout.LayoutParams)scrollHeader.getLayoutParams();
        scrollLayoutParams.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dimen_56dp));
        scrollHeader.setLayoutParams(scrollLayoutParams);
    }

    public HomeFragment getHomeFragment() {
        // Cast from the Fragment field. It holds a HomeFragment from setup onward.
        return (HomeFragment) mFragment_home;
    }

    public AppTechFragment getAppTechFragment() {
        // Null until the user first switches to app tech.
        return (AppTechFragment) mFragment_apptech;
    }

    public SubscribeFragment getSubscribeFragment() {
        return mFragment_subscribe;
    }


    /** Lnb Refresh Section (Close -> RollBack Open) */
    public void requestLnbRefresh() {
        // Goes through every fragment the manager holds, including hidden ones. The wallet
        // fragment gets a full sync refresh list because it has no drawer refresh method of its
        // own.
        List<Fragment> fragmentList = mFragmentManager.getFragments();

        for(Fragment fragment : fragmentList) {
            if(fragment instanceof  HomeFragment) {
                ((HomeFragment)fragment).requestLnbRefresh();
            } else if(fragment instanceof  AppTechFragment) {
                ((AppTechFragment)fragment).requestLnbRefresh();
            } else if(fragment instanceof  SubscribeFragment) {
                ((SubscribeFragment)fragment).requestLnbRefresh();
            } else if(fragment instanceof  MyWalletFragment) {
                List<Integer> list = new ArrayList<>();
                list.add(VALUE_NEED_REFRESH_TYPE_SYNC_ALL);
                ((MyWalletFragment)mFragment_wallet).onNeedRefresh(mContext, list);
            }
        }
    }

    /**
     * Cleared by the first navigation selection event, so that selection, which setup causes, is
     * not logged as a user click.
     */
    private boolean isFirstLoad = true;

    private void initRequestApi() {

        /** intro API CALL */
        checkIndentDataAndTutorial();

        if(getIntent() != null) {
            mMyWalletRecommendDate = getIntent().getStringExtra("key_content_change_date");
        }

        // A missing intent extra leaves the date null. equals(null) is false, so VGQ52 is
        // requested. If the preference value was null, this line would throw.
        if(!preference.getContentChangeDate().equals(mMyWalletRecommendDate)) {
            showProgressDialog(true);
            NetworkController.getInstance().requestVGQ52(this);
        }
    }

    public void showAppTech() {
        ULog.debug("TAB: setSelectedTab - showAppTech");
        // Goes through the navigation view, so the normal click handler path with analytics and
        // wallet checks runs, and then the drawer closes.
        navigation.setSelectedTab("NAVIGATION_APPTECH", false);
        closeLnb();
    }

    private void requestCommonApi(boolean isUpdateTelecomInfo) {
        // Always asks for notice and event data. Member information is asked for only for members,
        // and telecom points only when isUpdateTelecomInfo is true as well.
        NetworkController.getInstance().requestVGQ05(this);
        NetworkController.getInstance().requestVBQ03(this);

        if(DisplayUtil.isMember()) {
            NetworkController.getInstance().requestVGA20(this, "","","");

            if(isUpdateTelecomInfo && DisplayUtil.isTelecomUser()) {
                NetworkController.getInstance().requestVGQ54(HomeTabActivity.this, TAG_REFRESH_INIT);
            }
        }
    }

    public void checkIndentDataAndTutorial() {
        // On a first run, VGQ26 is requested. Both its success and error handlers call
        // checkIntentData, so startup continues whatever the result.
        if (UPreference.getInstance().isFirstRun()) {
            /** intro data requst */
            NetworkController.getInstance().requestVGQ26(this);
        } else {
            checkIntentData();
        }
    }

    private void requestSplashData() {
        // The answer arrives in onResponseSuccess. A 200 code updates the cached splash and a 400
        // code clears it.
        NetworkController.getInstance().requestVGQ61(this);
    }
    private void checkIntentData() {
        checkIntentData(null);
    }

    private void checkIntentData(List<VGQ26Data.Item> introList) {
        // A join-page request skips every other launch handler, service popups included.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getBoolean("key_is_move_join_page", false)) {
            goMenuPage(this, SelectJoinActvity.class);
            return;
        }

        // The handlers are tried in order: mobile payment push, push link, external link. The
        // first that returns true stops the chain. Only when all return false is the dynamic link
        // lookup started and service popups shown.
        if(!checkMobilePaymentPush()) {
            if(!checkPushLinkData()) {
                if(!checkExternalLinkData(getIntent())) {
                    Intent intent1 = getIntent();
                    FirebaseDynamicLinks.getInstance().getDynamicLink(intent1)
                            .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                                @Override
                                public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                                    // Get deep link from result (may be null if no link is found)
                                    if(pendingDynamicLinkData != null) {
                                        Uri deepLink = pendingDynamicLinkData.getLink();

                                        // The link's param query value is split into a key-value
                                        // map. serviceName2 is Base64-decoded, and a decode
                                        // failure puts an empty string in its place. Every entry
                                        // goes into a Bundle for checkExternalLinkDataCommon.
                                        Map<String, String> resultData = Utility.parseResultData(deepLink.getQueryParameter("param"));

                                        Bundle retBundle = new Bundle();

                                        if (resultData != null) {
                                            String tempValue = null;

                                            for (String key : resultData.keySet()) {
                                                tempValue = resultData.get(key);

                                                if ("serviceName2".equals(key)) {
                                                    try {
                                                        tempValue = Base64Util.decode(tempValue, false);
                                                    } catch (Exception e) {
                                                        tempValue = "";
                                                    }
                                                }
                                                retBundle.putString(key, tempValue);
                                            }

                                            checkExternalLinkDataCommon(retBundle);
                                        }
                                    }
                                }
                            })
                            .addOnFailureListener(this, new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    ULog.debug("Dynamic Link fail");
                                }
                            });

                    // Runs right after the dynamic link lookup starts, without waiting for it.
                    // Service popups and a link result can therefore arrive in either order.
                    checkServicePopup(introList);
                }
            }
        }
    }


    /**
     * Keeps the otpId from the launch intent, because onTSMClientResult receives only a result
     * code and needs it for VPA01. Each call of checkMobilePaymentPush overwrites it, null
     * included.
     */
    String tmpOtpId = "";

    private boolean checkMobilePaymentPush() {
        Intent intent = getIntent();
        if(intent != null) {
            final String reqCertType = intent.getStringExtra("key_payment_request_cert_type");
            final String storeName = intent.getStringExtra("key_payment_request_store_name");
            final String otpId = intent.getStringExtra("key_payment_request_otpid");
            tmpOtpId = otpId;

            if(!TextUtils.isEmpty(reqCertType)) {
                // A "02" or "03" request with a store name shows the payment confirmation. Without
                // a store name, no dialog appears and false is returned. Any other non-empty type
                // shows the USIM auth dialog.
                if("03".equals(reqCertType) || "02".equals(reqCertType)) {

                    if(!TextUtils.isEmpty(storeName)) {
                        String content = String.format(getString(R.string.payment_request_body),storeName);

                        DialogFactory.newTwoButtonDialog(HomeTabActivity.this, getString(R.string.uplus_members_payment_request), content, R.string.cancel, R.string.confirm, new OnDialogEventListener() {
                            @Override
                            public void onDialogButtonClick(int dialogType, int buttonId, Object data) {
                                // The right button goes on to the request screen unless
                                // Utility.isAccessAllowdEnv refuses. The other button answers
                                // VPA01 directly below SDK 29; from 29 on it goes through the TSM
                                // check, whose result arrives in onTSMClientResult.
                                if (DialogConstant.BUTTON_RIGHT == buttonId) {
                                    if (!Utility.isAccessAllowdEnv()) {
                                        DialogFactory.newOneButtonDialog(HomeTabActivity.this, getString(R.string.emul_prohibited_use_pay_online_simple), null).show();
                                        return;
                                    }
                                    Intent simpleRequestIntent = new Intent(HomeTabActivity.this, PaymentSimpleRequestActivity.class);
                                    startActivity(simpleRequestIntent);
                                } else {
                                    showProgressDialog(false);
                                    if(Build.VERSION.SDK_INT < 29) {
                                        NetworkController.getInstance().requestVPA01(HomeTabActivity.this, otpId, "01", "00");
                                    } else {
                                        TSMClientManager.getInstance().getCompareValue(mContext);
                                        TSMClientManager.getInstance().setCallbackListener(HomeTabActivity.this);
                                    }
                                }
                            }
                        }).show();
                        // Returning true stops checkIntentData from trying link handlers or popups
                        // while this dialog is showing.
                        return true;
                    }
                } else {
                    DialogFactory.newTwoButtonDialog(HomeTabActivity.this, getString(R.string.alarm), getString(R.string.popup_usim_auth_body), R.string.cancel, R.string.confirm, new OnDialogEventListener() {
                        @Override
                        public void onDialogButtonClick(int dialogType, int buttonId, Object data) {
                            if (DialogConstant.BUTTON_RIGHT == buttonId) {
                                if (!Utility.isAccessAllowdEnv()) {
                                    DialogFactory.newOneButtonDialog(HomeTabActivity.this, getString(R.string.emul_prohibited_use_pay_home_auth), null).show();
                                    return;
                                }

                                Intent paymentAuthIntent = new Intent(HomeTabActivity.this, PaymentAuthActivity.class);
                                // The cert type and otpId go to the auth screen under key_id and
                                // key_optid.
                                paymentAuthIntent.putExtra("key_id", reqCertType);
                                paymentAuthIntent.putExtra("key_optid", otpId);
                                startActivity(paymentAuthIntent);
                            } else {
                                showProgressDialog(false);
                                if(Build.VERSION.SDK_INT < 29) {
                                    NetworkController.getInstance().requestVPA01(HomeTabActivity.this, otpId, "01", "00");

                                } else {
                                    TSMClientManager.getInstance().getCompareValue(mContext);
                                    TSMClientManager.getInstance().setCallbackListener(HomeTabActivity.this);
                                }
                            }
                        }
                    }).show();

                    return true;
                }
            }
        }

        return false;
    }

    public SlideFragment getSlideFragment() {
        // Looks up the drawer's fragment by container id. This returns null if the container holds
        // no fragment, and the response handlers call it without a check.
        return (SlideFragment)getSupportFragmentManager().findFragmentById(R.id.fm_slide);
    }

    private void setupDrawerLayout() {
        drawerLayout = findViewById(R.id.drawer_layout);
        slideFragment = findViewById(R.id.fm_slide);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Each time the drawer closes, the slide menu scrolls back to its start.
                getSlideFragment().initScrollPosition();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        drawerLayout.setScrimColor(ContextCompat.getColor(this,R.color.black_opacity_40));
    }

    private void updateSplashData(VGQ61Data vgq61Data) {
        // Nothing happens when the id, url, end time and modify date match the saved splash.
        // Otherwise a future end time downloads the image, and a past end time, a parse failure or
        // any other exception clears the saved splash.
        String endDate = vgq61Data.getEndDate();
        String splashUrl = vgq61Data.getSplashUrl();
        String splashColor = vgq61Data.getSplashColor();
        String splashInfoYn = vgq61Data.getSplashInfoYn();
        String splashId = vgq61Data.getSplashId();
        String splashModfyDate = vgq61Data.getModDate();

        try {
            /** save date text Data Check */
            if(!DisplayUtil.isSameCustomIntroData(splashId,splashUrl,endDate,splashModfyDate)) {

                // The end time is read as yyyyMMddHHmm, twelve digits from year to minute, with
                // the US locale so digit parsing does not follow the device language.
                SimpleDateFormat sdfNow = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
                Date nowTime = new Date();
                Date endTime = sdfNow.parse(endDate);

                /** Date is over Date Check */
                if(nowTime.getTime() < endTime.getTime()) {
                    /** Use cacheFile -> temp Data Page */
                    Glide.with(getApplicationContext()).load(vgq61Data.getSplashUrl()).downloadOnly(new CustomTarget<File>() {
                        // Glide downloads the image to its cache and passes the File here.
                        // saveSplashImage then copies it into app storage.
                        @Override
                        public void onResourceReady(File resource, Transition<? super File> transition) {
                            saveSplashImage(endDate, splashUrl, splashColor, splashInfoYn, splashId, resource, splashModfyDate);
                        }
                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            // If the download target is cleared, the saved splash data is reset,
                            // so nothing half-finished stays behind.
                            UPreference.getInstance().setSplashDataInit();
                        }
                    });
                } else {
                    /** Date over -> temp, reserver Data init */
                    UPreference.getInstance().setSplashDataInit();
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
            UPreference.getInstance().setSplashDataInit();
        } catch (Exception e) {
            e.printStackTrace();
            UPreference.getInstance().setSplashDataInit();
        }
    }

    private void saveSplashImage(String endDate, String splashUrl, String splashColor, String splashInfoYn, String splashId, File fileCopy, String splashModfyDate) {
        FileInputStream inFileStream = null;
        FileOutputStream outFileStream = null;
        try {
            // Reads the whole cached file into memory in 1024-byte blocks, then writes it to a
            // private file. The name is the literal splash followed by yyMMddHHmmss of the current
            // time, so every save gets a new name.
            inFileStream = new FileInputStream(fileCopy);
            ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream(1024);

            byte[] buf = new byte[1024];

            int len;
            while ((len = inFileStream.read(buf)) != -1) {
                byteOutStream.write(buf, 0, len);
            }

            byteOutStream.close();
            inFileStream.close();

            SimpleDateFormat dateFormat = new SimpleDateFormat("'splash'yyMMddHHmmss");
            String fileName = dateFormat.format(new Date());

            outFileStream = getApplicationContext().openFileOutput(fileName, MODE_PRIVATE);
            byteOutStream.writeTo(outFileStream);
            outFileStream.close();

            /** set Splash Data in UPreference */
            String TMPCACHE_PATH = getFilesDir() + "/" + UPreference.getInstance().getSplashTempFilePath();
            File cacheFile = new File(TMPCACHE_PATH);
            UPreference.getInstance().setSplashData(endDate, splashUrl, splashColor, splashInfoYn, splashId, fileName, splashModfyDate);
            cacheFile.delete();
        } catch (Exception e) {
            // On failure, no preference is written and both streams are closed. The finally block
            // closes them again as well.
            if(inFileStream != null) {
                try {
                    inFileStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

            if(outFileStream != null) {
                try {
                    outFileStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        } finally {
            if(inFileStream != null) {
                try {
                    inFileStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(outFileStream != null) {
                try {
                    outFileStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onResponseSuccess(String apiId, Object inputParam, Object object) {
        // The base handler runs first for every response. Each branch then takes its payload out
        // of the NfcSgwData wrapper under the same id as apiId.
        super.onResponseSuccess(apiId, inputParam, object);

        if ("VAQ06".equals(apiId)) {
            dismissProgressDialog();
            VAQ06Data data = (VAQ06Data) ((NfcSgwData) object).getData("VAQ06");
            if("200".equals(data.getCode())) {
                VAQ06Data.Detail tmp = data.getDetail();
                if(tmp != null) {
                    // the close popup is skipped only when closeGleYn is not Y and closeId is empty
                    boolean isTwoPopup = false;
                    if("Y".equals(tmp.getCloseGleYn())) {
                        isTwoPopup = true;
                    } else {
                        if (!(tmp.getCloseId() != null && tmp.getCloseId().isEmpty())) {
                            isTwoPopup = true;
                        }
                    }

                    if(!isTwoPopup) {
                        // super is used to skip this class's onBackPressed, which would send VAQ06
                        // again.
                        super.onBackPressed();
                        navPosition = "NAVIGATION_HOME";
                    } else {
                        String imgUrl = tmp.getCloseImgUrl();
                        String exit_id = tmp.getCloseId();
                        String closeGleYn = tmp.getCloseGleYn();
                        VAQ06Data.TargetInfo targetInfo = tmp.getCloseLinkInfo();
                        DialogFactory.newAppCloseDialog(HomeTabActivity.this, imgUrl, closeGleYn, new OnDialogEventListener() {
                            @Override
                            public void onDialogButtonClick(int dialogType, int buttonId, Object versionCode) {
                                // The link button sends target types "10" and "30" to an internal
                                // screen, with key_call_from "11", and "20" to an external link.
                                // For members it then logs VGA15 with the closing popup id. The
                                // activity stays open.
                                if (DialogConstant.BUTTON_LINK == buttonId) {
                                    if(targetInfo != null) {
                                        String targetType = targetInfo.getTargetType();
                                        if ("10".equals(targetType) || "30".equals(targetType)) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("key_call_from", "11");
                                            DisplayUtil.goInternalTargetLink(HomeTabActivity.this, targetType, targetInfo.getTargetContentType(), targetInfo.getTargetContentId(), targetInfo.getTargetContentName(), bundle);
                                        } else if ("20".equals(targetType)) {
                                            DisplayUtil.goExternalTargetLink(HomeTabActivity.this, targetInfo.getTargetLinkType(), targetInfo.getTargetLinkWebUrl(), targetInfo.getTargetLinkAppType(), targetInfo.getTargetLinkAppUrl(), targetInfo.getTargetLinkAppPackage());
                                        }
                                    }
                                    if(DisplayUtil.isMember()) {
                                        NetworkController.getInstance().requestVGA15(new ResponseListener() {
                                            @Override
                                            public void onResponseError(String apiId, Object inputParam, VolleyError error) {}
                                            @Override
                                            public void onResponseSuccess(String apiId, Object inputParam, Object object) {}
                                        }, "90", exit_id, null, null, null, null, null, null, null, null, null, null, null, null, null, "10");
                                    }

                                } else if (DialogConstant.BUTTON_CLOSE == buttonId) {
                                    // This is the inner listener, so the outer class's super is
                                    // named explicitly. That finishes the exit without another
                                    // VAQ06 round trip.
                                    HomeTabActivity.super.onBackPressed();

                                    navPosition = "NAVIGATION_HOME";
                                }
                            }
                        }).show();
                    }
                }

            } else {
                // Any code other than 200 exits without a popup, so back still works when the
                // server declines.
                super.onBackPressed();
                navPosition = "NAVIGATION_HOME";
            }
        } else if("VGQ54".equals(apiId)) {
            VGQ54Data data = (VGQ54Data) ((NfcSgwData) object).getData("VGQ54");
            if (data != null && "200".equals(data.getCode())) {
                // The points go into the drawer menu. On failure, a toast appears unless the
                // request was the background one marked TAG_REFRESH_INIT.
                getSlideFragment().setTelecomInfo(data.getMembersPoint());
            } else {
                if(data != null && !TAG_REFRESH_INIT.equals(inputParam)) {
                    showToast(data.getMessage());
                }
            }
            dismissProgressDialog();
        } else if ("VGQ26".equals(apiId)) {
            VGQ26Data data = (VGQ26Data) ((NfcSgwData) object).getData("VGQ26");
            if(data != null && "200".equals(data.getCode())) {
                // The intro items are copied into a new list for checkIntentData. An empty list or
                // a failure code goes on without a list, so intent handling always continues.
                if (data != null && data.getContents() != null && !data.getContents().isEmpty()) {
                    List<VGQ26Data.Item> introList = new ArrayList<>();
                    for (VGQ26Data.Item introItem : data.getContents()) {
                        introList.add(introItem);
                    }
                    checkIntentData(introList);
                } else {
                    checkIntentData();
                }
            } else {
                checkIntentData();
            }
        } else if ("VGQ61".equals(apiId)) {
            VGQ61Data data = (VGQ61Data) ((NfcSgwData) object).getData("VGQ61");

            // Only 200 and 400 are handled here. Any other code leaves the saved splash as it is.
            if("200".equals(data.getCode())) {
                /** api response success init temp data */
                updateSplashData(data);
            } else if("400".equals(data.getCode())) {
                /** api response success, But no Data -> temp, saved all delete */
                UPreference.getInstance().setSplashDataInit();
            }
        } else if ("VPA01".equals(apiId)) {
            dismissProgressDialog();
            VPA01Data data = (VPA01Data) ((NfcSgwData) object).getData("VPA01");
            // Only codes 669 and 534 show their message in a dialog. Other results close the
            // progress dialog silently.
            if("669".equals(data.getCode()) || "534".equals(data.getCode())) {
                DialogFactory.newOneButtonDialog(HomeTabActivity.this, null, data.getMessage(), null, false).show();
            }
        } else if("VGQ05".equals(apiId)) {
            VGQ05Data data = (VGQ05Data) ((NfcSgwData) object).getData("VGQ05");
            if(data != null && "200".equals(data.getCode())) {
                String noticeYn = "Y";
                // A changed notice version takes the server's noticeYn and saves both values. An
                // unchanged version uses the saved read flag. "N" shows the new-notice mark.
                // Example: saved version A, server B with "N" shows the mark and stores B; on the
                // next launch, B matches and the stored "N" is used.
                if (!UPreference.getInstance().getNoticeVer().equals(data.getNoticeVer())) {
                    noticeYn = data.getNoticeYn();
                    UPreference.getInstance().setNoticeVer(data.getNoticeVer());
                    UPreference.getInstance().setNoticeRead(noticeYn);
                } else {
                    noticeYn = UPreference.getInstance().getNoticeRead();
                }
                getSlideFragment().setNewNotice("N".equals(noticeYn) ? true : false);
            }
        }
        else if("VBQ03".equals(apiId)) {
            VBQ03Data data = (VBQ03Data) ((NfcSgwData) object).getData("VBQ03");
            if (data != null && "200".equals(data.getCode())) {
                String newEventDate = data.getBenefitModDate();
                String oldEventDate = UPreference.getInstance().getBenefitModDate();
                /** new Event date check */
                getSlideFragment().setNewEvent(oldEventDate.equals(newEventDate) ? false : true);

                /** slide set new Event ( icon / sap ) */
                getSlideFragment().savePendingEventData(newEventDate);
            }
        } else if ("VGA20".equals(apiId)) {
            VGA20Data data = (VGA20Data) ((NfcSgwData) object).getData("VGA20");
            if("200".equals(data.getCode())) {
                String name = "";
                try {
                    // The user name is decrypted with a key built from the header token, then
                    // URL-decoded as UTF-8. If either step fails, the name stays empty and an
                    // empty name is saved.
                    name = URLDecoder.decode(LogicCrypto.decrypt(LogicCrypto.makeKeyFromToken(data.getHeaderToken()), data.getUserName()), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                preference.setUserName(name);
            }
        } else if ("VGQ52".equals(apiId)) {
            VGQ52Data data = (VGQ52Data) ((NfcSgwData) object).getData("VGQ52");
            if("200".equals(data.getCode())) {
                // All stored recommendations are deleted before the new ones are inserted, so the
                // table matches the latest response rather than adding to it.
                dbManager.requestDataBase(RequestTypeDb.deleteRecommendContent, null);
                List<VGQ52Data.RecommendMembership.Item> memList = data.getRecommendMembership().getContents();
                if (memList != null && memList.size() > 0) {
                    for(VGQ52Data.RecommendMembership.Item item : memList) {
                        // For carrier "O", the membership item with type "M" and this id is left
                        // out. All other items are stored.
                        if ("O".equals(UPreference.getInstance().getCarrier()) && "M".equals(item.getContentType()) && "00030020".equals(item.getId())) {
                            continue;
                        }
                        dbManager.requestDataBase(RequestTypeDb.insertRecommendContents, new MyRecommContentsData(item));
                    }
                    // The change date is saved only when membership items arrived. Coupon lists
                    // are stored either way but do not save the date, so the next launch compares
                    // again and requests again.
                    preference.setContentChangeDate(mMyWalletRecommendDate);
                }
                List<VGQ52Data.RecommendStoreCoupon.Item> memCpList = data.getRecommendStoreCoupon().getContents();
                if (memCpList != null && memCpList.size() > 0) {
                    for(VGQ52Data.RecommendStoreCoupon.Item item : memCpList) {
                        dbManager.requestDataBase(RequestTypeDb.insertRecommendContents, new MyRecommContentsData(item));
                    }
                }
                List<VGQ52Data.RecommendCoupon.Item> rCpList = data.getRecommendCoupon().getContents();
                if (rCpList != null && rCpList.size() > 0) {
                    for(VGQ52Data.RecommendCoupon.Item item : rCpList) {
                        dbManager.requestDataBase(RequestTypeDb.insertRecommendContents, new MyRecommContentsData(item));
                    }
                }

            } else {
                showToast(data.getMessage());
            }
        } else if ("VAQ12".equals(apiId)) {
            VAQ12Data data = (VAQ12Data) ((NfcSgwData) object).getData("VAQ12");
            if("200".equals(data.getCode())) {
                int searchCnt = 0;
                try {
                    // A missing or non-numeric count becomes 0, which hides the badge and saves
                    // the no-new-message flag.
                    searchCnt = Integer.parseInt(data.getSearchCnt());
                } catch (Exception e) {}

                if(searchCnt > 0) {
                    findViewById(R.id.iv_btn_noti_new).setVisibility(View.VISIBLE);
                    UPreference.getInstance().setNewNotificationMessage(true);
                } else {
                    findViewById(R.id.iv_btn_noti_new).setVisibility(View.GONE);
                    UPreference.getInstance().setNewNotificationMessage(false);
                }
            }
        } else if ("VAQ08".equals(apiId)) {
            VAQ08Data vaq08Data = (VAQ08Data) ((NfcSgwData) object).getData("VAQ08");

            // A missing payload or a code other than 200 shows a toast with the code, or with
            // nothing after the text when there is no payload.
            if(vaq08Data == null || !"200".equals(vaq08Data.getCode())) {
                String errorCode = vaq08Data != null ? vaq08Data.getCode() : "";
                ULog.debug("requestVAQ08 error : " + errorCode);
                Toast.makeText(mContext, "인가코드를 받지 못했습니다." + errorCode, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResponseError(String apiId, Object inputParam, VolleyError error) {
        // Error handling mirrors the success paths, so each waiting flow still finishes. An intro
        // failure continues intent handling, and a VAQ06 failure ends the app instead of leaving
        // back with no effect.
        super.onResponseError(apiId, inputParam, error);
        if ("VGQ26".equals(apiId)) {
            checkIntentData();
            dismissProgressDialog();
        } else if ("VGQ54".equals(apiId) || "VPQ10".equals(apiId)) {
            // A background VGQ54 request tagged TAG_REFRESH_INIT fails silently. Other VGQ54 and
            // VPQ10 failures show the network error message.
            if(!TAG_REFRESH_INIT.equals(inputParam)) {
                showToast(NetworkUtil.getErrorMessage(this, apiId, error));
            }
            dismissProgressDialog();
        } else if ("VAQ06".equals(apiId)) {
            dismissProgressDialog();
            this.appFinish();
        }else if("VPA01".equals(apiId)) {
            dismissProgressDialog();
        }
    }

    @Override
    public void onTSMClientResult(int resultCode) {
        switch (resultCode) {
            case 1:
                // On result 1, VPA01 is sent with the otpId saved in checkMobilePaymentPush, and
                // the progress dialog stays until that response arrives.
                NetworkController.getInstance().requestVPA01(HomeTabActivity.this, tmpOtpId, "01", "00");
                break;
            case 0:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                // Results 0 and 3 to 9 close the progress dialog and hand the code to the TSM
                // manager's popup. Result 2 shows its proxy install popup. Any other code does
                // nothing here, and the progress dialog stays.
                dismissProgressDialog();
                TSMClientManager.getInstance().showTsmPopUp(this, resultCode);
                break;
            case 2:
                dismissProgressDialog();
                TSMClientManager.getInstance().showTsmProxyInstallPopup(this);
                break;
            default:
                break;
        }
    }

    /**
     * @param goType
     */
    public void goMenuPage(Class<?> goType) {
        // Shortcut that passes this activity as the context to the base method.
        super.goMenuPage(this, goType);
    }

    public void authFromLocal(String requester, String authMes, boolean isLocalReq, int localType) {
        // The requester is stored before the base starts the check, so onLocalAuthResult can send
        // the result to the fragment that asked.
        authRequester = requester;
        super.authFromLocal(authMes, isLocalReq, localType);
    }

    @Override
    public void onLocalAuthResult(int resultCode, Object object) {
        super.onLocalAuthResult(resultCode, object);
        dismissProgressDialog();

        // Only a completed auth is routed. For a local request it goes to the home or wallet
        // fragment according to authRequester; any other requester value is ignored. Other result
        // codes only close the progress dialog.
        if(resultCode == LocalAuthSupport.RESULT_AUTH_COMPLETE) {
            if(mLocalAuthSupport.isLocalReq()) {
                switch(authRequester) {
                    case REQUESTER_HOME:
                        ((HomeFragment)mFragment_home).onAuthResult(resultCode, object);
                        break;
                    case REQUESTER_MY_WALLET:
                        ((MyWalletFragment)mFragment_wallet).onAuthResult(resultCode, object);
                        break;
                }
            } else {
                dismissProgressDialog();
            }
        }
    }

    public static final String REQUESTER_HOME = "REQUESTER_HOME";
    public static final String REQUESTER_MY_WALLET = "REQUESTER_MY_WALLET";
    @Override
    public void onItemClick(int actionType, Object... params) {
        // Returns early when isButtonClickable reports false, so no action below runs for that
        // click.
        if(!isButtonClickable()) {
            return;
        }

        switch (actionType) {
            case OnActionItemListener.ACTION_ITEM :
                Class<?> className = (Class<?>) params[0];
                ULog.debug("ACTION_ITEM class : "+className);
                // params[0] must be a Class; it is opened through the base menu routine.
                goMenuPage(this, className);
                break;
            case OnActionItemListener.ACTION_GO_DETAIL :
                if(params[0] == null) {
                    break;
                }
                if(params[0] instanceof MembershipData) {
                    MembershipData data = (MembershipData) params[0];
                    switch (data.getType()) {
                        case MembershipData.TYPE_MEMBERSHIP_UPLUS :
                            goMenuPage(this, UMembershipActivity.class);
                            break;
                        case MembershipData.TYPE_MEMBERSHIP_RECOMMEND :
                        case MembershipData.TYPE_MEMBERSHIP_PARTNER :
                            Intent intent = null;
                            // A registered membership opens the direct detail screen. Anything
                            // else, including a null flag, opens the partner detail screen, with
                            // the data passed under key_o_membership_data.
                            if (!"Y".equals(data.getRegisterYn())) {
                                intent = new Intent(this, PartnerDetailActivity.class);
                            } else {
                                intent = new Intent(this, DirectDetailActivity.class);
                            }
                            intent.putExtra("key_o_membership_data", data);
                            startActivity(intent);
                            break;
                        case MembershipData.TYPE_PAYMENT :
                        case MembershipData.TYPE_PAYMENT_ONLINE :
                        case MembershipData.TYPE_PAYMENT_BLOCK_SETTING :
                            startActivity(new Intent(this, PaymentActivity.class));
                            break;
                    }
                } else if(params[0] instanceof SBrandItem) {
                    SBrandItem item = (SBrandItem)params[0];
                    // Brand type "100" sends VMQ29 for members. Other brands open the brand detail
                    // screen with id, name and thumbnail extras.
                    if("100".equals(item.getBrandType())) {
                        if(checkLogin()) {
                            showProgressDialog(false);
                            NetworkController.getInstance().requestVMQ29(this, "SP", "00", null);
                        }
                    } else {
                        Intent brandDetailIntent = new Intent(this, BrandDetailActivity.class);
                        brandDetailIntent.putExtra("key_id", item.getBrandId());
                        brandDetailIntent.putExtra("key_title", item.getBrandName());
                        brandDetailIntent.putExtra("KEY_thumb_url", item.getBrandImgUrl());
                        startActivity(brandDetailIntent);
                    }
                }
                break;
            case OnActionItemListener.ACTION_CARD_BARCODE :

                if(params[0] == null || !(params[0] instanceof MembershipData)) {

                    break;
                }
                MembershipData membershipData = (MembershipData)params[0];
                switch (membershipData.getType()) {
                    case MembershipData.TYPE_MEMBERSHIP_UPLUS_PREVIOUS_USER :
                    case MembershipData.TYPE_MEMBERSHIP_UPLUS :
                        // The point gets thousands separators before the won format is applied.
                        // Example: 12345 becomes 12,345 inside that format. The category text is
                        // built from the mePlus code.
                        String pointText = DisplayUtil.addCommaNumberStr(membershipData.getPoint());
                        pointText = String.format(getString(R.string.won_num), pointText);
                        String kokText = DisplayUtil.getCategoryStr(this, membershipData.getMePlusCode());
                        kokText = String.format(getString(R.string.mywallet_kok_format), kokText);

                        // These are the base class popup methods, not the tab popup methods above
                        // that use the barcode frame.
                        showMembershipBarcodePopup(membershipData.getBarcode(), membershipData.getBarcodeType(), membershipData.getThumbnailUrl(), membershipData.getCardLevel(), kokText, pointText);
                        break;
                    case MembershipData.TYPE_MEMBERSHIP_PARTNER :
                        String point = String.format(getString(R.string.mywallet_affiliate_point_unit), membershipData.getPoint());
                        showPartnerBarcodePopup(membershipData.getName(), membershipData.getBarcode(), membershipData.getBarcodeType(), membershipData.getBGColor(), membershipData.getThumbnailUrl(), membershipData.getViewType(), point);
                        break;
                    case MembershipData.TYPE_PAYMENT :
                        // The payment popup opens only while the pay barcode manager holds a valid
                        // one-time barcode. Otherwise the tap does nothing. Pay type "10" sets
                        // isFreqPayYn.
                        if(PayBarcodeManager.getInstance().isValidOneTimeBarcode()) {
                            String point1 = String.format(getString(R.string.tail_won_text), Utility.stringToComma(membershipData.getPoint()));

                            boolean isFreqPayYn = "10".equals(membershipData.getPayType());
                            showPaymentBarcodePopup(PayBarcodeManager.getInstance().getOneTimeBarcode(), membershipData.getPayType(), point1, isFreqPayYn);
                        }
                        break;
                }
                break;
            case OnActionItemListener.ACTION_MEMBERS_JOIN :
                showJoinPopup();
                break;
            case OnActionItemListener.ACTION_BRAND_MORE :
                goMenuPage(this, BrandListActivity.class);
                break;
            case OnActionItemListener.ACTION_ISSUE_CARD :
                // params[0] is cast straight to MembershipData. The card is issued for members,
                // and non-members get the join popup.
                MembershipData membershipData2 = (MembershipData)params[0];
                ULog.debug("ACTION_ISSUE_CARD cardId : "+membershipData2.getCardId());

                if (DisplayUtil.isMember()) {
                    issueMembershipCard(membershipData2.getCardId());
                } else {
                    showJoinPopup();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** join Login Check */
    private boolean checkLogin() {
        // Besides returning false, a non-member check shows the join popup. Callers therefore need
        // no message of their own.
        if(!DisplayUtil.isMember()) {
            showJoinPopup();
            return false;
        }
        return true;
    }

    @Override
    public void onPayBarcodeResult(int reason, String otpId, String oneTimeBarcode) {
        super.onPayBarcodeResult(reason, otpId, oneTimeBarcode);
        // The wallet fragment gets every barcode result even when hidden, so its data is current
        // when it next opens. The popup refreshes only while visible.
        if(mFragment_wallet != null) {
            ((MyWalletFragment)mFragment_wallet).onPayBarcodeResult(mContext, reason, otpId, oneTimeBarcode);
        }
        if(mBarcodeTabPopup != null && mBarcodeTabPopup.isVisible()) {
            ((BarcodeTabPopup)mBarcodeTabPopup).refreshBarcode(oneTimeBarcode);
        }
    }

    @Override
    public void onPayBarcodeTimer(int remainTimer) {
        super.onPayBarcodeTimer(remainTimer);
        // Timer ticks go only to visible receivers. A hidden wallet fragment misses them.
        if(mFragment_wallet != null && mFragment_wallet.isVisible()) {
            ((MyWalletFragment)mFragment_wallet).onPayBarcodeTimer(mContext, remainTimer);
        }
        if(mBarcodeTabPopup != null && mBarcodeTabPopup.isVisible()) {
            ((BarcodeTabPopup)mBarcodeTabPopup).setOneTimeBarcodeTimer(remainTimer);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Lets a visible wallet fragment respond to the dialog closing first.
        if(mFragment_wallet != null && mFragment_wallet.isVisible()) {
            ((MyWalletFragment)mFragment_wallet).onDismiss();
        }

        // Carries out a tab move that waited for this dialog. moveTabPage then clears mMovePage,
        // so a later dismiss does not move again.
        if(!TextUtils.isEmpty(mMovePage)) {
            ULog.debug("TAB: moveTabPage : onDismiss");
            moveTabPage(mMovePage);
        }
    }
}
