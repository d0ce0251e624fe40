/*
 * Shows a guide image for the members shopping service and, once the member passes a status check,
 * hands off to MembersShopAgreementActivity. onCreate reads the launch extras into fields, loads
 * the image and registers analytics parameters in a shared map. The confirm click reuses that map
 * for click logging, forwards three of the extras to the next screen and closes this one.
 */
package com.fensatra.membership.smart.ui.membersshop;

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

public class MembersShopGuideActivity extends BaseActivity implements View.OnClickListener{

    private ImageView    mIvGuideImage;
    private Button       mBtnConfirm;

    private String       guideImgUrl;

    private boolean      mNeedSubInfo;
    private String       whereToGo;
    private String       eventId;
    /**
     * Analytics parameters are filled once by setDefaultCommonParam and reused by onClick when it
     * logs the confirm click.
     */
    private HashMap      hashMap = new HashMap();
    private Context      mContext;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The four extras are read before the layout is inflated. A missing string extra is stored
        // as null and a missing flag as false, and onClick passes them on unchanged.
        guideImgUrl = getIntent().getStringExtra("key_members_shop_guide_url");
        mNeedSubInfo = getIntent().getBooleanExtra("key_members_shop_need_signup_info", false);
        whereToGo = getIntent().getStringExtra("key_members_shop_linkchannel_type");
        eventId = getIntent().getStringExtra("key_members_shop_deep_url");
        setContentView(R.layout.activity_members_shop_guide);
        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, R.string.membersshop_service_title);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mIvGuideImage = (ImageView) findViewById(R.id.iv_members_shop_guide);
        mBtnConfirm.setOnClickListener(this);

        // Glide is only started for a non-null, non-empty URL; otherwise the image view keeps
        // whatever the layout defines.
        if(guideImgUrl != null && guideImgUrl.length() != 0) {
            Glide.with(this).load(this.guideImgUrl).into(mIvGuideImage);
        }

        // mContext has to be assigned here, before setDefaultCommonParam and the screen view call,
        // because both build their analytics handle from it.
        mContext = this;
        setDefaultCommonParam();
        UGoogleAnalytics.with(mContext).setAppScreenView("멤버스쇼핑");
    }


    private void setDefaultCommonParam(){

        UGoogleAnalytics.with(mContext).setCommonParams();

        hashMap.put("screen_info", "멤버스쇼핑");
        hashMap.put("content_group", "추천 브랜드 쇼핑|" + "멤버스쇼핑");
        hashMap.put("content_group_level_1", "추천 브랜드 쇼핑");
        hashMap.put("content_group_level_2", "추천 브랜드 쇼핑|" + "멤버스쇼핑");
        hashMap.put("content_group_level_3", "추천 브랜드 쇼핑|" + "멤버스쇼핑");
        hashMap.put("content_group_level_4", "추천 브랜드 쇼핑|" + "멤버스쇼핑");
        hashMap.put("content_group_level_5", "추천 브랜드 쇼핑|" + "멤버스쇼핑");

        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
    }

    private boolean availableMember(){
        // Only a member status of exactly "48" shows the one-button dialog and blocks the flow;
        // any other value, including null, returns true.
        if("48".equals(UPreference.getInstance().getMemberStatus())){
            DialogFactory.newOneButtonDialog(this, getString(R.string.membersshop_service_signup_not_allow_alert_title),
                    getString(R.string.membersshop_not_allow_fourteen_under), null).show();
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btn_confirm:

                if(availableMember()) {
                    // 앱 클릭 정보 수집(확인 버튼 클릭)
                    UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 멤버스 쇼핑 서비스 이용약관", "");

                    // Only the sign-up-info flag, link channel type and deep URL are forwarded;
                    // the guide image URL is not passed on.
                    Intent intent = new Intent(this, MembersShopAgreementActivity.class);
                    intent.putExtra("key_members_shop_need_signup_info", mNeedSubInfo);
                    intent.putExtra("key_members_shop_linkchannel_type", whereToGo);
                    intent.putExtra("key_members_shop_deep_url", eventId);
                    startActivity(intent);

                    // finish removes this guide from the back stack, so pressing back on the
                    // agreement screen skips it.
                    finish();
                }
                break;
        }
    }
}
