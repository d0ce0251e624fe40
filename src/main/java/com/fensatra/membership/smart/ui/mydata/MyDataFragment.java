/*
 * Fragment that hosts the page in a WebView with the secure keypad inherited from KeypadFragment.
 * onCreateView inflates the layout and sets up the WebView, registering a bridge with
 * MyDataWebViewManager and exposing it to JavaScript, then hands the manager's current WebView and
 * the keypad views to setKeypadLayout. setBundleData must run before onCreateView, because the
 * bridge flag depends on whether a URL was passed. onStart loads the start address once per
 * instance, built by initURL from preferences and bundle values.
 */
package com.fensatra.membership.smart.ui.mydata;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.util.Base64Util;
import com.fensatra.membership.smart.util.ULog;
import com.fensatra.membership.smart.util.Utility;

import java.util.HashMap;

public class MyDataFragment extends KeypadFragment {
    private static final String TAG = "MYDATA";
    private View mRootView;
    /**
     * These view fields are separate from the superclass's fields; the keypad works on the views
     * passed through setKeypadLayout.
     */
    private WebView mWebView;
    private FrameLayout mMainFrame;
    /**
     * Positional placeholders for user id, confirmation code and membership level, filled by
     * initURL.
     */
    private String URL_QUERY_STRING = "mbcmMbrNo=%1$s&cnfmCodeValue=%2$s&mbshGrcd=%3$s";
    private String url = null;
    private boolean isFirst = true;
    private Context mContext;
    /**
     * Static, so the last address built is shared by every instance until initURL or reLoad
     * rebuilds it.
     */
    private static String targetURL = "";
    private String mMyDataCode;
    private String mMembershipLevel;
    private String extraLinkUrl = null;
    private FrameLayout mKeypadContainer;
    private RelativeLayout mKeypadBalloon;
    private HashMap hashMap = new HashMap();
    private int targetTest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_mydata_page, container, false);
        mMainFrame = mRootView.findViewById(R.id.main_frame);
        mWebView = mRootView.findViewById(R.id.mydata_webview);
        mContext = getContext();
        mKeypadContainer = mRootView.findViewById(R.id.keypadContainer);
        mKeypadBalloon = mRootView.findViewById(R.id.keypadBalloon);
        setupWebView();
        setDefaultCommonParam();
        UGoogleAnalytics.with(mContext).setTabName("\uae08\uc735");
        return mRootView;
    }

    private void setDefaultCommonParam() {
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", "금융");
        hashMap.put("content_group", "금융");
        hashMap.put("content_group_level_1", "금융");
        hashMap.put("content_group_level_2", "금융");
        hashMap.put("content_group_level_3", "금융");
        hashMap.put("content_group_level_4", "금융");
        hashMap.put("content_group_level_5", "금융");
        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
    }

    public void setBundleData(Bundle target) {
        setArguments(target);
        // Any of these may be null; a non-null URL later overrides the built address.
        url = target.getString("URL");
        extraLinkUrl = target.getString(MyDataConstant.KEY_MYDATA_TARGET_PUSH);
        mMyDataCode = target.getString(MyDataConstant.KEY_MYDATA_CODE);
        mMembershipLevel = target.getString(MyDataConstant.KEY_MYDATA_CARDLEVEL);
    }

    @SuppressLint("JavascriptInterface")
    private void setupWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setTextZoom(100);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new MyDataWebViewClient(mContext));
        mWebView.setWebChromeClient(new MyDataWebChromeClinet(mContext));
        MyDataWebBridge webBridge;
        // The bridge gets true when no URL was passed in, and false for a page given by URL.
        if (url == null) {
            webBridge = new MyDataWebBridge(this, true, URL_QUERY_STRING);
            MyDataWebViewManager.getInstance().addWebView(mContext, mWebView, webBridge);
        } else {
            webBridge = new MyDataWebBridge(this, false, URL_QUERY_STRING);
            MyDataWebViewManager.getInstance().addWebView(mContext, mWebView, webBridge);
        }
        // Page scripts reach the bridge under the name exposedapi.
        mWebView.addJavascriptInterface(webBridge, MyDataConstant.SCRIPT_INTERFACE_NAME);
        // The debugging switch exists only from API 19, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
        setKeypadLayout(MyDataWebViewManager.getInstance().getCurrentWebView(), mKeypadContainer, mKeypadBalloon);
    }

    @Override
    public void onStart() {
        super.onStart();
        // isFirst keeps later onStart calls, for example after returning from another screen, from
        // reloading the page.
        if (isFirst) {
            initURL();
            ULog.debug(targetURL);
            mWebView.loadUrl(targetURL);
            isFirst = false;
        }
    }

    private void initURL() {
        // The query is Base64 URL-safe encoded as one params value. With no push link the result
        // is server?params=<encoded>&home=H0; with a link it becomes home=H1 plus the encoded
        // targetParams.
        String params = String.format(URL_QUERY_STRING, UPreference.getInstance().getUserId(), mMyDataCode, mMembershipLevel);
        params = Base64Util.encodeSafeUrl(params);
        targetURL = Utility.getMyDataServerUrl(mContext, "8080") + "?params=" + params;
        if (extraLinkUrl != null) {
            targetURL += "&home=H1&targetParams=" + Base64Util.encodeSafeUrl(extraLinkUrl);

        } else {
            targetURL += "&home=H0";
        }

        // A URL from the bundle replaces the built address entirely.
        if (url != null) {
            targetURL = url;
        }
    }

    /**
     * Rebuilds the address from current preferences and loads it, ignoring isFirst.
     */
    public void reLoad() {
        initURL();
        ULog.debug(targetURL);
        mWebView.loadUrl(targetURL);
    }

    @Override
    public boolean hideKeypad() {
        return super.hideKeypad();
    }

    public void requestLnbRefresh() {

    }
}
