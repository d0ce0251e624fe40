/*
 * Runs the home screen. onCreate finds and wires each panel: the drawer, brand list, wallet pager,
 * rolling and list banners, coupon categories and partner memberships. It then sends a batch of
 * server requests. Their replies all return through onResponseSuccess and onResponseError, keyed
 * by the request tag and, for shared requests, by the savedState value. Each reply fills an
 * adapter or hides its panel. Member state from preferences and the local database decides which
 * wallet and partner cards appear, and refreshMemberStatus rebuilds both. A counter shared by the
 * LNB refresh requests decides when the progress dialog closes.
 */
package com.fensatra.membership.smart.ui.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.zenvitec.ZenvitecManager;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.database.data.MyMembershipData;
import com.fensatra.membership.smart.database.data.MyMicroPayment;
import com.fensatra.membership.smart.database.data.MyRecommContentsData;
import com.fensatra.membership.smart.localauth.LocalAuthSupport;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.SBrandItem;
import com.fensatra.membership.smart.network.data.VAQ06Data;
import com.fensatra.membership.smart.network.data.VBQ03Data;
import com.fensatra.membership.smart.network.data.VBQ04Data;
import com.fensatra.membership.smart.network.data.VGA20Data;
import com.fensatra.membership.smart.network.data.VGQ05Data;
import com.fensatra.membership.smart.network.data.VGQ26Data;
import com.fensatra.membership.smart.network.data.VGQ52Data;
import com.fensatra.membership.smart.network.data.VGQ54Data;
import com.fensatra.membership.smart.network.data.VGQ61Data;
import com.fensatra.membership.smart.network.data.VGQ62Data;
import com.fensatra.membership.smart.network.data.VGQ63Data;
import com.fensatra.membership.smart.network.data.VGQ64Data;
import com.fensatra.membership.smart.network.data.VMQ07Data;
import com.fensatra.membership.smart.network.data.VMQ29Data;
import com.fensatra.membership.smart.network.data.VMQ32Data;
import com.fensatra.membership.smart.network.data.VPA01Data;
import com.fensatra.membership.smart.network.data.VPQ10Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.quavavio.TDManager;
import com.fensatra.membership.smart.ui.brand.BrandDetailActivity;
import com.fensatra.membership.smart.ui.brand.BrandListActivity;
import com.fensatra.membership.smart.ui.center.SelectJoinActvity;
import com.fensatra.membership.smart.ui.custom.CustomAnimationDrawable;
import com.fensatra.membership.smart.ui.custom.banner.BannerPagerAdapter;
import com.fensatra.membership.smart.ui.custom.banner.BannerViewPager;
import com.fensatra.membership.smart.ui.data.BannerData;
import com.fensatra.membership.smart.ui.data.MembershipData;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.dialog.TutorialDialog;
import com.fensatra.membership.smart.ui.event.EventActivity;
import com.fensatra.membership.smart.ui.kokshop.KokShopLauncher;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.ui.mall.AffiliateMallBridgeActivity;
import com.fensatra.membership.smart.ui.mall.AffiliateMallGuideActivity;
import com.fensatra.membership.smart.ui.membership.UMembershipActivity;
import com.fensatra.membership.smart.ui.membersshop.MembersShopBridgeActivity;
import com.fensatra.membership.smart.ui.membersshop.MembersShopGuideActivity;
import com.fensatra.membership.smart.ui.partner.DirectDetailActivity;
import com.fensatra.membership.smart.ui.partner.PartnerDetailActivity;
import com.fensatra.membership.smart.ui.partner.PartnerListActivity;
import com.fensatra.membership.smart.ui.payment.PaymentActivity;
import com.fensatra.membership.smart.ui.payment.PaymentAuthActivity;
import com.fensatra.membership.smart.ui.payment.PaymentSimpleRequestActivity;
import com.fensatra.membership.smart.ui.wallet.MyWalletListActivity;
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
 * 메인화면
 */

public class HomeActivity extends BaseHomeActivity implements OnActionItemListener, TSMClientManager.ITSMClientListener {

    /**
     * Tags passed as savedState with refresh requests so the response handlers can tell an LNB
     * refresh, a card refresh and the initial load apart. TAG_REFRESH_INIT in particular
     * suppresses error toasts for VGQ54 and VPQ10.
     */
    public static final String TAG_REFRESH_CARD = "refresh_card";
    public static final String TAG_REFRESH_LNB = "refresh_lnb";
    public static final String TAG_REFRESH_MOVE_KOK = "refresh_move_kok";
    public static final String TAG_REFRESH_MOVE_VIP_KOK = "refresh_move_vip_kok";
    public static final String TAG_REFRESH_INIT = "refresh_init";
    public static final String TAG_REFRESH_MOVE_THANKYOU = "refresh_move_thank";
    /**
     * States of the partner-membership more button, held by the partner adapter. The click handler
     * in setPartnerMembershipList moves COLLASE to EXPAND. It moves EXPAND back to COLLASE when
     * the collapse animation ends. FULL_LIST opens the full list screen and resets to COLLASE.
     */
    private static final int PARTNER_MEMBERSHIP_MORE_NONE = 0;
    private static final int PARTNER_MEMBERSHIP_MORE_COLLASE = 1;
    private static final int PARTNER_MEMBERSHIP_MORE_EXPAND = 2;
    private static final int PARTNER_MEMBERSHIP_MORE_FULL_LIST = 3;
    /**
     * savedState values for the shared VGQ63 request: "10" asks for the sub rolling banner and
     * "20" for the list-style banner. The response and error handlers compare against them to
     * choose which panel to fill or hide.
     */
    public static final String TAG_EXTRA_BANNER_SUB_ROLLING = "10";
    public static final String TAG_EXTRA_BANNER_LISTTYPE = "20";


    /**
     * Keys of the map built by getPartnerMembership and read back in setPartnerMembershipList.
     */
    private static final String KEY_PARTNER_CARD_ID = "key_partner_card_id";
    private static final String KEY_PARTNER_LIST = "key_partner_list";
    /**
     * savedState that marks a VMQ32 point request as part of the initial refresh. Its reply then
     * neither shows an error toast nor closes the progress dialog.
     */
    private static final String TAG_INIT_REFRESH_POINT = "init_refresh_point";
    /**
     * Start page base for the sub rolling ViewPager2. Real items are mapped by position modulo the
     * item count, so starting this far in lets the user swipe backward a long way. The start is
     * raised to the next multiple of the item count so the first real item shows first.
     */
    private static int CENTER_POSITION_VALUE = 100_000;

    // 새로운 메인 View
    private View vCategoryStyleBannerPannel;
    private View vListStyleBannerPanel;
    private View vListStyleBannerMore;
    private View vSubRollingBannerPanel;
    private View vSubRollingPagePanel;
    private View vPartnerMemebershipTitleInfo;
    private View vIssuePartnerPannel;
    private View vPartnerMembeshipMore;
    private LinearLayout llIssuedPartnerMembershipPanel;
    private TextView vPartnerMembeshipMoreText;
    private ImageView vExpandCollaseArrowImage;
    private ImageView vFullListArrowImage;
    private ImageView vIssuePartnerPanelBG;
    private TextView tvIssuePartnerPannelDesc;
    private TextView tvPartnerMembershipCount;
    private TextView tvSubRollingPageCounter;
    private TextView tvBannerHomePageCounter;
    private ImageView imgCouponCategoryDeco;
    private ViewPager2 vpSubRollingBanner;
    private ImageView vSubRollingBannerImg;
    private ImageView vListStyleBannerTitleImg;
    private View btnRefreshAll;
    private RecyclerView rvCouponCategory;
    private RecyclerView rvEventListHome;
    private RecyclerView rvPartnerMembership;


    // 서브롤링 자동 슬라이드 핸들러
    private SubRollingSlideHandler subRollingSlideHandler = null;
    private SubRollingHomeAdapter subRollingHomeAdapter;
    private CouponCategoryHomeAdapter couponCatergoryHomeAdapter;
    private EventListHomeAdapter eventListHomeAdapter;
    private PartnerHomeAdapter partnerAdapter;
    /**
     * Page index chosen when the rolling banner is bound. The slide handler jumps back to it if
     * the next index would reach Integer.MAX_VALUE.
     */
    private int subRollingInitPosition;
    /**
     * Set once a multi-item rolling banner has been bound, so onResume restarts auto sliding only
     * when there is something to slide.
     */
    private boolean isSubRollingSetted = false;


    private BrandHomeAdapter brandAdapter;
    private MyWalletPagerAdapter myWalletAdapter;
    /**
     * Guards the one-time VGQ54 point request made on the first tap of the LNB open button.
     */
    private boolean isFirstLnbClick;
    /**
     * Set the first time a payment VIP user reaches the payment card in the wallet pager. The
     * local password prompt is therefore offered at most once per activity instance.
     */
    private boolean isFirstPaymentFlicking;
    /**
     * Last selected wallet page. onPageSelected compares it with the new page to choose which side
     * keeps the wide padding, and setMyWalletCardAlpha reapplies alpha for it.
     */
    private int mSelectedPosition;

    private Context mContext;
    private NestedScrollView mMainViewScroll;
    private LinearLayout mLnbBarPanel;
    private RelativeLayout bannerPagerPanel;
    /**
     * Recommend-content date from the launching intent. It is compared with the stored date to
     * decide whether VGQ52 must be fetched, and it is saved after a successful VGQ52 insert.
     */
    private String mMyWalletRecommendDate;
    private BannerViewPager bannerPager;
    private BannerPagerAdapter bannerAdapter;
    /**
     * Screen metrics, read in onCreate and again in onConfigurationChanged. The main banner height
     * and the rolling banner page shift are derived from widthPixels.
     */
    private DisplayMetrics mDeviceLcdMetrics;

    // 구글 배너 광고
    AdManagerAdView mGoogleMainBanner;

    ImageView chatBotBtn;

    private RecyclerView rvBrand;
    private ViewPager vpMyWallet;
    /**
     * Previous position plus offset of the wallet pager, used to tell forward scrolling from
     * backward scrolling.
     */
    private float mScrollPosition;
    /**
     * vpPadding is the wide padding that leaves room for the neighbouring card to show.
     * vpSidePadding is the narrow padding on the opposite side. Both are computed in
     * setupMyWalletPager.
     */
    private int vpPadding;
    private int vpSidePadding;

    /**
     * Last detail data given to setUMembershipDetailData, returned by getUMembershipDetailData.
     */
    private VMQ07Data mUMembershipDetailData;

    CustomAnimationDrawable couponCategoryDecoDrawable;
    CustomAnimationDrawable issuePartnertPanelBGDrawable;

    // 요청 카운트
    // 결과 콜백 완료시 감소
    private int refreshLoadingCnt;

    /**
     * True while an LNB or card refresh is counting down replies. dismissLnbRefreshProgress does
     * nothing when this is false, so replies to requests outside a refresh do not close the
     * dialog.
     */
    private boolean isRefreshLoading;
    /**
     * Cached replies that let onConfigurationChanged rebuild the main banner and the rolling
     * banner without sending new requests.
     */
    private List<VGQ62Data.Item> mainBannerList = null;
    private VGQ63Data mSubRollingBannerListData = null;

    // USIM 인증 처리를 위한 공용 변수
    String tmpOtpId = "";


    /**
     * Wraps the given frame-animation resource in a CustomAnimationDrawable, whose start and
     * finish callbacks are empty here, then sets it on the target and starts it. The resource must
     * be an AnimationDrawable or the cast throws.
     */
    private void BGImageAnimate(final ImageView target, CustomAnimationDrawable aniDrawable, int aniDrawableResId) {

        CustomAnimationDrawable drawable = new CustomAnimationDrawable((AnimationDrawable) getResources().getDrawable(aniDrawableResId)) {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationFinish() {

            }
        };

        target.setImageDrawable(drawable);
        drawable.start();

    }

    /**
     * Sets the resource on the view and starts it as a frame animation. The drawable the view
     * holds after setImageResource must be an AnimationDrawable.
     */
    private void BGImageAnimateOnce(final ImageView target, int aniDrawableResId) {

        target.setImageResource(aniDrawableResId);

        AnimationDrawable frameAnimation = (AnimationDrawable) target.getDrawable();


        frameAnimation.start();

    }


    /**
     * Intent handling without tutorial data. It is used when the tutorial request is skipped,
     * fails or returns nothing.
     */
    private void checkIntentData() {
        checkIntentData(null);
    }

    /**
     * Handles the launch intent by the first case that applies, in this order: the join-page flag,
     * a mobile payment push, a push link, an external link. Only when none match does it resolve a
     * dynamic link and queue the service popups for the tutorial list, so a handled push or link
     * never also shows them. The dynamic-link lookup is asynchronous and bound to this activity,
     * so its success arrives after checkServicePopup has already run.
     */
    private void checkIntentData(final List<VGQ26Data.Item> tutorialUrl) {

        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getBoolean("key_is_move_join_page", false)) {
            goMenuPage(this, SelectJoinActvity.class);
        }
        // 모바일 결제 푸시 처리
        else if (checkMobilePaymentPush()) {

        }
        // push link 처리
        else if (checkPushLinkData()) {

        }
        // 외부 링크 처리
        else if (checkExternalLinkData(getIntent())) {

        }
        // 다이나믹 링크
        else {
            Intent intent = getIntent();
            FirebaseDynamicLinks.getInstance().getDynamicLink(intent).addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                @Override
                public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                    // Get deep link from result (may be null if no link is found)
                    Uri deepLink = null;
                    // A null result means no link was found. A non-null result is read for its
                    // "param" query value, which Utility.parseResultData turns into key/value
                    // pairs.
                    if (pendingDynamicLinkData != null) {
                        deepLink = pendingDynamicLinkData.getLink();

                        Map<String, String> dataList = Utility.parseResultData(deepLink.getQueryParameter("param"));

                        Bundle extraBundle = new Bundle();

                        if (dataList != null) {

                            for (String key : dataList.keySet()) {
                                String val = dataList.get(key);

                                // serviceName2 arrives Base64-encoded. A decode failure stores an
                                // empty string instead of dropping the key, so the link handler
                                // still sees it.
                                if ("serviceName2".equals(key)) {
                                    try {
                                        val = Base64Util.decode(val, false);
                                    } catch (Exception e) {
                                        val = "";
                                    }
                                }

                                extraBundle.putString(key, val);
                            }


                            // Hands the collected extras to the same handler used for external
                            // links.
                            checkExternalLinkDataCommon(extraBundle);
                        }
                    }

                }
            }).addOnFailureListener(this, new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                }
            });

            // 서비스 별 팝업
            checkServicePopup(tutorialUrl);
        }

    }

    /**
     * Members pass. Anyone else gets the join popup and the caller must stop, which is why each
     * members-only branch wraps its work in this check.
     */
    private boolean checkLogin() {
        if (!DisplayUtil.isMember()) {

            showJoinPopup();

            return false;
        }
        return true;
    }

    /**
     * Returns true only when it showed a payment dialog, so checkIntentData stops looking at other
     * intent data. The otp id is saved in tmpOtpId before any check because onTSMClientResult,
     * which runs later on API 29 and up, needs it to send VPA01.
     */
    private boolean checkMobilePaymentPush() {

        Intent intent = getIntent();

        if (intent != null) {

            final String reqCertType = intent.getStringExtra("key_payment_request_cert_type");
            String storeName = intent.getStringExtra("key_payment_request_store_name");
            final String otpId = intent.getStringExtra("key_payment_request_otpid");
            tmpOtpId = otpId;

            if (!TextUtils.isEmpty(reqCertType)) {
                // Cert types "03" and "02" open the simple payment request dialog, but only with a
                // store name. If the name is empty, no dialog is shown and the method falls
                // through to return false. Any other non-empty type shows the USIM auth dialog
                // instead.
                if ("03".equals(reqCertType) || "02".equals(reqCertType)) {
                    if (!TextUtils.isEmpty(storeName)) {
                        String body = String.format(getString(R.string.payment_request_body), storeName);
                        DialogFactory.newTwoButtonDialog(this, getString(R.string.uplus_members_payment_request), body, R.string.cancel, R.string.confirm, new OnDialogEventListener() {
                            @Override
                            public void onDialogButtonClick(int tagId, int buttonId, Object object) {
                                // 확인 버튼 클릭
                                if (DialogConstant.BUTTON_RIGHT == buttonId) {
                                    // 에뮬레이터 차단
                                    if (!Utility.isAccessAllowdEnv()) {
                                        DialogFactory.newOneButtonDialog(HomeActivity.this, getString(R.string.emul_prohibited_use_pay_online_simple), null).show();
                                        return;
                                    }
                                    Intent intent = new Intent(HomeActivity.this, PaymentSimpleRequestActivity.class);
                                    startActivity(intent);
                                }
                                // 취소 버튼 클릭
                                else {
                                    showProgressDialog(false);
                                    // Cancel reports the refusal. Below API 29, VPA01 is sent at
                                    // once with the otp id. From API 29 the TSM client first
                                    // fetches a compare value, and the result arrives in
                                    // onTSMClientResult, which sends VPA01 on result 1. The
                                    // progress dialog stays up until that path ends.
                                    if (Build.VERSION.SDK_INT < 29) {
                                        // Android 10(API Level 29) 미만일 경우
                                        NetworkController.getInstance().requestVPA01(HomeActivity.this, otpId, "01", "00");
                                    } else {
                                        TSMClientManager.getInstance().getCompareValue(mContext);
                                        TSMClientManager.getInstance().setCallbackListener(HomeActivity.this);
                                    }
                                }
                            }
                        }).show();

                        return true;
                    }
                } else {
                    DialogFactory.newTwoButtonDialog(this, getString(R.string.alarm), getString(R.string.popup_usim_auth_body), R.string.cancel, R.string.confirm, new OnDialogEventListener() {
                        @Override
                        public void onDialogButtonClick(int tagId, int buttonId, Object object) {
                            // 확인 버튼 클릭
                            if (DialogConstant.BUTTON_RIGHT == buttonId) {
                                // 에뮬레이터 차단
                                if (!Utility.isAccessAllowdEnv()) {
                                    DialogFactory.newOneButtonDialog(HomeActivity.this, getString(R.string.emul_prohibited_use_pay_home_auth), null).show();
                                    return;
                                }
                                // Passes the cert type and otp id to the auth screen. The otp id
                                // goes under the extra key spelled "key_optid".
                                Intent intent = new Intent(HomeActivity.this, PaymentAuthActivity.class);
                                intent.putExtra("key_id", reqCertType);
                                intent.putExtra("key_optid", otpId);
                                startActivity(intent);
                            }
                            // 취소 버튼 클릭
                            else {
                                showProgressDialog(false);
                                if (Build.VERSION.SDK_INT < 29) {
                                    // Android 10(API Level 29) 미만일 경우
                                    NetworkController.getInstance().requestVPA01(HomeActivity.this, otpId, "01", "00");
                                } else {
                                    TSMClientManager.getInstance().getCompareValue(mContext);
                                    TSMClientManager.getInstance().setCallbackListener(HomeActivity.this);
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

    /**
     * Reads the wallet membership rows from the local database, for members only; non-members get
     * an empty list. It returns the list under KEY_PARTNER_LIST. Under KEY_PARTNER_CARD_ID it
     * returns the ids of cards whose register flag is not "Y", joined with "|". Example: card A
     * with flag N, B with flag Y and C with no flag give "A|C". If no card qualifies, the value is
     * "".
     */
    private Map<String, Object> getPartnerMembership(boolean isInitRefreshPoint) {
        Map<String, Object> stringObjectMap = new HashMap<>();

        // UI 업데이트를 위해 리스트 생성
        List<MembershipData> myWalletList = new ArrayList<>();
        StringBuilder requestPointCardId = new StringBuilder();

        // 로그인 유저일 경우 멤버십 리스트 생성
        if (DisplayUtil.isMember()) {
            for (HashMap<String, String> dataRow : dbManager.requestDataBase(RequestTypeDb.readMyWalletMembershipTabListNew, null)) {
                MembershipData data = new MembershipData(dataRow, RequestTypeDb.readMyWalletMembershipTabListNew);
                myWalletList.add(data);

                if (!"Y".equals(data.getRegisterYn())) {
                    if (requestPointCardId.length() > 0) {
                        requestPointCardId.append("|").append(data.getCardId());
                    } else {
                        requestPointCardId.append(data.getCardId());
                    }
                }
            }
        }

        stringObjectMap.put(KEY_PARTNER_LIST, myWalletList);

        stringObjectMap.put(KEY_PARTNER_CARD_ID, requestPointCardId.toString());

        return stringObjectMap;
    }

    /**
     * Builds list items from the stored recommended contents filtered by "M". Those rows are
     * written from VGQ52 replies in onResponseSuccess.
     */
    private List<MembershipData> getRecommendMembership() {
        List<MembershipData> recommendList = new ArrayList<>();
        for (HashMap<String, String> dataRow : dbManager.requestDataBase(RequestTypeDb.readRecommendConents, "M")) {
            recommendList.add(new MembershipData(dataRow, RequestTypeDb.readRecommendConents));
        }
        return recommendList;
    }

    /**
     * Called once per reply of a counted refresh request. The count set in requestLnbRefresh or
     * onNeedRefresh falls by one each time, and the dialog closes only when it reaches zero.
     * Example: a telecom user who is a non-VIP payment user sends VGQ54 and VPQ10, so the count is
     * 2. The first reply leaves 1; the second closes the dialog and clears isRefreshLoading.
     */
    public void dismissLnbRefreshProgress() {

        if (isRefreshLoading) {
            if (--refreshLoadingCnt == 0) {
                dismissProgressDialog();

                isRefreshLoading = false;
            }
        }
    }

    public VMQ07Data getUMembershipDetailData() {
        return mUMembershipDetailData;
    }

    /**
     * Shows the page as one-based "pos+1/total", so position 0 of 5 reads "1/5".
     */
    public void updateBannerCounter(final int totalPage, final int pos) {
        tvBannerHomePageCounter.setText((pos + 1) + "/" + totalPage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes are matched as literals. 1002 restarts local password auth with the same
        // arguments the wallet pager uses. 1000 takes a point value from a successful result whose
        // key_type is "1004" and shows it in the slide menu. The permission grant code repeats the
        // brand request.
        switch (requestCode) {
            case 1002:
                // 로컬 비밀번호 입력
                authFromLocal("20", false, -1);
                break;
            case 1000:
                if (RESULT_OK == resultCode && data != null && "1004".equals(data.getStringExtra("key_type"))) {
                    String point = data.getStringExtra("key_point");
                    getSlideFragment().setTelecomInfo(point);
                }
                break;
            case REQUEST_CD_GRANT_PERMISSION:
                // Brand 재요청
                requestBrand();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // The back key closes the drawer first. Otherwise it asks the server (VAQ06) whether to
        // show an exit popup, and the activity finishes only from that reply or its error.
        if (isOpenLnb()) {
            closeLnb();
        } else {
            showProgressDialog(false);
            NetworkController.getInstance().requestVAQ06(this, "20");
        }
    }

    /**
     * After a configuration change the screen width may differ, so the metrics are read again and
     * each width-dependent part is rebuilt. That covers the main banner from the cached list, the
     * wallet pager, the member cards, and a fresh rolling banner adapter rebound from cached data.
     * The drawer is also rebuilt, with its panel width reset to 320dp.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDeviceLcdMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(mDeviceLcdMetrics);

        if (mainBannerList != null) {
            setupBannerPager(mainBannerList);
        }

        setupMyWalletPager();
        refreshMemberStatus(false);

        setupSubRollingBannerUI();
        if (mSubRollingBannerListData != null) {
            setSubRollingBanner(mSubRollingBannerListData);
        }


        setupDrawerLayout();
        ViewGroup.LayoutParams layoutParams = slideFragment.getLayoutParams();
        layoutParams.width = getResources().getDimensionPixelSize(R.dimen.dimen_320dp);
        slideFragment.setLayoutParams(layoutParams);

        // Sets the banner, brand and rolling adapters again after 300 ms, once the new layout has
        // been applied. Each one is skipped while its adapter is still null.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bannerAdapter != null) {
                    bannerPager.setAdapter(bannerAdapter);
                }

                if (brandAdapter != null) {
                    rvBrand.setAdapter(brandAdapter);
                }

                if (subRollingHomeAdapter != null) {
                    vpSubRollingBanner.setAdapter(subRollingHomeAdapter);
                }

            }
        }, 300);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each panel is built before initRequestApi so the adapters already exist when the first
        // replies arrive in onResponseSuccess.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        mContext = this;


        ULog.debug("LOADING : HomeActivity - onCreate()");
        mContext = this;

        mMainViewScroll = findViewById(R.id.main_view_scroll);
        mLnbBarPanel = findViewById(R.id.lnb_bar);

        mDeviceLcdMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(mDeviceLcdMetrics);

        // Consumes every touch on the LNB bar so taps do not fall through to the scroll content
        // beneath it.
        mLnbBarPanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // 스크롤 방향에 따라 LNB 바 표시 처리
        mMainViewScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Scrolling down hides the bar. Scrolling up shows it: transparent within 10 px of
                // the top and white below that. When the positions are equal, nothing changes.
                if (scrollY > oldScrollY) {
                    mLnbBarPanel.setVisibility(View.INVISIBLE);
                }
                if (scrollY < oldScrollY) {

                    if (scrollY < 10) {
                        mLnbBarPanel.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white_opacity_0));
                    } else {
                        mLnbBarPanel.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                    }
                    mLnbBarPanel.setVisibility(View.VISIBLE);
                }

            }
        });

        // 구글 배너 광고
        mGoogleMainBanner = findViewById(R.id.home_google_ad_view);


        // 드로어 화면 구성을 구성
        setupDrawerLayout();

        // 브랜드 리스트 구성
        setupBrandList();

        // 멤버십 카드 UI 구성
        setupMyWalletPager();

        // brochure(SubRolling banner) UI 구성
        setupSubRollingBannerUI();

        // event list banner UI 구성
        setupEventListBannerUI();

        // Coupon category banner UI 구성
        setupCouponCategoryBannerUI();

        // partner membership UI 구성
        setupPartnerMembership();

        // 초기 서버 요청
        initRequestApi();

        requestSplashData();

        // 구글 배너 데이터 처리
        loadGoogleBanner();

        // The chat button logs the consultation through VGA33 and ignores the result. It then
        // opens the URL from resources with ACTION_VIEW, without waiting for the log call.
        chatBotBtn = (ImageView) findViewById(R.id.fab_chat_bot);

        chatBotBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 챗봇 상담 url 로깅
                NetworkController.getInstance().requestVGA33(new ResponseListener() {
                    @Override
                    public void onResponseError(String tag, Object savedState, VolleyError error) {
                    }

                    @Override
                    public void onResponseSuccess(String tag, Object savedState, Object response) {
                    }
                }, "39", "10", null, null, null);


                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.customer_chatbot_consultation_url)));
                startActivity(intent);
            }
        });


        // Runs after every start-up request has been sent.
        startTokenRefresh();
    }

    /**
     * Attaches a listener that only logs load success or failure, then loads a default ad request.
     * The view is paused, resumed and destroyed in step with the activity lifecycle.
     */
    private void loadGoogleBanner() {

        mGoogleMainBanner.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);
                ULog.debug("GOOGLE AD : onAdFailedToLoad");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                ULog.debug("GOOGLE AD : onAdLoaded()");

            }

        });
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        mGoogleMainBanner.loadAd(adRequest);
    }

    @Override
    protected void onDestroy() {

        // Releases the ad view and clears the pay barcode manager, passing true, before the base
        // class tears down.
        mGoogleMainBanner.destroy();
        PayBarcodeManager.getInstance().clear(true);

        super.onDestroy();
    }

    /**
     * Every click path from the adapters and buttons lands here, and isButtonClickable drops
     * repeated taps before any case runs. params[0] carries the item, and its class picks the
     * branch under ACTION_GO_DETAIL.
     */
    @Override
    public void onItemClick(int actionType, Object... params) {
        if (!isButtonClickable()) {
            return;
        }

        switch (actionType) {
            // 메뉴 이동 처리
            case OnActionItemListener.ACTION_ITEM:
                Class menuClass = (Class) params[0];
                ULog.debug("ACTION_ITEM class : " + menuClass);
                goMenuPage(this, menuClass);
                break;

            // 아이템 클릭 처리
            case OnActionItemListener.ACTION_GO_DETAIL:

                if (params[0] != null) {
                    if (params[0] instanceof MembershipData) {
                        // 멤버십 리스트 데이터 리턴

                        MembershipData listData = (MembershipData) params[0];
                        switch (listData.getType()) {
                            // U+멤버십 상세 화면 이동
                            case MembershipData.TYPE_MEMBERSHIP_UPLUS:
                                TDManager.getInstance().reportData(this, getString(R.string.treasure_data_col_value_view_curr_home), getString(R.string.treasure_data_col_value_action_type_click), getString(R.string.treasure_data_col_value_action_object_umembership), getString(R.string.treasure_data_col_value_action_object_umembership), "");
                                goMenuPage(this, UMembershipActivity.class);
                                break;
                            // 결제 화면 이동
                            case MembershipData.TYPE_PAYMENT:
                            case MembershipData.TYPE_PAYMENT_ONLINE:
                            case MembershipData.TYPE_PAYMENT_BLOCK_SETTING:
                                startActivity(new Intent(this, PaymentActivity.class));
                                break;
                            // 파트너 멤버십 상세 화면 이동
                            case MembershipData.TYPE_MEMBERSHIP_RECOMMEND:
                            case MembershipData.TYPE_MEMBERSHIP_PARTNER:

                                // A click is logged only for members when the item came from the
                                // partner home list.
                                if (DisplayUtil.isMember() && TextUtils.equals("partner_home", listData.getCallFrom())) {
                                    TDManager.getInstance().reportData(HomeActivity.this, getString(R.string.treasure_data_col_value_view_curr_slideup_partner), getString(R.string.treasure_data_col_value_action_type_click), getString(R.string.treasure_data_col_value_action_object_slideup_partner_detail), listData.getName(), listData.getName());
                                }

                                Intent intent;

                                // Partner and recommended cards open the partner detail screen
                                // unless the register flag is "Y". In that case the
                                // direct-registration detail screen is used. Either way the whole
                                // item goes along as key_o_membership_data.
                                if (!"Y".equals(listData.getRegisterYn())) {
                                    intent = new Intent(this, PartnerDetailActivity.class);
                                }
                                // 직접 등록 멤버십
                                else {
                                    intent = new Intent(this, DirectDetailActivity.class);
                                }
                                intent.putExtra("key_o_membership_data", listData);
                                startActivity(intent);
                                break;
                        }
                    }
                    // 브랜드 상세화면 이동
                    else if (params[0] instanceof SBrandItem) {
                        SBrandItem brandItem = (SBrandItem) params[0];

                        // 멤버스샵 처리
                        if ("100".equals(brandItem.getBrandType())) {

                            if (checkLogin()) {

                                // 로딩바 표시
                                showProgressDialog(false);

                                TDManager.getInstance().reportData(HomeActivity.this, getString(R.string.treasure_data_col_value_view_curr_home), getString(R.string.treasure_data_col_value_action_type_click), getString(R.string.treasure_data_col_value_action_object_recommand_brand), getString(R.string.treasure_data_col_value_action_target_members_shop), getString(R.string.treasure_data_col_value_action_target_members_shop));
                                NetworkController.getInstance().requestVMQ29(HomeActivity.this, "SP", "00", null);
                            }
                        } else {


                            TDManager.getInstance().reportData(HomeActivity.this, getString(R.string.treasure_data_col_value_view_curr_home), getString(R.string.treasure_data_col_value_action_type_click), getString(R.string.treasure_data_col_value_action_object_recommand_brand), brandItem.getBrandName(), brandItem.getBrandName());

                            Intent intent = new Intent(this, BrandDetailActivity.class);
                            intent.putExtra("key_id", brandItem.getBrandId());
                            intent.putExtra("key_title", brandItem.getBrandName());
                            intent.putExtra("KEY_thumb_url", brandItem.getBrandImgUrl());
                            startActivity(intent);
                        }
                    }
                    // 배너 클릭 이벤트 처리
                    else if (params[0] instanceof BannerData) {
                        targetMove(this, (BannerData) params[0]);
                    }
                }
                break;

            // 멤버십 바코드 조회
            case OnActionItemListener.ACTION_CARD_BARCODE:

                // Shows the barcode popup that matches the card type. A payment card shows one
                // only while PayBarcodeManager holds a valid one-time barcode, and the last
                // argument is true when the pay type is "10".
                if (params[0] != null && params[0] instanceof MembershipData) {
                    MembershipData listData = (MembershipData) params[0];
                    switch (listData.getType()) {
                        case MembershipData.TYPE_MEMBERSHIP_UPLUS_PREVIOUS_USER:
                        case MembershipData.TYPE_MEMBERSHIP_UPLUS:
                            showMembershipBarcodePopup(listData.getBarcode(), listData.getBarcodeType(), listData.getThumbnailUrl(), listData.getCardLevel(), null, null);
                            break;

                        // 파트너 바코드 보여주기
                        case MembershipData.TYPE_MEMBERSHIP_PARTNER:
                            showPartnerBarcodePopup(listData.getName(), listData.getBarcode(), listData.getBarcodeType(), listData.getBGColor(), listData.getLogImgPath(), listData.getViewType(), null);
                            break;

                        case MembershipData.TYPE_PAYMENT:
                            if (PayBarcodeManager.getInstance().isValidOneTimeBarcode()) {
                                showPaymentBarcodePopup(PayBarcodeManager.getInstance().getOneTimeBarcode(), listData.getPayType(), null, "10".equals(listData.getPayType()));
                            }
                            break;
                    }
                }
                break;

            // 가입 팝업 노출
            case OnActionItemListener.ACTION_MEMBERS_JOIN:
                showJoinPopup();
                break;

            // 브랜드 리스트 더보기 화면 이동
            case OnActionItemListener.ACTION_BRAND_MORE:
                // 필요 파라미터 X
                goMenuPage(this, BrandListActivity.class);
                break;

            // 파트너멤버십 발급처리
            case OnActionItemListener.ACTION_ISSUE_CARD:
                // 로그인 상태 체크

                MembershipData cardIssuedItem = (MembershipData) params[0];

                // params[0] is cast without a type check, so this action must always arrive with a
                // MembershipData. Only members go on to issue the card.
                ULog.debug("ACTION_ISSUE_CARD cardId : " + cardIssuedItem.getCardId());

                if (DisplayUtil.isMember()) {
                    // TD
                    if (TextUtils.equals("partner_home", cardIssuedItem.getCallFrom())) {
                        TDManager.getInstance().reportData(HomeActivity.this, getString(R.string.treasure_data_col_value_view_curr_slideup_partner), getString(R.string.treasure_data_col_value_action_type_click), getString(R.string.treasure_data_col_value_action_object_slideup_partner_download), cardIssuedItem.getName(), "");
                    }
                    issueMembershipCard(cardIssuedItem.getCardId());
                }
                // 비로그인시 가입 팝업 노출 처리
                else {
                    showJoinPopup();
                }
                break;

            // 파트너 멤버십 포인트 갱신
            case OnActionItemListener.ACTION_REFRESH_POINT:
                // Takes from the adapter the ids of cards that need a point refresh. If there are
                // none, nothing is requested and no dialog appears. The null savedState means the
                // VMQ32 reply shows errors and closes the dialog.
                if (partnerAdapter != null) {
                    String cardId = partnerAdapter.getRefreshPointCardIds();
                    if (!TextUtils.isEmpty(cardId)) {
                        showProgressDialog(true);
                        requestPartnerMembershipPoint(cardId, null);
                    }
                }
                break;

        }
    }

    @Override
    public void onLocalAuthResult(int result, final Object object) {
        // After a successful local auth, a request made from this screen goes on to fetch a
        // one-time barcode with the returned value; otherwise only the progress dialog closes.
        // Other results are handled by the base class alone.
        super.onLocalAuthResult(result, object);

        // 성공
        if (result == LocalAuthSupport.RESULT_AUTH_COMPLETE) {
            if (mLocalAuthSupport.isLocalReq()) {
                requestOneTimeBarcode((String) object);
            } else {
                dismissProgressDialog();
            }
        }
    }

    /**
     * The first four types need a full member refresh. The slide menu rechecks status, the common
     * requests are resent with the point refresh flag, and the wallet and partner cards are
     * rebuilt. A full sync also dismisses a tutorial popup at the head of the queue, shows the
     * next popup and reloads brands. The remaining types each refresh only their own part.
     */
    @Override
    public void onNeedRefresh(List<Integer> applyTypeArray) {

        // 회원 상태 전체 갱신이 필요한 경우
        if (applyTypeArray.contains(VALUE_NEED_REFRESH_TYPE_SYNC_ALL) ||
                applyTypeArray.contains(VALUE_NEED_REFRESH_TYPE_CONTENT_ISSUE_MEMBERSHIP) ||
                applyTypeArray.contains(VALUE_NEED_REFRESH_TYPE_CONTENT_DIRECT_MEMBERSHIP) ||
                applyTypeArray.contains(VALUE_NEED_REFRESH_TYPE_CONTENT_DELETE_MEMBERSHIP)) {

            if (applyTypeArray.contains(VALUE_NEED_REFRESH_TYPE_SYNC_ALL)) {
                // 튜토리얼 팝업을 닫고 다음 팝업 표시
                if (!mPopupQueue.isEmpty()) {
                    if (mPopupQueue.get(0) != null) {
                        if (mPopupQueue.get(0) instanceof TutorialDialog) {
                            mPopupQueue.get(0).dismiss();
                            showNextServicePopup();
                        }
                    }
                }
                requestBrand();
            }

            // 회원 상태 갱신 요청
            showProgressDialog(true);
            getSlideFragment().checkMemberStatus();
            requestCommonApi(true);
            refreshMemberStatus(false);
        } else {

            // 회원 상태 갱신 처리
            if (applyTypeArray.contains(VALUE_NEED_REFRESH_TYPE_REFRESH_MEMBERSHIP)) {
                refreshMemberStatus(false);
            }

            // 브랜드 리스트 갱신 처리
            if (applyTypeArray.contains(VALUE_NEED_REFRESH_TYPE_FAVORITE_BRAND_HOME) ||
                    applyTypeArray.contains(VALUE_NEED_REFRESH_TYPE_FAVORITE_BRAND_LOCKSCREEN)) {
                requestBrand();
            }

            // LNB 정보 갱신 처리
            if (applyTypeArray.contains(VALUE_NEED_REFRESH_TYPE_TELECOM_AD_POINT)) {
                // Telecom 통신사 포인트 갱신 처리
                NetworkController.getInstance().requestVGQ54(this, TAG_REFRESH_INIT);
            }

            // Payment Info 갱신 처리
            if (applyTypeArray.contains(VALUE_NEED_REFRESH_TYPE_PAYMENT_LIMIT)) {

                // 결제 vip시
                if (DisplayUtil.isPaymentVipUser()) {
                    if (vpMyWallet != null && vpMyWallet.getAdapter() != null) {
                        ((MyWalletPagerAdapter) vpMyWallet.getAdapter()).updatePaymentInfo(TAG_REFRESH_CARD);
                    }
                }
                // 결제 VIP 회원이 아닌  경우
                else {
                    // Only one reply is expected here, so the counter is set to 1. The VPQ10 reply
                    // then closes the dialog through dismissLnbRefreshProgress.
                    showProgressDialog(true);
                    isRefreshLoading = true;
                    refreshLoadingCnt = 1;
                    NetworkController.getInstance().requestVPQ10(this, TAG_REFRESH_CARD);
                }
            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent checks only the join-page flag and external links. Payment pushes, push
        // links and dynamic links are handled only on the onCreate path through checkIntentData.
        super.onNewIntent(intent);

        ULog.debug("LOADING : HomeActivity - onNewIntent()");
        if (intent != null && intent.getExtras() != null && intent.getExtras().getBoolean("key_is_move_join_page", false)) {
            goMenuPage(this, SelectJoinActvity.class);
        } else {
            checkExternalLinkData(intent);
        }
    }

    @Override
    protected void onPause() {
        // Stopping the slide here and restarting it in onResume keeps the rolling banner from
        // advancing while hidden. overridePendingTransition(0, 0) removes the transition
        // animation.
        mGoogleMainBanner.pause();
        overridePendingTransition(0, 0);
        stopSubRollingSlide();
        super.onPause();
    }

    @Override
    public void onPayBarcodeResult(int result, String message, String barcode) {
        // A successful barcode goes into the payment card, and a payment-info error makes the card
        // redraw its panel. Other results are left to the base class.
        super.onPayBarcodeResult(result, message, barcode);

        if (result == PayBarcodeManager.RESULT_SUCCESS) {
            // UI 업데이트
            if (vpMyWallet != null) {
                ((MyWalletPagerAdapter) vpMyWallet.getAdapter()).updatePaymentBarcode(barcode);
            }
        } else if (result == PayBarcodeManager.RESULT_PAYMENT_INFO_GET_ERROR) {
            ((MyWalletPagerAdapter) vpMyWallet.getAdapter()).updatePaymentPanel();
        }
    }

    @Override
    public void onPayBarcodeTimer(int time) {
        super.onPayBarcodeTimer(time);
        if (vpMyWallet != null) {
            ((MyWalletPagerAdapter) vpMyWallet.getAdapter()).updatePaymentBarcodeTimer(time);
        }
    }

    @Override
    public void onResponseError(String tag, Object savedState, VolleyError error) {
        // Errors are matched by tag. A tutorial error still runs intent handling so links are not
        // lost. LNB-counted requests decrement the counter. A failed main banner falls back to a
        // single empty item so the pager still lays out. A failed VGQ63 hides the panel named by
        // savedState. A failed exit check finishes the app.
        super.onResponseError(tag, savedState, error);

        if ("VGQ26".equals(tag)) {
            checkIntentData();
            dismissProgressDialog();
        } else if ("VBQ04".equals(tag) || "VGQ52".equals(tag) || "VMQ32".equals(tag)) {
            showToast(NetworkUtil.getErrorMessage(this, tag, error));
            dismissProgressDialog();
        } else if ("VGQ54".equals(tag) || "VPQ10".equals(tag)) {

            // 초기 로딩시 발생한 에러는 메세지를 보여주지 않는다.
            if (!TAG_REFRESH_INIT.equals(savedState)) {
                showToast(NetworkUtil.getErrorMessage(this, tag, error));
            }

            dismissLnbRefreshProgress();
        } else if ("VGQ62".equals(tag)) {
            List<VGQ62Data.Item> itemList = new ArrayList<>();
            itemList.add(new VGQ62Data.Item());
            setupBannerPager(itemList);

        } else if ("VGQ63".equals(tag)) {
            if (TAG_EXTRA_BANNER_SUB_ROLLING.equals(savedState)) {
                vSubRollingBannerPanel.setVisibility(View.GONE);
            } else {
                vListStyleBannerPanel.setVisibility(View.GONE);
            }
        } else if ("VPA01".equals(tag)) {
            dismissProgressDialog();
        } else if ("VAQ06".equals(tag)) {

            dismissProgressDialog();

            TDManager.getInstance().reportData(HomeActivity.this, getString(R.string.treasure_data_col_value_view_curr_close), getString(R.string.treasure_data_col_value_action_type_exit), "", "", "");
            // 응답 받지 못하면 종료
            appFinish();
        }

    }


    @Override
    public void onResponseSuccess(final String tag, final Object savedState, final Object responseData) {
        super.onResponseSuccess(tag, savedState, responseData);

        // VAQ06 decides how back exits. With code 200 and a detail, a close id that is empty (not
        // null) together with a GLE flag other than "Y" exits directly. Any other detail shows the
        // exit dialog. A non-200 code exits directly, and a 200 reply without detail does nothing
        // further.
        if ("VAQ06".equals(tag)) {

            dismissProgressDialog();

            NfcSgwData nfcSgwData = (NfcSgwData) responseData;
            VAQ06Data vaq06Data = (VAQ06Data) nfcSgwData.getData("VAQ06");

            if ("200".equals(vaq06Data.getCode())) {
                VAQ06Data.Detail detail = vaq06Data.getDetail();
                if (detail != null) {
                    boolean isGle = "Y".equals(detail.getCloseGleYn());

                    boolean isDirectClose = (!isGle && detail.getCloseId() != null && detail.getCloseId().isEmpty());

                    // 종료 팝업을 노출하지 않는다.
                    if (isDirectClose) {
                        TDManager.getInstance().reportData(HomeActivity.this, getString(R.string.treasure_data_col_value_view_curr_close), getString(R.string.treasure_data_col_value_action_type_exit), "", "", "");
                        super.onBackPressed();
                    }
                    // 종료팝업 노출한다.
                    else {
                        String imgUrl = detail.getCloseImgUrl();
                        final VAQ06Data.TargetInfo targetInfo = detail.getCloseLinkInfo();

                        final String actionTargetDetail = detail.getCloseDesc();

                        final String eventCode = detail.getCloseId();

                        String gleYn = detail.getCloseGleYn();

                        final String closeId = detail.getCloseId();

                        DialogFactory.newAppCloseDialog(HomeActivity.this, imgUrl, gleYn, new OnDialogEventListener() {

                            @Override
                            public void onDialogButtonClick(int dialogId, int buttonId, Object object) {


                                String actionTargetString = "";


                                // The link button opens the close popup's target. Types "10" and
                                // "30" go to an in-app target with call-from "11", and type "20"
                                // goes to an external link. The logged target text is the web URL
                                // for link type "10" and the app package otherwise. The click is
                                // logged, and members also report it through VGA15 with the close
                                // id.
                                if (DialogConstant.BUTTON_LINK == buttonId) {

                                    if (targetInfo != null) {

                                        String targetType = targetInfo.getTargetType();

                                        if ("10".equals(targetType) || "30".equals(targetType)) {

                                            actionTargetString = TDManager.getInstance().getActionTargetStringFor10_30(HomeActivity.this, targetInfo.getTargetContentType());

                                            Bundle extras = new Bundle();
                                            extras.putString("key_call_from", "11");
                                            DisplayUtil.goInternalTargetLink(HomeActivity.this, targetType, targetInfo.getTargetContentType(), targetInfo.getTargetContentId(), targetInfo.getTargetContentName(), extras);

                                        } else if ("20".equals(targetType)) {
                                            actionTargetString = "10".equals(targetInfo.getTargetLinkType()) ? targetInfo.getTargetLinkWebUrl() : targetInfo.getTargetLinkAppPackage();
                                            DisplayUtil.goExternalTargetLink(HomeActivity.this, targetInfo.getTargetLinkType(), targetInfo.getTargetLinkWebUrl(), targetInfo.getTargetLinkAppType(), targetInfo.getTargetLinkAppUrl(), targetInfo.getTargetLinkAppPackage());

                                        }

                                    }

                                    // TD 수집
                                    TDManager.getInstance().reportData(HomeActivity.this, getString(R.string.treasure_data_col_value_view_curr_home_closing_popup), getString(R.string.treasure_data_col_value_action_type_click), getString(R.string.treasure_data_col_value_action_object_event_click), actionTargetString, actionTargetDetail, eventCode, "");
                                    // GLE 연동
                                    if (DisplayUtil.isMember()) {
                                        NetworkController.getInstance().requestVGA15(new ResponseListener() {
                                            @Override
                                            public void onResponseError(String tag, Object savedState, VolleyError error) {

                                            }

                                            @Override
                                            public void onResponseSuccess(String tag, Object savedState, Object responseData) {

                                            }
                                        }, "90", closeId, null, null, null, null, null, null, null, null, null, null, null, null, null, "10");
                                    }
                                } else if (DialogConstant.BUTTON_CLOSE == buttonId) {
                                    TDManager.getInstance().reportData(HomeActivity.this, getString(R.string.treasure_data_col_value_view_curr_close), getString(R.string.treasure_data_col_value_action_type_exit), "", "", "");
                                    // Only the close button exits; the link button leaves the app
                                    // running.
                                    HomeActivity.super.onBackPressed();
                                }

                            }
                        }).show();

                    }
                }
            } else {
                TDManager.getInstance().reportData(HomeActivity.this, getString(R.string.treasure_data_col_value_view_curr_close), getString(R.string.treasure_data_col_value_action_type_exit), "", "", "");
                super.onBackPressed();
            }

        } else if ("VGQ63".equals(tag)) {

            NfcSgwData nfcSgwData = (NfcSgwData) responseData;
            VGQ63Data data = (VGQ63Data) nfcSgwData.getData("VGQ63");

            if ("200".equals(data.getCode())) {

                // For both banner kinds, a missing or "0" count hides the panel, but the code
                // below still sets the list.
                String bannerMainImg = data.getDetail().getBannerMainImg();

                VGQ63Data.Banner banner = data.getBannerList();

                String bannerCount = banner.getAttribute().getCount();

                // 배너 이벤트가 없을 경우 노출하지 않음
                if (TextUtils.isEmpty(bannerCount) || TextUtils.equals("0", bannerCount)) {
                    if (TAG_EXTRA_BANNER_SUB_ROLLING.equals(savedState)) {
                        vSubRollingBannerPanel.setVisibility(View.GONE);
                    } else {
                        vListStyleBannerPanel.setVisibility(View.GONE);
                    }
                }

                // SubRolling
                if (TAG_EXTRA_BANNER_SUB_ROLLING.equals(savedState)) {

                    // Cached so onConfigurationChanged can rebind without a new request.
                    mSubRollingBannerListData = data;

                    // 상단 설명 이미지
                    Glide.with(this).load(bannerMainImg).placeholder(R.drawable.img_home_event_illust_main).into(vSubRollingBannerImg);

                    subRollingHomeAdapter.setList(banner.getContents());

                    final int actualItemCount = banner.getContents().size();

                    // 페이지가 2개 이상인 경우 롤링 처리
                    if (actualItemCount > 1) {

                        // 첫번째 표시를 위한 시작 위치
                        int tmpPageOffset = CENTER_POSITION_VALUE % actualItemCount;
                        subRollingInitPosition = CENTER_POSITION_VALUE + (actualItemCount - tmpPageOffset);
                        vpSubRollingBanner.setCurrentItem(subRollingInitPosition);

                        setupSubRollingBannerSize(actualItemCount);

                        tvSubRollingPageCounter.setText("1/" + actualItemCount);
                        isSubRollingSetted = true;

                        startSubRollingSlide();

                        vpSubRollingBanner.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                            }

                            @Override
                            public void onPageSelected(int position) {
                                super.onPageSelected(position);
                                // Maps the virtual page back to a real item: page 100004 with 3
                                // items gives 100004 % 3 + 1 = 3, shown as "3/3".
                                tvSubRollingPageCounter.setText(((position % actualItemCount + 1)) + "/" + actualItemCount);

                                ULog.debug("SUB_ROLLING : onPageSelected()");
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                                super.onPageScrollStateChanged(state);

                                // Dragging stops auto sliding, and returning to idle restarts it.
                                // The 5-second wait therefore begins again after each manual swipe
                                // or automatic step.
                                if (ViewPager2.SCROLL_STATE_DRAGGING == state) {
                                    stopSubRollingSlide();
                                } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                                    startSubRollingSlide();
                                }

                                ULog.debug("SUB_ROLLING : onPageScrollStateChanged(" + state + ")");
                            }
                        });
                    }
                    // 페이지가 1개 인 경우 카운터 숨김
                    else if (actualItemCount == 1) {
                        vSubRollingPagePanel.setVisibility(View.GONE);
                    }
                } else {
                    Glide.with(this).load(bannerMainImg).placeholder(R.drawable.img_txt_list_banner_title_1).into(vListStyleBannerTitleImg);
                    eventListHomeAdapter.setList(banner.getContents());
                }
            } else {
                if (TAG_EXTRA_BANNER_SUB_ROLLING.equals(savedState)) {
                    vSubRollingBannerPanel.setVisibility(View.GONE);
                } else {
                    vListStyleBannerPanel.setVisibility(View.GONE);
                }
            }
        } else if ("VGQ64".equals(tag)) {
            // The category panel is shown only with code 200 and a count that is neither empty nor
            // "0". Categories whose sub list count is "0" are dropped before the list is set.
            NfcSgwData nfcSgwData = (NfcSgwData) responseData;
            VGQ64Data data = (VGQ64Data) nfcSgwData.getData("VGQ64");
            String strPointCount = "";

            if (data.getAttribute() != null) {
                strPointCount = data.getAttribute().getCount();
            }

            // 카테고리 카운트가 0 이면 숨김
            if ("200".equals(data.getCode()) && !TextUtils.isEmpty(strPointCount) && !"0".equals(strPointCount)) {

                List<VGQ64Data.Item> items = new ArrayList<>();

                List<VGQ64Data.Item> tmpItems = data.getContents();

                for (VGQ64Data.Item item : tmpItems) {
                    // 하위 카운트가 0이면 노출하지 않음.
                    if ("0".equals(item.getSubList().getAttribute().getCount())) {
                        continue;
                    }

                    items.add(item);
                }

                // 리스트 설정 및 타이틀 애니메이션 처리
                couponCatergoryHomeAdapter.setList(items);
                BGImageAnimate(imgCouponCategoryDeco, couponCategoryDecoDrawable, R.drawable.main_coupon_category_title_icon_ani);

            } else {
                vCategoryStyleBannerPannel.setVisibility(View.GONE);
            }
        } else if ("VGQ26".equals(tag)) {

            NfcSgwData nfcSgwData = (NfcSgwData) responseData;
            VGQ26Data data = (VGQ26Data) nfcSgwData.getData("VGQ26");

            // With code 200 and items, the tutorial items are copied and passed on. An empty list,
            // another code or a null reply runs intent handling without tutorial data.
            if (data != null && "200".equals(data.getCode())) {

                // 튜토리얼 데이터

                if (data == null || data.getContents() == null || data.getContents().isEmpty()) {
                    checkIntentData();
                    return;
                }

                List<VGQ26Data.Item> items = new ArrayList<>();

                for (VGQ26Data.Item item : data.getContents()) {
                    items.add(item);
                }
                checkIntentData(items);
            } else {
                checkIntentData();
            }
        } else if ("VGQ62".equals(tag)) {

            NfcSgwData nfcSgwData = (NfcSgwData) responseData;

            VGQ62Data data = (VGQ62Data) nfcSgwData.getData("VGQ62");

            // A 200 list is cached for configuration changes. Any other code shows a single empty
            // item instead.
            if ("200".equals(data.getCode())) {
                List<VGQ62Data.Item> items = data.getContents();
                mainBannerList = items;
                setupBannerPager(items);
            } else {
                List<VGQ62Data.Item> itemList = new ArrayList<>();
                itemList.add(new VGQ62Data.Item());
                setupBannerPager(itemList);
            }
        } else if ("VBQ04".equals(tag)) {
            NfcSgwData nfcSgwData = (NfcSgwData) responseData;
            VBQ04Data data = (VBQ04Data) nfcSgwData.getData("VBQ04");

            if ("200".equals(data.getCode())) {

                String brandListType = data.getAttribute().getBrandListType();
                List<SBrandItem> items = data.getContents();
                // setBrandTitle resolves the list type from the attribute and the items, and the
                // adapter shows the list under that type. The list is scrolled to the start and
                // made visible, having been invisible since setupBrandList.
                String type = setBrandTitle(brandListType, items);

                if (brandAdapter != null) {

                    rvBrand.setVisibility(View.VISIBLE);
                    rvBrand.scrollToPosition(0);
                    brandAdapter.setList(items, type);
                }
            } else {
                showToast(data.getMessage());
            }

            dismissProgressDialog();
        } else if ("VGQ52".equals(tag)) {
            NfcSgwData nfcSgwData = (NfcSgwData) responseData;
            VGQ52Data data = (VGQ52Data) nfcSgwData.getData("VGQ52");

            // A 200 reply replaces all stored recommended contents. Old rows are deleted first,
            // then membership, store coupon and coupon items are inserted. The change date is
            // saved only when membership items were stored, so an empty membership list makes the
            // next launch fetch again. refreshMemberStatus(true) runs whatever the code.
            if ("200".equals(data.getCode())) {
                // 기존 추천 데이터 삭제
                dbManager.requestDataBase(RequestTypeDb.deleteRecommendContent, null);

                // 추천 멤버십 정보
                List<VGQ52Data.RecommendMembership.Item> items = data.getRecommendMembership().getContents();
                if (items != null && items.size() > 0) {
                    for (VGQ52Data.RecommendMembership.Item item : items) {
                        // 제외 조건
                        if ("O".equals(UPreference.getInstance().getCarrier()) && "M".equals(item.getContentType()) && "00030020".equals(item.getId())) {
                            continue;
                        }
                        dbManager.requestDataBase(RequestTypeDb.insertRecommendContents, new MyRecommContentsData(item));
                    }

                    // 추천 데이터 컨텐츠 일자 저장
                    preference.setContentChangeDate(mMyWalletRecommendDate);
                }

                // 추천 매장 쿠폰 정보
                List<VGQ52Data.RecommendStoreCoupon.Item> items2 = data.getRecommendStoreCoupon().getContents();
                if (items2 != null && items2.size() > 0) {
                    for (VGQ52Data.RecommendStoreCoupon.Item item : items2) {
                        dbManager.requestDataBase(RequestTypeDb.insertRecommendContents, new MyRecommContentsData(item));
                    }
                }

                // 추천 쿠폰 정보
                List<VGQ52Data.RecommendCoupon.Item> items3 = data.getRecommendCoupon().getContents();
                if (items3 != null && items3.size() > 0) {
                    for (VGQ52Data.RecommendCoupon.Item item : items3) {
                        dbManager.requestDataBase(RequestTypeDb.insertRecommendContents, new MyRecommContentsData(item));
                    }
                }
            } else {
                showToast(data.getMessage());
            }

            refreshMemberStatus(true);

        } else if ("VGA20".equals(tag)) {
            NfcSgwData nfcSgwData = (NfcSgwData) responseData;
            VGA20Data data = (VGA20Data) nfcSgwData.getData("VGA20");

            String userName = "";
            // The user name is decrypted with a key derived from the reply's header token, then
            // URL-decoded as UTF-8. If either step throws, the empty name is still saved and
            // shown.
            if ("200".equals(data.getCode())) {
                try {
                    String dec = LogicCrypto.decrypt(LogicCrypto.makeKeyFromToken(data.getHeaderToken()), data.getUserName());
                    userName = URLDecoder.decode(dec, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 사용자 정보 저장 및 UI 업데이트
                preference.setUserName(userName);
                getSlideFragment().setUserInfo(preference.getUserName());
            }

        } else if ("VGQ54".equals(tag)) {
            NfcSgwData nfcSgwData = (NfcSgwData) responseData;
            VGQ54Data data = (VGQ54Data) nfcSgwData.getData("VGQ54");

            if (data != null && "200".equals(data.getCode())) {
                getSlideFragment().setTelecomInfo(data.getMembersPoint());
            } else {
                // 초기 로딩시 발생한 에러는 메세지를 보여주지 않는다.
                if (!TAG_REFRESH_INIT.equals(savedState) && data != null) {
                    showToast(data.getMessage());
                }
            }

            dismissLnbRefreshProgress();
        } else if ("VPQ10".equals(tag)) {
            NfcSgwData nfcSgwData = (NfcSgwData) responseData;
            VPQ10Data data = (VPQ10Data) nfcSgwData.getData("VPQ10");

            // A 200 reply is stored as the micro payment row, and its remaining monthly limit
            // amount is shown in the slide menu.
            if ("200".equals(data.getCode())) {
                // 결제 정보 데이터 베이스 갱신
                MyMicroPayment dbData = new MyMicroPayment(data);
                dbManager.requestDataBase(RequestTypeDb.insertMicroPayment, dbData);
                setPaymentInfo(dbData.getMnlyRmndLmtAmt());
            } else {
                showToast(data.getMessage());
            }

            dismissLnbRefreshProgress();
        } else if ("VGQ05".equals(tag)) {

            NfcSgwData nfcSgwData = (NfcSgwData) responseData;
            VGQ05Data vgq05Data = (VGQ05Data) nfcSgwData.getData("VGQ05");

            if (vgq05Data != null && "200".equals(vgq05Data.getCode())) {

                String noticeYn;
                // 저장된 공지 버전과 다르면
                if (!UPreference.getInstance().getNoticeVer().equals(vgq05Data.getNoticeVer())) {
                    noticeYn = vgq05Data.getNoticeYn();
                    UPreference.getInstance().setNoticeVer(vgq05Data.getNoticeVer());
                    UPreference.getInstance().setNoticeRead(noticeYn);
                } else {
                    noticeYn = UPreference.getInstance().getNoticeRead();
                }

                // 공지사항 읽음/읽지않음 상태 처리
                boolean isNotice = "N".equals(noticeYn) ? true : false;
                getSlideFragment().setNewNotice(isNotice);
            }
        } else if ("VBQ03".equals(tag)) {

            NfcSgwData nfcSgwData = (NfcSgwData) responseData;
            VBQ03Data vbq03Data = (VBQ03Data) nfcSgwData.getData("VBQ03");

            if (vbq03Data != null && "200".equals(vbq03Data.getCode())) {

                // 기존 이벤트 버전과 최신 이벤트 버전 비교
                String tmpModDate = vbq03Data.getBenefitModDate();
                String preModDate = UPreference.getInstance().getBenefitModDate();

                // Any difference between the stored and the server benefit date flags a new event.
                // The server date is handed to the slide fragment as pending data and is not
                // stored here.
                boolean isEvent = preModDate.equals(tmpModDate) ? false : true;
                getSlideFragment().setNewEvent(isEvent);
                getSlideFragment().savePendingEventData(tmpModDate);
            }

        } else if ("VMQ32".equals(tag)) {
            NfcSgwData nfcSgwData = (NfcSgwData) responseData;
            VMQ32Data data = (VMQ32Data) nfcSgwData.getData("VMQ32");

            // Replies to the initial point request are silent: no toast and no dialog dismissal.
            // With code 200, points are written to the database and the adapter either way.
            boolean finishRefresh = false;
            if (savedState != null && savedState instanceof String) {
                if (TAG_INIT_REFRESH_POINT.equals(savedState)) {
                    finishRefresh = true;
                }
            }

            if ("200".equals(data.getCode())) {
                updateDBMyMembershipPoint(data.getContents());
            } else if (!finishRefresh) {
                showToast(data.getMessage());
            }

            // 초기호출이 아닌 경우 프로그레스 종료
            if (!finishRefresh) {
                dismissProgressDialog();
            }
        }
        // SmartOTP 패스워드 조회
        else if ("VPA01".equals(tag)) {
            dismissProgressDialog();
            NfcSgwData nfcSgwData = (NfcSgwData) responseData;
            VPA01Data data = (VPA01Data) nfcSgwData.getData("VPA01");

            // 오류 팝업 노출
            if ("669".equals(data.getCode()) || "534".equals(data.getCode())) {
                DialogFactory.newOneButtonDialog(this, null, data.getMessage(), null, false).show();

            }
        } else if ("VMQ29".equals(tag)) {
            // Handles VMQ29 sent with this activity as listener, from the brand type "100" click.
            // savedState is cast to a Bundle holding ExtCardCode, LinkChannelType and UrlString.
            // Code "SP" goes to the members shop guide when ext card able is "00", else to its
            // bridge. Any other code goes to the affiliate mall guide for "00" or "40", else to
            // its bridge.
            dismissProgressDialog();
            VMQ29Data data = (VMQ29Data) ((NfcSgwData) responseData).getData("VMQ29");
            if ("200".equals(data.getCode())) {
                String extCardAble = data.getExtCardAble();
                Bundle bundle = (Bundle) savedState;
                String extCardCode = bundle.getString("ExtCardCode");
                String linkChannelType = bundle.getString("LinkChannelType");
                String urlString = bundle.getString("UrlString");
                Intent intent;
                // 멤버스샵 분기
                if ("SP".equals(extCardCode)) {
                    if (TextUtils.equals(extCardAble, "00")) {
                        intent = new Intent(this, MembersShopGuideActivity.class);
                        intent.putExtra("key_members_shop_guide_url", data.getExtNotiImg());
                        if (data.getChkSubInfo() != null && "Y".equals(data.getChkSubInfo())) {
                            intent.putExtra("key_members_shop_need_signup_info", true);
                        }
                        intent.putExtra("key_members_shop_linkchannel_type", linkChannelType);
                        intent.putExtra("key_members_shop_deep_url", urlString);
                    } else {
                        intent = new Intent(this, MembersShopBridgeActivity.class);
                        intent.putExtra("key_members_shop_userinfo", data.getUserInfo());
                    }
                    startActivity(intent);
                }
                // affiliate mall 분기
                else {
                    if (TextUtils.equals(extCardAble, "00") || TextUtils.equals(extCardAble, "40")) {
                        intent = new Intent(this, AffiliateMallGuideActivity.class);
                        intent.putExtra("key_affiliate_mall_extcard_code", extCardCode);
                        intent.putExtra("key_affiliate_mall_guide_url", data.getExtNotiImg());
                        if (data.getChkSubInfo() != null && "Y".equals(data.getChkSubInfo())) {
                            intent.putExtra("key_affiliate_mall_need_signup_info", true);
                        }
                        intent.putExtra("key_affiliate_mall_linkchannel_type", linkChannelType);
                        intent.putExtra("key_affiliate_mall_return_url", urlString);
                        intent.putExtra("key_affiliate_mall_need_etc", data.getNeedEtc());
                        intent.putExtra("key_affiliate_mall_member_status_msg", data.getStatusMessage());
                        intent.putExtra("key_affiliate_mall_extcard_able", extCardAble);
                    } else {
                        intent = new Intent(this, AffiliateMallBridgeActivity.class);
                        intent.putExtra("key_affiliate_mall_userinfo", data.getUserInfo());
                        intent.putExtra("key_affiliate_mall_extcard_code", extCardCode);
                    }
                    startActivity(intent);
                }
            } else {
                showToast(data.getMessage());
            }
        } else if ("VGQ61".equals(tag)) {

            NfcSgwData nfcSgwData = (NfcSgwData) responseData;
            VGQ61Data data = (VGQ61Data) nfcSgwData.getData("VGQ61");

            // 200 updates the stored splash, and 400 clears it. Other codes keep whatever is
            // stored.
            if ("200".equals(data.getCode())) {

                updateSplashData(data);


            } else if ("400".equals(data.getCode())) {
                // No result data exist
                // 저장된 데이터 삭제
                UPreference.getInstance().setSplashDataInit();

            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restarts auto sliding only after a multi-item rolling banner was bound.
        if (isSubRollingSetted) {
            startSubRollingSlide();
        }

        // Zenvitec SDK
        // - 사용자가 screenlock 사용하지 않으면, SDK 비활성화한다.
        if (UPreference.getInstance().getLockAppFlag() == 0) {

            if(DisplayUtil.isTelecomUser()) {
                ZenvitecManager.getInstance().setUserInfo(true);
            }
            else if(DisplayUtil.isUserDoNotUseScreenLockSVC()){
                ZenvitecManager.getInstance().setNotSpportedUserInfo();
            }

        }

        // 구글 배너 리쥼
        mGoogleMainBanner.resume();

        ULog.debug("LOADING : HomeActivity - onResume()");
    }

    @Override
    protected void onStop() {
        super.onStop();

    }




    @Override
    public void onTSMClientResult(int errorCode) {
        // Result 1 sends the refusal VPA01 with the otp id saved in checkMobilePaymentPush,
        // keeping the progress dialog up for its reply. Result 2 offers the proxy install popup.
        // Results 0 and 3 to 9 close the dialog and show the TSM popup for the code. Any other
        // value does nothing and leaves the dialog open.
        switch (errorCode) {
            case 0:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                dismissProgressDialog();
                TSMClientManager.getInstance().showTsmPopUp(this, errorCode);
                break;

            case 1:
                NetworkController.getInstance().requestVPA01(HomeActivity.this, tmpOtpId, "01", "00");
                break;

            case 2:
                dismissProgressDialog();
                TSMClientManager.getInstance().showTsmProxyInstallPopup(HomeActivity.this);
                break;
        }
    }

    /**
     * LNB Refresh를 위한 메소드
     * API 호출 후 갱신 (비동기 처리)
     */
    public void requestLnbRefresh() {
        // Counts only the requests actually sent, so dismissLnbRefreshProgress closes the dialog
        // after the last reply. The count starts at 0 and grows once per sent request. A VIP
        // payment card or membership update adds one only when the adapter reports that it sent a
        // request. If nothing is sent, no dialog appears.
        isRefreshLoading = true;
        refreshLoadingCnt = 0;
        // Telecom 가입자 경우
        if (DisplayUtil.isTelecomUser()) {
            // Telecom 통신사 포인트 갱신 처리
            NetworkController.getInstance().requestVGQ54(this, TAG_REFRESH_LNB);
            refreshLoadingCnt++;
        }

        //결제 가입자 경우
        if (DisplayUtil.isPaymentUser() && DisplayUtil.isPaymentUserStatus()) {
            // 결제 VIP 가입자
            if (DisplayUtil.isPaymentVipUser()) {
                if (vpMyWallet != null && vpMyWallet.getAdapter() != null) {
                    if (((MyWalletPagerAdapter) vpMyWallet.getAdapter()).updatePaymentInfo(TAG_REFRESH_LNB)) {
                        refreshLoadingCnt++;
                    }
                }
            }
            // 결제 VIP 회원이 아닌  경우
            else {
                NetworkController.getInstance().requestVPQ10(this, TAG_REFRESH_LNB);
                refreshLoadingCnt++;
            }
        }

        // U+멤버십 정보 업데이트 처리
        if (DisplayUtil.isUMembershipUser()) {
            if (requestUMembership(TAG_REFRESH_LNB))
                refreshLoadingCnt++;
        }

        if (refreshLoadingCnt > 0) {
            showProgressDialog(true);
        }
    }

    /**
     * U+멤버십 갱신 데이터 요청
     */
    public boolean requestUMembership(final String tag) {
        // Returns true only when the wallet adapter exists and reports that it started an update,
        // so callers can count it.
        if (vpMyWallet != null && vpMyWallet.getAdapter() != null) {
            return ((MyWalletPagerAdapter) vpMyWallet.getAdapter()).updateUMembershipInfo(tag);
        }
        return false;
    }

    public void setMyWalletCardAlpha() {
        // Reapplies card alpha for the last selected wallet page.
        if (vpMyWallet != null && vpMyWallet.getAdapter() != null) {
            ((MyWalletPagerAdapter) vpMyWallet.getAdapter()).setCardAlpha(mSelectedPosition);
        }
    }

    // LNB 결제 정보 갱신
    public void setPaymentInfo(String amount) {
        getSlideFragment().setPaymentInfo(amount);
    }

    /**
     * U+멤버십 상태 정보 저장 및 UI 업데이트를 위한 Method
     *
     * @param vmq07Data 상세 정보
     */
    public void setUMembershipDetailData(VMQ07Data vmq07Data, String extra) {
        // Stores the detail and forwards level, code, points, the extra state, access flag and
        // deny message to the slide menu. vmq07Data must be non-null.
        mUMembershipDetailData = vmq07Data;
        setUMembershipInfo(vmq07Data.getCardLevel(), vmq07Data.getMePlusCode(), vmq07Data.getTotalPoint(), extra, vmq07Data.getAccessYn(), vmq07Data.getDenyMsg());
    }

    /**
     * 슬라이드 패널 (LNB) 업데이트를 위한 Method
     *
     * @param myMemberShipLevel                        멤버십 레벨
     * @param levelCodeCaption                         레벨 코드 캡션
     * @param totalPoint                               멤버십 포인트
     * @param myMemberShipState                        멤버십 상태
     * @param accessYnState                            접근 가능 여부
     * @param denyMsgState                             거부 메세지
     */
    private void setUMembershipInfo(String myMemberShipLevel, String levelCodeCaption, String totalPoint,
                                    String myMemberShipState, String accessYnState, String denyMsgState) {

        // Slide 업데이트 처리
        getSlideFragment().setUMembershipInfo(myMemberShipLevel, levelCodeCaption, totalPoint, myMemberShipState, accessYnState, denyMsgState);
    }

    /**
     * Rebinds cached rolling banner data the same way the VGQ63 reply does. It is used after a
     * configuration change has created a fresh adapter, and the start position math is the same: 3
     * items start at 100002.
     */
    private void setSubRollingBanner(VGQ63Data data) {
        // 상단 설명 이미지
        String strTitleUrl = data.getDetail().getBannerMainImg();

        VGQ63Data.Banner banner = data.getBannerList();

        String bannerCount = banner.getAttribute().getCount();

        // 배너 이벤트가 없을 경우 노출하지 않음
        if (TextUtils.isEmpty(bannerCount) || TextUtils.equals("0", bannerCount)) {
            vSubRollingBannerPanel.setVisibility(View.GONE);
        }

        // 상단 설명 이미지
        Glide.with(this).load(strTitleUrl).placeholder(R.drawable.img_home_event_illust_main).into(vSubRollingBannerImg);

        // contents 설정
        subRollingHomeAdapter.setList(banner.getContents());

        final int itemCount = banner.getContents().size();
        if (itemCount > 1) {

            // 1. page-adjust
            int tmpPageOffset = CENTER_POSITION_VALUE % itemCount;
            subRollingInitPosition = CENTER_POSITION_VALUE + (itemCount - tmpPageOffset);
            vpSubRollingBanner.setCurrentItem(subRollingInitPosition);

            // 2. ui-set
            setupSubRollingBannerSize(itemCount);

            // 3. indicator
            tvSubRollingPageCounter.setText("1/" + itemCount);

            isSubRollingSetted = true;
            // 4. auto-play
            startSubRollingSlide();

            // 5. page_change_listener
            vpSubRollingBanner.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // update Ui
                    tvSubRollingPageCounter.setText(((position % itemCount + 1)) + "/" + itemCount);

                    ULog.debug("SUB_ROLLING : onPageSelected()");
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);

                    // 드래그 중에는 자동 슬라이드 중지
                    if (ViewPager2.SCROLL_STATE_DRAGGING == state) {
                        stopSubRollingSlide();
                    } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        startSubRollingSlide();
                    }

                    ULog.debug("SUB_ROLLING : onPageScrollStateChanged(" + state + ")");
                }
            });

        }
        // 페이지가 1개 인 경우 카운터 숨김
        else if (itemCount == 1) {
            vSubRollingPagePanel.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing for null or empty input. Each item becomes a BannerData page. The panel height
     * keeps a 360:194 ratio to the screen width: 1080 px wide gives 1080 * 194 / 360 = 582 px. A
     * new adapter is created on each call, the counter starts at "1/realCount", and auto sliding
     * starts.
     */
    private void setupBannerPager(List<VGQ62Data.Item> items) {

        if (items == null || items.size() == 0) {
            return;
        }

        // Page 별 뷰 생성
        List<BannerData> bannerList = new ArrayList<>();

        for (VGQ62Data.Item item : items) {
            bannerList.add(new BannerData(item));
        }

        // Viewpager 높이 - 360 : 194 로 처리
        bannerPagerPanel = findViewById(R.id.ll_vp_banner);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerPagerPanel.getLayoutParams();

        int deviceWidth = mDeviceLcdMetrics.widthPixels;
        int bannerHeight = deviceWidth * 194 / 360;
        layoutParams.width = deviceWidth;
        layoutParams.height = bannerHeight;
        bannerPagerPanel.setLayoutParams(layoutParams);

        bannerPager = findViewById(R.id.vp_banner);
        tvBannerHomePageCounter = findViewById(R.id.banner_main_count_text);
        bannerAdapter = new BannerPagerAdapter(getSupportFragmentManager(), bannerList, 15, 0, 0, true, 1);
        bannerPager.setAdapter(bannerAdapter);

        // The adapter's real count, not its page count, drives the counter, and the page listener
        // uses this value captured at setup.
        final int actualItemCount = bannerAdapter.getRealCount();
        tvBannerHomePageCounter.setText("1/" + actualItemCount);

        bannerPager.initAutoSliding();
        bannerPager.startAutoSliding();
        bannerPager.setVisibility(View.VISIBLE);
        bannerPager.addBannerListener(new BannerViewPager.BannerPagerListener() {
            @Override
            public void pageChanged(int position) {
                HomeActivity.this.updateBannerCounter(actualItemCount, position);
            }
        });

    }

    private void setupBrandList() {

        // The list stays invisible until the first successful VBQ04 reply fills it.
        rvBrand = findViewById(R.id.rv_brand);
        brandAdapter = new BrandHomeAdapter(this, this);
        rvBrand.setAdapter(brandAdapter);
        rvBrand.setVisibility(View.INVISIBLE);
    }

    private void setupDrawerLayout() {

        // Finds the drawer and the slide container and resets the slide fragment's scroll when the
        // drawer closes. It also applies the scrim colour and wires the LNB button.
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
                getSlideFragment().initScrollPosition();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });


        drawerLayout.setScrimColor(ContextCompat.getColor(this, R.color.black_opacity_40));

        // LNB 열기 버튼
        findViewById(R.id.iv_btn_lnb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 첫 lnb 메뉴를 클릭 했을 때만 발생 처리
                if (!isFirstLnbClick) {
                    // Telecom 가입자 경우
                    if (DisplayUtil.isMember() && DisplayUtil.isTelecomUser()) {
                        // Telecom 통신사 포인트 갱신 처리
                        NetworkController.getInstance().requestVGQ54(HomeActivity.this, TAG_REFRESH_INIT);
                    }
                    isFirstLnbClick = true;
                }
                TDManager.getInstance().reportData(HomeActivity.this, getString(R.string.treasure_data_col_value_view_curr_home), getString(R.string.treasure_data_col_value_action_type_click), getString(R.string.treasure_data_col_value_action_object_lnb), getString(R.string.treasure_data_col_value_action_target_lnb_open), "");
                openLnb();
            }
        });
    }

    private void setupMyWalletPager() {

        // Only carrier "L" users who are not other-telecom users get a wallet adapter. Everyone
        // else gets a hidden pager and a null myWalletAdapter. The wide padding is screen width
        // minus 266dp, 16dp and the side padding: 1080 px at density 3 gives 1080 - 798 - 48 - 39
        // = 195 px.
        vpMyWallet = findViewById(R.id.vp_my_wallet);

        // 통신사가 L 이 아닌 경우
        if (!"L".equals(UPreference.getInstance().getCarrier())) {
            vpMyWallet.setVisibility(View.GONE);
        }
        // 타사 경우
        else if (DisplayUtil.isOtherTelecomUser()) {
            vpMyWallet.setVisibility(View.GONE);
        }
        else {

            myWalletAdapter = new MyWalletPagerAdapter(getSupportFragmentManager(), this);
            vpMyWallet.setAdapter(myWalletAdapter);

            int displayWidth = DisplayUtil.getDeviceDisplaySize(this)[0].intValue();

            vpSidePadding = getResources().getDimensionPixelSize(R.dimen.dimen_13dp);
            vpPadding = displayWidth - getResources().getDimensionPixelSize(R.dimen.dimen_266dp)
                    - getResources().getDimensionPixelSize(R.dimen.dimen_16dp) - vpSidePadding;

            vpMyWallet.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    // 카드 갯수가 1장인경우 연출 X
                    if (myWalletAdapter.getCount() > 1) {
                        float currentPosition = position + positionOffset;

                        boolean isForward;

                        if ((currentPosition) > mScrollPosition) {
                            isForward = true;
                        } else {
                            isForward = false;
                        }

                        if (positionOffset == 0 && position == mSelectedPosition) {
                            myWalletAdapter.setCardAlpha(position);
                        } else {
                            myWalletAdapter.setCardAlpha(position, positionOffset, isForward);
                        }

                        // 스크롤 위치에 따라 좌우 패딩 조정
                        if (position == 0 && myWalletAdapter.getCount() == 2 || (position == 0 && !isForward && vpMyWallet.getPaddingRight() < vpPadding - 1) ||
                                (position == myWalletAdapter.getCount() - 2 && isForward && vpMyWallet.getPaddingLeft() < vpPadding - 1)) {

                            vpMyWallet.setPadding((int) ((vpPadding * positionOffset) + (vpSidePadding * (1 - positionOffset))), 0, (int) ((vpPadding * (1 - positionOffset)) + (vpSidePadding * positionOffset)), 0);
                        }

                        mScrollPosition = position + positionOffset;
                    }
                }

                @Override
                public void onPageSelected(int position) {

                    // After a page settles, the wide padding goes on the side with more cards: the
                    // right on the first page, the left on the last, and by swipe direction on
                    // middle pages. With two cards only the second page changes the padding.
                    if (myWalletAdapter.getCount() > 2) {
                        if (position == 0) {
                            vpMyWallet.setPadding(vpSidePadding, 0, vpPadding, 0);
                        } else if (position == myWalletAdapter.getCount() - 1) {
                            vpMyWallet.setPadding(vpPadding, 0, vpSidePadding, 0);
                        } else {
                            // 이전 위치 비교
                            if (mSelectedPosition < position) {
                                vpMyWallet.setPadding(vpSidePadding, 0, vpPadding, 0);
                            }
                            else {
                                vpMyWallet.setPadding(vpPadding, 0, vpSidePadding, 0);
                            }
                        }
                        // 카드 갯수가 2장인 경우
                    } else if (myWalletAdapter.getCount() == 2) {
                        if (position == 1) {
                            vpMyWallet.setPadding(vpPadding, 0, vpSidePadding, 0);
                        }
                    }

                    mSelectedPosition = position;

                    // 결제 VIP 사용자의 결제 카드 최초 진입 처리
                    if (DisplayUtil.isPaymentVipUser() && DisplayUtil.isPaymentUserStatus()) {
                        // 처음 한번만 적용 처리
                        if (!isFirstPaymentFlicking) {
                            if (myWalletAdapter.isPaymentCard(position)) {

                                if (PayBarcodeManager.getInstance().needPasswordCheck()) {

                                    // 결제 바코드 유효 검사
                                    if (Utility.isAccessAllowdEnv() && !PayBarcodeManager.getInstance().isValidOneTimeBarcode()) {
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {

                                                // 결제 비밀번호 미설정 사용자일 경우
                                                if ("0".equals(UPreference.getInstance().getAppPassword())) {

                                                    DialogFactory.newTwoButtonDialog(mContext, null, HomeActivity.this.getString(R.string.app_password_setting_popup_description), R.string.cancel, R.string.app_password_seeting_confirm, new OnDialogEventListener() {
                                                        @Override
                                                        public void onDialogButtonClick(int dialogId, int buttonId, Object object) {
                                                            if (buttonId == DialogConstant.BUTTON_RIGHT) {
                                                                authFromLocal("20", false, -1);
                                                            }
                                                        }
                                                    }).show();
                                                } else {
                                                    authFromLocal("20", false, -1);
                                                }
                                            }
                                        }, 50);
                                    }
                                    isFirstPaymentFlicking = true;
                                } else {
                                    isFirstPaymentFlicking = true;
                                }

                            }
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    private void setupPartnerMembership() {

        // Finds the partner panel views, hides the more button, renders the issue description from
        // HTML, and turns off change animations so refreshing points does not flash rows.
        vIssuePartnerPannel = findViewById(R.id.ll_signup_partner_membership_panel);

        tvIssuePartnerPannelDesc = findViewById(R.id.tv_partner_membership_card_issue_desc);
        btnRefreshAll = findViewById(R.id.btn_partner_membership_refresh);
        vIssuePartnerPanelBG = findViewById(R.id.ll_partner_membership_panel_issue_bg);
        vPartnerMemebershipTitleInfo = findViewById(R.id.ll_main_partner_membership_title_info);
        tvPartnerMembershipCount = findViewById(R.id.partnet_membership_count);
        vPartnerMembeshipMore = findViewById(R.id.home_partner_membership_more);
        vPartnerMembeshipMoreText = findViewById(R.id.home_partner_membership_more_text);

        vExpandCollaseArrowImage = findViewById(R.id.home_partner_membership_more_arrow_expand);
        vFullListArrowImage = findViewById(R.id.home_partner_membership_more_arrow_full_list);

        vPartnerMembeshipMore.setVisibility(View.GONE);

        // Html.fromHtml with a mode flag exists from API 24; older versions use the one-argument
        // form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvIssuePartnerPannelDesc.setText(Html.fromHtml(getString(R.string.partner_membership_card_issue_desc_01)));
        } else {
            tvIssuePartnerPannelDesc.setText(Html.fromHtml(getString(R.string.partner_membership_card_issue_desc_01), Html.FROM_HTML_MODE_LEGACY));
        }

        llIssuedPartnerMembershipPanel = findViewById(R.id.issued_partner_membership_panel);
        rvPartnerMembership = findViewById(R.id.rv_partner_membership);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvPartnerMembership.setLayoutManager(mLayoutManager);
        partnerAdapter = new PartnerHomeAdapter(this, this);
        rvPartnerMembership.setAdapter(partnerAdapter);
        // RecyclerView reload 시 깜빡임 현상 해결을 위해 사용
        RecyclerView.ItemAnimator animator = rvPartnerMembership.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        findViewById(R.id.btn_card_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The setting and add buttons go through onItemClick so the click guard applies.
                // The setting button also resets the more state to collapsed.
                if (!DisplayUtil.isMember()) {
                    showJoinPopup();
                } else {

                    TDManager.getInstance().reportData(HomeActivity.this, getString(R.string.treasure_data_col_value_view_curr_slideup_partner), getString(R.string.treasure_data_col_value_action_type_click), getString(R.string.treasure_data_col_value_action_object_slideup_partner_setting), getString(R.string.treasure_data_col_value_action_target_membership_setting), "");

                    onItemClick(0, MyWalletListActivity.class);
                    partnerAdapter.setMoreButtonState(PARTNER_MEMBERSHIP_MORE_COLLASE);
                }

            }
        });

        findViewById(R.id.btn_card_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (DisplayUtil.isMember()) {
                    TDManager.getInstance().reportData(HomeActivity.this, getString(R.string.treasure_data_col_value_view_curr_slideup_partner), getString(R.string.treasure_data_col_value_action_type_click), getString(R.string.treasure_data_col_value_action_object_slideup_partner_add), getString(R.string.treasure_data_col_value_action_target_recommnd_partner_list), "");
                }
                onItemClick(0, PartnerListActivity.class);
            }
        });

        btnRefreshAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through onItemClick with action 17 and no params.
                onItemClick(17);
            }
        });
    }


    /** This screen has no tabs: a tab move has no effect here. */
    @Override
    public void moveTab(String navigation) {
    }

    private SlideFragment getSlideFragment() {
        // Casts whatever fragment sits in the slide container, so it must be a SlideFragment.
        return ((SlideFragment) getSupportFragmentManager().findFragmentById(R.id.fm_slide));
    }

    private void initRequestApi() {

        // 메인 배너 요청
        NetworkController.getInstance().requestVGQ62(this);

        // 공통 정보 요청
        requestCommonApi(false);

        // Main display brand list
        requestBrand();

        if (getIntent() != null) {
            mMyWalletRecommendDate = getIntent().getStringExtra("key_content_change_date");
        }

        // 추천 콘텐츠 변경 일자가 다를 경우 갱신 요청
        if (!preference.getContentChangeDate().equals(mMyWalletRecommendDate)) {
            showProgressDialog(true);
            NetworkController.getInstance().requestVGQ52(this);
        }
        // 기존 정보
        else {
            refreshMemberStatus(true);
        }


        // Sub rolling banner 요청
        requestRollingBanner();

        // Event list banner 요청
        requestListBanner();

        // Coupon category banner 요청
        requestCategoryBanner();

        // Tutorial + external
        checkIndentDataAndTutorial();


        ULog.debug("LOADING : HomeActivity - onCreate() : END ");
    }

    /**
     * Animates a panel's height from currentHeight toward endHeight over 350 ms on an accelerating
     * curve. On expand, the end is the panel's measured full height and the passed value is
     * ignored. Example: 200 to 600 gives aniHeight 400 and direction 1, so at fraction 0.5 the
     * height is 400. At the end, a collapse sets the more state back to collapsed, and the height
     * parameter returns to wrap content.
     */
    private void partnerPanelAnimation(final View target, final int currentHeight, int endHeight, final boolean isExpand) {
        final int aniHeight;
        final int direction;

        target.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (isExpand) {
            endHeight = target.getMeasuredHeight();
        }

        aniHeight = Math.abs(endHeight - currentHeight);
        direction = endHeight > currentHeight ? 1 : -1;

        // Pins the start height before showing the view so it does not jump to full size on the
        // first frame.
        target.getLayoutParams().height = currentHeight;
        target.setVisibility(View.VISIBLE);

        ValueAnimator animator = ValueAnimator.ofInt(target.getMeasuredHeight(), endHeight);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(350);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
                layoutParams.height = currentHeight + (direction * (int) (aniHeight * animation.getAnimatedFraction()));
                target.setLayoutParams(layoutParams);
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isExpand) {
                    partnerAdapter.setMoreButtonState(PARTNER_MEMBERSHIP_MORE_COLLASE);
                }
                ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        });
        animator.start();
    }

    /**
     * Rebuilds the wallet cards from the stored member state. Non-members on carrier "L" get the
     * join and payment-join cards, and other-telecom members get a hidden pager. Other members get
     * a membership card or a status card, then a payment card chosen by decide-phone, support, VIP
     * and status. An empty list leaves the pager unchanged. The partner list is rebuilt every
     * time, then the dialog closes.
     */
    private void refreshMemberStatus(boolean isInitRefreshPoint) {

        showProgressDialog(true);

        // UI 업데이트를 위해 리스트 생성
        List<MembershipData> myWalletList = new ArrayList<>();

        // 회원 상태
        String status = preference.getMemberStatus();

        ULog.info("Member Status : " + status);

        if (!DisplayUtil.isMember()) {

            if ("L".equals(preference.getCarrier())) {

                MembershipData default_data = new MembershipData(MembershipData.TYPE_MEMBERSHIP_JOIN);
                MembershipData gotcha_data = new MembershipData(MembershipData.TYPE_PAYMENT_JOIN);
                myWalletList.add(default_data);
                myWalletList.add(gotcha_data);
            }
        } else if (DisplayUtil.isOtherTelecomUser()) {
            vpMyWallet.setVisibility(View.GONE);
        }
        else {

            // U+멤버십이 있을 경우 리스트 추가
            if (DisplayUtil.isUMembershipUser()) {
                MembershipData data = new MembershipData(MembershipData.TYPE_MEMBERSHIP_UPLUS);
                myWalletList.add(data);
            }
            else {
                // Status values are matched as literals. Each listed value maps to its own card
                // type, and any other status adds no card.
                if ("45".equals(status)) {
                    MembershipData umped_fail_data = new MembershipData(MembershipData.TYPE_MEMBERSHIP_CORPORATION);
                    myWalletList.add(umped_fail_data);
                } else if ("47".equals(status)) {
                    MembershipData umped_channel_change = new MembershipData(MembershipData.TYPE_MEMBERSHIP_NOT_AVAILABLE);
                    myWalletList.add(umped_channel_change);

                }
            }

            // 결제 멤버십 처리
            if (DisplayUtil.isPaymentUser()) {

                // Decide-phone "20" takes priority over the unsupported-device check, which takes
                // priority over VIP.
                if ("20".equals(preference.getDecidePhone())) {
                    MembershipData decidePhoneData = new MembershipData(MembershipData.TYPE_PAYMENT_DECIDE_DEVICE);
                    myWalletList.add(decidePhoneData);
                } else if (preference.isPaymentNotSupported()) {
                    MembershipData notSupport = new MembershipData(MembershipData.TYPE_PAYMENT_NOT_SUPPORT_DEVICE);
                    myWalletList.add(notSupport);
                } // 결제 vip 처리
                else if (DisplayUtil.isPaymentVipUser()) {
                    MembershipData vip_data = new MembershipData(MembershipData.TYPE_PAYMENT);
                    myWalletList.add(vip_data);
                }
                else {
                    MembershipData nschDefaultMembership = new MembershipData(MembershipData.TYPE_PAYMENT_ONLINE);
                    myWalletList.add(nschDefaultMembership);
                }
            }
            // 결제 회원이 아닌 경우 상태별 카드 추가
            else {
                if ("44".equals(status)) {
                    MembershipData unregisteredNfc = new MembershipData(MembershipData.TYPE_PAYMENT_BLOCK_AGE);
                    myWalletList.add(unregisteredNfc);
                }
                else if ("45".equals(status) || "49".equals(status)) {
                    MembershipData data = new MembershipData(MembershipData.TYPE_PAYMENT_CORPORATION);
                    myWalletList.add(data);
                }
                else if ("47".equals(status)) {
                    MembershipData nfcData = new MembershipData(MembershipData.TYPE_PAYMENT_NOT_AVAILABLE);
                    myWalletList.add(nfcData);
                }
            }

            // The slide menu has no telecom more button any more: SlideFragment.checkMemberStatus
            // lays out its telecom row by the member status.
        }

        if (!myWalletList.isEmpty()) {
            setMyWalletList(myWalletList);
        }

        setPartnerMembershipList(isInitRefreshPoint);
        dismissProgressDialog();
    }

    private void requestBrand() {
        // Non-members with no membership ask with type "40", and everyone else with "00".
        String type = DisplayUtil.isMemberNone() ? "40" : "00";
        requestBrand(type);
    }

    private void requestBrand(final String type) {
        // Always sends the same fixed coordinates, turned into strings through a Location object.
        Location location = new Location("U+MEMBERS_DEFAULT_LOCATION");
        location.setLatitude(37.5662952);
        location.setLongitude(126.9779451);
        requestBrand(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), type);
    }

    private void requestBrand(final String latitude, final String longitude, final String type) {
        NetworkController.getInstance().requestVBQ04(this, "", latitude, longitude, "", type);
    }

    private void requestCategoryBanner() {
        NetworkController.getInstance().requestVGQ64(this);
    }

    private void requestCommonApi(boolean isInitRefreshPoint) {
        // 공통 정보 요청
        NetworkController.getInstance().requestVGQ05(this);
        // 이벤트/혜택 변경 날짜 정보
        NetworkController.getInstance().requestVBQ03(this);

        // 회원 가입자 경우
        if (DisplayUtil.isMember()) {
            NetworkController.getInstance().requestVGA20(HomeActivity.this, "", "", "");
            // Telecom 가입자 API
            if (isInitRefreshPoint && DisplayUtil.isTelecomUser()) {
                NetworkController.getInstance().requestVGQ54(this, TAG_REFRESH_INIT);
            }
        }
    }

    private void requestListBanner() {
        NetworkController.getInstance().requestVGQ63(this, TAG_EXTRA_BANNER_LISTTYPE);
    }

    private void requestPartnerMembershipPoint(String requestPointCardIds, Object savedState) {
        // savedState comes back with the VMQ32 reply, and TAG_INIT_REFRESH_POINT there makes the
        // reply silent.
        NetworkController.getInstance().requestVMQ32(this, requestPointCardIds, savedState);
    }

    private void requestRollingBanner() {
        NetworkController.getInstance().requestVGQ63(this, TAG_EXTRA_BANNER_SUB_ROLLING);
    }

    private void requestSplashData() {
        NetworkController.getInstance().requestVGQ61(this);
    }


    /**
     * Copies the downloaded splash file into a new private file named by the quoted literal
     * "splash" followed by the current yyMMddHHmmss. It then records the splash data under that
     * name and deletes the file named before the update. The old name is read before setSplashData
     * overwrites it. An exception skips the remaining steps without notice; both streams are
     * closed again in finally.
     */
    private void saveSplashImage(String endDate, String splashUrl, String splashColor
            , String splashInfoYn, String splashId, final File resource, String modifyDate) {

        FileOutputStream outputStream = null;
        FileInputStream fis = null;

        try {

            fis = new FileInputStream(resource);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
            byte[] buf = new byte[1024];

            int readlen = -1;

            while ((readlen = fis.read(buf)) != -1) {
                bos.write(buf, 0, readlen);
            }

            bos.close();
            fis.close();

            String time = "'splash'yyMMddHHmmss";

            SimpleDateFormat dataFormat = new SimpleDateFormat(time);
            String dateString = dataFormat.format(new Date());

            outputStream = getApplicationContext().openFileOutput(dateString, Context.MODE_PRIVATE);
            outputStream.write(bos.toByteArray());
            outputStream.close();

            // 이전에 저장된 이미지 삭제
            String delFileName = UPreference.getInstance().getSplashTempFilePath();

            String imgPath = getFilesDir() + "/" + delFileName;

            File imgFile = new File(imgPath);

            // 데이터 저장
            UPreference.getInstance().setSplashData(endDate, splashUrl, splashColor, splashInfoYn, splashId, dateString, modifyDate);

            // The old file is deleted only after the new name has been recorded.
            imgFile.delete();

        } catch (Exception e) {
        } finally {

            try {
                if (fis != null) fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                if (outputStream != null) outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Type "40" becomes "10" if any item has brand type "10", and "20" otherwise, including for
     * null or empty items. Any other type is returned unchanged.
     */
    private String setBrandTitle(String brandListType, List<SBrandItem> items) {
        if ("40".equals(brandListType)) {
            boolean hasType10 = false;
            if (items != null && !items.isEmpty()) {
                for (SBrandItem item : items) {
                    if ("10".equals(item.getBrandType())) {
                        hasType10 = true;
                        break;
                    }
                }
            }
            brandListType = hasType10 ? "10" : "20";
        }
        return brandListType;
    }

    private void setMyWalletList(List<MembershipData> list) {

        if (vpMyWallet != null && vpMyWallet.getAdapter() != null) {
            ((MyWalletPagerAdapter) vpMyWallet.getAdapter()).setList(list);
            // An offscreen limit equal to the count keeps every card page alive, and clipToPadding
            // false lets neighbouring cards draw in the padding.
            vpMyWallet.setOffscreenPageLimit(vpMyWallet.getAdapter().getCount());
            vpMyWallet.setClipToPadding(false);
            // 지갑 페이지 설정
            ((MyWalletPagerAdapter) vpMyWallet.getAdapter()).setList(list);
            vpMyWallet.setCurrentItem(0);

            // With more than one card the pager starts on the first page with narrow left and wide
            // right padding; a single card gets none.
            if (vpMyWallet.getAdapter().getCount() > 1) {
                vpMyWallet.setPadding(vpSidePadding, 0, vpPadding, 0);
            } else {
                vpMyWallet.setPadding(0, 0, 0, 0);
            }
        }
    }

    private void setPartnerMembershipList(boolean isInitRefreshPoint) {
        // With cards, shows the list and the count, and shows the more button only when the count
        // exceeds the adapter's collapse maximum. For example, with a maximum of 3, five cards
        // show it with the open label. With no cards, shows the issue panel with its animated
        // background. The more click listener is set again on every call.
        Map<String, Object> resultData = getPartnerMembership(isInitRefreshPoint);

        List<MembershipData> partnerList = (List<MembershipData>) resultData.get(KEY_PARTNER_LIST);
        String requestPointCardIds = (String) resultData.get(KEY_PARTNER_CARD_ID);
        //정상 카드 처리
        if (partnerList != null && !partnerList.isEmpty()) {
            int cardCount = partnerList.size();
            llIssuedPartnerMembershipPanel.setVisibility(View.VISIBLE);
            vIssuePartnerPannel.setVisibility(View.GONE);

            vPartnerMemebershipTitleInfo.setVisibility(View.VISIBLE);
            rvPartnerMembership.setVisibility(View.VISIBLE);

            tvPartnerMembershipCount.setText(String.format(getString(R.string.home_partner_membership_card_count), Integer.toString(cardCount)));
            partnerAdapter.setList(partnerList);

            // 더보기 처리
            if (cardCount <= partnerAdapter.getCollapseMaxCount()) {
                vPartnerMembeshipMore.setVisibility(View.GONE);
            } else {
                if (cardCount > partnerAdapter.getCollapseMaxCount()) {

                    vFullListArrowImage.setVisibility(View.GONE);
                    vPartnerMembeshipMoreText.setText(R.string.home_partner_membership_list_open);
                    vExpandCollaseArrowImage.setBackgroundResource(R.drawable.sel_arrow_open_btn);
                    vExpandCollaseArrowImage.setVisibility(View.VISIBLE);

                    vPartnerMembeshipMore.setVisibility(View.VISIBLE);
                }
            }

            vPartnerMembeshipMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter holds the state and gives the collapsed height, which is the
                    // target when collapsing. Expanding sets the state to EXPAND before animating.
                    // Collapsing leaves the reset to the end of the animation.
                    int buttonState = partnerAdapter.getMoreButtonState();
                    int collapseHeight = partnerAdapter.getCollapsedPartnerPanelViewHeight();

                    switch (buttonState) {
                        case PARTNER_MEMBERSHIP_MORE_COLLASE: {
                            vPartnerMembeshipMoreText.setText(R.string.home_partner_membership_list_close);
                            vExpandCollaseArrowImage.setBackgroundResource(R.drawable.sel_arrow_close_btn);

                            int ptCurrentHeight = llIssuedPartnerMembershipPanel.getMeasuredHeight();

                            partnerAdapter.setMoreButtonState(PARTNER_MEMBERSHIP_MORE_EXPAND);
                            partnerPanelAnimation(llIssuedPartnerMembershipPanel, ptCurrentHeight, collapseHeight, true);
                            break;
                        }

                        case PARTNER_MEMBERSHIP_MORE_EXPAND: {
                            vPartnerMembeshipMoreText.setText(R.string.home_partner_membership_list_open);
                            vExpandCollaseArrowImage.setBackgroundResource(R.drawable.sel_arrow_open_btn);

                            int ptCurrentHeight = llIssuedPartnerMembershipPanel.getMeasuredHeight();
                            partnerPanelAnimation(llIssuedPartnerMembershipPanel, ptCurrentHeight, collapseHeight, false);
                            break;
                        }

                        case PARTNER_MEMBERSHIP_MORE_FULL_LIST: {
                            Intent intent = new Intent(HomeActivity.this, MyPartnerMembershipList.class);
                            partnerAdapter.setMoreButtonState(PARTNER_MEMBERSHIP_MORE_COLLASE);
                            startActivity(intent);
                            break;
                        }
                    }
                }
            });


        }
        // 제휴사멤버십 발급없을시
        else {
            llIssuedPartnerMembershipPanel.setVisibility(View.GONE);
            vIssuePartnerPannel.setVisibility(View.VISIBLE);
            rvPartnerMembership.setVisibility(View.GONE);

            vPartnerMemebershipTitleInfo.setVisibility(View.INVISIBLE);

            BGImageAnimate(vIssuePartnerPanelBG, issuePartnertPanelBGDrawable, R.drawable.partner_membership_card_issue_ani);

            vPartnerMembeshipMore.setVisibility(View.GONE);
        }

    }


    // Sub Brochure Rolling banner UI 구성
    void setupSubRollingBannerUI() {
        // Looks up the rolling banner views and binds a fresh adapter each time. The slide handler
        // and page callbacks are added later, when data arrives.
        vSubRollingBannerPanel = findViewById(R.id.ll_sub_rolling_banner);
        vSubRollingBannerImg = findViewById(R.id.sub_rolling_banner_title_img);
        vpSubRollingBanner = findViewById(R.id.home_sub_rolling_banner_view);
        vSubRollingPagePanel = findViewById(R.id.ll_sub_rolling_banner_count);
        tvSubRollingPageCounter = findViewById(R.id.sub_rolling_banner_count);

        subRollingHomeAdapter = new SubRollingHomeAdapter(this, this);

        if(Build.VERSION.SDK_INT >= 21) {
            vpSubRollingBanner.setNestedScrollingEnabled(true);
        }
        vpSubRollingBanner.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        vpSubRollingBanner.setAdapter(subRollingHomeAdapter);
    }

    void setupEventListBannerUI() {
        vListStyleBannerPanel = findViewById(R.id.ll_list_style_banner);
        vListStyleBannerTitleImg = findViewById(R.id.home_event_list_title_img);
        rvEventListHome = findViewById(R.id.home_event_list_view);
        vListStyleBannerMore = findViewById(R.id.home_event_list_more);
        // The more link opens the event screen. Nested scrolling is off so the list moves with the
        // outer scroll view, and change animations are off so a reload does not flash.
        vListStyleBannerMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 이벤트 전체 페이지 호출
                startActivity(new Intent(HomeActivity.this, EventActivity.class));
            }
        });

        rvEventListHome.setNestedScrollingEnabled(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvEventListHome.setLayoutManager(mLayoutManager);

        eventListHomeAdapter = new EventListHomeAdapter(this, this);
        rvEventListHome.setAdapter(eventListHomeAdapter);
        // RecyclerView reload 시 깜빡임 현상 해결을 위해 사용
        RecyclerView.ItemAnimator animator = rvEventListHome.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    void setupCouponCategoryBannerUI() {

        // Same setup as the event list; the decoration animation starts only once category data
        // arrives.
        vCategoryStyleBannerPannel = findViewById(R.id.ll_category_style_banner);
        imgCouponCategoryDeco = findViewById(R.id.coupon_category_deco_img);
        rvCouponCategory = findViewById(R.id.home_coupon_category_view);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvCouponCategory.setLayoutManager(mLayoutManager);

        couponCatergoryHomeAdapter = new CouponCategoryHomeAdapter(this, this);
        rvCouponCategory.setAdapter(couponCatergoryHomeAdapter);
        rvCouponCategory.setNestedScrollingEnabled(false);
        // RecyclerView reload 시 깜빡임 현상 해결을 위해 사용
        RecyclerView.ItemAnimator animator = rvCouponCategory.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    private void updateDBMyMembershipPoint(List<VMQ32Data.Item> items) {

        // Each item's points are blanked when its search result is not "200". The item is then
        // written to its membership row and pushed to the adapter by card id. A null or empty list
        // only resets the more state to collapsed.
        if (items != null && !items.isEmpty()) {
            for (VMQ32Data.Item item : items) {

                if (!"200".equals(item.getSearchResult())) {
                    item.setAccumulatePoint("");
                    item.setTotalPoint("");
                }
                DatabaseManager.getSingleton(getApplicationContext()).requestDataBase(RequestTypeDb.updateMembershipPoint, new MyMembershipData(item));

                // UI 업데이트 요청
                if (partnerAdapter != null) {
                    partnerAdapter.updateMembershipPoint(item.getCardId(), item.getTotalPoint());
                }
            }
        }
        // 리스트 아닌 경우 종료 처리
        else {
            if (partnerAdapter != null) {
                partnerAdapter.setMoreButtonState(PARTNER_MEMBERSHIP_MORE_COLLASE);
            }
        }
    }

    private void updateSplashData(VGQ61Data data) {
        final String endDate = data.getEndDate();
        final String splashUrl = data.getSplashUrl();
        final String splashColor = data.getSplashColor();
        final String splashInfoYn = data.getSplashInfoYn();
        final String splashId = data.getSplashId();
        final String splashModifyDate = data.getModDate();

        try {
            // 저장된 스플래시 정보와 다를 경우에만 갱신
            if (!DisplayUtil.isSameCustomIntroData(splashId, splashUrl, endDate, splashModifyDate)) {
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
                Date now = new Date();
                Date end = format.parse(endDate);

                // 종료 일자 이전일 경우 이미지 다운로드
                if (now.getTime() < end.getTime()) {
                    Glide.with(getApplicationContext()).load(splashUrl).downloadOnly(new SimpleTarget<File>() {
                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            UPreference.getInstance().setSplashDataInit();
                        }

                        @Override
                        public void onResourceReady(File resource, Transition<? super File> transition) {
                            saveSplashImage(endDate, splashUrl, splashColor, splashInfoYn, splashId, resource, splashModifyDate);
                        }
                    });
                } else {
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

    /**
     * Drives auto sliding on the main looper with message 0. Each message clears any queued 0,
     * moves one page forward with animation, and queues the next step 5000 ms later. It does so
     * only while the adapter has more than one real item; otherwise the chain stops.
     */
    private class SubRollingSlideHandler extends Handler {

        public SubRollingSlideHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            removeMessages(0);

            if (vpSubRollingBanner != null && subRollingHomeAdapter.getRealCount() > 1) {
                int next = vpSubRollingBanner.getCurrentItem() + 1;
                // Reaching Integer.MAX_VALUE jumps back to the start position instead.
                if (Integer.MAX_VALUE == next) {
                    next = subRollingInitPosition;
                }
                vpSubRollingBanner.setCurrentItem(next, true);

                // 5 초마다 넘김
                sendEmptyMessageDelayed(0, 5000);
            }
        }
    }

    public void checkIndentDataAndTutorial() {

        // 최초 실행 시 튜토리얼 데이터 요청
        if (UPreference.getInstance().isFirstRun()) {
            NetworkController.getInstance().requestVGQ26(this);

        } else {
            // 인텐트 데이터 처리
            checkIntentData();
        }
    }

    private void setupSubRollingBannerSize(int itemCount) {
        // For more than one item: keeps three pages alive on each side and replaces the slide
        // handler after stopping the old one. Each page is shifted toward the centre by its
        // position times (screen width minus 343dp). Example: 1080 px at density 3 gives 1080 -
        // 1029 = 51, so the next page moves 51 px left. RTL layouts reverse the shift.
        if (itemCount > 1) {
            vpSubRollingBanner.setOffscreenPageLimit(3);

            // Purpose : auto-slide
            stopSubRollingSlide();
            subRollingSlideHandler = new SubRollingSlideHandler(Looper.getMainLooper());

            // Purpose : view-transformer
            final float pageTransformMargin = mDeviceLcdMetrics.widthPixels - getResources().getDimensionPixelOffset(R.dimen.dimen_343dp);

            vpSubRollingBanner.setPageTransformer(new ViewPager2.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    float translationX = position * -pageTransformMargin;
                    if (ViewCompat.getLayoutDirection(vpSubRollingBanner) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        page.setTranslationX(-translationX);
                    } else {
                        page.setTranslationX(translationX);
                    }

                }
            });
        }

    }

    private void startSubRollingSlide() {
        // Does nothing until setupSubRollingBannerSize has created the handler; the first step
        // comes 5 seconds after the call.
        if (subRollingSlideHandler != null) {
            subRollingSlideHandler.sendEmptyMessageDelayed(0, 5000);
        }
    }

    private void stopSubRollingSlide() {
        // Removing queued message 0 stops the chain, since each step schedules the next one.
        if (subRollingSlideHandler != null && subRollingSlideHandler.hasMessages(0)) {
            subRollingSlideHandler.removeMessages(0);
        }
    }


    private void targetMove(final Context context, final BannerData item) {
        // Opens a banner target by type. "10" and "30" open in-app with call-from "2", and "20"
        // opens an external link. "40" opens the members shop through VMQ29, and "60" the
        // KokShopLauncher entry. "50" opens an affiliate mall through VMQ29 with the banner's ext
        // card code. The shop types require login. Any other type opens nothing, but members still
        // log the click.
        String targetType = item.getTargetType();

        // 내부 링크
        if ("10".equals(targetType) || "30".equals(targetType)) {
            Bundle bundle = new Bundle();
            bundle.putString("key_call_from", "2");
            DisplayUtil.goInternalTargetLink(this, item.getTargetType(), item.getTargetContentType(), item.getTargetContentId(), item.getTargetContentName(), bundle);
        }
        // 외부 링크
        else if ("20".equals(targetType)) {
            DisplayUtil.goExternalTargetLink(this, item.getTargetLinkType(), item.getTargetLinkWebUrl(), item.getTargetLinkAppType(), item.getTargetLinkAppUrl(), item.getTargetLinkAppPackage());
        }
        // 멤버스샵
        else if ("40".equals(targetType)) {
            if (checkLogin()) {
                showProgressDialog(false);
                // This request uses its own listener, so the reply is handled here rather than in
                // onResponseSuccess. Only the "SP" code is acted on.
                NetworkController.getInstance().requestVMQ29(new ResponseListener() {
                    @Override
                    public void onResponseError(String tag, Object savedState, VolleyError error) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponseSuccess(String tag, Object savedState, Object responseData) {
                        dismissProgressDialog();
                        if ("VMQ29".equals(tag)) {
                            VMQ29Data data = (VMQ29Data) ((NfcSgwData) responseData).getData("VMQ29");
                            if ("200".equals(data.getCode())) {
                                String extCardAble = data.getExtCardAble();
                                Bundle bundle = (Bundle) savedState;
                                String extCardCode = bundle.getString("ExtCardCode");
                                String linkChannelType = bundle.getString("LinkChannelType");
                                String urlString = bundle.getString("UrlString");
                                Intent intent;
                                // 멤버스샵 분기
                                if ("SP".equals(extCardCode)) {
                                    if (TextUtils.equals(extCardAble, "00")) {
                                        intent = new Intent(context, MembersShopGuideActivity.class);
                                        intent.putExtra("key_members_shop_guide_url", data.getExtNotiImg());
                                        if (data.getChkSubInfo() != null && "Y".equals(data.getChkSubInfo())) {
                                            intent.putExtra("key_members_shop_need_signup_info", true);
                                        }
                                        intent.putExtra("key_members_shop_linkchannel_type", linkChannelType);
                                        intent.putExtra("key_members_shop_deep_url", urlString);
                                    } else {
                                        intent = new Intent(context, MembersShopBridgeActivity.class);
                                        intent.putExtra("key_members_shop_userinfo", data.getUserInfo());
                                    }
                                    context.startActivity(intent);
                                }
                            } else {
                                showToast(data.getMessage());
                            }
                        }
                    }
                }, "SP", "20", item.getTargetLinkWebUrl());
            }
        }
        // 콕샵
        else if ("60".equals(targetType)) {
            if (checkLogin()) {
                KokShopLauncher.goKokShop(context, "KOK_ENTER", null, item.getTargetLinkWebUrl());
            }
        }
        // 제휴몰
        else if ("50".equals(targetType)) {
            if (checkLogin()) {
                showProgressDialog(false);
                final String extCardCode = item.getExtCardCode();
                NetworkController.getInstance().requestVMQ29(new ResponseListener() {
                    @Override
                    public void onResponseError(String tag, Object savedState, VolleyError error) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponseSuccess(String tag, Object savedState, Object responseData) {
                        dismissProgressDialog();
                        if ("VMQ29".equals(tag)) {
                            VMQ29Data data = (VMQ29Data) ((NfcSgwData) responseData).getData("VMQ29");
                            if ("200".equals(data.getCode())) {
                                String extCardAble = data.getExtCardAble();
                                Bundle bundle = (Bundle) savedState;
                                String extCardCode = bundle.getString("ExtCardCode");
                                String linkChannelType = bundle.getString("LinkChannelType");
                                String urlString = bundle.getString("UrlString");
                                Intent intent;
                                // Here only "10" opens the affiliate bridge; other values open
                                // nothing.
                                if (TextUtils.equals(extCardAble, "00") || TextUtils.equals(extCardAble, "40")) {
                                    intent = new Intent(context, AffiliateMallGuideActivity.class);
                                    intent.putExtra("key_affiliate_mall_extcard_code", extCardCode);
                                    intent.putExtra("key_affiliate_mall_guide_url", data.getExtNotiImg());
                                    if (data.getChkSubInfo() != null && "Y".equals(data.getChkSubInfo())) {
                                        intent.putExtra("key_affiliate_mall_need_signup_info", true);
                                    }
                                    intent.putExtra("key_affiliate_mall_linkchannel_type", linkChannelType);
                                    intent.putExtra("key_affiliate_mall_return_url", urlString);
                                    intent.putExtra("key_affiliate_mall_need_etc", data.getNeedEtc());
                                    intent.putExtra("key_affiliate_mall_member_status_msg", data.getStatusMessage());
                                    intent.putExtra("key_affiliate_mall_extcard_able", extCardAble);
                                    startActivity(intent);
                                } else if (TextUtils.equals(extCardAble, "10")) {
                                    intent = new Intent(context, AffiliateMallBridgeActivity.class);
                                    intent.putExtra("key_affiliate_mall_userinfo", data.getUserInfo());
                                    intent.putExtra("key_affiliate_mall_extcard_code", extCardCode);
                                    startActivity(intent);
                                }
                            } else {
                                showToast(data.getMessage());
                            }
                        }
                    }
                }, extCardCode, "20", null);
            }
        }

        // 배너 클릭 로그
        if (DisplayUtil.isMember()) {
            // Logs the click with the banner's event id for members, whatever the target type,
            // without waiting for the result.
            NetworkController.getInstance().requestVGA15(new ResponseListener() {
                @Override
                public void onResponseError(String tag, Object savedState, VolleyError error) {
                }

                @Override
                public void onResponseSuccess(String tag, Object savedState, Object responseData) {
                }

            }, "40", null, null, null, null, null, item.getEventId(), null, null, null, null, null, null, null, null, null);
        }
    }
}
