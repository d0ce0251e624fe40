package com.fensatra.membership.smart.localauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.network.data.VPA04Data;

/**
 * Local (in-app) authentication for payment requests.
 * requestLocalAuthentication: the app asks the server for an OTP ID for a cert type (VPA04) and
 * hands it back as a Bundle (key_otpid, key_cert_type).
 * requestAuthentication: a server-started request (push; the activity's intent holds key_optid)
 * is approved with the stored app password (VPA01, AppResult "00", AuthType "01").
 * Results: 0 success, 2 network failure, 9 server refusal with its message.
 */
public class LocalAuthSupport implements ResponseListener {

    public static final int RESULT_AUTH_COMPLETE = 0;
    public static final int RESULT_NETWORK_ERROR = 2;
    public static final int RESULT_SERVER_ERROR = 9;

    public interface ILocalAuthSupportListener {
        void onLocalAuthResult(int resultType, Object extra);

        void onLocalAuthProgress(int resultLength);
    }

    private final Context mContext;
    private ILocalAuthSupportListener mListener;
    private boolean mLocalReq = false;
    private String mCertType = "";

    public LocalAuthSupport(Context context) {
        mContext = context;
    }

    public void setCallbackListener(ILocalAuthSupportListener listener) {
        mListener = listener;
    }

    /** true when the last request was started by the app (requestLocalAuthentication). */
    public boolean isLocalReq() {
        return mLocalReq;
    }

    public void requestLocalAuthentication(String certType, boolean needAuth, int appPasswordType) {
        mLocalReq = true;
        mCertType = certType;
        NetworkController.getInstance().requestVPA04(this, certType);
    }

    public void requestAuthentication() {
        mLocalReq = false;
        String otpId = null;
        if (mContext instanceof Activity) {
            otpId = ((Activity) mContext).getIntent().getStringExtra("key_optid");
            mCertType = ((Activity) mContext).getIntent().getStringExtra("key_id");
        }
        NetworkController.getInstance().requestVPA01(this, otpId, "00", "01");
    }

    @Override
    public void onResponseSuccess(String actionId, Object response, Object rawData) {
        if (mListener == null) {
            return;
        }
        ResultData data = rawData instanceof NfcSgwData ? ((NfcSgwData) rawData).getData(actionId) : null;
        if (data == null) {
            mListener.onLocalAuthResult(RESULT_NETWORK_ERROR, null);
            return;
        }
        if (!"200".equals(data.getCode())) {
            mListener.onLocalAuthResult(RESULT_SERVER_ERROR, data.getMessage());
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("key_cert_type", mCertType);
        if (data instanceof VPA04Data) {
            bundle.putString("key_otpid", ((VPA04Data) data).getOtpId());
        }
        mListener.onLocalAuthResult(RESULT_AUTH_COMPLETE, bundle);
    }

    @Override
    public void onResponseError(String actionId, Object response, VolleyError error) {
        if (mListener != null) {
            mListener.onLocalAuthResult(RESULT_NETWORK_ERROR, null);
        }
    }
}
