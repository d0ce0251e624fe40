/*
 * Shows a web page inside a dialog where the user searches for an address, and turns the page's
 * JavaScript callback into a listener event. onCreate finds the views, configures the WebView,
 * registers a bridge object under the name "android" and loads the page. When the page calls
 * setAddress on that bridge, the call is posted to the main thread. The dialog is then dismissed
 * and the four strings go to the listener as a list with BUTTON_CENTER.
 */
package com.fensatra.membership.smart.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.RestApi;

import java.util.ArrayList;

public class AddressSearchWebViewDialog extends BaseDialog implements View.OnClickListener{

    private TextView titleText;
    private ImageView closeBtn;
    private String title;
    private boolean visibleXBtn = false;
    private WebView searchAddressWebView;
    private ArrayList<String> selectAddressArray;
    private Handler handler;

    public AddressSearchWebViewDialog(Context context, int tagId, String title, OnDialogEventListener listener, boolean cancelable, boolean visibleXBtn) {
        super(context, tagId, listener, cancelable);
        this.title = title;
        this.visibleXBtn = visibleXBtn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initLayout must run before setupWebView, which uses the WebView that initLayout looks
        // up.
        initLayout();
        setupWebView();
        loadSerchAddressURL();
        selectAddressArray = new ArrayList<String>();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_address_search_webview;
    }

    private void  initLayout() {
        searchAddressWebView = findViewById(R.id.search_address_web);
        closeBtn = (ImageView) findViewById(R.id.iv_title_cancel);
        titleText = findViewById(R.id.tv_title);

        if (TextUtils.isEmpty(title)) {
            findViewById(R.id.ll_title_panel).setVisibility(View.GONE);
        } else {
            titleText.setText(title);
        }

        // Without this flag the close icon is neither made visible nor wired, so the dialog can
        // only be left through the page or, when cancelable, by cancelling.
        if (visibleXBtn) {
            closeBtn.setVisibility(View.VISIBLE);
            closeBtn.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_title_cancel) {
            // Dismisses without notifying the listener; only a page selection or a cancel through
            // BaseDialog reaches mListener.
            dismiss();
        }
    }

    /**
     * 선택된 주소 반환
     * @return ArrayList<String>
     */
    private ArrayList<String> getSelectAddrArray() {
        return this.selectAddressArray;
    }

    private void setSelectAddressArray(ArrayList<String> selectAddressArray) {
        this.selectAddressArray = selectAddressArray;
    }

    /**
     * Builds a new four-element list in argument order, so setAddress("a", "b", "c", "d") yields
     * [a, b, c, d] at indexes 0 to 3, and passes it to the listener after dismissing.
     */
    private void setSelectAddr(String sidoText, String sigunguText, String dongText, String pstNo) {
        this.dismiss();
        ArrayList<String> selectAddrArray = new ArrayList<String>();

        selectAddrArray.add(sidoText);
        selectAddrArray.add(sigunguText);
        selectAddrArray.add(dongText);
        selectAddrArray.add(pstNo);

        this.setSelectAddressArray(selectAddrArray);

        mListener.onDialogButtonClick(mTagId, DialogConstant.BUTTON_CENTER, getSelectAddrArray());
    }

    /**
     * 웹뷰 Setting
     */
    private void setupWebView() {
        // JavaScript must be on for the page to reach the bridge registered below.
        searchAddressWebView.getSettings().setJavaScriptEnabled(true);
        searchAddressWebView.getSettings().setUseWideViewPort(true);
        // Setting any WebViewClient keeps link navigation inside this WebView instead of handing
        // it to another app.
        searchAddressWebView.setWebViewClient(new ViewPagerWebViewClient());
        searchAddressWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        searchAddressWebView.addJavascriptInterface(new DaumSearchAddressBridge(), "android");
    }

    /**
     * 어드레스 페이지 Url
     */
    private void loadSerchAddressURL() {
        String url = String.format(getContext().getResources().getString(R.string.mobileWeb_address_search_page), RestApi.getServerUrl(getContext()));
        searchAddressWebView.loadUrl(url);
    }

    private class DaumSearchAddressBridge {
        @JavascriptInterface
        public void setAddress(final String sido, final String zonecode, final String bname, final String apartment) {
            // JavascriptInterface methods run on a WebView background thread, so the work is
            // posted to the main looper before it touches the dialog or the listener.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    setSelectAddr(sido, zonecode, bname, apartment);
                }
            });
        }
    }

    private class ViewPagerWebViewClient extends WebViewClient {
    }
}
