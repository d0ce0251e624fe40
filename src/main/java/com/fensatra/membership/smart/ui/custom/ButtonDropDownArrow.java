/*
 * Works the same way as ButtonDropDown but is inflated from its own arrow layout. It is clickable,
 * and its label is read from android:text at construction and changed or read through setText and
 * getText.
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

public class ButtonDropDownArrow extends RelativeLayout {

	private View mainPanel;
	private ImageView icMenu;
	private TextView tvName;

	public ButtonDropDownArrow(Context context) {
		super(context);
		init(null);
	}

	public ButtonDropDownArrow(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public ButtonDropDownArrow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs);
	}


	private void init(AttributeSet attrs) {
		setClickable(true);
		// Inflating with attach set to true adds the layout's views as children, so root finds
		// them.
		View root = LayoutInflater.from(getContext()).inflate(R.layout.view_button_drop_down_arrow, this, true);

		mainPanel = root.findViewById(R.id.rl_panel_main);

		icMenu = root.findViewById(R.id.ic_menu);
		tvName = root.findViewById(R.id.tv_text);

		final int[] attrsArray = new int[]{ android.R.attr.text };
		// A null attrs, which the one-argument constructor passes, leaves no text to apply from
		// XML.
		TypedArray ta = getContext().obtainStyledAttributes(attrs, attrsArray);
		if (ta.hasValue(0)) {
			tvName.setText(ta.getText(0));
		}
		// The typed array must be recycled once its value has been read.
		ta.recycle();
	}

	public void setText(int resId) {
		tvName.setText(resId);
	}

	public void setText(String text) {
		tvName.setText(text);
	}

	public String getText() {
		return tvName.getText().toString();
	}

}
