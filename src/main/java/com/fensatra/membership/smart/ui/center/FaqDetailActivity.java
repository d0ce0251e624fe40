/*
 * Shows one FAQ entry. The id from the launching intent is sent as a VGQ10 request, and when the
 * response carries code 200 its title and description fill two text views. A progress dialog
 * covers the request and is dismissed on both success and error, and an error also shows a toast.
 * Analytics parameters for the FAQ screen path are built into hashMap and registered in one call.
 */
package com.fensatra.membership.smart.ui.center;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VGQ10Data;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;

import java.util.HashMap;

/**
 * 자주 하는 질문 / 상세페이지
 */
public class FaqDetailActivity extends BaseActivity {

    /**
     * Set in onCreate before setDefaultCommonParam, which needs it for each analytics call.
     */
    private Context mContext;

    //HashMap for GA
    private HashMap hashMap = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_detail);

        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, getString(R.string.search_result_title_faq));

        // The id is passed to the request exactly as read, so a missing extra reaches it as null.
        String idx = getIntent().getStringExtra("key_notice_id");
        // The dialog is shown before the request so that both response callbacks below can dismiss
        // it.
        showProgressDialog(true);
        NetworkController.getInstance().requestVGQ10(FaqDetailActivity.this, idx);

        //GGA 화면설정
        mContext = this;
        setDefaultCommonParam();
        UGoogleAnalytics.with(mContext).setAppScreenView("자주하는 질문");
    }

    private void setDefaultCommonParam() {
        //HashMap Setting - common
        UGoogleAnalytics.with(mContext).setCommonParams();

        //GGA - Screen
        String screenStr = "고객센터" + "|" + "문의하기" + "|" + "자주 하는 질문";
        hashMap.put("screen_info", screenStr);

        //GGA ContentGroup
        String content1Str = "고객센터";
        // Each deeper level adds one segment joined by |, and levels 4 and 5 repeat the third,
        // giving 고객센터, then 고객센터|문의하기, then 고객센터|문의하기|자주 하는 질문 three times.
        String content2Str = "고객센터|문의하기";
        String content3Str = "고객센터|문의하기|자주 하는 질문";
        hashMap.put("content_group", content1Str);

        //HashMap Setting - contentGroup
        String contentGroup1 = content1Str;
        String contentGroup2 = content2Str;
        String contentGroup3 = content3Str;
        String contentGroup4 = content3Str;
        String contentGroup5 = content3Str;
        hashMap.put("content_group_level_1", contentGroup1);
        hashMap.put("content_group_level_2", contentGroup2);
        hashMap.put("content_group_level_3", contentGroup3);
        hashMap.put("content_group_level_4", contentGroup4);
        hashMap.put("content_group_level_5", contentGroup5);

        //HashMap Setting
        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
    }

    @Override
    public void onResponseSuccess(String reqCode, Object requestObject, Object responseObject) {
        super.onResponseSuccess(reqCode, requestObject, responseObject);
        dismissProgressDialog();
        // After the base class handles the response, any other request code is ignored here.
        if ("VGQ10".equals(reqCode)) {
            NfcSgwData response = (NfcSgwData) responseObject;
            VGQ10Data data = (VGQ10Data) response.getData("VGQ10");
            // Any code other than 200 leaves both text views as the layout set them, with no
            // message shown.
            if ("200".equals(data.getCode())) {
                TextView textView = (TextView) findViewById(R.id.tv_title);
                textView.setText(data.getTitle());
                textView = (TextView) findViewById(R.id.tv_contents);
                textView.setText(data.getDescription());
            }
        }
    }

    @Override
    public void onResponseError(String reqCode, Object requestObject, VolleyError error) {
        super.onResponseError(reqCode, requestObject, error);
        dismissProgressDialog();
        // The message is built from the request code and the Volley error, and the text views stay
        // unfilled.
        String errorMsg = NetworkUtil.getErrorMessage(this, reqCode, error);
        showToast(errorMsg);
    }
}
