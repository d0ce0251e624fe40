/*
 * Activity-result callback bound to a HomeFragment. It casts the delivered result to a Map and
 * passes it to _lambda$new$1$com_fensatra_membership_smart_ui_main_HomeFragment, so a result that
 * is not a Map throws ClassCastException.
 */
package com.fensatra.membership.smart.ui.main;

import androidx.activity.result.ActivityResultCallback;

import java.util.Map;

public final /* synthetic */ class HomeFragment$$ExternalSyntheticLambda4 implements ActivityResultCallback {
    public final /* synthetic */ HomeFragment f$0;

    public /* synthetic */ HomeFragment$$ExternalSyntheticLambda4(HomeFragment homeFragment) {
        this.f$0 = homeFragment;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        this.f$0._lambda$new$1$com_fensatra_membership_smart_ui_main_HomeFragment((Map) obj);
    }
}
