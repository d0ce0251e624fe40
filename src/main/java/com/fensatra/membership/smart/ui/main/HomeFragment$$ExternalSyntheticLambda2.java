/*
 * Click listener that keeps the HomeFragment passed to its constructor in f$0. It hands each
 * clicked View to that fragment's
 * _lambda$setRecommend$4$com_fensatra_membership_smart_ui_main_HomeFragment method.
 */
package com.fensatra.membership.smart.ui.main;

import android.view.View;

public final /* synthetic */ class HomeFragment$$ExternalSyntheticLambda2 implements View.OnClickListener {
    public final /* synthetic */ HomeFragment f$0;

    public /* synthetic */ HomeFragment$$ExternalSyntheticLambda2(HomeFragment homeFragment) {
        this.f$0 = homeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.f$0._lambda$setRecommend$4$com_fensatra_membership_smart_ui_main_HomeFragment(view);
    }
}
