/*
 * Shows a titled message dialog with up to three bottom buttons from the dialog_button layout and
 * reports taps to the listener it inherits from BaseDialog. Constructors store the texts and
 * button label resources and choose a button mode. onCreate then binds the views, wires only the
 * buttons that got a label, and hides the views the mode does not use. A tap dismisses the dialog
 * and sends the tag id with a DialogConstant button code, while a cancel sends BUTTON_CLOSE.
 */
package com.fensatra.membership.smart.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fensatra.membership.smart.R;

/***
 * 메세지 타입 다이얼로그 화면
 * */

public class ButtonDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Button modes read by the switch in onCreate. TYPE_BUTTON stays 0 when no mode constructor
     * sets it, and then nothing is hidden.
     */
    protected final static int ONE_BUTTON = 1;
    protected final static int TWO_BUTTON = 2;
    protected final static int THREE_BUTTON = 3;

    private String title;
    private String message;
    /**
     * Label string resource ids, where -1 means the button gets no text and no click listener.
     */
    private int leftButtonResId;
    private int centerButtonResId;
    private int rightButtonResId;

    protected int TYPE_BUTTON;
    protected TextView messageText;
    protected Button centerButton;
    protected Button rightButton;
    /**
     * Set only by the title-cancel constructor. It has effect only with a non-empty title, since
     * an empty title hides the whole title panel.
     */
    protected boolean isTitleCancelBtn;

    /**
     * Stores values without choosing a mode. The other constructors delegate here and then set
     * TYPE_BUTTON, passing -1 for unused buttons and true for cancelable unless given a flag.
     */
    public ButtonDialog(Context context, int tagId, String title, String message, int leftButtonResId,
                        int centerButtonResId, int rightButtonResId, OnDialogEventListener listener, boolean cancelable) {
        super(context, tagId, listener, cancelable);
        this.title = title;
        this.message = message;
        this.leftButtonResId = leftButtonResId;
        this.centerButtonResId = centerButtonResId;
        this.rightButtonResId = rightButtonResId;
    }

    public ButtonDialog(Context context, int tagId, String title, String message, int centerButtonResId,
                        OnDialogEventListener listener) {
        this(context, tagId, title, message, -1, centerButtonResId, -1, listener, true);
        this.TYPE_BUTTON = ONE_BUTTON;
    }

    public ButtonDialog(Context context, int tagId, String title, String message, int centerButtonResId,
                        OnDialogEventListener listener, boolean cancelable) {
        this(context, tagId, title, message, -1, centerButtonResId, -1, listener, cancelable);
        this.TYPE_BUTTON = ONE_BUTTON;
    }

    public ButtonDialog(Context context, int tagId, String title, boolean isTitleCancelBtn, String message,
                        int centerButtonResId, OnDialogEventListener listener) {
        this(context, tagId, title, message, -1, centerButtonResId, -1, listener, true);
        this.isTitleCancelBtn = isTitleCancelBtn;
        this.TYPE_BUTTON = ONE_BUTTON;
    }

    /**
     * Two-button form: for example, R.string.no and R.string.yes label bt_left and bt_right, while
     * center stays -1 and is hidden in onCreate.
     */
    public ButtonDialog(Context context, int tagId, String title, String message, int leftButtonResId,
                        int rightButtonResId, OnDialogEventListener listener) {
        this(context, tagId, title, message, leftButtonResId, -1, rightButtonResId, listener, true);
        this.TYPE_BUTTON = TWO_BUTTON;
    }

    public ButtonDialog(Context context, int tagId, String title, String message, int leftButtonResId,
                        int rightButtonResId, OnDialogEventListener listener, boolean cancelable) {
        this(context, tagId, title, message, leftButtonResId, -1, rightButtonResId, listener, cancelable);
        this.TYPE_BUTTON = TWO_BUTTON;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_button;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the message view is null-checked, so any subclass layout must provide the title
        // text, all three buttons and both dividers.
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        messageText = (TextView) findViewById(R.id.tv_message);
        Button leftButton = (Button) findViewById(R.id.bt_left);
        centerButton = (Button) findViewById(R.id.bt_center);
        rightButton = (Button) findViewById(R.id.bt_right);
        View bttExtraView1 = findViewById(R.id.bt_center_left_divider);
        View bttExtraView2 = findViewById(R.id.bt_center_right_divider);


        if (TextUtils.isEmpty(title)) {
            findViewById(R.id.v_title_panel).setVisibility(View.GONE);

        } else {
            titleText.setText(title);
            if (isTitleCancelBtn) {
                findViewById(R.id.iv_title_cancel).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_title_cancel).setOnClickListener(this);
            }
        }
        // Scrolling movement lets a long message scroll inside the text view.
        if (messageText != null) {
            messageText.setText(message);

            messageText.setVerticalScrollBarEnabled(true);
            messageText.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        if (leftButtonResId != -1) {
            leftButton.setText(leftButtonResId);
            leftButton.setOnClickListener(this);
        }
        if (centerButtonResId != -1) {
            centerButton.setText(centerButtonResId);
            centerButton.setOnClickListener(this);
        }
        if (rightButtonResId != -1) {
            rightButton.setText(rightButtonResId);
            rightButton.setOnClickListener(this);
        }
        // ONE_BUTTON hides both side buttons and both dividers. TWO_BUTTON hides bt_center and
        // only the left divider, so bt_center_right_divider stays visible.
        switch (TYPE_BUTTON) {
            case ONE_BUTTON:
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
                bttExtraView1.setVisibility(View.GONE);
                bttExtraView2.setVisibility(View.GONE);
                break;
            case TWO_BUTTON:
                centerButton.setVisibility(View.GONE);
                bttExtraView1.setVisibility(View.GONE);
                break;
        }    
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the listener runs. A tap on the title cancel icon only
        // dismisses, since its id matches none of the branches.
        dismiss();
        int id = v.getId();
        if (id == R.id.bt_left) {
            if (mListener != null) mListener.onDialogButtonClick(mTagId, DialogConstant.BUTTON_LEFT, null);
        } else if (id == R.id.bt_center) {
            if (mListener != null) mListener.onDialogButtonClick(mTagId, DialogConstant.BUTTON_CENTER, null);
        } else if (id == R.id.bt_right) {
            if (mListener != null) mListener.onDialogButtonClick(mTagId, DialogConstant.BUTTON_RIGHT, null);
        }
    }

    /**
     * When called as the cancel callback, sends BUTTON_CLOSE with the same tag id, so listeners
     * can tell it from a button tap.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (mListener != null) mListener.onDialogButtonClick(mTagId, DialogConstant.BUTTON_CLOSE, null);
    }

    /**
     * Before onCreate, messageText is null, so this does nothing and the constructor message is
     * shown instead.
     */
    public void setMessage(CharSequence s) {
        if (messageText != null) messageText.setText(s);
    }
}
