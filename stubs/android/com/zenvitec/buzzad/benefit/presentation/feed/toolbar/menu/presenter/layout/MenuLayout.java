// Stand-in for the ad SDK's toolbar menu button base view (not in the tree, not served).
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.layout;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class MenuLayout extends FrameLayout {

    public MenuLayout(Context context) {
        super(context);
    }
}
