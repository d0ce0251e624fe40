/*
 * A two-button dialog that shows two message texts, each scrollable on its own, reusing
 * ButtonDialog for the title, the buttons and the first message view.
 */
package com.fensatra.membership.smart.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.fensatra.membership.smart.R;

public class TwoMessageDialog extends ButtonDialog implements View.OnClickListener {
    private final String message;
    private final String message2;

    public TwoMessageDialog(Context context, int tagId, String title, String message, String message2, int leftBtnStrId, int rightBtnStrId, OnDialogEventListener listener) {
        // Passes -1 for the center button text. TYPE_BUTTON is assigned only after the superclass
        // constructor returns, so anything that constructor runs sees the earlier value.
        super(context, tagId, title, message, leftBtnStrId, -1, rightBtnStrId, listener, true);
        TYPE_BUTTON = 2;
        this.message = message;
        this.message2 = message2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tvMessage2 = (TextView) findViewById(R.id.tv_message2);
        // findViewById returns null when the layout lacks an id, so each text view is guarded.
        // ScrollingMovementMethod lets long text scroll inside the view's own bounds.
        if (messageText != null) {
            messageText.setText(message);
            messageText.setVerticalScrollBarEnabled(true);
            messageText.setMovementMethod(ScrollingMovementMethod.getInstance());
        }

        if (tvMessage2 != null) {
            tvMessage2.setText(message2);
            tvMessage2.setVerticalScrollBarEnabled(true);
            tvMessage2.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_two_message;
    }
}
