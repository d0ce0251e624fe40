/*
 * Receives a returning deep-link URI, turns its query parameters into an error code, a message and
 * an rsp_code, and hands them to the current web view as a pluginAppReturnCallback JavaScript
 * call. A null URI counts as failure. With no privateOrgCode, the rsp_code parameter decides the
 * result. Two known org codes read their own result parameter, and any other org code is treated
 * as a cancel. Each path ends in sendCallback, which sets MyDataWebViewManager.isSchemeResult and
 * finishes, so MyDataSubActivity skips its lock screen on the next resume.
 */
package com.fensatra.membership.smart.ui.mydata;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.util.ULog;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDataSchemeActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dummy_mydatapage);
        // The activity only relays a result and closes, so the action bar is hidden.
        mActionbar.setVisibility(View.GONE);

        Intent intent = getIntent();
        Uri uri = intent.getData();

        if(uri == null) {
            // URI 값이 NULL 일 경우 callback 처리
            sendCallback(ErrorCode.CODE_ERROR_098, "fail","02");
            return;
        }

        String privateOrgCode = uri.getQueryParameter("privateOrgCode");

        // For example, rsp_code "01" gives CODE_SUCCESS with "success", and "02" gives CODE_ERROR
        // with "fail". Anything else, including a missing value, gives CODE_ERROR with "cancel",
        // and the raw rsp_code (possibly null) is passed on unchanged.
        if( TextUtils.isEmpty(privateOrgCode) ) {
            String rsp_code = uri.getQueryParameter("rsp_code");
            String errorCode = ErrorCode.CODE_ERROR;
            String message = "cancel";

            if( "01".equals(rsp_code) ) { // rsp_code : 01 은 일치, 성공일 때의 조건
                errorCode = ErrorCode.CODE_SUCCESS;
                message = "success";
            }else if( "02".equals(rsp_code) ){ // rsp_code : 02 은 일치하지 않는
                message = "fail";
            }
            sendCallback(errorCode,message,rsp_code);
            return;
        }


        if( privateOrgCode.equals("ZYAAQH0000") ) {
            String nSignResult = uri.getQueryParameter("nSignResult");
            // The comparison ignores case, so "SUCCESS" also succeeds. A missing or unknown value
            // falls to CODE_ERROR with rsp_code "03", carrying the raw value.
            if( "success".equalsIgnoreCase(nSignResult) ) {
                sendCallback(ErrorCode.CODE_SUCCESS, nSignResult, "01");
            }else if ("fail".equalsIgnoreCase(nSignResult)) {
                sendCallback(ErrorCode.CODE_ERROR_098, nSignResult, "02");
            }else{
                sendCallback(ErrorCode.CODE_ERROR, nSignResult,"03");
            }
        }else if( privateOrgCode.equals("ZYAAAU0000") ) {
            String code = uri.getQueryParameter("code");
            // "E0000" maps to success "01" and "E3003" maps to error "03". Every other value,
            // including a missing code, maps to fail "02".
            if ("E0000".equals(code)) {
                sendCallback(ErrorCode.CODE_SUCCESS, "success", "01");
            } else if( "E3003".equals(code) ) {
                sendCallback(ErrorCode.CODE_ERROR, "error","03");
            } else {
                sendCallback(ErrorCode.CODE_ERROR_098, "fail","02");
            }
        }else{
            sendCallback(ErrorCode.CODE_ERROR, "cancel","03");
        }

    }

    private void sendCallback(String errorCode, String code, String rsp_code) {
        JSONObject json = new JSONObject();

        try {
            json.put("callback", "pluginAppReturnCallback");
            json.put("errorCode",errorCode);
            JSONObject object = new JSONObject();
            object.put("nSignResult", code);
            object.put("rsp_code", rsp_code);
            json.put("data",object);
            // Builds, for example,
            // javascript:pluginAppReturnCallback({"callback":"pluginAppReturnCallback","errorCode":...,"data":{...}}).
            // Literal percent signs are escaped so they are not read as URL escapes.
            String url = "javascript:pluginAppReturnCallback(" + json.toString().replace("%", "%25") + ")";
            ULog.debug("CALLBACK:" + url);
            MyDataWebViewManager.getInstance().getCurrentWebView().loadUrl(url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // MyDataSubActivity.onResume reads this flag and clears it.
        MyDataWebViewManager.isSchemeResult = true;

        finish();
    }

}
