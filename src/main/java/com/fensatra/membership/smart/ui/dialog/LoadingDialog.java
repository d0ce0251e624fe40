/*
 * Shows a modal loading indicator made of a frame animation chosen by type and an optional message
 * line. When asked, the constructors set window flags that keep the screen on and show the dialog
 * over the lock screen. onCreate loads the chosen animation as the image background and starts it
 * at once. setMessage works only after onCreate, because it writes to the view found there.
 */
package com.fensatra.membership.smart.ui.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensatra.membership.smart.R;

/**
 * 공통 로딩 다이어로그
 * <p/>
 * 화면에 공통으로 사용되는 로딩 다이얼로그
 */
public class LoadingDialog extends BaseDialog {

    /**
     * Values for aniType; any value other than KOK_SHOP_ANI falls back to the default animation.
     */
    public static final int DEFAULT_ANI = 0;
    public static final int KOK_SHOP_ANI = 1;


    private TextView tv_message;
    private int mAniType = 0 ;

    /**
     * 취소 가능 여부를 매개변수로 받아 표시
     *
     * @param context     the context
     * @param theme       the theme
     * @param cancelable  the backable
     * 
     */
    public LoadingDialog(Context context, int theme, boolean cancelable) {
        // No listener is passed, so dialogs built this way report no events.
        this(context, theme, null, cancelable, false , DEFAULT_ANI);
    }

    public LoadingDialog(Context context, int theme, boolean cancelable,int aniType ) {
        this(context, theme, null, cancelable, false , aniType);
    }

    @SuppressWarnings("deprecation")
    public LoadingDialog(Context context, int theme, OnDialogEventListener listener, boolean cancelable, boolean keepscreen) {
        this(context,theme,listener,cancelable,keepscreen,DEFAULT_ANI);
    }
    public LoadingDialog(Context context, int theme, OnDialogEventListener listener, boolean cancelable, boolean keepscreen ,int aniType) {
        super(context, theme, listener, cancelable);
        mAniType = aniType;
        // The flags go on the window in the constructor, before the dialog is shown.
        if (keepscreen)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_loading;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_message = (TextView) findViewById(R.id.tv_message);
        ImageView img_loading_frame = (ImageView) findViewById(R.id.iv_loading);
        if(mAniType == KOK_SHOP_ANI)
        {
            img_loading_frame.setBackgroundResource(R.drawable.anim_kok_loading);
        }
        else
        {
            img_loading_frame.setBackgroundResource(R.drawable.anim_z_loading);
        }
        // The cast relies on the chosen drawable being a frame animation; start() runs it from the
        // moment the content is created.
        AnimationDrawable animationDrawable = (AnimationDrawable) img_loading_frame.getBackground();
        animationDrawable.start();
    }

    /**
     * 로딩 메세지를 보여줌
     *
     * @param msg the msg
     */
    public void setMessage(int msg) {
        // Visibility is forced on each call, so the message shows even if the layout starts with
        // that view hidden.
        tv_message.setVisibility(View.VISIBLE);
        tv_message.setText(msg);
    }

    public void setMessage(String msg) {
        tv_message.setVisibility(View.VISIBLE);
        tv_message.setText(msg);
    }

}
