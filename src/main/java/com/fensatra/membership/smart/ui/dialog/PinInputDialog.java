/*
 * Collects a PIN in a two-button dialog and hands it to the dialog listener. The left button
 * closes the dialog and reports BUTTON_LEFT. The right button keeps the dialog open and reports
 * the typed text as BUTTON_RIGHT, or shows a centered toast when the field is empty. This leaves
 * the caller to decide when to dismiss, and ClearInput resets the field. A cancel reports
 * BUTTON_CLOSE with no value.
 */
package com.fensatra.membership.smart.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fensatra.membership.smart.R;

public class PinInputDialog extends BaseDialog implements View.OnClickListener {
    private String title;
    private String message;
    private int leftButtonResId;
    private int rightButtonResId;
    protected TextView messageText;
    protected Button rightButton;
    EditText pinNumber;
    Context context;
    /**
     * A single reused toast, so repeated empty submissions update one toast instead of queuing new
     * ones.
     */
    Toast mToast;

    public PinInputDialog(Context context, String title, String message, int leftButtonResId, int rightButtonResId, OnDialogEventListener listener) {
        // Passes the fixed tag id 18 to BaseDialog, so every instance reports this tag to the
        // listener.
        super(context, 18, listener, false);
        this.context = context;
        this.title = title;
        this.message = message;
        this.leftButtonResId = leftButtonResId;
        this.rightButtonResId = rightButtonResId;

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_pininput;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);   //키보드가 올라오면 화면을 위로 이동
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        messageText = (TextView) findViewById(R.id.tv_message);
        Button leftButton = (Button) findViewById(R.id.bt_left);
        rightButton = (Button) findViewById(R.id.bt_right);
        View divider = findViewById(R.id.bt_center_left_divider);
        findViewById(R.id.bt_center_right_divider);

        pinNumber = (EditText) findViewById(R.id.et_pin_number);


        // title
        if (TextUtils.isEmpty(title)) {
            findViewById(R.id.v_title_panel).setVisibility(View.GONE);
        } else {
            titleText.setText(title);
        }
        if (messageText != null) {
            messageText.setText(message);
            messageText.setVerticalScrollBarEnabled(true);
            // Lets a long message scroll inside its own text view.
            messageText.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        leftButton.setText(leftButtonResId);
        rightButton.setText(rightButtonResId);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // Hides the center button and its left divider, leaving only the left and right buttons.
        findViewById(R.id.bt_center).setVisibility(View.GONE);
        divider.setVisibility(View.GONE);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_left:
                dismiss();
                if (mListener != null) {
                    mListener.onDialogButtonClick(mTagId, DialogConstant.BUTTON_LEFT, null);
                }
                break;
            case R.id.bt_right:

                // The PIN is read and checked only when a listener is set; otherwise the tap does
                // nothing. The dialog stays open in both cases.
                if (mListener != null) {
                    String pinText = pinNumber.getText().toString();

                    if (pinText == null || pinText.length() == 0) {
                        showToastD(context.getString(R.string.crew_confirm_popup_empty_noti));
                    } else {
                        mListener.onDialogButtonClick(mTagId, DialogConstant.BUTTON_RIGHT, pinText);
                    }
                }
                break;


        }
    }

    /**
     * Creates the toast once and afterwards only swaps its text, then centers the text when the
     * toast exposes its default layout.
     */
    private void showToastD(String message) {
        if (mToast == null) {
            mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(message);
        }

        LinearLayout linearLayout = (LinearLayout) mToast.getView(); //토스트의 부모 뷰인 레이아웃
        // getView can return null; the first child is taken to be the message text view.
        if (linearLayout != null && linearLayout.getChildCount() > 0) {
            TextView messageTextView = (TextView) linearLayout.getChildAt(0); //레이아웃안에 있는 텍스트 뷰
            messageTextView.setGravity(Gravity.CENTER); //텍스트 중앙정렬
        }
        mToast.show();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (mListener != null) {
            mListener.onDialogButtonClick(mTagId, DialogConstant.BUTTON_CLOSE, null);
        }
    }

    /**
     * Empties the PIN field while the dialog stays open; needs onCreate to have bound pinNumber
     * first.
     */
    public void ClearInput() {
        pinNumber.setText("");
    }
}
