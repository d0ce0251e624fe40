/*
 * Coupon shop screen that loads several data sets, fills its sections as the responses arrive, and
 * opens other coupon screens on clicks. On the first resume it shows a progress dialog and
 * requests hot items (VCS01), weekly hot brands (VCS11) and themes (VCS04). When the member status
 * is not empty it also requests user info (VGA20) and the purchase count (VCS09). Each response
 * comes back through onResponseSuccess or onResponseError, keyed by its tag. onCreateView must
 * build the views and adapters before any response arrives, because the handlers write into them.
 * Clicks are logged with UGoogleAnalytics using the shared hashMap before another activity starts.
 */
package com.fensatra.membership.smart.ui.coupon;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.network.data.VBQ07Data;
import com.fensatra.membership.smart.network.data.VCS01Data;
import com.fensatra.membership.smart.network.data.VCS04Data;
import com.fensatra.membership.smart.network.data.VCS09Data;
import com.fensatra.membership.smart.network.data.VCS11Data;
import com.fensatra.membership.smart.network.data.VGA20Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.custom.TabButtonLayout;
import com.fensatra.membership.smart.ui.data.CouponCategoryData;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.LogicCrypto;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 쿠폰상점
 */
public class CouponShopFragment extends CouponBaseFragment implements View.OnClickListener, OnActionItemListener {
    public static final String TAG = "CouponShopFragment";
    private View mRootView;

    private VBQ07Data mVBQ07Data;

    private TextView mUserName;
    private TextView mtvCount;

    private LinearLayout mGoTheme;
    private LinearLayout mHotProductLi;
    private LinearLayout mLiWeekylHotBrand;

    private LinearLayout mShopBuyLi;
    private LinearLayout mShopBuyList;

    private RecyclerView rcvHotProduct;
    private CouponHotGridAdapter couponHotGridAdapter;
    /**
     * Starts empty and is handed to the hot-item adapter in initLayout; the VCS01 rows reach that
     * adapter later through addList.
     */
    private List<VCS01Data.Item> hotList = new ArrayList<>();

    private RecyclerView rcvWeeklyHotBrand;
    private CouponShopWeeklyHotAdapter couponShopWeeklyHotAdapter;
    /**
     * Starts empty for the weekly adapter; the brand coupons are supplied per tab by
     * notifyChangedWeeklyList.
     */
    private List<VCS11Data.Coupon> brandData = new ArrayList<>();
    private TabLayout tabLayout;
    private RecyclerView rcvCouponTheme;
    private CouponThemeListAdapter mCouponThemeListAdapter;

    /**
     * Last successful VCS11 result; tab positions in tabLayout index directly into its
     * getContents() list, so both keep the same order.
     */
    private VCS11Data mVCS11Data;
    private VCS04Data mVCS04Data;
    private VCS01Data mVCS01Data;

    private boolean isPageMove;
    /**
     * Filled from the category resource arrays in the same order as the tab buttons, so a button
     * position is also an index here.
     */
    private List<CouponCategoryData> categoryList = new ArrayList<>();

    private Context mContext;
    /**
     * Stays false until the first onFragmentResume has sent the full set of requests.
     */
    private boolean first = false;

    /**
     * Analytics parameters shared by every click event on this screen. setDefaultCommonParam fills
     * them, weekly-brand clicks add affiliate keys and theme clicks overwrite the content groups,
     * and each later event sends whatever the map then holds.
     */
    private HashMap hashMap = new HashMap<>();

    public static Fragment newInstance(Bundle bundle) {
        CouponShopFragment fragment = new CouponShopFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The first call loads every section; each later call only re-requests VCS09 for members, so
     * just the purchase count is updated on return to this screen.
     */
    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        if (first) {
            if(!TextUtils.isEmpty(UPreference.getInstance().getMemberStatus())){
                NetworkController.getInstance().requestVCS09(this, "00", "");
            }
        } else {
            requestData();
            first = true;
        }
    }
    /**
     * The requests are sent one after another without waiting, so their responses can arrive in
     * any order; the member-only requests are skipped when the member status is empty.
     */
    private void requestData(){
        showProgressDialog(true);
        if(!TextUtils.isEmpty(UPreference.getInstance().getMemberStatus())){
            NetworkController.getInstance().requestVGA20(this, "", "", "");
        }
        NetworkController.getInstance().requestVCS01(this);
        NetworkController.getInstance().requestVCS11(this);
        NetworkController.getInstance().requestVCS04(this);
        if(!TextUtils.isEmpty(UPreference.getInstance().getMemberStatus())){
            NetworkController.getInstance().requestVCS09(this, "00", "");
        }
    }
    @Override
    public void needRefresh() {
        refreshData();
    }

    /**
     * initLayout runs before any request can be sent, so the adapters and views used by the
     * response handlers already exist.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_coupon_shop, container, false);
        initLayout();
        if(TextUtils.isEmpty(UPreference.getInstance().getMemberStatus())){
            // With an empty member status no VCS09 request is made, so the purchase-history title
            // is hidden here.
            mShopBuyList.setVisibility(View.GONE);
        }
        // Assigned before setDefaultCommonParam, which passes mContext to UGoogleAnalytics.
        mContext = getContext();
        setDefaultCommonParam(); // 기본 common 파라메터 전달

        isPageMove = true;
        super.onCreateViewInit(mRootView);
        return mRootView;
    }

    /**
     * Sets the library's common parameters, then applies this screen's values from hashMap; later
     * click events reuse the same map.
     */
    private void setDefaultCommonParam() {
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", "쿠폰");
        hashMap.put("content_group", "쿠폰|쿠폰상점");
        hashMap.put("content_group_level_1", "쿠폰");
        hashMap.put("content_group_level_2", "쿠폰|쿠폰상점");
        hashMap.put("content_group_level_3", "쿠폰|쿠폰상점");
        hashMap.put("content_group_level_4", "쿠폰|쿠폰상점");
        hashMap.put("content_group_level_5", "쿠폰|쿠폰상점");
        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a 300 ms delay the adapters are set again on their RecyclerViews, which makes each
        // list discard its views and rebind them under the new configuration; the null checks
        // cover a change that arrives before initLayout has created the adapters.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (couponHotGridAdapter != null) {
                    rcvHotProduct.setAdapter(couponHotGridAdapter);
                }
                if (couponShopWeeklyHotAdapter != null) {
                    rcvWeeklyHotBrand.setAdapter(couponShopWeeklyHotAdapter);
                }
            }
        }, 300);
    }

    /**
     * Looks up the views, routes the three section headers to onClick, and creates the hot and
     * weekly adapters with empty lists.
     */
    private void initLayout() {
        mGoTheme = mRootView.findViewById(R.id.li_coupon_theme);
        mGoTheme.setOnClickListener(this);


        mShopBuyList = mRootView.findViewById(R.id.li_shop_buylist_title);
        mUserName = mRootView.findViewById(R.id.tv_username);
        mtvCount = mRootView.findViewById(R.id.tv_count);
        mShopBuyLi = mRootView.findViewById(R.id.li_shop_buylist);
        mShopBuyLi.setOnClickListener(this);


        rcvHotProduct = mRootView.findViewById(R.id.rcv_hot_product);
        setupGridList(hotList);
        mHotProductLi = mRootView.findViewById(R.id.hot_product_li);
        mHotProductLi.setOnClickListener(this);


        rcvWeeklyHotBrand = mRootView.findViewById(R.id.rcv_weekly_hot_brand);
        setupWeeklyBrandList(brandData);

        rcvCouponTheme = mRootView.findViewById(R.id.rcv_coupon_theme);
        mLiWeekylHotBrand = mRootView.findViewById(R.id.li_weekly_hot_brand);
        mLiWeekylHotBrand.setOnClickListener(this);

        setupCategoryTabButton();
    }

    /**
     * Builds one category per index of the id array and takes its name from the same index, so the
     * name array must be at least as long as the id array.
     */
    private void setupCategoryTabButton() {
        ArrayList<CouponCategoryData> requestCategoryList = new ArrayList<>();
        TabButtonLayout tabButtonLayout = mRootView.findViewById(R.id.tab_button_layout);

        String[] categoryIds = getActivity().getResources().getStringArray(R.array.array_shop_category_id);
        String[] categoryNames = getActivity().getResources().getStringArray(R.array.array_shop_category_name);

        categoryList.clear();
        for (int i = 0; i < categoryIds.length; i++) {
            CouponCategoryData categoryData = new CouponCategoryData();
            categoryData.setCategoryId(categoryIds[i]);
            categoryData.setCategoryName(categoryNames[i]);
            categoryList.add(categoryData);
            requestCategoryList.add(categoryData);

        }

        // Final so the tab listener below can read a button's name by its position.
        final String[] tabBtnArray = new String[categoryList.size()];

        for (int i = 0; i < categoryList.size(); i++) {
            tabBtnArray[i] = categoryList.get(i).getCategoryName();
        }

        tabButtonLayout.addTab(tabBtnArray, -1, 3, true);

        // Each tab change logs the chosen name and opens the brand list with the full category
        // list and the chosen category id.
        tabButtonLayout.setOnButtonTabChangedListener(new TabButtonLayout.OnButtonTabChangedListener() {
            @Override
            public void onButtonTabChanged(int oldPosition, int currentPosition) {
                UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap,"","컨텐츠 : "+ tabBtnArray[currentPosition],"");
                Intent intent = new Intent(getActivity(), CouponShopBrandListActivity.class);
                intent.putExtra("key_category_list", requestCategoryList);
                intent.putExtra("key_category_id", categoryList.get(currentPosition).getCategoryId());
                startActivity(intent);
            }
        });
    }

    /**
     * The fragment is passed as the adapter's item listener, so item taps reach onItemClick.
     */
    private void setupGridList(List<VCS01Data.Item> list) {
        couponHotGridAdapter = new CouponHotGridAdapter(getActivity(), rcvHotProduct, this, list);
        rcvHotProduct.setAdapter(couponHotGridAdapter);
    }

    private void setupWeeklyBrandList(List<VCS11Data.Coupon> list) {
        couponShopWeeklyHotAdapter = new CouponShopWeeklyHotAdapter(getActivity(), rcvWeeklyHotBrand, this, list);
        rcvWeeklyHotBrand.setAdapter(couponShopWeeklyHotAdapter);
    }

    /**
     * A new theme adapter is created on each call, that is, on each successful VCS04 response.
     */
    private void setupCouponThemeList(List<VCS04Data.Item> list) {
        mCouponThemeListAdapter = new CouponThemeListAdapter(getActivity(), rcvCouponTheme, this);
        rcvCouponTheme.setAdapter(mCouponThemeListAdapter);
        mCouponThemeListAdapter.addList(list);
    }

    /**
     * Called from the VCS11 success handler, so mVCS11Data is set before its contents are read.
     */
    private void setupWeeklyTabLayout() {

        tabLayout = mRootView.findViewById(R.id.tl_coupon_detail_bottom);

        int cnt = mVCS11Data.getContents().size();
        for (int i = 0; i < cnt; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(mVCS11Data.getContents().get(i).getBrandName()));
        }
        // The first brand is shown at once when getContents() is not empty.
        if (cnt > 0) {
            notifyChangedWeeklyList(0);
        }

        // Adding the first tab selects it before this listener exists, so no onTabSelected fires
        // for it; the explicit call above fills the first brand instead.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                notifyChangedWeeklyList(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    /**
     * position must be a valid index into getContents(); that entry's coupons, brand name and
     * brand id go to the weekly adapter.
     */
    private void notifyChangedWeeklyList(int position) {
        couponShopWeeklyHotAdapter.addList(mVCS11Data.getContents().get(position).getCoupons(),
                mVCS11Data.getContents().get(position).getBrandName(),
                mVCS11Data.getContents().get(position).getBrandId());
    }

    @Override
    public void onClick(final View view) {
        // Returns at once when isButtonClickable() is false, before any event is logged.
        if(!isButtonClickable()) return;
        int id = view.getId();
        if (id == R.id.li_coupon_theme) {
            //테마보기
            UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap,"","컨텐츠 : " + "테마리스트 더보기","");
            Intent intent = new Intent(getActivity(), CouponThemeActivity.class);
            startActivity(intent);
        } else if (id == R.id.li_shop_buylist) {
            //구매내역
            UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap,"","컨텐츠 : " + "쿠폰상점 구매내역","");
            Intent intent = new Intent(getActivity(), CouponShopBuyListActivity.class);
            startActivity(intent);
        } else if (id == R.id.li_weekly_hot_brand) {
            //주간 인기 브랜드 더보기
            if(mVCS11Data == null || mVCS11Data.getContents() == null || mVCS11Data.getContents().isEmpty()) return;
            String brandId = mVCS11Data.getContents().get(tabLayout.getSelectedTabPosition()).getBrandId();
            String brandName = mVCS11Data.getContents().get(tabLayout.getSelectedTabPosition()).getBrandName();
            // These keys stay in hashMap and are sent with every later event from this screen.
            hashMap.put("affiliate_id",brandId);
            hashMap.put("affiliate_name",brandName);
            UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap,"","컨텐츠 : " + "주간 인기 브랜드 더보기","");
            Intent intent = new Intent(getActivity(), CouponShopWeeklyHotBrandListActivity.class);
            intent.putExtra("key_brand_id", mVCS11Data.getContents().get(tabLayout.getSelectedTabPosition()).getBrandId());
            startActivity(intent);
        }
    }

    /**
     * Each branch casts the response to NfcSgwData, takes the result under its own tag and only
     * uses it when the code is "200".
     */
    @Override
    public void onResponseSuccess(String reqTag, Object request, Object response) {
        super.onResponseSuccess(reqTag, request, response);

        if ("VCS01".equals(reqTag)) {
            ResultData resultData = ((NfcSgwData) response).getData("VCS01");
            if ("200".equals(resultData.getCode())) {
                mVCS01Data = (VCS01Data) resultData;
                couponHotGridAdapter.addList(mVCS01Data.getContents());
            }
        } else if ("VCS11".equals(reqTag)) {
            ResultData resultData = ((NfcSgwData) response).getData("VCS11");
            if ("200".equals(resultData.getCode())) {
                mVCS11Data = (VCS11Data) resultData;
                setupWeeklyTabLayout();
            }
        } else if ("VCS04".equals(reqTag)) {
            ResultData resultData = ((NfcSgwData) response).getData("VCS04");
            if ("200".equals(resultData.getCode())) {
                mVCS04Data = (VCS04Data) resultData;
                List<VCS04Data.Item> items = mVCS04Data.getContents();
                // Only the first three themes are shown; with five items, subList(0, 3) keeps
                // indexes 0, 1 and 2.
                if(items != null && items.size() > 3){
                    items = items.subList(0, 3);
                }
                setupCouponThemeList(items);
            }
        } else if ("VCS09".equals(reqTag)) {
            ResultData resultData = ((NfcSgwData) response).getData("VCS09");
            if ("200".equals(resultData.getCode())) {
                VCS09Data vcs09Data = (VCS09Data) resultData;
                mtvCount.setText(String.valueOf(vcs09Data.getAttribute().getTotalCount()));
            }else{
                // A non-"200" result code shows a count of 0.
                mtvCount.setText("0");
            }
        }  else if ("VGA20".equals(reqTag)) {
            // The cast to VGA20Data happens before the code check.
            VGA20Data resultData = (VGA20Data) ((NfcSgwData) response).getData("VGA20");
            if ("200".equals(resultData.getCode())) {
                // The header token is turned into the key used to decrypt the user name.
                String sessionKey = resultData.getHeaderToken();
                String userName = null;
                try {
                    userName = LogicCrypto.decrypt(LogicCrypto.makeKeyFromToken(sessionKey), (resultData.getUserName()));
                    // The decrypted text is URL-decoded as UTF-8; if decryption or decoding
                    // throws, the stack trace is printed and the name view keeps its current text.
                    mUserName.setText(URLDecoder.decode(userName, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        // Runs after every response that reaches this method, whatever its tag or code, so the
        // dialog closes on whichever request answers first.
        dismissProgressDialog();

    }

    @Override
    public void onResponseError(String reqTag, Object request, VolleyError error) {
        super.onResponseError(reqTag, request, error);
        // On any failure the dialog is closed and a toast shows a message built from the request
        // tag and the error.
        dismissProgressDialog();
        showToast(NetworkUtil.getErrorMessage(getContext(), reqTag, error));
    }

    @Override
    public void onItemClick(int index, Object... param) {
        if(!isButtonClickable()) return;
        if (index == OnActionItemListener.ACTION_GO_DETAIL) {
            if (param[0] instanceof VCS01Data.Item) {
                VCS01Data.Item cpData = (VCS01Data.Item) param[0];
                goDetail(cpData.getCouponId());
            }else if (param[0] instanceof VCS11Data.Coupon) {
                VCS11Data.Coupon cpData = (VCS11Data.Coupon) param[0];
                goDetail(cpData.getCouponId());
            }else if (param[0] instanceof VCS04Data.Item) {
                VCS04Data.Item item = (VCS04Data.Item) param[0];
                // Switches the shared analytics groups to the theme-list path; the values stay in
                // hashMap for later clicks on this screen.
                hashMap.put("screen_info", "쿠폰");
                hashMap.put("content_group", "쿠폰|쿠폰상점|나만의 상품 골라보기|테마별|리스트");
                hashMap.put("content_group_level_1", "쿠폰");
                hashMap.put("content_group_level_2", "쿠폰|쿠폰상점");
                hashMap.put("content_group_level_3", "쿠폰|쿠폰상점|나만의 상품 골라보기");
                hashMap.put("content_group_level_4", "쿠폰|쿠폰상점|나만의 상품 골라보기|테마별");
                hashMap.put("content_group_level_5", "쿠폰|쿠폰상점|나만의 상품 골라보기|테마별|리스트");
                UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
                UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap,"","컨텐츠 : " + item.getThemeName(),"");
                Intent intent = new Intent(getActivity(), CouponShopThemeDetailActivity.class);
                intent.putExtra("key_theme_id", item.getThemeId());
                intent.putExtra("key_theme_name", item.getThemeName());
                startActivity(intent);
            }
        }

    }


    /**
     * Opens the coupon detail screen with the coupon id in the key_coupon_id extra.
     */
    private void goDetail(String couponId) {
        Intent intent = new Intent(getActivity(), CouponShopDetailActivity.class);
        intent.putExtra("key_coupon_id", couponId);
        startActivity(intent);
    }

    private void refreshData() {
    }

}
