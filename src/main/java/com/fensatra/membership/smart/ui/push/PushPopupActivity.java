/*
 * Shows a one-button dialog with a fixed title and text over a portrait-locked window that lets
 * outside touches through, and records an analytics screen view. Pressing the button finishes the
 * activity.
 */
package com.fensatra.membership.smart.ui.push;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;

public class PushPopupActivity extends BaseActivity {
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Goes through the override below, so it is skipped on API 26; failures are caught so
            // the dialog still appears.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Lets touches outside this window reach the windows behind it while still reporting them
        // to this window as outside events.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        setContentView(R.layout.activity_push_popup);

        // The title and text are constants here, not read from the intent; the button listener's
        // only action is to close the activity.
        Dialog dialog = DialogFactory.newOneButtonDialog(this, "푸시", "테스트", new OnDialogEventListener() {
            @Override
            public void onDialogButtonClick(int id, int which, Object object) {
                finish();
            }
        });
        dialog.show();

        mContext = this;

        // Logs a screen view under the name passed here each time onCreate runs.
        UGoogleAnalytics.with(this).setAppScreenView("푸시 팝업");

    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Orientation requests are ignored on API level 26 only.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) // Only API LEVEL 26, Android 8.0 (Oreo)
        {
            return;
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }
}
