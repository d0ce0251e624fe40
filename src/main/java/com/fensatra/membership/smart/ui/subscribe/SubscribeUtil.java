/*
 * Builds the subscription page URL and manages a single process-wide loading dialog. The URL
 * carries the device's CTN encrypted with KISA_SEED_CTR, and the server type from UPreference
 * picks between two URL templates. SubscribeWebChromeClinet closes the dialog once page progress
 * passes 90.
 */
package com.fensatra.membership.smart.ui.subscribe;

import android.content.Context;
import android.os.Bundle;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.LoadingDialog;
import com.fensatra.membership.smart.util.KISA_SEED_CTR;
import com.fensatra.membership.smart.util.Utility;

public class SubscribeUtil {




    /**
     * Only one dialog reference is held at a time; showProgressDialog replaces it and
     * dismissProgressDialog clears it.
     */
    private static LoadingDialog mLoadingDialog;
    private static int mLoadingTime;


    public static void showProgressDialog(Context context, boolean cancelable) {
        // A dialog that is already showing is kept, so repeated calls do not stack dialogs.
        if(mLoadingDialog != null && mLoadingDialog.isShowing()) return;

        // Clears a stale, non-showing dialog before a new one is created.
        dismissProgressDialog();
        mLoadingDialog = (LoadingDialog) DialogFactory.newLoadingDialog(context, cancelable);
        mLoadingDialog.show();
    }

    public static void dismissProgressDialog() {
        if (null != mLoadingDialog) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }




    //암호화된 CTN을 포함한 구독 페이지 URL
    public static String getSubScribeUrl(Context context, Bundle params, int menuType) {
        // The CTN from Utility is encrypted first, because the URL templates receive only the
        // encrypted value.
        final String encCtn  = KISA_SEED_CTR.Encrypt4Subscribe(Utility.getCtnParam(context));

        final int serverType = UPreference.getInstance().getMembersServerType();
        String requestUrl    = "";



        // Server type 1 or 3 uses the subscribe_stg_url template, and any other value uses
        // subscribe_real_url; encCtn fills the template's format placeholder.
        if(serverType == 1 || serverType == 3) {
            requestUrl = String.format(context.getString(R.string.subscribe_stg_url),encCtn );
        } else {
            requestUrl = String.format(context.getString(R.string.subscribe_real_url),encCtn );
        }

        // For example, menuType 1 (SERVICE_MAIN) returns the formatted URL plus "/main", while
        // menuType 0 (INTRO_INFO) returns it unchanged.
        if(menuType == SubscribeConstant.SUBSCRIBE_MENUTYPE_SERVICE_MAIN) requestUrl += "/main";
        return requestUrl;
    }

}
