/*
 * Shows a micro-payment receipt web page in a WebView: a receipt list page by default, or a detail
 * page when started with action "action_push_popup". For the push case, onCreate and onNewIntent
 * send VAQ01 or a tagged VGA15. onResponseSuccess then moves on to requestVMQ29, which calls
 * requestReceipt, which stores the receipt number and calls showWebViewPage. showWebViewPage
 * builds the page URL from preferences and device state, plus values encrypted with a key cut from
 * the stored token. The page calls back through JavaScriptInterface and JS alerts, and the WebView
 * client shows the progress dialog while a page loads.
 */
package com.fensatra.membership.smart.ui.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.RestApi;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.network.data.VAQ01Data;
import com.fensatra.membership.smart.network.data.VGQ59Data;
import com.fensatra.membership.smart.network.data.VMQ29Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;

import com.fensatra.membership.smart.util.LogicCrypto;
import com.fensatra.membership.smart.util.TimeUtility;
import com.fensatra.membership.smart.util.ULog;
import com.fensatra.membership.smart.util.Utility;

import java.util.HashMap;
import java.util.Map;

public class MicroPaymentReceiptActivity extends BaseActivity {
    /**
     * Set by checkIntentData on every intent. Only the exact value "action_push_popup" selects the
     * push flow, and any other value, including null, shows the list page.
     */
    private String mAction = "";
    private String mCtn = "";
    private Context mContext;
    private HashMap hashMap = new HashMap();
    /**
     * Bound to the main looper so JavaScriptInterface.Close can move finish() onto the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private String mMsgId = "";
    /**
     * Sent to the page as UserKey. It starts as the intent's value and, in the push flow, is
     * replaced by the VGQ59 receipt number before the page is loaded.
     */
    private String mReceiptNo = "";
    private String mErecNo = "";
    private WebView mWebView;

    /**
     * Resolves a pending JS alert through its OK button, so the page script waiting on alert() can
     * continue.
     */
    class AlertOkClickListener implements DialogInterface.OnClickListener {
        final JsResult result;

        AlertOkClickListener(JsResult jsResult) {
            this.result = jsResult;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            this.result.confirm();
            dialog.dismiss();
        }
    }

    /**
     * Handles keys on the JS alert dialog. Back cancels the JS result, and because onKey returns
     * true for every key, all other keys are consumed and do nothing.
     */
    class AlertKeyListener implements DialogInterface.OnKeyListener {
        final JsResult result;

        AlertKeyListener(JsResult jsResult) {
            this.result = jsResult;
        }

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            ULog.debug("keyCode = " + keyCode + " event = " + event.getKeyCode());
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                this.result.cancel();
                dialog.dismiss();
            }
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = this;
        setContentView(R.layout.activity_micro_payment_receipt);
        // Must run before the action check below, because mAction and mMsgId come from the intent.
        checkIntentData(getIntent());
        this.mWebView = (WebView) findViewById(R.id.micro_payment_receipt_webview);
        initWebView();
        if (TextUtils.equals(this.mAction, "action_push_popup")) {
            // With no stored member status the app restarts at IntroActivity, and the return keeps
            // a finishing activity from sending requests.
            if (TextUtils.isEmpty(UPreference.getInstance().getMemberStatus())) {
                launchApp();
                finish();
                return;
            }
            showProgressDialog();
            // Without a stored token the chain starts with VAQ01. Otherwise VGA15 carries the tag
            // "extra_call_session_stat", which onResponseSuccess requires before it continues.
            if (TextUtils.isEmpty(UPreference.getInstance().getMsp())) {
                NetworkController.getInstance().requestVAQ01(this);
            } else {
                NetworkController.getInstance().requestVGA15(this, "30", null, null, null, null, this.mMsgId, null, null, null, null, null, null, null, null, null, null, "extra_call_session_stat");
            }
            return;
        }
        // Any other action shows the list page at once, using the receipt numbers taken from the
        // intent.
        showWebViewPage();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        checkIntentData(intent);
        if (TextUtils.equals(this.mAction, "action_push_popup")) {
            this.mWebView.loadUrl("about:blank");
            showProgressDialog();
            NetworkController.getInstance().requestVGA15(this, "30", null, null, null, null, this.mMsgId, null, null, null, null, null, null, null, null, null, null, "extra_call_session_stat");
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView after the activity is torn down, and the null check covers a
        // destroy before onCreate assigned it.
        super.onDestroy();
        if (this.mWebView != null) {
            this.mWebView.destroy();
        }
    }

    /**
     * Sets up JavaScript, caching, zoom and the clients before any URL loads, so both first and
     * later loads use these settings.
     */
    private void initWebView() {
        this.mWebView.getSettings().setJavaScriptEnabled(true);
        this.mWebView.getSettings().setLoadWithOverviewMode(true);
        this.mWebView.getSettings().setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= 19) {
            // LOAD_NO_CACHE makes every load of the receipt page come from the network.
            this.mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        // A fixed 100% text zoom keeps the page layout the same whatever the system font scale.
        this.mWebView.getSettings().setTextZoom(100);
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
        // Exposes the bridge to page script as window.android, so the page can call ShowProgress,
        // HideProgress and Close.
        this.mWebView.addJavascriptInterface(new JavaScriptInterface(), "android");
        this.mWebView.getSettings().setAllowFileAccess(true);
        this.mWebView.getSettings().setAllowContentAccess(true);
        this.mWebView.getSettings().setAllowFileAccessFromFileURLs(true);
        this.mWebView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        if (Build.VERSION.SDK_INT >= 21) {
            this.mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
        this.mWebView.setWebViewClient(new MicroPaymentReceiptWebViewClient());
        this.mWebView.setWebChromeClient(new MicroPaymentReceiptWebChromeClient());
    }

    @Override
    public void onResponseSuccess(String requestId, Object tag, Object networkResponse) {
        super.onResponseSuccess(requestId, tag, networkResponse);
        if ("VGA15".equals(requestId)) {
            dismissProgressDialog();
            ResultData resultData = ((NfcSgwData) networkResponse).getData("VGA15");
            // Only the tagged VGA15 continues the chain. The untagged VGA15 sent from the VAQ01
            // branch stops here once the dialog is dismissed.
            if (tag != null && (tag instanceof String) && "extra_call_session_stat".equals(tag)) {
                // On result code "307" the flow falls back to VAQ01, and that response comes back
                // through this same method.
                if ("307".equals(resultData.getCode())) {
                    showProgressDialog();
                    NetworkController.getInstance().requestVAQ01(this);
                } else {
                    requestVMQ29();
                }
            }
        } else if ("VAQ01".equals(requestId)) {
            dismissProgressDialog();
            VAQ01Data data = (VAQ01Data) ((NfcSgwData) networkResponse).getData("VAQ01");
            // On code "200" with an emergency type other than "30", an untagged VGA15 and VMQ29
            // are sent together. With type "30" only the emergency text is shown and the chain
            // stops.
            if ("200".equals(data.getCode()) && !"30".equals(data.getEmergencyType())) {
                NetworkController.getInstance().requestVGA15(this, "30", null, null, null, null, this.mMsgId, null, null, null, null, null, null, null, null, null, null);
                requestVMQ29();
            } else if ("200".equals(data.getCode()) && "30".equals(data.getEmergencyType())) {
                showToast(data.getEmergencyDesc());
            } else {
                showToast(data.getMessage());
            }
        }
    }

    @Override
    public void onResponseError(String requestId, Object tag, VolleyError error) {
        super.onResponseError(requestId, tag, error);
        dismissProgressDialog();
        showToast(NetworkUtil.getErrorMessage(this, requestId, error));
    }

    private void showWebViewPage() {
        UPreference preference = UPreference.getInstance();
        String msp = preference.getMsp();
        String requestDate;
        String cryptoKey;
        // The last 16 characters of the token (or of the stored time) serve as the encryption key
        if (!TextUtils.isEmpty(msp)) {
            // With a token, requestDate is the current time. Without one, the stored time serves
            // as both requestDate and the key source. Either source must be at least 16
            // characters, or substring throws StringIndexOutOfBoundsException: for a 40-character
            // token the key is substring(24, 40).
            requestDate = TimeUtility.getCurrentTime();
            cryptoKey = msp.substring(msp.length() - 16, msp.length());
        } else {
            requestDate = preference.getCurrentTime();
            cryptoKey = preference.getCurrentTime().substring(preference.getCurrentTime().length() - 16, preference.getCurrentTime().length());
        }
        String serverUrl = RestApi.getServerUrl(this);
        // The push action picks the detail page and anything else the list page, and String.format
        // puts the server URL into the chosen resource string.
        String pageFormat = TextUtils.equals(this.mAction, "action_push_popup") ? getString(R.string.e_receipt_detail_page) : getString(R.string.e_receipt_list_page);
        // Uri.Builder encodes each appended value. param1 to param3 use the key derived above, and
        // RECEIPDETAIL is "Y" exactly when the detail page was chosen.
        Uri uri = Uri.parse(String.format(pageFormat, serverUrl)).buildUpon()
                .appendQueryParameter("appletVer", preference.getAppletVersion())
                .appendQueryParameter("appVer", Utility.getAppVersionName(this))
                .appendQueryParameter("carrier", preference.getCarrier())
                .appendQueryParameter("isWifi", Utility.isWifiConnected(this) ? "Y" : "N")
                .appendQueryParameter("lte3g", Utility.isLTEDevice(this) ? "LTE" : "3G")
                .appendQueryParameter("os", Build.VERSION.RELEASE)
                .appendQueryParameter("osName", "android")
                .appendQueryParameter("requestDate", requestDate)
                .appendQueryParameter("token", msp)
                .appendQueryParameter("param1", LogicCrypto.encrypt(cryptoKey, Utility.getCtnParam(this)))
                .appendQueryParameter("param2", LogicCrypto.encrypt(cryptoKey, Build.MODEL))
                .appendQueryParameter("param3", LogicCrypto.encrypt(cryptoKey, preference.getUserId()))
                .appendQueryParameter("uicc", preference.getUiccId())
                .appendQueryParameter("UserKey", this.mReceiptNo)
                .appendQueryParameter("RECEIPDETAIL", !TextUtils.equals(this.mAction, "action_push_popup") ? "N" : "Y")
                .appendQueryParameter("ErecNo", this.mErecNo)
                .build();
        // Loads the URL with the extra headers from Utility.getHttpHeader.
        this.mWebView.loadUrl(uri.toString(), Utility.getHttpHeader(this));
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's own history and closes the activity only when no
        // earlier page remains.
        if (this.mWebView.canGoBack()) {
            this.mWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Copies the extras into fields. getStringExtra returns null for a missing extra, so each
     * field can become null and override its "" default. If one read throws, the fields already
     * read keep their new values.
     */
    private void checkIntentData(Intent intent) {
        try {
            this.mCtn = intent.getStringExtra("key_ctn");
            this.mReceiptNo = intent.getStringExtra("key_receipt_no");
            this.mErecNo = intent.getStringExtra("key_erec_no");
            this.mAction = intent.getStringExtra("key_action");
            this.mMsgId = intent.getStringExtra("msgId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * NEW_TASK with CLEAR_TASK removes the current task, so IntroActivity starts fresh. Callers
     * finish this activity right after.
     */
    private void launchApp() {
        Intent i = new Intent(this, IntroActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    /**
     * On code "200", extCardAble "10" leads to requestReceipt and any other value restarts the
     * app. Another code shows the message and leaves the activity open, while a network error
     * shows a dialog and finishes it.
     */
    private void requestVMQ29() {
        showProgressDialog(true);
        NetworkController.getInstance().requestVMQ29(new ResponseListener() {
            @Override
            public void onResponseSuccess(String requestId, Object tag, Object networkResponse) {
                MicroPaymentReceiptActivity.this.dismissProgressDialog();
                if ("VMQ29".equals(requestId)) {
                    VMQ29Data vmq29Data = (VMQ29Data) ((NfcSgwData) networkResponse).getData("VMQ29");
                    if ("200".equals(vmq29Data.getCode())) {
                        if (TextUtils.equals(vmq29Data.getExtCardAble(), "10")) {
                            MicroPaymentReceiptActivity.this.requestReceipt();
                            return;
                        }
                        MicroPaymentReceiptActivity.this.launchApp();
                        MicroPaymentReceiptActivity.this.finish();
                        return;
                    }
                    MicroPaymentReceiptActivity.this.showToast(vmq29Data.getMessage());
                }
            }

            @Override
            public void onResponseError(String requestId, Object tag, VolleyError error) {
                MicroPaymentReceiptActivity.this.dismissProgressDialog();
                DialogFactory.newOneButtonDialog(MicroPaymentReceiptActivity.this.getApplicationContext(), NetworkUtil.getErrorMessage(MicroPaymentReceiptActivity.this.getApplicationContext(), requestId, error), null).show();
                MicroPaymentReceiptActivity.this.finish();
            }
        }, "RP");
    }

    /**
     * On code "200" the returned receipt number replaces mReceiptNo before showWebViewPage reads
     * it as UserKey. Any other code or error shows a dialog and closes the activity.
     */
    private void requestReceipt() {
        showProgressDialog();
        NetworkController.getInstance().requestVGQ59(new ResponseListener() {
            @Override
            public void onResponseSuccess(String requestId, Object tag, Object networkResponse) {
                MicroPaymentReceiptActivity.this.dismissProgressDialog();
                if ("VGQ59".equals(requestId)) {
                    VGQ59Data vgq59Data = (VGQ59Data) ((NfcSgwData) networkResponse).getData("VGQ59");
                    if ("200".equals(vgq59Data.getCode())) {
                        MicroPaymentReceiptActivity.this.mReceiptNo = vgq59Data.getReceiptNo();
                        MicroPaymentReceiptActivity.this.showWebViewPage();
                        return;
                    }
                    DialogFactory.newOneButtonDialog(MicroPaymentReceiptActivity.this.getApplicationContext(), vgq59Data.getMessage(), null).show();
                    MicroPaymentReceiptActivity.this.finish();
                }
            }

            @Override
            public void onResponseError(String requestId, Object tag, VolleyError error) {
                MicroPaymentReceiptActivity.this.dismissProgressDialog();
                DialogFactory.newOneButtonDialog(MicroPaymentReceiptActivity.this.getApplicationContext(), NetworkUtil.getErrorMessage(MicroPaymentReceiptActivity.this.getApplicationContext(), requestId, error), null).show();
                MicroPaymentReceiptActivity.this.finish();
            }
        });
    }

    /**
     * The no-argument form, used by the page hooks and most requests, always passes false, while
     * requestVMQ29 passes true.
     */
    private void showProgressDialog() {
        showProgressDialog(false);
    }

    private void goDetailPage(String query) {
        parseResultData(query);
    }

    // Splits a "key=value&key=value" string into a map; keys without a value map to ""
    private Map<String, String> parseResultData(String query) {
        // Null or empty input gives null rather than an empty map.
        if (TextUtils.isEmpty(query)) {
            return null;
        }
        Map<String, String> result = new HashMap<>();
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            // A pair like "a=1=2" keeps only "1" as its value, and a repeated key keeps its last
            // value. Keys and values are not URL-decoded.
            String[] keyValue = pair.split("=");
            result.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
        }
        return result;
    }

    private class MicroPaymentReceiptWebViewClient extends WebViewClient {
        private MicroPaymentReceiptWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Pairs with onPageFinished and onReceivedError, which both dismiss, so the dialog
            // covers each page load.
            MicroPaymentReceiptActivity.this.showProgressDialog(false);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            MicroPaymentReceiptActivity.this.dismissProgressDialog();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            MicroPaymentReceiptActivity.this.dismissProgressDialog();
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // Defers to the default WebViewClient handling of certificate errors.
            super.onReceivedSslError(view, handler, error);
        }
    }

    private class MicroPaymentReceiptWebChromeClient extends WebChromeClient {
        private MicroPaymentReceiptWebChromeClient() {
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MicroPaymentReceiptActivity.this);
            builder.setTitle("메세지").setMessage(message).setPositiveButton(android.R.string.ok, new AlertOkClickListener(result)).setCancelable(true).setOnKeyListener(new AlertKeyListener(result));
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            return true;
        }
    }

    final class JavaScriptInterface {
        JavaScriptInterface() {
        }

        @JavascriptInterface
        public void ShowProgress() {
            ULog.debug("ShowProgress()");
            MicroPaymentReceiptActivity.this.showProgressDialog();
        }

        @JavascriptInterface
        public void HideProgress() {
            ULog.debug("HideProgress()");
            MicroPaymentReceiptActivity.this.dismissProgressDialog();
        }

        @JavascriptInterface
        public void Close() {
            // Posting to the main-looper handler makes finish() run on the UI thread rather than
            // on the bridge thread.
            MicroPaymentReceiptActivity.this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ULog.debug("Close()");
                    MicroPaymentReceiptActivity.this.finish();
                }
            });
        }
    }
}
