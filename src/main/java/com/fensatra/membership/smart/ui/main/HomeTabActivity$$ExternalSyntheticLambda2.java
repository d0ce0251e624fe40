/*
 * Wraps a second HomeTabActivity setTitleBarVisibility callback as a Runnable, calling it on the
 * activity stored in f$0 whenever the task is run.
 */
package com.fensatra.membership.smart.ui.main;

public final class HomeTabActivity$$ExternalSyntheticLambda2 implements Runnable {
    public final HomeTabActivity f$0;

    public HomeTabActivity$$ExternalSyntheticLambda2(HomeTabActivity homeTabActivity) {
        this.f$0 = homeTabActivity;
    }

    @Override
    public final void run() {
        // Takes no arguments, so any state the callback needs must already be on the activity.
        this.f$0._lambda$setTitleBarVisibility$5$com_fensatra_membership_smart_ui_main_HomeTabActivity();
    }
}
