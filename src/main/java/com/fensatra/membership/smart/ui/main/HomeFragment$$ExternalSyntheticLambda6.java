/*
 * Banner listener that holds a HomeFragment and an int set at construction. On each onPageSelected
 * call it passes that fixed int first and the newly selected page index second to
 * _lambda$setupBannerPager$3$com_fensatra_membership_smart_ui_main_HomeFragment.
 */
package com.fensatra.membership.smart.ui.main;

import com.fensatra.membership.smart.ui.custom.banner.BannerViewPager;

public final /* synthetic */ class HomeFragment$$ExternalSyntheticLambda6 implements BannerViewPager.OnBannerListener {
    public final /* synthetic */ HomeFragment f$0;
    public final /* synthetic */ int f$1;

    public /* synthetic */ HomeFragment$$ExternalSyntheticLambda6(HomeFragment homeFragment, int i) {
        this.f$0 = homeFragment;
        this.f$1 = i;
    }

    @Override // com.fensatra.membership.smart.ui.custom.banner.BannerViewPager.OnBannerListener
    public final void onPageSelected(int i) {
        this.f$0._lambda$setupBannerPager$3$com_fensatra_membership_smart_ui_main_HomeFragment(this.f$1, i);
    }
}
