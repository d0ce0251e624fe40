/*
 * Shows a service notice with a title, either an image or a text body, an optional link action and
 * a "don't show again" checkbox. onCreate picks the body by whether an image URL is given and
 * decides whether the link sits on a button or on the image itself. It then sets up the analytics
 * parameters. Each click logs an analytics event before the dialog acts. The link and close
 * actions dismiss and pass the checkbox state to the listener, while a cancel reports BUTTON_CLOSE
 * without logging.
 */
package com.fensatra.membership.smart.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;

import java.util.HashMap;

public class ServiceNoticeDialog extends BaseDialog implements View.OnClickListener{
    private final String title;
    private final String desc;
    private final String imageUrl;
    private final String linkBtnTitle;
    private final String notShowTitle;

    private CheckBox cbNotShowAgain;
    /**
     * Event parameters sent with every click event; filled in onCreate.
     */
    private HashMap hashMap = new HashMap();
    /**
     * Assigned in onCreate, not in the constructor, so setDefaultCommonParam must run after that
     * assignment.
     */
    private Context mContext;

    public ServiceNoticeDialog(Context context, int tagId, String title, String desc, String imageUrl, String linkBtnTitle, String notShowTitle, OnDialogEventListener listener) {
        super(context, tagId, listener, true);
        this.title = title;
        this.desc = desc;
        this.imageUrl = imageUrl;
        this.linkBtnTitle = linkBtnTitle;
        this.notShowTitle = notShowTitle;

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_service_notice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View titlePanel = findViewById(R.id.v_title_panel);
        View moreBtnPanel = findViewById(R.id.v_btn_more_panel);
        View svTv = findViewById(R.id.sv_tv);
        View svImg = findViewById(R.id.sv_img);
        TextView tvTitle = (TextView)findViewById(R.id.tv_title);
        TextView tvMessage = (TextView)findViewById(R.id.tv_message);
        ImageView ivMessage = (ImageView)findViewById(R.id.iv_message);
        Button btnMore = (Button)findViewById(R.id.btn_more);
        View btnNotShowAgain = findViewById(R.id.btn_not_show_again);
        TextView tvNotShowAgain = (TextView)findViewById(R.id.tv_not_show_again);
        cbNotShowAgain = (CheckBox)findViewById(R.id.cb_not_show_again);
        View btnClose = findViewById(R.id.btn_close);

        // title
        if(TextUtils.isEmpty(title)) {
            titlePanel.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }

        // desc
        if(!TextUtils.isEmpty(imageUrl)) {
            // An image URL takes priority over desc: the image panel is shown and desc is ignored.
            // Otherwise the text panel shows desc.
            svImg.setVisibility(View.VISIBLE);
            ivMessage.setVisibility(View.VISIBLE);
            ivMessage.setScaleType(ImageView.ScaleType.FIT_START);
            Glide.with(getContext())
                    .load(imageUrl)
                    .into(ivMessage);
        } else {
            svTv.setVisibility(View.VISIBLE);
            tvMessage.setText(desc);
        }

        // linkBtnTitle
        if(!TextUtils.isEmpty(linkBtnTitle)) {
            // For the marketing notice tag, the link button panel is hidden and tapping the image
            // acts as the link, handled by the same case as btn_more.
            if(mTagId == DialogConstant.TAG_ID_MARKETING_NOTICE) {
                moreBtnPanel.setVisibility(View.GONE);
                ivMessage.setOnClickListener(this);
            } else {
                btnMore.setText(linkBtnTitle);
                btnMore.setOnClickListener(this);
            }
        } else {
            // With no link title there is no link action at all, and the image is not clickable.
            moreBtnPanel.setVisibility(View.GONE);
        }

        // notShowTitle
        if(!TextUtils.isEmpty(notShowTitle)) {
            tvNotShowAgain.setText(notShowTitle);
        }

        // button
        btnNotShowAgain.setOnClickListener(this);
        btnClose.setOnClickListener(this);

        // Must come before setDefaultCommonParam, which reads mContext for every common parameter.
        mContext = getContext();
        setDefaultCommonParam();
    }

    /**
     * Uses the title as given for screen_info and popup_name and fixed labels for the content
     * groups, writing each one both to hashMap and to the analytics common parameters.
     */
    private void setDefaultCommonParam(){
        UGoogleAnalytics.with(getContext()).setCommonParams();
        hashMap.put("screen_info", title);
        hashMap.put("content_group", "홈 메인");
        hashMap.put("content_group_level_1", "홈 메인");
        hashMap.put("content_group_level_2", "홈 메인");
        hashMap.put("content_group_level_3", "홈 메인");
        hashMap.put("content_group_level_4", "홈 메인");
        hashMap.put("content_group_level_5", "홈 메인");
        hashMap.put("popup_name", title);
        UGoogleAnalytics.with(mContext).setCommonParams("screen_info", title);
        UGoogleAnalytics.with(mContext).setCommonParams("content_group", "홈 메인");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1", "홈 메인");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2", "홈 메인");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3", "홈 메인");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4", "홈 메인");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5", "홈 메인");
        UGoogleAnalytics.with(mContext).setCommonParams("popup_name", title);
    }

    /**
     * Returns false until onCreate binds the checkbox.
     */
    private boolean isNotShowAgain() {
        if(cbNotShowAgain != null) {
            return cbNotShowAgain.isChecked();
        }

        return false;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            // The link button and the tappable image share one action: log the more click,
            // dismiss, then report BUTTON_LINK with the checkbox state.
            case R.id.btn_more:
            case R.id.iv_message:
                UGoogleAnalytics.with(getContext()).setAppAllClick( hashMap, "", "컨텐츠 : 더보기", "");

                dismiss();

                if(mListener != null) {
                    mListener.onDialogButtonClick(mTagId, DialogConstant.BUTTON_LINK, isNotShowAgain());
                }
                break;
            case R.id.btn_not_show_again:
                UGoogleAnalytics.with(getContext()).setAppAllClick( hashMap, "", "컨텐츠 : 오늘 다시 보지 않기", "");

                // Toggles the checkbox; the dialog stays open.
                cbNotShowAgain.setChecked(!isNotShowAgain());
                break;
            case R.id.btn_close:
                UGoogleAnalytics.with(getContext()).setAppAllClick( hashMap, "", "컨텐츠 : 닫기", "");

                // Dismisses before the listener is told; the listener gets BUTTON_CLOSE and the
                // checkbox state.
                dismiss();

                if(mListener != null) {
                    mListener.onDialogButtonClick(mTagId, DialogConstant.BUTTON_CLOSE, isNotShowAgain());
                }
                break;
        }
    }

    /**
     * A cancel reports the same close result as the button but logs no click event.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if(mListener != null) {
            mListener.onDialogButtonClick(mTagId, DialogConstant.BUTTON_CLOSE, isNotShowAgain());
        }
    }
}
