/*
 * Static helpers that check connectivity and turn Volley errors into a user message, a debug label
 * or an HTTP status code.
 */
package com.fensatra.membership.smart.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;

public class NetworkUtil {

	public static boolean isNetworkConnected(Context context) {
		boolean isConnected = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			// A network that is still connecting counts as connected. Any exception leaves the
			// result false.
			isConnected = (ni != null && ni.isConnectedOrConnecting());
		} catch (Exception e) {}
		return isConnected;
	}

	public static String getErrorMessage(Context ctx, VolleyError error) {
		return getErrorMessage(ctx, null, error);
	}

	/**
	 * Returns an empty string when there is no context. NoConnectionError maps to the disconnect
	 * message, and every other error maps to the generic service failure text.
	 */
	public static String getErrorMessage(Context ctx, String tag, VolleyError error) {
		if (ctx == null) {
			return "";
		}

		StringBuilder sb = new StringBuilder();
		if (error instanceof NoConnectionError) {
			sb.append(ctx.getString(R.string.msg_error_disconnect));
		} else {
            sb.append(ctx.getString(R.string.msg_error_service_fail));
		}

		return sb.toString();
	}


	public static String getDebugMessage(String tag, VolleyError error) {
		StringBuilder sb = new StringBuilder();
		// For tag "login" and a TimeoutError this gives "[login] : TimeoutError". An empty tag
		// gives just the class name.
		if (!TextUtils.isEmpty(tag)) sb.append("[" + tag + "] : ");
		sb.append(error.getClass().getSimpleName());

		return sb.toString();
	}



	public static int getStatusCode(VolleyError error) {
		// Stays 0 when the error carries no network response.
		int statusCode = 0;
		NetworkResponse response = error.networkResponse;
		if (response != null) {
			statusCode = response.statusCode;
		}
		
		return statusCode;
	}

}
