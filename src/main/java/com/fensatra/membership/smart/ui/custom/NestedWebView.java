package com.fensatra.membership.smart.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** WebView that takes part in nested scrolling, so an enclosing scroll view scrolls with it. */
public class NestedWebView extends WebView {

    public NestedWebView(Context context) {
        super(context);
        setNestedScrollingEnabled(true);
    }

    public NestedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }
}
