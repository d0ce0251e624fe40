/*
 * Drives the reward toast started by FeedFragment.showToast: it makes the view visible when the
 * show-in animation starts and, once it ends, waits three seconds before asking the fragment to
 * play the hide animation.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

class ToastAnimationListener implements Animation.AnimationListener {
    final FeedFragment fragment;
    final View toastView;

    ToastAnimationListener(FeedFragment fragment, View toastView) {
        this.fragment = fragment;
        this.toastView = toastView;
    }

    private void hideToast(View view) {
        fragment.hideToastView(view);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        toastView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        toastView.clearAnimation();
        // The delay is 3000 ms; by then hideToastView returns early if the fragment has lost its
        // view.
        new Handler().postDelayed(() -> hideToast(toastView), 3000);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // do nothing
    }
}
