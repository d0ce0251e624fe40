package com.fensatra.membership.smart.ui.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows the app's activities (registered by UPayApplication) to tell when the app comes back
 * to the foreground after all its screens had stopped. isReturnedForground answers true once per
 * such return, so the first screen resumed then shows the app lock.
 */
public class LifecycleCallback implements Application.ActivityLifecycleCallbacks {

    private static final LifecycleCallback sInstance = new LifecycleCallback();

    private int mStartedCount = 0;
    private boolean mWentBackground = false;
    private boolean mReturnedForeground = false;

    public static LifecycleCallback getInstance() {
        return sInstance;
    }

    public boolean isReturnedForground() {
        boolean returned = mReturnedForeground;
        mReturnedForeground = false;
        return returned;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (mStartedCount == 0 && mWentBackground) {
            mReturnedForeground = true;
            mWentBackground = false;
        }
        mStartedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStartedCount--;
        if (mStartedCount <= 0) {
            mStartedCount = 0;
            mWentBackground = !activity.isChangingConfigurations();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
