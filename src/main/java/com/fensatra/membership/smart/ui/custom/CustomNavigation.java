package com.fensatra.membership.smart.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;

/**
 * Bottom tab bar of the home screen: home, app-tech and subscribe. Choosing a tab (by a tap or by
 * setSelectedTab) reports ACTION_TAB_BTN with the tab name and whether it was a rollback, i.e. a
 * selection made by the app rather than a user's tap.
 */
public class CustomNavigation extends LinearLayout {
    public static final String[] TABS = {"NAVIGATION_HOME", "NAVIGATION_APPTECH", "NAVIGATION_SUBSCRIBE"};
    private static final int[] TAB_IDS = {R.id.navigation_home, R.id.navigation_apptech, R.id.navigation_subscribe};
    private static final int[] TAB_TEXTS = {R.string.navigation_home, R.string.navigation_apptech, R.string.navigation_subscribe};

    private final TextView[] tabViews = new TextView[TABS.length];
    private int selectedPosition = 0;
    private int preSelectedPosition = 0;
    private OnActionItemListener listener;

    public CustomNavigation(Context context) {
        this(context, null);
    }

    public CustomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < TABS.length; i++) {
            final int index = i;
            TextView tab = new TextView(context);
            tab.setId(TAB_IDS[i]);
            tab.setText(TAB_TEXTS[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index, false);
                }
            });
            tabViews[i] = tab;
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        initNavigation();
    }

    public void setOnItemClickListener(OnActionItemListener listener) {
        this.listener = listener;
    }

    /** Redraws the tabs for the current selection. */
    public void initNavigation() {
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == selectedPosition);
        }
    }

    public void setSelectedTab(String tab, boolean isRollback) {
        int index = indexOf(tab);
        if (index >= 0) {
            select(index, isRollback);
        }
    }

    /** The tab could not be opened: home is selected again, as a rollback. */
    public void rollbackHome(String failedTab) {
        select(0, true);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public int getPreSelectedPosition() {
        return preSelectedPosition;
    }

    private void select(int index, boolean isRollback) {
        preSelectedPosition = selectedPosition;
        selectedPosition = index;
        initNavigation();
        if (listener != null) {
            listener.onItemClick(OnActionItemListener.ACTION_TAB_BTN, TABS[index], isRollback);
        }
    }

    private static int indexOf(String tab) {
        for (int i = 0; i < TABS.length; i++) {
            if (TABS[i].equals(tab)) {
                return i;
            }
        }
        return -1;
    }
}
