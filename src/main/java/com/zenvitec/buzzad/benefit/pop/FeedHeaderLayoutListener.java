/*
 * Measures the toolbar header once after its first layout, then ties the feed fragment's header
 * animation to the view model's tab visibility. It stores the height in the host's feedHeight
 * field and asks the host for an offset listener when tabs are visible, or a scroll listener when
 * they are not.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment;

class FeedHeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PopContentActivity host;

    FeedHeaderLayoutListener(PopContentActivity host) {
        this.host = host;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first makes this a one-shot listener, so the height is read and the
        // observer added only once; the older method name covers API levels below 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            host.toolbarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            host.toolbarLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        host.feedHeight = host.toolbarLayout.getHeight();

        host.viewModel.isTabVisible().observe(host, visible -> applyHeaderAnimation(visible));
    }

    private void applyHeaderAnimation(Boolean visible) {
        FeedFragment feedFragment = (FeedFragment)host.getSupportFragmentManager().findFragmentById(R.id.feedFragment);
        if (feedFragment != null) {
            if (visible) {
                feedFragment.setFeedHeaderAnimationSettings(host.createOffsetListener(), host.feedHeight);
            } else {
                feedFragment.setFeedHeaderAnimationSettings(host.createScrollListener(), host.feedHeight);
            }
        }
    }
}
