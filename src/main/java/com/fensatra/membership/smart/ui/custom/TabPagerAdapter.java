/*
 * Keeps fragments and their tab titles in two lists that share an index, and serves them to a
 * ViewPager. After the pager's FragmentManager restores pages, the displayed fragments can be
 * different instances from the ones added here, so getFragment and getFragments return the
 * attached instance when the manager has one. Pages should be added before the adapter is set on
 * the pager, because the count is read straight from the list.
 */
package com.fensatra.membership.smart.ui.custom;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over the fragments added with addFragment, each with its tab title. When the
 * FragmentManager already holds the page's fragment (restored under the pager's tag
 * "android:switcher:&lt;pager id&gt;:&lt;position&gt;"), getFragment returns that one.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private final FragmentManager mFragmentManager;
    private final int mViewPagerId;
    /**
     * Parallel to mTitles: addFragment appends to both, so index i in each is the same page.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm, int viewPagerId) {
        super(fm);
        mFragmentManager = fm;
        mViewPagerId = viewPagerId;
    }

    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    public Fragment getFragment(int position) {
        // getItemId defaults to the position, so for position 1 the lookup tag ends in ":1"; this
        // is the tag FragmentPagerAdapter gives the fragment it attaches.
        Fragment attached = mFragmentManager.findFragmentByTag("android:switcher:" + mViewPagerId + ":" + getItemId(position));
        return attached != null ? attached : mFragments.get(position);
    }

    public List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < mFragments.size(); i++) {
            // A new list is built on each call, so callers get the current attached instances
            // rather than a live view of mFragments.
            fragments.add(getFragment(i));
        }
        return fragments;
    }
}
