/*
 * Shows a bridge image picked by a mall code, then after one second opens the mall page URL from
 * the intent in an external viewer and closes itself. The delayed task runs on the main looper and
 * always ends in finish(), whether the launch succeeds or fails.
 */
package com.fensatra.membership.smart.ui.mall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;

/**
 * 추천 브랜드 쇼핑 브릿지 페이지
 */
public class AffiliateMallBridgeActivity extends BaseActivity {

    private String mallPageURL;
    private String mallCode = "";
    private ImageView mallBridgeImage;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mallPageURL = getIntent().getStringExtra("key_affiliate_mall_userinfo");
        mallCode = getIntent().getStringExtra("key_affiliate_mall_extcard_code");
        setContentView(R.layout.activity_affiliate_mall_bridge);

        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, R.string.affiliate_mall_title);

        mallBridgeImage = (ImageView) findViewById(R.id.iv_affiliate_mall_bridge);

        // When the code is null or empty, no image is set, so the layout's own image stays. Codes
        // A1 to A6 each pick their own image, and any other non-empty code gets the generic one.
        if(!TextUtils.isEmpty(mallCode)){
            if("A1".equals(mallCode)){
                mallBridgeImage.setImageResource(R.drawable.img_bridge_mall_golf);
            }else if("A2".equals(mallCode)){
                mallBridgeImage.setImageResource(R.drawable.img_bridge_mall_hotel);
            }else if("A3".equals(mallCode)){
                mallBridgeImage.setImageResource(R.drawable.img_bridge_mall_leisure);
            }else if("A4".equals(mallCode)){
                mallBridgeImage.setImageResource(R.drawable.img_bridge_mall_baby);
            }else if("A6".equals(mallCode)) {
                mallBridgeImage.setImageResource(R.drawable.img_bridge_mall_language);
            }else if("A5".equals(mallCode)) {
                mallBridgeImage.setImageResource(R.drawable.img_bridge_mall_fashion);
            }else{
                mallBridgeImage.setImageResource(R.drawable.img_bridge_mall);
            }
        }

        // The one-second delay keeps the bridge image on screen before the hand-off.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Any exception while parsing the URL or starting the viewer, such as no app
                // handling ACTION_VIEW, shows a toast instead.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mallPageURL));
                    startActivity(intent);
                } catch (Exception e) {
                    showToast(getString(R.string.affiliate_mall_url_error));
                } finally {
                    // Runs on success and on failure alike, so the bridge screen never stays open
                    // after the hand-off.
                    finish();
                }
            }
        }, 1000);

        mContext = this;
    }

}
