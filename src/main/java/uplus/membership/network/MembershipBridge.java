package uplus.membership.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import uplus.membership.R;
import uplus.membership.constant.Feature;
import uplus.membership.db.DBManager;
import uplus.membership.log.LogUtil;
import uplus.membership.network.gson.CouponData;
import uplus.membership.network.gson.CouponsData;
import uplus.membership.network.gson.JavaScriptGson;
import uplus.membership.ui.LoadingDialog;
import uplus.membership.ui.MembershipMainActivity;
import uplus.membership.ui.MembershipWebView;
import uplus.membership.util.CryptUtil;
import uplus.membership.util.DeviceInfo;
import uplus.membership.util.MembershipUtils;
import uplus.membership.util.sharepref.ShardPreferenceUtil;

/**
 * 멤버쉽 WebView 접근하는 JavaScript 브릿지 인터페이스
 */
public class MembershipBridge {

    float BRIGHTNESS_OVERRIDE_NONE = -1f;
    float BRIGHTNESS_OVERRIDE_FULL = 1f;
    private Context mCtx;
    private Handler mHandler;
    private LoadingDialog dlg;
    private MembershipWebView mWebview;

    public MembershipBridge(Context ctx, MembershipWebView webview) {
        this.mCtx = ctx;
        this.mWebview = webview;
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
    }


    @JavascriptInterface
    public void Execute(final String command, final String param) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mWebview != null && !((Activity) mCtx).isFinishing()) {
                    LogUtil.d("Command : " + command);
                    LogUtil.d("param : " + param);
                    String filteredParam = param.replaceAll("\\u0000", "");

                    switch (command) {
                        /* 로그아웃 */
                        case "executeLogout":
                            logOut();
                            break;
                        /* 사용자 정보 전달 */
                        case "getUserInfo":
                            getApiServerHeader(null);
                            break;
                        /* 사용자 정보 SET */
                        case "setUserInfo":
                            saveAuthToken(filteredParam);
                            break;
                        case "encryptParams":
                            getEncryptionData(null, filteredParam);
                            break;
                        case "decryptParams":
                            getDecryptionData(null, filteredParam);
                            break;
                        case "executeNewWebView":
                            executeXpayActivity(filteredParam);
                            break;
                        case "executeBrowser": //외부 브라우져 실행
                            goOutBrowser(filteredParam);
                            break;
                        case "setMovieAvail": // 영화예약 이용가능여부
                            setMovieAvail(filteredParam);
                            break;
                        case "onExitPress":
                        case "onBackPress":
                            backPress();
                            break;
                        case "showProgresDialog":
                            showProgress();
                            break;
                        case "closeProgresDialog":
                            closeProgress();
                            break;
                        case "showToastMsg":
                            showToast(filteredParam);
                            break;
                        case "brightScreen":
                            setBrightness(BRIGHTNESS_OVERRIDE_FULL);
                            break;
                        case "restoreScreen":
                            setBrightness(BRIGHTNESS_OVERRIDE_NONE);
                            break;
                        case "setCustNm": // cust_nm set
                            setCustNm(filteredParam);
                            break;
                        case "setWatched": // watchedList set
                            addNewItem(filteredParam);
                            break;
                        case "setCoupon":
                            addCoupon(filteredParam);
                            break;
                        case "setAgreeParam":
                            setAgreeData(filteredParam);
                            break;
                        case "setCtn": // CTN 저장
                            setCtn(filteredParam);
                            break;
                        case "executeAdPage": // 광고페이지 이동
                            executeAdPage();
                            break;
                        case "executeCouponPage": // 쿠폰페이지 이동
                            executeCoponPage();
                            break;
                        case "executeCoponPageFreeTab":
                            executeCoponPageFreeTab();
                            break;
                        case "executeCouponPageSyncCoupon": // 쿠폰싱크 화면 이동
                            executeCouponPageSyncCoupon();
                            break;
                        case "executeRoulette":
                            executeRoulette(filteredParam);
                            break;
                        case "sendLog":
                            sendLog(filteredParam);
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
    public void Execute(final String command, final String callBack, final String param) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mWebview != null && !((Activity) mCtx).isFinishing()) {
                    LogUtil.d("Command : " + command);
                    LogUtil.d("callback : " + callBack);
                    LogUtil.d("param : " + param);
                    String filteredParam = param.replaceAll("\\u0000", "");

                    switch (command) {
                        /* 로그아웃 */
                        case "executeLogout":
                            logOut();
                            break;
                        /* 사용자 정보 전달 */
                        case "getUserInfo":
                            getApiServerHeader(callBack);
                            break;
                        /* 클라이언트 ID 전달 */
                        case "getUMembersClientId":
                            getUMembersClientId(callBack);
                            break;
                        case "encryptParams":
                            getEncryptionData(callBack, filteredParam);
                            break;
                        case "decryptParams":
                            getDecryptionData(callBack, filteredParam);
                            break;
                        case "executeBrowser": //외부 브라우져 실행
                            goOutBrowser(filteredParam);
                            break;

                        case "onExitPress":
                        case "onBackPress":
                            backPress();
                            break;
                        case "getClv": // CLV 전달
                            getClv(callBack);
                            break;
                        case "getCi": // CI 전달
                            getCi(callBack);
                            break;
                        case "getUMembersInfo": // Umember info 전달
                            getUMembersInfo(callBack);
                            break;
                        case "getIsMembers":
                            getIsMembers(callBack);
                            break;
                        case "getCtn": // CTN 전달
                            getCtn(callBack);
                            break;
                        case "getCustNm": // cust_nm Get
                            getCustName(callBack);
                            break;
                        case "getWatchedList": // watchedList Get
                            getNewItem(callBack, filteredParam);
                            break;
                        case "getCouponList": // 보유쿠폰 리스트
                            getCoupon(callBack, filteredParam);
                            break;
                        case "getCouponInfo": // 쿠폰 상세
                            selectCoupon(callBack, filteredParam);
                            break;
                        case "deleteCoupon": // 쿠폰 삭제
                            deleteCoupon(callBack, filteredParam);
                            break;
                        case "getMovieAvail": // 영화 사용가능 상태 전달
                            getMovieAvail(callBack);
                            break;
                        case "getAgreeParam": // 푸쉬 수신여부 전달
                            getAgreeData(callBack);
                            break;
                        case "setAgreeParam":
                            setAgreeData(filteredParam);
                            break;
                        case "getPushId": // push ID 전송
                            getPushId(callBack);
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
    public void CloaseMembership() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mWebview != null && !((Activity) mCtx).isFinishing()) {
                    ((Activity) mCtx).onBackPressed();
                }
            }
        });
    }

    public void executeAdPage() {
        LogUtil.d("executeAdPage()");
        try {
            Intent intent = new Intent(mCtx, Class.forName("com.fensatra.membership.smart.ui.telecom.TelecomActivity"));
            ((Activity) mCtx).startActivityForResult(intent, 1000);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void executeCoponPage() {
        LogUtil.d("executeCoponPage()");
        try {
            Intent intent = new Intent(mCtx, Class.forName("com.fensatra.membership.smart.ui.coupon.CouponActivity"));
            intent.putExtra("key_page_move", true);
            ((Activity) mCtx).startActivityForResult(intent, 1000);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void executeCoponPageFreeTab() {
        LogUtil.d("executeCoponPageFreeTab()");
        try {
            Intent intent = new Intent(mCtx, Class.forName("com.fensatra.membership.smart.ui.coupon.CouponActivity"));
            intent.putExtra("key_move", 1);
            intent.putExtra("key_page_move", true);
            ((Activity) mCtx).startActivityForResult(intent, 1000);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void executeCouponPageSyncCoupon() {
        LogUtil.d("executeCouponPageSyncCoupon()");
        try {
            Intent intent = new Intent(mCtx, Class.forName("com.fensatra.membership.smart.ui.coupon.CouponActivity"));
            intent.putExtra("sync_type", 1);
            intent.putExtra("key_page_move", true);
            ((Activity) mCtx).startActivityForResult(intent, 1000);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void executeRoulette(String filteredParam) {
        if (TextUtils.isEmpty(filteredParam) || filteredParam.contains("undefined")) {
            return;
        }

        JavaScriptGson.RoulettetEventId roulettetEventId = new Gson().fromJson(filteredParam, JavaScriptGson.RoulettetEventId.class);
        String rouletteId = roulettetEventId.mRouletteId;

        try {
            Intent intent = new Intent(mCtx, Class.forName("com.fensatra.membership.smart.ui.event.RouletteEventActivity"));
            intent.putExtra("key_event_id", rouletteId);
            ((Activity) mCtx).startActivityForResult(intent, 1000);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 로그아웃
     */
    private void logOut() {
        DBManager dbManager = new DBManager(mCtx);
        dbManager.open();

        dbManager.update(1L, null, null, null, null, null, null);

        dbManager.close();
        mWebview.resetCache();
    }

    private void getUMembersClientId(String callBack) {
        JavaScriptGson.UMembersClientId clientId = new JavaScriptGson().new UMembersClientId();
        clientId.mClientId = ShardPreferenceUtil.getSharedPreferenceString(mCtx, "membership_smart.pref", "mgaclientid", "");

        mWebview.loadUrl("javascript:OnExecuteEvent('resultUMembersClientId', '" + callBack + "','" + new Gson().toJson(clientId) + "')");
    }

    private void getApiServerHeader(String callBack) {
        String authKey = new DBManager(mCtx).getAuthKey();
        // 로그인 안되어있을때 데이터 전달 방지
        if (authKey == null || authKey.isEmpty()) {
            MembershipUtils.showToast(mCtx.getResources().getString(R.string.undefined_error_msg));
        } else {
            sendHeader(callBack);
        }
    }

    private void sendHeader(String callBack) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("accNetwork", DeviceInfo.getNetworkStatus(mCtx.getApplicationContext()));
        headers.put("macAddress", DeviceInfo.getMacAddress(mCtx.getApplicationContext()));
        headers.put("osType", "AND");
        headers.put("osVersion", DeviceInfo.getOSVersion(mCtx.getApplicationContext()));
        headers.put("appVer", DeviceInfo.getAppVersion(mCtx.getApplicationContext()));
        headers.put("deviceMdl", DeviceInfo.getModelName(mCtx.getApplicationContext()));
        headers.put("token", new DBManager(mCtx).getAuthKey() == null ? "" : new DBManager(mCtx).getAuthKey());
        headers.put("otp", CryptUtil.getOtp(mCtx));
        headers.put("authSn", new DBManager(mCtx).getAuthSN() == null ? "" : new DBManager(mCtx).getAuthSN());
        headers.put("clv", MembershipUtils.getClv(mCtx));
        if (callBack == null) {
            mWebview.loadUrl("javascript:OnExecuteEvent('resultUserInfo', '" + MembershipUtils.convertMapToJsonString(headers) + "')");

        } else {
            mWebview.loadUrl("javascript:OnExecuteEvent('resultUserInfo', '" + callBack + "','" + MembershipUtils.convertMapToJsonString(headers) + "')");
        }
    }

    private void getEncryptionData(String callBack, String json) {
        String key = new DBManager(mCtx).getEncryptKey();
        if (key == null) {
            return;
        }

        JavaScriptGson.CryptData data = new Gson().fromJson(json, JavaScriptGson.CryptData.class);

        String savedKey = new DBManager(mCtx).getEncryptKey();
        JavaScriptGson.CryptData tData = new JavaScriptGson().new CryptData();

        tData.mData = new ArrayList<String>();

        for (String str : data.mData) {
            String ret = "";
            if (!TextUtils.isEmpty(str)) {
                try {
                    ret = CryptUtil.encryptAes256(mCtx, removeUnicode(str), savedKey);
                } catch (Exception e) {
                    LogUtil.d(e.getMessage());
                }
            }
            tData.mData.add(ret);
        }

        if (callBack == null) {
            mWebview.loadUrl("javascript:OnExecuteEvent('resultEncryption', '" + new Gson().toJson(tData) + "')");
        } else {
            mWebview.loadUrl("javascript:OnExecuteEvent('resultEncryption', '" + callBack + "','" + new Gson().toJson(tData) + "')");
        }
    }

    private void getDecryptionData(String callBack, String json) {
        String key = new DBManager(mCtx).getEncryptKey();
        if (key == null) {
            return;
        }

        JavaScriptGson.CryptData data = new Gson().fromJson(json, JavaScriptGson.CryptData.class);

        String savedKey = new DBManager(mCtx).getEncryptKey();
        JavaScriptGson.CryptData tData = new JavaScriptGson().new CryptData();

        tData.mData = new ArrayList<String>();

        for (String str : data.mData) {
            String ret = "";
            if (!TextUtils.isEmpty(str)) {
                try {
                    ret = CryptUtil.decryptAes256(mCtx, removeUnicode(str), savedKey);
                } catch (Exception e) {
                    LogUtil.d(e.getMessage());
                }
            }
            tData.mData.add(ret);
        }

        if (callBack == null) {
            mWebview.loadUrl("javascript:OnExecuteEvent('resultDecryption', '" + new Gson().toJson(tData) + "')");
        } else {
            mWebview.loadUrl("javascript:OnExecuteEvent('resultDecryption', '" + callBack + "','" + new Gson().toJson(tData) + "')");
        }
    }


    public void goOutBrowser(String json) {
        if (TextUtils.isEmpty(json) || json.contains("undefined")) {
            return;
        }

        JavaScriptGson.NativeGoOutBrowser browser = new Gson().fromJson(json, JavaScriptGson.NativeGoOutBrowser.class);
        LogUtil.d("data : " + browser.mUrl);
        if (!TextUtils.isEmpty(browser.mUrl)) {

            if (Feature.EXECUTE_BROWSER_URL != null && Feature.EXECUTE_BROWSER_URL.length() > 0) {
                // 설정된 브라우저 URL 뒤에 uparam 쿼리를 붙여 연다
                int paramIdx = browser.mUrl.indexOf("?uparam");
                String param = paramIdx >= 0 ? browser.mUrl.substring(paramIdx) : "";
                MembershipUtils.startBrowser(Feature.EXECUTE_BROWSER_URL + param);
            } else {
                MembershipUtils.startBrowser(browser.mUrl);
            }
        }
    }

    private void saveAuthToken(String json) {
        JavaScriptGson.SaveAuthToken authToken = new Gson().fromJson(json, JavaScriptGson.SaveAuthToken.class);
        DBManager dbmanager = new DBManager(mCtx);
        dbmanager.open();
        dbmanager.update(1L, CryptUtil.encode(mCtx, new DBManager(mCtx).getAuthSN()),
                CryptUtil.encode(mCtx, new DBManager(mCtx).getAuthEncryptionKey()),
                CryptUtil.encode(mCtx, removeUnicode(authToken.mData.mToken)),
                CryptUtil.encode(mCtx, removeUnicode(authToken.mData.mEncryptKey)), null, null);
        dbmanager.close();
    }

    private void showToast(String json) {
        JavaScriptGson.ToaseData toaseData = new Gson().fromJson(json, JavaScriptGson.ToaseData.class);
        if (TextUtils.isEmpty(toaseData.mMsg)) {
            return;
        }
        MembershipUtils.showToast(toaseData.mMsg);
    }

    public void showProgress() {
        mWebview.removeHandler();
        if (((Activity) mCtx).isFinishing()) {
            return;
        }

        if (dlg == null) {
            dlg = new LoadingDialog(mCtx);
        }
        dlg.show();
        mWebview.setCloseProgress();

    }

    public void closeProgress() {
        if (((Activity) mCtx).isFinishing()) {
            dlg = null;
            return;
        }
        mWebview.removeHandler();
        if (dlg != null) {
            dlg.dismiss();
        }
        dlg = null;
    }

    private void addCoupon(String json) {
    }


    private void deleteCoupon(String callback, String json) {
        mWebview.loadUrl("javascript:OnExecuteEvent('resultDeleteCoupon', '" + callback + "','" + json + "')");
    }

    private void getCoupon(String callback, String json) {
        CouponsData coupons = new CouponsData();
        coupons.mCoupCnt = 0;

        coupons.mData = new ArrayList<>();

        mWebview.loadUrl("javascript:OnExecuteEvent('resultCouponList', '" + callback + "','" + new Gson().toJson(coupons) + "')");
    }

    private void selectCoupon(String callback, String json) {
        CouponData couponData = new CouponData();

        CouponData.CouponDetailData coup_Data = couponData.new CouponDetailData();
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        mWebview.loadUrl("javascript:OnExecuteEvent('resultCouponInfo', '" + callback + "','" + gson.toJson(coup_Data) + "')");
    }

    private void addNewItem(String json) {
    }

    private void getNewItem(String callback, String json) {
        JavaScriptGson.ItemList item = new JavaScriptGson().new ItemList();
        item.mItemList = new ArrayList<>();

        mWebview.loadUrl("javascript:OnExecuteEvent('resultWatchedList', '" + callback + "','" + new Gson().toJson(item) + "')");
    }

    private void setCustNm(String json) {
        JavaScriptGson.CustName custName = new Gson().fromJson(json, JavaScriptGson.CustName.class);

        String encAuthEncryptionKey = CryptUtil.encode(mCtx, new DBManager(mCtx).getAuthEncryptionKey());
        String encAuthSN = CryptUtil.encode(mCtx, new DBManager(mCtx).getAuthSN());
        String encAuthKey = CryptUtil.encode(mCtx, new DBManager(mCtx).getAuthKey());
        String encEncryptionKey = CryptUtil.encode(mCtx, new DBManager(mCtx).getEncryptionKey());

        DBManager dbmanager = new DBManager(mCtx);

        dbmanager.open();
        dbmanager.update(1L, encAuthSN, encAuthEncryptionKey, encAuthKey, encEncryptionKey, null, CryptUtil.encode(mCtx, removeUnicode(custName.mCustName)));
        dbmanager.close();
    }

    private void getCustName(String callback) {
        JavaScriptGson.CustName custName = new JavaScriptGson().new CustName();
        custName.mCustName = "";

        custName.mCustName = new DBManager(mCtx).getCustName();
        if (callback == null) {
            mWebview.loadUrl("javascript:OnExecuteEvent('resultCustNm', '" + new Gson().toJson(custName) + "')");
        } else {
            mWebview.loadUrl("javascript:OnExecuteEvent('resultCustNm', '" + callback + "','" + new Gson().toJson(custName) + "')");
        }
    }


    private void executeXpayActivity(String json) {
        JavaScriptGson.NativeGoOutBrowser xpay = new Gson().fromJson(json, JavaScriptGson.NativeGoOutBrowser.class);
        ((MembershipMainActivity) mCtx).StartXpayActivity(xpay.mUrl, xpay.mTitle);
    }

    public void returnXpayResult(String result) {
        JavaScriptGson.XpayResult xpayResult = new JavaScriptGson().new XpayResult();
        xpayResult.mResult = result;
        LogUtil.d("javascript:OnExecuteEvent('resultXpayAuth', 'finishedAuth','" + new Gson().toJson(xpayResult) + "')");
        mWebview.loadUrl("javascript:OnExecuteEvent('resultXpayAuth', 'finishedAuth','" + new Gson().toJson(xpayResult) + "')");
    }

    private void setAgreeData(String json) {
    }


    private void getAgreeData(String callBack) {
        JavaScriptGson.PushSmsData pushSmsData = new JavaScriptGson().new PushSmsData();
        pushSmsData.mData = new JavaScriptGson().new PushData();
        pushSmsData.mData.mPush = "";
        pushSmsData.mData.mSMS = "";
        mWebview.loadUrl("javascript:OnExecuteEvent('resultAgreeParam', '" + callBack + "','" + new Gson().toJson(pushSmsData) + "')");
    }

    private void getPushId(String callBack) {
        JavaScriptGson.Push pushData = new JavaScriptGson().new Push();
        pushData.mPush = new JavaScriptGson().new PushId();
        pushData.mPush.mPushId = "";
        LogUtil.d("pushId : " + pushData.mPush.mPushId);

        mWebview.loadUrl("javascript:OnExecuteEvent('resultPushId', '" + callBack + "','" + new Gson().toJson(pushData) + "')");
    }

    private void setCtn(String json) {

        JavaScriptGson.Ctn ctn = new Gson().fromJson(json, JavaScriptGson.Ctn.class);
        String setCtnValue = "";
        if (!TextUtils.isEmpty(ctn.mCtn)) {
            try {
                setCtnValue = CryptUtil.encode(mCtx, ctn.mCtn);
            } catch (Exception e) {
                LogUtil.d(e.getMessage());
            }
        }

        ShardPreferenceUtil.setSharedPreferenceString(mCtx, "CTN", "CTN_VALUE", setCtnValue);
    }

    private void getCtn(String callBack) {
        JavaScriptGson.Ctn ctn = new JavaScriptGson().new Ctn();

        ctn.mCtn = MembershipUtils.getCtn(mCtx);
        mWebview.loadUrl("javascript:OnExecuteEvent('resultCtn', '" + callBack + "','" + new Gson().toJson(ctn) + "')");
    }

    private void getCi(String callBack) {
        JavaScriptGson.Ci ci = new JavaScriptGson().new Ci();

        ci.mCi = MembershipUtils.getCi(mCtx);
        mWebview.loadUrl("javascript:OnExecuteEvent('resultCi', '" + callBack + "','" + new Gson().toJson(ci) + "')");
    }

    private void getClv(String callBack) {
        JavaScriptGson.Clv clv = new JavaScriptGson().new Clv();

        clv.mClv = MembershipUtils.getClv(mCtx);
        mWebview.loadUrl("javascript:OnExecuteEvent('resultClv', '" + callBack + "','" + new Gson().toJson(clv) + "')");
    }

    private void getUMembersInfo(String callBack) {
        JavaScriptGson.UMembersInfo uMembers = new JavaScriptGson().new UMembersInfo();
        uMembers.mUMembersInfo = MembershipUtils.getUMembersInfo(mCtx);
        mWebview.loadUrl("javascript:OnExecuteEvent('resultUMemberInfo', '" + callBack + "','" + new Gson().toJson(uMembers) + "')");
    }

    private void getIsMembers(String callBack) {
        JavaScriptGson.IsMember isMember = new JavaScriptGson().new IsMember();
        isMember.mIsMembers = "Y";

        mWebview.loadUrl("javascript:OnExecuteEvent('resultIsMembers', '" + callBack + "','" + new Gson().toJson(isMember) + "')");
    }

    private void setMovieAvail(String json) {
        JavaScriptGson.MovieAvail movieAvail = new Gson().fromJson(json, JavaScriptGson.MovieAvail.class);
        ShardPreferenceUtil.setSharedPreferenceString(mCtx, "MOVIE", "MOVIE_VALUE", movieAvail.mMovieAvail);
    }

    private void getMovieAvail(String callBack) {
        JavaScriptGson.MovieAvail movieAvail = new JavaScriptGson().new MovieAvail();
        if (Feature.GET_MOVIE_AVAIL_CALLBACK != null && Feature.GET_MOVIE_AVAIL_CALLBACK.length() > 0) {
            movieAvail.mMovieAvail = Feature.GET_MOVIE_AVAIL_CALLBACK;
        } else {
            movieAvail.mMovieAvail = ShardPreferenceUtil.getSharedPreferenceString(mCtx, "MOVIE", "MOVIE_VALUE", "Y");
        }

        mWebview.loadUrl("javascript:OnExecuteEvent('resultMovieAvail', '" + callBack + "','" + new Gson().toJson(movieAvail) + "')");
    }

    private void sendLog(String json) {
    }

    private String removeUnicode(String str) {
        if (str == null || str.isEmpty()) {
            return "";
        }
        String temp = str.replaceAll("\\u0000", "");
        // CRLF -> <br/>
        temp = temp.replaceAll("\\r\\n", "<br/>");
        return temp;
    }

    private void backPress() {
        ((MembershipMainActivity) mCtx).onBackPressed();
    }

    private void setBrightness(float brightness) {
        Activity activity = ((Activity) mCtx);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness;
        activity.getWindow().setAttributes(lp);
    }

}
