/*
 * A two-button ButtonDialog with an optional "do not show again" checkbox row, whose state is
 * passed as a Boolean with every left, right or cancel result.
 */
package com.fensatra.membership.smart.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fensatra.membership.smart.R;

public class ButtonCheckDialog extends ButtonDialog implements View.OnClickListener {
    private CheckBox cbNotShowAgain;

    private String checkMessage;

    public ButtonCheckDialog(Context context, int id, String title, String message, String checkMessage, int leftTextResId, int rightTextResId, OnDialogEventListener listener, boolean cancelable) {
        super(context, id, title, message, leftTextResId, -1, rightTextResId, listener, cancelable);
        this.checkMessage = checkMessage;
        TYPE_BUTTON = 2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View btnNotShowAgain = findViewById(R.id.btn_not_show_again);
        TextView tvNotShowAgain = (TextView) findViewById(R.id.tv_not_show_again);
        cbNotShowAgain = (CheckBox) findViewById(R.id.cb_not_show_again);

        // Only a non-empty checkMessage makes the row visible and clickable; otherwise the row
        // keeps its layout state.
        if (!TextUtils.isEmpty(checkMessage)) {
            tvNotShowAgain.setText(this.checkMessage);
            btnNotShowAgain.setVisibility(View.VISIBLE);
            btnNotShowAgain.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the left, right and checkbox-row ids are handled; each side button dismisses first
        // and then reports its own code.
        switch(v.getId()) {
            case R.id.bt_left:
                this.dismiss();
                if (mListener != null) {
                    mListener.onDialogButtonClick(mTagId, DialogConstant.BUTTON_LEFT, isNotShowAgain());
                }
                break;
            case R.id.bt_right:
                this.dismiss();
                if (mListener != null) {
                    mListener.onDialogButtonClick(mTagId, DialogConstant.BUTTON_RIGHT, isNotShowAgain());
                }
                break;
            case R.id.btn_not_show_again:
                // Toggles the box and keeps the dialog open.
                cbNotShowAgain.setChecked(!isNotShowAgain());
                break;
        }
    }

    /**
     * Cancel reports BUTTON_CLOSE rather than BaseDialog's BUTTON_CANCEL, still with the checkbox
     * state.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (mListener != null) {
            mListener.onDialogButtonClick(mTagId, DialogConstant.BUTTON_CLOSE, isNotShowAgain());
        }
    }

    /**
     * Returns false while the checkbox has not been looked up yet.
     */
    private boolean isNotShowAgain() {
        if (cbNotShowAgain != null) {
            return cbNotShowAgain.isChecked();
        } else {
            return false;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_button_check;
    }
}
