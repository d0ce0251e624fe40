/*
 * Starts SubscribeMainActivity, passing the caller's bundle as intent extras. It also keeps a
 * static loading dialog slot shaped like the one in SubscribeUtil.
 */
package com.fensatra.membership.smart.ui.subscribe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.LoadingDialog;

public class SubscribeLauncher {


    /**
     * The bundle handed to goSubscribeMainPage is the caller's params as passed in, and it may be
     * null; SubscribeWebBridge calls this with null.
     */
    public static void executeSubscribe(Context context, Bundle params) {

        Bundle targetParams = new Bundle();
        if(params != null) {
            targetParams.putString("key_subscribe_code", "인가코드");
            targetParams.putString("key_target_params", "도착지정보");
        }

        goSubscribeMainPage(context, params);

    }




    /**
     * A static field, so a single dialog reference is shared by every caller in the process.
     */
    private static LoadingDialog mLoadingDialog;




    private static void showProgressDialog(Context context, boolean cancelable) {
        if(mLoadingDialog != null && mLoadingDialog.isShowing()) return;

        dismissProgressDialog();
        mLoadingDialog = (LoadingDialog) DialogFactory.newLoadingDialog(context, cancelable);
        mLoadingDialog.show();
    }

    private static void dismissProgressDialog() {
        if (null != mLoadingDialog) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    private static void goSubscribeMainPage(Context context, Bundle param) {
        Intent intent = new Intent(context, SubscribeMainActivity.class);
        // A null bundle adds no extras, so getIntent().getExtras() in SubscribeMainActivity
        // returns null.
        if(param  != null )intent.putExtras(param);
        context.startActivity(intent);
    }
}
