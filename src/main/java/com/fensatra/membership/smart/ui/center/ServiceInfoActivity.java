/*
 * Service guide screen: an action bar with a back button and title above a tab bar tied to a view
 * pager that holds two fragment pages, service information first and usage guide second.
 */
package com.fensatra.membership.smart.ui.center;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.custom.TabPagerAdapter;

/**
 * Class: ServiceInfoActivity
 * <p>
 * Description: 서비스 안내 화면
 */
public class ServiceInfoActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private TabPagerAdapter mTabPagerAdapter;//서비스 안내, 이용 방법 탭 아답터

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_info);

        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, R.string.service_guide);
        TabLayout tabNotice = (TabLayout) findViewById(R.id.tl_info_main);
        ViewPager vpager = (ViewPager) findViewById(R.id.vp_info_main);

        // The adapter is attached before setupWithViewPager, so the tab layout builds its tabs
        // from the two pages already added.
        setupCardViewPager(vpager);
        tabNotice.setupWithViewPager(vpager);
        mContext = this;
    }

    /**
     * Pages are added in tab order; the adapter is created with the support fragment manager and
     * the pager's view id.
     */
    private void setupCardViewPager(ViewPager vpager) {
        mTabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), vpager.getId());
        mTabPagerAdapter.addFragment(ServiceInfoFragment.newInstance(), getString(R.string.service_information));
        mTabPagerAdapter.addFragment(UsageGuideFragment.newInstance(), getString(R.string.how_to_use));
        vpager.setAdapter(mTabPagerAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
