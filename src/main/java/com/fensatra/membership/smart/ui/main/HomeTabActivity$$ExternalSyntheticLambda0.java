/*
 * Forwards each animation frame of a ValueAnimator to the HomeTabActivity held in f$0, so that
 * activity's setBgDim callback can read the animator's current value.
 */
package com.fensatra.membership.smart.ui.main;

import android.animation.ValueAnimator;

public final class HomeTabActivity$$ExternalSyntheticLambda0 implements ValueAnimator.AnimatorUpdateListener {
    public final HomeTabActivity f$0;

    public HomeTabActivity$$ExternalSyntheticLambda0(HomeTabActivity homeTabActivity) {
        this.f$0 = homeTabActivity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Passes the animator itself, so the activity can read the current animated value on every
        // frame.
        this.f$0._lambda$setBgDim$10$com_fensatra_membership_smart_ui_main_HomeTabActivity(valueAnimator);
    }
}
