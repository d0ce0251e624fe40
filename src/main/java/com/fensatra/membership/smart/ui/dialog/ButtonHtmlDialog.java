/*
 * Shows its parent's button dialog with the message parsed as HTML, keeping its anchors clickable
 * and also linking bare web addresses. Button modes and tap handling are inherited unchanged.
 */
package com.fensatra.membership.smart.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.fensatra.membership.smart.R;

/***
 * Html Text 타입 다이얼로그 화면
 * */
public class ButtonHtmlDialog extends ButtonDialog {
    /**
     * Own copy of the message, since the parent's field is private and onCreate needs the raw HTML
     * source.
     */
    String message;
    public ButtonHtmlDialog(Context context, int tagId, String title, String message, int leftButtonResId, int rightButtonResId, OnDialogEventListener listener, boolean cancelable) {
        super(context, tagId, title, message, leftButtonResId, -1, rightButtonResId, listener, cancelable);
        this.TYPE_BUTTON = TWO_BUTTON;
        this.message = message;
    }


    public ButtonHtmlDialog(Context context, int tagId, String title, String message, int centerButtonResId, OnDialogEventListener listener, boolean cancelable) {
        super(context, tagId, title, message, -1, centerButtonResId, -1, listener, cancelable);
        this.TYPE_BUTTON = ONE_BUTTON;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the parent has set plain text. It replaces that text with the parsed HTML and
        // swaps scrolling movement for link movement, which handles taps on links.
        TextView message = (TextView) findViewById(R.id.tv_message);
        Spanned html = HtmlCompat.fromHtml(this.message, HtmlCompat.FROM_HTML_MODE_LEGACY);
        message.setText(html);
        message.setVerticalScrollBarEnabled(true);
        message.setMovementMethod(LinkMovementMethod.getInstance());
        // Linkify removes URL spans already in the text, so the HTML anchors are set again
        // afterwards to keep them clickable alongside bare web addresses.
        Linkify.addLinks(message, Linkify.WEB_URLS);
        Spannable linked = (Spannable) message.getText();
        // Offsets taken from html still fit, because linking adds spans without changing the
        // characters.
        for (URLSpan span : html.getSpans(0, html.length(), URLSpan.class)) {
            linked.setSpan(span, html.getSpanStart(span), html.getSpanEnd(span), html.getSpanFlags(span));
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_button;
    }
}
