/*
 * Runs a fingerprint check screen on top of PasswordCheckActivity and reports the outcome to the
 * calling activity through setResult. onCreate inflates the layout and registers the screen with
 * analytics. onResume calls checkUseFingerprint, and each result arrives at onFingerPrintResult,
 * which updates the views or finishes. The same screen parameters go into the analytics common
 * params and into hashMap, which is sent with the close click on back.
 */
package com.fensatra.membership.smart.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;

import java.util.HashMap;

public class FingerprintCheckActivity extends PasswordCheckActivity {

    private Context mContext;

    private TextView tvInfo;
    private TextView resultDetail;

    /**
     * Filled once in setDefaultCommonParam with the same keys as the common params, then passed as
     * the click-event parameters when the user leaves.
     */
    private HashMap hashMap = new HashMap();

    private ImageView fingerprint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fingerprint_check);
        // initLayout runs before mContext is set, which works because it only touches views and
        // the inherited action bar.
        initLayout();

        mContext = this;
        // Must come after the mContext assignment, since every analytics call here goes through
        // mContext.
        setDefaultCommonParam();

        UGoogleAnalytics.with(mContext).setAppScreenView("지문인식 설정");
    }

    private void setDefaultCommonParam(){
        UGoogleAnalytics.with(mContext).setCommonParams();

        hashMap.put("screen_info", "지문인식 설정");
        hashMap.put("content_group", "설정|비밀번호 설정");
        hashMap.put("content_group_level_1", "설정");
        hashMap.put("content_group_level_2", "설정|비밀번호 설정");
        hashMap.put("content_group_level_3", "설정|비밀번호 설정");
        hashMap.put("content_group_level_4", "설정|비밀번호 설정");
        hashMap.put("content_group_level_5", "설정|비밀번호 설정");

        UGoogleAnalytics.with(mContext).setCommonParams("screen_info", "지문인식 설정");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group", "설정|비밀번호 설정");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1", "설정");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2", "설정|비밀번호 설정");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3", "설정|비밀번호 설정");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4", "설정|비밀번호 설정");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5", "설정|비밀번호 설정");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Placed in onResume, so checkUseFingerprint is called again each time the activity
        // returns to the foreground.
        checkUseFingerprint();
    }

    private void initLayout() {
        mActionbar.setTitle(R.string.setting_fingerprint_check);

        tvInfo = (TextView) findViewById(R.id.tv_info);
        resultDetail = (TextView) findViewById(R.id.tv_result_detail);
        fingerprint = (ImageView) findViewById(R.id.iv_fingerprint);

    }

    @Override
    public void onActionBarClick(int buttonType) {
        switch (buttonType) {
            case ActionBarView.ACTION_EVENT_LEFT:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onFingerPrintResult(int resultNum, String description) {
        // Only codes 3, 2 and 0 are handled; any other value leaves the screen unchanged.
        switch (resultNum) {
            case 3:
                tvInfo.setText(R.string.fingerprint_check_confirm);
                resultDetail.setVisibility(View.INVISIBLE);
                fingerprint.setBackgroundResource(R.drawable.setting_ic_fingerprint_ok);
                setResult(RESULT_OK);
                // On both closing paths stopListening is called before finish.
                stopListening();
                finish();
                break;
            // Does not call stopListening or finish, so the screen stays open with the detail text
            // visible and the error icon shown.
            case 2:
                tvInfo.setText(R.string.app_lock_password_chage_message_confirm);
                resultDetail.setVisibility(View.VISIBLE);
                fingerprint.setBackgroundResource(R.drawable.setting_ic_fingerprint_error);
                break;
            case 0:
                // The description passed in is shown as-is in a short toast before the activity
                // returns RESULT_CANCELED.
                Toast.makeText(this,description,Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                stopListening();
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The click is logged before super.onBackPressed closes the activity, using the mContext
        // set in onCreate.
        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 닫기", "");
        super.onBackPressed();
        stopListening();
    }
}
