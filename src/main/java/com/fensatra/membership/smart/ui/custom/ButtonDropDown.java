/*
 * Builds a clickable drop-down button by inflating its layout into itself and showing a label in
 * the inner text view. The label comes from android:text in XML at construction time, and setText
 * and getText change or read it later.
 */
package com.fensatra.membership.smart.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fensatra.membership.smart.R;

public class ButtonDropDown extends RelativeLayout {

	private View mainPanel;
	private ImageView icMenu;
	private TextView tvName;

	public ButtonDropDown(Context context) {
		super(context);
		init(null);
	}

	public ButtonDropDown(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public ButtonDropDown(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs);
	}


	private void init(AttributeSet attrs) {
		setClickable(true);
		// Inflating with attach set to true makes the layout's views children of this view, and
		// they are found through root.
		View root = LayoutInflater.from(getContext()).inflate(R.layout.view_button_drop_down, this, true);

		mainPanel = root.findViewById(R.id.rl_panel_main);

		icMenu = root.findViewById(R.id.ic_menu);
		tvName = root.findViewById(R.id.tv_text);

		// Only android:text is read. With the one-argument constructor attrs is null, so the label
		// starts with whatever the layout itself sets.
		final int[] attrsArray = new int[]{ android.R.attr.text };
		TypedArray ta = getContext().obtainStyledAttributes(attrs, attrsArray);
		if (ta.hasValue(0)) {
			// The value is read as text, so android:text may be a literal or reference a
			// string resource here.
			tvName.setText(ta.getText(0));
		}
		ta.recycle();
	}

	/**
	 * resId is a string resource id.
	 */
	public void setText(int resId) {
		tvName.setText(resId);

	}

	public void setText(String text) {
		tvName.setText(text);

	}

	public String getText() {
		// Returns the label as a plain String, dropping any styling.
		return tvName.getText().toString();
	}

}
