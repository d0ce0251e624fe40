/*
 * Shows a guide screen before the affiliate membership agreement. It reads the flow's settings
 * from intent extras, loads an optional guide image and sets up analytics parameters. When the
 * confirm button is pressed, it checks the stored member status and then passes the settings on to
 * AffiliateMallAgreementActivity. The analytics map filled in setDefaultCommonParam is reused by
 * the click event, so that setup must run in onCreate before any click.
 */
package com.fensatra.membership.smart.ui.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

/**
 * 추천브랜드 쇼핑 - 제휴사 멤버쉽 약관동의 안내화면
 */
public class AffiliateMallGuideActivity extends BaseActivity implements View.OnClickListener {
    private Button mBtnConfirm;
    private ImageView mIvGuideImage;

    /**
     * Defaults to false when the launching intent has no such extra.
     */
    private Boolean mNeedSubInfo; //청약정보 취득여부
    private String mExtCardCode;
    private String mExtCardAble;
    private String mNeedEtc;
    private String mGuideImgUrl;
    private String whereToGo;
    private String mReturnURL;
    private String mMemberStatusMsg;

    private Context mContext;
    // analytics
    private HashMap hashMap = new HashMap();
    private String moduleName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mExtCardAble = getIntent().getStringExtra("key_affiliate_mall_extcard_able");
        mExtCardCode = getIntent().getStringExtra("key_affiliate_mall_extcard_code");
        mNeedEtc = getIntent().getStringExtra("key_affiliate_mall_need_etc");
        mGuideImgUrl = getIntent().getStringExtra("key_affiliate_mall_guide_url");
        mNeedSubInfo = getIntent().getBooleanExtra("key_affiliate_mall_need_signup_info", false);
        whereToGo = getIntent().getStringExtra("key_affiliate_mall_linkchannel_type");
        mReturnURL = getIntent().getStringExtra("key_affiliate_mall_return_url");
        mMemberStatusMsg = getIntent().getStringExtra("key_affiliate_mall_member_status_msg");
        setContentView(R.layout.activity_affiliate_mall_guide);

        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, R.string.affiliate_mall_title);

        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mIvGuideImage = (ImageView) findViewById(R.id.iv_affiliate_mall_guide);
        mBtnConfirm.setOnClickListener(this);
        // The image loads only for a non-empty URL; otherwise the view shows whatever the layout
        // gives it.
        if (!TextUtils.isEmpty(mGuideImgUrl)) {
            Glide.with(AffiliateMallGuideActivity.this).load(mGuideImgUrl).into(mIvGuideImage);
        }

        // Must be set before setDefaultCommonParam, because that method and the screen-view call
        // pass mContext to UGoogleAnalytics.with.
        mContext = this;

        setDefaultCommonParam();

        // Google Analytics Screen 추적설정
        UGoogleAnalytics.with(mContext).setAppScreenView("\ucd94\ucc9c \ube0c\ub79c\ub4dc \uc1fc\ud551");
    }

    /**
     * Puts the same module name into the screen-info key and into all six content-group keys. It
     * then registers the map as common analytics parameters, after first calling the no-argument
     * setCommonParams.
     */
    private void setDefaultCommonParam(){
        moduleName = "\ucd94\ucc9c \ube0c\ub79c\ub4dc \uc1fc\ud551";
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", moduleName);
        hashMap.put("content_group", moduleName);
        hashMap.put("content_group_level_1", moduleName);
        hashMap.put("content_group_level_2", moduleName);
        hashMap.put("content_group_level_3", moduleName);
        hashMap.put("content_group_level_4", moduleName);
        hashMap.put("content_group_level_5", moduleName);
        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // When the member check fails, nothing is logged and the screen stays open behind
                // the dialog.
                if(availableMember()){
                    // Google Analytics Trace Event
                    UGoogleAnalytics.with(mContext)
                            .setAppAllClick(hashMap, "", "\ucee8\ud150\uce20 : \uc81c\ud734\uc0ac \uba64\ubc84\uc2ed \uc57d\uad00\ub3d9\uc758", moduleName);

                    //14세 이상 약관화면 으로 전송
                    Intent intent = new Intent(AffiliateMallGuideActivity.this, AffiliateMallAgreementActivity.class);
                    // Seven of the eight received extras are passed on under the same keys; the
                    // guide image URL is only used on this screen.
                    intent.putExtra("key_affiliate_mall_extcard_code", mExtCardCode);
                    intent.putExtra("key_affiliate_mall_need_signup_info", mNeedSubInfo);
                    intent.putExtra("key_affiliate_mall_need_etc", mNeedEtc);
                    intent.putExtra("key_affiliate_mall_linkchannel_type", whereToGo);
                    intent.putExtra("key_affiliate_mall_return_url", mReturnURL);
                    intent.putExtra("key_affiliate_mall_member_status_msg", mMemberStatusMsg);
                    intent.putExtra("key_affiliate_mall_extcard_able", mExtCardAble);
                    startActivity(intent);
                    // Finishing here takes the guide out of the back stack, so going back from the
                    // agreement screen skips it.
                    finish();
                }

                break;
        }
    }

    /**
     * Returns false only for stored status "48", after showing a one-button dialog with the
     * under-fourteen message. Any other status, null included, lets the flow go on.
     */
    private boolean availableMember(){

        String member_status = UPreference.getInstance().getMemberStatus();

        //미성년자 가입제한 체크
        if("48".equals(member_status)){
            DialogFactory.newOneButtonDialog(AffiliateMallGuideActivity.this, getString(R.string.affiliate_mall_signup_not_allow_alert_title), getString(R.string.affiliate_mall_not_allow_fourteen_under), null).show();
            return false;
        }

        return true;
    }

}
