/*
 * Decides how navigations inside the subscription WebView are handled, and reports load failures.
 * Both shouldOverrideUrlLoading overloads pass the URL to webViewOverrideLoading, which hands most
 * schemes to outside apps through intents. All three error callbacks pass to webViewPageError,
 * which acts only on host-lookup failures.
 */
package com.fensatra.membership.smart.ui.subscribe;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.util.ULog;

public class SubscribeWebViewClient extends WebViewClient {
    /**
     * Log tag for every ULog.debug call in this class.
     */
    private final String TAG = "MyDataWebViewClient";

    private Context mContext;

    public SubscribeWebViewClient(Context context) {
        mContext = context;
    }

    /**
     * Older callback that takes the raw URL string; newer devices use the WebResourceRequest
     * overload, and both lead to the same routing.
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        ULog.debug(TAG, "shouldOverrideUrlLoading() : " + url);
        // A true result stops the WebView from loading the URL itself; false lets it load the URL
        // in place.
        return webViewOverrideLoading(view, Uri.parse(url));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        ULog.debug(TAG, "shouldOverrideUrlLoading() : " + request.getUrl().toString());
        return webViewOverrideLoading(view, Uri.parse(request.getUrl().toString()));
    }


    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        ULog.debug(TAG, "onReceivedError() errorCode-1 " + errorCode);
        // The superclass receives "about:blank" as the failing URL, while webViewPageError still
        // gets the real failingUrl.
        super.onReceivedError(view, errorCode, description, "about:blank");
        webViewPageError(view, errorCode, failingUrl);
    }

    /**
     * Request-based error callback; its error code goes through the same host-lookup check as the
     * older overload.
     */
    @TargetApi(android.os.Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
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

        // 6.0 미만 버전은 Error 처리하지 않음.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The HTTP status, for example 404 or 500, arrives as errorCode.
            // WebViewClient.ERROR_HOST_LOOKUP is -2, so no HTTP status triggers the dialog.
            webViewPageError(view, errorResponse.getStatusCode(), request.getUrl().toString());
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        ULog.debug(TAG, "shouldInterceptRequest() :");

        // Returns the superclass response, which is null by default, so the WebView fetches every
        // resource itself.
        return super.shouldInterceptRequest(view, request);
    }


    // WebViewLoading Override
    private boolean webViewOverrideLoading(WebView view, Uri uri) {

        // An http or https link leaves the WebView and opens in an outside viewer; only the URL
        // loaded by SubscribeMainActivity.loadUrl is shown in place.
        String url = uri.toString();
        String scheme = uri.getScheme();

        if (url.startsWith("http://") || url.startsWith("https://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));

            mContext.startActivity(intent);

            return true;

        } else if ("intent".equals(scheme)) {
            try {
                // Parses an intent: URI, adds BROWSABLE, and clears the component and selector, so
                // only browsable activities can receive it.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                PackageManager packageManager = mContext.getPackageManager();
                Intent executeAppIntent = packageManager.getLaunchIntentForPackage(intent.getPackage());
                if (executeAppIntent != null) {
                    mContext.startActivity(intent);
                } else {

                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                    marketIntent.setData(Uri.parse("market://details?id=" + intent.getPackage()));
                    mContext.startActivity(marketIntent);

                }
                return true;
            } catch (Exception exception) {
                exception.printStackTrace();
                // On any parse or launch exception it returns false, and the WebView then tries to
                // load the intent URL itself.
                return false;
            }

        } else if ("tel".equals(scheme)) {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            mContext.startActivity(intent);
            return true;

        } else if ("mailto".equals(scheme)) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ULog.debug(TAG, "No activity for mailto: " + url);
            }
            // Returns true even when no mail app exists, so the WebView never tries to load the
            // mailto URL.
            return true;

        } else if ("market".equals(scheme)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // The market link starts in a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            mContext.startActivity(intent);
            return true;
        }

        // Any other scheme is sent as a browsable VIEW intent; if no activity can handle it, the
        // exception leads to false and the WebView loads the URL.
        try {
            Uri uriUrl = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uriUrl);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            mContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    // WebViewPageError 커스터마이징
    private void webViewPageError(WebView view, int errorCode, String failingUrl) {
        // Only DNS lookup failures are handled; all other error codes are only logged by the
        // callers.
        if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
            // Clearing history makes canGoBack false, so the next back press in
            // SubscribeMainActivity closes the screen instead of returning to a failed page.
            view.clearHistory();

            // Shows the network error message from resources, titled "페이지 에러 ", with a one-button
            // dialog.
            DialogFactory.newOneButtonDialog(mContext, "페이지 에러 ", mContext.getString(R.string.kokshop_network_webserver_error_msg), null, false).show();
        }
    }

}
