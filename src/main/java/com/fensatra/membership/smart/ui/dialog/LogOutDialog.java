/*
 * Asks the user to confirm logout with cancel and logout buttons and logs each choice to
 * analytics. onCreate wires both buttons and fills one shared parameter map that both click paths
 * send with their event. Logging out dismisses the dialog, tells the listener with BUTTON_RIGHT,
 * logs the event and clears the stored user id.
 */
package com.fensatra.membership.smart.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.preference.UPreference;

import java.util.HashMap;

public class LogOutDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Raw map of analytics parameters, filled once in onCreate and reused for every click event.
     */
    private HashMap hashMap = new HashMap();
    public LogOutDialog(Context context, int themeResId, OnDialogEventListener listener ) {
        super(context, themeResId, listener, true);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_logout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button bt_cancel = findViewById(R.id.bt_cancel);
        Button bt_logout = findViewById(R.id.bt_logout_init);

        bt_cancel.setOnClickListener(this);
        bt_logout.setOnClickListener(this);

        setDefaultCommonParam();
    }

    private void setDefaultCommonParam() {
        HashMap allParam = hashMap;
        // Every screen and content-group key gets the same fixed label.
        allParam.put("screen_info", "고객센터");
        allParam.put("content_group", "고객센터");
        allParam.put("content_group_level_1", "고객센터");
        allParam.put("content_group_level_2", "고객센터");
        allParam.put("content_group_level_3", "고객센터");
        allParam.put("content_group_level_4", "고객센터");
        allParam.put("content_group_level_5", "고객센터");
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.bt_cancel:
                dismiss();
                UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "", "컨텐츠 : 로그아웃 취소", "");
                break;

            case R.id.bt_logout_init:
                dismiss();

                // With no listener, logout only dismisses the dialog: nothing is reported or
                // logged, and the stored user id is left unchanged.
                if (mListener != null) {
                    mListener.onDialogButtonClick(mTagId, DialogConstant.BUTTON_RIGHT, null);

                    UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "", "컨텐츠 : 로그아웃", "");
                    // Clears the stored user id by writing an empty string, after the listener has
                    // been told.
                    UPreference.getInstance().setUserId("");
                }
                break;
        }
    }
}
