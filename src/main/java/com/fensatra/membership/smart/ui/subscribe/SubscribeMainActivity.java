/*
 * Hosts the subscription web page in a WebView. It wires up the URL-routing client, the alert and
 * progress client, and the JavaScript bridge, then loads the URL built by SubscribeUtil. Back
 * presses walk the WebView history before closing the activity.
 */
package com.fensatra.membership.smart.ui.subscribe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.ui.common.BaseActivity;

public class SubscribeMainActivity extends BaseActivity {



    private WebView mSubscribeWebView;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_subscribe_main);
        mSubscribeWebView = (WebView)findViewById(R.id.subscribe_main_webview);
        // The clients and the bridge must be attached before loadUrl; otherwise the first page
        // would load without script access or URL routing.
        setupWebView();
        Bundle param = getIntent().getExtras();
        // The menu type is always SERVICE_MAIN here, so the loaded URL ends in "/main".
        // getSubScribeUrl does not read the bundle.
        mSubscribeWebView.loadUrl(SubscribeUtil.getSubScribeUrl(mContext, param, SubscribeConstant.SUBSCRIBE_MENUTYPE_SERVICE_MAIN));
        mContext   = this;

        UGoogleAnalytics.with(this).setAppScreenView("구독");
    }

    /*
     * 웹 설정
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView()
    {
        // JavaScript must be enabled for the page to call the methods of the bridge registered
        // below.
        mSubscribeWebView.getSettings().setJavaScriptEnabled(true);

        mSubscribeWebView.getSettings().setTextZoom(100); 				//webView 내부 글자 크기를 100% 로 조정한다.
        mSubscribeWebView.getSettings().setDomStorageEnabled(true);		//LocalStorage를 활성화 시킨다.
        mSubscribeWebView.setWebViewClient(new SubscribeWebViewClient(mContext));
        mSubscribeWebView.setWebChromeClient(new SubscribeWebChromeClinet(mContext));
        SubscribeWebBridge subscribeWebBridge = new SubscribeWebBridge(mContext);
        // Page script reaches the bridge as window.subscribe.pluginSubScribeOpenServiceMain() and
        // so on.
        mSubscribeWebView.addJavascriptInterface(subscribeWebBridge, SubscribeConstant.SCRIPT_INTERFACE_NAME);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            // Turns off remote inspection of this WebView on API 19 and above, where the call
            // exists.
            WebView.setWebContentsDebuggingEnabled(false);
        }
    }



    @Override
    public void onBackPressed()
    {
        // Steps back one page when there is history. SubscribeWebViewClient clears that history
        // after a host-lookup error, which makes the next back press close the screen.
        if (mSubscribeWebView != null && mSubscribeWebView.canGoBack())
        {
            mSubscribeWebView.goBackOrForward(-1); //이전페이지로
            return;
        }
        super.onBackPressed(); //종료
        finish();	//back key 종료
    }


}
