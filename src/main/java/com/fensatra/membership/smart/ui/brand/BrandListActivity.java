/*
 * Runs the partner brand screen: a top list of favorite or recommended brands above a two-tab
 * pager of BrandListFragment pages, by category and by membership grade. The top list is filled by
 * the VBQ04 request, which is sent on create, on matching refresh types and after a launched
 * screen returns RESULT_OK. onResponseSuccess routes the reply by its tag and picks the heading,
 * and the heading text then decides which screen the more button opens. Clicks and page changes
 * are logged to analytics with the shared hashMap of screen parameters.
 */
package com.fensatra.membership.smart.ui.brand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.SBrandItem;
import com.fensatra.membership.smart.network.data.VBQ04Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.custom.TabPagerAdapter;
import com.fensatra.membership.smart.ui.search.TotalSearchActivity;
import com.fensatra.membership.smart.util.DisplayUtil;

import java.util.HashMap;
import java.util.List;

public class BrandListActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private RecyclerView rvFavoriteBrand;
    /**
     * Created in setupBrandList before the first request is sent, so the reply can fill it.
     */
    private CommonBrandAdapter brandAdapter;
    private TextView tvBrandTitle;
    /**
     * Filled once in setDefaultCommonParam and passed with every logged click and page change.
     */
    private HashMap hashMap = new HashMap();
    private String moduleName = "";
    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult before
     * the activity is STARTED. On RESULT_OK, and only when isNeedRefresh returns false for the
     * favorite lockscreen type, it reloads the top list and broadcasts a home refresh.
     */
    ActivityResultLauncher<Intent> startActivityResult_CD_Refresh = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult activityResult) {
                    if (activityResult.getResultCode() == RESULT_OK) {
                        if (!isNeedRefresh(VALUE_NEED_REFRESH_TYPE_FAVORITE_BRAND_LOCKSCREEN)) {
                            requestFavoriteBrand("40");
                            
                            sendFavoriteBroadcast();
                        }
                    }
                }
            }
    );
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_brand_list);

        if (mActionbar != null) {
            mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE_SEARCH, R.string.brand_store);
        }

        tvBrandTitle = (TextView) findViewById(R.id.tv_brand_title);

        // Null when the intent lacks the extra, empty only when there is no intent; only the
        // by-category tab receives it.
        String categoryId = getIntent() != null ? getIntent().getStringExtra("key_category_id") : "";
        // 제휴처 즐겨찾기 리스트
        setupBrandList();

        // 카테고리별, 멤버십 등급별 리스트
        setupViewPager(categoryId);
        
        // The more button is visible only for members; onNeedRefresh runs the same check again on
        // each matching refresh.
        if (DisplayUtil.isMember()) {
            findViewById(R.id.rl_brand_more).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rl_brand_more).setVisibility(View.GONE);
        }
        findViewById(R.id.rl_brand_more).setOnClickListener(this);

        // 추천 제휴처
        requestFavoriteBrand("40");

        // Paired with unRegisterRefreshReceiver in onDestroy.
        registerRefreshReceiver();
        
        if (DisplayUtil.isMember()) {
            NetworkController.getInstance().requestVGA33(this, "33", "10", null,null,null);
        }
        
        // kok 플래그 설정
        UPreference.getInstance().setKokMenuDepth("AD_MBS5");

        // Must be set before setDefaultCommonParam and the screen-view call, which both pass it to
        // analytics; later click and page handlers also read it.
        mContext = this;
        setDefaultCommonParam();


        UGoogleAnalytics.with(mContext).setAppScreenView("제휴 브랜드");
    }

    /**
     * Sets the module name, fills hashMap with the screen name and the five content-group levels,
     * and registers the map as common analytics parameters.
     */
    private void setDefaultCommonParam() {
        moduleName = "제휴 브랜드";

        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", moduleName);
        hashMap.put("content_group", "추천 제휴처"+"|"+"제휴 브랜드");
        hashMap.put("content_group_level_1",  "추천 제휴처");
        hashMap.put("content_group_level_2", "추천 제휴처"+"|"+"제휴 브랜드");
        hashMap.put("content_group_level_3", "추천 제휴처"+"|"+"제휴 브랜드");
        hashMap.put("content_group_level_4", "추천 제휴처"+"|"+"제휴 브랜드");
        hashMap.put("content_group_level_5", "추천 제휴처"+"|"+"제휴 브랜드");

        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
    }
    /**
     * 리프레쉬 타입 1000, 1005 수신 시 즐겨찾기 영역을 갱신한다.
     *
     * @param aTypeList 수신된 리프레쉬 타입 목록
     */
    @Override
    public void onNeedRefresh(List<Integer> aTypeList) {
        // Other refresh types are ignored. The member check for the more button is redone before
        // the top list is fetched again.
        if (aTypeList.contains(VALUE_NEED_REFRESH_TYPE_SYNC_ALL) || aTypeList.contains(VALUE_NEED_REFRESH_TYPE_FAVORITE_BRAND_LOCKSCREEN) ) {
            if (DisplayUtil.isMember()) {
                findViewById(R.id.rl_brand_more).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.rl_brand_more).setVisibility(View.GONE);
            }

            requestFavoriteBrand("40");
        }
    }

    @Override
    protected void onDestroy() {
        // kok 플래그 초기화
        UPreference.getInstance().setKokMenuDepth("");

        unRegisterRefreshReceiver();

        super.onDestroy();
    }

    private void setupViewPager(String categoryId) {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tl_brand);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_brand);

        // Pages are added in order, so position 0 is by category (tab_type "10", with the category
        // id) and position 1 by membership grade (tab_type "20").
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), viewPager.getId());
        Bundle args = null;

        // 카테고리별
        args = new Bundle();
        args.putString("tab_type", "10");
        args.putString("key_category_id", categoryId);
        pagerAdapter.addFragment(BrandListFragment.newInstance(args), getString(R.string.by_category));

        // 멤버십 등급별
        args = new Bundle();
        args.putString("tab_type", "20");
        pagerAdapter.addFragment(BrandListFragment.newInstance(args), getString(R.string.by_membership));

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The title comes from the label given to addFragment, so the logged text is the
                // visible tab name.
                String contentTxt = viewPager.getAdapter().getPageTitle(position).toString();
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : " + contentTxt, moduleName);


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 즐겨찾기 브랜드 리스트
     */
    private void requestFavoriteBrand(String aBrandCnt) {
        // The count goes both as a request parameter and as the transaction id. The tag "VBQ04" is
        // what onResponseSuccess and onResponseError match on.
        NetworkController.getInstance().requestVBQ04(this,"", "", "", "", aBrandCnt, "VBQ04", aBrandCnt);
    }

    @Override
    public void onActionBarClick(int viewId) {
        switch (viewId) {
            case ActionBarView.ACTION_EVENT_LEFT:
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 닫기",  "");
                finish();
                break;
            case ActionBarView.ACTION_EVENT_RIGHT:
                // Launched through the result launcher, so a RESULT_OK return from search reloads
                // the top list.
                startActivityResult_CD_Refresh.launch(new Intent(BrandListActivity.this, TotalSearchActivity.class));

                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 제휴처 검색",  moduleName);

                break;
        }
    }

    @Override
    public void onBackPressed() {
        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 닫기",  "");

        super.onBackPressed();
    }
    private void setupBrandList() {
        rvFavoriteBrand = findViewById(R.id.rv_favorite_brand);
        // Starts with a null list; items come later through resetItemList.
        brandAdapter = new CommonBrandAdapter(this, null, 2);
        brandAdapter.enableDefaultListener();
        rvFavoriteBrand.setAdapter(brandAdapter);
    }

    @Override
    public void onResponseSuccess(String aTrTag, Object aTrxId, Object aResultObj) {
        // Replies that arrive after the activity begins finishing are dropped, so no views of a
        // closing screen are touched.
        if (isFinishing()) {
            return;
        }

        if ("VBQ04".equals(aTrTag)) {
            // 즐겨찾기 브랜드 리스트
            VBQ04Data data = (VBQ04Data) ((NfcSgwData) aResultObj).getData("VBQ04");

            // Only code "200" updates the list; any other code shows the server's message as a
            // toast.
            if ("200".equals(data.getCode())) {
                List<SBrandItem> brandList = data.getContents();
                // A null or empty list keeps the old heading and items. Any item with brand type
                // "10" selects the favorites heading: types 20, 10, 20 give favorites, all 20 give
                // recommended.
                if(brandList != null && !brandList.isEmpty() ){
                    boolean isFavorite = false;
                    for (SBrandItem brandItem : brandList) {
                        if ("10".equals(brandItem.getBrandType())) {
                            isFavorite = true;
                            break;
                        }
                    }
                    tvBrandTitle.setText( isFavorite ? R.string.favorite_brand : R.string.recommend_brand);
                    if (brandAdapter != null) {
                        rvFavoriteBrand.smoothScrollToPosition(0);
                        // The list scrolls back to its start and gets the favorite flag before its
                        // items are replaced.
                        brandAdapter.setFavorite(isFavorite);
                        brandAdapter.resetItemList(brandList);
                    }
                }
            } else {
                showToast(data.getMessage());
            }
        }
    }

    @Override
    public void onResponseError(String aTrTag, Object aTrxId, VolleyError aResultError) {
        if (isFinishing()) {
            return;
        }

        // Errors are shown only for the VBQ04 tag; replies with other tags produce no message.
        if ("VBQ04".equals(aTrTag)) {
            String errMsg = NetworkUtil.getErrorMessage(this, aTrTag, aResultError);
            showToast(errMsg);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_brand_more:

                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 즐겨찾는 매장", moduleName);

                // Whichever heading onResponseSuccess last set picks the target: the favorites
                // heading opens BrandFavoriteActivity, and any other text, including the layout's
                // text before the first reply, opens BrandFavoriteSearchActivity.
                if (getString(R.string.favorite_brand).equals(tvBrandTitle.getText())) {
                    startActivityResult_CD_Refresh.launch(new Intent(BrandListActivity.this, BrandFavoriteActivity.class));
                } else {
                    startActivityResult_CD_Refresh.launch(new Intent(BrandListActivity.this, BrandFavoriteSearchActivity.class));
                }
                break;
        }
    }
    private void sendFavoriteBroadcast() {
        // Receivers of this local action get the home favorite-brand type under
        // key_need_refresh_type.
        Intent localBroadcast = new Intent("com.fensatra.membership.smart.action.local_broadcast_need_refresh");
        localBroadcast.putExtra("key_need_refresh_type", VALUE_NEED_REFRESH_TYPE_FAVORITE_BRAND_HOME);
        LocalBroadcastManager.getInstance(this).sendBroadcast(localBroadcast);

    }
}
