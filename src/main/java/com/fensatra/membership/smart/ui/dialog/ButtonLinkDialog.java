/*
 * Two-button dialog whose layout adds an underlined link line. Tapping the link sends BUTTON_LINK
 * and leaves the dialog open, while button taps go to the parent and dismiss it.
 */
package com.fensatra.membership.smart.ui.dialog;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fensatra.membership.smart.R;

/***
 * Link  타입 다이얼로그 화면
 * */
public class ButtonLinkDialog extends ButtonDialog implements  View.OnClickListener {
    private String linkMessage;

    public ButtonLinkDialog(Context context, int tagId, String title, String message, String linkMessage, int leftButtonResId, int rightButtonResId, OnDialogEventListener listener, boolean cancelable) {
        super(context, tagId, title, message, leftButtonResId, -1, rightButtonResId, listener, cancelable);
        this.linkMessage = linkMessage;
        this.TYPE_BUTTON = TWO_BUTTON;
    }

    @Override
    protected int getContentLayoutId() {
        // ButtonDialog.onCreate still looks up the title, message, button and divider ids in this
        // layout.
        return R.layout.dialog_button_link;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView linkText = (TextView) findViewById(R.id.tv_link);
        // With an empty link message, the link view keeps its layout visibility and gets no click
        // listener.
        if (!TextUtils.isEmpty(linkMessage)) {
            // The single-argument fromHtml is used below API 24, where the flags overload does not
            // exist.
            if (Build.VERSION.SDK_INT < 24)
                linkText.setText(Html.fromHtml("<u>"+linkMessage+"</u>"));
            else
                linkText.setText(Html.fromHtml("<u>"+linkMessage+"</u>", Html.FROM_HTML_MODE_LEGACY));
            linkText.setVisibility(View.VISIBLE);
            linkText.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_link) {
            if (mListener != null) mListener.onDialogButtonClick(mTagId, DialogConstant.BUTTON_LINK, null);
        } else {
            super.onClick(v);
        }
    }
}
