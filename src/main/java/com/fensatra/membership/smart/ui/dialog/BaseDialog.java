/*
 * Common base for the app's dialogs: it applies the shared theme and window styling, inflates the
 * layout a subclass names in getContentLayoutId, applies the cancelable flag and registers itself
 * as its own cancel listener. Subclasses get mListener and mTagId, and the default onCancel
 * reports BUTTON_CANCEL with no data.
 */
package com.fensatra.membership.smart.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.fensatra.membership.smart.R;

public abstract class BaseDialog extends Dialog implements DialogConstant, DialogInterface.OnCancelListener {

    protected OnDialogEventListener mListener;
    protected int mTagId;
    /**
     * Defaults to true, which the constructors without a cancelable argument keep.
     */
    private boolean mCancelable = true;
    private Object mTag; // Dialog Tag

    /**
     * Uses the platform's default dialog theme and leaves mTagId at 0 and mListener null, so
     * onCancel reports nothing.
     */
    public BaseDialog(Context context) {
        super(context);
    }

    protected BaseDialog(Context context, int id, OnDialogEventListener listener) {
        super(context, R.style.DialogTheme);
        mTagId = id;
        mListener = listener;
    }

    protected BaseDialog(Context context, int id, OnDialogEventListener listener, boolean cancelable) {
        super(context, R.style.DialogTheme);
        mTagId = id;
        mListener = listener;
        mCancelable = cancelable;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Blocking dialogs (tags 20 and 21) get a transparent background
        if(mTagId == 20 || mTagId == 21) {
            if(Build.VERSION.SDK_INT >= 21) getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        } else {
            // For any other tag the status and navigation bars are made translucent on API 21 and
            // up, and the window background uses the black_opacity_80 color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            getWindow().setBackgroundDrawableResource(R.color.black_opacity_80);
        }



        // Window setup comes before the content view is inflated from the subclass layout.
        setContentView(getContentLayoutId());

        setCancelable(mCancelable);
        setOnCancelListener(this);
    }

    protected abstract int getContentLayoutId();

    public void setTag(Object tag) {
        mTag = tag;
    }

    public Object getTag() {
        return this.mTag;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (mListener != null) {
            mListener.onDialogButtonClick(mTagId, DialogConstant.BUTTON_CANCEL, null);
        }
    }
}
