/*
 * Click listener that captures both a HomeTabActivity and a View, then on each tap calls a
 * setupMyWalletLayout handler with the captured view and the clicked one.
 */
package com.fensatra.membership.smart.ui.main;

import android.view.View;

public final class HomeTabActivity$$ExternalSyntheticLambda8 implements View.OnClickListener {
    public final HomeTabActivity f$0;
    public final View f$1;

    public HomeTabActivity$$ExternalSyntheticLambda8(HomeTabActivity homeTabActivity, View view) {
        this.f$0 = homeTabActivity;
        this.f$1 = view;
    }

    @Override
    public final void onClick(View view) {
        // Argument order matters: the view captured at construction comes first and the clicked
        // view second.
        this.f$0._lambda$setupMyWalletLayout$6$com_fensatra_membership_smart_ui_main_HomeTabActivity(this.f$1, view);
    }
}
