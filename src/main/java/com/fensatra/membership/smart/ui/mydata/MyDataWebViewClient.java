/*
 * Web view client for the data screens. It keeps http and https links inside the WebView, hands
 * intent, tel, mailto, market and any other scheme to Android apps, and swaps in a local error
 * page on a timeout or a 500 or 502. Both shouldOverrideUrlLoading variants route through
 * webViewOverrideLoading, and all three error callbacks route through webViewPageError.
 */
package com.fensatra.membership.smart.ui.mydata;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.util.ULog;
import com.fensatra.membership.smart.util.Utility;

public class MyDataWebViewClient extends WebViewClient {
    private final String TAG = "MyDataWebViewClient";

    private Context mContext;

    public MyDataWebViewClient(Context context) {
        mContext = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        ULog.debug(TAG, "shouldOverrideUrlLoading() : " + url);
        return webViewOverrideLoading(view, Uri.parse(url));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        ULog.debug(TAG, "shouldOverrideUrlLoading() : " + request.getUrl().toString());
        return webViewOverrideLoading(view, Uri.parse(request.getUrl().toString()));
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        ULog.debug(TAG, "onReceivedError() errorCode-1 " + errorCode);
        // The superclass gets "about:blank" as the failing URL, while the real URL is still passed
        // to webViewPageError.
        super.onReceivedError(view, errorCode, description, "about:blank");
        webViewPageError(view, errorCode, failingUrl);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Failures of images, scripts or frames inside the page are ignored so they do not replace
        // the whole page.
        if (!request.isForMainFrame()) {
            return;
        }
        ULog.debug(TAG, "onReceivedError() errorCode-2 " + error.getErrorCode());
        webViewPageError(view, error.getErrorCode(), request.getUrl().toString());
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        ULog.debug(TAG, "onPageStarted:" + url);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        ULog.debug(TAG, "onPageFinished" + url);
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        ULog.debug(TAG, "onReceivedHttpError() :" + request.getUrl().toString());
        // HTTP errors count only for URLs that start with the server address from
        // getMyDataServerUrl with "8080"; errors from any other host are ignored.
        String mydataServerUrl = Utility.getMyDataServerUrl(mContext, "8080");
        if (request.getUrl().toString().startsWith(mydataServerUrl)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                webViewPageError(view, errorResponse.getStatusCode(), request.getUrl().toString());
            }
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        ULog.debug(TAG, "shouldInterceptRequest() :");
        return super.shouldInterceptRequest(view, request);
    }

    /**
     * Returns false to let the WebView load the URL itself, and true once another app has been
     * asked to handle it. For example, "tel:123" opens the dialer and returns true even if no
     * dialer is found.
     */
    private boolean webViewOverrideLoading(WebView view, Uri uri) {
        String url = uri.toString();
        String scheme = uri.getScheme();
        if(url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }

        if("intent".equals(scheme)) {
            try{
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component and selector means the page cannot name a specific
                // activity, so the intent resolves only through its action, data and the browsable
                // category.
                intent.setComponent(null);
                intent.setSelector(null);
                // If the target package has no launch intent it is treated as not installed, and
                // its store details page is opened instead. Any exception, such as a malformed
                // intent URI, returns false.
                Intent existingIntent = mContext.getPackageManager().getLaunchIntentForPackage(intent.getPackage());
                if(existingIntent != null) {
                    mContext.startActivity(intent);
                } else {
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                    marketIntent.setData(Uri.parse("market://details?id=" + intent.getPackage()));
                    mContext.startActivity(marketIntent);
                }
                return true;
            } catch(Exception e) {
                e.printStackTrace();
                return false;
            }
        } else if("tel".equals(scheme)) {
            // ACTION_DIAL only fills in the number; the user still has to place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            try {
                mContext.startActivity(intent);
            } catch(ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        } else if("mailto".equals(scheme)) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
            try {
                mContext.startActivity(intent);
            } catch(ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        } else if("market".equals(scheme)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            return true;
        } else {
            // Any other scheme is offered to whatever app claims it as a browsable link, and a
            // failure to start one returns false so the WebView handles it.
            Intent intent;
            try {
                Uri targetUri = Uri.parse(url);
                intent = new Intent(Intent.ACTION_VIEW, targetUri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                mContext.startActivity(intent);
                return true;
            } catch(Exception e) {
                return false;
            }
        }
    }

    private void webViewPageError(WebView view, int errorCode, String url) {
        // Only timeouts and server errors 500/502 switch to the error page
        if(errorCode == ERROR_TIMEOUT || errorCode == 500 || errorCode == 502) {
            view.clearHistory();

            // The first WebView in the manager's list gets the error page without a header, and
            // every other WebView gets the version with one. clearHistory runs first so going back
            // does not return to the failed page.
            WebView parentWebView = MyDataWebViewManager.getInstance().getMyWebViewList().get(0).getWebView();
            if(parentWebView.equals(view)) {
                view.loadUrl(mContext.getResources().getString(R.string.web_error_page_no_header));
            } else {
                view.loadUrl(mContext.getResources().getString(R.string.web_error_page));
            }
        }
    }
}
