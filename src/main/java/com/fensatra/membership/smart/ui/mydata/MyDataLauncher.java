/*
 * Requests a data authorization code from the network and shows a loading dialog while it waits. A
 * reply with code "200" opens MyDataActivity with the caller's link URL, the authorization code
 * and the card level. Any other reply, or a network error, shows a toast instead. One static
 * dialog field is shared by every call, so it is only shown and closed through the two helpers.
 */
package com.fensatra.membership.smart.ui.mydata;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VAQ08Data;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.LoadingDialog;
import com.fensatra.membership.smart.util.ULog;

public class MyDataLauncher {

    /**
     * The single loading dialog shared by all calls. It is null whenever no dialog has been
     * created or the last one was dismissed.
     */
    private static LoadingDialog mLoadingDialog = null;

    /**
     * The caller's bundle is read only inside the success callback, where its "key_mydata_extra"
     * value is copied to "extraLinkUrl".
     */
    public static void executeMyData(final Context context, final Bundle bundle) {
        showProgressDialog(context, false);
        NetworkController.getInstance().requestVAQ08(new ResponseListener() {
            @Override
            public void onResponseSuccess(String where, Object tag, Object object) {
                // The dialog is dismissed before the result is checked, so it closes on both the
                // success and the failure branch.
                dismissProgressDialog();
                NfcSgwData response = (NfcSgwData) object;
                VAQ08Data data = (VAQ08Data) response.getData("VAQ08");
                // For example, code "200" opens the page. Code "500", or a reply with no VAQ08
                // entry, shows a toast with the code appended, or with nothing appended when the
                // entry is missing.
                if (data != null && "200".equals(data.getCode())) {
                    Bundle intent = new Bundle();
                    intent.putString("extraLinkUrl", bundle.getString("key_mydata_extra"));
                    intent.putString("key_mydata_code", data.getMyDataAuthCode());
                    intent.putString("key_mydata_cardlevel", data.getCardLevel());
                    goMyDataPage(context, intent);
                } else {
                    String code = data != null ? data.getCode() : "";
                    ULog.debug("requestVAQ08 error : " + code);
                    Toast.makeText(context, "인가코드를 받지 못했습니다." + code, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponseError(String where, Object tag, VolleyError volleyError) {
                dismissProgressDialog();
                ULog.debug("requestVAQ08 - faile");
                Toast.makeText(context, NetworkUtil.getErrorMessage(context, where, volleyError), Toast.LENGTH_SHORT).show();
            }
        });




    }


    private static void showProgressDialog(Context context, boolean cancelable) {
        // If a dialog is already on screen this returns without creating another, so repeated
        // launches keep one dialog.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            return;
        }

        // Clears any leftover dialog that is no longer showing before a new one replaces the
        // reference.
        dismissProgressDialog();
        mLoadingDialog = (LoadingDialog) DialogFactory.newLoadingDialog(context, cancelable);
        mLoadingDialog.show();
    }

    private static void dismissProgressDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Setting the field to null lets the next show create a fresh dialog and makes a
            // second dismiss do nothing.
            mLoadingDialog = null;
        }
    }


    private static void goMyDataPage(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MyDataActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
