/*
 * Hosts a ViewPager of free-coupon child pages and a row of tab buttons, both built in the same
 * conditional order so that each button position matches a page position. A tab click moves the
 * pager and sends an analytics click event through the shared hashMap. The requested start tab
 * arrives in the static tabIndex. It is applied twice: once to the pager by a delayed runnable
 * posted in onCreateView, and once to the buttons in onFragmentFirstVisible. Both paths map the
 * three-tab index to the real position. Refresh and location updates are passed on to the child
 * pages, which must be CouponBaseChildFragment and CouponReceiveLocationTypeFragment.
 */
package com.fensatra.membership.smart.ui.coupon;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BaseChildFragment;
import com.fensatra.membership.smart.ui.common.BaseLocationActivity;
import com.fensatra.membership.smart.ui.custom.TabButtonLayout;
import com.fensatra.membership.smart.ui.custom.TabPagerAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * Free coupon screen with two or three sub-tabs. The own-coupon tab exists only when checkUserType() is
 * false.
 */
public class CouponReceiveFragment extends CouponBaseFragment {
    public static final String TAG = "CouponReceiveFragment";

    private View mRootView;
    private ViewPager mViewPager;
    private TabButtonLayout mTabButtonLayout;
    private TabPagerAdapter couponReceiveAdapter;

    /**
     * Static, so every newInstance call overwrites it for all instances. It uses three-tab
     * numbering (0 own coupons, 1 partner, 2 location) and is converted when the own-coupon tab is hidden.
     */
    private static int tabIndex;

    public static Fragment newInstance(Bundle extras) {
        CouponReceiveFragment fragment = new CouponReceiveFragment();
        // extras must be non-null. A missing key yields 0, which opens the own-coupon tab, or the
        // partner tab when that one is hidden.
        tabIndex = extras.getInt("key_move_freecoupon_tab");
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (fragmentOnCreated && getChildFragmentManager() != null) {
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            // Reads the child list by pager position, relying on the children having been added in
            // page order.
            int pagerIndex = mViewPager.getCurrentItem();
            if (fragments != null) {
                ((BaseChildFragment) fragments.get(pagerIndex)).setUserVisibleHint(isVisibleToUser);
            }
        }
    }

    /**
     * Posted on the main looper so the pager has instantiated its children before getFragments()
     * is read. It first moves to the requested sub-tab, then forwards visibility to that child.
     * A fragment that has left its activity within the delay has no child manager: the task is let go.
     */
    private void notifyDelayChildFragment(final boolean isVisibleToUser, int delay) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    List<Fragment> fragments = getChildFragmentManager().getFragments();
                    // The pager is moved before getCurrentItem is read, so visibility goes to the
                    // requested page rather than to page 0.
                    moveSubTabViewPager();
                    int pagerIndex = mViewPager.getCurrentItem();
                    if (fragments != null) {
                        ((BaseChildFragment) fragments.get(pagerIndex)).setUserVisibleHint(isVisibleToUser);
                    }
                }
            }
        }, delay);//delay 후 Runnable 실행
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_coupon_receive, container, false);
        mTabButtonLayout = mRootView.findViewById(R.id.tab_button_layout);

	    if (!checkUserType()) {
	        mTabButtonLayout.addTab(getString(R.string.coupon_uplus));
	    }
        mTabButtonLayout.addTab(getString(R.string.coupon_partner));
        mTabButtonLayout.addTab(getString(R.string.coupon_location_type));

        mViewPager = mRootView.findViewById(R.id.vp_coupon_received);
        // A limit of 3 keeps every page (at most three) alive, so getFragments and
        // getFragment(index) can reach any child page.
        mViewPager.setOffscreenPageLimit(3);

        setupCouponViewPager(mViewPager);
        mTabButtonLayout.setOnButtonTabChangedListener(new TabButtonLayout.OnButtonTabChangedListener() {
            @Override
            public void onButtonTabChanged(int prevPosition, int curPosition) {
                mViewPager.setCurrentItem(curPosition);
                // Named in three-tab numbering: without the own-coupon tab, position 0 is the partner tab.
                int tab = checkUserType() ? curPosition + 1 : curPosition;
                if (tab == 0) {
                    // The content groups carry the previous tab's name, while the event label
                    // names the new tab. For example, moving from partner to location sends
                    // partner in the groups and location in the label. mPreTabName is then set to
                    // the new tab.
                    hashMap.put("content_group", "쿠폰|무료쿠폰|"+mPreTabName);
                    hashMap.put("content_group_level_3", "쿠폰|무료쿠폰|"+mPreTabName);
                    hashMap.put("content_group_level_4", "쿠폰|무료쿠폰|"+mPreTabName);
                    hashMap.put("content_group_level_5", "쿠폰|무료쿠폰|"+mPreTabName);
                    UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap,"","컨텐츠 : "+getString(R.string.coupon_uplus),"");
                    mPreTabName = getString(R.string.coupon_uplus);
                } else if (tab == 1) {
                    hashMap.put("content_group", "쿠폰|무료쿠폰|"+mPreTabName);
                    hashMap.put("content_group_level_3", "쿠폰|무료쿠폰|"+mPreTabName);
                    hashMap.put("content_group_level_4", "쿠폰|무료쿠폰|"+mPreTabName);
                    hashMap.put("content_group_level_5", "쿠폰|무료쿠폰|"+mPreTabName);
                    UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap,"","컨텐츠 : "+getString(R.string.coupon_partner),"");
                    mPreTabName = getString(R.string.coupon_partner);
                } else {
                    hashMap.put("content_group", "쿠폰|무료쿠폰|"+mPreTabName);
                    hashMap.put("content_group_level_3", "쿠폰|무료쿠폰|"+mPreTabName);
                    hashMap.put("content_group_level_4", "쿠폰|무료쿠폰|"+mPreTabName);
                    hashMap.put("content_group_level_5", "쿠폰|무료쿠폰|"+mPreTabName);
                    UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap,"","컨텐츠 : "+getString(R.string.coupon_location_type),"");
                    mPreTabName = getString(R.string.coupon_location_type);
                }
            }
        });

        // The default content group names the own-coupon tab until moveSubTabViewPager or a tab
        // click replaces it.
        setDefaultCommonParam();
        super.onCreateViewInit(mRootView);

        // fragmentVisible is captured now, so a visibility change during the one-second delay is
        // not seen by the runnable.
        notifyDelayChildFragment(fragmentVisible, 1000);

        return mRootView;
    }

    /**
     * The map is shared across calls. screen_info and levels 1 and 2 are set only once, while each
     * tab click overwrites content_group and levels 3 to 5.
     */
    private HashMap hashMap = new HashMap();
    private String mPreTabName = "";

    private void setDefaultCommonParam() {
        UGoogleAnalytics.with(getContext()).setCommonParams();

        hashMap.put("screen_info", "쿠폰");
        hashMap.put("content_group", "쿠폰|무료쿠폰|U_멤버십쿠폰");
        hashMap.put("content_group_level_1", "쿠폰");
        hashMap.put("content_group_level_2", "쿠폰|무료쿠폰");
        hashMap.put("content_group_level_3", "쿠폰|무료쿠폰|U_멤버십쿠폰");
        hashMap.put("content_group_level_4", "쿠폰|무료쿠폰|U_멤버십쿠폰");
        hashMap.put("content_group_level_5", "쿠폰|무료쿠폰|U_멤버십쿠폰");
    }

    private void setupCouponViewPager(ViewPager mViewPager) {
        // Pages are added in the same order as the tab buttons, so a button index works directly
        // as a page index.
        couponReceiveAdapter = new TabPagerAdapter(getChildFragmentManager(), mViewPager.getId());

	    if (!checkUserType()) {
	        couponReceiveAdapter.addFragment(CouponReceiveUplusFragment.newInstance(null), getString(R.string.coupon_uplus));
	    }
        couponReceiveAdapter.addFragment(CouponReceiveRecommendFragment.newInstance(null), getString(R.string.coupon_partner));
        couponReceiveAdapter.addFragment(CouponReceiveLocationTypeFragment.newInstance(null), getString(R.string.coupon_location_type));
        mViewPager.setAdapter(couponReceiveAdapter);
    }

    @Override
    public void onFragmentFirstVisible(View view) {
        super.onFragmentFirstVisible(view);
        // Only the button selection happens here; the pager itself is moved by the delayed
        // runnable through moveSubTabViewPager.
        mTabButtonLayout.initSelectBtn(tabIndexConvert(tabIndex));
    }

    @Override
    public void needRefresh() {
        // Every child page must be a CouponBaseChildFragment, or the cast throws.
        List<Fragment> fragments = couponReceiveAdapter.getFragments();
        for(Fragment fragment : fragments){
            ((CouponBaseChildFragment)fragment).needRefresh();
        }
    }

    public void sendLocation(int type, BaseLocationActivity.Result result, Location location){
        // The location tab's position depends on whether the own-coupon tab is shown
        Fragment fragment = null;
        if (!checkUserType()) {
            fragment = couponReceiveAdapter.getFragment(2);
        } else {
            fragment = couponReceiveAdapter.getFragment(1);
        }

        if(fragment != null && fragment instanceof CouponReceiveLocationTypeFragment){
            ((CouponReceiveLocationTypeFragment) fragment).setLocation(type, result, location);
        }
    }

    // Member status "46" hides the own-coupon tab
    private boolean checkUserType() {
        // TextUtils.equals accepts null, so an unset member status gives false and the own-coupon
        // tab is shown.
        return TextUtils.equals("46", UPreference.getInstance().getMemberStatus()) ? true : false;
    }

    /**
     * With the own-coupon tab hidden, requested tabs 0 and 1 both land on the partner page at position 0,
     * and 2 lands on the location page at position 1. This also seeds mPreTabName for analytics.
     */
    private void moveSubTabViewPager() {

        if (!checkUserType()) {
            // With the own-coupon tab shown, the requested index is used as the page position as
            // is. Index 1 and any value other than 0 or 2 are named as partner.
            switch (tabIndex) {
                case 0 :
                    mPreTabName = getString(R.string.coupon_uplus);
                    break;
                case 2 :
                    mPreTabName = getString(R.string.coupon_location_type);
                    break;
                default :
                    mPreTabName = getString(R.string.coupon_partner);
                    break;
            }
            mViewPager.setCurrentItem(tabIndex, true);
        } else {
            if (tabIndex == 0) {
                mPreTabName = getString(R.string.coupon_partner);
                mViewPager.setCurrentItem(0, true);
            } else {
                // For example, tabIndex 2 gives appIndex 1, the location page, and tabIndex 1
                // gives appIndex 0, the partner page.
                int appIndex = tabIndex - 1;

                if (appIndex == 0) {
                    mPreTabName = getString(R.string.coupon_partner);
                } else {
                    mPreTabName = getString(R.string.coupon_location_type);
                }
                mViewPager.setCurrentItem(appIndex, true);
            }
        }
    }

    /**
     * Applies the same mapping as moveSubTabViewPager to the tab buttons: with the own-coupon tab
     * hidden, 0 and 1 map to 0 and 2 maps to 1.
     */
    private int tabIndexConvert(int tabIndex) {
        if (!checkUserType()) {
            return tabIndex;
        } else {
            if (tabIndex == 0) {
                return 0;
            } else {
                return tabIndex - 1;
            }
        }
    }

    /**
     * Returns an empty string until the delayed runnable or a tab click has set a name.
     */
    public String getCurrentTabName() {
        return mPreTabName;
    }
}
