/*
 * Loads the URL from the intent in a WebView and checks every navigation for the return scheme.
 * The first such URL, whether it is the start URL or a later redirect, is handed back and ends the
 * screen. Back steps through the WebView's history before cancelling.
 */
package com.wellevel.mylgid.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.nio.charset.StandardCharsets;

/**
 * My LG ID sign-in page (MYLGID_URL) in a WebView. When the page sends the browser to the
 * returnUrl ("das://..."), the screen ends with RESULT_OK and that URL, Base64 (NO_WRAP), as
 * "redirect_url"; backing out ends it with RESULT_CANCELED.
 */
public class ActivityMyLgId extends Activity {

    public static final String EXTRA_URL = "MYLGID_URL";
    public static final String EXTRA_REDIRECT_URL = "redirect_url";
    private static final String RETURN_SCHEME = "das";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Both overloads go through handle: the request form is used on newer API levels, the
        // string form on older ones.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handle(request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handle(url);
            }
        });
        setContentView(webView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // A start URL already in the return scheme finishes the screen at once without loading; a
        // missing URL shows about:blank.
        if (url == null || !handle(url)) {
            webView.loadUrl(url == null ? "about:blank" : url);
        }
    }

    private boolean handle(String url) {
        // The prefix check is exact and case-sensitive, so "das:x" matches and "DAS:x" does not.
        if (url == null || !url.startsWith(RETURN_SCHEME + ":")) {
            return false;
        }
        Intent data = new Intent();
        // NO_WRAP keeps the Base64 value on one line.
        data.putExtra(EXTRA_REDIRECT_URL, Base64.encodeToString(url.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        setResult(RESULT_OK, data);
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
