/*
 * Click listener that forwards a tapped View to another of HomeTabActivity's setupMyWalletLayout
 * handlers, using the activity kept in f$0.
 */
package com.fensatra.membership.smart.ui.main;

import android.view.View;

public final class HomeTabActivity$$ExternalSyntheticLambda4 implements View.OnClickListener {
    public final HomeTabActivity f$0;

    public HomeTabActivity$$ExternalSyntheticLambda4(HomeTabActivity homeTabActivity) {
        this.f$0 = homeTabActivity;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is passed through unchanged to the activity's handler.
        this.f$0._lambda$setupMyWalletLayout$8$com_fensatra_membership_smart_ui_main_HomeTabActivity(view);
    }
}
