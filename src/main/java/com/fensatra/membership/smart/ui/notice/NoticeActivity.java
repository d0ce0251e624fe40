/*
 * Hosts the notice screen. It builds one tab page for each notice category that the member's
 * stored status allows, links a tab strip to the pager, and reports screen-view and tab-click
 * analytics. onCreate wires the pager and the tab listener and issues a VGA33 request. Only then
 * does it store the context and seed the shared analytics map, which tab selection later edits and
 * sends. The map and the analytics common parameters start with the same default values.
 */
package com.fensatra.membership.smart.ui.notice;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.custom.TabPagerAdapter;

import java.util.HashMap;

/**
 * 공지사항 ACTIVITY
 */
public class NoticeActivity extends BaseActivity {
    // 네이처 지표수집용 수집활동 파라미터 hashmap
    private HashMap hashMap = new HashMap();

    private TabPagerAdapter pagerAdapter;
    /**
     * Assigned partway through onCreate; every analytics call, including the tab listener's, goes
     * through it.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);

        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, R.string.notice);

        // Tab 설정
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tl_notice);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_notice);

        // The adapter is set here first so that setupWithViewPager can build the tabs from its
        // page titles.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            		// content_group_level_2 값 tab 이름으로 변경
                hashMap.put("content_group_level_2",  "공지사항|"+tab.getText());

                // Sends the click with the whole map, so the other group keys keep the defaults
                // written by setDefaultCommonParam and only level 2 follows the selected tab.
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : "+tab.getText(), "");
                
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        String kindType = "35";

        // Sent with kind type "35" and "10"; this class overrides no response callback.
        NetworkController.getInstance().requestVGA33(this, kindType, "10", null, null, null);

        // The context is stored before setDefaultCommonParam because that method and the
        // screen-view call both pass mContext to analytics.
        mContext = this;
        setDefaultCommonParam();
        UGoogleAnalytics.with(mContext).setAppScreenView("공지사항");

    }

    // 고정 changedValue 세팅
    private void setDefaultCommonParam(){
        UGoogleAnalytics.with(mContext).setCommonParams();
        // The map holds these defaults for tab-click events; only content_group_level_2 is
        // overwritten later.
        hashMap.put("screen_info", "공지사항");
        hashMap.put("content_group",  "공지사항|전체");
        hashMap.put("content_group_level_1","공지사항");
        hashMap.put("content_group_level_2","공지사항|전체");
        hashMap.put("content_group_level_3","공지사항|전체");
        hashMap.put("content_group_level_4","공지사항|전체");
        hashMap.put("content_group_level_5","공지사항|전체");

        // The same defaults are also pushed one key at a time as common parameters.
        UGoogleAnalytics.with(mContext).setCommonParams("screen_info", "공지사항");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group",  "공지사항|전체");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1","공지사항");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2","공지사항|전체");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3","공지사항|전체");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4","공지사항|전체");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5","공지사항|전체");
    }

    private void setupViewPager(ViewPager viewPager) {
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), viewPager.getId());

        String serviceType = UPreference.getInstance().getMemberStatus();


        // An empty or null status, or "46", yields a single tab with category "10". Status "48"
        // yields one tab with category "20". Any other status gets four tabs, with categories
        // empty, "10", "20" and "30". For example, a null status takes the else branch and
        // produces only the "10" tab.
        if(!TextUtils.isEmpty(serviceType) && !"46".equals(serviceType)) {
            if ("48".equals(serviceType)) {
                pagerAdapter.addFragment(NoticeFragment.newInstance("20"), getString(R.string.uplus_membership));
            } else {
                pagerAdapter.addFragment(NoticeFragment.newInstance(""), getString(R.string.total));
                pagerAdapter.addFragment(NoticeFragment.newInstance("10"), getString(R.string.common));
                pagerAdapter.addFragment(NoticeFragment.newInstance("20"), getString(R.string.uplus_membership));
                pagerAdapter.addFragment(NoticeFragment.newInstance("30"), getString(R.string.mobile_payment));
            }
        } else {
            pagerAdapter.addFragment(NoticeFragment.newInstance("10"), getString(R.string.common));
        }

        viewPager.setAdapter(pagerAdapter);
        // A limit of four pages on each side keeps every page of the largest, four-tab layout in
        // memory once it is created.
        viewPager.setOffscreenPageLimit(4);
    }
}
