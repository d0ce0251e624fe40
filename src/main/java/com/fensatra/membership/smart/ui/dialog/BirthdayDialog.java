/*
 * Shows a birthday greeting with the member's name, a message, an optional image and a "do not
 * show again" checkbox, and reports how the user left. onCreate fills the texts as HTML, loads the
 * image, wires the image, the checkbox row and the close button, then sets the analytics
 * parameters. Every exit (image tap, close or cancel) passes the checkbox state as a Boolean to
 * the listener.
 */
package com.fensatra.membership.smart.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;

import java.util.HashMap;

public class BirthdayDialog extends BaseDialog implements View.OnClickListener {
    private String name;
    private String imgUrl;
    private String notShowTitle;

    private Context mContext;
    private CheckBox cbNotShowAgain;

    public BirthdayDialog(Context context, int id, String name, String imgUrl, String notShowTitle, OnDialogEventListener listener) {
        super(context, id, listener, true);

        this.name = name;
        this.imgUrl = imgUrl;
        this.notShowTitle = notShowTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView tvName = (TextView) findViewById(R.id.tv_name);
        TextView tvMessage = (TextView) findViewById(R.id.tv_message);
        ImageView ivMessage = (ImageView) findViewById(R.id.iv_message);
        View btnNotShowAgain = findViewById(R.id.btn_not_show_again);
        TextView tvNotShowAgain = (TextView) findViewById(R.id.tv_not_show_again);
        cbNotShowAgain = (CheckBox) findViewById(R.id.cb_not_show_again);
        View btnClose = findViewById(R.id.btn_close);

        String msgBirthdayName = "";
        // A null or empty name is formatted as "", so the greeting never shows the text null.
        if (TextUtils.isEmpty(this.name)) {
            msgBirthdayName = getContext().getResources().getString(R.string.msg_birthday_name, "");
        } else {
            msgBirthdayName = getContext().getResources().getString(R.string.msg_birthday_name, this.name);
        }

        // Below API 24 only the one-argument fromHtml exists; from 24 on, the legacy mode is
        // passed to get the same parsing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvName.setText(Html.fromHtml(msgBirthdayName));
            tvMessage.setText(Html.fromHtml(getContext().getString(R.string.msg_birthday_celebration)));
        } else {
            tvName.setText(Html.fromHtml(msgBirthdayName, Html.FROM_HTML_MODE_LEGACY));
            tvMessage.setText(Html.fromHtml(getContext().getString(R.string.msg_birthday_celebration), Html.FROM_HTML_MODE_LEGACY));
        }

        if (!TextUtils.isEmpty(this.imgUrl)) {
            Glide.with(getContext()).load(this.imgUrl).into(ivMessage);
        }

        // An empty notShowTitle keeps the checkbox label from the layout.
        if (!TextUtils.isEmpty(this.notShowTitle)) {
            tvNotShowAgain.setText(this.notShowTitle);
        }

        // The image and the checkbox row take clicks whether or not an image URL or label was
        // given.
        ivMessage.setOnClickListener(this);
        btnNotShowAgain.setOnClickListener(this);
        btnClose.setOnClickListener(this);

        // mContext must be set before setDefaultCommonParam, which reads it.
        mContext = getContext();
        setDefaultCommonParam();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_birthday;
    }

    /**
     * Filled in setDefaultCommonParam and sent with each click event below; the same pairs are
     * also set one by one as common parameters.
     */
    private HashMap hashMap = new HashMap();
    private void setDefaultCommonParam(){
        UGoogleAnalytics.with(getContext()).setCommonParams();

        hashMap.put("screen_info", "생일 축하 팝업");
        hashMap.put("content_group", "홈 메인");
        hashMap.put("content_group_level_1", "홈 메인");
        hashMap.put("content_group_level_2", "홈 메인");
        hashMap.put("content_group_level_3", "홈 메인");
        hashMap.put("content_group_level_4", "홈 메인");
        hashMap.put("content_group_level_5", "홈 메인");
        hashMap.put("popup_name", "생일 축하 팝업");

        UGoogleAnalytics.with(mContext).setCommonParams("screen_info", "생일 축하 팝업");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group", "홈 메인");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1", "홈 메인");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2", "홈 메인");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3", "홈 메인");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4", "홈 메인");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5", "홈 메인");
        UGoogleAnalytics.with(mContext).setCommonParams("popup_name", "생일 축하 팝업");

    }

    /**
     * Null-safe: it reports false before onCreate has found the checkbox.
     */
    private boolean isNotShowAgain() {
        if (cbNotShowAgain != null) {
            return cbNotShowAgain.isChecked();
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            // The image tap reports BUTTON_LINK without an analytics event.
            case R.id.iv_message:
                this.dismiss();
                if (mListener != null) {
                    mListener.onDialogButtonClick(mTagId, DialogConstant.BUTTON_LINK, isNotShowAgain());
                }
                break;
            case R.id.btn_not_show_again:
                //Analytics start
                UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap,"","콘텐츠 : 오늘 다시 보지 않기","");
                // Flips the current state; the dialog stays open.
                cbNotShowAgain.setChecked(!isNotShowAgain());
                break;

            case R.id.btn_close:
                //Analytics start
                UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap,"","콘텐츠 : 닫기","");
                this.dismiss();
                if (mListener != null) {
                    // isNotShowAgain is read after dismiss; dismissing leaves the checkbox as the
                    // user left it, so that state is reported.
                    mListener.onDialogButtonClick(mTagId, DialogConstant.BUTTON_CLOSE, isNotShowAgain());
                }
                break;
        }
    }

    /**
     * Back key or outside touch reports BUTTON_CLOSE like the close button, with the checkbox
     * state, but sends no analytics event.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (mListener != null) {
            mListener.onDialogButtonClick(mTagId, DialogConstant.BUTTON_CLOSE, isNotShowAgain());
        }
    }
}
