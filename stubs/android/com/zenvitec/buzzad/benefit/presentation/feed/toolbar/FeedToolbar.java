// Stand-in for the ad SDK's feed toolbar view (not in the tree, not served): an icon, a title and
// right-hand menu buttons in a row.
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.layout.MenuLayout;

public class FeedToolbar extends LinearLayout {

    private final ImageView iconView;
    private final TextView titleView;
    private int iconResource;
    private int iconTint;
    private int rightMenuIconTint;

    public FeedToolbar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleTextAppearance(int resId) {
        titleView.setTextAppearance(resId);
    }

    public int getIconResource() {
        return iconResource;
    }

    public void setIconResource(int resId) {
        iconResource = resId;
        iconView.setImageResource(resId);
        if (iconView.getParent() == null) {
            addView(iconView, 0);
        }
    }

    public int getIconTint() {
        return iconTint;
    }

    public void setIconTint(int color) {
        iconTint = color;
        iconView.setImageTintList(ColorStateList.valueOf(color));
    }

    public void setIconOnClickListener(OnClickListener listener) {
        iconView.setOnClickListener(listener);
    }

    public int getRightMenuIconTint() {
        return rightMenuIconTint;
    }

    public void setRightMenuIconTint(int color) {
        rightMenuIconTint = color;
    }

    public void addRightMenuButton(MenuLayout menuLayout) {
        addView(menuLayout);
    }
}
