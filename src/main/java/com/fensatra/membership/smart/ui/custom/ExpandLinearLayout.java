package com.fensatra.membership.smart.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A panel with a header row and a body that the header opens and closes. Built in code, the header
 * is a title row (setTitle) and the body is inflated from a layout; in XML, the first child is the
 * header and the other children are the body. The listener hears every open and close.
 */
public class ExpandLinearLayout extends LinearLayout implements View.OnClickListener {

    public interface IExpandListener {
        void onExpand(ExpandLinearLayout panel, boolean expand);
    }

    private View mHeader;
    private TextView mTitle;
    private boolean mExpanded = false;
    private boolean mEnabled = true;
    private IExpandListener mListener;

    public ExpandLinearLayout(Context context, int bodyLayoutRes) {
        super(context);
        setOrientation(VERTICAL);
        mTitle = new TextView(context);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        mTitle.setPadding(padding, padding, padding, padding);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(bodyLayoutRes, this, true);
        setHeader(mTitle);
    }

    public ExpandLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (mHeader == null && getChildCount() > 0) {
            setHeader(getChildAt(0));
        }
    }

    private void setHeader(View header) {
        mHeader = header;
        mHeader.setOnClickListener(this);
        showBody();
    }

    private void showBody() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader) {
                child.setVisibility(mExpanded ? VISIBLE : GONE);
            }
        }
        if (mHeader != null) {
            mHeader.setSelected(mExpanded);
        }
    }

    public void setTitle(String title) {
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }

    public void setExpandListener(IExpandListener listener) {
        mListener = listener;
    }

    /** Whether the header opens and closes the panel. */
    public void enable(boolean enable) {
        mEnabled = enable;
    }

    public void toggle() {
        setExpanded(!mExpanded);
    }

    public void collapse() {
        setExpanded(false);
    }

    private void setExpanded(boolean expanded) {
        if (mExpanded == expanded) {
            return;
        }
        mExpanded = expanded;
        showBody();
        if (mListener != null) {
            mListener.onExpand(this, expanded);
        }
    }

    @Override
    public void onClick(View v) {
        if (mEnabled) {
            toggle();
        }
    }
}
