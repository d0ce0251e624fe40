/*
 * Runnable holding a HomeFragment$8 instance and an int captured at creation. Its run method calls
 * _lambda$onLayoutChange$0$com_fensatra_membership_smart_ui_main_HomeFragment$8 with that int, so
 * the value used is the one known when the Runnable was made.
 */
package com.fensatra.membership.smart.ui.main;

public final /* synthetic */ class HomeFragment$8$$ExternalSyntheticLambda0 implements Runnable {
    public final /* synthetic */ HomeFragment$8 f$0;
    public final /* synthetic */ int f$1;

    public /* synthetic */ HomeFragment$8$$ExternalSyntheticLambda0(HomeFragment$8 layoutChangeListener, int i) {
        this.f$0 = layoutChangeListener;
        this.f$1 = i;
    }

    public final void run() {
        this.f$0._lambda$onLayoutChange$0$com_fensatra_membership_smart_ui_main_HomeFragment$8(this.f$1);
    }
}
