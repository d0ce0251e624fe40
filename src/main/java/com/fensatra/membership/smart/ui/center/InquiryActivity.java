/*
 * Hosts a two-tab screen with FaqFragment at page 0 and InquiryMainFragment at page 1, each
 * labelled from a string resource and linked to a TabLayout. On every resume, the launching
 * intent's KEY_TAB_TYPE extra is checked, and TYPE_TAB_INQUIRY switches the pager to page 1.
 */
package com.fensatra.membership.smart.ui.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.custom.TabPagerAdapter;

public class InquiryActivity extends BaseActivity {

    public static final String KEY_TAB_TYPE = "key_tab_type";

    private TabLayout mTabLayout;
    private TabPagerAdapter mTabPagerAdapter;
    private ViewPager mViewPager;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry);
        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, R.string.inquire);

        mTabLayout = (TabLayout) findViewById(R.id.tl_inquire_main);
        mViewPager = (ViewPager) findViewById(R.id.vp_inquire_main);

        setupCardViewPager();

        // Linked after the adapter is set in setupCardViewPager, so the tabs take their titles
        // from the fragments added there.
        mTabLayout.setupWithViewPager(mViewPager);
        mContext = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // A missing extra defaults to TYPE_TAB_FAQ and leaves the page unchanged. The same intent
        // is re-read on each resume, so returning to this screen moves back to the inquiry tab.
        if (intent != null && intent.getIntExtra(KEY_TAB_TYPE , TYPE_TAB_FAQ) == TYPE_TAB_INQUIRY) {
            mViewPager.setCurrentItem(1);
        }
    }

    private void setupCardViewPager() {
        // The order of the addFragment calls fixes the page indices that onResume relies on.
        mTabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), mViewPager.getId());
        mTabPagerAdapter.addFragment(FaqFragment.newInstance(), getString(R.string.faq));
        mTabPagerAdapter.addFragment(InquiryMainFragment.newInstance(), getString(R.string.inquiry_title));
        mViewPager.setAdapter(mTabPagerAdapter);
    }
}
