/*
 * A ViewPager for looping banners that accepts swipes only when its adapter is a
 * BannerPagerAdapter with more than one real page. setAdapter starts such a pager at a large
 * position aligned to the first real page. Banner listeners map each selected position back to a
 * real index with modulo realCount.
 */
package com.fensatra.membership.smart.ui.custom.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class BannerCouponViewPager extends ViewPager {

    private static final int CENTER_POSITION_VALUE = 100000;
    private boolean mUseSwipe = false;
    /**
     * Start position computed in setAdapter; selecting position Integer.MAX_VALUE - 1 jumps back
     * to it.
     */
    private int initPosition;

    public BannerCouponViewPager(Context context) {
        super(context);
    }

    public BannerCouponViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // Swipe is off by default and is turned on below only for a looping adapter with several
        // pages.
        setEnableSwipe(false);

        if (adapter != null) {
            if (adapter instanceof BannerPagerAdapter) {
                int realCount = ((BannerPagerAdapter) adapter).getRealCount();
                if (realCount > 1) {
                    // start near the middle, aligned to the first real page
                    int centerPosition = CENTER_POSITION_VALUE;
                    // Example with realCount 3: 100000 % 3 = 1, so 100000 - 1 + 3 = 100002, and
                    // 100002 % 3 = 0 puts the pager on real page 0.
                    setCurrentItem(centerPosition - (centerPosition % realCount) + realCount);
                    initPosition = centerPosition - (centerPosition % realCount) + realCount;
                    setEnableSwipe(true);
                }
            }
        }
    }


    /**
     * Each call registers another page change listener; none are ever removed.
     */
    public void addBannerListener(OnBannerListener listener) {
        addPageChangeListener(listener);
    }

    private void addPageChangeListener(final OnBannerListener listener) {

        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int selectPosition) {

                if (selectPosition == Integer.MAX_VALUE - 1) {
                    setCurrentItem(initPosition);
                }

                if (listener != null && getAdapter() != null && getAdapter() instanceof BannerPagerAdapter) {
                    int realCount = ((BannerPagerAdapter) getAdapter()).getRealCount();
                    // Reduces the large adapter position to a real page index, so 100004 with
                    // realCount 3 reports 2.
                    listener.onPageSelected(selectPosition % realCount);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    private void setEnableSwipe(boolean enableSwipe) {
        mUseSwipe = enableSwipe;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With swipe off, returning false means the pager neither intercepts nor handles drags.
        return mUseSwipe ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mUseSwipe ? super.onTouchEvent(ev) : false;
    }


    public interface OnBannerListener {
        void onPageSelected(int position);
    }

}
