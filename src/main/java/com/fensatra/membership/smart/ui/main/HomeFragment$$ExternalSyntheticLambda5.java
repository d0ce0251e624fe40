/*
 * Scroll listener for a NestedScrollView. It forwards the view and its four positions unchanged,
 * in the order scrollX, scrollY, oldScrollX, oldScrollY, to the HomeFragment's
 * _lambda$setupTitleBar$0$com_fensatra_membership_smart_ui_main_HomeFragment method.
 */
package com.fensatra.membership.smart.ui.main;

import androidx.core.widget.NestedScrollView;

public final /* synthetic */ class HomeFragment$$ExternalSyntheticLambda5 implements NestedScrollView.OnScrollChangeListener {
    public final /* synthetic */ HomeFragment f$0;

    public /* synthetic */ HomeFragment$$ExternalSyntheticLambda5(HomeFragment homeFragment) {
        this.f$0 = homeFragment;
    }

    @Override // androidx.core.widget.NestedScrollView.OnScrollChangeListener
    public final void onScrollChange(NestedScrollView nestedScrollView, int i, int i2, int i3, int i4) {
        this.f$0._lambda$setupTitleBar$0$com_fensatra_membership_smart_ui_main_HomeFragment(nestedScrollView, i, i2, i3, i4);
    }
}
