/*
 * Shows a fixed text, such as an agreement body, under an optional title, with a single close
 * button that dismisses the dialog and reports BUTTON_CENTER with no data to the listener.
 */
package com.fensatra.membership.smart.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fensatra.membership.smart.R;

public class AgreementDetailDialog extends BaseDialog implements View.OnClickListener {
    private TextView titleText;

    private String title;

    private String name;

    private String desc;

    public AgreementDetailDialog(Context context, int id, String title, String name, String desc, OnDialogEventListener listener) {
        super(context, id, listener);

        this.title = title;
        this.name = name;
        this.desc = desc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleText = (TextView) findViewById(R.id.tv_title);
        TextView nameText = (TextView) findViewById(R.id.tv_name);
        TextView descText = (TextView) findViewById(R.id.tv_desc);

        Button leftButton = (Button) findViewById(R.id.bt_left);
        Button centerButton = (Button) findViewById(R.id.bt_center);
        Button rightButton = (Button) findViewById(R.id.bt_right);

        View viewBtnLeftDivider = findViewById(R.id.bt_center_left_divider);
        View viewBtnRightDivider = findViewById(R.id.bt_center_right_divider);

        centerButton.setOnClickListener(this);

        // An empty or null title hides the whole title panel instead of showing a blank bar.
        if (TextUtils.isEmpty(this.title)) {
            findViewById(R.id.ll_title_panel).setVisibility(View.GONE);
        } else {
            titleText.setText(this.title);
        }

        // The name is set but its view is hidden right after, so only the title and the
        // description are visible.
        nameText.setText(this.name);
        nameText.setVisibility(View.GONE);
        descText.setText(this.desc);
        centerButton.setText(R.string.close);

        // Only the center button remains; the side buttons and their dividers are hidden.
        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        viewBtnLeftDivider.setVisibility(View.GONE);
        viewBtnRightDivider.setVisibility(View.GONE);
    }

    /**
     * Works only after onCreate, which looks up titleText; if the title panel was hidden there,
     * the new text stays invisible.
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_agreement_detail;
    }

    @Override
    public void onClick(View v) {
        // Dismisses first and then notifies; a null listener is allowed.
        this.dismiss();
        if (mListener != null) {
            mListener.onDialogButtonClick(mTagId, DialogConstant.BUTTON_CENTER, null);
        }
    }
}
