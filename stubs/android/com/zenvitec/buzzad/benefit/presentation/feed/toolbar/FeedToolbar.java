// Stand-in for the ad SDK's feed toolbar view (not in the tree, not served): a title and right-hand
// menu buttons in a row.
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.layout.MenuLayout;

public class FeedToolbar extends LinearLayout {

    private final TextView titleView;

    public FeedToolbar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        titleView = new TextView(context);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void addRightMenuButton(MenuLayout menuLayout) {
        addView(menuLayout);
    }
}
