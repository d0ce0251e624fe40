/*
 * Shows one terms document in a WebView. onCreate reads the document id, title and type from the
 * Intent extras, sets the action bar title, hides the previous-term button and loads a page built
 * from the server URL and that id. A progress dialog opens before each load and closes in
 * DefaultWebViewClient.onPageFinished. The confirm button simply closes the screen. Analytics
 * common parameters and a screen view are registered under the header title.
 */
package com.fensatra.membership.smart.ui.center;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.RestApi;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.util.Utility;

import java.util.HashMap;

/**
 *  1. X 또는 이전/다음 버튼이 없으며 확인버튼만 있음
 *  2. Web view에 화면 렌더링 담당한다.
 */
public class AgreementDetailActivity extends BaseActivity implements View.OnClickListener {

    private WebView mWebView;

    private final String TERM_TYPE_PRIVACY = "10";
    private Context mContext;
    /**
     * Raw map of analytics parameters passed to setCommonParams, filled once per onCreate.
     */
    private HashMap hashMap = new HashMap();
    private String moduleName="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement_detail);

        Intent getIntent = getIntent();
        final String keyUrl = getIntent.getStringExtra("key_id");// key_title, key_type
        String headerTitle = getIntent.getStringExtra("key_title");
        String termsType = getIntent.getStringExtra("key_type");

        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, headerTitle);
        mWebView = (WebView) findViewById(R.id.webview);

        View PrevTerm = findViewById(R.id.btn_previous_term);
        PrevTerm.setVisibility(View.GONE);

        View confirm = findViewById(R.id.btn_confirm);
        confirm.setOnClickListener(this);

        // setupWebview must run before loadUrl so that the custom WebViewClient is in place to
        // dismiss the progress dialog when the first page finishes.
        setupWebview();
        loadUrl(keyUrl);

        // mContext and moduleName are set before setDefaultCommonParam, which reads both of them.
        mContext = this;
        moduleName = headerTitle;
        setDefaultCommonParam();
        UGoogleAnalytics.with(mContext).setAppScreenView(headerTitle);

    }

    /**
     * 분석을 위한 공통파라미터 설정을 한다.
     */
    private void setDefaultCommonParam() {
        UGoogleAnalytics.with(mContext).setCommonParams();

        hashMap.put("screen_info", moduleName);

        hashMap.put("content_group", "고객센터|이용약관");
        hashMap.put("content_group_level_1", "고객센터");
        hashMap.put("content_group_level_2", "고객센터|이용약관");
        hashMap.put("content_group_level_3", "고객센터|이용약관");
        hashMap.put("content_group_level_4", "고객센터|이용약관");
        hashMap.put("content_group_level_5", "고객센터|이용약관");

        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
    }

    /**
     * The server URL from RestApi.getServerUrl fills the first placeholder of the page format
     * string, and the id fills the second.
     */
    private void loadUrl(String id) {
        final String url = String.format(getString(R.string.mobileWeb_usimwallet_provision_total_view_page),
                RestApi.getServerUrl(this),
                id);

        showProgressDialog(true);
        mWebView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btn_confirm:
                finish(); // 확인을 누르면 화면을 닫도록 한다.
                break;
        }
    }

    private void setupWebview() {
        WebSettings settings = mWebView.getSettings();
        // Fixes the page's text zoom at 100 percent.
        settings.setTextZoom(100);

        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new DefaultWebViewClient());

        mWebView.setHorizontalScrollBarEnabled(false);
        Utility.setDefaultWebviewSetting(mWebView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1015 with RESULT_OK reloads the view with the returned key_id.
        // Any other result leaves the page as it is.
        if(requestCode == 1015) {
            if (resultCode == RESULT_OK) {
                final String keyUrl = data.getStringExtra("key_id");

                loadUrl(keyUrl);
            }
        }
    }

    private class DefaultWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap fav) {

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 공통 HTTP 헤더를 붙여 현재 WebView에서 직접 로드한다.
            view.loadUrl(url, Utility.getHttpHeader(AgreementDetailActivity.this));
            // Returning true tells the WebView the navigation is already handled, so it does not
            // load the URL a second time without the headers.
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            dismissProgressDialog();
        }
    }
}
