/*
 * A non-cancelable dialog with tag 21, which makes BaseDialog give it a transparent window,
 * showing the blocking layout and raising no listener events of its own.
 */
package com.fensatra.membership.smart.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import com.fensatra.membership.smart.R;

/**
 * 블럭킹 다이얼로그
 */
public class BlockingDialog extends BaseDialog {
    public BlockingDialog(Context context, OnDialogEventListener listener) {
        super(context, 21, listener, false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_blocking;
    }
}
