/*
 * Shows a barcode number as one single-line text view, split into groups of four characters for
 * easier reading. Each public setter picks a size, color, boldness, letter spacing and group
 * separator, then passes them to createBarcodeView, which rebuilds the child from scratch. Letter
 * spacing uses the platform attribute on API 21 and up. Below that it falls back to narrowed
 * no-break spaces.
 */
package com.fensatra.membership.smart.ui.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fensatra.membership.smart.R;

public class BarcodeTextView extends LinearLayout {

	public BarcodeTextView(Context context) {
		super(context);
		init();
	}

	public BarcodeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BarcodeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public void init() {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
	}

	public void setBarcode(String barcode) {
		setBarcode(barcode, false);
	}

	public void setBarcode(String barcode, boolean isCouponFinish) {
		if (isCouponFinish) {
			// The finished-coupon case differs only in its text size dimension.
			createBarcodeView(barcode, R.dimen.dimen_barcode_text, R.color.color_barcode_num, true, true, "   ");
		} else {
			createBarcodeView(barcode, R.dimen.dimen_10dp, R.color.color_barcode_num, true, true, "   ");
		}
	}

	public void setBarcodeQuick(String barcode) {
		// Same style as setBarcode, but with a two-space group separator.
		createBarcodeView(barcode, R.dimen.dimen_10dp, R.color.color_barcode_num, true, true, "  ");
	}

	public void setCouponCopyBarcode(String barcode){
		createBarcodeView(barcode, R.dimen.dimen_22dp, R.color.black, false, false, "   ");
	}

	private void createBarcodeView(String barcode, int textSize, int textColor, boolean isBold, boolean isSpacing, String space) {
		// Removing first makes each call replace the previous barcode. A null or empty barcode
		// leaves the view empty.
		removeAllViews();
		if (TextUtils.isEmpty(barcode)) {
			return;
		}
		barcode = barcode.trim();
		int count = 0;

		// Group the characters in blocks of four, separated by the given spacing
		if (barcode.length() > 4) {
			// Example with separator "   ": "123456789" becomes "1234   5678   9". A separator
			// goes in before the first character of every group after the first, and a group is
			// flushed when it reaches four characters or at the last character. Strings of four or
			// fewer characters stay as they are.
			String strNumber = barcode;
			barcode = "";
			String temp = "";

			char[] arrayChars = strNumber.toCharArray();

			for (char chars : arrayChars) {
				temp += Character.toString(chars);
				if (count != 0 && temp.length() == 1) {
					barcode += space;
				}
				if (temp.length() == 4 || (count == arrayChars.length - 1 && temp.length() > 0)) {
					barcode += temp;
					temp = "";
				}
				count++;
			}
		}

		addView(getTextView(barcode, textSize, textColor, isBold, isSpacing));
	}

	private TextView getTextView(String barcode, int textSize, int textColor, boolean isBold, boolean isSpacing) {
		TextView textView = new TextView(getContext());
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(lp);
		// The dimension is read in pixels, so the size is set in pixel units to avoid scaling it
		// twice.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getResources().getDimensionPixelSize(textSize));
		textView.setTextColor(ContextCompat.getColorStateList(getContext(), textColor));
		textView.setEllipsize(TextUtils.TruncateAt.END);
		textView.setSingleLine();
		if (isBold) {
			textView.setTypeface(Typeface.DEFAULT_BOLD);
		}
		textView.setText(barcode);
		if (isSpacing) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// The value is in ems: a tenth of the text size is added between characters.
				textView.setLetterSpacing((float) 0.1);
				textView.setText(barcode);
			} else {
				applyLetterSpacing(textView, barcode);
			}
		} else {
			// Only the unspaced variant drops font padding, so that text sits tighter vertically.
			textView.setIncludeFontPadding(false);
		}
		return textView;
	}

	private void applyLetterSpacing(TextView view, String text) {
		final char NBSP_CHAR = (char) 160;

		StringBuilder builder = new StringBuilder();
		// Each character is followed by a no-break space except the last, so "12" becomes '1',
		// NBSP, '2'. Each character is also lowercased.
		for (int i = 0; i < text.length(); i++) {
			builder.append(("" + text.charAt(i)).toLowerCase());
			if (i + 1 < text.length()) {
				builder.append(NBSP_CHAR);
			}
		}

		SpannableString finalText = new SpannableString(builder.toString());
		if (builder.toString().length() > 1) {
			// The spaces sit at odd indices, so stepping by two from 1 narrows each one to 0.4 of
			// its width, leaving a small gap between characters.
			for (int i = 1; i < builder.toString().length(); i += 2) {
				finalText.setSpan(new ScaleXSpan(0.4f), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		view.setText(finalText, TextView.BufferType.SPANNABLE);
	}
}
