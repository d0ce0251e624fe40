/*
 * Click listener that pairs a HomeFragment with a String fixed at construction. On every click it
 * passes that same String, then the clicked View, to the fragment's
 * _lambda$setWelcomeMessage$2$com_fensatra_membership_smart_ui_main_HomeFragment method.
 */
package com.fensatra.membership.smart.ui.main;

import android.view.View;

public final /* synthetic */ class HomeFragment$$ExternalSyntheticLambda3 implements View.OnClickListener {
    public final /* synthetic */ HomeFragment f$0;
    public final /* synthetic */ String f$1;

    public /* synthetic */ HomeFragment$$ExternalSyntheticLambda3(HomeFragment homeFragment, String str) {
        this.f$0 = homeFragment;
        this.f$1 = str;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.f$0._lambda$setWelcomeMessage$2$com_fensatra_membership_smart_ui_main_HomeFragment(this.f$1, view);
    }
}
