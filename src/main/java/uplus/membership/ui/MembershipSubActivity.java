/*
 * Shows one page URL from the starting intent in a MembershipSubWebView, and uses the passed title
 * when it is non-empty. The page's bridge reports back by calling resultActivity, which returns
 * the result text under EXTRA_RESULT with the given code and finishes.
 */
package uplus.membership.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * A membership sub page (payment authentication) opened by MembershipMainActivity; the page ends
 * it through resultActivity.
 */
public class MembershipSubActivity extends Activity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_RESULT = "result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MembershipSubWebView webView = new MembershipSubWebView(this);
        webView.init(this);
        setContentView(webView);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        String url = getIntent().getStringExtra(EXTRA_URL);
        // With an empty URL nothing loads, and the activity stays open until resultActivity or
        // back ends it.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public void resultActivity(int resultCode, String result) {
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT, result);
        setResult(resultCode, data);
        finish();
    }
}
