/*
 * Loads a URL into an embedded WebView beneath an optional title, with a single close button in
 * the center. The left and right buttons and their dividers are hidden. Pressing close dismisses
 * the dialog and reports BUTTON_CENTER to the listener.
 */
package com.fensatra.membership.smart.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.util.Utility;

public class WebviewDialog extends BaseDialog implements View.OnClickListener {
    private String title;
    private String url;

    private TextView titleText;

    public WebviewDialog(Context context, int tagId, String title, String url, OnDialogEventListener listener) {
        super(context, tagId, listener);
        this.title = title;
        this.url = url;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleText = (TextView) findViewById(R.id.tv_title);
        WebView webview = (WebView) findViewById(R.id.webview);
        Button btnLeft = findViewById(R.id.bt_left);
        Button btnCenter = findViewById(R.id.bt_center);
        Button btnRight = findViewById(R.id.bt_right);
        View centerLeftDivider = findViewById(R.id.bt_center_left_divider);
        View centerRightDivider = findViewById(R.id.bt_center_right_divider);

        // A null or empty title hides the whole title panel instead of showing a blank title.
        if (TextUtils.isEmpty(title)) {
            findViewById(R.id.ll_title_panel).setVisibility(View.GONE);
        } else {
            titleText.setText(title);
        }

        // A text zoom of 100 percent keeps page text at its own size regardless of the system font
        // scale.
        webview.getSettings().setTextZoom(100);
        webview.setWebChromeClient(new WebChromeClient());
        webview.setWebViewClient(new DialogWebViewClient());
        webview.setHorizontalScrollBarEnabled(false);

        // Only the center button gets a click listener, which is why onClick does not check which
        // view was clicked.
        btnCenter.setOnClickListener(this);

        Utility.setDefaultWebviewSetting(webview);
        // The shared default settings are applied before loading, and the request carries the
        // headers built by Utility.getHttpHeader.
        webview.loadUrl(url, Utility.getHttpHeader(getContext()));

        btnCenter.setText(R.string.close);
        btnLeft.setVisibility(View.GONE);
        btnRight.setVisibility(View.GONE);
        centerLeftDivider.setVisibility(View.GONE);
        centerRightDivider.setVisibility(View.GONE);
    }

    /**
     * titleText is assigned only in onCreate, so this must be called after the dialog has been
     * created.
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (mListener != null) {
            mListener.onDialogButtonClick(mTagId, DialogConstant.BUTTON_CENTER, null);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_webview;
    }

    /**
     * Setting a WebViewClient keeps link navigation inside this WebView rather than handing it to
     * another app; both overrides otherwise leave the default page handling in place.
     */
    private class DialogWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

    }
}
