/*
 * Asks the user to confirm leaving the app while showing either an ad banner or a service image,
 * and reports the choice to the listener. The isGoogleAd flag picks the panel in onCreate, and it
 * also decides whether onStart and onStop resume and pause the ad view. Analytics parameters are
 * put into a map at creation and reused for the cancel and close click events. Each button
 * dismisses the dialog and sends its own button code.
 */
package com.fensatra.membership.smart.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.util.ULog;

import java.util.HashMap;

public class AppCloseDialog extends BaseDialog implements View.OnClickListener {

    private String imgUrl;
    /**
     * Only the exact string "Y" selects the ad; null or any other value selects the service image.
     */
    private String isGoogleAd;
    private Context mContext;
    private LinearLayout mServiceBannerPanel;
    private LinearLayout mGoogleAdBannerPanel;
    AdManagerAdView mGoogleCloseBanner;


    public AppCloseDialog(Context context, int id, String imgUrl, String isGoogleAd, OnDialogEventListener listener) {
        super(context, id, listener, true);

        this.imgUrl = imgUrl;
        this.isGoogleAd = isGoogleAd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mServiceBannerPanel =  findViewById(R.id.ll_umembers_close_banner);
        mGoogleAdBannerPanel = findViewById(R.id.ll_google_close_ad_banner);
        mGoogleCloseBanner = findViewById(R.id.appclose_google_ad_view);

        ImageView ivMessage = (ImageView) findViewById(R.id.iv_message);
        TextView tvNotShowAgain = (TextView) findViewById(R.id.tv_not_show_again);
        View btnClose = findViewById(R.id.btn_close);
        View btnCancel = findViewById(R.id.btn_cancel);

        // mContext must be set here, before setDefaultCommonParam, which reads it.
        mContext = getContext();

        if("Y".equals(isGoogleAd)){
            mServiceBannerPanel.setVisibility(View.GONE);
            mGoogleAdBannerPanel.setVisibility(View.VISIBLE);
            loadGoogleBanner();
        }else{
            mGoogleAdBannerPanel.setVisibility(View.GONE);
            mServiceBannerPanel.setVisibility(View.VISIBLE);
            // With no image URL the image view stays empty but still takes clicks as a link.
            if (!TextUtils.isEmpty(this.imgUrl)) {
                Glide.with(getContext()).load(this.imgUrl).into(ivMessage);
            }
            ivMessage.setOnClickListener(this);
        }

        btnClose.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        setDefaultCommonParam();

    }

    /**
     * Shared by setDefaultCommonParam and onClick, so the click events carry the same screen and
     * popup fields set here.
     */
    private HashMap hashMap = new HashMap();
    private void setDefaultCommonParam(){
        UGoogleAnalytics.with(getContext()).setCommonParams();

        hashMap.put("screen_info", "앱 종료 팝업");
        hashMap.put("content_group", "홈 메인");
        hashMap.put("content_group_level_1", "홈 메인");
        hashMap.put("content_group_level_2", "홈 메인");
        hashMap.put("content_group_level_3", "홈 메인");
        hashMap.put("content_group_level_4", "홈 메인");
        hashMap.put("content_group_level_5", "홈 메인");
        hashMap.put("popup_name", "앱 종료 팝업");

        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_appclose;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.iv_message:
                // Tapping the image, which is wired only in service mode, reports BUTTON_LINK and
                // sends no analytics event.
                this.dismiss();
                if (mListener != null) {
                    mListener.onDialogButtonClick(mTagId, DialogConstant.BUTTON_LINK, null);
                }
                break;
            case R.id.btn_cancel:
                //Analytics start
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"","콘텐츠 : 취소","");
                this.dismiss();
                if (mListener != null) {
                    mListener.onDialogButtonClick(mTagId, DialogConstant.BUTTON_CANCEL, null);
                }
                break;

            case R.id.btn_close:
                //Analytics start
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"","콘텐츠 : 앱 종료","");
                this.dismiss();
                if (mListener != null) {
                    mListener.onDialogButtonClick(mTagId, DialogConstant.BUTTON_CLOSE, null);
                }
                break;
        }

    }

    /**
     * Back key or outside touch is reported as BUTTON_CLOSE, the same code as the close button,
     * rather than the BUTTON_CANCEL that BaseDialog sends; no analytics event is sent on this
     * path.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (mListener != null) {
            mListener.onDialogButtonClick(mTagId, DialogConstant.BUTTON_CLOSE, null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only ad mode loaded a banner, so service mode skips resume and pause.
        if ("Y".equals(isGoogleAd) && mGoogleCloseBanner != null) {
            mGoogleCloseBanner.resume();
        }
    }

    @Override
    protected void onStop() {
        // The ad is paused before the parent's onStop runs, mirroring onStart, which resumes it
        // after the parent's call.
        if ("Y".equals(isGoogleAd) && mGoogleCloseBanner != null) {
            mGoogleCloseBanner.pause();
        }
        super.onStop();
    }




    /**
     * Attaches a listener that only logs load success or failure, then requests an ad with a
     * default request built with no options.
     */
    private void loadGoogleBanner() {
        mGoogleCloseBanner.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                ULog.debug("GOOGLE AD : onAdLoaded()");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                ULog.debug("GOOGLE AD : onAdFailedToLoad");
            }
        });

        final AdManagerAdRequest adManagerAdRequest = new AdManagerAdRequest.Builder().build();
        mGoogleCloseBanner.loadAd(adManagerAdRequest);
    }


}
