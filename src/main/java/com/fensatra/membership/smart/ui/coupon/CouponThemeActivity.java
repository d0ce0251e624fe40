/*
 * Hosts three coupon lists, by theme, by amount and by age, in a ViewPager tied to a TabLayout,
 * and reports screen views and clicks to analytics. onCreate builds a shared param map, registers
 * it and logs the screen view. On a tab change, the click is logged with the params of the tab
 * being left, and then the content-group fields are rewritten for the new tab. currentTabName
 * keeps the tab in step between calls. Both back press and the action bar's left button log a
 * close click.
 */
package com.fensatra.membership.smart.ui.coupon;

import android.content.Context;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.custom.TabPagerAdapter;

import java.util.HashMap;

public class CouponThemeActivity extends BaseActivity {

    private TabPagerAdapter couponThemeAdapter;
    private Context mContext;
    private boolean isFirst = true;
    private HashMap<String, String> hashMap = new HashMap<>();
    /**
     * The starting value matches page 0, so the first tab change logs against the theme tab.
     */
    private String currentTabName = "테마별";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_coupon);
        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, R.string.coupon_recommend_theme);

        TabLayout tab = findViewById(R.id.tl_coupon_theme);
        ViewPager viewPager = findViewById(R.id.vp_coupon_theme);

        // A limit of 3 covers all three pages, so swiping keeps every fragment alive.
        viewPager.setOffscreenPageLimit(3);
        setupCouponViewPager(viewPager);

        // This runs after setupCouponViewPager so the pager already has its adapter when the tabs
        // are linked.
        tab.setupWithViewPager(viewPager);

        // 타이틀 셋팅할 수 있는 변수 및 구글 애널리틱스용 custom_param
        mContext = this;

        UGoogleAnalytics.with(this).setCommonParams();
        hashMap.put("screen_info", "나만의 상품 골라보기");
        hashMap.put("event_category", "클릭");
        hashMap.put("content_group", "쿠폰|쿠폰상점|나만의 상품 골라보기|테마별|리스트");
        hashMap.put("content_group_level_1", "쿠폰");
        hashMap.put("content_group_level_2", "쿠폰|쿠폰상점");
        hashMap.put("content_group_level_3", "쿠폰|쿠폰상점|나만의 상품 골라보기");
        hashMap.put("content_group_level_4", "쿠폰|쿠폰상점|나만의 상품 골라보기|테마별");
        hashMap.put("content_group_level_5", "쿠폰|쿠폰상점|나만의 상품 골라보기|테마별|리스트");
        // mContext must be set before this point, since it is read here and in every later
        // analytics call.
        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);

        UGoogleAnalytics.with(mContext).setAppScreenView("나만의 상품 골라보기");
    }

    @Override
    public void onActionBarClick(int actionId) {
        super.onActionBarClick(actionId);

        // Only the left action bar event is logged as a close; other ids are left to the
        // superclass.
        if(actionId == ActionBarView.ACTION_EVENT_LEFT) {
            //구글 analytics
            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 닫기", "");
        }
    }

    @Override
    public void onBackPressed() {
        //뒤로가기 버튼
        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 닫기", "");
        // The click is logged before super so it is sent before the activity handles the back
        // press.
        super.onBackPressed();
    }


    private void setDefaultContentgruopTabName(String name) {
        // With name "금액대별", content_group becomes "쿠폰|쿠폰상점|나만의 상품 골라보기|금액대별|리스트", and level_4 ends
        // at the tab name without "|리스트".
        hashMap.put("content_group", "쿠폰|쿠폰상점|나만의 상품 골라보기|" + name + "|리스트");
        hashMap.put("content_group_level_4", "쿠폰|쿠폰상점|나만의 상품 골라보기|" + name );
        hashMap.put("content_group_level_5", "쿠폰|쿠폰상점|나만의 상품 골라보기|" + name + "|리스트");
        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);

    }

    private void setupCouponViewPager(ViewPager viewPager) {

        couponThemeAdapter = new TabPagerAdapter(getSupportFragmentManager(), viewPager.getId());
        // The order of addFragment calls fixes pages 0, 1 and 2, which onPageSelected maps to tab
        // names.
        couponThemeAdapter.addFragment(CouponThemeFragment.newInstance(null), getString(R.string.coupon_theme_type)); //테마별
        couponThemeAdapter.addFragment(CouponThemeAmountFragment.newInstance(null), getString(R.string.coupon_theme_price_type)); //금액별
        couponThemeAdapter.addFragment(CouponThemeAgeFragment.newInstance(null), getString(R.string.coupon_theme_age_type)); // 연령별

        viewPager.setAdapter(couponThemeAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                //탭의 스크린 이름을 구글 애널리틱스로 보냄
                String tabName;

                // Position 2 is age, 0 is theme, and any other position, which is only 1 with
                // three pages, is amount.
                if(position == 2) {
                    tabName = "연령대별";
                } else if(position == 0) {
                    tabName = "테마별";
                } else {
                    tabName = "금액대별";
                }

                // Moving from page 0 to 2 first sets the params back to "테마별", logs "컨텐츠 : 연령대별"
                // under them, then switches the params to "연령대별"; this order attributes the click
                // to the tab being left.
                setDefaultContentgruopTabName(currentTabName);
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : " + tabName, "");

                setDefaultContentgruopTabName(tabName);
                currentTabName = tabName;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
