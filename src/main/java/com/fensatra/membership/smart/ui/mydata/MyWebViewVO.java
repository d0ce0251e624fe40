/*
 * Holds one stack entry for MyDataWebViewManager, tying a Context to its WebView and its
 * MyDataWebBridge. Only the constructor sets the fields, and there are no setters.
 */
package com.fensatra.membership.smart.ui.mydata;

import android.content.Context;
import android.webkit.WebView;

class MyWebViewVO {

    private Context context;
    private WebView webView;
    private MyDataWebBridge bridge;

    public MyWebViewVO(Context context, WebView webView, MyDataWebBridge brigde) {
        this.webView = webView;
        this.context = context;
        this.bridge = brigde;
    }

    public WebView getWebView() {
        return webView;
    }

    public Context getContext() {
        return context;
    }

    public MyDataWebBridge getBridge() { return bridge; }

}
