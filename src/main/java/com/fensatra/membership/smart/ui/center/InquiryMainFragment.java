/*
 * Hosts the inquiry screen as tab buttons driving a ViewPager whose pages are InquiryMenuFragment
 * and then InquiryListFragment. onCreate records the screen view and the analytics common params,
 * and onCreateView builds the tabs and the pager. A tab click moves the pager to the same index,
 * first visibility selects the tab matching the pager, and visibility hints are forwarded to the
 * page currently shown.
 */
package com.fensatra.membership.smart.ui.center;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.ui.common.BaseChildFragment;
import com.fensatra.membership.smart.ui.common.BaseFragment;
import com.fensatra.membership.smart.ui.custom.TabButtonLayout;
import com.fensatra.membership.smart.ui.custom.TabPagerAdapter;

import java.util.HashMap;
import java.util.List;

// 문의하기 하위 메인 Fragment
public class InquiryMainFragment extends BaseFragment implements TabButtonLayout.OnButtonTabChangedListener{
    private Context mContext;

    private TabButtonLayout mTabButtonLayout;
    private TabPagerAdapter mTabPagerAdapter;
    private ViewPager mViewPager;

    /**
     * Holds the same key/value pairs that setDefaultCommonParam also sends as analytics common
     * params.
     */
    private HashMap hashMap = new HashMap();


    public static InquiryMainFragment newInstance() {
        return new InquiryMainFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

        // The context is captured before setDefaultCommonParam, which uses it for every analytics
        // call.
        mContext = getContext();

        setDefaultCommonParam();
        UGoogleAnalytics.with(mContext).setAppScreenView("문의하기");
    }

    private void setDefaultCommonParam() {
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", "문의하기");
        hashMap.put("content_group", "고객센터|문의하기|1:1문의");
        hashMap.put("content_group_level_1", "고객센터");
        hashMap.put("content_group_level_2", "고객센터|문의하기");
        hashMap.put("content_group_level_3", "고객센터|문의하기|1:1문의");
        hashMap.put("content_group_level_4", "고객센터|문의하기|1:1문의");
        hashMap.put("content_group_level_5", "고객센터|문의하기|1:1문의");

        UGoogleAnalytics.with(mContext).setCommonParams("screen_info","문의하기");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group", "고객센터|문의하기|1:1문의");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1", "고객센터");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2", "고객센터|문의하기");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3", "고객센터|문의하기|1:1문의");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4", "고객센터|문의하기|1:1문의");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5", "고객센터|문의하기|1:1문의");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inquiry_main, container, false);
        // Inflate the layout for this fragment
        mTabButtonLayout = (TabButtonLayout)view.findViewById(R.id.tab_button_layout);
        mViewPager = (ViewPager) view.findViewById(R.id.vp_inquire_sub);

        // Tab labels come from a string array; their order must match the pages added in
        // setupCardViewPager, because a tab index is used directly as a pager position.
        mTabButtonLayout.addTab(getResources().getStringArray(R.array.array_tab_button_menu_inquire));
        mTabButtonLayout.setOnButtonTabChangedListener(this);

        setupCardViewPager(mViewPager);

        super.onCreateViewInit(view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Skipped until the base class marks the view as created, since mViewPager is not set
        // before that. The hint goes to the child at the pager's current index, which assumes the
        // child fragment list follows pager order and holds BaseChildFragment instances.
        if(fragmentOnCreated) {
            if(getChildFragmentManager() == null)
                return;

            List<Fragment> fragments = getChildFragmentManager().getFragments();
            int currentIndex = mViewPager.getCurrentItem();


            if (fragments != null) {
                ((BaseChildFragment)fragments.get(currentIndex)).setUserVisibleHint(isVisibleToUser);
            }
        }
    }


    @Override
    public void onFragmentFirstVisible(View rootView) {
        super.onFragmentFirstVisible(rootView);

        // Selects the tab that matches the pager's starting page, so both controls begin in sync.
        int currentPosition = mViewPager.getCurrentItem();
        mTabButtonLayout.initSelectBtn(currentPosition);
    }


    private void setupCardViewPager(ViewPager viewPager) {
        // Uses the child fragment manager so the pages are nested under this fragment, and passes
        // the pager's id to the adapter.
        mTabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), viewPager.getId());
        mTabPagerAdapter.addFragment(InquiryMenuFragment.newInstance(), "");
        mTabPagerAdapter.addFragment(InquiryListFragment.newInstance(), "");
        viewPager.setAdapter(mTabPagerAdapter);

    }

    @Override
    public void onButtonTabChanged(int oldPosition, int newPosition) {
        // The new tab index becomes the pager position without any mapping.
        mViewPager.setCurrentItem(newPosition);
    }



}
