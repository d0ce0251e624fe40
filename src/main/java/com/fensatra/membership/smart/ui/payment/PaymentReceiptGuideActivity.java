/*
 * Shows a receipt service guide image and leads to the terms agreement screen. The image address
 * comes from the "key_noti_img" extra and is loaded into the logo view with Glide on every resume.
 * Confirm logs an analytics click, opens PaymentReceiptAgreementActivity and finishes this screen.
 * Screen and content-group analytics parameters are set once in onCreate, and the same values are
 * kept in hashMap for click events.
 */
package com.fensatra.membership.smart.ui.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;

import java.util.HashMap;

public class PaymentReceiptGuideActivity extends BaseActivity implements View.OnClickListener {
    private Button mBtnConfirm;
    private String mImageUrl;
    private ImageView mIvLogo;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_receipt_guide);

        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, R.string.payment_receipt);
        // Read once in onCreate; setupStatus loads it each time the activity resumes.
        mImageUrl = getIntent().getStringExtra("key_noti_img");
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mIvLogo = (ImageView) findViewById(R.id.iv_pop_logo);

        mBtnConfirm.setOnClickListener(this);
        mContext = this;
        setDefaultCommonParam();
        UGoogleAnalytics.with(mContext).setAppScreenView("전자영수증");
    }

    /**
     * Uses the same seven screen and content-group values as the agreement screen, stored both in
     * hashMap for click events and as common analytics parameters.
     */
    private void setDefaultCommonParam(){
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", "전자영수증");
        hashMap.put("content_group", "설정|전자영수증 설정");
        hashMap.put("content_group_level_1", "설정");
        hashMap.put("content_group_level_2", "설정|전자영수증 설정");
        hashMap.put("content_group_level_3", "설정|전자영수증 설정");
        hashMap.put("content_group_level_4", "설정|전자영수증 설정");
        hashMap.put("content_group_level_5", "설정|전자영수증 설정");
        UGoogleAnalytics.with(mContext).setCommonParams("screen_info", "전자영수증");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group", "설정|전자영수증 설정");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1", "설정");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2", "설정|전자영수증 설정");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3", "설정|전자영수증 설정");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4", "설정|전자영수증 설정");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5", "설정|전자영수증 설정");
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupStatus();
    }
    /**
     * Created at construction, before onCreate calls setDefaultCommonParam, even though it is
     * declared here.
     */
    private HashMap hashMap = new HashMap<>();
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_confirm:
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 전자영수증 이용약관 동의", "");
                startActivity(new Intent(this, PaymentReceiptAgreementActivity.class));
                // Finishing removes the guide from the back stack, so back from the agreement
                // screen does not return to it.
                finish();
                break;
        }
    }

    private void setupStatus() {
        // Runs from onResume, so the image is loaded again whenever the screen returns to the
        // foreground.
        Glide.with(this).load(mImageUrl).into(mIvLogo);
    }

    /**
     * 멤버십 가입 여부 확인
     */
    private boolean availableMember() {
        // Returns true only for status "41". Status "46" and every other status show different
        // one-button alerts and return false.
        String status = UPreference.getInstance().getMemberStatus();
        if ("41".equals(status)) {
            return true;

        } else if ("46".equals(status)) {
            DialogFactory.newOneButtonDialog(this, getString(R.string.uplus_pop_alert), getString(R.string.uplus_pop_alert_message_not_uplus), null).show();

        } else {
            DialogFactory.newOneButtonDialog(this, getString(R.string.uplus_pop_alert), getString(R.string.uplus_pop_alert_message_not_vip), null).show();
        }

        return false;
    }
}
