/*
 * Shows the subscription tab as a web page inside a NestedWebView. onCreateView wires the app
 * bar's offset to the host tab bar, configures the web view with JavaScript, DOM storage, custom
 * clients and a bridge, then loads the URL from SubscribeUtil. reFresh reloads that starting URL,
 * and scrollTop resets the app bar and tab bar together. The host activity must be a
 * HomeTabActivity, because both the offset listener and scrollTop cast to it. Analytics common
 * params are set for the tab each time the view is created.
 */
package com.fensatra.membership.smart.ui.main;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.appbar.AppBarLayout;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.ui.common.BaseFragment;
import com.fensatra.membership.smart.ui.custom.NestedWebView;
import com.fensatra.membership.smart.ui.subscribe.SubscribeUtil;
import com.fensatra.membership.smart.ui.subscribe.SubscribeWebBridge;
import com.fensatra.membership.smart.ui.subscribe.SubscribeWebChromeClinet;
import com.fensatra.membership.smart.ui.subscribe.SubscribeWebViewClient;
import com.fensatra.membership.smart.util.ULog;

import java.util.HashMap;
import java.util.List;

public class SubscribeFragment extends BaseFragment {

    private AppBarLayout mAppBar;
    private View mRootView;
    private Context mContext;

    private NestedWebView mSubscribeTabWebView;

    private HashMap hashMap = new HashMap();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_tab_subscribe, container, false);
        mSubscribeTabWebView = mRootView.findViewById(R.id.subscribe_tab_webview);
        mAppBar = mRootView.findViewById(R.id.app_bar);
        mContext = getContext();
        setupTitleBar();
        setupWebView();
        // Runs after setupWebView so the clients and the bridge are already attached for the first
        // page load.
        mSubscribeTabWebView.loadUrl(SubscribeUtil.getSubScribeUrl(getContext(), null, 0));
        setDefaultCommonParam();
        UGoogleAnalytics.with(mContext).setTabName("구독");
        return mRootView;
    }

    /**
     * Resets the common analytics params, then writes each key both into hashMap and as a common
     * param, with every value set to the same tab-name string.
     */
    private void setDefaultCommonParam(){
        //컨텐츠 공통 파라미터
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", "구독");
        hashMap.put("content_group", "구독");
        hashMap.put("content_group_level_1", "구독");
        hashMap.put("content_group_level_2", "구독");
        hashMap.put("content_group_level_3", "구독");
        hashMap.put("content_group_level_4", "구독");
        hashMap.put("content_group_level_5", "구독");

        UGoogleAnalytics.with(mContext).setCommonParams("screen_info", "구독");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group", "구독");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1", "구독");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2", "구독");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3", "구독");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4", "구독");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5", "구독");
    }

    public void onNeedRefresh(List<Integer> viewType) {

    }

    /**
     * Uses the same null and 0 arguments as the first load, so it returns to the starting page
     * rather than reloading the current one; onCreateView must have run first.
     */
    public void reFresh() {
        mSubscribeTabWebView.loadUrl(SubscribeUtil.getSubScribeUrl(getContext(), null, 0));
    }

    private void setupWebView() {

        mSubscribeTabWebView.getSettings().setJavaScriptEnabled(true);
        mSubscribeTabWebView.getSettings().setTextZoom(100);  // 텍스트 배율 100% 고정
        mSubscribeTabWebView.getSettings().setDomStorageEnabled(true);
        mSubscribeTabWebView.setWebViewClient(new SubscribeWebViewClient(getContext()));
        mSubscribeTabWebView.setWebChromeClient(new SubscribeWebChromeClinet(getContext()));
        SubscribeWebBridge subscribeWebBridge = new SubscribeWebBridge(getContext());
        // The bridge is reachable from page scripts as the global object "subscribe".
        mSubscribeTabWebView.addJavascriptInterface(subscribeWebBridge, "subscribe");
        if (Build.VERSION.SDK_INT >= 19) {
            // This static setting applies to every WebView in the process, not just this one, and
            // the API exists from level 19.
            NestedWebView.setWebContentsDebuggingEnabled(false);
        }


    }

    public void requestLnbRefresh() {
        //do nothing
    }


    /**
     * Expands without animation and reports offset 0, so the tab bar returns to the position that
     * matches a fully expanded app bar.
     */
    public void scrollTop() {
        mAppBar.setExpanded(true, false);
        ((HomeTabActivity)getActivity()).changeBarPostionY(0);
    }

    /**
     * 앱바 오프셋 변화를 탭 바 위치에 반영
     */
    private void setupTitleBar() {
        // verticalOffset is 0 when fully expanded and grows negative as the bar collapses; it is
        // passed on unchanged.
        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                ULog.debug("APP BAR OFFSET:"+verticalOffset);
                ((HomeTabActivity)getActivity()).changeBarPostionY(verticalOffset);
            }
        });
    }
}
