/*
 * Methods here are exposed to page JavaScript. The WebView calls them on a background thread, so
 * each one posts its work to a main-looper Handler before touching activities or starting intents.
 */
package com.fensatra.membership.smart.ui.subscribe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

public class SubscribeWebBridge {


    private Context mContext;

    private Handler mHandler;

    public SubscribeWebBridge(Context context) {
        mContext = context;
        // mHandler is always null at this point in a new instance, so every bridge gets its own
        // main-thread handler.
        if(mHandler == null) mHandler = new Handler(Looper.getMainLooper());
    }


    @JavascriptInterface
    public void pluginSubScribeOpenServiceMain() {
        mHandler.post(new Runnable() {


            @Override
            public void run() {
                SubscribeLauncher.executeSubscribe(mContext, null);
            }
        });
    }
    @JavascriptInterface
    public void pluginSubScribeCloseServiceMain() {
        // The finish step casts mContext to Activity; SubscribeMainActivity passes itself, so this
        // closes that screen.
        mHandler.post(new Runnable() {


            @Override
            public void run() {
                ((Activity)mContext).finish();
            }
        });
    }

    @JavascriptInterface
    public void pluginSubScribeOpenWebBrowser(final String finalUrl) {

        // A null or empty URL is dropped silently, and no intent is posted.
        if(!TextUtils.isEmpty(finalUrl)) {
            mHandler.post(new Runnable() {


                @Override
                public void run() {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl));
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
