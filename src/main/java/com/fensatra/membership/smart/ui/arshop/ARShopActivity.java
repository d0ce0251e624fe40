/*
 * Shows the AR shop web page in a WebView for members who are not roaming, and sends custom-scheme
 * and external links to other apps. onCreate checks roaming and membership, then does one of two
 * things. With no NEW_PAGE_LOAD extra it builds the shop URL from device data and an encrypted
 * line number (getArShopUrl, aesEncode) and loads it under ARShopWebViewClient. With the extra it
 * loads that URL under ExWebViewClient and adds a close button. ARShopWebViewClient passes
 * navigations to webViewOverrideLoading, which opens matching pages in a new ARShopActivity, so
 * nested pages stack as separate activities. onResume shows the age, join or roaming popup, and
 * each of these ends the screen. Load errors and error-like titles go to webViewPageError, which
 * blanks the page and exits after a dialog.
 */
package com.fensatra.membership.smart.ui.arshop;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.center.SelectJoinActvity;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ARShopActivity extends BaseActivity {

    /**
     * Scheme for in-page commands. Only the ACTION_EXIT host is acted on; any other artv host
     * falls through and returns false.
     */
    private final static String SCM_ARTV = "artv";
    private final static String SCM_MAILTO = "mailto";
    private final static String ACTION_EXIT = "exit";
    private static final String SCM_ARTV_HTTP = "athttp";
    private static final String SCM_ARTV_HTTPS = "athttps";
    /**
     * Matched with contains, so any host that includes this substring opens in a new
     * ARShopActivity.
     */
    private final static String HOST_HNSMALL = "hnsmall";

    private static final String SCM_MARKET = "market";




    /**
     * http(s) links on this host go to the system with ACTION_VIEW instead of loading here.
     */
    private static final String FDL_ARTV_HOST = "artv.page.link";
    /**
     * Intent extra that holds a URL to load directly. If it is present, onCreate uses the
     * close-button title and ExWebViewClient.
     */
    private static final String NEW_PAGE_LOAD = "new_page_load";


    /**
     * Set to this activity in onCreate. The WebViewClients and the popup-window code use it.
     */
    Context mContext;
    private WebView mWebView;
    /**
     * Set once in onCreate. While it is true no page is loaded, and onResume shows the roaming
     * notice.
     */
    private boolean isRoaming = false;

    /**
     * Overwritten from the "key_call_from" extra in onCreate, so it can become null. getArShopUrl
     * resets an empty value to "1" before sending it as entry.
     */
    private String callFrom = "1"; // 호출 경로 정의

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_arshop);
        mContext = this;
        // A missing extra leaves callFrom null until getArShopUrl restores the default.
        callFrom = getIntent().getStringExtra("key_call_from");

        // actionbar init
        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, getString(R.string.mall_ar_shop));

        mWebView = (WebView)findViewById(R.id.arshop_webview);

        // If TelephonyManager is null, isRoaming stays false and the user is treated as not
        // roaming.
        TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            if (tm.isNetworkRoaming()) {
                isRoaming = true;
            }
        }

        // Non-members and roaming users get no WebView setup and no page. The popups in onResume
        // explain this and finish.
        if (DisplayUtil.isMember() && !isRoaming) {
            setWebviewSetting();

            String intentUri = getIntent().getStringExtra(NEW_PAGE_LOAD);
            // With no explicit URL the shop URL is built and loaded under the client that
            // setWebviewSetting installed.
            if (TextUtils.isEmpty(intentUri)) {
                mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, getString(R.string.mall_ar_shop));
                String arShopUrl = getArShopUrl();
                mWebView.loadUrl(arShopUrl);
            } else {
                mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE_CLOSE, getString(R.string.mall_ar_shop));
                // Must come after setWebviewSetting. It replaces ARShopWebViewClient, so these
                // pages skip webViewOverrideLoading and its error handling. The WebChromeClient
                // set there stays in place.
                mWebView.setWebViewClient(new ExWebViewClient());
                mWebView.loadUrl(intentUri);
            }
        }
    }

    /**
     * Runs on every resume, so the popups appear again after the user returns from another screen.
     * The roaming notice is checked only when showLoginPopup has not already handled the user.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!showLoginPopup()) {
            showRoamingNotiPopup(isRoaming);
        }
    }

    /**
     * Steps back through WebView history first, and leaves the screen only when no history
     * remains.
     */
    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
            finish();
        }
    }

    /**
     * The left button behaves like back. The right button closes the screen at once, whatever the
     * history.
     */
    @Override
    public void onActionBarClick(int menuType) {
        switch (menuType) {
            case ActionBarView.ACTION_EVENT_LEFT: // back
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    super.onBackPressed();
                    finish();
                }
                break;

            case ActionBarView.ACTION_EVENT_RIGHT: // close
                super.onBackPressed();
                finish();
                break;
        }
    }

    /**
     * Configures mWebView and installs both clients, so it must run before any loadUrl. onCreate
     * calls it only for non-roaming members.
     */
    public void setWebviewSetting() {

        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setScrollbarFadingEnabled(true);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mWebView.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_BOUND, true);
        }


        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(false); // built in zoom controls 사용여부
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // javascript가 window.open()을 사용할 수 있도록 설정
        mWebView.getSettings().setSupportZoom(true); // WebView에서 줌 조절을 사용할 수 있는지 설정, web page가 줌 기능을 사용할 수 있게 해주는 control을 넣지 않더라도 zoom 기능을 지원함
        mWebView.getSettings().setAllowFileAccess(false); // webview 내에서 파일 액세스 사용여부
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 캐쉬 사용하지 않음
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8"); // web page를 decode하는 데 사용할 기본 text encoding 이름을 설정.
        mWebView.getSettings().setUseWideViewPort(true); // wide viewport를 사용하도록 설정 (html의 viewport meta tag를 지원하도록 함)
        mWebView.getSettings().setLoadWithOverviewMode(true); // 메타 태그를 가지고 있는 페이지에서 viewport 크기에 맞추어 화면 로딩 여부. setUseWideViewPort 선언해야함.
        mWebView.getSettings().setDomStorageEnabled(true); // DOM storage(local storage) API 사용여부
        mWebView.getSettings().setTextZoom(100);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(true); // js의 cross origin 허용여부 (FileURL에서 다른 어떤 URL로의 XHR 접근을 허용 여부)
        mWebView.getSettings().setAllowFileAccessFromFileURLs(true); // js의 cross origin 허용여부 (FileURL 스키마에서 다른 어떤 URL로의 XHR 접근을 허용 여부)
        mWebView.getSettings().setSupportMultipleWindows(true); // 여러개의 윈도우 사용 허용 여부
        // A 1% starting scale, together with wide viewport and overview mode, lets the page size
        // itself to the screen width.
        mWebView.setInitialScale(1); // 웹뷰 실행 시 초기(최소)의 줌배율 설정 // 웹뷰 폭의 퍼센트로 표기
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null); // 하드웨어 가속

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // mixed content handling - HTTPS 페이지에서 HTTP 컨텐츠 로딩 허용
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

            WebView.enableSlowWholeDocumentDraw();

            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Third-party cookies are accepted for this WebView only, on API 21 and above.
            cookieManager.setAcceptThirdPartyCookies(mWebView, true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 디버깅 설정 API 19레벨 이상(KITKAT)부터 사용 가능
            // 서버 서비스 시 false
            WebView.setWebContentsDebuggingEnabled(false);
        }

        // client 설정
        mWebView.setWebViewClient(new ARShopWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // Any title that contains "400", "500" or "404" is treated as an error page. A
                // title such as "Item 1500" also matches.
                if (!TextUtils.isEmpty(title)) {
                    if(title.contains("400") || title.contains("500") || title.contains("404")){
                        webViewPageError(view, -1);
                    } else {
                        // about:blank is the page webViewPageError loads, so the action bar shows
                        // the shop name instead of that text.
                        if (TextUtils.equals("about:blank", title)) {
                            mActionbar.setTitle(getString(R.string.mall_ar_shop));
                        } else {
                            mActionbar.setTitle(title);
                        }
                    }
                }
            }

            @Override
            public boolean onCreateWindow(final WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                WebView newWeb = new WebView(mContext);
                newWeb.getSettings().setJavaScriptEnabled(true);
                // The popup uses a plain WebViewClient, so its links bypass
                // webViewOverrideLoading.
                newWeb.setWebViewClient(new WebViewClient());
                newWeb.setWebChromeClient(new WebChromeClient());

                final Dialog dialog = new Dialog(mContext);
                dialog.setContentView(newWeb);
                dialog.show();

                // Replaces the plain chrome client set above, so window.close() from the popup
                // page dismisses the dialog.
                newWeb.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onCloseWindow(WebView window) {
                        dialog.dismiss();
                    }
                });

                // 웹뷰 전송
                ((WebView.WebViewTransport)resultMsg.obj).setWebView(newWeb);
                resultMsg.sendToTarget();

                return true;
            }
        });
    }

    /**
     * Returns true when the URL was handled outside this WebView or dropped, and false to let the
     * WebView load it. Cases are chosen by scheme, and for artv and http(s) also by host.
     */
    private boolean webViewOverrideLoading(WebView view, Uri uri) {
        String strUri = uri.toString();
        String host = uri.getHost();
        String scheme = uri.getScheme();
        String subParam = strUri;

        if (SCM_ARTV_HTTP.equals(scheme) || SCM_ARTV_HTTPS.equals(scheme)) {
            // athttp(s):// -> http(s):// 로 바꿔 외부 브라우저로 호출
            subParam = strUri.replace("athttp","http");
            Intent intent = new Intent (Intent.ACTION_VIEW, Uri.parse(subParam));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        } else if (SCM_ARTV.equals(scheme)) {
            if (ACTION_EXIT.equals(host)) {
                    // History is cleared before finishing, so nothing in this WebView can be
                    // navigated back to.
                    view.clearHistory();
                    finish();
                    return true;
            }
        } else if(scheme.equals(SCM_MARKET)){
            try {

                Intent intent = Intent.parseUri(strUri,
                        Intent.URI_INTENT_SCHEME);
                if (intent != null) {
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                }

                return true;
            } catch (URISyntaxException ex) {
                ex.printStackTrace();
                return false;
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
                return true;
            }

        } else if(scheme.equals(SCM_MAILTO)){
            try {
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(strUri)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        } else if ("intent".equals(scheme)) {
            try {
                // 파싱할 수 없는 형식이면 URISyntaxException 에러 발생.
                Intent intent = Intent.parseUri(strUri, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                if (getPackageManager().getLaunchIntentForPackage(intent.getPackage()) != null) {
                    startActivity(intent);
                } else {
                    Intent goMarket = new Intent(Intent.ACTION_VIEW);
                    goMarket.setData(Uri.parse("market://details?id=" + intent.getPackage()));
                    startActivity(goMarket);
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("http".equals(scheme) || "https".equals(scheme)) {
            if (FDL_ARTV_HOST.equals(host)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strUri));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            } else if (host.contains(HOST_HNSMALL)) {
                Intent intent = new Intent();
                intent.putExtra(NEW_PAGE_LOAD, strUri);
                intent.setClass(mContext, ARShopActivity.class);
                startActivity(intent);
                return true;
            }
        }

        return false;
    }

    /**
     * errorCode is not read here. History is cleared before blanking, so back does not reach the
     * failed page. The dialog's button finishes the activity, so every load error ends the screen.
     */
    private void webViewPageError(WebView view, int errorCode) {

        view.clearHistory();
        mActionbar.setTitle(getString(R.string.mall_ar_shop));
        view.loadUrl("about:blank");

        DialogFactory.newOneButtonDialog(this,
                getString(R.string.arshop_network_webserver_error_title),
                getString(R.string.arshop_network_webserver_error_msg),
                new OnDialogEventListener() {
                    @Override
                    public void onDialogButtonClick(int dialogType, int clickType, Object params) {
                        finish();
                    }
                },
                false).show();

    }

    /**
     * Both shouldOverrideUrlLoading overloads turn the URL into a Uri and defer to
     * webViewOverrideLoading. The String form serves older API levels.
     */
    private class ARShopWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            return webViewOverrideLoading(view, uri);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri uri = Uri.parse(request.getUrl().toString());
            return webViewOverrideLoading(view, uri);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Any error on the older callback shows the error dialog, whether it came from the
            // page or a sub-resource.
            super.onReceivedError(view, errorCode, description, "about:blank");
            webViewPageError(view, errorCode);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            int code = error.getErrorCode();
            // On the newer callback only main-frame failures end the screen. Failed images or
            // scripts are ignored.
            if (request.isForMainFrame()) {
                webViewPageError(view, code);
            }
        }
    }

    /**
     * Server type 0, 1 or 3 picks the base URL. Any other value leaves the base empty, so the
     * result starts with "?". secUid is the model followed by the reversed Android ID: model "AB"
     * and ID "123" give "AB321".
     */
    private String getArShopUrl() {
        StringBuilder sb = new StringBuilder();
        String ctn = Utility.getCtnNormal(this);
        String osinfo = "android_" + Build.VERSION.RELEASE;
        String model = Build.MODEL;
        String carrier = UPreference.getInstance().getCarrier();
        String uuid = Utility.getAndroidId(this);
        String nwInfo = "";
        if (Utility.isWifiConnected(this)) {
            nwInfo = "WIFI";
        } else {
            nwInfo = Utility.getNetworkType(this);
        }
        String secUid = model + new StringBuilder(uuid).reverse().toString();
        int serverType = UPreference.getInstance().getMembersServerType();
        switch (serverType) {
            case 0: // real
                sb.append(getString(R.string.ar_shop_webview_url_real));
                break;
            case 1: // development
                sb.append(getString(R.string.ar_shop_webview_url_dev));
                break;
            case 3: // test
                sb.append(getString(R.string.ar_shop_webview_url_test));
                break;
        }
        sb.append("?");
        // If any value is null, encode throws. The catch logs it and the URL ends after the
        // parameters already appended.
        try {
            sb.append("sid=").append(URLEncoder.encode(aesEncode(secUid, ctn), "UTF-8")).append("&");
            sb.append("osinfo=").append(URLEncoder.encode(osinfo, "UTF-8")).append("&");
            sb.append("model=").append(URLEncoder.encode(model, "UTF-8")).append("&");
            sb.append("type=").append(URLEncoder.encode("webview", "UTF-8")).append("&");
            sb.append("nwinfo=").append(URLEncoder.encode(nwInfo, "UTF-8")).append("&");
            sb.append("carrier=").append(URLEncoder.encode(carrier, "UTF-8")).append("&");
            if(TextUtils.isEmpty(callFrom)) callFrom = "1";
            sb.append("entry=").append(URLEncoder.encode(callFrom, "UTF-8")).append("&");
            sb.append("uuid=").append(URLEncoder.encode(uuid, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Returns true when it has handled the user, which tells onResume to skip the roaming check.
     * If DisplayUtil.isFourteenUser() holds, the screen finishes at once.
     */
    private boolean showLoginPopup() {
        if (DisplayUtil.isFourteenUser()) {
            finish();
            return true;
        }
        if (!DisplayUtil.isMember()) {
            // Either button finishes this screen. Only the right button first opens
            // SelectJoinActvity.
            Dialog dialog = DialogFactory.newTwoButtonDialog(this, null, getResources().getString(R.string.members_join_popup_descr), R.string.close, R.string.join_member, new OnDialogEventListener() {
                @Override
                public void onDialogButtonClick(int dialogId, int clickId, Object data) {
                    if (clickId == DialogConstant.BUTTON_RIGHT) { // join button
                        startActivity(new Intent(ARShopActivity.this, SelectJoinActvity.class));
                    }
                    finish();
                }
            });
            dialog.show();

            return true;
        }

        return false;
    }

    /**
     * Shows nothing when not roaming. Otherwise its single button finishes the activity.
     */
    private void showRoamingNotiPopup(boolean isRoaming) {

        if(isRoaming) {
            Dialog dialog = DialogFactory.newOneButtonDialog(
                    ARShopActivity.this,
                    null,
                    getResources().getString(R.string.arshop_network_roaming_msg),
                    new OnDialogEventListener() {
                        @Override
                        public void onDialogButtonClick(int dialogId, int clickId, Object data) {
                            finish();
                        }
                    });
            dialog.show();
        }
    }

    // secureUid 를 키로 ctn 암호화
    private String aesEncode(String secureUid, String ctn) {
        // Stays empty when secureUid is shorter than 16 characters or any step throws, so sid is
        // then sent as an empty value.
        String result = "";
        try {
            if(!TextUtils.isEmpty(secureUid) && secureUid.length() >= 16) {
                // The IV is the first 16 characters. The key is the first 16 UTF-8 bytes, which
                // always exist because 16 characters encode to at least 16 bytes.
                String iv = secureUid.substring(0, 16);
                byte[] keyBytes = new byte[16];
                byte[] secureUidBytes = secureUid.getBytes("UTF-8");
                int len = secureUidBytes.length;
                int keyLen = keyBytes.length;
                if(len > keyLen) len = keyLen;
                System.arraycopy(secureUidBytes, 0, keyBytes, 0, len);
                SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv.getBytes()));
                byte[] byteResult = cipher.doFinal(ctn.getBytes("UTF-8"));
                // Flag 0 is Base64.DEFAULT, which adds line breaks and a trailing newline.
                // URLEncoder in getArShopUrl then encodes them as %0A.
                result = new String(android.util.Base64.encode(byteResult, 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 새 페이지 웹뷰에서 intent: 링크는 앱으로 연결하고 그 외 url 은 웹뷰에서 로드하는 클래스
     */
    private class ExWebViewClient extends WebViewClient {
        /**
         * The package name is appended to this prefix to open a store page when no fallback URL is
         * given.
         */
        private static final String URI_SCHEME_MARKET = "market://details?id=";
        private static final String INTENT_URI_START = "intent:";
        /**
         * Extra read from a parsed intent: URI that names the page to load when no app handles it.
         */
        private static final String INTENT_FALLBACK_URL = "browser_fallback_url";

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url){
            return handleUri(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            final Uri uri = request.getUrl();
            return handleUri(view, uri.toString());
        }

        /*
         * return false - webView 가 load 함
         * true - webView 가 load 하지 않음 (이미 한번 처리함)
         */
        public boolean handleUri(WebView view, String url) {
            // The prefix test ignores case. Every other URL, including http(s), is loaded by this
            // method and then reported as handled, so all navigation goes through view.loadUrl.
            if (!TextUtils.isEmpty(url) && url.toLowerCase().startsWith(INTENT_URI_START)) {
                Intent intent = null;
                try {
                    // If parsing fails, intent stays null, so doFallback returns false and the
                    // WebView tries to load the intent: URL itself.
                    intent = Intent.parseUri(url, 0);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException | URISyntaxException e) {
                    // If the Intent cannot be resolved to an Activity,
                    // get the fallback URL from the extra information in the URI
                    // and direct the WebView to that URL
                    return doFallback(view, intent);
                }
                // Intent was launched successfully
            } else {
                view.loadUrl(url);
            }

            return true;
        }

        /**
         * 1. browser_fallback_url 을 가져옴
         * 2. intent 에 패키지명이 있으면 market 으로 이동
         *
         * @return true - 처리함, false - 처리할 수 없음
         */
        public boolean doFallback(WebView view, Intent intent) {
            // Reached only from handleUri's catch. A fallback URL takes priority over the store
            // page. With neither one, it returns false and the WebView gets the original URL.
            if (intent == null) {
                return false;
            }
            // non-market app
            final String fallbackUrl = intent.getStringExtra(INTENT_FALLBACK_URL);
            if (fallbackUrl != null) {
                view.loadUrl(fallbackUrl);
                return true;
            }

            // market app
            final String packageName = intent.getPackage();
            if (packageName != null) {
                try {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URI_SCHEME_MARKET + packageName)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // Returns true even if no store app opened, so the intent: URL is never loaded in
                // the WebView.
                return true;
            }
            return false;
        }
    }

}
