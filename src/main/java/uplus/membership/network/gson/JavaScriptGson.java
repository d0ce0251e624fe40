/*
 * Groups the Gson shapes of the JSON messages passed between the web pages and the bridge, with
 * one nested class per message and its JSON keys named by SerializedName. Three of them wrap
 * another: SaveAuthToken holds an AuthToken under data, PushSmsData holds a PushData under data,
 * and Push holds a PushId under push. Their JSON is therefore nested one level, e.g.
 * {"data":{"token":"…","encryptKey":"…"}}.
 */
package uplus.membership.network.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The JSON the membership web pages and the app's JavaScript bridge hand each other.
 */
public class JavaScriptGson {

    public class CryptData {
        /**
         * The strings arrive as a JSON array under data.
         */
        @SerializedName("data") public List<String> mData;
    }

    public class NativeGoOutBrowser {
        @SerializedName("url") public String mUrl;
        @SerializedName("title") public String mTitle;
    }

    public class CustName {
        @SerializedName("custNm") public String mCustName;
    }

    public class ToaseData {
        @SerializedName("msg") public String mMsg;
    }

    public class AuthToken {
        @SerializedName("token") public String mToken;
        @SerializedName("encryptKey") public String mEncryptKey;
    }

    public class SaveAuthToken {
        @SerializedName("data") public AuthToken mData;
    }

    public class XpayResult {
        @SerializedName("result") public String mResult;
    }

    public class MovieAvail {
        @SerializedName("movieAvail") public String mMovieAvail;
    }

    public class Ctn {
        @SerializedName("ctn") public String mCtn;
    }

    public class Ci {
        @SerializedName("ci") public String mCi;
    }

    public class Clv {
        @SerializedName("clv") public String mClv;
    }

    public class UMembersInfo {
        @SerializedName("uMembersInfo") public String mUMembersInfo;
    }

    public class UMembersClientId {
        @SerializedName("clientId") public String mClientId;
    }

    public class IsMember {
        @SerializedName("isMembers") public String mIsMembers;
    }

    public class RoulettetEventId {
        @SerializedName("rouletteId") public String mRouletteId;
    }

    public class ItemList {
        /**
         * Unlike most single-field shapes here, itemList is a JSON array, read as a list of
         * strings.
         */
        @SerializedName("itemList") public List<String> mItemList;
    }

    public class PushData {
        /**
         * push and sms are typed as strings, not booleans, so the page's text is kept as sent.
         */
        @SerializedName("push") public String mPush;
        @SerializedName("sms") public String mSMS;
    }

    public class PushSmsData {
        @SerializedName("data") public PushData mData;
    }

    public class PushId {
        @SerializedName("pushId") public String mPushId;
    }

    public class Push {
        @SerializedName("push") public PushId mPush;
    }
}
