/*
 * Opens KokShopActivity after working out whether the target is a live broadcast and fetching any
 * data it needs first. goKokShop enters live mode either from a LIVE_ENTER target type or from an
 * interAction of the form "LIVE_HOME|id". If UPayApplication.getOtherValue() is already set it
 * continues directly; otherwise it first requests VMQ42, stores the returned URL string, and then
 * runs the same decision. In live mode with a service id it requests VMQ43 for the content id and
 * live state. A failed VMQ43 still opens the screen without those values, while a failed VMQ42
 * only shows an error dialog. One static loading dialog covers the running requests, and
 * goKokActivity packs the final values into intent extras.
 */
package com.fensatra.membership.smart.ui.kokshop;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.UPayApplication;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.network.data.VMQ42Data;
import com.fensatra.membership.smart.network.data.VMQ43Data;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.LoadingDialog;

/**
 * 콕 Shop 화면 이동 런처
 */
public class KokShopLauncher {

    /**
     * Shared by all calls; showProgressDialog keeps an already showing dialog, so overlapping
     * requests display a single one.
     */
    private static LoadingDialog mLoadingDialog;

    /**
     * 콕 Shop 화면 이동
     * @param context 시작 Activity
     * @param targetType 콕 Shop 타입
     * @param targetUrl  전달값
     * @param displayId  전달값
     */
    public static void goKokShop(Context context, String targetType, String targetUrl, String displayId) {

        // The displayId argument is passed on as interAction, so it serves as the detail URL or a
        // LIVE_HOME instruction.
        goKokShop(context, targetType, targetUrl, displayId, false );
    }

    /**
     * 전달값 serviceId 와 interAction 을 이용하여 콕 Shop 화면 이동
     *
     * @param context 시작 Activity
     * @param targetType 콕 Shop 타입
     * @param serviceId  서비스 ID
     * @param interAction 상세 Url 또는 LIVE_HOME 동작값
     * @param isContentId 전달값
     */
    public static void goKokShop(Context context, String targetType, String serviceId, String interAction, boolean isContentId) {
            // Outside live mode interAction is used as the detail URL path; both live branches
            // clear it to null so no URL extra is sent.
            String reqUr = interAction;
            String liveServiceId = "";
            String operation = interAction;
            boolean needLiveCheck = false;

            if (TextUtils.equals(KokShopConstant.LIVE_ENTER, targetType)) {
                // A null serviceId disables the VMQ43 lookup, and the screen then opens in live
                // mode with no id.
                needLiveCheck = serviceId != null;
                liveServiceId = serviceId;
                reqUr = null;
                targetType = KokShopConstant.LIVE_ENTER;
            } else if (operation != null && operation.startsWith("LIVE_HOME")) {
                // "LIVE_HOME|서비스 ID" 형식
                String[] remoteOperation = operation.split("\\|");
                needLiveCheck = remoteOperation.length == 2 && !TextUtils.isEmpty(remoteOperation[1]);
                reqUr = null;
                if (needLiveCheck) {
                    liveServiceId = remoteOperation[1];
                }
                targetType = KokShopConstant.LIVE_ENTER;
            }


            // A non-null value, such as the one stored after a successful VMQ42 below, lets the
            // VMQ42 request be skipped.
            if (UPayApplication.getOtherValue() != null) {
                // isContentId takes priority over the live check: serviceId is used directly as
                // the content id with live state "1", and VMQ43 is not called.
                if(isContentId){
                    KokShopLauncher.goKokActivity(context, KokShopConstant.LIVE_ENTER, null, serviceId, "1" );
                }else if (needLiveCheck) {
                    showProgressDialog(context, false);
                    NetworkController.getInstance().requestVMQ43(new ResponseListener() {

                        @Override
                        public void onResponseSuccess(String serviceType, Object reqDto, Object response) {
                            dismissProgressDialog();
                            if ("VMQ43".equals(serviceType)) {
                                ResultData retDTO = ((NfcSgwData) response).getData("VMQ43");
                                // A missing or non-200 result still opens the live screen, only
                                // without a content id or state.
                                if (retDTO == null || !"200".equals(retDTO.getCode())) {
                                    KokShopLauncher.goKokActivity(context, KokShopConstant.LIVE_ENTER, null, null, null);
                                    return;
                                }
                                VMQ43Data data = (VMQ43Data) retDTO;
                                KokShopLauncher.goKokActivity(context, KokShopConstant.LIVE_ENTER, null, data.getContentId(), data.getLiveState());
                            }
                        }

                        @Override
                        public void onResponseError(String serviceType, Object reqDto, VolleyError error) {
                            dismissProgressDialog();
                            KokShopLauncher.goKokActivity(context, KokShopConstant.LIVE_ENTER, null, null, null);
                        }
                    }, liveServiceId);
                } else {
                    KokShopLauncher.goKokActivity(context, targetType, reqUr, serviceId, null );
                }
            } else {
                showProgressDialog(context, false);
                // targetType and the locals above are reassigned earlier, so they are not
                // effectively final; these copies are what the anonymous listeners are allowed to
                // capture.
                final boolean finalNeedLiveCheck = needLiveCheck;
                final String finalTargetType = targetType;
                final String finalServiceId = liveServiceId;
                final String finalReqUr = reqUr;
                NetworkController.getInstance().requestVMQ42(new ResponseListener() {

                    @Override
                    public void onResponseSuccess(String serviceType, Object reqDto, Object response) {
                        KokShopLauncher.dismissProgressDialog();
                        if ("VMQ42".equals(serviceType)) {
                            ResultData retDTO = ((NfcSgwData) response).getData("VMQ42");
                            // With no VMQ42 data the dialog is already dismissed, and the method
                            // ends without opening anything or showing a message.
                            if (retDTO == null) {
                                return;
                            }
                            if ("200".equals(retDTO.getCode())) {
                                // Caching the URL string here makes later calls take the direct
                                // branch above.
                                UPayApplication.setOtherValue(((VMQ42Data) retDTO).getUrlString());
                                if(isContentId){
                                    KokShopLauncher.goKokActivity(context, KokShopConstant.LIVE_ENTER, null, serviceId, "1" );
                                } else if (finalNeedLiveCheck) {
                                    // A fresh loading dialog is needed because the previous one
                                    // was dismissed at the start of this callback.
                                    showProgressDialog(context, false);
                                    NetworkController.getInstance().requestVMQ43(new ResponseListener() {

                                        @Override
                                        public void onResponseSuccess(String serviceType, Object reqDto, Object response) {
                                            KokShopLauncher.dismissProgressDialog();
                                            if ("VMQ43".equals(serviceType)) {
                                                ResultData retDTO = ((NfcSgwData) response).getData("VMQ43");
                                                if (retDTO == null || !"200".equals(retDTO.getCode())) {
                                                    // finalNeedLiveCheck is only true in the two live
                                                    // branches, and both of them set the type to
                                                    // LIVE_ENTER, so this always opens the live screen.
                                                    KokShopLauncher.goKokActivity(context, finalTargetType, null, null, null);
                                                    return;
                                                }
                                                VMQ43Data data = (VMQ43Data) retDTO;
                                                KokShopLauncher.goKokActivity(context, finalTargetType, null, data.getContentId(), data.getLiveState());
                                            }
                                        }

                                        @Override
                                        public void onResponseError(String serviceType, Object reqDto, VolleyError error) {
                                            KokShopLauncher.dismissProgressDialog();
                                            KokShopLauncher.goKokActivity(context, finalTargetType, null, null, null);
                                        }
                                    }, finalServiceId);

                                } else {
                                    // Passes the original serviceId, not finalServiceId, which
                                    // only holds an id in live mode.
                                    KokShopLauncher.goKokActivity(context, finalTargetType, finalReqUr, serviceId, null );
                                }
                            } else {
                                // A non-200 response shows the server's message and does not
                                // navigate.
                                DialogFactory.newOneButtonDialog(context, retDTO.getMessage(), null).show();
                            }
                        }
                    }

                    @Override
                    public void onResponseError(String serviceType, Object reqDto, VolleyError error) {
                        KokShopLauncher.dismissProgressDialog();
                        DialogFactory.newOneButtonDialog(context, NetworkUtil.getErrorMessage(UPayApplication.getContext(), serviceType, error), null).show();
                    }
                });
            }
    }

    public static void showProgressDialog(Context context, boolean cancelable) {
        // While a dialog is showing, a new request reuses it and the new cancelable flag is
        // ignored.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            return;
        }
        // Clears a dialog that exists but is not showing before creating a new one.
        dismissProgressDialog();
        mLoadingDialog = (LoadingDialog) DialogFactory.newLoadingDialog(context, cancelable);
        mLoadingDialog.show();
    }

    public static void dismissProgressDialog() {
        // Safe to call repeatedly; resetting the field to null lets the next show create a new
        // dialog.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    private static void goKokActivity(Context context, String targetType, String urlPath, String targetId, String liveState) {
        // Any of the four values may be null, and the activity then receives null for that extra.
        Intent kokIntent = new Intent(context, KokShopActivity.class);

        kokIntent.putExtra("key_kok_shop_target_type", targetType);
        kokIntent.putExtra("key_kok_shop_detail_url", urlPath);
        kokIntent.putExtra("key_kok_shop_service_id", targetId);
        kokIntent.putExtra("key_kok_live_broadcast_state", liveState);
        context.startActivity(kokIntent);
    }
}
