package com.fensatra.membership.smart.ui.coupon;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;

/**
 * The coupon store's apply page, where a shop coupon is bought (apply type "1") or given as a gift
 * ("2"). It opens the store page for the store id in a web view; a membership user's barcode
 * goes along so the store can give the membership discount.
 */
public class StoreCouponApplyActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_coupon_apply);

        String storeId = getIntent().getStringExtra("key_store_id");
        String applyType = getIntent().getStringExtra("key_store_apply_type");
        String umSerial = getIntent().getStringExtra("key_store_apply_mumid");

        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE,
                "2".equals(applyType) ? R.string.store_coupon_apply_gift : R.string.store_coupon_apply_buy);

        mWebView = (WebView) findViewById(R.id.wv_store_coupon_apply);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());

        Uri.Builder url = Uri.parse(getString(R.string.store_coupon_apply_url)).buildUpon()
                .appendQueryParameter("StoreId", storeId == null ? "" : storeId)
                .appendQueryParameter("ApplyType", applyType == null ? "" : applyType);
        if (!TextUtils.isEmpty(umSerial)) url.appendQueryParameter("MumId", umSerial);
        mWebView.loadUrl(url.build().toString());
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
