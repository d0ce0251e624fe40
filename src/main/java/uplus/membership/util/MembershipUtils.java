package uplus.membership.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import uplus.membership.log.LogUtil;
import uplus.membership.ui.MembershipMainActivity;
import uplus.membership.util.sharepref.ShardPreferenceUtil;

/**
 * 설명 : 멤버십 유틸
 */
public class MembershipUtils {

    private static Context mCtx;

    private static Toast mToast;

    /**
     * Sets the context.
     *
     * @param ctx
     *            the context
     */
    public static void setMainContext(Context ctx) {
        mCtx = ctx;
    }

    /**
     * Gets the context.
     *
     * @return the context
     */
    public static Context getMainContext() {
        return mCtx;
    }

    /**
     * Convert map to json representation
     * Map converte json
     * @param map
     *            map
     * @return JSON string
     */

    public static String convertMapToJsonString(Map<String, ?> map) {
        JSONObject jsonObject = new JSONObject();
        for (String key : map.keySet()) {
            Object itemValue = map.get(key);
            try {
                jsonObject.put(key, itemValue);
            } catch (JSONException e) {
                LogUtil.d(e.getMessage());
            } catch (Exception e) {
                LogUtil.d(e.getMessage());
            }
        }
        return jsonObject.toString();
    }

    /**
     * Browser to start.
     * @param url
     *            the url
     */
    public static void startBrowser(String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        mCtx.startActivity(intent);
    }

    /**
     * Shows the toast.
     *
     * @param msg
     *            the msg
     */
    public static final void showToast(String msg) {
        if (mToast != null) {
            mToast.setText(msg);
        } else {
            mToast = Toast.makeText(mCtx, msg, Toast.LENGTH_SHORT);
        }

        ViewGroup group = (ViewGroup) mToast.getView();
        if (group != null) {
            TextView messageTextView = (TextView) group.getChildAt(0);

            if (messageTextView != null) {
                Typeface typeface=Typeface.createFromAsset(mCtx.getAssets(),"fonts/Roboto-Medium.ttf");
                messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                messageTextView.setTypeface(typeface);
            }
        }

        mToast.show();
    }

    /**
     * CTN
     *
     * @param context
     *            the context
     * @return CTN number
     */
    public static String getCtn(Context context) {
        String ctn="";
        String cuctn = "";
        cuctn = ShardPreferenceUtil.getSharedPreferenceString(context, "CTN", "CTN_VALUE", "");
        try {
            ctn = CryptUtil.decode(context, cuctn);
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }

        return ctn;
    }

    /**
     * 멤버십 시작 메소드
     * 멤버십 어플 시작
     * start membership
     * @param activity
     *            the activity
     * @param mIntent
     *            intent
     * @param serverMode
     *            서버 모드
     */
    public static void startMembership(Activity activity, Intent mIntent, int serverMode) {
        if (mIntent == null) {
            mIntent = new Intent();
        }

        setServerMode(activity.getApplicationContext(), serverMode);
        mIntent.setClass(activity, MembershipMainActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(mIntent);
    }

    /**
     * 멤버십 서버를 정의 한다.
     * Set mode of server
     * @param context
     *            context
     * @param serverMode
     *            서버 모드
     */
    public static void setServerMode(Context context, int serverMode) {
        String serverUrl = "";
        String serverIp = "";

        switch (serverMode) {
            case 0: /*Real*/
                serverUrl = "https://membership.example:30001/renew/html/";
                serverIp = "https://membership.example:30001";
                break;
            case 1: /*Dev*/
            case 3: /*Stage*/
                serverUrl = "http://203.0.113.31:30001/renew/html/";
                serverIp = "http://203.0.113.31:30001";
                break;
            default:
                return;

        }

        ShardPreferenceUtil.setSharedPreferenceString(context, "URL", "URL_VALUE", serverUrl);
        ShardPreferenceUtil.setSharedPreferenceString(context, "SERVER", "SERVER_VALUE", serverIp);
    }

    /**
     * 멤버십 ci
     *
     * @param context
     *            context
     * @return CI
     */
    public static String getCi(Context context) {
        return ShardPreferenceUtil.getUMembersStringWithDecodedValueCBC(context, "membership_smart.pref", "mCi", "");
    }

    /**
     * 멤버십 등급 값
     *
     * @param context
     * 		  context
     */
    public static String getClv(Context context) {
        return ShardPreferenceUtil.getUMembersStringValue(context, "membership_smart.pref", "mClv", "");
    }
    
    /**
     * 멤버십 아이디
     *
     * @param context
     * 		  context
     */
    public static String getUMembersInfo(Context context) {        
        return ShardPreferenceUtil.getUMembersStringWithDecodedValue(context, "membership_smart.pref", "mId", "");
    }
    
    


    /**
     * String for null check
     * String null 이면 "" 값으로 변경
     * @param value
     *            string value
     */
    public static String stringNullCheck(String value) {
        if(value == null) {
            value = "";
        }
        return value;
    }


}
