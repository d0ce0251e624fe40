/*
 * Opens the destination carried by a push notification, then closes itself. onCreate locks the
 * screen to portrait (skipped on API 26 by the override), lets touches outside the window reach
 * what lies behind, and calls launchApp only when the "key_action" extra asks for it. launchApp
 * either opens an external link, app or store page directly, or hands all extras to IntroActivity
 * in a fresh task; it calls finish() at its end whichever branch ran. For members, an external
 * open also starts a chain of requests: VGA15, then VAQ01 on a "307" reply, then a second VGA15.
 * The msgId read in launchApp is reused at the last step.
 */
package com.fensatra.membership.smart.ui.push;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.network.data.VAQ01Data;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.main.IntroActivity;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.Utility;

public class PushDummyActivity extends AppCompatActivity implements ResponseListener {

    /**
     * Compared with the "locationType" extra in launchApp, where only "30" and "40" are tested;
     * any other value, null included, takes the IntroActivity branch.
     */
    private final String LOCATIONTYPE_INTERNAL_MENU = "10";
    /* 상품 상세 이동 */
    private final String LOCATIONTYPE_INTERNAL_PRODUCT = "20";
    /* 외부링크 */
    private final String LOCATIONTYPE_EXTERNAL_CONNECT = "30";

    // 메뉴 정보
    private final String LOCATIONTYPE_KOK_MENU = "40";

    /**
     * Compared with the "extraLinkType" extra in moveExternalDestination, which acts only on "1"
     * and "2"; any other type opens nothing.
     */
    private final String LINK_URL = "1"; // 링크형식 URL
    private final String LINK_APP = "2"; // 링크형식 APP
    private final String LINK_U_KOK_SHOP = "3"; // 링크형식 U콕 샵

    /**
     * Compared with "extraLinkAppType", which is read only when the target package is not
     * installed.
     */
    private final String EXTRA_LINKTYPE_MARKET = "1"; // 구글플레이로 이동
    private final String EXTRA_LINKTYPE_UPLUSAPPMARKET = "2"; // U+앱마켓으로 이동
    private final String EXTRA_LINKTYPE_URL = "3"; // URL로 이동

    /**
     * Set in launchApp and read again in onResponseSuccess when the second VGA15 request is built.
     * That happens after finish() has already been called.
     */
    private String mMsgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Goes through the override below, so this is a no-op on API 26; the catches let
            // onCreate carry on if the platform rejects the request.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // FLAG_NOT_TOUCH_MODAL passes touches outside this window to the windows behind it. The
        // following FLAG_WATCH_OUTSIDE_TOUCH makes this window still receive ACTION_OUTSIDE events
        // for those touches.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        setContentView(R.layout.activity_push_dummy);

        // Calling equals on the literal means a missing extra is null and simply skips launchApp.
        // In that case the activity stays open with only its layout.
        if ("action_push_launch".equals(getIntent().getStringExtra("key_action"))) {
            launchApp();
        }

    }

    /**
     * Reads "locationType" and "msgId" from the launching intent's extras. With no intent or no
     * extras it only finishes.
     */
    private void launchApp() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {

                String locationType = extras.getString("locationType");
                mMsgId = extras.getString("msgId");

                // The external destination is opened straight from here; IntroActivity is not
                // started for this type.
                if (LOCATIONTYPE_EXTERNAL_CONNECT.equals(locationType)) {
                    /* 외부 링크 바로 이동 */
                    moveExternalDestination(extras);

                    /* 로그인 상태에서 외부연결 호출 상태 전송 */
                    if (DisplayUtil.isMember()) {
                        // The cTag "extra_call_session_stat" is what onResponseSuccess checks
                        // before chaining to VAQ01. The nulls fill positional parameters that this
                        // report leaves unset.
                        NetworkController.getInstance().requestVGA15(this, LOCATIONTYPE_EXTERNAL_CONNECT, null, null, null, null, mMsgId, null, null, null, null, null, null, null, null, null, null, "extra_call_session_stat");
                    }
                } else {
                    // Added before the extras are copied into newIntent, so IntroActivity receives
                    // the caller marker along with the original push data.
                    extras.putString("caller", "NOTI"); // 푸시 호출자 입력
                    if (LOCATIONTYPE_KOK_MENU.equals(locationType)) {
                        // The default "70" is written only when pushType is null or empty; a value
                        // sent with the push is kept.
                        if (TextUtils.isEmpty(extras.getString("pushType"))) {
                            extras.putString("pushType", "70");
                        }
                        extras.putString("key_push_kok_rid", "AD_MBS6");
                    }

                    Intent newIntent = new Intent();
                    // CLEAR_TASK takes effect only together with NEW_TASK. The pair empties the
                    // existing task so IntroActivity starts as its root.
                    newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    newIntent.putExtras(extras);

                    newIntent.setClass(this, IntroActivity.class);
                    startActivity(newIntent);
                }
            }
        }
        // Reached after both branches and after the null checks fail, so this activity ends as
        // soon as it has dispatched the push.
        finish();
    }

    /**
     * Shows pushTitle and pushMessage in a one-button dialog and finishes when the button is
     * pressed. The intent must carry extras, because they are dereferenced without a null check.
     */
    private void pushPopup() {
        Bundle extras = getIntent().getExtras();
        String msg = extras.getString("pushMessage");
        final String title = extras.getString("pushTitle");

        Dialog errorDialog = DialogFactory.newOneButtonDialog(this, title, msg, new OnDialogEventListener() {

            @Override
            public void onDialogButtonClick(int id, int which, Object object) {
                finish();
            }

        });
        errorDialog.show();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Every orientation request is ignored on API level 26 exactly; all other levels pass it
        // to the framework.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) // Only API LEVEL 26, Android 8.0 (Oreo)
        {
            return;
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * 외부 링크 이동
     *
     * @param extras 푸시 메시지 파라메타
     */
    private void moveExternalDestination(Bundle extras) {
        // A null or empty link type falls through every branch, so nothing is opened.
        String type = extras.getString("extraLinkType");
        if (!TextUtils.isEmpty(type)) {
            if (type.equals(LINK_URL)) {
                String url = extras.getString("extraLinkUrl");
                if (!TextUtils.isEmpty(url)) {
                    if (url.startsWith("http://") == false && url.startsWith("https://") == false) {
                        url = "http://" + url;
                    }

                    Uri uri = Uri.parse(url);
                    if (uri != null) {
                        // The catch covers the case where no installed app can handle the URI, so
                        // a bad link does not crash the activity before finish().
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (type.equals(LINK_APP)) {
                String packageName = extras.getString("extraLinkAppPackage");
                if (!TextUtils.isEmpty(packageName)) {
                    // An installed package is opened through its launcher intent; if it has no
                    // launcher activity the intent is null and nothing opens.
                    if (Utility.isInstalledApplication(this, packageName)) {
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
                        if (launchIntent != null) {
                            startActivity(launchIntent);
                        }
                    } else {
                        // These two extras are used only for the not-installed fallback, chosen by
                        // appType.
                        String appType = extras.getString("extraLinkAppType");
                        String appInfo = extras.getString("extraLinkAppInfo");
                        if (!TextUtils.isEmpty(appType)) {
                            if (appType.equals(EXTRA_LINKTYPE_MARKET)) {
                                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                                // The package name becomes the id parameter of a market details
                                // URI; the catch handles devices with no store app to receive it.
                                marketIntent.setData(Uri.parse(String.format("market://details?id=%s", packageName)));
                                try {
                                    startActivity(marketIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (appType.equals(EXTRA_LINKTYPE_UPLUSAPPMARKET)) {
                                Utility.appstoreLink(this, appInfo, 3, Utility.marketVersionCheck(this));
                            } else if (appType.equals(EXTRA_LINKTYPE_URL)) {
                                Uri uri = appInfo != null ? Uri.parse(appInfo) : null;
                                if (uri != null) {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Drives the request chain started in launchApp. Each result is cast to NfcSgwData and the
     * per-protocol entry is taken by protocol id.
     */
    @Override
    public void onResponseSuccess(String protocolId, Object cTag, Object returnResult) {
        if ("VGA15".equals(protocolId)) {
            ResultData vga15 = ((NfcSgwData) returnResult).getData("VGA15");
            // Both conditions must hold, so only the VGA15 request tagged in launchApp can trigger
            // VAQ01; a null cTag fails the equals check.
            if ("extra_call_session_stat".equals(cTag) && "307".equals(vga15.getCode())) {
                /* 307 응답인 경우 VAQ01 서버 호출 */
                NetworkController.getInstance().requestVAQ01(this);
            }

        } else if ("VAQ01".equals(protocolId)) {
            // The VAQ01 entry is cast to VAQ01Data to reach getEmergencyType. Nothing is requested
            // unless its code is "200".
            VAQ01Data vaq01 = (VAQ01Data) ((NfcSgwData) returnResult).getData("VAQ01");
            if ("200".equals(vaq01.getCode())) {
                /* 응급의료서비스상태 */
                String emcyStat = vaq01.getEmergencyType();
                // A null emergency type also differs from "30", so it still triggers the follow-up
                // request.
                if (!"30".equals(emcyStat)) {
                    /* VAQ01 응답 값이 정상이고, 상태가 30이 아닌 경우 VGA15 호출 */
                    NetworkController.getInstance().requestVGA15(new ResponseListener() {
                        @Override
                        public void onResponseSuccess(String protocolId, Object cTag, Object returnResult) {

                        }

                        @Override
                        public void onResponseError(String protocolId, Object cTag, VolleyError error) {

                        }
                    }, LOCATIONTYPE_EXTERNAL_CONNECT, null, null, null, null, mMsgId, null, null, null, null, null, null, null, null, null, null);
                }
            }
        }
    }

    /**
     * Errors from either protocol are ignored, which simply ends the chain at that step.
     */
    @Override
    public void onResponseError(String protocolId, Object cTag, VolleyError error) {

    }
}
