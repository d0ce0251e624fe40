/*
 * Holds the header and body maps for one request. Constructing it with a context fills the
 * standard device headers, three of them encrypted with a key taken from the token or from the
 * stored time. Callers then add body entries and either hand both maps to a request or fold the
 * body into a GET URL, which empties the body. clear() drops both maps, after which each add fails
 * inside its own catch block and is lost.
 */
package com.fensatra.membership.smart.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.util.LogicCrypto;
import com.fensatra.membership.smart.util.TimeUtility;
import com.fensatra.membership.smart.util.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RequestParams {

	/**
	 * Http request header
	 */
    private Map<String, String> mHeader = new HashMap<String, String>() ;

	/**
	 * Http request body
	 */
	private HashMap<String, String> mBody = new HashMap<String, String>();

    /**
     * Uses the stored msp value as the token. With a null context, no headers are set at all.
     */
    public RequestParams(Context ctx) {
        if (ctx != null) {
			setDefaultHeader(ctx, UPreference.getInstance().getMsp());
        }
    }

	public RequestParams(Context ctx, String accessToken) {
		if (ctx != null) {
			setDefaultHeader(ctx, accessToken);
		}
	}

	private void setDefaultHeader(Context ctx, String accessToken) {
		UPreference ph = UPreference.getInstance();

		addHeader("APPLETVER", ph.getAppletVersion());				// APPLET 버전
		addHeader("APPVER", Utility.getAppVersionName(ctx));		// APP 버전
		addHeader("CARRIER", ph.getCarrier());						// 캐리어
		addHeader("ISWIFI", Utility.isWifiConnected(ctx) ? "Y" : "N");		// WIFI ("Y" : "N")
		addHeader("LTE3G", Utility.isLTEDevice(ctx) ? "LTE" : "3G");	// LTE ("LTE" : "3G")
		addHeader("OS", Build.VERSION.RELEASE);								// 안드로이드 버전
		addHeader("OSNAME", "android");

		String key;

		// The encryption key is the last 16 characters of the token, or of the stored time when
		// there is no token, so that value must be at least 16 characters long. A 40-character
		// token gives characters 24 to 39. In the no-token case, REQUESTDATE carries the same
		// string the key is cut from.
		if (!TextUtils.isEmpty(accessToken)) {
			addHeader("TOKEN", accessToken);
			addHeader("REQUESTDATE", TimeUtility.getCurrentTime());
			key = accessToken.substring(accessToken.length() - 16 , accessToken.length());

		} else {
			addHeader("REQUESTDATE", ph.getCurrentTime());
			key	= ph.getCurrentTime().substring(ph.getCurrentTime().length() - 16 , ph.getCurrentTime().length());

		}

		addHeader("PARAM1", LogicCrypto.encrypt(key, Utility.getCtnParam(ctx)));	// 전화번호
		addHeader("PARAM2", LogicCrypto.encrypt(key, Build.MODEL));				// 단말기 모델명
		addHeader("PARAM3", LogicCrypto.encrypt(key, ph.getUserId()));				// UID
		addHeader("UICC", ph.getUiccId());				// USIM 정보
	}

    /**
     * Add HTTP Header
     */
    public void addHeader(String key, String value) {
        try {
            mHeader.put(key, value);
        }
        catch (Exception e) {
        	e.printStackTrace();
        }
    }
    
    /**
     * Add HTTP Parameter
     */
    public void addBody(String key, String value) {
        try {
            mBody.put(key, value);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Return HTTP Header
	 */
	public Map<String, String> getHeader() {
		return mHeader;
	}

	/**
	 * Return HTTP Parameter
	 */
	public HashMap<String, String> getBody() {
		return mBody;
	}

	public void setBody(HashMap<String, String> body) {
		mBody = body;
	}

	/**
	 * clear HTTP header and parameter
	 */
	public void clear() {
		if (mHeader != null) {
			mHeader.clear();
			mHeader = null;
		}
		if (mBody != null) {
			mBody.clear();
			mBody = null;
		}
	}

    /**
     * clear HTTP header
     */
    public void clearHeader() {
        if (mHeader != null) {
            mHeader.clear();
            mHeader = null;
        }
        // Unlike clear(), this leaves a fresh empty header map, so headers can be added again.
        mHeader = new HashMap<String, String>();
    }
    
    /**
     * Return QueryString
     */
    public String addQueryStringToUrl(String url) {
		// Each body entry is URL-encoded and joined with '?' for the first parameter and '&' after
		// it, so "/x" with {q="a b"} becomes "/x?q=a+b". HashMap order decides the parameter
		// order. An entry whose encoding throws is skipped, and the body is cleared afterwards.
		if (mBody != null && !mBody.isEmpty()) {
			for (Map.Entry<String, String> param : mBody.entrySet()) {
				try {
					String key	 = URLEncoder.encode(param.getKey().toString(),   "UTF-8");
					String value = URLEncoder.encode(param.getValue().toString(), "UTF-8");
					
					if (!url.contains("?")) {
						url += "?"	+ key + "=" + value;
					} else {
						url += "&"	+ key + "=" + value;
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace() ;
				}
			}

			mBody.clear();
		}
		
		return url;
    }
    
}
