/*
 * A ButtonDialog with one confirm button whose message is left-aligned when alignType is 0; any
 * other value keeps the message gravity set by the layout or the parent class.
 */
package com.fensatra.membership.smart.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.fensatra.membership.smart.R;

public class AlignButtonDialog extends ButtonDialog {

    TextView popupMsg;
    int alignType;

    public AlignButtonDialog(Context context, String title, String message, int alignType, OnDialogEventListener listener) {
        super(context, 17, title, message, R.string.confirm, listener);
        this.alignType = alignType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        popupMsg = findViewById(R.id.tv_message);
        if(alignType == 0) {
            popupMsg.setGravity(Gravity.LEFT);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_button;
    }
}
