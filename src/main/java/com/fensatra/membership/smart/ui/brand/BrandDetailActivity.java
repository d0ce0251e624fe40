/*
 * Shows one partner brand's detail screen: a header, the barcodes the user holds for that brand, a
 * product grid and event banners. Data arrives through network requests that are sent at start-up,
 * on refresh broadcasts and on clicks, and onResponseSuccess dispatches each reply by its request
 * code. Fields filled by one reply, such as mExtCardCode, issuedCardIds and isExistPayment, decide
 * what later clicks and the action-bar refresh do. The mobile-pay barcode flow runs in stages: a
 * usage-consent check, local authentication, then a one-time barcode. Most click handlers log
 * analytics through the shared hashMap and then reset it to the brand defaults.
 */
package com.fensatra.membership.smart.ui.brand;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.database.data.MyMembershipData;
import com.fensatra.membership.smart.database.data.MyMicroPayment;
import com.fensatra.membership.smart.localauth.LocalAuthSupport;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.network.data.VBQ11Data;
import com.fensatra.membership.smart.network.data.VBQ12Data;
import com.fensatra.membership.smart.network.data.VCS03Data;
import com.fensatra.membership.smart.network.data.VGQ51Data;
import com.fensatra.membership.smart.network.data.VMQ29Data;
import com.fensatra.membership.smart.network.data.VMQ32Data;
import com.fensatra.membership.smart.network.data.VOQ01Data;
import com.fensatra.membership.smart.network.data.VPA05Data;
import com.fensatra.membership.smart.network.data.VPQ10Data;
import com.fensatra.membership.smart.network.data.VPQ27Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BaseLocationActivity;
import com.fensatra.membership.smart.ui.coupon.CouponDetailActivity;
import com.fensatra.membership.smart.ui.coupon.CouponShopDetailActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.custom.banner.BannerPagerAdapter;
import com.fensatra.membership.smart.ui.custom.banner.BannerViewPager;
import com.fensatra.membership.smart.ui.data.BannerData;
import com.fensatra.membership.smart.ui.data.MembershipData;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.ui.mall.AffiliateMallBridgeActivity;
import com.fensatra.membership.smart.ui.mall.AffiliateMallGuideActivity;
import com.fensatra.membership.smart.ui.membership.MembershipAgreementActivity;
import com.fensatra.membership.smart.ui.membership.UMembershipActivity;
import com.fensatra.membership.smart.ui.membersshop.MembersShopBridgeActivity;
import com.fensatra.membership.smart.ui.membersshop.MembersShopGuideActivity;
import com.fensatra.membership.smart.ui.partner.DirectDetailActivity;
import com.fensatra.membership.smart.ui.partner.DirectEditActivity;
import com.fensatra.membership.smart.ui.partner.PartnerDetailActivity;
import com.fensatra.membership.smart.ui.partner.PopGuideActivity;
import com.fensatra.membership.smart.ui.payment.PaymentActivity;
import com.fensatra.membership.smart.ui.payment.PaymentSettingActivity;
import com.fensatra.membership.smart.ui.vas.VASRoamingGuide;
import com.fensatra.membership.smart.usim.PayBarcodeManager;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class BrandDetailActivity extends BaseLocationActivity implements OnActionItemListener, View.OnClickListener
{
    /**
     * Brand id read from the "key_id" intent extra, passed with every brand-scoped request (VBQ11,
     * VBQ12, VCS03, VBQ06, VGQ51, VGA33) and stored as the affiliate_id analytics parameter.
     */
    private String mBrandId;

    /**
     * Starts as the "key_title" intent extra and is replaced by the VBQ11 brand name when that
     * name is non-empty. It is read at the moment of use by the title, toasts, analytics and the
     * product adapter.
     */
    private String mBrandName = "";

    /**
     * Stays null until a VBQ11 reply has view type "50". The banner code checks it to decide
     * whether the panel margin has to be adjusted.
     */
    private View vUpopBanner;
    /**
     * Found and shown only for ext card code "A2" with optional services "Y", and only for carrier
     * "L" users who are not other-telecom users. Otherwise it stays null.
     */
    private View vRoamingBanner;

    /**
     * Receives the list built by convertList, and also takes point updates for single items from
     * the VPQ10 and VMQ32 replies.
     */
    private BrandBarcodeAdapter mBrandBarcodeAdapter;

    /**
     * Null until a non-empty banner list arrives. onResume and onPause check it before they start
     * or stop auto-sliding.
     */
    private BannerViewPager mEventBannerPager;

    /**
     * Product grid; it is made visible only when VCS03 returns at least one item.
     */
    private RecyclerView rvProduct;

    /**
     * Rebuilt on every non-empty VCS03 reply. A configuration change triggers a delayed rebind of
     * it.
     */
    private ProductGridAdapter productGridAdapter;

    /**
     * True from the moment the action-bar refresh is pressed until every request it started has
     * answered through dismissRefreshProgress.
     */
    private boolean isRefreshLoading;

    /**
     * Set by convertList. When true, the refresh button also re-queries mobile-pay points with
     * VPQ10.
     */
    private boolean isExistPayment;
    /**
     * Number of outstanding refresh requests. It is 0, 1 or 2, depending on whether payment and
     * owned membership cards exist.
     */
    private int refreshLoadingCnt;

    /**
     * Request tag sent with VPQ10 when a pay-barcode click needs the consent state. It lets the
     * VPQ10 reply tell this case apart from a point refresh, which sends no tag.
     */
    private String PAYMENT_INFO_REQUEST = "payment_info_request";
    /**
     * Static, so one value is shared by all instances. Each onCreate overwrites it from the
     * "key_is_WIDGET_CALL" extra.
     */
    private static boolean fromWidget = false;   // 위젯을 통해 들어왔을때

    /**
     * Logo view. The intent's thumbnail URL fills it first, and each VBQ11 reply loads it again.
     */
    private ImageView ivBrandLogo;

    /**
     * Its selected state is the favorite flag. A click toggles it before the server answers, and
     * the VBQ06 reply keeps it or reverts it.
     */
    private View btnFavorite;

    /**
     * Mall row. It is hidden until VBQ11 supplies an ext card code other than empty, "GSPOP" or
     * "RP".
     */
    private RelativeLayout mMall;

    /**
     * Ext card code from the latest VBQ11 reply. It controls whether the mall row and the roaming
     * banner show, and it is the argument of the VMQ29 mall request.
     */
    private String mExtCardCode;

    /**
     * Pipe-joined ids of owned membership cards, rebuilt by convertList; for example, ids "A" and
     * "B" give "A|B". When it is empty, the refresh does not send VMQ32.
     */
    private String issuedCardIds;

    /**
     * Analytics parameter map shared by every click handler. Handlers may overwrite affiliate_id
     * and affiliate_name for one event, and setDefaultCommonParam restores the brand values
     * afterwards.
     */
    private HashMap hashMap = new HashMap();
    /**
     * Assigned near the end of onCreate, before the first analytics call that uses it.
     */
    private Context mContext;
    /**
     * Pay type of the mobile-pay barcode item that was last clicked. It is kept so the barcode
     * popup can show it after the asynchronous consent and authentication steps.
     */
    private String mPayType;
    /**
     * Set to the current brand name each time setDefaultCommonParam runs.
     */
    private String moduleName = "";


    /**
     * Reads the intent extras, wires the views and adapters, shows a progress dialog and sends the
     * initial header, barcode and product requests. Banner requests come later, from the VBQ11
     * reply.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_detail);

        // These keys must match the extras set by the screen that starts this one. A missing title
        // leaves the action bar without text until VBQ11 replies.
        mBrandName = getIntent().getStringExtra("key_title");
        mBrandId = getIntent().getStringExtra("key_id");
        String logoUr = getIntent().getStringExtra("KEY_thumb_url");
        fromWidget = getIntent().getBooleanExtra("key_is_WIDGET_CALL", false);

        // For members, the refresh button is shown but disabled. convertList enables it once a
        // payment barcode or an owned membership card is known.
        if (mActionbar != null)
        {
            if (DisplayUtil.isMember())
            {
                mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE_REFRESH, mBrandName);
                mActionbar.setEnableRightBtn(false);
            }
            else
            {
                mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, mBrandName);
            }
        }

        // Only the logo and favorite button are kept in fields. The map button needs no later
        // access, so it stays local.
        ivBrandLogo = findViewById(R.id.iv_brand_logo);
        // 즐겨찾기 btn
        btnFavorite = findViewById(R.id.btn_favorite);
        // 지도검색 btn
        View btnMap = findViewById(R.id.btn_map);

        btnFavorite.setOnClickListener(this);
        btnMap.setOnClickListener(this);

        mMall = findViewById(R.id.rl_mall);
        mMall.setOnClickListener(this);

        // 제휴사용 바코드
        RecyclerView rvBrandBarcode = findViewById(R.id.rv_brand_barcode);
        // The adapter gets this activity as both context and listener, so barcode taps reach
        // onItemClick.
        mBrandBarcodeAdapter = new BrandBarcodeAdapter(this, this);
        rvBrandBarcode.setAdapter(mBrandBarcodeAdapter);

        // The VBQ12 reply dismisses this dialog whatever its code; onResponseError and replies
        // with unhandled codes also dismiss it.
        showProgressDialog(true);

        // Shows the logo straight away from the intent URL. If the URL is empty, the view waits
        // for the VBQ11 image URL.
        if (!TextUtils.isEmpty(logoUr))
        {
            setBrandImgUrl(logoUr);
        }

        // 기본 정보 조회
        NetworkController.getInstance().requestVBQ11(this, mBrandId);
        // 제휴바코드 조회
        NetworkController.getInstance().requestVBQ12(this, mBrandId);
        //상품 정보 조회
        NetworkController.getInstance().requestVCS03(this, mBrandId, "", "20", "");
        // Refresh Broadcast 등록
        registerRefreshReceiver();

        // Members only. The request with "14" is added only when the screen was opened from a
        // widget, while the "16" request is always sent. Their replies fall into the default
        // branch of onResponseSuccess, which only closes the progress dialog.
        if (DisplayUtil.isMember())
        {
            if (fromWidget)
                NetworkController.getInstance().requestVGA33(this, "14", "10", mBrandId, null, null);
            NetworkController.getInstance().requestVGA33(this, "16", "10", mBrandId, null, null);
        }

        // Must be set before setDefaultCommonParam and the screen-view call below, because both
        // use it.
        mContext = this; // Context
        setDefaultCommonParam();
        UGoogleAnalytics.with(mContext).setAppScreenView(mBrandName);
    }

    /**
     * Restores the brand-level analytics values in hashMap (screen, affiliate id and name, and
     * content group levels 1 to 5). Those values then replace whatever a click handler put in
     * affiliate_id or affiliate_name for a single event.
     */
    private void setDefaultCommonParam()
    {
        moduleName = mBrandName;
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", mBrandName);
        hashMap.put("affiliate_id", mBrandId);
        hashMap.put("affiliate_name", mBrandName);
        hashMap.put("content_group", "추천 제휴처|제휴사 상세");
        hashMap.put("content_group_level_1", "추천 제휴처");
        hashMap.put("content_group_level_2", "추천 제휴처|제휴사 상세");
        hashMap.put("content_group_level_3", "추천 제휴처|제휴사 상세");
        hashMap.put("content_group_level_4", "추천 제휴처|제휴사 상세");
        hashMap.put("content_group_level_5", "추천 제휴처|제휴사 상세");
        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
    }

    /**
     * Reloads the views that depend on membership or payment state when a refresh broadcast
     * arrives. Sync-all, membership-content and payment-limit types reload the barcodes, and
     * sync-all also rebuilds the action bar and reloads the header. The lockscreen favorite type
     * reloads only the header, with no progress dialog.
     */
    @Override
    public void onNeedRefresh(List<Integer> list)
    {
        //회원정보 등이 변경되었을 경우
        if (list.contains(VALUE_NEED_REFRESH_TYPE_SYNC_ALL) || list.contains(VALUE_NEED_REFRESH_TYPE_CONTENT_DIRECT_MEMBERSHIP) || list.contains(VALUE_NEED_REFRESH_TYPE_CONTENT_ISSUE_MEMBERSHIP) || list.contains(VALUE_NEED_REFRESH_TYPE_PAYMENT_LIMIT))
        {
            // The VBQ12 sent below dismisses this dialog when it replies.
            showProgressDialog(true);

            // Resetting the title mode disables the refresh button again, so convertList has to
            // re-enable it from the new barcode list.
            if (list.contains(VALUE_NEED_REFRESH_TYPE_SYNC_ALL))
            {
                if (DisplayUtil.isMember())
                {
                    mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE_REFRESH, mBrandName);
                    mActionbar.setEnableRightBtn(false);
                }
                else
                {
                    mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, mBrandName);
                }

                // 헤더 정보 업데이트
                NetworkController.getInstance().requestVBQ11(this, mBrandId);
            }
            // 제휴사용 바코드 업데이트
            NetworkController.getInstance().requestVBQ12(this, mBrandId);
        }
        else if (list.contains(VALUE_NEED_REFRESH_TYPE_FAVORITE_BRAND_LOCKSCREEN))
        {
            // 헤더 정보 업데이트
            NetworkController.getInstance().requestVBQ11(this, mBrandId);
        }
    }

    /**
     * Auto-sliding runs only while the screen is resumed and a banner pager exists. onPause stops
     * it again.
     */
    @Override
    protected void onResume()
    {
        super.onResume();

        if (mEventBannerPager != null)
        {
            mEventBannerPager.startAutoSliding();
        }
    }

    /**
     * Rebinds the product grid 300 ms after the configuration change, on the main thread. The null
     * check covers brands with no products.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // 상품 목록 레이아웃 재조정
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (productGridAdapter != null)
                    productGridAdapter.notifyDataSetChanged();
            }
        }, 300);
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        if (mEventBannerPager != null)
        {
            mEventBannerPager.stopAutoSliding();
        }
    }

    /**
     * The close event is logged after super.onBackPressed(), with the current shared parameters.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 닫기", "");
    }

    /**
     * Unregisters the refresh receiver that onCreate registered, so broadcasts stop arriving after
     * destruction.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        unRegisterRefreshReceiver();
    }

    /**
     * The left button logs a close event. The right (refresh) button counts how many point
     * requests it sends, and each reply counts down through dismissRefreshProgress. For example,
     * with payment and two owned cards it sends VPQ10 and VMQ32, so the count is 2 and the dialog
     * closes when the second reply arrives.
     */
    @Override
    public void onActionBarClick(int actionType)
    {
        super.onActionBarClick(actionType);

        switch (actionType)
        {
            case ActionBarView.ACTION_EVENT_LEFT:
            {
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 닫기", "");
                break;
            }
            case ActionBarView.ACTION_EVENT_RIGHT:
            {
                // 새로고침 로딩처리
                isRefreshLoading = true;
                // The counter is reset before counting so that a refresh left over from earlier
                // cannot skew it.
                refreshLoadingCnt = 0;
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 새로고침", "");
                // Dialog
                showProgressDialog(true);

                // 포인트 정보 갱신
                if (isExistPayment)
                {
                    // Payment points are re-queried without the PAYMENT_INFO_REQUEST tag, so the
                    // VPQ10 reply takes the point-update path.
                    NetworkController.getInstance().requestVPQ10(this);
                    refreshLoadingCnt++;
                }
                // Sends all owned membership card ids in one VMQ32 request, using the pipe-joined
                // string.
                if (!TextUtils.isEmpty(issuedCardIds))
                {
                    NetworkController.getInstance().requestVMQ32(this, issuedCardIds);
                    refreshLoadingCnt++;
                }
            }
        }
    }

    /**
     * Called by the VMQ32 and VPQ10 replies. It does nothing outside a refresh and closes the
     * dialog only when the last outstanding request has answered. The error path in
     * onResponseError closes the dialog directly, without counting.
     */
    public void dismissRefreshProgress()
    {
        if (isRefreshLoading)
        {
            refreshLoadingCnt--;

            if (refreshLoadingCnt == 0)
            {
                dismissProgressDialog();
                isRefreshLoading = false;
            }
        }
    }

    /**
     * Copies the VBQ11 reply into the header: name and title, logo, favorite state, the optional
     * home banner, service-type tags, and the mall row and roaming banner, which are chosen by ext
     * card code.
     */
    private void updateHeaderView(VBQ11Data vbq11Data)
    {
        // brand name
        if (!TextUtils.isEmpty(vbq11Data.getBrandName()))
        {
            // The name is kept only when it is non-empty, so a blank reply leaves the intent title
            // in place.
            mBrandName = vbq11Data.getBrandName();
            mActionbar.setTitle(mBrandName);
        }

        // brand logo img url
        setBrandImgUrl(vbq11Data.getBrandImgUrl());
        // 즐겨찾기 여부
        btnFavorite.setSelected("Y".equals(vbq11Data.getOwner()));

        // 멤버십/모바일페이
        View vServiceType = findViewById(R.id.v_service_type);
        // The tags follow the service-type codes: "01" fills the first tag with membership, "10"
        // fills it with mobile pay, and "11" fills both. Any other non-empty code shows an empty
        // tag area.
        TextView tvFirstType = findViewById(R.id.tv_service_icon_1);
        TextView tvSecondType = findViewById(R.id.tv_service_icon_2);

        // Affiliate Home
        if ("50".equals(vbq11Data.getViewType()))
        {
            // If the banner pager is already visible, for example after a refresh broadcast
            // reloads the header, the panel margin is adjusted here. On first load the banners
            // arrive after the header, and updateEventBannerViewPager adjusts it instead.
            vUpopBanner = findViewById(R.id.v_upop_banner);
            vUpopBanner.setOnClickListener(this);
            vUpopBanner.setVisibility(View.VISIBLE);

            // 이벤트 베너가 보이고 있으면 마진 업데이트
            if (mEventBannerPager != null && mEventBannerPager.getVisibility() == View.VISIBLE)
            {
                setUpopBannerLayoutMargin();
            }
        }

        if (!TextUtils.isEmpty(vbq11Data.getServiceType()))
        {
            vServiceType.setVisibility(View.VISIBLE);
            // 01:멤버십, 10:모바일페이, 11:멤버십 & 모바일페이
            if ("01".equals(vbq11Data.getServiceType()))
            {
                // 멤버십
                tvFirstType.setVisibility(View.VISIBLE);
                tvFirstType.setText("#" + getString(R.string.uplus_membership));
            }
            else if ("10".equals(vbq11Data.getServiceType()))
            {
                // 모바일페이
                tvFirstType.setVisibility(View.VISIBLE);
                tvFirstType.setText("#" + getString(R.string.mobile_payment));
            }
            else if ("11".equals(vbq11Data.getServiceType()))
            {
                // 멤버십 & 모바일페이
                tvFirstType.setVisibility(View.VISIBLE);
                tvSecondType.setVisibility(View.VISIBLE);

                tvFirstType.setText("#" + getString(R.string.uplus_membership));
                tvSecondType.setText("#" + getString(R.string.mobile_payment));
            }
        }

        // Stored even when it is empty. The mall click and the roaming click read this field
        // later.
        mExtCardCode = vbq11Data.getExtCardCode();

        // GSPOP, RP 제외
        if (!TextUtils.isEmpty(mExtCardCode) && !TextUtils.equals(mExtCardCode, "GSPOP") &&
                !TextUtils.equals(mExtCardCode, "RP"))
        {
            // For example, code "A2" shows the mall row, while "GSPOP", "RP" or an empty code keep
            // it hidden.
            mMall.setVisibility(View.VISIBLE);

            if ("L".equals(UPreference.getInstance().getCarrier()) && !DisplayUtil.isOtherTelecomUser())
            {
                if ("A2".equals(mExtCardCode) && "Y".equals(vbq11Data.getOptServicesYn()))
                {
                    vRoamingBanner = findViewById(R.id.v_roaming_service_banner);
                    vRoamingBanner.setVisibility(View.VISIBLE);
                    vRoamingBanner.setOnClickListener(this);
                }
            }
        }
    }


    /**
     * Loads the URL into the logo view with Glide. A failed or empty load shows the default brand
     * image.
     */
    private void setBrandImgUrl(String imgUrl)
    {
        Glide.with(this).load(imgUrl).error(R.drawable.image_benefit_brand_default).into(ivBrandLogo);
    }

    private void updateProductView(List<VCS03Data.Item> itemList)
    {
        // An empty or null list leaves the grid hidden and keeps any adapter it already has.
        if (itemList == null || itemList.isEmpty()) return;
        rvProduct = findViewById(R.id.rv_product_layout);
        rvProduct.setVisibility(View.VISIBLE);

        // A new adapter is created on each reply and takes the brand name as it is at that moment.
        productGridAdapter = new ProductGridAdapter(this, mBrandName, this);
        rvProduct.setAdapter(productGridAdapter);
        productGridAdapter.setList(itemList);
    }

    /**
     * Makes the pager visible, gives it a new adapter built from the banner list, and starts
     * auto-sliding at once. The integer arguments to the adapter are passed through as they stand.
     */
    private void updateEventBannerViewPager(List<BannerData> bannerList)
    {
        mEventBannerPager = findViewById(R.id.vp_event_banner);
        mEventBannerPager.setVisibility(View.VISIBLE);

        BannerPagerAdapter mAdapter = new BannerPagerAdapter(getSupportFragmentManager(), bannerList, 10, 0, 5);
        mEventBannerPager.setAdapter(mAdapter);
        // Sliding must be initialised before it is started. onResume and onPause then only start
        // and stop it.
        mEventBannerPager.initAutoSliding();
        mEventBannerPager.startAutoSliding();

        // 이벤트 배너와 Affiliate Home 배너가 모두 있을시, Affiliate Home 배너의 마진을 수정한다.
        if (vUpopBanner != null && vUpopBanner.getVisibility() == View.VISIBLE)
        {
            // This handles the case where the header arrives first. The same check in
            // updateHeaderView handles the reverse order.
            setUpopBannerLayoutMargin();
        }
    }

    /**
     * Affiliate Home 배너 레이아웃 마진값 조절
     */
    private void setUpopBannerLayoutMargin()
    {
        // The cast needs the panel's parent layout to be a RelativeLayout. The new margins are
        // 10dp on the left and right, 5dp on top and 0 at the bottom.
        View upopBannerParent = findViewById(R.id.v_upop_banner_panel);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) upopBannerParent.getLayoutParams();
        layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dimen_10dp), getResources().getDimensionPixelSize(R.dimen.dimen_5dp),
                getResources().getDimensionPixelSize(R.dimen.dimen_10dp), 0);
        upopBannerParent.setLayoutParams(layoutParams);
    }


    /**
     * Every reply arrives here. The code unwraps the NfcSgwData payload with the same request code
     * and handles it in its own branch, and a code of "200" means success. Replies with codes that
     * have no branch only close the progress dialog.
     */
    @Override
    public void onResponseSuccess(String reqCode, Object requestTag, Object objResult)
    {
        super.onResponseSuccess(reqCode, requestTag, objResult);

        // A successful header reply decides which banner source to use: with no pay brand id it
        // asks VGQ51 for the general banners with "80"; otherwise it asks VPQ27 for the payment
        // banners.
        if ("VBQ11".equals(reqCode))
        {
            NfcSgwData nfcSgwData = (NfcSgwData) objResult;
            VBQ11Data vbq11Data = (VBQ11Data) nfcSgwData.getData("VBQ11");

            if ("200".equals(vbq11Data.getCode()))
            {
                updateHeaderView(vbq11Data);

                if (TextUtils.isEmpty(vbq11Data.getPayBrandId()))
                {
                    //전체 배너
                    NetworkController.getInstance().requestVGQ51(this, mBrandId, "80");
                }
                else
                {
                    //제휴 배너
                    // 개별 배너 조회
                    NetworkController.getInstance().requestVPQ27(this);
                }
            }
            else
            {
                // On failure only a toast is shown. No banner request is sent, so the banner pager
                // stays hidden.
                showToast(vbq11Data.getMessage());
            }
        }
        else if ("VBQ12".equals(reqCode))
        {
            NfcSgwData nfcSgwData = (NfcSgwData) objResult;
            VBQ12Data vbq12Data = (VBQ12Data) nfcSgwData.getData("VBQ12");

            if ("200".equals(vbq12Data.getCode()))
            {
                // convertList reshapes the server list before the adapter sees it, and it also
                // resets issuedCardIds and isExistPayment.
                mBrandBarcodeAdapter.setList(convertList(vbq12Data));
            }
            else if (!"400".equals(vbq12Data.getCode()))
            {
                // A "400" code is passed over silently, and every other failure shows its message.
                showToast(vbq12Data.getMessage());
            }

            // Runs after every VBQ12 reply, so it closes the dialog from onCreate or from
            // onNeedRefresh.
            dismissProgressDialog();
        }
        else if ("VGQ51".equals(reqCode))
        {
            NfcSgwData nfcSgwData = (NfcSgwData) objResult;
            VGQ51Data vgq51Data = (VGQ51Data) nfcSgwData.getData("VGQ51");

            if ("200".equals(vgq51Data.getCode()))
            {
                List<VGQ51Data.Item> tempList = vgq51Data.getContents();

                // An empty banner list returns early, so the pager stays hidden.
                if (tempList == null || tempList.isEmpty()) return;

                List<BannerData> bannerList = new ArrayList<BannerData>();
                for (VGQ51Data.Item item : tempList)
                {
                    bannerList.add(new BannerData(item));
                }

                updateEventBannerViewPager(bannerList);
            }
        }
        else if ("VCS03".equals(reqCode))
        {
            NfcSgwData nfcSgwData = (NfcSgwData) objResult;
            VCS03Data vcs03Data = (VCS03Data) nfcSgwData.getData("VCS03");

            // Only success is handled. On failure the product grid stays hidden and no message
            // appears.
            if ("200".equals(vcs03Data.getCode()))
            {
                updateProductView(vcs03Data.getContents());
            }
        }
        else if ("VBQ06".equals(reqCode))
        {
            //즐겨찾기추가/해제
            NfcSgwData nfcSgwData = (NfcSgwData) objResult;
            ResultData resultData = nfcSgwData.getData("VBQ06");

            // The button was already toggled in onClick, so its current state says whether this
            // was an add or a remove. On success a local broadcast tells other screens that the
            // favorites changed.
            if ("200".equals(resultData.getCode()))
            {
                if (btnFavorite.isSelected())
                {
                    UGoogleAnalytics.with(mContext).setFavoriteComp("", mBrandName);
                    showToast(String.format(getString(R.string.add_favorite_msg_name), mBrandName));
                }
                else
                {
                    showToast(String.format(getString(R.string.remove_favorite_msg_name), mBrandName));
                }

                sendFavoriteBroadcast();
            }
            else
            {
                // Failure reverts the button to its state before the click.
                btnFavorite.setSelected(!btnFavorite.isSelected());
                showToast(resultData.getMessage());
            }
            dismissProgressDialog();
        }
        else if ("VMQ32".equals(reqCode))
        {
            NfcSgwData nfcSgwData = (NfcSgwData) objResult;
            VMQ32Data vmq32Data = (VMQ32Data) nfcSgwData.getData("VMQ32");

            // Success writes the new points to the database and the adapter. Then, with or without
            // success, the refresh count goes down.
            if ("200".equals(vmq32Data.getCode()))
            {
                updateMembershipPoint(vmq32Data.getContents());
            }
            else
            {
                showToast(vmq32Data.getMessage());
            }
            dismissRefreshProgress();
        }
        else if ("VPQ10".equals(reqCode))
        {
            // 모바일 페이 정보 조회
            NfcSgwData nfcSgwData = (NfcSgwData) objResult;
            VPQ10Data vpq10Data = (VPQ10Data) nfcSgwData.getData("VPQ10");

            if ("200".equals(vpq10Data.getCode()))
            {
                // The tag marks a pay-barcode click that found the consent flag empty: "N" opens
                // the consent popup, and anything else goes on to authentication with type "20".
                // An untagged reply comes from a refresh and updates the points.
                if (TextUtils.equals((String) requestTag, PAYMENT_INFO_REQUEST))
                {
                    // 페이 바코드
                    if (TextUtils.equals(UPreference.getInstance().getPaymentUseAgree(), "N"))
                    {
                        showPopupAgreeToUse();
                    }
                    else
                    {
                        authFromLocal("20", false, -1);
                    }
                }
                else
                {
                    updatePaymentPoint(vpq10Data);
                }
            }
            else
            {
                // Both failure paths show the same refresh-failure toast, whichever caller sent
                // the request.
                showToast(R.string.fail_refresh_msg);
            }
            dismissRefreshProgress();
        }
        else if ("VMQ29".equals(reqCode))
        {
            // The progress dialog from the mall click closes before the branch decides between a
            // guide screen and a bridge screen.
            dismissProgressDialog();
            NfcSgwData nfcSgwData = (NfcSgwData) objResult;
            VMQ29Data vmq29Data = (VMQ29Data) nfcSgwData.getData("VMQ29");

            if ("200".equals(vmq29Data.getCode()))
            {
                String mallAble = vmq29Data.getExtCardAble();
                // The request tag is read as a Bundle that holds the keys "ExtCardCode",
                // "LinkChannelType" and "UrlString".
                Bundle extra = (Bundle) requestTag;
                String extCardCode = extra.getString("ExtCardCode");

                String linkChannelType = extra.getString("LinkChannelType");
                String urlString = extra.getString("UrlString");

                // Code "SP" opens the members-shop screens: ext card able "00" opens the guide
                // with its image, sign-up flag, link channel and deep URL, and any other value
                // opens the bridge with the user info.
                if ("SP".equals(extCardCode))
                {
                    Intent intent;

                    if (TextUtils.equals(mallAble, "00"))
                    {
                        // 제휴사 멤버십 Intro 화면
                        intent = new Intent(this, MembersShopGuideActivity.class);
                        intent.putExtra("key_members_shop_guide_url", vmq29Data.getExtNotiImg());
                        if (vmq29Data.getChkSubInfo() != null && "Y".equals(vmq29Data.getChkSubInfo()))
                            intent.putExtra("key_members_shop_need_signup_info", true);

                        intent.putExtra("key_members_shop_linkchannel_type", linkChannelType);
                        intent.putExtra("key_members_shop_deep_url", urlString);
                    }
                    // 제휴사 멤버십 카드조회 화면
                    else
                    {
                        intent = new Intent(this, MembersShopBridgeActivity.class);
                        intent.putExtra("key_members_shop_userinfo", vmq29Data.getUserInfo());
                    }
                    startActivity(intent);
                }
                else
                {
                    Intent intent;

                    // Other codes open the affiliate mall screens: "00" or "40" opens the guide
                    // with the full set of extras, and any other value opens the bridge.
                    if (TextUtils.equals(mallAble, "00") || TextUtils.equals(mallAble, "40"))
                    {
                        intent = new Intent(this, AffiliateMallGuideActivity.class);
                        intent.putExtra("key_affiliate_mall_extcard_code", extCardCode);
                        intent.putExtra("key_affiliate_mall_guide_url", vmq29Data.getExtNotiImg());
                        if (vmq29Data.getChkSubInfo() != null && "Y".equals(vmq29Data.getChkSubInfo()))
                            intent.putExtra("key_affiliate_mall_need_signup_info", true);

                        intent.putExtra("key_affiliate_mall_linkchannel_type", linkChannelType);
                        intent.putExtra("key_affiliate_mall_return_url", urlString);
                        intent.putExtra("key_affiliate_mall_need_etc", vmq29Data.getNeedEtc());
                        intent.putExtra("key_affiliate_mall_member_status_msg", vmq29Data.getStatusMessage());
                        intent.putExtra("key_affiliate_mall_extcard_able", mallAble);
                    }
                    else
                    {
                        // 제휴사 멤버십 카드조회 화면
                        intent = new Intent(this, AffiliateMallBridgeActivity.class);
                        intent.putExtra("key_affiliate_mall_userinfo", vmq29Data.getUserInfo());
                        intent.putExtra("key_affiliate_mall_extcard_code", extCardCode);
                    }
                    startActivity(intent);
                }
            }
            else
            {
                // A failed check shows the server message and opens no screen.
                showToast(vmq29Data.getMessage());
                return;
            }
        }
        else if ("VOQ01".equals(reqCode))
        {
            dismissProgressDialog();

            NfcSgwData data = (NfcSgwData) objResult;
            VOQ01Data vq01Data = (VOQ01Data) data.getData("VOQ01");

            if ("200".equals(vq01Data.getCode()))
            {
                // Only availability codes "00" and "10" open the roaming guide. Any other code of
                // a successful reply does nothing.
                String connectAble = vq01Data.getOptSvcAble();
                if ("00".equals(connectAble) || "10".equals(connectAble))
                {

                    Intent intent = new Intent(this, VASRoamingGuide.class);
                    intent.putExtra("key_vas_roaming_apply_state", vq01Data.getOptSvcAble());
                    // The request tag is read as the optional service code and passed to the
                    // guide.
                    intent.putExtra("key_vas_optsvc_code", (String) requestTag);
                    startActivity(intent);
                }
            }
            else
            {
                // Failure is shown in a one-button dialog rather than a toast.
                DialogFactory.newOneButtonDialog(this, null, vq01Data.getMessage(), null, false).show();
            }
        }
        else if ("VPQ27".equals(reqCode))
        {
            NfcSgwData nfcSgwData = (NfcSgwData) objResult;
            VPQ27Data vpq27Data = (VPQ27Data) nfcSgwData.getData("VPQ27");

            if ("200".equals(vpq27Data.getCode()))
            {
                // Builds one banner list from two sources. Big campaign items come first and get
                // fixed target type "20" and link type "10"; small banner items follow through
                // their own constructor. For example, 2 big and 3 small items give 5 pages, with
                // the big ones first. When both sources are empty, the pager stays hidden.
                VPQ27Data.List list = vpq27Data.getList();
                VPQ27Data.BannerList bannerList = vpq27Data.getBannerList();

                List<VPQ27Data.List.Item> bigBannerList = list.getContents();
                List<VPQ27Data.BannerList.Item> littleBannerList = bannerList.getContents();

                if ((bigBannerList == null || bigBannerList.size() == 0) && (littleBannerList == null || littleBannerList.size() == 0))
                    return;

                List<BannerData> bannerDataList = new ArrayList<BannerData>();
                if (bigBannerList != null && bigBannerList.size() != 0)
                {
                    for (VPQ27Data.List.Item item : bigBannerList)
                    {
                        BannerData bannerData = new BannerData();

                        bannerData.setEventId(item.getCmpgnSeq());
                        bannerData.setEventName(item.getCmpgnNm());
                        bannerData.setImageUrl(item.getCmpgnImgUrlMembers1());
                        bannerData.setTargetLinkWebUrl(item.getCmpgnUrl());
                        bannerData.setEndDate(item.getCmpgnEDt());
                        bannerData.setTargetType("20");
                        bannerData.setTargetLinkType("10");

                        bannerDataList.add(bannerData);
                    }
                }

                if (littleBannerList != null && littleBannerList.size() != 0)
                {
                    for (VPQ27Data.BannerList.Item item : littleBannerList)
                    {
                        bannerDataList.add(new BannerData(item));
                    }
                }

                updateEventBannerViewPager(bannerDataList);
            }
        }
        else if ("VPA05".equals(reqCode))
        {
            dismissProgressDialog();
            NfcSgwData nfcSgwData = (NfcSgwData) objResult;
            VPA05Data vpa05Data = (VPA05Data) nfcSgwData.getData("VPA05");

            // Success stores consent as "Y", so the next pay-barcode click goes straight to
            // goNextPaymentPopup.
            if (vpa05Data != null && "200".equals(vpa05Data.getCode()))
            {
                DialogFactory.newOneButtonDialog(this, null, getString(R.string.payment_use_agree_success), null, false).show();
                UPreference.getInstance().setPaymentUseAgree("Y");
            }
            else
            {
                DialogFactory.newOneButtonDialog(this, null, vpa05Data.getMessage(), null, false).show();
            }
        }
        else
        {
            // This branch catches replies with no handling here, such as VGA33, and only closes
            // the dialog.
            dismissProgressDialog();
        }
    }

    /**
     * For request codes shown to the user, a network error produces a toast built by NetworkUtil.
     * A VBQ06 error first reverts the favorite button's optimistic toggle. Every error closes the
     * progress dialog.
     */
    @Override
    public void onResponseError(String reqCode, Object requestTag, VolleyError result)
    {
        super.onResponseError(reqCode, requestTag, result);

        if ("VBQ12".equals(reqCode) || "VBQ06".equals(reqCode) || "VMQ32".equals(reqCode) || "VPQ10".equals(reqCode) || "VMQ29".equals(reqCode)
                || "VOQ01".equals(reqCode))
        {
            if ("VBQ06".equals(reqCode))
            {
                btnFavorite.setSelected(!btnFavorite.isSelected());
            }
            showToast(NetworkUtil.getErrorMessage(this, reqCode, result));
            dismissProgressDialog();
        }
        else
        {
            dismissProgressDialog();
        }
    }


    /**
     * Reshapes the server barcode list in place. An enabled payment barcode goes first, and
     * special cards ("30") are dropped. Owned membership cards get points from the local database,
     * and only owned coupons are kept. Those coupons move to the end behind a "2000" header item.
     * For example, [owned card A, owned coupon C1, coupon C2 not owned] becomes [A, header, C1].
     */
    private List<VBQ12Data.List.Item> convertList(VBQ12Data vbq12Data)
    {
        // Cleared on each call so that ids from an earlier list do not build up.
        issuedCardIds = "";

        // The returned list is changed directly by the insert, removals and additions below.
        List<VBQ12Data.List.Item> barcodeList = vbq12Data.getList().getContents();

        // payment 유무 체크
        isExistPayment = DisplayUtil.isPaymentVipUser() && DisplayUtil.isPaymentUserStatus() && "Y".equals(vbq12Data.getList().getAttribute().getPayInfoYn());

        // Payment requires a VIP payment user, an active payment status and the server flag "Y".
        // When all three hold, the payment item goes in at index 0 and the refresh button is
        // enabled.
        if (isExistPayment)
        {
            // payment barcode
            barcodeList.add(0, new VBQ12Data.List.Item(this, vbq12Data.getPayInfo()));
            mActionbar.setEnableRightBtn(true);
        }

        List<VBQ12Data.List.Item> b2bList = new ArrayList<VBQ12Data.List.Item>();
        Iterator<VBQ12Data.List.Item> iter = barcodeList.iterator();
        // An Iterator is used because items are removed while the list is being walked.
        while (iter.hasNext())
        {
            VBQ12Data.List.Item item = iter.next();

            // Every remaining item starts expanded.
            item.setOpen(true);    //default 펼친상태

            // 멤버십 바코드
            if ("10".equals(item.getContentType()))
            {
                // 전용카드 제거
                if ("30".equals(item.getMemType()))
                {
                    iter.remove();
                }
                else
                {
                    // 멤버십 카드일 경우, 보유 멤버십카드 정보 비교하여 세팅
                    if ("10".equals(item.getOwner()))
                    {
                        // Points, grade code and card level come from the local database copy of
                        // the card. If there is no local copy, the server values stay.
                        MembershipData data = getMyMembershipInfo(item.getContentId());

                        if (data != null)
                        {
                            item.setPrice(data.getPoint());
                            item.setMePlusCode(data.getMePlusCode());
                            item.setCardLevel(data.getCardLevel());
                        }
                        // 보유 멤버십 바코드가 있으면 새로고침 버튼 활성화
                        mActionbar.setEnableRightBtn(true);

                        // For example, "" plus "A" gives "A", and "A" plus "B" gives "A|B".
                        issuedCardIds = issuedCardIds.length() > 0 ? issuedCardIds + "|" + item.getContentId() : item.getContentId();
                    }
                }
            }
            // 쿠폰
            else if ("20".equals(item.getContentType()) || "40".equals(item.getContentType()))
            {
                // 보유한 쿠폰만 보여지도록 처리
                if ("10".equals(item.getOwner()))
                {
                    b2bList.add(item);
                }
                // Every coupon leaves the main list. Owned ones go back in at the end, in their
                // original order.
                iter.remove();
            }
        }

        // 쿠폰 b2b 바코드 추가
        if (!b2bList.isEmpty())
        {
            // The header item goes in only when at least one owned coupon exists.
            b2bList.add(0, new VBQ12Data.List.Item("2000"));
            barcodeList.addAll(b2bList);
        }

        return barcodeList;
    }


    /**
     * Update and Send Payment Point
     *
     * @param data
     */
    private void updatePaymentPoint(VPQ10Data data)
    {
        //DB Save
        DatabaseManager.getSingleton(getApplicationContext()).requestDataBase(RequestTypeDb.insertMicroPayment, new MyMicroPayment(data));

        // Saves the payment reply to the database first. The point broadcast goes out only if the
        // adapter reports that a shown item changed.
        boolean isUpdate = false;

        if (mBrandBarcodeAdapter != null && mBrandBarcodeAdapter.updatePaymentPoint(data))
        {
            isUpdate = true;
        }

        // Point 갱신이 있었을때만 메인화면 새로고침 요청
        if (isUpdate)
        {
            sendBroadcastRefreshPoint();
        }
    }

    /**
     * 멤버십 포인트 정보 업데이트
     *
     * @param contents
     */
    private void updateMembershipPoint(List<VMQ32Data.Item> contents)
    {
        // For each card, a failed lookup clears its points to "" before the database write and the
        // adapter update, so no old value is kept. The broadcast goes out once, and only if any
        // card shown in the adapter changed.
        if (contents == null || contents.isEmpty()) return;

        boolean isUpdate = false;

        for (VMQ32Data.Item item : contents)
        {
            if (!"200".equals(item.getSearchResult()))
            {
                item.setAccumulatePoint("");
                item.setTotalPoint("");
            }

            //DB Save
            DatabaseManager.getSingleton(getApplicationContext()).requestDataBase(RequestTypeDb.updateMembershipPoint, new MyMembershipData(item));

            // 멤버십 카드 갱신
            if (mBrandBarcodeAdapter != null && mBrandBarcodeAdapter.updateMembershipPoint(item.getCardId(), item.getTotalPoint()))
            {
                isUpdate = true;
            }
        }

        // 포인트 갱신이 있었을때만 메인화면 새로고침 요청
        if (isUpdate)
        {
            sendBroadcastRefreshPoint();
        }
    }

    /**
     * Request 0 comes from the map button. A non-member gets the join popup, and success opens the
     * location search for this brand. Other results are ignored.
     */
    @Override
    protected void onLocation(int requestCode, Result result, Location location)
    {
        // 0: "주변 검색" 버튼 클릭
        if (result == Result.NO_MEMBER)
        {
            showJoinPopup();
        }
        else if (result == Result.SUCCESS)
        {
            goLocationActivity("06", "", mBrandId, "", "", false, mBrandName);
        }
    }

    /**
     * Handles adapter callbacks. object[0] is the tapped item: a barcode item for card taps, or a
     * product or barcode item for detail taps.
     */
    @Override
    public void onItemClick(int itemId, Object... object)
    {
        // The click guard also covers adapter taps.
        if (!isButtonClickable()) return;
        switch (itemId)
        {
            case OnActionItemListener.ACTION_CARD_BARCODE:
            {
                // Brand Barcode Item 상세보기
                VBQ12Data.List.Item barcode = (VBQ12Data.List.Item) object[0];
                // The zoom event is logged with the current parameters, and the defaults are
                // restored right away.
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : " + barcode.getContentName() + "바코드 확대", "");
                setDefaultCommonParam();
                // 멤버십
                if ("10".equals(barcode.getContentType()))
                {
                    // General membership ("10") shows price and grade. For example, price "12345"
                    // becomes "12,345" and is then placed in the won format string.
                    if ("10".equals(barcode.getMemType()))
                    {
                        // 일반 멤버십
                        String strPrice = DisplayUtil.addCommaNumberStr(barcode.getPrice());
                        strPrice = String.format(getString(R.string.won_num), strPrice);

                        // 등급코드
                        String kok = DisplayUtil.getCategoryStr(this, barcode.getMePlusCode());
                        kok = String.format(getString(R.string.mywallet_kok_format), kok);

                        // 로컬 DB에 저장된 멤버십 정보
                        MembershipData data = getMyMembershipInfo(barcode.getContentId());

                        // The thumbnail comes from the local database copy and is null when the
                        // card is not stored.
                        showMembershipBarcodePopup(barcode.getBarcode(), barcode.getBarcodeType(), data != null ? data.getThumbnailUrl() : null, barcode.getCardLevel(), kok, strPrice);
                    }
                    // 제휴사 멤버십
                    else if ("20".equals(barcode.getMemType()))
                    {
                        // default bgColor
                        String bgColor = DisplayUtil.getColorHexString(this, R.color.color_bg_partner_membership);
                        // 로컬 DB에 저장된 멤버십 정보
                        MembershipData data = getMyMembershipInfo(barcode.getContentId());

                        // 제휴사 멤버십 전용카드 배경색상 세팅
                        if (data != null && !TextUtils.isEmpty(data.getBGColor()))
                        {
                            // A background color stored for the partner card replaces the default
                            // partner color.
                            bgColor = data.getBGColor();
                        }

                        showPartnerBarcodePopup(barcode.getContentName(), barcode.getBarcode(), barcode.getBarcodeType(), bgColor,
                                data != null ? data.getThumbnailUrl() : null,
                                barcode.getViewType(), barcode.getPrice());
                    }
                    // 전용카드
                    else if ("30".equals(barcode.getMemType()))
                    {
                        // Special cards have no thumbnail or view type, only a fixed background
                        // color.
                        String bgColor = DisplayUtil.getColorHexString(this, R.color.color_bg_direct_membership);
                        showPartnerBarcodePopup(barcode.getContentName(), barcode.getBarcode(), barcode.getBarcodeType(), bgColor, null, null, barcode.getPrice());
                    }
                }
                // 쿠폰
                else if ("20".equals(barcode.getContentType()) || "40".equals(barcode.getContentType()))
                {
                    // Coupon types "20" and "40" share one popup that shows only name and barcode.
                    showCouponBarcodePopup(barcode.getContentName(), barcode.getBarcode(), barcode.getBarcodeType());
                }
                // 모바일페이
                else if ("1000".equals(barcode.getContentType()))
                {
                    // 소액결제 사용동의 분기, 동의 후, 바코드 생성
                    if ("Y".equals(barcode.getUseYn()))
                    {
                        // payment setting
                        startActivity(new Intent(this, PaymentSettingActivity.class));

                        // These two parameters apply only to this event, and the next call
                        // restores the brand values.
                        hashMap.put("affiliate_id", barcode.getStoreId());
                        hashMap.put("affiliate_name", barcode.getShopName());
                        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 소액결제 설정", "");
                        setDefaultCommonParam();
                    }
                    else
                    {
                        // Kept for the barcode popup that appears after the asynchronous steps.
                        mPayType = barcode.getPayType();

                        // Order of checks: an environment that is not allowed gets a refusal
                        // dialog. An empty consent flag asks the server first, "N" opens the
                        // consent popup, and any other value goes to goNextPaymentPopup.
                        if (!Utility.isAccessAllowdEnv())
                        {
                            DialogFactory.newOneButtonDialog(this, getString(R.string.emul_prohibited_use_paybarcode), null).show();
                        }
                        else if (UPreference.getInstance().getPaymentUseAgree().isEmpty())
                        {
                            NetworkController.getInstance().requestVPQ10(this, PAYMENT_INFO_REQUEST);
                        }
                        else if (TextUtils.equals(UPreference.getInstance().getPaymentUseAgree(), "N"))
                        {
                            showPopupAgreeToUse();
                        }
                        else
                        {
                            goNextPaymentPopup();
                        }
                    }
                }
                break;
            }
            // Only membership items are handled. Partner cards ("20") open the agreement screen,
            // and special cards ("30") open the edit screen with type 0 and direct type "L".
            // Non-members get the join popup.
            case OnActionItemListener.ACTION_ISSUE_CARD:
            {
                // 멤버십카드 등록
                VBQ12Data.List.Item barcode = (VBQ12Data.List.Item) object[0];
                // 멤버십 카드
                if ("10".equals(barcode.getContentType()))
                {
                    // 멤버십 가입자가 아닐경우 회원가입유도 팝업노출
                    if (DisplayUtil.isMember())
                    {
                        // 멤버십 가입
                        if ("20".equals(barcode.getMemType()))
                        {
                            issueMembershipCard(barcode.getContentId());
                        }
                        // 전용 멤버십 가입
                        else if ("30".equals(barcode.getMemType()))
                        {
                            MembershipData data = new MembershipData(barcode);
                            data.setType(0);
                            data.setDirectMembershipType("L");

                            Intent intent = new Intent(this, DirectEditActivity.class);
                            intent.putExtra("key_direct_data", data);
                            startActivity(intent);

                            // GA
                            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 멤버십 적립", "");
                            setDefaultCommonParam();
                        }
                    }
                    else
                    {
                        showJoinPopup();
                    }
                }
                break;
            }
            // Product taps open the coupon shop detail by coupon id. Barcode taps open a screen
            // chosen by content type: membership, mobile pay ("1000") or coupon.
            case OnActionItemListener.ACTION_GO_DETAIL:
            {
                if (object[0] != null)
                {
                    if (object[0] instanceof VCS03Data.Item)
                    {
                        VCS03Data.Item item = (VCS03Data.Item) object[0];
                        Intent intent = new Intent(this, CouponShopDetailActivity.class);
                        intent.putExtra("key_coupon_id", item.getCouponId());
                        startActivity(intent);

                        // GA Link click
                        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 브랜드 상세", "");
                    }
                    // barcode
                    else if (object[0] instanceof VBQ12Data.List.Item)
                    {
                        VBQ12Data.List.Item item = (VBQ12Data.List.Item) object[0];

                        //멤버십/ 제휴 / 전용카드
                        if ("10".equals(item.getContentType()))
                        {
                            // General membership opens the grade screen. Other membership types
                            // look up the local copy and choose an intro screen from it.
                            if ("10".equals(item.getMemType()))
                            {
                                // 등급 상세보기
                                Intent intent = new Intent(this, UMembershipActivity.class);
                                startActivity(intent);
                            }
                            else
                            {
                                // The first database row is used when one exists. Otherwise the
                                // item becomes a recommended-type entry.
                                ArrayList<HashMap<String, String>> list = DatabaseManager.getSingleton(this).requestDataBase(RequestTypeDb.readMembership, item.getContentId());
                                MembershipData myInfo = null;
                                if (list.size() > 0)
                                    myInfo = new MembershipData(list.get(0), 503);
                                else
                                {
                                    myInfo = new MembershipData(item);
                                    myInfo.setType(MembershipData.TYPE_MEMBERSHIP_RECOMMEND);
                                }

                                // 전용카드 가입여부에 따른 멤버십 인트로 화면 분기
                                Intent intent;
                                // A registration flag other than "Y", including null, opens the
                                // partner detail. Only "Y" opens the special-card detail.
                                if (!"Y".equals(myInfo.getRegisterYn()))
                                    intent = new Intent(this, PartnerDetailActivity.class);
                                else
                                    intent = new Intent(this, DirectDetailActivity.class);

                                intent.putExtra("key_o_membership_data", myInfo);
                                startActivity(intent);

                                // GA Link Click
                                hashMap.put("affiliate_id", item.getStoreId());
                                hashMap.put("affiliate_name", item.getShopName());
                                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 매장상세", "");
                                setDefaultCommonParam();
                            }
                        }
                        else if ("1000".equals(item.getContentType()))
                        {
                            // 모바일페이
                            startActivity(new Intent(this, PaymentActivity.class));

                            // GA
                            hashMap.put("affiliate_id", item.getStoreId());
                            hashMap.put("affiliate_name", item.getShopName());
                            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 소액결제", "");
                            setDefaultCommonParam();
                        }
                        //쿠폰
                        else if ("20".equals(item.getContentType()) || "40".equals(item.getContentType()))
                        {
                            // The coupon screen receives the id, key, type value 1 and owner "10".
                            Intent intent = new Intent(this, CouponDetailActivity.class);
                            intent.putExtra("key_coupon_id", item.getContentId());
                            intent.putExtra("key_coupon_key", item.getContentKey());
                            intent.putExtra("key_coupon_type_value", 1);
                            intent.putExtra("key_owner", "10");
                            startActivity(intent);

                            // GA
                            hashMap.put("affiliate_id", item.getStoreId());
                            hashMap.put("affiliate_name", item.getShopName());
                            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 쿠폰상세", "");
                            setDefaultCommonParam();
                        }
                    }
                }
            }
        }
    }

    /**
     * 로컬 DB에 저장된 멤버십 카드 정보 반환
     *
     * @param contentId
     */
    private MembershipData getMyMembershipInfo(String contentId)
    {
        // Reads the stored card with this content id and builds it from the first row with the
        // argument 503. A null or empty result gives null.
        List<HashMap<String, String>> temp = DatabaseManager.getSingleton(getApplicationContext()).requestDataBase(RequestTypeDb.readMembership, contentId);

        if (temp == null || temp.isEmpty()) return null;

        return new MembershipData(temp.get(0), 503);
    }

    /**
     * 로컬 DB에 저장된 모바일페이 정보 반환
     *
     * @return
     */
    private MembershipData getPaymentData()
    {
        // Reads the stored micro-payment row with no key and builds it from the first row with the
        // argument 562. If nothing is stored, the result is null.
        List<HashMap<String, String>> temp = DatabaseManager.getSingleton(getApplicationContext()).requestDataBase(RequestTypeDb.readMicroPayment, null);

        if (temp == null || temp.isEmpty()) return null;

        return new MembershipData(temp.get(0), 562);
    }

    /**
     * 멤버십 카드 발급안내 화면으로 이동하는 함수이다.
     *
     * @param contentId
     */
    private void issueMembershipCard(String contentId)
    {
        // Opens the card agreement screen for the given id and logs the issue click.
        Intent intent = new Intent(this, MembershipAgreementActivity.class);
        intent.putExtra("key_membership_id", contentId);
        startActivity(intent);
        // GA Click
        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 멤버십카드 발급", "");
    }

    /**
     * 버튼 클릭 처리
     */
    @Override
    public void onClick(View v)
    {
        // Dispatches view clicks by id after the shared click guard.
        if (!isButtonClickable()) return;
        switch (v.getId())
        {
            case R.id.btn_favorite:
                hashMap.put("affiliate_id", mBrandId);
                hashMap.put("affiliate_name", mBrandName);
                // A non-member's button is forced off before the join popup, so it never shows as
                // a favorite.
                if (!DisplayUtil.isMember())
                {
                    btnFavorite.setSelected(false);
                    showJoinPopup();
                }
                else
                {
                    // Toggles first and then sends "10" to add or "20" to remove. The VBQ06 reply
                    // keeps or reverts the new state.
                    btnFavorite.setSelected(!btnFavorite.isSelected());

                    boolean selected = btnFavorite.isSelected();

                    showProgressDialog(true);

                    NetworkController.getInstance().requestVBQ06(this, mBrandId, selected ? "10" : "20");

                    if (selected)
                        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 즐겨찾기", "");
                    else
                        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 즐겨찾기 해제", "");
                }
                // Restores the brand defaults after either branch.
                setDefaultCommonParam();
                break;
            case R.id.btn_map:
                hashMap.put("affiliate_id", mBrandId);
                hashMap.put("affiliate_name", mBrandName);
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 주변매장", "");
                setDefaultCommonParam();
                // The result comes back asynchronously in onLocation with request code 0.
                getLocationInfo(0);
                break;
            case R.id.rl_mall:
            {
                if (DisplayUtil.isMember())
                {
                    // VMQ29 멤버십 제휴 몰, 몰 가입 여부 전문 호출
                    showProgressDialog(false);

                    // The VMQ29 reply chooses a guide or a bridge screen and closes this progress
                    // dialog.
                    NetworkController.getInstance().requestVMQ29(this, mExtCardCode);
                }
                else
                {
                    showJoinPopup();
                }
                break;
            }
            case R.id.v_roaming_service_banner:
            {
                if (DisplayUtil.isMember())
                {
                    // Only code "A2" sends VOQ01 with "S1". A member whose code differs gets no
                    // response to the tap.
                    if ("A2".equals(mExtCardCode))
                    {
                        showProgressDialog(false);
                        NetworkController.getInstance().requestVOQ01(this, "S1");
                    }
                }
                else
                {
                    showJoinPopup();
                }
                break;
            }
            case R.id.v_upop_banner:
            {
                // Affiliate Home
                if (DisplayUtil.isMember())
                {
                    // Members open the guide screen with "key_move" false.
                    Intent intent = new Intent(this, PopGuideActivity.class);
                    intent.putExtra("key_move", false);
                    startActivity(intent);
                    hashMap.put("affiliate_id", mBrandId);
                    hashMap.put("affiliate_name", mBrandName);
                    UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : POP 서비스", "");
                    setDefaultCommonParam();
                }
                else
                {
                    showJoinPopup();
                }
                break;
            }
            default:
                break;
        }
    }


    /**
     * [다른 화면에 Update 요청] Favorite Update Broadcast
     */
    private void sendFavoriteBroadcast()
    {
        // Tells other screens that the brand favorite changed and sets RESULT_OK for the screen
        // that started this one.
        Intent refresh = new Intent("com.fensatra.membership.smart.action.local_broadcast_need_refresh");
        refresh.putExtra("key_need_refresh_type", VALUE_NEED_REFRESH_TYPE_FAVORITE_BRAND_HOME);
        LocalBroadcastManager.getInstance(this).sendBroadcast(refresh);

        setResult(RESULT_OK);
    }

    //region PAYMENT

    /******************************************************************************************************************
     * PAYMENT SETTING
     *****************************************************************************************************************/

    @Override
    public void onLocalAuthResult(int result, Object object)
    {
        // A completed authentication with cert type "15" (the consent popup) sends VPA05 with the
        // OTP id. Any other type, such as "20" from the barcode flow, requests a one-time barcode.
        // A failed authentication only closes the progress dialog.
        super.onLocalAuthResult(result, object);
        if (result == LocalAuthSupport.RESULT_AUTH_COMPLETE)
        {
            Bundle bundle = (Bundle) object;
            String mOtpId = bundle.getString("key_otpid");
            String certType = bundle.getString("key_cert_type");

            //사용동의 성공시
            if (TextUtils.equals(certType, "15"))
            {
                NetworkController.getInstance().requestVPA05(BrandDetailActivity.this, mOtpId);
            }
            else//바코드 생성할때
                requestOneTimeBarcode(mOtpId);
        }
        else
        {
            dismissProgressDialog();
        }
    }

    @Override
    public void onPayBarcodeResult(int result, String code, String barcode)
    {
        super.onPayBarcodeResult(result, code, barcode);
        // On success it shows the barcode with the stored balance, and flags pay type "10" for
        // refresh. The update broadcast goes out even when no payment data is stored.
        if (result == PayBarcodeManager.RESULT_SUCCESS)
        {
            // The balance comes from the local database copy, not from the barcode result.
            MembershipData myInfo = getPaymentData();

            if (myInfo != null)
            {
                // 보유금액
                String balance = String.format(getString(R.string.tail_won_text), Utility.stringToComma(myInfo.getPoint()));

                boolean isNeedRefresh = false;
                if ("10".equals(myInfo.getPayType()))
                {
                    isNeedRefresh = true;
                }
                showPaymentBarcodePopup(barcode, mPayType, balance, isNeedRefresh);
            }

            sendBroadcastToUpdatePayment();
        }
    }

    /**
     * Sends a payment-limit refresh broadcast, a type that onNeedRefresh handles by reloading the
     * barcodes.
     */
    private void sendBroadcastToUpdatePayment()
    {
        Intent refresh = new Intent("com.fensatra.membership.smart.action.local_broadcast_need_refresh");
        refresh.putExtra("key_need_refresh_type", VALUE_NEED_REFRESH_TYPE_PAYMENT_LIMIT);
        LocalBroadcastManager.getInstance(this).sendBroadcast(refresh);
    }

    /**
     * Only delegates to the base class. Timer display is left to it.
     */
    @Override
    public void onPayBarcodeTimer(int seconds)
    {
        super.onPayBarcodeTimer(seconds);
    }

    /**
     * After the install request returns, authentication for type "20" restarts, whatever the
     * result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CD_TSM_PROXY_INSTALL)
        {
            authFromLocal("20", false, -1);
        }
    }

    /**
     * Uses the application context for the local broadcast that asks other screens to reload
     * membership points.
     */
    private void sendBroadcastRefreshPoint()
    {
        Intent refresh = new Intent("com.fensatra.membership.smart.action.local_broadcast_need_refresh");
        refresh.putExtra("key_need_refresh_type", VALUE_NEED_REFRESH_TYPE_REFRESH_MEMBERSHIP);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(refresh);
    }

    /**
     * 모바일페이 바코드 유효 여부 및 앱 비밀번호 설정 여부에 따른 처리로직
     */
    private void goNextPaymentPopup()
    {
        // A one-time barcode that is still valid is shown at once, with no new authentication. The
        // popup appears only when payment data is stored. For example, point "15000" becomes
        // "15,000" inside the tail-won format.
        if (PayBarcodeManager.getInstance().isValidOneTimeBarcode())
        {
            MembershipData myInfo = getPaymentData();

            if (myInfo != null)
            {
                // 보유금액
                String balance = String.format(getString(R.string.tail_won_text), Utility.stringToComma(myInfo.getPoint()));

                boolean isNeedRefresh = false;
                if ("10".equals(myInfo.getPayType()))
                {
                    isNeedRefresh = true;
                }
                showPaymentBarcodePopup(PayBarcodeManager.getInstance().getOneTimeBarcode(), mPayType, balance, isNeedRefresh);
            }
        }
        else if ("0".equals(UPreference.getInstance().getAppPassword()))
        {
            // App password "0" first shows a two-button dialog, and only the right button
            // continues to authentication.
            DialogFactory.newTwoButtonDialog(this, null, getString(R.string.app_password_setting_popup_description), R.string.cancel, R.string
                            .app_password_seeting_confirm,
                    new OnDialogEventListener()
                    {
                        @Override
                        public void onDialogButtonClick(int dialogId, int buttonId, Object object)
                        {
                            if (buttonId == DialogConstant.BUTTON_RIGHT)
                            {
                                authFromLocal("20", false, -1);
                            }
                        }
                    }).show();
        }
        else
        {
            // Any other password value goes straight to local authentication with type "20".
            authFromLocal("20", false, -1);
        }
    }

    /**
     * The right (agree) button starts authentication with type "15". onLocalAuthResult then sends
     * VPA05 to record the consent.
     */
    private void showPopupAgreeToUse()
    {
        DialogFactory.newTwoButtonDialog(this, null, getString(R.string.payment_popup_use_agree), R.string.payment_popup_use_agree_cancel, R.string
                        .payment_popup_use_agree_ok,
                new OnDialogEventListener()
                {
                    @Override
                    public void onDialogButtonClick(int dialogId, int buttonId, Object object)
                    {
                        // 동의 버튼 클릭시 인증 진행
                        if (buttonId == DialogConstant.BUTTON_RIGHT)
                            authFromLocal("15", false, -1);
                    }
                }).show();
    }

    //endregion

}
