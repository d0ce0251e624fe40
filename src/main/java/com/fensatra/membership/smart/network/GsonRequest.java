package com.fensatra.membership.smart.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.parser.JsonParser;
import com.fensatra.membership.smart.util.ULog;

import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * Volley request to the app server: sends the headers and the body map (as one JSON object) of
 * RequestParams, and parses the answer with JsonParser, into the given class or, without one, into
 * NfcSgwData stamped with the answer's TOKEN header.
 */
@SuppressWarnings("rawtypes")
public class GsonRequest extends Request<Object> {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final RequestParams requestParams;
    private final Response.Listener<Object> listener;
    private final Class clasz;

    public GsonRequest(int method, String url, RequestParams param, Response.Listener<Object> listener,
                       Response.ErrorListener errorListener, Class clasz) {
        super(method, url, errorListener);
        this.requestParams = param;
        this.listener = listener;
        this.clasz = clasz;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if (requestParams == null || requestParams.getHeader() == null) {
            return super.getHeaders();
        }
        return requestParams.getHeader();
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (requestParams == null || requestParams.getBody() == null) {
            return null;
        }
        return new JSONObject(requestParams.getBody()).toString().getBytes(UTF8);
    }

    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            ULog.info("[HTTP Response] " + getUrl() + "\n" + json);
            Object result;
            if (clasz != null) {
                result = JsonParser.getResponseData(json, clasz);
            } else {
                String token = response.headers == null ? null : response.headers.get("TOKEN");
                result = JsonParser.getResponseNfcSgwData(json, token == null ? "" : token);
                // An answer JsonParser finds no action in (not the server's envelope) is an error:
                // the listeners' success paths read their action's entry.
                if (((NfcSgwData) result).getDataMap().isEmpty()) return Response.error(new ParseError(response));
            }
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(Object response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
