/*
 * Chrome client for the data web views that shows page JavaScript alerts as a one-button native
 * dialog and closes MyDataUtil's shared progress dialog once loading passes 90 percent.
 */
package com.fensatra.membership.smart.ui.mydata;

import android.content.Context;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.util.ULog;

public class MyDataWebChromeClinet extends WebChromeClient {
    private Context mContext;

    public MyDataWebChromeClinet(Context context) {
        mContext = context;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        ULog.debug("onReceivedTitle()" + " : " + title);
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onCloseWindow(WebView view) {
        super.onCloseWindow(view);
    }

    /**
     * Returning true tells the WebView that the app shows the alert itself; result.confirm() on
     * the button click releases the page script that is waiting on alert().
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        DialogFactory.newOneButtonDialog(mContext, "", message, new OnDialogEventListener() {
            @Override
            public void onDialogButtonClick(int dialogId, int buttonId, Object tag) {
                result.confirm();
            }
        }).show();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // For example, progress 91 closes the dialog but 90 does not.
        if(newProgress > 90) {
            MyDataUtil.dismissProgressDialog();
        }
    }
}
