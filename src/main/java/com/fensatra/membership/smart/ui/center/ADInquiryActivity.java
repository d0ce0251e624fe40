/*
 * Shows the reward-inquiry help screen. onCreate wires up two buttons, shows a progress dialog and
 * requests VGQ65 from NetworkController; the reply comes back through the BaseActivity callbacks
 * onResponseSuccess or onResponseError. A "200" reply with a non-empty inquiry URL loads that
 * image with Glide, and every other outcome shows the bundled no-server drawable. One button opens
 * ZenvitecManager's inquiry screen; the other opens the URL that TNKManager returns in an external
 * viewer. Each tap is logged to analytics with the shared hashMap, which setDefaultCommonParam
 * fills once.
 */
package com.fensatra.membership.smart.ui.center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.zenvitec.ZenvitecManager;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VGQ65Data;
import com.fensatra.membership.smart.tnkfactory.TNKManager;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.util.ULog;

import java.util.HashMap;

/**
 * 적립금 문의
 */
public class ADInquiryActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;

    private ImageView mInquiryInfoImage;
    private VGQ65Data mData;

    /**
     * Analytics parameters are filled once by setDefaultCommonParam and passed with every click
     * event. onClick therefore relies on onCreate having finished.
     */
    private HashMap hashMap = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_ad_inquiry);

        // 액션바 타이틀 설정
        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, R.string.ads_earning_inquiry);

        // 이미지 세팅
        mInquiryInfoImage = findViewById(R.id.inquiry_info_img);

        findViewById(R.id.btn_zenvitec_inquire).setOnClickListener(this);
        findViewById(R.id.btn_tnk_inquire).setOnClickListener(this);

        // Both response callbacks dismiss this dialog, so whichever reply arrives closes it.
        showProgressDialog(false);
        NetworkController.getInstance().requestVGQ65(this);

        mContext = this;
        setDefaultCommonParam();
        UGoogleAnalytics.with(mContext).setAppScreenView("적립금 문의");
    }

    /**
     * Resets the common analytics parameters, then installs the ones for this screen. The
     * content_group levels are cumulative pipe-joined paths: level 1 has one segment, level 2 has
     * two, level 3 has three, and levels 4 and 5 both carry the full four-segment path, which
     * equals content_group.
     */
    private void setDefaultCommonParam() {
        UGoogleAnalytics.with(mContext).setCommonParams();

        hashMap.put("screen_info","적립금 문의");
        hashMap.put("content_group","고객센터|문의하기|1:1문의|적립금 문의");
        hashMap.put("content_group_level_1","고객센터");
        hashMap.put("content_group_level_2","고객센터|문의하기");
        hashMap.put("content_group_level_3","고객센터|문의하기|1:1문의");
        hashMap.put("content_group_level_4","고객센터|문의하기|1:1문의|적립금 문의");
        hashMap.put("content_group_level_5","고객센터|문의하기|1:1문의|적립금 문의");

        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_zenvitec_inquire:
                ULog.debug("버즈빌 문의하기");

                // Zenvitec is initialised and given the user profile on every tap, before the
                // inquiry screen opens. showBuzzInquire relies on both having run first.
                ZenvitecManager.getInstance().BuzzFeedInit(this);
                ZenvitecManager.getInstance().BuzzFeadSetUserProfie(this);

                ZenvitecManager.getInstance().showBuzzInquire(this);

                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 광고보고 적립 문의", "");
                break;

            case R.id.btn_tnk_inquire:
                ULog.debug("TNK 문의하기");

                // The returned string is parsed unchanged. ACTION_VIEW lets the system choose an
                // installed app that can handle the URL.
                String helpDeskUrl = TNKManager.getInstance().getHelpDeskUrl(this);

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(helpDeskUrl));
                startActivity(intent);

                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 참여하고 적립 문의", "");
                break;
        }
    }

    @Override
    public void onResponseSuccess(String command, Object obj, Object response) {
        super.onResponseSuccess(command, obj, response);
        dismissProgressDialog();
        // Only the VGQ65 reply is handled here; for other commands only the base-class handling
        // runs.
        if ("VGQ65".equals(command)) {
            NfcSgwData sgwData = (NfcSgwData) response;
            mData = (VGQ65Data) sgwData.getData("VGQ65");
            if ("200".equals(mData.getCode())) {
                String inquiryUrl = mData.getInquiryUrl();
                if (!TextUtils.isEmpty(inquiryUrl)) {
                    // Glide is not started for an activity that is already finishing. A reply that
                    // arrives after the user has left is dropped, and the image stays unset.
                    if (((Activity) mContext).isFinishing()) {
                        return;
                    }
                    // error() swaps in the no-server drawable when the download fails, so the
                    // result matches the empty-URL and non-200 branches.
                    Glide.with(mContext).load(inquiryUrl)
                            .error(R.drawable.img_customercenter_noserverimg)
                            .into(mInquiryInfoImage);
                } else {
                    mInquiryInfoImage.setImageResource(R.drawable.img_customercenter_noserverimg);
                }
            } else {
                mInquiryInfoImage.setImageResource(R.drawable.img_customercenter_noserverimg);
            }
        }
    }

    @Override
    public void onResponseError(String command, Object obj, VolleyError error) {
        super.onResponseError(command, obj, error);
        dismissProgressDialog();
        // A network failure shows the same fallback image as a non-200 reply.
        mInquiryInfoImage.setImageResource(R.drawable.img_customercenter_noserverimg);
    }
}
