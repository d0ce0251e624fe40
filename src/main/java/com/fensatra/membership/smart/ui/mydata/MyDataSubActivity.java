/*
 * Hosts MyDataFragment, passing it the extras of the launching intent, and can show a close button
 * that removes the web view with closeWebViewCallback. Results from activities started through
 * MyDataWebBridge are routed back to the current web view. Notification-permission results are
 * decided by the live OS setting plus a stored refusal count. The static isLock is set in onStop
 * and checked in onResume, so returning from the background shows the lock screen, except once
 * after a scheme result.
 */
package com.fensatra.membership.smart.ui.mydata;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;

/**
 * 금융마이데이터 하위페이지 서브 Activity
 */
public class MyDataSubActivity extends BaseActivity {

    private MyDataFragment toFragment;
    /**
     * Static, so it is shared by all instances. It becomes true in onStop and is cleared in
     * onCreate, onActivityResult and the onResume lock check.
     */
    public static boolean isLock = false; // Security Lock 처리


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dummy_mydatapage);

        toFragment = new MyDataFragment();
        Bundle bundle = getIntent().getExtras();

        String useCloseBtn = bundle.getString("useCloseBtn");
        // The check is case-insensitive, so "TRUE" also shows the close button. A missing or other
        // value hides the action bar entirely.
        if( useCloseBtn != null && useCloseBtn.toLowerCase().equals("true") ) {
            mActionbar.setTitleMode(ActionBarView.ActionBarMode.TITLE_CLOSE, "");
            // Closing sends closeWebViewCallback with errorCode "00" through removeWebView,
            // instead of simply finishing.
            mActionbar.setActionBarListener(new ActionBarView.OnActionBarListener() {
                @Override
                public void onActionBarClick(int id) {
                    Intent intent = new Intent();
                    intent.putExtra("callback", "closeWebViewCallback");
                    intent.putExtra("errorCode", "00");
                    MyDataWebViewManager.getInstance().removeWebView(intent);
                }
            });
        } else {
            mActionbar.setVisibility(View.GONE);
        }
        System.out.println("Bundle : " + bundle.getString("URL"));
        // The same extras are given to the fragment both as its arguments and through
        // setBundleData.
        toFragment.setArguments(bundle);
        toFragment.setBundleData(bundle);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction tran = manager.beginTransaction();
        tran.replace(R.id.fragment_mydata, toFragment).commit();

        // The lock screen is shown at creation if either lock setting is on. isLock is then
        // cleared so the first onResume does not show it a second time.
        if(UPreference.getInstance().getSettingAppLockUse() || UPreference.getInstance().getMoneyMeLockUse()){
            goMoneyMeLockScreen();
            isLock = false;
        }
    }

    @Override
    public void onActionBarClick(int i) {
        super.onActionBarClick(i);

        switch (i) {
            // Only the left action bar event is handled here, by finishing. Other ids are ignored
            // after the base class handles them.
            case ActionBarView.ACTION_EVENT_LEFT:
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The callback, errorCode and data extras are forwarded to the current web view. A null
        // intent sends nothing but still reaches the isLock reset, because the return only leaves
        // this branch.
        if( requestCode == MyDataWebBridge.REQ_CODE ) {
            if( data == null  ) {
                return;
            }
            // 결과를 받고 callback 처리한다.
            String callback = data.getStringExtra("callback");
            String errorCode = data.getStringExtra("errorCode");
            String result = data.getStringExtra("data");

            MyDataWebViewManager.getInstance().getCurrentBridge();
            MyDataWebBridge.submitMultiWebview(callback, errorCode, result, MyDataWebViewManager.getInstance().getCurrentWebView());

        }else if(requestCode ==MyDataWebBridge.REQ_SETTINGS_CODE){
            //OS 설정에서 푸쉬알림 설정하고 오는걸로 실제 푸쉬 설정여부판단
            boolean status = NotificationManagerCompat.from(MyDataWebViewManager.getInstance().getCurrentContext()).areNotificationsEnabled();
            if(status){
                //푸쉬 동의
                UPreference.getInstance().setAlarmNegativeCount(0);//동의시 거절 카운팅 리셋
                MyDataWebBridge.sendCallback(MyDataWebBridge.CALLBACK, ErrorCode.CODE_SUCCESS, null);
            }else {
                //거절
                int alarmNegativeCount =UPreference.getInstance().getAlarmNegativeCount() + 1;
                UPreference.getInstance().setAlarmNegativeCount(alarmNegativeCount);//카운트저장
                // Example: the first refusal raises the count from 0 to 1 and sends CODE_ERROR,
                // and the second raises it to 2 and sends CODE_ERROR_098. Granting the permission
                // resets the count, so the next refusal again counts as the first.
                if(alarmNegativeCount > 1){
                    //거절 2회 이상
                    MyDataWebBridge.sendCallback(MyDataWebBridge.CALLBACK, ErrorCode.CODE_ERROR_098, null);
                }else{
                    //1회 거절
                    MyDataWebBridge.sendCallback(MyDataWebBridge.CALLBACK, ErrorCode.CODE_ERROR, null);
                }
            }

        } else if(resultCode == RESULT_CANCELED) {
            // A cancel closes the web view only for request codes other than the two above.
            // Non-cancel results for other codes are ignored.
            MyDataWebViewManager.getInstance().removeWebView(null);
        }

        // Starting another activity triggered onStop, so clearing here keeps the return from that
        // activity from showing the lock screen.
        isLock = false;
    }

    @Override
    protected void onResume() {
        // Security Lock 처리
        if( !UPreference.getInstance().getSettingAppLockUse() && UPreference.getInstance().getMoneyMeLockUse() && isLock  ) {
            // The lock applies only when the app lock is off, the MoneyMe lock is on and the app
            // was stopped. The flag set by MyDataSchemeActivity is reset here, so it skips only
            // one resume.
            if( !MyDataWebViewManager.isSchemeResult ) {
                // 스킴에서 돌아왔을 때 Lock 은 체크하지 않는다.
                goMoneyMeLockScreen();
            }else {
                MyDataWebViewManager.isSchemeResult = false;
            }
            // Cleared in both branches, so the lock screen appears at most once per stop.
            isLock = false;
        }

        MyDataWebViewManager.getInstance().getCurrentBridge();
        // The bridge is told about every resume, before the base class resumes.
        MyDataWebBridge.pluginResume();
        super.onResume();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Set after every stop, including when this activity starts another one.
        System.out.println("onStop");
        // Security Lock 처리
        isLock = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // Back first closes the keypad if the fragment reports one was hidden, and only otherwise
        // goes to the bridge. super.onBackPressed is never called, so Back never finishes this
        // activity on its own.
        if (!toFragment.hideKeypad()) {
            MyDataWebViewManager.getInstance().getCurrentBridge();
            MyDataWebBridge.pluginBackbutton();
        }
    }

}
