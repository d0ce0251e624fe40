/*
 * Hosts a web page inside a nested web view and builds the address it loads from the signed-in
 * user's id plus values passed in the fragment arguments. onCreateView reads the arguments and
 * wires the app bar, the web view, its bridge, the keypad area and the analytics labels. onStart
 * then loads the page once per created view, while reLoad rebuilds and loads the address on
 * demand. The app bar's vertical offset is forwarded to the host activity, which is cast to
 * HomeTabActivity and so must be one.
 */
package com.fensatra.membership.smart.ui.main;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.custom.NestedWebView;
import com.fensatra.membership.smart.ui.mydata.KeypadFragment;
import com.fensatra.membership.smart.ui.mydata.MyDataWebBridge;
import com.fensatra.membership.smart.ui.mydata.MyDataWebChromeClinet;
import com.fensatra.membership.smart.ui.mydata.MyDataWebViewClient;
import com.fensatra.membership.smart.ui.mydata.MyDataWebViewManager;
import com.fensatra.membership.smart.util.Base64Util;
import com.fensatra.membership.smart.util.ULog;
import com.fensatra.membership.smart.util.Utility;

import java.util.HashMap;

public class MyDataTabFragment extends KeypadFragment {

    private static final String TAG = "MYDATA";

    private AppBarLayout mAppBar;

    private Context mContext;
    private View mRootView;
    private NestedWebView mWebView;
    private FrameLayout mKeypadContainer;
    private RelativeLayout mKeypadBalloon;

    /**
     * Three positional placeholders, filled in initURL in the order user id, code, membership
     * level; the same pattern is also handed to the web bridge.
     */
    private String URL_QUERY_STRING = "mbcmMbrNo=%1$s&cnfmCodeValue=%2$s&mbshGrcd=%3$s";
    private String mMyDataCode;
    private String mMembershipLevel;
    private String url = null;
    /**
     * Static, so the last address built by any instance is kept and shared across all instances.
     */
    private static String targetURL = "";

    /**
     * Reset to true in every onCreateView so a recreated view loads its page on the next onStart,
     * then cleared after that first load.
     */
    private boolean isFirst = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_tab_mydata, container, false);
        mWebView = mRootView.findViewById(R.id.mydata_webview);
        mContext = getContext();

        mKeypadContainer = mRootView.findViewById(R.id.keypadContainer);
        mKeypadBalloon = mRootView.findViewById(R.id.keypadBalloon);

        mAppBar = mRootView.findViewById(R.id.app_bar);

        if (getArguments() != null) {
            readBundleData(getArguments());
        }
        isFirst = true;

        setupTitleBar();
        setupWebView();
        setDefaultCommonParam();
        UGoogleAnalytics.with(mContext).setTabName("\uae08\uc735");
        return mRootView;
    }

    /**
     * Raw-typed map filled by setDefaultCommonParam; all seven keys it sets carry the same label.
     */
    private HashMap hashMap = new HashMap<>();

    private void setDefaultCommonParam() {
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", "\uae08\uc735");
        hashMap.put("content_group", "\uae08\uc735");
        hashMap.put("content_group_level_1", "\uae08\uc735");
        hashMap.put("content_group_level_2", "\uae08\uc735");
        hashMap.put("content_group_level_3", "\uae08\uc735");
        hashMap.put("content_group_level_4", "\uae08\uc735");
        hashMap.put("content_group_level_5", "\uae08\uc735");
        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
    }

    /**
     * Stores the bundle as the fragment arguments and parses it at once; if the view already
     * exists, the new values only take effect once reLoad rebuilds the address.
     */
    public void setBundleData(Bundle args) {
        setArguments(args);
        readBundleData(args);
    }

    /**
     * A missing key leaves its field null; a null url is what makes initURL compose the address
     * instead of using a given one.
     */
    private void readBundleData(Bundle args) {
        url = args.getString("URL");
        extraLinkUrl = args.getString("extraLinkUrl");
        mMyDataCode = args.getString("key_mydata_code");
        mMembershipLevel = args.getString("key_mydata_cardlevel");
    }

    private void setupWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Fixes page text at 100 percent so the system font size setting does not rescale the web
        // content.
        mWebView.getSettings().setTextZoom(100);
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.setWebViewClient(new MyDataWebViewClient(mContext));
        mWebView.setWebChromeClient(new MyDataWebChromeClinet(mContext));
        MyDataWebBridge webViewBridge;
        // The bridge flag is true only when no URL argument was given; both branches register the
        // view and bridge with the shared manager in the same way.
        if (url == null) {
            webViewBridge = new MyDataWebBridge(MyDataTabFragment.this, true, URL_QUERY_STRING);
            MyDataWebViewManager.getInstance().addWebView(mContext, mWebView, webViewBridge);
        } else {
            webViewBridge = new MyDataWebBridge(MyDataTabFragment.this, false, URL_QUERY_STRING);
            MyDataWebViewManager.getInstance().addWebView(mContext, mWebView, webViewBridge);
        }
        mWebView.addJavascriptInterface(webViewBridge, "exposedapi");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            NestedWebView.setWebContentsDebuggingEnabled(false);
        }

        // The keypad is bound to the web view the manager reports as current, not to mWebView
        // directly.
        setKeypadLayout(MyDataWebViewManager.getInstance().getCurrentWebView(), mKeypadContainer, mKeypadBalloon);
    }

    public void requestLnbRefresh() {
    }

    @Override
    public void onStart() {
        super.onStart();

        // Later onStart calls, for example after returning from another screen, do not reload the
        // page.
        if (isFirst) {
            initURL();
            ULog.debug(targetURL);
            mWebView.loadUrl(targetURL);
            isFirst = false;
        }
    }

    private String extraLinkUrl = null;

    private void initURL() {
        // Example: user id U1, code C2 and level 30 give mbcmMbrNo=U1&cnfmCodeValue=C2&mbshGrcd=30
        // before encoding; a null code or level is written as the text null by String.format.
        String params = String.format(URL_QUERY_STRING, UPreference.getInstance().getUserId(), mMyDataCode, mMembershipLevel);
        params = Base64Util.encodeSafeUrl(params);

        targetURL = Utility.getMyDataServerUrl(mContext, "8080") + "?params=" + params;
        // With an extra link, home=H1 and the encoded link are appended; without one, home=H0 is
        // appended.
        if (extraLinkUrl != null) {
            targetURL = targetURL + "&home=H1&targetParams=" + Base64Util.encodeSafeUrl(extraLinkUrl);
        } else {
            targetURL += "&home=H0";
        }

        // A URL passed in the arguments replaces the composed address completely, so the params
        // and home values are dropped.
        if (url != null) {
            targetURL = url;
        }
    }

    /**
     * Unlike onStart, this rebuilds and loads every time, regardless of isFirst.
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

    /**
     * Expands the app bar without animation and reports offset 0 to the host activity so its bar
     * position matches.
     */
    public void scrollTop() {
        mAppBar.setExpanded(true, false);

        ((HomeTabActivity) getActivity()).changeBarPostionY(0);
    }

    private void setupTitleBar() {
        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                ULog.debug("APP BAR OFFSET:" + verticalOffset);
                ((HomeTabActivity) getActivity()).changeBarPostionY(verticalOffset);
            }
        });
    }
}
