/*
 * Shows one notice in full. It reads the notice id from the launching intent, requests the detail
 * with VGQ07 under a progress dialog, and fills the title, date, body and icons when the reply
 * carries code "200". Both the success and error callbacks dismiss the dialog; errors also show a
 * toast built from the failure. Analytics common parameters are set from a map whose group keys
 * all hold the plain notice label.
 */
package com.fensatra.membership.smart.ui.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.SNoticeDetail;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.util.TimeUtility;

import java.util.HashMap;

/**
 * 공지사항 상세 ACTIVITY
 */
public class NoticeDetailActivity extends BaseActivity {

    // 네이처 지표수집용 수집활동 파라미터 hashmap
    private HashMap hashMap = new HashMap();

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);

        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, getString(R.string.notice));

        Intent intent = getIntent();
        // The id is sent as read; if the extra is absent it is null and is passed straight to the
        // request.
        String noticeId = intent.getStringExtra("key_notice_id");

        // The dialog is shown before the request so that the reply callbacks have one to dismiss.
        showProgressDialog(true);
        NetworkController.getInstance().requestVGQ07(this, noticeId);

        mContext = this;
        setDefaultCommonParam();
        UGoogleAnalytics.with(mContext).setAppScreenView("공지사항");
    }

    // 고정 changedValue 세팅
    private void setDefaultCommonParam(){
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", "공지사항");
        hashMap.put("content_group",  "공지사항");
        hashMap.put("content_group_level_1","공지사항");
        hashMap.put("content_group_level_2","공지사항");
        hashMap.put("content_group_level_3","공지사항");
        hashMap.put("content_group_level_4","공지사항");
        hashMap.put("content_group_level_5","공지사항");

        // Unlike the list screen, the whole map is handed over in a single call.
        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
    }

    @Override
    public void onResponseSuccess(String funcId, Object request, Object data) {
        super.onResponseSuccess(funcId, request, data);
        // Dismissed before the function id is checked, so any successful reply closes the dialog
        // even when its code is not "200".
        dismissProgressDialog();

        if("VGQ07".equals(funcId)) {
            NfcSgwData response = (NfcSgwData) data;
            SNoticeDetail sData = (SNoticeDetail) response.getData("VGQ07");

            // Other codes leave the layout's initial views untouched and show no message.
            if ("200".equals(sData.getCode())) {
                TextView tv_title = (TextView) findViewById(R.id.tv_title);
                TextView tv_date = (TextView) findViewById(R.id.tv_date);
                TextView tv_contents = (TextView) findViewById(R.id.tv_contents);
                ImageView iv_icon = (ImageView) findViewById(R.id.iv_icon);
                ImageView iv_new = (ImageView) findViewById(R.id.iv_new);

                // Service types "10", "20" and "30" each pick an icon; any other value keeps the
                // layout's default background.
                if ("10".equals(sData.getServiceType())) {
                    iv_icon.setBackgroundResource(R.drawable.ic_notice_card);
                } else if ("20".equals(sData.getServiceType())) {
                    iv_icon.setBackgroundResource(R.drawable.ic_notice_membership);
                } else if ("30".equals(sData.getServiceType())) {
                    iv_icon.setBackgroundResource(R.drawable.ic_notice_won);
                }

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_title.getLayoutParams();

                // Type "10" shows the new badge and widens the title's right margin to 22dp so the
                // text clears it. Otherwise the badge is removed and the margin drops to 5dp.
                if ("10".equals(sData.getType())) {
                    iv_new.setVisibility(View.VISIBLE);
                    params.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.dimen_22dp), 0);
                } else {
                    iv_new.setVisibility(View.GONE);
                    params.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.dimen_5dp), 0);
                }

                tv_title.setText(sData.getTitle());
                tv_date.setText(TimeUtility.formatDateYyyyMmDdHhMm(sData.getDate()));
                tv_contents.setText(sData.getDescription());
            }
        }
    }

    @Override
    public void onResponseError(String funcId, Object request, VolleyError error) {
        super.onResponseError(funcId, request, error);
        dismissProgressDialog();

        String message = NetworkUtil.getErrorMessage(this, funcId, error);
        showToast(message);
    }
}
