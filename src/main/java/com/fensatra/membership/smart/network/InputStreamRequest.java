/*
 * Volley request that sends RequestParams as headers and a UTF-8 JSON body and yields the raw
 * response bytes. While parsing, it reads a file name from the content-disposition header and
 * hands the bytes and name to the Callback before building the cache entry. The Listener later
 * gets the same bytes through deliverResponse. The parsed response headers stay in a public field
 * for callers.
 */
package com.fensatra.membership.smart.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.fensatra.membership.smart.util.ULog;

import java.nio.charset.Charset;
import java.util.Map;

import org.json.JSONObject;

public class InputStreamRequest extends Request<byte[]> {
    private int method = 0;
    private String url = "";

    private RequestParams requestParams;
    private Response.Listener<byte[]> listener;
    private Response.ErrorListener errorListener;
    private Callback mCallback ;

    public Map<String, String> responseHeaders ;

    public interface Callback {
        void onResult(byte[] result, String fileName) ;
    }

    public InputStreamRequest(int method, String url, RequestParams param, Response.Listener<byte[]> listener, Response.ErrorListener errorListener, Callback callback) {
        super(method, url, errorListener);
        this.method = method;
        this.url = url;
        this.requestParams = param;
        this.listener = listener;
        this.mCallback = callback ;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return requestParams.getHeader();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return requestParams.getBody();
    }

    /**
     * The body map is sent as one JSON object, so {a=1} goes out as {"a":"1"}. getParams returns
     * the same map, but Volley only reads it in the default getBody, which this override replaces.
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        return new JSONObject(requestParams.getBody()).toString().getBytes(Charset.forName("UTF-8"));
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        Cache.Entry entry = null ;
        responseHeaders = response.headers ;

        for(String key : responseHeaders.keySet()) {
            ULog.debug(key + ":" + responseHeaders.get(key));
        }

        // 파일명은 content-disposition 헤더의 '=' 뒤 값
        String disposition = responseHeaders.get("content-disposition") ;
        if(disposition == null) disposition = "" ;
        disposition = disposition.replaceAll("\"", "") ;
        // Quotes are stripped before splitting, so attachment; filename="a.pdf" yields a.pdf as
        // the second piece. With no header, or no '=', the name passed on is null.
        String[] split = disposition.split("=") ;
        if(split != null && split.length >= 2) {
            mCallback.onResult(response.data, split[1]) ;
        } else {
            mCallback.onResult(response.data, null) ;
        }

        // If the cache headers cannot be parsed, entry stays null and the response still succeeds,
        // just without a cache entry.
        try {
            entry = HttpHeaderParser.parseCacheHeaders(response) ;
        } catch (Exception e) {
            e.printStackTrace() ;
        }

        return Response.success(response.data, entry);
    }

    @Override
    protected void deliverResponse(byte[] response) {
        listener.onResponse(response);
    }
}
