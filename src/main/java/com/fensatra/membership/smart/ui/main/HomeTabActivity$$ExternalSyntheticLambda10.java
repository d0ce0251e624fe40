/*
 * Relays NestedScrollView scroll changes, with the new and old X and Y offsets, to a static
 * HomeTabActivity handler together with a View captured at creation.
 */
package com.fensatra.membership.smart.ui.main;

import android.view.View;

import androidx.core.widget.NestedScrollView;

public final class HomeTabActivity$$ExternalSyntheticLambda10 implements NestedScrollView.OnScrollChangeListener {
    /**
     * Captured when the listener is built and handed to the static handler unchanged on every
     * scroll event.
     */
    public final View f$0;

    public HomeTabActivity$$ExternalSyntheticLambda10(View view) {
        this.f$0 = view;
    }

    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        HomeTabActivity._lambda$setupMyWalletLayout$9(this.f$0, nestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY);
    }
}
