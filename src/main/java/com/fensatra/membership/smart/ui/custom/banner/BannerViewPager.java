/*
 * A ViewPager for BannerPagerAdapter that starts in the middle of the adapter's huge page range,
 * allows swiping only when there is more than one real banner, and can advance pages on a timer.
 * Callers set the adapter, then call initAutoSliding, then startAutoSliding; starting does nothing
 * until swipe is on and the handler exists. Touch moves pause the timer, and lifting or cancelling
 * restarts it. Listeners receive the real banner index, not the virtual position.
 */
package com.fensatra.membership.smart.ui.custom.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fensatra.membership.smart.ui.custom.HeightWrappingViewPager;
import com.fensatra.membership.smart.util.ULog;

public class BannerViewPager extends HeightWrappingViewPager {
	private static final int CENTER_POSITION_VALUE = 100000;
	
	private BannerHandler mHandler;
	/**
	 * Delay between automatic slides in milliseconds; initAutoSliding replaces it only with a
	 * positive value.
	 */
	private int SLIDE_DELAY_TIME = 5000;

    private int initPosition;
	private boolean mUseSwipe = false;
	private boolean isAutoSliding;

	public BannerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
		// Swipe is switched off first, so any other adapter or a single banner leaves the pager
		// fixed and the touch handlers return false.
		setEnableSwipe(false);
        if(adapter != null && adapter instanceof BannerPagerAdapter) {
        	int realCount = ((BannerPagerAdapter)adapter).getRealCount();
        	if(realCount > 1) {
        		// Starts on a multiple of realCount so the first banner shows, for example
        		// realCount 3 gives 100000 - 1 + 3 = 100002, and 100002 % 3 = 0.
        		initPosition = CENTER_POSITION_VALUE - CENTER_POSITION_VALUE%realCount + realCount;
        		setCurrentItem(initPosition);
					setEnableSwipe(true);
        	}
        }
	}
	
	/**
	 * Implemented by BannerListener and BannerPagerListener, which each forward onPageSelected to
	 * their own abstract method.
	 */
	public interface OnBannerListener {
		public void onPageSelected(int position);
	}

	public static abstract class BannerListener implements OnBannerListener {
		public abstract void onPageChanged(int position);

		@Override
		public void onPageSelected(int position) {
			onPageChanged(position);
		}
	}

	public static abstract class BannerPagerListener implements OnBannerListener {
		public abstract void pageChanged(int position);

		@Override
		public void onPageSelected(int position) {
			pageChanged(position);
		}
	}

	/**
	 * Each call registers another pager listener, so adding the same listener twice reports each
	 * page twice.
	 */
	public void addBannerListener(OnBannerListener bannerListener) {
		addPageChangeListener(bannerListener);
	}

        public void initAutoSliding() {
                initAutoSliding(-1);
        }

        /**
         * Each call creates a new main-looper handler; a delay of 0 or less, as from the
         * no-argument overload, keeps the current delay.
         */
        public void initAutoSliding(int slideDelayTime) {
                isAutoSliding = true;

                mHandler = new BannerHandler(Looper.getMainLooper());
                if(slideDelayTime > 0) {
                        SLIDE_DELAY_TIME = slideDelayTime;
                }
        }

	public void startAutoSliding() {
		// Needs swipe on, which setAdapter grants only for more than one real banner, and a prior
		// initAutoSliding call.
		if(mUseSwipe && isAutoSliding && mHandler != null) {
			mHandler.sendEmptyMessageDelayed(0, SLIDE_DELAY_TIME);
		}
	}

	public void stopAutoSliding() {
		if(mHandler != null && mHandler.hasMessages(0)) {
			mHandler.removeMessages(0);
		}
	}

	private class BannerHandler extends Handler {
		public BannerHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// Pending ticks are cleared before rescheduling; each tick moves one page forward with
			// animation and schedules the next, until stopAutoSliding removes it.
			removeMessages(0);
			setCurrentItem(getCurrentItem() + 1, true);
			sendEmptyMessageDelayed(0, SLIDE_DELAY_TIME);
		}
	}

	private void addPageChangeListener(final OnBannerListener bannerListener) {
		addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Near the end of the virtual range the pager jumps back to initPosition so paging
				// can go on.
				if(position == Integer.MAX_VALUE - 1) {
					setCurrentItem(initPosition);
				}
				if(bannerListener != null && getAdapter() != null && getAdapter() instanceof BannerPagerAdapter) {
					int realCount = ((BannerPagerAdapter)getAdapter()).getRealCount();
					// Reports the real index, for example 100004 % 3 = 2 for three banners.
					bannerListener.onPageSelected(position % realCount);
				}
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
		});
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			// When swipe is off the pager never intercepts, so touches go to the children.
			if (mUseSwipe) {
				// 배너 이미지가 없을 때 pointerIndex out of range 예외가 발생할 수 있음
				return super.onInterceptTouchEvent(ev);
			}
		} catch (IllegalArgumentException e) {
			// Errors from the superclass are logged and the touch is treated as not intercepted.
			ULog.error(e.getMessage());
		} catch (Exception e) {
			ULog.error(e.getMessage());
		}	
		return false;
	}	
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mUseSwipe) {
            if(isAutoSliding) {
                // A move pauses auto sliding and lifting or cancelling schedules the next tick;
                // ACTION_DOWN changes nothing.
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        startAutoSliding();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        stopAutoSliding();
                        break;
                }
            }
			return super.onTouchEvent(ev);
		}
		
		// With swipe off the event is not consumed, so the pager does not page.
		return false;
	}
	
	private void setEnableSwipe(boolean flag) { 
		mUseSwipe = flag;
	}
}
