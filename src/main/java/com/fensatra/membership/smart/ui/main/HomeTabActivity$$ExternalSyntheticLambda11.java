/*
 * Adapts HomeTabActivity's bottom tab callback to OnActionItemListener, passing each item click's
 * action code and parameter array to the activity held in f$0.
 */
package com.fensatra.membership.smart.ui.main;

import com.fensatra.membership.smart.ui.listener.OnActionItemListener;

public final class HomeTabActivity$$ExternalSyntheticLambda11 implements OnActionItemListener {
    public final HomeTabActivity f$0;

    public HomeTabActivity$$ExternalSyntheticLambda11(HomeTabActivity homeTabActivity) {
        this.f$0 = homeTabActivity;
    }

    @Override
    public final void onItemClick(int action, Object[] params) {
        // The action and params reach the activity unchanged, so their meaning is set by whoever
        // fires onItemClick.
        this.f$0._lambda$setupBottomTabLayout$11$com_fensatra_membership_smart_ui_main_HomeTabActivity(action, params);
    }
}
