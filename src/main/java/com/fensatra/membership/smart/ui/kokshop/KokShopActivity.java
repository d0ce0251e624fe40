/*
 * Hosts a shop web page and a live-stream web page in one screen. onCreate reads the entry intent
 * and the stored rid/lrid preferences, builds the fixed page URLs once through
 * setDefaultServerValue, then loads either a shop page or, after a consent dialog, the live main
 * page. Every web view goes through setWebViewCommon, which installs the same KokShopWebViewClient
 * for URL routing and error handling plus the JavaScriptExtention bridge, whose calls are posted
 * to the main-thread handler. The stream page sits in a DraggablePanelView, and back presses close
 * that panel first, then a popup window view, then walk the main web view's history. The static
 * server helpers read string resources through the static mContext, so onCreate must set it before
 * any URL is built.
 */
package com.fensatra.membership.smart.ui.kokshop;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanleno.android.draggablepanelview.DraggablePanelView;
import com.lanleno.android.draggablepanelview.vo.ViewState;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.UPayApplication;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarViewKokShop;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.util.ULog;

/**
 * Also acts as the action bar listener, so the back, title, cart, my page and home buttons all
 * arrive in onActionBarClick.
 */
public class KokShopActivity extends BaseActivity implements ActionBarViewKokShop.OnActionBarListener {

    private ActionBarViewKokShop mActionBarKok;
    private ConstraintLayout mStreamWebViewContainer;
    private DraggablePanelView draggablePanelView;

    /**
     * Path taken from the intent extra and given a leading slash in onCreate. It stays null when
     * the extra is missing or empty, and that case selects the product or main entry instead.
     */
    private String targetSubUrl;
    private String targetType;
    /**
     * Read once from preferences in onCreate. It doubles as mLrid when no lrid is stored.
     */
    private String mRid;
    private String mLrid;
    /**
     * Query fragment "&rid=..&lrid=.." appended to most shop URLs. It starts with an ampersand, so
     * it must follow a URL that already has a query.
     */
    private String mRidLridParam;
    private String contentId;
    private String broadCastState;
    private Handler mHandler;

    /**
     * Value from the application, placed raw after "?" or "&" in shop URLs and passed into the
     * format strings of the fixed page URLs.
     */
    private String mOtherValue;
    /**
     * The fixed page URLs are built once by setDefaultServerValue. A later change of server type
     * or rid does not rebuild them.
     */
    private String mKokMainPage;
    private String mKokMyPage;
    private String mKokCartPage;
    private String mKokSearchPage;
    private String mProductPage;

    /**
     * Static so getMainWebView can hand it out. onDestroy clears it only while it still points to
     * this instance's own view.
     */
    public static WebView mMainWebView;
    private WebView newWebView; // window.open("url")을 동작 시켜주기 위한 변수
    private WebView mStreamWebView;
    private FrameLayout mMainViewFrame;

    private final String TAG = "KokShopActivity";
    /**
     * Code used when a page title contains ERROR. webViewPageError treats it like a failed host
     * lookup and also blanks the page with about:blank.
     */
    private final int SERVICE_LIVE_WEBPAGE_INTERNAL_ERROR = -9999;

    private final int ERROR_404 = 404;
    private final int ERROR_500 = 500;
    private final int ERROR_400 = 400;

    private View panelBackView;
    private TextView popupView;

    /**
     * Application context kept static so the static getMembersServer and getKokServer can read
     * string resources. Those helpers can only run after onCreate assigns it.
     */
    private static Context mContext;

    //layer open flag
    private boolean newWebViewFlag = false;
    /**
     * contentId of the last stream opened through MoveGripLivePage. A repeat request for the same
     * id while the panel is visible reshows the panel without reloading it.
     */
    private String mPreStreamId = "";

    //뒤로가기를 통해 main 으로 이동할 수 있도록 하는 flag 값
    private boolean mBackHome = false;

    /**
     * Query suffix added to the main, my page, cart, search and target URLs, and to product URLs
     * opened from the live bridge.
     */
    private static String appupd = "&appUpd=Y";

    /**
     * Order matters here: extras are read first, then views are bound, then rid/lrid are resolved
     * into mRidLridParam. Only after that are page URLs built and the first page loaded, because
     * setDefaultServerValue and the URL getters read those fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String kokshopUrl = getIntent().getStringExtra("key_kok_shop_detail_url");

        // Example: the extra "m/event/1?x=1" becomes "/m/event/1?x=1", and a value that already
        // starts with a slash is kept as read.
        if (!TextUtils.isEmpty(kokshopUrl)){
            if (kokshopUrl.startsWith("/")) {
                targetSubUrl = getIntent().getStringExtra("key_kok_shop_detail_url");
            } else {
                targetSubUrl = "/" + kokshopUrl;
            }
        }

        targetType = getIntent().getStringExtra("key_kok_shop_target_type");
        contentId = getIntent().getStringExtra("key_kok_shop_service_id");
        broadCastState = getIntent().getStringExtra("key_kok_live_broadcast_state");

        setContentViewCustom(R.layout.activity_kokshop);

        mActionBarKok = findViewById(R.id.action_bar);

        if (mActionBarKok != null) {
            mActionBarKok.setActionBarListener(this);
        }
        mContext = getApplicationContext();

        mMainWebView = findViewById(R.id.kokshop_webview);
        mMainViewFrame = findViewById(R.id.main_frame);
        mStreamWebView = findViewById(R.id.streaming_web_view);
        mStreamWebViewContainer = findViewById(R.id.container);
        popupView = findViewById(R.id.popupTextVIew);
        panelBackView = findViewById(R.id.panelBackView);

        draggablePanelView = findViewById(R.id.draggablePanelView);
        // The panel receives the container, the stream web view, the backdrop view and the popup
        // text, so it can move and show them itself.
        draggablePanelView.setContainer((ConstraintLayout) findViewById(R.id.container), mStreamWebView, panelBackView, popupView);

        mRid = UPreference.getInstance().getKokRid();
        // The fix flag stays set while this screen is used; the cancel button of the live consent
        // dialog clears it before closing.
        UPreference.getInstance().setKokRidFixFlag(true); //rid값 고정 flag

        // A stored lrid is used once and then erased, so the next entry falls back to mRid.
        // Example: rid A with stored lrid B gives "&rid=A&lrid=B"; a later entry with nothing
        // stored gives "&rid=A&lrid=A".
        if (TextUtils.isEmpty(UPreference.getInstance().getKokLrid())) {
            mLrid = mRid;
        } else {
            mLrid = UPreference.getInstance().getKokLrid();
            UPreference.getInstance().setKokLrid(""); //Lrid 는 한번만 사용하도록 한다.
        }

        mRidLridParam = "&rid=" + mRid + "&lrid=" + mLrid;

        mHandler = new Handler(Looper.getMainLooper());
        mOtherValue = UPayApplication.getOtherValue();

        // Must run after mOtherValue and mRidLridParam are set, because both are baked into the
        // URLs built here.
        setDefaultServerValue(mOtherValue);

        setWebviewSetting();

        // Any other target type, including null, takes the live branch.
        if (TextUtils.equals("KOK_ENTER", targetType)) {
            mActionBarKok.setTitleMode(ActionBarViewKokShop.ActionBarMode.BACK_TITLE_IMAGE_KOK, null, KokShopConstant.KokUrlType.PATH_EVENT);
            mBackHome = false;

            // With no target path, a product id is appended straight after the product URL and
            // followed by rid/lrid. Without a product id, the main page is loaded.
            if (targetSubUrl == null || targetSubUrl.length() == 0) {
                //상품 상세 진입
                if (contentId != null) {
                    String productUrl = getProductPageUrl() + contentId + mRidLridParam;
                    mMainWebView.loadUrl(productUrl);
                } else {
                    //일반 진입
                    mMainWebView.loadUrl(getMainPageUrl());
                }
            } else {
                // A target path is joined onto the shop server by getKokMainTargetUrl, which does
                // not add rid/lrid.
                mMainWebView.loadUrl(getKokMainTargetUrl(targetSubUrl, mOtherValue));
            }
        } else {
            //Live > 라이브 메인 URL 호출
            mActionBarKok.setTitleMode(ActionBarViewKokShop.ActionBarMode.BACK_TITLE_IMAGE_LIVE, null, KokShopConstant.KokUrlType.PATH_NONE);
            mBackHome = false;

            // Live needs Lollipop or newer. Older devices only see a message, and its button
            // closes the activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                DialogFactory.newTwoButtonDialog(this, getString(R.string.guidance), getString(R.string.kokshop_live_data_use_description), R.string.cancel, R.string.confirm, new OnDialogEventListener() {
                    @Override
                    public void onDialogButtonClick(int requestCode, int buttonResource, Object data) {
                        // The right (confirm) button loads the live main page. Any other button
                        // clears the rid fix flag and closes the activity.
                        if (buttonResource == DialogConstant.BUTTON_RIGHT) {
                            mMainWebView.loadUrl(getLiveMainPageUrl());

                            //Swip 레이어가 아닌 Full 레이어자체가 올라와있어야함
                            if (broadCastState != null && TextUtils.equals(broadCastState, "1") && !(TextUtils.isEmpty(contentId))) {
                                setStremingWebView();
                                draggablePanelView.showPanel(LiveStreamPageUrl(contentId), true);
                            }
                        } else {
                            UPreference.getInstance().setKokRidFixFlag(false);
                            finish();
                        }
                    }
                }).show();
            } else {
                DialogFactory.newOneButtonDialog(this, null, getString(R.string.kokshop_live_not_support_msg), new OnDialogEventListener() {
                    @Override
                    public void onDialogButtonClick(int requestCode, int buttonResource, Object data) {
                        finish();
                    }
                }).show();
            }
        }
        mContext = getApplicationContext();
    }

    /**
     * Returns null before any instance's onCreate and after the owning instance is destroyed.
     */
    public static WebView getMainWebView() {
        return mMainWebView;
    }

    @Override
    protected void onDestroy() {
        // Compares against this instance's own view, so a newer instance that already replaced the
        // static field keeps its reference.
        if (mMainWebView == findViewById(R.id.kokshop_webview)) {
            mMainWebView = null;
        }
        super.onDestroy();
    }

    /**
     * Handled in priority order: full-view stream panel, popup web view, mBackHome redirect,
     * history walk, then default back.
     */
    @Override
    public void onBackPressed() {
        if (isStreamViewOpened()) {
            draggablePanelView.closePanel();
            return;
        } else if (newWebViewFlag && newWebView != null) {
            mMainViewFrame.removeView(newWebView);
            newWebViewFlag = false;
            newWebView = null;
            return;
        }

        if (mMainWebView != null && (mMainWebView.canGoBack() || mBackHome)) {
            if (mBackHome) {
                // Loads the main page as a new entry instead of going back. onPageStarted clears
                // mBackHome again when the next http(s) page starts in the main view.
                mMainWebView.loadUrl(getMainPageUrl());
            } else {
                if (mMainWebView.canGoBack()) {
                    WebBackForwardList mWebBackForwardList = mMainWebView.copyBackForwardList();
                    int index = mWebBackForwardList.getCurrentIndex();

                    // At the first history entry the activity closes instead of navigating.
                    if (index == 0) {
                        finish();
                    } else if (index > 1) {
                        String before = mWebBackForwardList.getItemAtIndex(index-1).getUrl();
                        String twoEarlier = mWebBackForwardList.getItemAtIndex(index-2).getUrl();

                        if (TextUtils.equals(twoEarlier, before)) {
                            mMainWebView.goBackOrForward(-2);
                            return;
                        }
                    }
                    mMainWebView.goBackOrForward(-1);
                } else {
                    super.onBackPressed();
                    finish();
                }
            }
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void onActionBarClick(int requestCode) {
        switch (requestCode) {
            case ActionBarViewKokShop.ACTION_EVENT_PREV:
                onBackPressed();
                break;

            case ActionBarViewKokShop.ACTION_EVENT_TITLE:
                // A title tap opens the shop main page in the two shop image modes and the live
                // main page in live mode. Other modes do nothing.
                if (mActionBarKok.getMode() == ActionBarViewKokShop.ActionBarMode.BACK_TITLE_IMAGE_KOK
                        || mActionBarKok.getMode() == ActionBarViewKokShop.ActionBarMode.BACK_TITLE_IMAGE_KOK_PRODUCT) {
                    if (mMainWebView != null) {
                        //최상위 페이지로 이동
                        mMainWebView.loadUrl(getMainPageUrl());
                    }
                } else if (mActionBarKok.getMode() == ActionBarViewKokShop.ActionBarMode.BACK_TITLE_IMAGE_LIVE) {
                    if (mMainWebView != null) {
                        mMainWebView.loadUrl(getLiveMainPageUrl());
                    }
                }
                break;

            case ActionBarViewKokShop.ACTION_EVENT_RIGHT_CART:
                if (mMainWebView != null) {
                    //장바구니 버튼 터치
                    mMainWebView.loadUrl(getCartPageUrl());
                }
                break;

            case ActionBarViewKokShop.ACTION_EVENT_RIGHT_MYPAGE:
                if (mMainWebView != null) {
                    //마이페이지 버튼 터치
                    mMainWebView.loadUrl(getMyPageUrl());
                }
                break;

            case ActionBarViewKokShop.ACTION_EVENT_RIGHT_HOME:
                if (mMainWebView != null) {
                    //메인 페이지로 이동
                    mMainWebView.loadUrl(getMainPageUrl());
                }
                break;
        }
    }

    // 스트리밍뷰 열려 있는지?
    boolean isStreamViewOpened() {
        return draggablePanelView.getVisibility() != View.GONE &&
                draggablePanelView.getViewState() == ViewState.FULL_VIEW_MODE;
    }

    // WebView 공통
    private void setWebViewCommon(WebView webView) {
        //스크롤바 스타일
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
        webView.setScrollbarFadingEnabled(true);

        // From Android O, renderer priority is bound and waived while the view is not visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_BOUND, true);
        }

        //자바 스크립트를 사용하도록 설정
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setBuiltInZoomControls(false);
        // Lets page script call window.open, which arrives in the chrome client's onCreateWindow.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically( true );
        webView.getSettings().setAllowFileAccess( false );
        webView.getSettings().setDefaultTextEncodingName( "UTF-8" );
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        //needed for local storage
        webView.getSettings().setDomStorageEnabled(true);

        //안드로이드 Webview set text size
        webView.getSettings().setTextZoom(100);

        //file confrim
        webView.getSettings().setAllowUniversalAccessFromFileURLs( true );
        webView.getSettings().setAllowFileAccessFromFileURLs( true );
        // window.open
        webView.getSettings().setSupportMultipleWindows(true);

        //Viewport
        webView.setInitialScale(1);

        // HWA (Hw accelerate)
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Mixed content mode and third-party cookies are set only on Lollipop and newer, where
        // these calls exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

            WebView.enableSlowWholeDocumentDraw();

            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }

        //Javascript 호출을 위해 JavaScriptInterface 설정
        webView.addJavascriptInterface(new JavaScriptExtention(), "android");
        webView.setWebViewClient(new KokShopWebViewClient());
    }

    /**
     * Sets up the main view. Its chrome client differs from the stream one in how new windows
     * open: here they become an overlay web view inside mMainViewFrame, tracked by newWebViewFlag
     * for the back button.
     */
    public void setWebviewSetting() {
        setWebViewCommon(mMainWebView);
        mMainWebView.addJavascriptInterface(new JavaScriptExtention(), "android");

        mMainWebView.setWebChromeClient(new WebChromeClient() {
            //title get
            @Override
            public void onReceivedTitle(WebView view, String title) {
                ULog.debug(TAG, "onReceivedTitle() : " + title);
                super.onReceivedTitle(view, title);

                // Page titles are checked on every title change, so an error page is caught even
                // if it loads with HTTP success.
                if (!TextUtils.isEmpty(title) && title.contains("ERROR")) {
                    //타이틀에 ERROR 가 포함되면 내부 오류로 처리
                    webViewPageError(view, SERVICE_LIVE_WEBPAGE_INTERNAL_ERROR, "null");
                }
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                ULog.debug(TAG, "onCreateWindow() 새창 띄우기");
                newWebViewFlag = true;
                resultMsg.getTarget();

                newWebView = new WebView(KokShopActivity.this);

                //webview setting 후 addView하도록함
                setWebViewCommon(newWebView);
                newWebView.setWebChromeClient(new WebChromeClient());
                mMainViewFrame.addView(newWebView);

                // The transport hands the new view to the engine. Sending the message lets the
                // window's URL load into it, and returning true reports that a window was created.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }

            @Override
            public void onCloseWindow(WebView view) {
                super.onCloseWindow(view);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                DialogFactory.newOneButtonDialog(KokShopActivity.this, "", message, new OnDialogEventListener() {
                    @Override
                    public void onDialogButtonClick(int requestCode, int buttonResource, Object data) {
                        result.confirm();
                    }
                }).show();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Progress above 30 percent dismisses the loading dialog early, before
                // onPageFinished.
                if (newProgress > 30) {
                    dismissProgressDialog();
                }
            }
        });
    }

    /**
     * Runs each time a stream opens, from onCreate or MoveGripLivePage, so settings and a fresh
     * chrome client are applied again on every call.
     */
    public void setStremingWebView() {
        setWebViewCommon(mStreamWebView);

        //자동재생
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mStreamWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        mStreamWebView.getSettings().setJavaScriptEnabled(true);

        //HWA (하드웨어 가속)
        mStreamWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        mStreamWebView.setWebChromeClient(new WebChromeClient() {
            //title get
            @Override
            public void onReceivedTitle(WebView view, String title) {
                ULog.debug(TAG, "onReceivedTitle() : " + title);
                super.onReceivedTitle(view, title);

                if (!TextUtils.isEmpty(title) && title.contains("ERROR")) {
                    //타이틀에 ERROR 가 포함되면 내부 오류로 처리
                    webViewPageError(view, SERVICE_LIVE_WEBPAGE_INTERNAL_ERROR, "null");
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                DialogFactory.newOneButtonDialog(KokShopActivity.this, "", message, new OnDialogEventListener() {
                    @Override
                    public void onDialogButtonClick(int requestCode, int buttonResource, Object data) {
                        result.confirm();
                    }
                }).show();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress > 30) {
                    dismissProgressDialog();
                }
            }

            @Override
            public boolean onCreateWindow(final WebView gripWindow, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                //새 창으로 열리는 URL은 외부 브라우저로 연다
                WebView newStreamingWebView = new WebView(KokShopActivity.this);

                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newStreamingWebView);
                resultMsg.sendToTarget();

                newStreamingWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                });
                return true;
            }
        });
    }

    /**
     * 웹뷰에서 특정 url을 호출하는 경우 분기처리를 위한 override 관련 처리
     *
     * @param view
     * @param uri : 웹뷰에서 호출해야하는 URL
     *
     * @return 앱에서 직접 처리한 경우 true
     */
    private boolean webViewOverrideLoading(WebView view, Uri uri) {
        String url = uri.toString();
        String scheme = uri.getScheme();
        boolean bContinueProcess = true;

        if (url.startsWith("http://") || url.startsWith("https://")) {
            bContinueProcess = false;
        } else if ("intent".equals(scheme)) {
            try {
                // The URL is parsed into an Intent with its component and selector cleared and
                // BROWSABLE added, so only an activity declared browsable can receive it.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    intent.setSelector(null);
                }

                // A launch intent for the package means it is installed with a launcher entry, and
                // the parsed intent is started. Otherwise the store details page for that package
                // is opened.
                if (getPackageManager().getLaunchIntentForPackage(intent.getPackage()) != null) {
                    startActivity(intent);
                } else {
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                    marketIntent.setData(Uri.parse("market://details?id=" + intent.getPackage()));
                    startActivity(marketIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bContinueProcess = true;
            }
        } else if ("tel".equals(scheme)) {
            // Opens the dialer with the number filled in; no call is placed.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
        } else if ("mailto".equals(scheme)) {
            try {
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else if ("market".equals(scheme)) {
            //플레이스토어 호출
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        else {
            // Any other scheme is handed to the system as a browsable VIEW intent in a new task.
            // Failures are only logged.
            try {
                Uri encodedUri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, encodedUri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                bContinueProcess = true;
            }
        }
        return bContinueProcess;
    }

    /**
     * Only host lookup failure and the internal title error stop the page: history is cleared, the
     * internal case also blanks the view, and a dialog whose button closes the activity is shown.
     * Any other code, such as HTTP 404 or 500, falls through the switch and does nothing.
     */
    private void webViewPageError(WebView view, int errorCode, String url) {
        boolean bContinueProcess = true;

        switch (errorCode) {
            case SERVICE_LIVE_WEBPAGE_INTERNAL_ERROR:
            case WebViewClient.ERROR_HOST_LOOKUP:
                bContinueProcess = false;
                break;
        }

        if (!bContinueProcess) {
            view.clearHistory();

            if (errorCode == SERVICE_LIVE_WEBPAGE_INTERNAL_ERROR) {
                view.loadUrl("about:blank");
            }

            DialogFactory.newOneButtonDialog(KokShopActivity.this, getString(R.string.kokshop_network_webserver_error_title), getString(R.string.kokshop_network_webserver_error_msg), new OnDialogEventListener() {
                @Override
                public void onDialogButtonClick(int requestCode, int buttonResource, Object data) {
                    finish();
                }
            }, false).show();
        }
    }

    /**
     * One instance is created per web view by setWebViewCommon. It checks the view against
     * mStreamWebView, so the stream view neither drives the action bar and mBackHome nor gets its
     * progress dialog dismissed here.
     */
    private class KokShopWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            ULog.debug(TAG, "shouldOverrideUrlLoading() : " + url);
            Uri uri = Uri.parse(url);
            return webViewOverrideLoading(view, uri);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            ULog.debug(TAG, "shouldOverrideUrlLoading() : " + request.getUrl().toString());
            Uri uri = Uri.parse(request.getUrl().toString());

            return webViewOverrideLoading(view, uri);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            ULog.debug(TAG, "onReceivedError() errorCode-1 " + errorCode);

            dismissProgressDialog();

            super.onReceivedError(view, errorCode, description, "about:blank");

            webViewPageError(view, errorCode, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            ULog.debug(TAG, "onReceivedError() errorCode-2 " + error.getErrorCode());

            int errorCode = error.getErrorCode();
            dismissProgressDialog();
            if (request.isForMainFrame()) {
                webViewPageError(view, errorCode, request.getUrl().toString());
            }
        }

        //호출해야하는 URL에 따라 타이틀 설정
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            ULog.debug(TAG, "onPageStarted:" + url);

            if (view != mStreamWebView) {
                if (url.startsWith("https://") || url.startsWith("http://")) {
                    showProgressDialog(false, 1);

                    Uri uri = Uri.parse(url);

                    // A shop host (dev, test or real domain) hands its path to
                    // setKokNavigationTitle. The members host switches to live mode, and any other
                    // host only clears mBackHome.
                    if (getString(R.string.kok_shop_dev_server_domain).equals(uri.getHost()) ||
                            getString(R.string.kok_shop_test_server_domain).equals(uri.getHost()) ||
                            getString(R.string.kok_shop_real_server_domain).equals(uri.getHost())) {

                        setKokNavigationTitle(uri.getPath());

                    } else if (Uri.parse(getMembersServer()).getHost().equals(uri.getHost())) {
                        mActionBarKok.setTitleMode(ActionBarViewKokShop.ActionBarMode.BACK_TITLE_IMAGE_LIVE, null, KokShopConstant.KokUrlType.PATH_NONE);
                        mBackHome = false;
                    } else {
                        mBackHome = false;
                    }

                    // Event paths clear mBackHome whatever the host.
                    if (Uri.parse(url).getPath().startsWith("/m/event/")) {
                        mBackHome = false;
                    }

                }
            } else {
                if (url.startsWith("https://") || url.startsWith("http://")) {
                    showProgressDialog(false, 1);
                }
            }

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The stream view is skipped here; its dialog is dismissed by its chrome client's
            // progress callback instead.
            if (view != mStreamWebView) {
                dismissProgressDialog();
            }

            ULog.debug(TAG, "onPageFinished" + url);

            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            if (view != mStreamWebView) {
                dismissProgressDialog();
            }

            super.onReceivedHttpError(view, request, errorResponse);
            ULog.debug(TAG, "onReceivedHttpError() :" + request.getUrl().toString());

            // HTTP status codes never equal the two codes webViewPageError acts on, so for these
            // errors only the progress dialog dismissal above takes effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int errorStatusCode = errorResponse.getStatusCode();
                webViewPageError(view, errorStatusCode, request.getUrl().toString());
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            ULog.debug(TAG, "shouldInterceptRequest() :");
            return super.shouldInterceptRequest(view, request);
        }
    }


    //자바스크립트에서 호출하기 위한 함수가 정의되어 있는 자바스크립트 인터페이스 클래스 선언
    //이 펑션들은 js callback에서 실행됨. 어떤 쓰레드에서 실행될지 모르니 handler 사용해서 ui변경 해줌
    final class JavaScriptExtention {
        @JavascriptInterface
        public void MoveGripLivePage(final String url) {
            ULog.debug(TAG, "MoveGripLivePage:" + url);
            mHandler.post(new Runnable() {
                public void run() {
                    if (!isOwnHost(url)) return;

                    setStremingWebView();

                    String streamUrl = url + "&memberId=" + UPreference.getInstance().getUserId();
                    String creenId = Uri.parse(streamUrl).getQueryParameter("contentId");

                    if (!TextUtils.isEmpty(mPreStreamId) && TextUtils.equals(mPreStreamId, creenId) && draggablePanelView.getVisibility() == View.VISIBLE) {
                        draggablePanelView.showPanel(null, false);
                    } else {
                        draggablePanelView.showPanel(streamUrl, true);
                    }

                    // Stored even when the URL has no contentId. The null then fails the next
                    // emptiness check and forces a reload.
                    mPreStreamId = creenId;
                }
            });
        }

        @JavascriptInterface
        public void MoveCockLink(final String url) {
            ULog.debug(TAG, "MoveCockLink:" + url);
            mHandler.post(new Runnable() {
                public void run() {
                    String orderArr = getKokServer() + url + "&" + mOtherValue + mRidLridParam;
                    if (!isOwnHost(orderArr)) return;
                    mMainWebView.loadUrl(orderArr);
                }
            });
        }

        @JavascriptInterface
        public void CloseGripLivePage() {
            mHandler.post(new Runnable() {
                public void run() {
                    draggablePanelView.closePanel();
                    ULog.debug(TAG, "CloseStreamingView()");
                }
            });
        }

        @JavascriptInterface
        public void MoveUkokProductPage(final String productId) {
            mHandler.post(new Runnable() {
                public void run() {
                    goProductPage(productId);
                    draggablePanelView.setViewStateToPanelViewMode();
                    ULog.debug(TAG, "MoveUkokProductPage()");
                }
            });
        }

        @JavascriptInterface
        public void KokHistoryClear() {
            mHandler.post(new Runnable() {
                public void run() {
                    mMainWebView.clearHistory();
                    mBackHome = true;
                }
            });
        }

        @JavascriptInterface
        public void KokMembersPageClose() {
            mHandler.post(new Runnable() {
                public void run() {
                    mMainWebView.clearHistory();
                    finish();
                }
            });
        }
    }

    /**
     * URL layout is product base + id + rid/lrid + "&store=LIVE" + appupd. The product entry in
     * onCreate uses the same base and id but stops after rid/lrid.
     */
    public void goProductPage(String productId) {
        String productUrl = getProductPageUrl() + productId + mRidLridParam + "&store=LIVE" + appupd;
        mMainWebView.loadUrl(productUrl);
    }

    /*
     * Other 값으로 코콕샵 페이지 URL 설정
     */
    private void setDefaultServerValue(String otherVal) {
        String kokServer = getKokServer();

        String liveYN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            liveYN = "Y";
        } else {
            liveYN = "N";
        }

        mKokMainPage = kokServer + "?" +  mOtherValue + "&liveYn=" + liveYN + mRidLridParam + appupd;
        mKokMyPage = kokServer + String.format(getString(R.string.kok_shop_mypage_url), liveYN, otherVal) + mRidLridParam + appupd;
        mKokCartPage = kokServer + String.format(getString(R.string.kok_shop_cart_url), liveYN, otherVal) + mRidLridParam + appupd;
        mKokSearchPage = kokServer + String.format(getString(R.string.kok_shop_search_url), liveYN, otherVal) + mRidLridParam + appupd;
        mProductPage = kokServer + String.format(getString(R.string.kok_shop_product_url), liveYN, otherVal);
    }

    private String getMyPageUrl() {
        return mKokMyPage;
    }

    private String getSearchPageUrl() {
        return mKokSearchPage;
    }

    private String getCartPageUrl() {
        return mKokCartPage;
    }

    private String getProductPageUrl() {
        return mProductPage;
    }

    private String getMainPageUrl() {

        return mKokMainPage;

    }

    /**
     * Joins the server, the slash-prefixed path, "&", the other value, LiveYn and appupd. The "&"
     * expects the path to already carry a query. Unlike the fixed pages, this URL uses the key
     * LiveYn and has no rid/lrid.
     */
    public String getKokMainTargetUrl(String addUrl, String otherValue) {
        return (getKokServer() + addUrl + "&" + otherValue + "&LiveYn=" + ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)? "Y" : "N") + appupd);
    }

    /**
     * Built on each call, so it follows the current user id and server type.
     */
    private String getLiveMainPageUrl() {
        //라이브 최상위 URL에 사용자 ID 붙임
        return (getMembersServer() + String.format(getString(R.string.kok_live_main_url), UPreference.getInstance().getUserId()));
    }

    /**
     * The format string takes the user id first and the content id second.
     */
    private String LiveStreamPageUrl(String contentId) {
        return (getMembersServer() + String.format(getString(R.string.kok_live_stream_url), UPreference.getInstance().getUserId(), contentId));
    }

    /**
     * Server type 0 selects the real server and 3 the test server; every other value, including 1
     * and 2, selects dev. It reads the static mContext, so it can only run after onCreate.
     */
    public static String getMembersServer() {
        String hostUrl;

        switch (UPreference.getInstance().getMembersServerType()) {
            case 0:
                hostUrl = mContext.getString(R.string.server_real_url);
                break;

            case 3:
                hostUrl = mContext.getString(R.string.server_test_1_url);
                break;

            default:
                hostUrl = mContext.getString(R.string.server_dev_1_url);
                break;
        }

        return hostUrl;
    }

    /** True for a URL on the members server or the kok shop server: only those get the member's id from the page bridge. */
    private static boolean isOwnHost(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        return host != null && (host.equalsIgnoreCase(Uri.parse(getMembersServer()).getHost())
                || host.equalsIgnoreCase(Uri.parse(getKokServer()).getHost()));
    }

    /**
     * Type 0 selects the real shop server. Cases 1, 2, 3 and the default all resolve to the same
     * test shop server string.
     */
    public static String getKokServer() {
        String hostUrl;

        switch (UPreference.getInstance().getMembersServerType()) {
            case 0:
                hostUrl = mContext.getString(R.string.kok_shop_real_server);
                break;

            case 3:
            default:
                hostUrl = mContext.getString(R.string.kok_shop_test_server);
                break;

            case 1:
            case 2:
                hostUrl = mContext.getString(R.string.kok_shop_test_server);
                break;
        }

        return hostUrl;
    }

    /**
     * Maps a path prefix to an action bar mode, a title text and a url type. mBackHome is cleared
     * first and set again only for the gift-pay success and order done paths, which makes the next
     * back press load the main page. A payment path leaves the current mode unchanged; empty or
     * unknown paths fall back to the shop image mode.
     */
    private void setKokNavigationTitle(String loadPath) {

        mBackHome = false;

        if (!TextUtils.isEmpty(loadPath)) {
            if (loadPath.startsWith("/m/search/")) {
                mActionBarKok.setTitleMode(ActionBarViewKokShop.ActionBarMode.BACK_TITLE_TEXT_RIGHT_BTN, getString(R.string.kokshop_title_search), KokShopConstant.KokUrlType.PATH_SEARCH);
            } else if (loadPath.startsWith("/m/mypage/")) {
                mActionBarKok.setTitleMode(ActionBarViewKokShop.ActionBarMode.BACK_TITLE_TEXT_RIGHT_BTN, getString(R.string.kokshop_title_mypage), KokShopConstant.KokUrlType.PATH_MYPAGE);
            } else if (loadPath.startsWith("/m/cart/")) {
                mActionBarKok.setTitleMode(ActionBarViewKokShop.ActionBarMode.BACK_TITLE_TEXT_RIGHT_BTN, getString(R.string.kokshop_title_cart), KokShopConstant.KokUrlType.PATH_CART);
            } else if (loadPath.startsWith("/m/order/")) {
                mActionBarKok.setTitleMode(ActionBarViewKokShop.ActionBarMode.BACK_TITLE_TEXT, getString(R.string.kokshop_title_order), KokShopConstant.KokUrlType.PATH_ORDER);
            } else if (loadPath.startsWith("/m/cs/")) {
                mActionBarKok.setTitleMode(ActionBarViewKokShop.ActionBarMode.BACK_TITLE_TEXT, getString(R.string.kokshop_title_inquiry), KokShopConstant.KokUrlType.PATH_CS);
            } else if (loadPath.startsWith("/m/policy2/")) {
                mActionBarKok.setTitleMode(ActionBarViewKokShop.ActionBarMode.BACK_TITLE_TEXT, getString(R.string.kokshop_title_policy2), KokShopConstant.KokUrlType.PATH_POLICY_2);
            } else if (loadPath.startsWith("/m/policy/")) {
                mActionBarKok.setTitleMode(ActionBarViewKokShop.ActionBarMode.BACK_TITLE_TEXT, getString(R.string.kokshop_title_policy), KokShopConstant.KokUrlType.PATH_POLICY_1);
            } else if (loadPath.startsWith("/m/pqna/")) {
                mActionBarKok.setTitleMode(ActionBarViewKokShop.ActionBarMode.BACK_TITLE_TEXT, getString(R.string.kokshop_title_pqna), KokShopConstant.KokUrlType.PATH_PQNA);
            } else if (loadPath.startsWith("/m/board/")) {
                mActionBarKok.setTitleMode(ActionBarViewKokShop.ActionBarMode.BACK_TITLE_TEXT, getString(R.string.kokshop_title_board), KokShopConstant.KokUrlType.PATH_BOARD);
            } else if (loadPath.startsWith("/m/product/")) {
                mActionBarKok.setTitleMode(ActionBarViewKokShop.ActionBarMode.BACK_TITLE_IMAGE_KOK_PRODUCT, null, KokShopConstant.KokUrlType.PATH_PRODUCT);
            } else if (loadPath.startsWith("/m/recently/")) {
                mActionBarKok.setTitleMode(ActionBarViewKokShop.ActionBarMode.BACK_TITLE_TEXT_RIGHT_BTN, getString(R.string.kokshop_title_recently), KokShopConstant.KokUrlType.PATH_RECENT);
            } else if (loadPath.startsWith("/m/gpay/")) {
                mActionBarKok.setTitleMode(ActionBarViewKokShop.ActionBarMode.BACK_TITLE_TEXT, getString(R.string.kokshop_title_giftpay), KokShopConstant.KokUrlType.PATH_GIFT_PAY);
            } else if (loadPath.startsWith("/m/gpaysuccess/")) {
                mActionBarKok.setTitleMode(ActionBarViewKokShop.ActionBarMode.BACK_TITLE_TEXT_X, getString(R.string.kokshop_title_giftpay_done), false, KokShopConstant.KokUrlType.PATH_GIFT_PAY_DONE);
                mBackHome = true;
            } else if (loadPath.startsWith("/m/gdelivery/")) {
                mActionBarKok.setTitleMode(ActionBarViewKokShop.ActionBarMode.BACK_TITLE_TEXT, getString(R.string.kokshop_title_giftdelivery), KokShopConstant.KokUrlType.PATH_GIFT_DELIVERY);
            } else if (loadPath.startsWith("/m/orderok/")) {
                mActionBarKok.setTitleMode(ActionBarViewKokShop.ActionBarMode.BACK_TITLE_IMAGE_KOK, null, KokShopConstant.KokUrlType.PATH_ORDER_DONE);
                mBackHome = true;
            } else if (loadPath.startsWith("/m/payment/")) {
                mBackHome = false;
            } else {
                mActionBarKok.setTitleMode(ActionBarViewKokShop.ActionBarMode.BACK_TITLE_IMAGE_KOK, null, KokShopConstant.KokUrlType.PATH_EVENT);
            }
        } else {
            mActionBarKok.setTitleMode(ActionBarViewKokShop.ActionBarMode.BACK_TITLE_IMAGE_KOK, null, KokShopConstant.KokUrlType.PATH_EVENT);
        }
    }
}
