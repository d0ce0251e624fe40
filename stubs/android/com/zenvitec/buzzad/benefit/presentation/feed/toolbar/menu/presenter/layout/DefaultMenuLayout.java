// Stand-in for the ad SDK's icon toolbar menu button (not in the tree, not served): shows the given icon.
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.layout;

import android.content.Context;
import android.widget.ImageView;

public class DefaultMenuLayout extends MenuLayout {

    public DefaultMenuLayout(Context context, int iconResId) {
        super(context);
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconResId);
        addView(icon);
    }
}
