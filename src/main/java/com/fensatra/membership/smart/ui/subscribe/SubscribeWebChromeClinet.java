/*
 * Replaces the WebView's JavaScript alerts with the app's one-button dialog, and closes
 * SubscribeUtil's shared loading dialog as the page nears full load.
 */
package com.fensatra.membership.smart.ui.subscribe;

import android.content.Context;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;

public class SubscribeWebChromeClinet extends WebChromeClient {

    private Context mContext;
    public SubscribeWebChromeClinet (Context context) {
        mContext = context;
    }


    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        // The page script stays blocked on alert() until result.confirm() runs, which happens when
        // the dialog button is pressed.
        DialogFactory.newOneButtonDialog(mContext, "", message, new OnDialogEventListener() {
            @Override
            public void onDialogButtonClick(int requestCode, int which, Object data) {
                result.confirm();
            }
        }).show();
        return true; // 기존 경고창을 띄우지 않고 변경한 dialog만 띄어줌.
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress from 91 to 100 dismisses the shared dialog, and 90 or below leaves it up;
        // repeated calls are harmless because dismissProgressDialog checks for null.
        if(newProgress > 90 ){
            SubscribeUtil.dismissProgressDialog();
        }
    }

}
