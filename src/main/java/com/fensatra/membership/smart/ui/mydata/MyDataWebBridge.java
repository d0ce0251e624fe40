/*
 * Connects a WebView page to native features: certificate listing, copying, deletion and signing,
 * local key-value storage, permission checks, image picking, file download and opening, launching
 * other apps, the browser or the store, and opening or closing sub-webviews. Each
 * @JavascriptInterface entry point parses a JSON string, reads a "callback" function name and its
 * parameters, does the work directly or through MyDataUtil, IssacSdk, UPreference or
 * NetworkController, and usually answers by loading javascript:callback({...}) into the current
 * WebView. The bridge methods run on a WebView background thread, so UI work and the sendCallback
 * helpers are posted to a shared main-looper Handler. That handler, the isFirst flag and CALLBACK
 * are static, so all instances share them, and the static helpers need at least one instance to
 * have been constructed first.
 */
package com.fensatra.membership.smart.ui.mydata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.NotificationManagerCompat;

import com.android.volley.VolleyError;
import com.lormerex.sdk.bs.IssacBASE64;
import com.lormerex.sdk.bs.IssacCERTIFICATE;
import com.lormerex.sdk.bs.IssacPRIVATEKEY;
import com.lormerex.sdk.bs.IssacSDKException;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VAQ08Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.common.UiConstants;
import com.fensatra.membership.smart.ui.main.HomeTabActivity;
import com.fensatra.membership.smart.ui.mydata.cert.MyDataMultiSign;
import com.fensatra.membership.smart.ui.mydata.cert.security.IssacSdk;
import com.fensatra.membership.smart.ui.mydata.cert.security.data.IssacFiles;
import com.fensatra.membership.smart.util.Base64Util;
import com.fensatra.membership.smart.util.ImageVO;
import com.fensatra.membership.smart.util.ULog;
import com.fensatra.membership.smart.util.Utility;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mydata JS Bridge
 */
public class MyDataWebBridge {
    private static final String TAG = "MyDATA";
    /**
     * Request code used with startActivityForResult when MyDataSubActivity is opened from
     * pluginOpenMultiWebview or getConformCode. An activity-result handler can tell these launches
     * apart by this value. It is static and not final, so any code can reassign it.
     */
    public static int REQ_CODE = 101010;
    /**
     * Request code used when pluginSetAppAuth opens the application-details settings screen
     * because notifications are turned off.
     */
    public static int REQ_SETTINGS_CODE = 3030;
    /**
     * Callback name from the latest pluginSetAppAuth call. It is kept statically because the
     * settings path returns without answering the page. Every pluginSetAppAuth call overwrites it,
     * and a missing "callback" key stores an empty string.
     */
    public static String CALLBACK;
    /**
     * Store page opened by pluginGoAppstore. No other method reads it.
     */
    private final String APP_STORE = "https://play.google.com/store/apps";

    // The certificate relay server: a setting (R.string.mydata_pki_relay_url).
    private final String PKI_URL;

    private static Handler mHandler;
    /**
     * Keypad host for this bridge. It shows the secure keypad, turns the page-supplied password
     * into the key password for signing, clears its held value afterwards, and hosts the image
     * picker.
     */
    private KeypadFragment mFragment ;
    /**
     * Certificate list from the most recent pluginCertificateList call. That method is the only
     * writer.
     */
    private List<IssacFiles> liCert;
    /**
     * Static and shared by every instance, and each constructor overwrites it. The most recently
     * built bridge therefore decides how closeWebViewCallback and pluginCloseMultiWebview behave:
     * while it is true, both of them do nothing.
     */
    public static boolean isFirst = false;
    private ActivityResultLauncher<Intent> resultLauncher;
    /**
     * Format template with three %s-style slots, filled in order with the user id, the auth code
     * and the card level in getConformCode.
     */
    private String mQueryString = "";
    public MyDataWebBridge(KeypadFragment fragment, boolean isFirst , String queryString) {
        mFragment = fragment ;
        // The relay address is resolved once, from resources, when the bridge is built, and then
        // reused by every pluginCopyCertificate call.
        PKI_URL = fragment.getString(R.string.mydata_pki_relay_url);
        // Writes the shared static flag, so creating a new bridge also changes the close behaviour
        // of bridges built earlier.
        MyDataWebBridge.isFirst = isFirst;
        mQueryString = queryString;
        // Only the first construction creates the handler. Later bridges reuse it.
        if (mHandler == null)
            mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 01.보유중인 인증서 조회
     *
     * @param jsonStr
     * <pre>
     * ※ 정상처리된 예제</br>
     * {
     * "callback":"pluginCertificateList"
     * }
     *
     * </pre>
     *
     */
    @JavascriptInterface
    public void pluginCertificateList(String jsonStr) {

        JSONObject jsonObj;
        String callback = "";
        String errorCode = ErrorCode.CODE_ERROR;

        // If the input is not valid JSON, the method returns without any answer, because the
        // callback name is inside that input. The other entry points do the same.
        try {
            jsonObj = new JSONObject(jsonStr);
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }

        try {
            // optString returns "" when the key is absent. A missing callback therefore still
            // proceeds and produces a javascript: URL with an empty function name.
            callback = jsonObj.optString("callback");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ULog.debug("pluginCertificateList");
        ULog.debug(" - callback:" + callback);

        // Starts empty so that the path where the list check fails still answers with [] and the
        // initial error code.
        JSONArray dataInfoArr = new JSONArray();
        // The outcomes are as follows. A failed list check gives an error with []. A null list
        // gives an error with no data key. A null conversion result gives an error with [].
        // Otherwise the answer is success with the array built by MyDataUtil.getCertificateInfo.
        if (IssacSdk.getCertListIsOk(MyDataWebViewManager.getInstance().getCurrentContext())) {
            liCert = IssacSdk.getCertList(MyDataWebViewManager.getInstance().getCurrentContext());
            if (liCert == null) {
                sendCallback( callback, ErrorCode.CODE_ERROR, null );
                return;
            } else {
                dataInfoArr = MyDataUtil.getCertificateInfo(liCert);
                if (dataInfoArr != null)
                    errorCode = ErrorCode.CODE_SUCCESS;
                else
                    dataInfoArr = new JSONArray();
            }
        }
        sendCallback(callback, errorCode, dataInfoArr);
    }
    /**
     * 0101.KICA 전자서명인증사업자 인증서 복사
     *
     * @param jsonStr
     * <pre>
     * ※ 정상처리된 예제</br>
     * {"callback":"pluginCopyCertificate" , "authCode":"{인증코드}" , "certBase64": "base64"}
     * callback - String - 콜백 함수명
     * authCode - String - 인증코드
     * certBase64 - String - base64 인코딩 인증서 내용
     * </pre>
     */
    @JavascriptInterface
    public void pluginCopyCertificate(String jsonStr) {

        JSONObject jsonObj;
        final String finalCallback; // callback;
        String authCode = "";
        String certBase64 = "";

        try {
            jsonObj = new JSONObject(jsonStr);
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }

        try {
            // Assigned inside the try block. The catch returns, so finalCallback is definitely
            // assigned for the anonymous callback below.
            finalCallback = jsonObj.optString("callback");
            authCode = jsonObj.optString("authCode");
            certBase64 = jsonObj.optString("certBase64");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        ULog.debug("pluginCopyCertificate");
        ULog.debug(" - callback:" + finalCallback);
        // The auth code is logged only as "****" when it is non-empty, while certBase64 is logged
        // in full.
        ULog.debug(" - authCode:" + (TextUtils.isEmpty(authCode) ? "" : "****"));
        ULog.debug(" - certBase64:" + certBase64);

        // The SDK save runs first. Any non-null return counts as failure and ends the call before
        // the relay step, so nothing goes to PKI_URL in that case. Only a null return continues.
        if (IssacSdk.saveKeyPairBySdk(MyDataWebViewManager.getInstance().getCurrentContext() , authCode, certBase64) != null) {
            sendCallback(finalCallback, ErrorCode.CODE_ERROR, null);
            return;
        }

         // The relay copy is asynchronous. Its onSuccess or onError decides the final code, and
         // neither sends data.
         MyDataUtil.copyCertificate(MyDataWebViewManager.getInstance().getCurrentContext(),
                 PKI_URL, authCode, certBase64, new MyDataUtil.MyDataCallback() {
                     @Override
                     public void onSuccess(String result) {
                         sendCallback(finalCallback, ErrorCode.CODE_SUCCESS, null);
                     }

                     @Override
                     public void onError(String msg) {
                         sendCallback(finalCallback, ErrorCode.CODE_ERROR, null);
                     }
                 });
    }

    /**
     * 0102.공동 인증서 삭제 요청
     *
     * @param jsonStr
     * <pre>
     * </pre>
     */
    @JavascriptInterface
    public void pluginDelCertificate(String jsonStr) {

        JSONObject jsonObj;
        String subjectDn = "";
        String filePath = "";
        String fileName = "";
        String callback = "";
        String errorCode = ErrorCode.CODE_ERROR;

        try {
            jsonObj = new JSONObject(jsonStr);
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }

        try {
            callback = jsonObj.optString("callback");
            subjectDn = jsonObj.optString("subjectDn");
            filePath = jsonObj.optString("filePath");
            fileName = jsonObj.optString("fileName");
            // Deletion uses filePath alone, while subjectDn and fileName are only logged. Success
            // needs deleteIssacKeyPair to return true. A false return or an exception leaves the
            // error code in place.
            if( IssacSdk.deleteIssacKeyPair( filePath ) ) errorCode = ErrorCode.CODE_SUCCESS;
        } catch (Exception e) {
            e.printStackTrace();
        }

        ULog.debug("pluginDelCertificate");
        ULog.debug(" - callback:" + callback);
        ULog.debug(" - subjectDn:" + subjectDn);
        ULog.debug(" - filePath:" + filePath);
        ULog.debug(" - fileName:" + fileName);

        // The page always gets an answer here once the JSON parses, success or error, with no
        // data.
        sendCallback(callback, errorCode, null);
    }

    /**
     * 0103.전자서명요청
     *
     * @param jsonStr
     * <pre>
     * </pre>
     */
    @JavascriptInterface
    public void pluginCertificateSign(String jsonStr) {

        JSONObject jsonObj;
        String subjectDn = "";
        String filePath = "";
        String fileName = "";
        String callback = "";
        String password = "";
        String signData = ""; //"[1,2,3,4,5][\"서명원문\"]"
        String signTime = ""; //"20151116141331"

        try {
            jsonObj = new JSONObject(jsonStr);
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }

        // Missing keys become "". If a read throws, the fields read before it keep their values
        // and the later ones stay "".
        try {
            callback = jsonObj.optString("callback");
            subjectDn = jsonObj.optString("subjectDn");
            password = jsonObj.optString("password");
            signData = jsonObj.optString("signData");
            signTime = jsonObj.optString("signTime");
            fileName = jsonObj.optString("fileName");
            filePath = jsonObj.optString("filePath");

        } catch (Exception e) {
            e.printStackTrace();
        }

        ULog.debug("pluginCertificateSign");
        ULog.debug(" - callback:" + callback);
        ULog.debug(" - subjectDn:" + subjectDn);
        ULog.debug(" - password:" + (TextUtils.isEmpty(password) ? "" : "****"));
        ULog.debug(" - signData:" + signData);
        ULog.debug(" - signTime:" + signTime);
        ULog.debug(" - fileName:" + fileName);
        ULog.debug(" - filePath:" + filePath);

        Context currentContext = MyDataWebViewManager.getInstance().getCurrentContext();
        // Default organization code. It is kept when the issuer name below cannot be parsed.
        String caOrg = "KICA" ;

        // Resolves the certificate and key files from the page-supplied path and name. A null
        // result is answered with a plain error before any key material is read.
        IssacFiles certiFile =
            IssacSdk.getCertiFiles( currentContext, filePath, fileName );
        if( certiFile == null ) {
            sendCallback( callback, ErrorCode.CODE_ERROR, null );
            return;
        }

        // 발급자 DN 첫 항목의 값을 caOrg 로 사용
        IssacCERTIFICATE issuerCert = new IssacCERTIFICATE();
        // Example: issuer "CN=Sample CA,O=Org,C=KR" gives split(",")[0] = "CN=Sample CA", and
        // split("=")[1] = "Sample CA", which becomes orgCode. If the first part has nothing after
        // "=", as in "CN=", the split yields only ["CN"], index 1 throws, and the default stays.
        try {
            issuerCert.Read_Memory(certiFile.getIFileData());
            try {
                caOrg = issuerCert.GetIssuerName().split(",")[0].split("=")[1];
            } catch (Exception e) {
                ULog.debug("pluginCertificateSign caOrg error :" + e.getMessage());
            }
        } catch (Exception e) {
            ULog.debug(e.getMessage());
        } finally {
            // Closed in finally so the SDK object is released whether or not reading or parsing
            // fails.
            issuerCert.close();
        }

        // Reached with an empty value only when the parse produced "" itself. That case ends with
        // an error before the private key is touched.
        if (caOrg.isEmpty()) {
            sendCallback( callback, ErrorCode.CODE_ERROR, null );
            return;
        }

        // The certificate bytes are Base64-encoded here and decoded again in the try block below.
        // bytePkey comes back from IssacSdk.getKey as Base64 text.
        String signCertB64 = IssacBASE64.Encode(certiFile.getIFileData()); // 인증서
        String bytePkey = IssacSdk.getKey(currentContext, certiFile); // 개인키 가져오기
        IssacCERTIFICATE cert = new IssacCERTIFICATE();
        IssacPRIVATEKEY prvKey = new IssacPRIVATEKEY();

        String mydataResponse;
        try {
            cert.Read_Memory(IssacBASE64.Decode(signCertB64));
            // The keypad fragment converts the page-supplied password into the value that unlocks
            // the private key. removeValue runs right after a successful key read, clearing the
            // fragment's held value.
            prvKey.Read_Memory(IssacBASE64.Decode(bytePkey), mFragment.decryption( password ));
            mFragment.removeValue();
            String orgCode = caOrg;

            MyDataMultiSign multiSign = new MyDataMultiSign(cert, prvKey);
            // signData arrives URL-encoded and is decoded as UTF-8 before signing, while orgCode
            // and signTime pass through unchanged. The result is parsed as JSON below.
            mydataResponse = multiSign.genResponse(orgCode, signTime, URLDecoder.decode(signData, "UTF-8"));
        } catch (IssacSDKException e) {
            ULog.debug(e.toString());

            // The SDK signals a wrong password through its exception message. A message containing
            // "ER_WRONG_PIN" gets its own error code, and every other SDK failure shares a generic
            // code.
            if (e.getMessage().contains("ER_WRONG_PIN")) {
                sendCallback(callback,
                        ErrorCode.CODE_ERROR_CERT_IssacSDK_ER_WRONG_PIN,
                        null);
                return;
            } else {
                ULog.debug( e.toString() );
                sendCallback(callback,
                        ErrorCode.CODE_ERROR_CERT_IssacSDK,
                        null);
                return;
            }

        } catch (UnsupportedEncodingException e) {
            // Only URLDecoder.decode can raise this, when the UTF-8 charset name is rejected.
            ULog.debug(e.toString());

            sendCallback(callback,
                    ErrorCode.CODE_ERROR_CERT_UnSupportedEncoding,
                    null);
            return;
        } finally {
            // Runs on every path, including the early returns in the catch blocks, because finally
            // executes before the method returns.
            cert.close();
            prvKey.close();
        }

        JSONArray dataInfo = new JSONArray();

        // Renames the fields of each signedDataList entry: orgCode becomes athnOrg, signedConsent
        // becomes trmsAskPtclEcsgValue, and signedPersonInfoReq becomes selfCfmtUsagEcsgValue. A
        // missing key in any entry throws JSONException, and the whole answer becomes the
        // JSON-exception code. An empty list succeeds with [].
        if (mydataResponse != null) {
            try {
                JSONObject objRes = new JSONObject(mydataResponse);
                JSONArray objArr = objRes.getJSONArray("signedDataList");
                for (int i = 0; i < objArr.length(); i++) {
                    JSONObject obj2 = objArr.getJSONObject(i);
                    String athnOrg = obj2.getString("orgCode");
                    String trmsAskPtclEcsgValue = obj2.getString("signedConsent");
                    String selfCfmtUsagEcsgValue = obj2.getString("signedPersonInfoReq");

                    JSONObject joo = new JSONObject();
                    joo.put("athnOrg", athnOrg);
                    joo.put("trmsAskPtclEcsgValue", trmsAskPtclEcsgValue);
                    joo.put("selfCfmtUsagEcsgValue", selfCfmtUsagEcsgValue);

                    dataInfo.put(joo);
                }
                // Unlike sendCallback, this helper puts only errorCode and data in the object
                // passed to the page, with no "callback" key.
                sendJSONArrayCallback(callback, ErrorCode.CODE_SUCCESS, dataInfo);
            } catch (JSONException e) {
                ULog.debug(e.getMessage());
                sendCallback(callback,
                        ErrorCode.CODE_ERROR_CERT_RESPONSE_JSON_EXCEPTION,
                        null);
            }
        } else {
            // A null signing result gets its own error code, separate from the SDK and JSON
            // failures.
            sendCallback(callback, ErrorCode.CODE_ERROR_CERT_NOT_RESPONSE, null);
        }
    }



    /**
     * 02.인증서 보안 키패드 가리기
     *
     * @param jsonStr
     * <pre>
     * ※ 정상처리된 예제</br>
     * {
     * "callback":"pluginSetHalfKeypad" , "type":"0"
     * }
     *
     * </pre>
     *
     */
    @JavascriptInterface
    public void pluginSetHalfKeypad(String jsonStr) {

        JSONObject jsonObj;
        String callback = "";
        String type = "";

        try {
            jsonObj = new JSONObject(jsonStr);
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }

        try {
            callback = jsonObj.optString("callback");
            type = jsonObj.optString("type");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ULog.debug("pluginSetHalfKeypad");
        ULog.debug(" - callback:" + callback);
        ULog.debug(" - type:" + type);

        // The type and callback strings go to the fragment unchanged. This method sends no
        // callback of its own.
        mFragment.showKeypad(type, callback);

    }


    // 인증서 Password입력결과 회신
    @JavascriptInterface
    public void pluginEnteredKeypadData(String jsonStr) {

        // Only logs. The input string is not read.
        ULog.debug("pluginEnteredKeypadData");

    }

    // 앱 실행, 실패 시 스토어 이동
    @JavascriptInterface
    public void pluginOpenApp(String jsonStr) {

        JSONObject jsonObj;
        String appSchemeUrl = "";
        String appStoreUrl = "";

        try {
            jsonObj = new JSONObject(jsonStr);
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }

        try {
            appSchemeUrl = jsonObj.optString("appSchemeUrl");
            appStoreUrl = jsonObj.optString("appStoreUrl");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ULog.debug("pluginOpenApp");
        ULog.debug(" - appSchemeUrl:" + appSchemeUrl);
        ULog.debug(" - appStoreUrl:" + appStoreUrl);

        // Runs directly on the calling thread, not through the handler. If no activity can handle
        // the scheme URI, startActivity throws and the store URL is opened instead. Neither path
        // sends a callback.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appSchemeUrl));
            MyDataWebViewManager.getInstance().getCurrentContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();

            Intent intentMarket = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is set only on the fallback intent, which lets it start even when the
            // current context is not an activity.
            intentMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentMarket.setData(Uri.parse(appStoreUrl));
            MyDataWebViewManager.getInstance().getCurrentContext().startActivity(intentMarket);
        }
    }


    // 특정 앱 실행후 콜백함수 실행
    public void pluginAppReturncallback(String callback, String errorCode, JSONObject returnData) {
        // returnData is sent as its toString text, so the page receives "data" as a JSON string,
        // not as a nested object. A null returnData throws NullPointerException here.
        sendCallback(callback, errorCode, returnData.toString());
    }

    /**
     * 09.전송요구데이터 파일 다운로드
     *
     * @param jsonStr
     * <pre>
     * ※ 정상처리된 예제</br>
     * {
     * "callback":"pluginDownloadFile"
     * "spcOrgCode":"{조직코드}",
     * "iqryStdt":"{조회시작일자}"
     * "iqryEndt":"{조회끝날자}"
     * "filePwd":"{파일Backup 암호}",
     * "jwtAccessToken":"{조회 대상 조직 JWT 액세스토큰}"
     * }
     * </pre>
     */
    @JavascriptInterface
    public void pluginDownloadFile(String jsonStr) {

        JSONObject jsonObj;
        String callback = "";
        String spcOrgCode = "";
        String iqryStdt = "";
        String iqryEndt = "";
        String filePwd = "";
        String jwtAccessToken = "";

        try {
            jsonObj = new JSONObject(jsonStr);
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }

        try {
            callback = jsonObj.optString("callback");
            spcOrgCode = jsonObj.optString("spcOrgCode");
            iqryStdt = jsonObj.optString("iqryStdt");
            iqryEndt = jsonObj.optString("iqryEndt");
            // These extracted values are used only for logging. MyDataUtil.fileDownload receives
            // the whole jsonObj and reads what it needs itself. filePwd and jwtAccessToken are
            // masked as "****".
            filePwd = jsonObj.optString("filePwd");
            jwtAccessToken = jsonObj.optString("jwtAccessToken");

            ULog.debug("pluginDownloadFile");
            ULog.debug(" - callback:" + callback);
            ULog.debug(" - spcOrgCode:" + spcOrgCode);
            ULog.debug(" - iqryStdt:" + iqryStdt);
            ULog.debug(" - iqryEndt:" + iqryEndt);
            ULog.debug(" - filePwd:" + (TextUtils.isEmpty(filePwd) ? "" : "****"));
            ULog.debug(" - jwtAccessToken:" + (TextUtils.isEmpty(jwtAccessToken) ? "" : "****"));

            // Copied to a final local so the anonymous callback can capture it.
            final String finalCallback = callback;
            MyDataUtil.fileDownload(MyDataWebViewManager.getInstance()
                    .getCurrentContext(), jsonObj , new MyDataUtil.FileDownloadCallback(){
                @Override
                public void onSuccess(JSONObject data) {
                    // On success, the JSONObject from the download is nested under "data".
                    sendCallback(finalCallback, ErrorCode.CODE_SUCCESS, data);
                }

                @Override
                public void onError(String msg) {
                    sendCallback(finalCallback, ErrorCode.CODE_ERROR, null);
                }
            });

        } catch (Exception e) {
            // Any exception thrown synchronously while reading, logging or starting the download
            // is answered with an error, using whatever callback name had been read by then.
            sendCallback(callback, ErrorCode.CODE_ERROR, null);
        }

    }

    /**
     * 10.전송요구데이터 파일 열기
     *
     * @param jsonStr
     * <pre>
     * ※ 정상처리된 예제</br>
     * {
     * "callback":"pluginOpenDownloadFile",
     * "fileUri": "{파일 경로}"
     * }
     * </pre>
     */
    @JavascriptInterface
    public void pluginOpenDownloadFile(String jsonStr) {

        JSONObject jsonObj;
        String callback = "";
        String fileUri = "";
        String errorCode = ErrorCode.CODE_ERROR;

        try {
            jsonObj = new JSONObject(jsonStr);
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }

        try {
            callback = jsonObj.optString("callback");
            fileUri = jsonObj.optString("fileUri");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ULog.debug("pluginOpenDownloadFile");
        ULog.debug(" - callback:" + callback);
        ULog.debug(" - fileUri:" + fileUri);

        // fileUri is treated as a plain filesystem path through new File. A null intent is
        // reported as an error. Success only means the viewer activity was started, on the calling
        // thread.
        Intent intent = MyDataUtil.getFileOpenIntent(MyDataWebViewManager
                .getInstance().getCurrentContext(), new File(fileUri));
        if( intent != null ) {
            MyDataWebViewManager
                .getInstance().getCurrentContext().startActivity(intent);
            errorCode = ErrorCode.CODE_SUCCESS;
        }

        sendCallback(callback, errorCode, null);

    }

    /**
     * 뒤로가기 버튼 호출로 인한 콜백함수 호출
     */
    public static void pluginBackbutton() {
        // Loads the URL directly without the handler, so callers must already be on the main
        // thread. It invokes the page's global pluginBackbutton() with no arguments.
        String url = "javascript:pluginBackbutton()";
        ULog.debug("CALLBACK:" + url);
        MyDataWebViewManager.getInstance().getCurrentWebView().loadUrl(url);
    }

    /**
     * 백그라운드에서 포그라운드로 왔을경우 콜백함수 호출
     */
    public static void pluginResume() {
        // Same direct load as pluginBackbutton. It invokes the page's global pluginResume() and
        // must also be called on the main thread.
        String url = "javascript:pluginResume()";
        ULog.debug("CALLBACK:" + url);
        MyDataWebViewManager.getInstance().getCurrentWebView().loadUrl(url);
    }

    // 외부브라우저 오픈
    @JavascriptInterface
    public void pluginOpenBrowser(String jsonStr) {

        JSONObject jsonObj;
        String url = "";

        try {
            jsonObj = new JSONObject(jsonStr);
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }

        try {
            url = jsonObj.optString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ULog.debug("pluginOpenBrowser");
        ULog.debug(" - url:" + url);

        final String finalUrl = url;

        // A missing or empty url does nothing. No callback is sent on any path of this method.
        if (!TextUtils.isEmpty(url)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl));
                    MyDataWebViewManager.getInstance().getCurrentContext().startActivity(intent);
                }
            });
        }

    }


    // WebView팝업 오픈 요청
    @JavascriptInterface
    public void pluginOpenMultiWebview(String jsonStr) {

        JSONObject jsonObj;
        String callback = "";
        String isPopUp = "";
        String url = "";
        String useCloseBtn = "";
        String errorCode = ErrorCode.CODE_ERROR;
        String appendCnfmCode = "";

        try {
            jsonObj = new JSONObject(jsonStr);
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }

        try {
            callback = jsonObj.optString("callback");
            isPopUp = jsonObj.optString("isPopUp");
            url = jsonObj.optString("url");
            appendCnfmCode = jsonObj.optString("appendCnfmCode");
            useCloseBtn = jsonObj.optString("useCloseBtn");
            // errorCode becomes success once every read has finished. optString does not throw for
            // missing keys, so the error branch below is reached only if a read throws.
            errorCode = ErrorCode.CODE_SUCCESS;
        } catch (Exception e) {
            e.printStackTrace();
        }

        ULog.debug("pluginOpenMultiWebview");
        ULog.debug(" - callback:" + callback);
        ULog.debug(" - isPopUp:" + isPopUp);
        ULog.debug(" - url:" + url);
        ULog.debug(" - useCloseBtn:" + useCloseBtn);
        ULog.debug(" - appendCnfmCode:" + appendCnfmCode);

        if (errorCode == ErrorCode.CODE_ERROR) {
            sendCallback(callback, errorCode, null);
            return;
        }

        /* 엑티비티 호출 후, 결과 리턴 받기 */
        if (appendCnfmCode.toLowerCase().equals("true")) {

            getConformCode(callback , useCloseBtn , url);

        } else {

            final String finalCallback = callback;
            final String finalUseCloseBtn = useCloseBtn;
            final String finalUrl = url;
            // Success is sent as soon as the sub-activity starts, not when it finishes. The
            // sub-view's own result is not awaited here.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Bundle extra = new Bundle();
                    // The current context is cast to Activity to start for result, so it must be
                    // an Activity.
                    Intent intent = new Intent(MyDataWebViewManager.getInstance().getCurrentContext(), MyDataSubActivity.class);
                    extra.putString("useCloseBtn", finalUseCloseBtn);
                    extra.putString("URL", finalUrl);
                    intent.putExtras(extra);
                    ((Activity) MyDataWebViewManager.getInstance().getCurrentContext()).startActivityForResult(intent, REQ_CODE);
                    sendCallback(finalCallback, ErrorCode.CODE_SUCCESS, null);
                }
            });
        }

    }

    private void getConformCode( String callback , String useCloseBtn, String url ) {

        // Requests an auth code through the VAQ08 call, then builds the sub-view URL from it. Both
        // the success and failure branches answer the page with the given callback.
        NetworkController.getInstance().requestVAQ08(new ResponseListener() {
            @Override
            public void onResponseSuccess(String tag, Object requestData, Object response) {
                NfcSgwData nfcResponse = (NfcSgwData) response;
                VAQ08Data data = (VAQ08Data)nfcResponse.getData("VAQ08");
                // Success requires a VAQ08 entry whose code is exactly "200". A missing entry or
                // any other code gives an error.
                if (data != null && "200".equals(data.getCode())) {

                    // Example: with a template "id=%s&code=%s&lvl=%s", user "u1", auth code "A9"
                    // and level "2", the result is "id=u1&code=A9&lvl=2" before encoding. Extra
                    // arguments are ignored by String.format, but a template with more than three
                    // slots throws MissingFormatArgumentException.
                    String paramString = String.format( mQueryString,
                            UPreference.getInstance().getUserId(),
                            data.getMyDataAuthCode(),
                            data.getCardLevel());
                    // URL-safe Base64 avoids further escaping. Joining with "&" means the incoming
                    // url is expected to carry a query part already.
                    String encString = Base64Util.encodeSafeUrl(paramString);
                    final String finalUrl = url + "&params=" + encString;

                    // Posted to the main handler before creating the intent and starting the
                    // activity.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Bundle extra = new Bundle();
                            Intent intent = new Intent(MyDataWebViewManager.getInstance()
                                    .getCurrentContext(), MyDataSubActivity.class);
                            extra.putString("useCloseBtn", useCloseBtn);
                            extra.putString("URL", finalUrl);
                            intent.putExtras(extra);

                            ((Activity) MyDataWebViewManager.getInstance().getCurrentContext())
                                    .startActivityForResult(intent, REQ_CODE);

                            sendCallback(callback, ErrorCode.CODE_SUCCESS, null);
                        }
                    });


                }else {
                    ULog.debug("requestVAQ08 error : " + (data != null ? data.getCode() : null) );
                    sendCallback(callback, ErrorCode.CODE_ERROR, null);
                }
            }

            @Override
            public void onResponseError(String tag, Object requestData, VolleyError error) {
                ULog.debug("requestVAQ08 - faile");
                // A transport failure is answered with the same generic error as a non-"200" code.
                sendCallback(callback, ErrorCode.CODE_ERROR, null);
            }

        });

    }

    // 멀티서브뷰에서 MainWebView 로 데이터 전송
    @JavascriptInterface
    public void pluginSubmitMultiWebview(String jsonStr) {

        JSONObject jsonObj;
        String callback = "";
        String data = "";

        try {
            jsonObj = new JSONObject(jsonStr);
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }

        try {
            callback = jsonObj.optString("callback");
            data = jsonObj.optString("data");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ULog.debug("pluginSubmitMultiWebview");
        ULog.debug(" - callback:" + callback);
        ULog.debug(" - data:" + data);

        final String finalCallback = callback;
        final String finalData = data;

        // Packs the callback, the success code and the raw data string, which is not parsed, into
        // an Intent and passes it to removeWebView on the main thread. No javascript callback is
        // sent from here.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("callback", finalCallback);
                intent.putExtra("errorCode", ErrorCode.CODE_SUCCESS);
                intent.putExtra("data", finalData);
                MyDataWebViewManager.getInstance().removeWebView(intent);
            }
        });

    }


    // 멀티서브뷰 닫기 콜백 전송 후 화면 종료
    @JavascriptInterface
    public void closeWebViewCallback(String jsonStr) {
        // The input string is ignored.
        ULog.debug("closeWebViewCallback");

        mHandler.post(new Runnable() {
            @Override
            public void run() {

                Map<String, String> sendJSONObj = new HashMap<String, String>();

                sendJSONObj.put("callback", "pluginCloseMultiWebview");

                // Messages are sent only when isFirst is false, so on the sending path the
                // errorCode put in here is the error value.
                if( MyDataWebBridge.isFirst )
                    sendJSONObj.put("errorCode", ErrorCode.CODE_SUCCESS);
                else
                    sendJSONObj.put("errorCode", ErrorCode.CODE_ERROR);

                // While isFirst is true, the whole runnable does nothing: no message is sent and
                // the activity is not finished.
                if( !MyDataWebBridge.isFirst ) {

                    JSONObject mapJson = new JSONObject(sendJSONObj);
                    // The function name and the "callback" field are both fixed to
                    // pluginCloseMultiWebview rather than taken from the input. An example result
                    // is
                    // javascript:pluginCloseMultiWebview({"callback":"pluginCloseMultiWebview","errorCode":...}).
                    String url = "javascript:pluginCloseMultiWebview(" + mapJson.toString() +")";

                    ULog.debug("CALLBACK:" + url);
                    MyDataWebViewManager.getInstance().getCurrentWebView().loadUrl(url);

                    // After the page is told, the current context is cast to Activity and
                    // finished, so it must be an Activity.
                    MyDataWebBridge.isFirst = false;
                    ((Activity) MyDataWebViewManager.getInstance().getCurrentContext()).finish();
                }

            }
        });

    }

    // 멀티서브뷰 닫기 콜백 전송 후 화면 종료
    @JavascriptInterface
    public void pluginCloseMultiWebview(String jsonStr) {

        // Ignores its input and follows the same steps as closeWebViewCallback, gated on the same
        // static isFirst flag.
        ULog.debug("pluginCloseMultiWebview");

        mHandler.post(new Runnable() {
            @Override
            public void run() {

                Map<String, String> sendJSONObj = new HashMap<String, String>();

                sendJSONObj.put("callback", "pluginCloseMultiWebview");

                if( MyDataWebBridge.isFirst )
                    sendJSONObj.put("errorCode", ErrorCode.CODE_SUCCESS);
                else
                    sendJSONObj.put("errorCode", ErrorCode.CODE_ERROR);

                if( !MyDataWebBridge.isFirst ) {
                    //로그를 남기기 위해서    JSONObject.toString() 사용
                    JSONObject mapJson = new JSONObject(sendJSONObj);
                    String url = "javascript:pluginCloseMultiWebview(" + mapJson.toString() +")";

                    ULog.debug("CALLBACK:" + url);
                    MyDataWebViewManager.getInstance().getCurrentWebView().loadUrl(url);
                    MyDataWebBridge.isFirst = false;
                    ((Activity) MyDataWebViewManager.getInstance().getCurrentContext()).finish();

                }
            }
        });

    }

    /**
     * 11.로컬 데이터 저장
     *
     * @param jsonStr
     * <pre>
     * ※ 정상처리된 예제</br>
     * {"callback":"pluginSetLocalData", "key":"testKey" , "useEncrypt":"true" ,"data": "해당값" }
     * key - String - 설정값의 키값
     * useEncrypt - String(true/false) - 데이터 암호화 유무 설정
     * data - String - 데이터 값
     * - 저장 결과 상태값만 CallBack 한다.
     * </pre>
     */
    @JavascriptInterface
    public void pluginSetLocalData(String jsonStr) {

        JSONObject jsonObj;
        String callback = "";
        String key = "";
        String data = "";
        String useEncrypt = "";
        String errorCode = ErrorCode.CODE_ERROR;

        try {
            jsonObj = new JSONObject(jsonStr);
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }

        try {
            callback = jsonObj.optString("callback");
            key = jsonObj.optString("key");
            useEncrypt = jsonObj.optString("useEncrypt");
            data = jsonObj.optString("data");

            // Only a case-insensitive "true" selects encrypted storage. Any other value, including
            // "", stores the data unencrypted.
            if (useEncrypt.toLowerCase().equals("true") ) {
                UPreference.getInstance().setPlugInData(key, data, true);
            } else {
                UPreference.getInstance().setPlugInData(key, data, false);
            }

            // Success is set only when setPlugInData returns without throwing.
            errorCode = ErrorCode.CODE_SUCCESS;
        } catch (Exception e) {
            e.printStackTrace();
        }

        ULog.debug("pluginSetLocalData");
        ULog.debug(" - callback:" + callback);
        ULog.debug(" - key:" + key);
        ULog.debug(" - useEncrypt:" + useEncrypt);
        // The data value is logged in full, even when encrypted storage was requested.
        ULog.debug(" - data:" + data);

        sendCallback(callback, errorCode, null);
    }

    /**
     * 12.로컬 데이터 조회
     *
     * @param jsonStr
     * <pre>
     * ※ 정상처리된 예제</br>
     * {"callback": "pluginGetLocalData", "key":"testKey" , "useEncrypt":"true"}
     * key - String - 설정값의 키값
     * useEncrypt - String(true/false) - 저장할 때와 같은 값이어야 한다.
     * </pre>
     */
    @JavascriptInterface
    public void pluginGetLocalData(String jsonStr) {

        JSONObject jsonObj;
        String callback = "";
        String key = "";
        String data = "";
        String useEncrypt = "";
        String errorCode = ErrorCode.CODE_ERROR;

        try {
            jsonObj = new JSONObject(jsonStr);
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }

        try {
            callback = jsonObj.optString("callback");
            key = jsonObj.optString("key");
            useEncrypt = jsonObj.optString("useEncrypt");

            // Reads with the encryption flag the page supplies. Again, only a case-insensitive
            // "true" selects the encrypted form.
            if (useEncrypt.toLowerCase().equals("true") ) {
                data = UPreference.getInstance().getPlugInData(key, true);
            } else {
                data = UPreference.getInstance().getPlugInData(key, false);
            }

            errorCode = ErrorCode.CODE_SUCCESS;
        } catch (Exception e) {
            e.printStackTrace();
        }

        ULog.debug("pluginGetLocalData");
        ULog.debug(" - callback:" + callback);
        ULog.debug(" - key:" + key);
        ULog.debug(" - useEncrypt:" + useEncrypt);

        // data is sent as a String under "data". If getPlugInData returned null, sendCallback
        // leaves the data key out.
        sendCallback(callback, errorCode, data);
    }

    /**
     * 13.로컬 데이터 삭제
     *
     * @param jsonStr
     * <pre>
     * ※ 정상처리된 예제</br>
     * {
     * "callback":"pluginDelLocalData", "key":"testKey"
     * }
     * key - String - 삭제요청할 설정값에 대한 키
     * - 값 삭제 후 결과를 콜백해준다.
     * </pre>
     */
    @JavascriptInterface
    public void pluginDelLocalData(String jsonStr) {

        JSONObject jsonObj;
        String callback = "";
        String key = "";
        String errorCode = ErrorCode.CODE_ERROR;

        try {
            jsonObj = new JSONObject(jsonStr);
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }

        try {
            callback = jsonObj.optString("callback");
            key = jsonObj.optString("key");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            callback = jsonObj.optString("callback");
            key = jsonObj.optString("key");
            // Removes the value under the given key, including an empty key when "key" was
            // missing. Success means only that no exception was thrown.
            UPreference.getInstance().removePlugInData(key);
            errorCode = ErrorCode.CODE_SUCCESS;
        } catch (Exception e) {
            e.printStackTrace();
        }

        ULog.debug("pluginDelLocalData");
        ULog.debug(" - callback:" + callback);
        ULog.debug(" - key:" + key);

        sendCallback(callback, errorCode, null);
    }

    /**
     * 14.앱 권한 설정하기
     *
     * @param jsonStr
     * <pre>
     * {
     * "callback":"plugin",
     * "params": [ ... ]
     * }
     * - params 에 "push" 가 있으면 알림 허용 여부를 확인하고,
     *   허용되어 있으면 거부 카운트를 초기화 후 바로 콜백, 아니면 앱 설정 화면으로 이동한다.
     * - 그 외에는 MyDataUtil.appAuthCheck 로 권한 확인 후 콜백한다.
     * </pre>
     */
    @JavascriptInterface
    public void pluginSetAppAuth(String jsonStr) {

        JSONObject jsonObj;
        String callback = "";
        JSONArray params = new JSONArray();
        boolean push = false;

        try {
            jsonObj = new JSONObject(jsonStr);
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }

        try {
            callback = jsonObj.optString("callback");
            // getJSONArray throws when "params" is missing or is not an array. The catch then
            // leaves params as the empty array, so the scan is skipped and appAuthCheck receives
            // [].
            params = jsonObj.getJSONArray("params");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stored before any checks, so the settings path below can leave the answer for later.
        CALLBACK = callback;

        ULog.debug("pluginSetAppAuth");

        for (int i = 0; i < params.length(); i++) {
            try {
                ULog.debug(" - params:" + params.getString(i));
                // Entries are lowercased and trimmed, so " Push " matches. The first match ends
                // the scan.
                if (params.getString(i).toLowerCase().trim().equals("push")) {
                    push = true;
                    break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ULog.debug(" - callback:" + callback);

        // When push is requested, the other entries in params are not checked, and appAuthCheck is
        // not called.
        if (push) {

            if (NotificationManagerCompat.from(MyDataWebViewManager.getInstance().getCurrentContext()).areNotificationsEnabled()) {
                // With notifications on, the stored negative count is reset to 0 and success is
                // sent immediately.
                UPreference.getInstance().setAlarmNegativeCount(0);
                sendCallback(callback, ErrorCode.CODE_SUCCESS, null);
            } else {
                // With notifications off, the app-details settings screen is opened for result
                // under REQ_SETTINGS_CODE. No callback is sent on this path.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + MyDataWebViewManager.getInstance().getCurrentContext().getPackageName());
                intent.setData(uri);
                ((Activity) MyDataWebViewManager.getInstance().getCurrentContext()).startActivityForResult(intent, REQ_SETTINGS_CODE);
            }

        } else {
            /* 권한 요청 메소드 호출 */
            final String finalCallback = callback;
            // Three outcomes: onSuccess sends success, onNegative sends the generic error, and
            // onAlreadyNegative sends CODE_ERROR_098.
            MyDataUtil.appAuthCheck(MyDataWebViewManager.getInstance().getCurrentContext(), params, new MyDataUtil.AppAuthCallback() {
                @Override
                public void onSuccess() {
                    sendCallback(finalCallback, ErrorCode.CODE_SUCCESS, null);
                }

                @Override
                public void onNegative() {
                    sendCallback(finalCallback, ErrorCode.CODE_ERROR, null);
                }

                @Override
                public void onAlreadyNegative() {
                    sendCallback(finalCallback, ErrorCode.CODE_ERROR_098, null);
                }
            });
        }

    }

    /**
     * 15.앱 권한 획득하기
     *
     * @param jsonStr
     * <pre>
     * ※ 정상처리된 예제</br>
     * {
     * "callback":"pluginGetAppAuth"
     * }
     *
     * </pre>
     */
    @JavascriptInterface
    public void pluginGetAppAuth(String jsonStr) {

        JSONObject jsonObj;
        String callback = "";
        String errorCode = ErrorCode.CODE_ERROR;

        try {
            jsonObj = new JSONObject(jsonStr);
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }

        try {
            callback = jsonObj.optString("callback");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ULog.debug("pluginGetAppAuth");
        ULog.debug(" - callback:" + callback);

        // The result has a fixed order with string values, for example
        // [{"authName":"push","value":"true"},{"authName":"camera","value":"false"},{"authName":"storage","value":"true"}].
        JSONArray data = new JSONArray();
        JSONObject item = new JSONObject();
        boolean camera = false;
        boolean storage = false;

        /* 권한 체크 후 추가 */
        camera = Utility.checkPermission(MyDataWebViewManager.getInstance().getCurrentContext() , UiConstants.CAMERA_PERMS) ? true : false;
        // Each check covers the permission set named in UiConstants. The ternaries pass the
        // boolean through unchanged.
        storage = Utility.checkPermission(MyDataWebViewManager.getInstance().getCurrentContext() , UiConstants.STORAGE_PERMS) ? true : false;

        try {
            boolean pushCheck = NotificationManagerCompat.from(MyDataWebViewManager.getInstance()
                    .getCurrentContext()).areNotificationsEnabled();
            item.put("authName", "push");
            item.put("value", pushCheck == true ? "true" : "false");
            data.put(item);
            item = new JSONObject();
            item.put("authName", "camera");
            item.put("value", camera == true ? "true" : "false");
            data.put(item);
            item = new JSONObject();
            item.put("authName", "storage");
            item.put("value", storage == true ? "true" : "false");
            data.put(item);
            // Reached only when all three items were added. A JSONException leaves the error code,
            // with whatever items were already added.
            errorCode = ErrorCode.CODE_SUCCESS;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendCallback(callback, errorCode, data);
    }

    /**
     * 16.단말 앱설정 이동하기
     *
     * @param jsonStr
     * <pre>
     * ※ 정상처리된 예제</br>
     * {
     * "callback":"pluginGoAppSetting",
     * "authName":"camera"
     * }
     *
     * </pre>
     */
    @JavascriptInterface
    public void pluginGoAppSetting(String jsonStr) {

        JSONObject jsonObj;
        String callback = "";
        String authName = "";

        try {
            jsonObj = new JSONObject(jsonStr);
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }

        try {
            callback = jsonObj.optString("callback");
            authName = jsonObj.optString("authName");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ULog.debug("pluginGoAppSetting");
        ULog.debug(" - callback:" + callback);
        ULog.debug(" - authName:" + authName);

        // authName is only logged, so the same app-details screen opens for any permission name.
        // No callback is sent.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + MyDataWebViewManager.getInstance().getCurrentContext().getPackageName());
                intent.setData(uri);
                MyDataWebViewManager.getInstance().getCurrentContext().startActivity(intent);
            }
        });
    }



    /**
     * 17.이미지 선택
     *
     * @param jsonStr
     * <pre>
     * ※ 정상처리된 예제</br>
     * {
     * 	“callback”:”pluginImagePicker”,
     * 	“number”:””,
     * 	“maxWidth”:””,
     * 	“maxSize”:””,
     * }
     *
     * number - String
     * maxWidth - String
     * maxSize - String
     * </pre>
     *
     */
    @JavascriptInterface
    public void pluginImagePicker(String jsonStr) {

        JSONObject jsonObj;
        String callback = "";
        String number = "";
        String maxWidth = "";
        String maxSize = ""; //Mega Byte

        try {
            jsonObj = new JSONObject(jsonStr);
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }

        try {
            callback = jsonObj.optString("callback");
            number = jsonObj.optString("number");
            maxWidth = jsonObj.optString("maxWidth");
            maxSize = jsonObj.optString("maxSize");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ULog.debug("pluginImagePicker");
        ULog.debug(" - callback:" + callback);
        ULog.debug(" - number:" + number);
        ULog.debug(" - maxWidth:" + maxWidth);
        ULog.debug(" - maxSize:" + maxSize);

        int pMaxWidth = 0;
        int pMaxSize = 0;
        int pNumber = 0;

        // All three values must parse as integers. A missing key yields "", which fails, so every
        // field is required. Any failure is answered with an error and [].
        try {
            pMaxWidth = Integer.parseInt(maxWidth);
            pMaxSize = Integer.parseInt(maxSize);
            pNumber = Integer.parseInt( number );
        } catch (NumberFormatException e) {
            // 숫자가 아니면 빈 목록으로 오류 회신
            sendCallback(callback, ErrorCode.CODE_ERROR, new JSONArray());
            return;
        }

        // Integer division by ten: maxWidth "1080" gives 108, and "9" gives 0.
        int maxPixel = pMaxWidth / 10;

        String title = MyDataWebViewManager.getInstance().getCurrentContext().
                        getString( R.string.picker_title );

        String sub_title = MyDataWebViewManager.getInstance().getCurrentContext().
                getString( R.string.picker_sub_title );

        final String finalCallback = callback;
        // The picker reports through onDone. The onSelected, onRemoved and onImageList hooks are
        // left empty, so intermediate selections send nothing.
        MyDataUtil.selectImage(mFragment, title , sub_title , maxPixel , pNumber, pMaxSize, new MyDataUtil.ImagePickerCallback() {
            @Override
            public void onDone(List<ImageVO> imageList) {
                boolean success = true;
                String errorCode = ErrorCode.CODE_SUCCESS;
                JSONArray dataArr = new JSONArray();
                try {

                    // Each image becomes
                    // {"thumbnail","original","imageInfo":{"name","size","uri"}}, with both images
                    // as Base64 text.
                    for (int i=0; i < imageList.size(); i++) {
                        try {
                            String path = imageList.get(i).getUri().getPath();
                            // name keeps the leading slash, so "/storage/x/img.jpg" gives
                            // "/img.jpg". A path without "/" makes substring(-1) throw, and that
                            // image is marked failed.
                            String name = path.substring(path.lastIndexOf("/"));
                            JSONObject object = new JSONObject();
                            JSONObject imageInfo = new JSONObject();
                            object.put("thumbnail", imageList.get(i).getThumbBase64());
                            object.put("original", imageList.get(i).getImageBase64());
                            imageInfo.put("name", name);
                            imageInfo.put("size", imageList.get(i).getImageSize());
                            imageInfo.put("uri", path);
                            object.put("imageInfo", imageInfo);
                            dataArr.put(object );
                        }catch (Exception e){
                            e.printStackTrace();
                            success = false;
                        }
                    }

                    // One failed image turns the whole answer into an error with [], with no
                    // partial list. An empty selection succeeds with [].
                    if( success )
                        sendCallback(finalCallback, errorCode, dataArr);
                     else
                        sendCallback(finalCallback, ErrorCode.CODE_ERROR, new JSONArray());

                } catch (Exception e) {
                    e.printStackTrace();
                    errorCode = ErrorCode.CODE_ERROR;
                    // Catches anything thrown outside the per-image try, for example when
                    // imageList itself is null.
                    sendCallback(finalCallback, errorCode, new JSONArray() );
                }
            }

            @Override
            public void onSelected(Uri uriPath) {

            }

            @Override
            public void onRemoved(Uri uriPath) {

            }

            @Override
            public void onImageList(List<Uri> imageList) {

            }
        });

    }


    /**
     * 선택한 이미지의 Base64 데이터를 파일로 저장
     * @param imageList
     */
    private void saveFile(List<ImageVO> imageList) {
        // Writes each image's full Base64 text followed by its thumbnail Base64, back to back with
        // no separator, into test.json in a public folder.
        File file = null;

        String folder_main = "";
        // DIRECTORY_DOCUMENTS exists only from API 19, so older devices use the Downloads folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            folder_main = Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_DOCUMENTS).getPath();
        } else {
            folder_main =  Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_DOWNLOADS).getPath() ;
        }

        String fileName = folder_main + "/test.json";
        file = new File(fileName);
        File sdCard = new File(folder_main);


        try {
            sdCard.mkdir();
            file.createNewFile();

            // FileOutputStream without append truncates the file, so each call replaces what an
            // earlier call wrote.
            FileOutputStream outputStream = new FileOutputStream(file);

            for ( int i=0; i < imageList.size(); i++ ){
                outputStream.write(imageList.get(i).getImageBase64().getBytes());
                outputStream.write(imageList.get(i).getThumbBase64().getBytes());
            }
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 18.앱스토어 이동하기
     *
     * @param jsonStr
     * <pre>
     * ※ 정상처리된 예제</br>
     * {
     * "callback":"pluginGoAppstore"
     * }
     *
     * </pre>
     */
    @JavascriptInterface
    public void pluginGoAppstore(String jsonStr) {

        JSONObject jsonObj;
        String callback = "";

        try {
            jsonObj = new JSONObject(jsonStr);
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }

        try {
            callback = jsonObj.optString("callback");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ULog.debug("pluginGoAppstore");
        ULog.debug(" - callback:" + callback);

        // The callback name is read and logged but never answered. The store page opens on the
        // main thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(APP_STORE));
                MyDataWebViewManager.getInstance().getCurrentContext().startActivity(intent);
            }
        });

    }



    /**
     * 19.단말정보 가져오기
     *
     * @param jsonStr
     * <pre>
     * ※ 정상처리된 예제</br>
     * {
     * "callback":"pluginGetDeviceInfo"
     * }
     *
     * </pre>
     */
    @JavascriptInterface
    public void pluginGetDeviceInfo(String jsonStr) {

        JSONObject jsonObj;
        String callback = "";

        try {
            jsonObj = new JSONObject(jsonStr);
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }

        try {
            callback = jsonObj.optString("callback");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ULog.debug("pluginGetDeviceInfo");
        ULog.debug(" - callback:" + callback);

        // The uuid comes from the stored preference value, not from a hardware identifier.
        String udid = UPreference.getInstance().getBaseValueUuid();
        String appVersion = Utility.getAppVersionName(MyDataWebViewManager.getInstance().getCurrentContext());
        String model = Build.MODEL;
        // Fixed label. pluginGetUMembersClientId reports "AOS" for the same field.
        String osPlatform = "Android";
        String osVersion = Build.VERSION.RELEASE;
        String packageName = MyDataWebViewManager.getInstance().getCurrentContext().getPackageName();

        JSONObject data = new JSONObject();
        String errorCode = ErrorCode.CODE_ERROR;

        try {
            data.put("uuid", udid);
            data.put("appVersion", appVersion);
            data.put("model", model);
            data.put("osPlatform", osPlatform);
            data.put("osVersion", osVersion);
            data.put("packageName", packageName);
            errorCode = ErrorCode.CODE_SUCCESS;

        } catch (JSONException e) {
            e.printStackTrace();
            errorCode = ErrorCode.CODE_ERROR;
        }

        sendCallback(callback, errorCode, data);
    }


    /**
     * 19-2.웹프로그레스 보여주기
     *
     * @param jsonStr
     * <pre>
     * ※ 정상처리된 예제</br>
     * {
     * }
     *
     * </pre>
     */
    @JavascriptInterface
    public void pluginShowProgress(String jsonStr) {

        JSONObject jsonObj;

        // The input must still parse as JSON even though no field is read. Invalid input means the
        // progress dialog is never shown.
        try {
            jsonObj = new JSONObject(jsonStr);
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Posted because showing a dialog needs the main thread. No callback is sent.
                MyDataUtil.showProgressDialogWithTimer(MyDataWebViewManager.getInstance().getCurrentContext(), 1);
                ULog.debug("pluginShowProgress:" + jsonStr.toString());

            }
        });

    }


    /**
     * 20.메인화면 및 메뉴화면으로 이동하기
     *
     * @param jsonStr
     * <pre>
     * ※ 정상처리된 예제</br>
     * {
     * "callback":"pluginMoveAppMenu", "menuCode":"{앱 메뉴 코드}”
     * }
     * - 홈 탭으로 이동하고, 메인 웹뷰가 아니면 현재 웹뷰를 닫는다.
     * </pre>
     */
    @JavascriptInterface
    public void pluginMoveAppMenu(String jsonStr) {

        JSONObject jsonObj;
        String callback = "";
        String menuCode = "";
        String errorCode = ErrorCode.CODE_ERROR;

        try {
            jsonObj = new JSONObject(jsonStr);
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }

        // menuCode is only logged and does not choose a destination. No callback is sent.
        callback = jsonObj.optString("callback");
        menuCode = jsonObj.optString("menuCode");

        ULog.debug("pluginMoveAppMenu");
        ULog.debug(" - callback:" + callback);
        ULog.debug(" - menuCode:" + menuCode);

        mHandler.post(new Runnable() {
            @Override
            public void run() {

                MyWebViewVO wvVO = MyDataWebViewManager.getInstance().currentWebViewVO();

                // Index 0 of the webview list is treated as the main webview.
                MyWebViewVO wvVO2 = (MyWebViewVO) MyDataWebViewManager.getInstance().getMyWebViewList().get(0);
                if (wvVO.getWebView() != null) {
                    // The home-tab move happens whenever the current webview exists. Only the
                    // current webview is removed, and only when it is not the main one, so at most
                    // one webview closes per call.
                    HomeTabActivity.setMoveHomeTab();
                    /*** 메인을 제외하고 나머지 웹뷰 종료 */
                    if (!wvVO.getWebView().equals(wvVO2.getWebView())) {
                        MyDataWebViewManager.getInstance().removeWebView(null);
                    }
                }
            }
        });

    }

    /**
     * 21.UMEMBERS CLIENT ID 전달
     *
     * @param jsonStr
     * <pre>
     * ※ 정상처리된 예제</br>
     * {
     * "callback":"pluginGetUMembersClientId"
     * }
     * </pre>
     */
    @JavascriptInterface
    public static void pluginGetUMembersClientId(String jsonStr) {

        JSONObject jsonObj;
        String callback = "";
        JSONObject data = new JSONObject();
        String errorCode = ErrorCode.CODE_ERROR;

        // Parsing and building share one try block. Any failure returns silently without a
        // callback.
        try {
            jsonObj = new JSONObject(jsonStr);
            callback = jsonObj.optString("callback");

            //Google Analytics Client ID
            String clientID = UPreference.getInstance().getGAClientID();
            data.put("ClientId", clientID );
            // Fixed platform label for this answer.
            data.put("osPlatform", "AOS");
            errorCode = ErrorCode.CODE_SUCCESS;

        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }

        sendCallback(callback, errorCode, data);
    }


    /**
     * 22.쿠폰 바코드 팝업 오픈 처리
     *
     * @param jsonStr
     * <pre>
     * ※ 정상처리된 예제</br>
     * {
     * "callback":"pluginOpenBarcode",
     * "couponName": "{쿠폰명}",
     * "barcode": "{쿠폰번호}"
     * }
     * </pre>
     */
    @JavascriptInterface
    public static void pluginOpenBarcode(String jsonStr) {

        JSONObject jsonObj;
        String callback = "";
        String couponName = "";
        String barcode = "";
        JSONObject data = new JSONObject();
        String errorCode = ErrorCode.CODE_ERROR;

        try {
            // errorCode is set to success before the popup opens. The popup is shown on the
            // calling thread, not posted. If the context is not a BaseActivity, the cast throws
            // and the method returns without a callback.
            jsonObj = new JSONObject(jsonStr);
            callback = jsonObj.optString("callback");
            couponName = jsonObj.optString("couponName");
            barcode = jsonObj.optString("barcode");
            errorCode = ErrorCode.CODE_SUCCESS;

            ((BaseActivity) MyDataWebViewManager.getInstance().getCurrentContext()).showCouponBarcodePopup(
                    couponName, barcode, ""
            );

        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }

        // An empty string is non-null, so the answer carries "data":"".
        sendCallback(callback, errorCode, "");
    }
    // close 버튼
    @JavascriptInterface
    public void callClose() {

        mHandler.post(new Runnable() {
            @Override
            public void run() {

                // Index 0 is the main webview. Closing from the main webview moves to the home
                // tab, and from any other webview it removes the current one.
                MyWebViewVO wvVO = MyDataWebViewManager.getInstance().currentWebViewVO();
                MyWebViewVO wvVO2 = (MyWebViewVO) MyDataWebViewManager.getInstance().getMyWebViewList().get(0);

                if (wvVO.getWebView() != null) {
                    if (wvVO.getWebView().equals(wvVO2.getWebView())) {
                        // 마지막 메인 화면이었을 경우
                        HomeTabActivity.setMoveHomeTab();
                    } else {
                        MyDataWebViewManager.getInstance().removeWebView(null);
                    }
                }

            }
        });

    }

    /**
     * 공통(AppWebviewBridge) 콜백함수 처리
     *
     * @param callback
     * @param errorCode
     * @param dataJson
     * @param wv
     */
    public static void submitMultiWebview(String callback, String errorCode, String dataJson , WebView wv ) {
        // Adds callback and errorCode into the given object, overwriting keys of the same name.
        // Example: dataJson {"a":1}, callback "cb" and code "E" give
        // javascript:cb({"a":1,"callback":"cb","errorCode":"E"}).
        JSONObject data = null;
        try {
            if (dataJson != null && !dataJson.isEmpty()) {
                data = new JSONObject(dataJson);
                data.put("callback", callback);
                data.put("errorCode", errorCode);
            } else {
                data = new JSONObject();
                data.put("callback", callback);
                data.put("errorCode", errorCode);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "javascript:" + callback + "(" + data.toString() +")";
        // Loads directly without the handler, so it must be called on the main thread. A null wv
        // sends nothing.
        if(wv != null) {
            wv.loadUrl(url);
        }

    }

    /**
     * 공통(AppWebviewBridge) 콜백함수 처리
     *
     * @param callback
     * @param errorCode
     * @param data
     */
    public static void sendCallback(final String callback, final String errorCode, final Object data) {
        // Builds {"callback","errorCode","data"?} and calls the named function with it, for
        // example javascript:cb({"callback":"cb","errorCode":"E","data":[...]}). The current
        // webview is looked up when the runnable runs, so a webview that becomes current in the
        // meantime receives it.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject sendJSONObj = new JSONObject();
                try {

                    sendJSONObj.put("callback", callback);
                    sendJSONObj.put("errorCode", errorCode);

                    if (data != null && data instanceof JSONArray) {
                        sendJSONObj.put("data", (JSONArray) data);
                    } else if (data != null && data instanceof JSONObject) {
                        sendJSONObj.put("data", (JSONObject) data);
                    } else if (data != null) {
                        // Any other non-null data must be a String, because it is cast. A
                        // different type throws ClassCastException on the main thread.
                        sendJSONObj.put("data", (String) data);
                    }

                    String url = "javascript:" + callback + "(" + sendJSONObj.toString() + ")";
                    ULog.debug("CALLBACK:" + url);
                    MyDataWebViewManager.getInstance().getCurrentWebView().loadUrl(url);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
    // 공통(AppWebviewBridge) 콜백함수 처리
    public void sendCallback(WebView wv , final String callback, final String errorCode, final Object data) {
        // Same object layout as the static sendCallback, but it targets the given wv, which must
        // be non-null when the runnable runs.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject sendJSONObj = new JSONObject();
                try {

                    sendJSONObj.put("callback", callback);
                    sendJSONObj.put("errorCode", errorCode);

                    if (data != null && data instanceof JSONArray) {
                        sendJSONObj.put("data", (JSONArray) data);
                    } else if (data != null && data instanceof JSONObject) {
                        sendJSONObj.put("data", (JSONObject) data);
                    } else if (data != null) {
                        sendJSONObj.put("data", (String) data);
                    }

                    String url = "javascript:" + callback + "(" + sendJSONObj.toString() + ")";
                    ULog.debug("CALLBACK:" + url);
                    wv.loadUrl(url);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * The object holds only errorCode and data. The callback name appears only as the function
     * being called.
     */
    public static void sendJSONArrayCallback(String callback, final String errorCode, final JSONArray data) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject sendJSONObj = new JSONObject();
                try {
                    sendJSONObj.put("errorCode", errorCode);
                    sendJSONObj.put("data", data);

                    String url = "javascript:" + callback + "(" + sendJSONObj.toString() + ")";
                    ULog.debug("CALLBACK:" + url);
                    MyDataWebViewManager.getInstance().getCurrentWebView().loadUrl(url);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
