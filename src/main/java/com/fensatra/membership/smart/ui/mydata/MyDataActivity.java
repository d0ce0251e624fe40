/*
 * Hosts MyDataFragment and passes the launch intent's extras to it. It routes results and system
 * events to the current bridge held by MyDataWebViewManager: sub-screen results are relayed to the
 * page, a return from notification settings is turned into a success or error callback, and resume
 * and back presses are forwarded as plugin events. Back first tries to close the secure keypad.
 */
package com.fensatra.membership.smart.ui.mydata;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;

import java.util.HashMap;

public class MyDataActivity extends BaseActivity {
    private Context mContext;
    /**
     * Kept so onBackPressed can ask it to close the keypad.
     */
    MyDataFragment toFragment;
    private HashMap hashMap = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dummy_mydatapage);

        toFragment = new MyDataFragment();
        mActionbar.setVisibility(View.GONE);
        Bundle fragmentBundle = getIntent().getExtras();
        if (fragmentBundle != null) {
            System.out.println("Bundle : " + fragmentBundle.getString("URL"));
            toFragment.setArguments(fragmentBundle);
        }
        // Called even when the extras are absent; it reads URL, push link, code and level, which
        // the fragment uses to build its start address.
        toFragment.setBundleData(fragmentBundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_mydata, toFragment).commit();
        mContext = this;
    }

    @Override
    public void onActionBarClick(int direction) {
        super.onActionBarClick(direction);
        if (direction == ActionBarView.ACTION_EVENT_LEFT) {
            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"","\ucee8\ud150\uce20 : \ub2eb\uae30",
                    "");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from bridge-launched screens are sent to the page in the current WebView, as the
        // callback name, error code and data string.
        if(requestCode == MyDataWebBridge.REQ_CODE && data != null){
            String callback = data.getStringExtra("callback");
            String errorCode = data.getStringExtra("errorCode");
            String param = data.getStringExtra("data");

            MyDataWebViewManager.getInstance().getCurrentBridge().submitMultiWebview(callback, errorCode, param, MyDataWebViewManager.getInstance().getCurrentWebView());

        } else if(requestCode == MyDataWebBridge.REQ_SETTINGS_CODE){
            // Checks notification permission after returning from the settings screen.
            boolean isEnable = NotificationManagerCompat.from(MyDataWebViewManager.getInstance().getCurrentContext()).areNotificationsEnabled();
            if(isEnable){
                UPreference.getInstance().setAlarmNegativeCount(0);
                MyDataWebBridge.sendCallback(MyDataWebBridge.CALLBACK, ErrorCode.CODE_SUCCESS, null);
            } else {
                // The denial count persists across visits. The first denial goes from 0 to 1 and
                // sends CODE_ERROR (99); the second goes to 2 and sends CODE_ERROR_098; enabling
                // notifications resets it to 0.
                int alarmNegativeCount = UPreference.getInstance().getAlarmNegativeCount() + 1;
                UPreference.getInstance().setAlarmNegativeCount(alarmNegativeCount);
                if(alarmNegativeCount > 1){
                    MyDataWebBridge.sendCallback(MyDataWebBridge.CALLBACK, ErrorCode.CODE_ERROR_098, null);
                } else {
                    MyDataWebBridge.sendCallback(MyDataWebBridge.CALLBACK, ErrorCode.CODE_ERROR, null);
                }
            }
        }
    }

    @Override
    protected void onResume() {
            // The bridge is notified before the base class resumes.
            MyDataWebViewManager.getInstance().getCurrentBridge().pluginResume();
            super.onResume();
    }

    @Override
    public void onBackPressed() {
        // The base back handling is never called here, so the activity closes only if the bridge
        // or the action bar finishes it.
        if (!toFragment.hideKeypad()) {
            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"","\ucee8\ud150\uce20 : \ub2eb\uae30",
                    "");
            MyDataWebViewManager.getInstance().getCurrentBridge().pluginBackbutton();
        }
    }

}
