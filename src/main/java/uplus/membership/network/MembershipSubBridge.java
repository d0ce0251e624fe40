package uplus.membership.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import uplus.membership.db.DBManager;
import uplus.membership.log.LogUtil;
import uplus.membership.network.gson.JavaScriptGson;
import uplus.membership.ui.LoadingDialog;
import uplus.membership.ui.MembershipMainActivity;
import uplus.membership.ui.MembershipSubActivity;
import uplus.membership.ui.MembershipSubWebView;
import uplus.membership.util.CryptUtil;
import uplus.membership.util.DeviceInfo;
import uplus.membership.util.MembershipUtils;

public class MembershipSubBridge {

    Context mCtx;
    MembershipSubWebView mWebview;
    Handler mHandler;
    LoadingDialog dlg;

    public MembershipSubBridge(Context context, WebView webview) {
        mCtx = context;
        mWebview = (MembershipSubWebView) webview;
        if(mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
    }

    @JavascriptInterface
    public void Execute(final String command, final String reqParam) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mWebview != null && !((MembershipSubActivity) mCtx).isFinishing()) {
                    String data = reqParam.replaceAll("\\u0000","");

                    LogUtil.d("command : " + command);
                    LogUtil.d("reqParam length : " + reqParam.length());

                    switch (command) {
                        case "setUserInfo":
                            saveAuthToken(data);
                            break;
                        case "getUserInfo":
                            getApiServerHeader(null);
                            break;
                        case "executeLogout":
                            logOut();
                            break;
                        case "setCustNm":
                            setCustNm(data);
                            break;
                        case "onBackPress":
                        case "onExitPress":
                            backPress();
                            break;
                        case "goOutAppStore":
                            goOutAppStore(data);
                            break;
                        case "executeBrowser":
                            goOutBrowser(data);
                            break;
                        case "encryptParams"://JSON  암호화 처리요청
                            getEncryptionData(null, data);
                            break;
                        case "decryptParams"://JSON  복호화 처리요청
                            getDecryptionData(null, data);
                            break;
                        case "showToastMsg":
                            showToast(data);
                            break;
                        case "returnXpayAuth":
                            returnXpayResult(data);
                            break;
                        case "showProgresDialog":
                            showProgress();
                            break;
                        case "closeProgresDialog":
                            closeProgress();
                            break;
                        default:
                            LogUtil.d("Command not define : " + command);
                            break;
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void Execute(final String command,final String callback, final String reqParam) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mWebview != null && !((MembershipSubActivity) mCtx).isFinishing()) {
                    String data = reqParam.replaceAll("\\u0000","");

                    LogUtil.d("command : " + command);
                    LogUtil.d("callback : " + callback);
                    LogUtil.d("reqParam length : " + reqParam.length());

                    switch (command) {
                        case "getUserInfo":
                            getApiServerHeader(callback);
                            break;
                        case "executeLogout":
                            logOut();
                            break;
                        case "getIsMembers":
                            getIsMembers(callback);
                            break;
                        case "getCustNm":
                            getCustName(callback);
                            break;
                        case "onBackPress":
                        case "onExitPress":
                            backPress();
                            break;
                        case "goOutAppStore":
                            goOutAppStore(data);
                            break;
                        case "executeBrowser":
                            goOutBrowser(data);
                            break;
                        case "encryptParams"://JSON  암호화 처리요청
                            getEncryptionData(callback ,data);
                            break;
                        case "decryptParams"://JSON  복호화 처리요청
                            getDecryptionData(callback ,data);
                            break;
                        case "returnXpayAuth":
                            returnXpayResult(data);
                            break;
                        default:
                            LogUtil.d("Command not define : " + command);
                            break;
                    }
                }
            }
        });
    }

    private void returnXpayResult(String data) {
        JavaScriptGson.XpayResult xpayResult = new Gson().fromJson(data, JavaScriptGson.XpayResult.class);
        MembershipSubActivity sActivity = (MembershipSubActivity) mCtx;
        if(xpayResult.mResult.contains("00")) {
            sActivity.resultActivity(MembershipMainActivity.RESULT_XPAY_OK, xpayResult.mResult);
        } else {
            sActivity.resultActivity(MembershipMainActivity.RESULT_XPAY_FAIL, xpayResult.mResult);
        }
    }

    private void getApiServerHeader(String callback) {
        Map<String, String > api_serverInfo = new HashMap<>();
        api_serverInfo.put("accNetwork", DeviceInfo.getNetworkStatus(mCtx.getApplicationContext()));
        api_serverInfo.put("macAddress",  DeviceInfo.getMacAddress(mCtx.getApplicationContext()));
        api_serverInfo.put("osType", "AND");
        api_serverInfo.put("osVersion",  DeviceInfo.getOSVersion(mCtx.getApplicationContext()));
        api_serverInfo.put("appVer",  DeviceInfo.getAppVersion(mCtx.getApplicationContext()));
        api_serverInfo.put("deviceMdl",  DeviceInfo.getModelName(mCtx.getApplicationContext()));
        api_serverInfo.put("token", (new DBManager(mCtx).getAuthKey() == null) ? "" : new DBManager(mCtx).getAuthKey());
        api_serverInfo.put("otp", CryptUtil.getOtp(mCtx));
        api_serverInfo.put("authSn", (new DBManager(mCtx).getAuthSN() == null) ? "" : new DBManager(mCtx).getAuthSN());

        if(callback == null) {
            mWebview.loadUrl("javascript:OnExecuteEvent('resultUserInfo', '" + MembershipUtils.convertMapToJsonString(api_serverInfo) + "')");
        } else {
            mWebview.loadUrl("javascript:OnExecuteEvent('resultUserInfo', " + toJsString(callback) + ",'" + MembershipUtils.convertMapToJsonString(api_serverInfo) + "')");
        }
    }

    private void getEncryptionData(String callback, String data) {
        if(new DBManager(mCtx).getEncryptKey() == null) return;
        JavaScriptGson.CryptData cryptData = new Gson().fromJson(data, JavaScriptGson.CryptData.class) ;

        String key = new DBManager(mCtx).getEncryptKey();

        JavaScriptGson.CryptData encryptedData = new JavaScriptGson().new CryptData();
        encryptedData.mData = new ArrayList<>();

        for(String _data : cryptData.mData) {
            String encryptData = "";
            if (!TextUtils.isEmpty(_data)) {
                try {
                    encryptData = CryptUtil.encryptAes256(mCtx, removeUnicode(_data), key);
                } catch (Exception e) {
                    LogUtil.d(e.getMessage());
                }
            }
            encryptedData.mData.add(encryptData);
        }

        if(callback == null) {
            mWebview.loadUrl("javascript:OnExecuteEvent('resultEncryption', '" + new Gson().toJson(encryptedData) + "')");
        } else {
            mWebview.loadUrl("javascript:OnExecuteEvent('resultEncryption', " + toJsString(callback) + ",'" + new Gson().toJson(encryptedData) + "')");
        }
    }

    private void getDecryptionData(String callback, String data) {
        if(new DBManager(mCtx).getEncryptKey() == null) return;
        JavaScriptGson.CryptData cryptData = new Gson().fromJson(data, JavaScriptGson.CryptData.class) ;

        String key = new DBManager(mCtx).getEncryptKey();

        JavaScriptGson.CryptData decryptedData = new JavaScriptGson().new CryptData();
        decryptedData.mData = new ArrayList<>();

        for(String _data : cryptData.mData) {
            String decryptData = "";
            if (!TextUtils.isEmpty(_data)) {
                try {
                    decryptData = CryptUtil.decryptAes256(mCtx, _data, key);
                } catch (Exception e) {
                    LogUtil.d(e.getMessage());
                }
            }
            decryptedData.mData.add(decryptData);
        }

        if(callback == null) {
            mWebview.loadUrl("javascript:OnExecuteEvent('resultDecryption', '" + new Gson().toJson(decryptedData) + "')");
        } else {
            mWebview.loadUrl("javascript:OnExecuteEvent('resultDecryption', " + toJsString(callback) + ",'" + new Gson().toJson(decryptedData) + "')");
        }
    }

    private void logOut() {
        DBManager dbManager = new DBManager(mCtx);
        dbManager.open();
        dbManager.update(1, null, null, null, null, null, null);
        dbManager.close();
    }

    private void goOutAppStore(String data) {

    }

    public void goOutBrowser(final String data) {
        if(TextUtils.isEmpty(data)) {
            return;
        }
        if(data.contains("undefined")) {
            return;
        }
        JavaScriptGson.NativeGoOutBrowser goOutBrowser = new Gson().fromJson(data, JavaScriptGson.NativeGoOutBrowser.class);
        if(TextUtils.isEmpty(goOutBrowser.mUrl)) {
            return;
        }
        if(!goOutBrowser.mUrl.contains("http://") && !goOutBrowser.mUrl.contains("https://")) {
            return;
        }
        MembershipUtils.startBrowser(goOutBrowser.mUrl);
    }


    private void saveAuthToken(String data) {
        JavaScriptGson.SaveAuthToken setTokenInfo = new Gson().fromJson(data, JavaScriptGson.SaveAuthToken.class);

        DBManager dbManager = new DBManager(mCtx);
        dbManager.open();
        dbManager.update(1,
                CryptUtil.encode(mCtx,(new DBManager(mCtx)).getAuthSN()),
                CryptUtil.encode(mCtx,(new DBManager(mCtx)).getAuthEncryptionKey()),
                CryptUtil.encode(mCtx,removeUnicode(setTokenInfo.mData.mToken)),
                CryptUtil.encode(mCtx,removeUnicode(setTokenInfo.mData.mEncryptKey)),
                null,
                null);
        dbManager.close();
    }

    private void showToast(String data){

        JavaScriptGson.ToaseData toastData = new Gson().fromJson(data, JavaScriptGson.ToaseData.class);
        if(TextUtils.isEmpty(toastData.mMsg)) {
            return;
        }

        MembershipUtils.showToast(toastData.mMsg);

    }

    public void showProgress() {
        if (((MembershipSubActivity) mCtx).isFinishing()) {
            return;
        }

        mWebview.removeHandler();
        if (dlg == null) {
            dlg = new LoadingDialog(mCtx);
        }
        dlg.show();
        mWebview.setCloseProgress();
    }

    public void closeProgress() {

        if (((MembershipSubActivity) mCtx).isFinishing()) {
            dlg = null;
            return;
        }

        if (dlg != null) {
            dlg.dismiss();
        }
        dlg = null;
        mWebview.removeHandler();

    }

    private void setCustNm(String data) {
        JavaScriptGson.CustName custNmae = new Gson().fromJson(data, JavaScriptGson.CustName.class);
        String authEncryptionKey = CryptUtil.encode(mCtx, (new DBManager(mCtx)).getAuthEncryptionKey());
        String authSN = CryptUtil.encode(mCtx, (new DBManager(mCtx)).getAuthSN());
        String authKey = CryptUtil.encode(mCtx, (new DBManager(mCtx)).getAuthKey());
        String encryptionKey = CryptUtil.encode(mCtx, (new DBManager(mCtx)).getEncryptionKey());
        DBManager dbManager = new DBManager(mCtx);
        dbManager.open();
        dbManager.update(1,
                authSN,
                authEncryptionKey,
                authKey,
                encryptionKey,
                null, CryptUtil.encode(mCtx, removeUnicode(custNmae.mCustName)));
        dbManager.close();
    }

    private void getCustName(String callback) {
        JavaScriptGson.CustName data = new JavaScriptGson().new CustName();
        data.mCustName = "";
        data.mCustName = (new DBManager(mCtx)).getCustName();

        if(callback == null) {
            mWebview.loadUrl("javascript:OnExecuteEvent('resultCustNm', '" + new Gson().toJson(data) + "')");
        } else {
            mWebview.loadUrl("javascript:OnExecuteEvent('resultCustNm', " + toJsString(callback) + ",'" + new Gson().toJson(data) + "')");
        }
    }

    private void backPress() {
        ((MembershipSubActivity) mCtx).onBackPressed();
    }
    private void getIsMembers(String callback) {

        JavaScriptGson.IsMember result = new JavaScriptGson().new IsMember();
        result.mIsMembers = "Y";
        mWebview.loadUrl("javascript:OnExecuteEvent('resultIsMembers', " + toJsString(callback) + ",'" + new Gson().toJson(result) + "')");
    }

    private static String toJsString(String value) {
        return new Gson().toJson(String.valueOf(value));
    }

    private String removeUnicode(String strHtml){
        if(strHtml == null || strHtml.isEmpty()){
            return "";
        }
        strHtml = strHtml.replaceAll("\\u0000","");
        return strHtml.replaceAll("\\r\\n","<br/>");
    }
}
