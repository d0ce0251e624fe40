// Stand-in for the tooltips library (com.tomergoldst.tooltips, not served): shows a tip as a TextView
// added to the tip's root view next to its anchor, one tip per anchor id; a tap on the tip dismisses it.
package com.tomergoldst.tooltips;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ToolTipsManager {

    public interface TipListener {
        void onTipDismissed(View view, int anchorViewId, boolean byUser);
    }

    private final Map<Integer, View> mTips = new LinkedHashMap<>();
    private final TipListener mListener;
    private int mAnimationDuration;

    public ToolTipsManager() {
        this(null);
    }

    public ToolTipsManager(TipListener listener) {
        mListener = listener;
    }

    public void setAnimationDuration(int duration) {
        mAnimationDuration = duration;
    }

    public View show(ToolTip toolTip) {
        final int anchorId = toolTip.anchorView.getId();
        if (mTips.containsKey(anchorId)) {
            return mTips.get(anchorId);
        }
        TextView tip = new TextView(toolTip.context);
        tip.setText(toolTip.message);
        if (toolTip.textAppearance != 0) {
            tip.setTextAppearance(toolTip.textAppearance);
        }
        tip.setBackground(new ColorDrawable(toolTip.backgroundColor));
        int[] anchor = new int[2];
        int[] root = new int[2];
        toolTip.anchorView.getLocationInWindow(anchor);
        toolTip.rootView.getLocationInWindow(root);
        // Unlike the library, which places the tip above, below, left or right of its anchor as
        // its position asks, this stub always puts the tip just below the anchor's left edge,
        // shifted by the offsets, and ignores position, gravity and align.
        tip.setX(anchor[0] - root[0] + toolTip.offsetX);
        tip.setY(anchor[1] - root[1] + toolTip.anchorView.getHeight() + toolTip.offsetY);
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(anchorId, true);
            }
        });
        toolTip.rootView.addView(tip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tip.setAlpha(0f);
        tip.animate().alpha(1f).setDuration(mAnimationDuration).start();
        mTips.put(anchorId, tip);
        return tip;
    }

    public boolean dismiss(Integer anchorViewId) {
        return remove(anchorViewId, false);
    }

    public boolean findAndDismiss(View anchorView) {
        return remove(anchorView.getId(), false);
    }

    public void dismissAll() {
        for (Integer id : new ArrayList<>(mTips.keySet())) {
            remove(id, false);
        }
    }

    public boolean isVisible(View tipView) {
        return mTips.containsValue(tipView);
    }

    private boolean remove(int anchorViewId, boolean byUser) {
        View tip = mTips.remove(anchorViewId);
        if (tip == null) {
            return false;
        }
        if (tip.getParent() instanceof ViewGroup) {
            ((ViewGroup) tip.getParent()).removeView(tip);
        }
        if (mListener != null) {
            mListener.onTipDismissed(tip, anchorViewId, byUser);
        }
        return true;
    }
}
