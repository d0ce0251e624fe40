/*
 * Acts as a short pause screen between the terms agreement and the members-shop web page. It takes
 * the user-info payload from its intent and waits one second on the main thread. It then builds
 * the URL, opens it outside the app and finishes itself, choosing between the real and dev URL
 * templates by a stored server type.
 */
package com.fensatra.membership.smart.ui.membersshop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;

public class MembersShopBridgeActivity extends BaseActivity
{
    private String payLoadData;

    private Context mContext;

    /**
     * Bound to the main looper, so the delayed task runs on the UI thread; keeping it in a field
     * lets onDestroy cancel it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payLoadData = getIntent().getStringExtra("key_members_shop_userinfo");
        setContentView(R.layout.activity_members_shop_bridge);
        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, R.string.membersshop_service_title);

        mContext = this;


        // 1초 뒤 서버 유형에 맞는 멤버스 쇼핑 URL을 열고 종료
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String url = null;
                int serverType = UPreference.getInstance().getMembersShopServerType();
                // Server type 0 selects the real template and any other value the dev one.
                if(serverType == 0){
                    url = getString(R.string.real_members_shop_url);
                } else {
                    url = getString(R.string.dev_members_shop_url);
                }
                // String.format inserts the payload passed from the agreement screen into the
                // chosen template.
                url = String.format(url, payLoadData);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                finish();
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        // Clearing pending callbacks stops the delayed launch if the screen closes within the
        // second, so no page opens after the user has left.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
